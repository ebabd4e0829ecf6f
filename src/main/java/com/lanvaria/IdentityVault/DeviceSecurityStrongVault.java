package com.lanvaria.IdentityVault;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.appcompat.app.AppCompatActivity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A device security vault on a device with secure key hardware: its data is encrypted under a
 * generated master passcode, which is kept encrypted under a keystore key pair whose decrypt half
 * needs the user's authentication (BiometricPromptActivity). Locking forgets the master passcode.
 */
class DeviceSecurityStrongVault extends VaultBase {
    private static final String MASTER_PASSCODE = "masterPasscode";

    String masterPasscode;

    DeviceSecurityStrongVault(IdentityVaultConfig config, AppCompatActivity activity) {
        super(config, activity);
    }

    @Override
    public void unlock(boolean shouldCreate) throws VaultError {
        if (this.isLocked() && this.masterPasscode == null) {
            if (!shouldCreate) {
                return;
            }
            if (getEncryptedMasterPasscode() != null) {
                throw new VaultLockedError("The vault is locked: authenticate through the biometric prompt to unlock it.");
            }
            // First use: a new master passcode, stored only in its encrypted form.
            String passcode = PairedAESKeysHelper.generateSecurePassword();
            String encrypted = PairedAESKeysHelper.encryptMasterPasscode(this.biometricCypherKey, this.config.deviceSecurityType, passcode);
            persisted().edit().putString(MASTER_PASSCODE, encrypted).apply();
            this.masterPasscode = passcode;
        }
        super.unlock(shouldCreate);
    }

    /** Unlocks with the master passcode that the authenticated decrypt key gave back. */
    void unlockWithMasterPasscode(String passcode) throws VaultError {
        this.masterPasscode = passcode;
        super.unlock(true);
    }

    /** The stored {"encryptedPassword", "iv"} of the master passcode, or null before first use. */
    JSONObject getEncryptedMasterPasscode() throws VaultError {
        String stored = persisted().getString(MASTER_PASSCODE, null);
        try {
            return stored == null ? null : new JSONObject(stored);
        } catch (JSONException e) {
            throw new VaultError("DeviceSecurityStrongVault.getEncryptedMasterPasscode, " + e);
        }
    }

    @Override
    public void lock(boolean shouldClear) {
        super.lock(shouldClear);
        if (this.isLocked()) {
            this.masterPasscode = null;
        }
    }

    @Override
    public void clear() throws VaultError {
        super.clear();
        this.masterPasscode = null;
        persisted().edit().remove(MASTER_PASSCODE).apply();
    }

    @Override
    public void requestBiometricPrompt() {
        // The prompt is this vault's way to unlock: BiometricPromptActivity decrypts the master passcode.
    }

    private SharedPreferences persisted() {
        return this.activity.getSharedPreferences(this.persistedValuesSharedPrefsName, Context.MODE_PRIVATE);
    }

    @Override
    protected String getVaultStrength() {
        return "strong";
    }

    @Override
    protected String getVaultType() {
        return "DeviceSecurity";
    }
}
