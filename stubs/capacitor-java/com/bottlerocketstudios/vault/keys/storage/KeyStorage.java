package com.bottlerocketstudios.vault.keys.storage;

import android.content.Context;

import javax.crypto.SecretKey;

/**
 * Stand-in for the BottleRocket Android-Vault library's KeyStorage (the library is not served):
 * somewhere a secret key is kept between runs.
 */
public interface KeyStorage {
    SecretKey loadKey(Context context);

    boolean saveKey(Context context, SecretKey secretKey);
}
