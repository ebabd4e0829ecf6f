package com.lanvaria.IdentityVault;

/** The keys or the stored data of a vault can no longer be used; the vault has been cleared. */
public class InvalidatedCredentialsError extends VaultError {
    public InvalidatedCredentialsError() {
        super("The credentials of this vault were invalidated and its data was cleared.");
    }
}
