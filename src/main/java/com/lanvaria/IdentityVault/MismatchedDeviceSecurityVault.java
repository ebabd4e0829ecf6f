package com.lanvaria.IdentityVault;

/**
 * The stored vault was made for another device security type than its config now asks for; the
 * plugin migrates it with the config carried here.
 */
public class MismatchedDeviceSecurityVault extends VaultError {
    public IdentityVaultConfig config;

    public MismatchedDeviceSecurityVault(IdentityVaultConfig config) {
        super("The vault's stored device security type does not match its config.");
        this.config = config;
    }
}
