package com.lanvaria.IdentityVault;

/** The vault type asks for a device security that is not available. */
public class SecurityNotAvailableError extends VaultError {
    public SecurityNotAvailableError() {
        super("The security this vault needs is not available on this device.");
    }
}
