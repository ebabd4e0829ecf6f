/*
 * Turns a vault's plaintext into a JSON envelope of AES-GCM ciphertext, IV and salt, and turns the
 * envelope back into plaintext. Both directions get their key from key(). A non-null passcode
 * yields a PBKDF2-HMAC-SHA256 key over the envelope's salt. A null passcode selects the Android
 * Keystore entry named by prefsName. decrypt needs the same prefsName and passcode as encrypt,
 * because the envelope does not record which kind of key was used.
 */
package com.lanvaria.IdentityVault;

import android.content.Context;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;
import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.security.SecureRandom;

import javax.crypto.AEADBadTagException;
import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Encrypts a vault's serialised data with AES-GCM into the envelope {"data", "iv", "salt"} (each
 * Base64). With a passcode the key is derived from it (PBKDF2 over the salt); without one the key
 * is an Android Keystore key under the preference file's name, made on first use.
 */
public class CryptoData {
    /**
     * GCM appends an authentication tag, and decrypt assumes it is 128 bits, so a 5-byte plaintext
     * becomes 21 bytes of data.
     */
    private static final String CIPHER = "AES/GCM/NoPadding";
    private static final int ITERATIONS = 10000;
    private static final int KEY_BITS = 256;
    private static final int SALT_BYTES = 16;

    public static String encrypt(String prefsName, String plaintext, String passcode, Context appCtx) throws VaultError {
        try {
            // A fresh salt is drawn on every call, even in keystore mode where key() ignores it,
            // so each passcode save derives a new key.
            byte[] salt = new byte[SALT_BYTES];
            new SecureRandom().nextBytes(salt);
            Cipher cipher = Cipher.getInstance(CIPHER);
            // No IV is passed here, so the cipher picks a random one; getIV reads it back for the
            // envelope, and decrypt must supply it again.
            cipher.init(Cipher.ENCRYPT_MODE, key(prefsName, passcode, salt, true));
            byte[] data = cipher.doFinal(plaintext.getBytes(StandardCharsets.UTF_8));

            JSONObject envelope = new JSONObject();
            envelope.put("data", Base64.encodeToString(data, Base64.NO_WRAP));
            envelope.put("iv", Base64.encodeToString(cipher.getIV(), Base64.NO_WRAP));
            envelope.put("salt", Base64.encodeToString(salt, Base64.NO_WRAP));
            return envelope.toString();
        } catch (VaultError e) {
            throw e;
        } catch (Exception e) {
            throw new VaultError("CryptoData.encrypt, " + e);
        }
    }

    /** A wrong passcode or key fails the GCM tag check and is reported as AuthFailedError. */
    public static String decrypt(String prefsName, String encrypted, String passcode, Context appCtx) throws VaultError {
        try {
            JSONObject envelope = new JSONObject(encrypted);
            byte[] data = Base64.decode(envelope.getString("data"), Base64.NO_WRAP);
            byte[] iv = Base64.decode(envelope.getString("iv"), Base64.NO_WRAP);
            byte[] salt = Base64.decode(envelope.getString("salt"), Base64.NO_WRAP);
            Cipher cipher = Cipher.getInstance(CIPHER);
            // create is false, so a missing keystore key raises InvalidatedCredentialsError
            // instead of making a new key that could never open this data.
            cipher.init(Cipher.DECRYPT_MODE, key(prefsName, passcode, salt, false), new GCMParameterSpec(128, iv));
            return new String(cipher.doFinal(data), StandardCharsets.UTF_8);
        } catch (AEADBadTagException e) {
            throw new AuthFailedError();
        } catch (VaultError e) {
            throw e;
        } catch (JSONException e) {
            throw new VaultError("CryptoData.decrypt, the stored data is not an encrypted envelope: " + e);
        } catch (Exception e) {
            throw new VaultError("CryptoData.decrypt, " + e);
        }
    }

    private static SecretKey key(String alias, String passcode, byte[] salt, boolean create) throws Exception {
        if (passcode != null) {
            SecretKeyFactory factory = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA256");
            // The same passcode and salt always derive the same 256-bit key, which is why the salt
            // travels in the envelope.
            byte[] raw = factory.generateSecret(new PBEKeySpec(passcode.toCharArray(), salt, ITERATIONS, KEY_BITS)).getEncoded();
            return new SecretKeySpec(raw, KeyProperties.KEY_ALGORITHM_AES);
        }

        KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
        // An AndroidKeyStore instance must be loaded, here with null parameters, before getKey
        // works.
        keyStore.load(null);
        SecretKey key = (SecretKey) keyStore.getKey(alias, null);
        if (key != null) {
            return key;
        }
        if (!create) {
            // The key that encrypted the data is gone, so the data can never be read again.
            throw new InvalidatedCredentialsError();
        }
        // The key stays inside the keystore under alias and is limited to GCM without padding,
        // matching CIPHER; later calls find it through getKey.
        KeyGenerator generator = KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, "AndroidKeyStore");
        generator.init(new KeyGenParameterSpec.Builder(alias, KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT)
                .setBlockModes(KeyProperties.BLOCK_MODE_GCM)
                .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_NONE)
                .setKeySize(KEY_BITS)
                .build());
        return generator.generateKey();
    }
}
