package com.lanvaria.IdentityVault;

import androidx.appcompat.app.AppCompatActivity;

/**
 * A vault whose data is encrypted under a passcode that the user gives through setCustomPasscode.
 * Locking forgets the passcode, so a locked vault opens only after the passcode is set again.
 */
class CustomPasscodeVault extends VaultBase {
    CustomPasscodeVault(IdentityVaultConfig config, AppCompatActivity activity) {
        super(config, activity);
    }

    @Override
    public void unlock(boolean shouldCreate) throws VaultError {
        if (this.isLocked() && this.customPasscode == null) {
            if (shouldCreate) {
                throw new VaultLockedError("The vault is locked: set its custom passcode to unlock it.");
            }
            return;
        }
        super.unlock(shouldCreate);
    }

    @Override
    protected String getVaultStrength() {
        return "custom";
    }

    @Override
    protected String getVaultType() {
        return "CustomPasscode";
    }
}
