package com.lanvaria.IdentityVault;

/** The vault is locked and the secret that opens it (passcode or authenticated key) is not at hand. */
public class VaultLockedError extends VaultError {
    public VaultLockedError(String message) {
        super(message);
    }
}
