package com.lanvaria.IdentityVault;

import java.security.KeyStore;

/**
 * Keystore housekeeping for a vault's keys: an alias names a key of its own and the pair
 * "<alias>-encrypt_key" / "<alias>-decrypt_key" that PairedAESKeysHelper imports.
 */
public class BiometricCipherHelper {
    public static void removeKey(String alias) throws VaultError {
        try {
            KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
            keyStore.load(null);
            for (String name : new String[]{alias, alias + "-encrypt_key", alias + "-decrypt_key"}) {
                if (keyStore.containsAlias(name)) {
                    keyStore.deleteEntry(name);
                }
            }
        } catch (Exception e) {
            throw new VaultError("BiometricCipherHelper.removeKey, " + e);
        }
    }
}
