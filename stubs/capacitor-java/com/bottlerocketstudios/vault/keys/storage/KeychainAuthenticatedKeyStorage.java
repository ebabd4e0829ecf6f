package com.bottlerocketstudios.vault.keys.storage;

import android.content.Context;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;
import android.util.Log;

import java.security.KeyStore;

import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;

/**
 * Stand-in for the BottleRocket Android-Vault library's KeychainAuthenticatedKeyStorage (the
 * library is not served): a key kept in the "AndroidKeyStore" under an alias, usable for
 * authDurationSeconds after the user authenticates. saveKey with null generates the key in the
 * keystore; a given key is imported.
 */
public class KeychainAuthenticatedKeyStorage implements KeyStorage {
    private static final String TAG = "KeychainAuthKeyStorage";
    private static final String ANDROID_KEY_STORE = "AndroidKeyStore";

    private final String alias;
    private final String algorithm;
    private final String blockMode;
    private final String padding;
    private final int authDurationSeconds;

    public KeychainAuthenticatedKeyStorage(String alias, String algorithm, String blockMode, String padding, int authDurationSeconds) {
        this.alias = alias;
        this.algorithm = algorithm;
        this.blockMode = blockMode;
        this.padding = padding;
        this.authDurationSeconds = authDurationSeconds;
    }

    @Override
    public SecretKey loadKey(Context context) {
        try {
            return (SecretKey) keyStore().getKey(alias, null);
        } catch (Exception e) {
            Log.e(TAG, "loadKey", e);
            return null;
        }
    }

    @Override
    public boolean saveKey(Context context, SecretKey secretKey) {
        try {
            if (secretKey == null) {
                KeyGenerator generator = KeyGenerator.getInstance(algorithm, ANDROID_KEY_STORE);
                generator.init(new KeyGenParameterSpec.Builder(alias, KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT)
                        .setBlockModes(blockMode)
                        .setEncryptionPaddings(padding)
                        .setUserAuthenticationRequired(true)
                        .setUserAuthenticationValidityDurationSeconds(authDurationSeconds)
                        .build());
                return generator.generateKey() != null;
            }
            keyStore().setKeyEntry(alias, secretKey, null, null);
            return true;
        } catch (Exception e) {
            Log.e(TAG, "saveKey", e);
            return false;
        }
    }

    private static KeyStore keyStore() throws Exception {
        KeyStore keyStore = KeyStore.getInstance(ANDROID_KEY_STORE);
        keyStore.load(null);
        return keyStore;
    }
}
