package com.lanvaria.IdentityVault;

import androidx.appcompat.app.AppCompatActivity;

/**
 * A device security vault on a device without secure key hardware: its data is encrypted under a
 * keystore key that needs no user authentication.
 */
class DeviceSecurityWeakVault extends VaultBase {
    DeviceSecurityWeakVault(IdentityVaultConfig config, AppCompatActivity activity) {
        super(config, activity);
    }

    @Override
    protected String getVaultStrength() {
        return "weak";
    }

    @Override
    protected String getVaultType() {
        return "DeviceSecurity";
    }
}
