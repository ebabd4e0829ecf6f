package com.lanvaria.IdentityVault;

import android.os.Build;
import android.security.keystore.KeyPermanentlyInvalidatedException;
import android.security.keystore.KeyProperties;
import android.security.keystore.KeyProtection;
import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.InvalidKeyException;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.GCMParameterSpec;

import org.json.JSONObject;

/**
 * Utility class for handling encryption & decryption of a Device Security vault's master passcode
 */
public class PairedAESKeysHelper {

    /**
     * GCM with no padding; the decrypt key is created with the same block mode and padding, and a
     * cipher that does not match them is refused by the keystore.
     */
    private static final String CIPHER_INSTANCE = "AES/GCM/NoPadding";

    /**
     * Helper method for handling encryption of a master passcode & initialization vector (IV) for
     * Device Security vaults
     */
    public static String encryptMasterPasscode(String vaultKey, String deviceSecurityType, String masterPasscode) throws VaultError {
        try {
            // Both keystore entries are rewritten on every call, so earlier ciphertext under this
            // vaultKey can no longer be opened by the new decrypt key.
            createKeys(vaultKey, deviceSecurityType);

            KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
            keyStore.load(null);
            // The encrypt entry has no user-authentication requirement, so encrypting needs no
            // prompt; only the paired decrypt entry is gated.
            SecretKey key = (SecretKey) keyStore.getKey(vaultKey + "-encrypt_key", null);

            Cipher cipher = Cipher.getInstance(CIPHER_INSTANCE);
            // No IV is passed, so the keystore generates a fresh random IV. It must be read back
            // and stored, because decryption cannot work without it.
            cipher.init(Cipher.ENCRYPT_MODE, key);

            byte[] iv = cipher.getIV();
            // The passcode is Base64-decoded, not encoded, so it must be valid Base64. A 64-char
            // hex string from generateSecurePassword is valid and yields 48 bytes.
            byte[] decodedPasscode = decodeUtf8Base64ToBytes(masterPasscode);
            byte[] encryptedPasscode = cipher.doFinal(decodedPasscode);

            JSONObject jsonPasscodeAndIV = new JSONObject();
            // The stored JSON carries the ciphertext and the IV, both Base64 with DEFAULT flags
            // (which adds line breaks); getDecryptionCipher decodes the "iv" field with the same
            // flags.
            jsonPasscodeAndIV.put("encryptedPassword", encodeBytesToBase64String(encryptedPasscode));
            jsonPasscodeAndIV.put("iv", encodeBytesToBase64String(iv));

            return jsonPasscodeAndIV.toString();
        } catch (Exception e) {
            e.printStackTrace();
            throw new VaultError("PairedAESKeysHelper.encryptMasterPasscode, " + e);
        }
    }

    /**
     * Generates a secure password for the master passcode of a Device Security vault.
     */
    protected static String generateSecurePassword() throws VaultError {
        try {
            SecureRandom random = new SecureRandom();

            // Define the range of ASCII characters to include
            List<Character> characters = new ArrayList<>();
            // 0x21..0x7E is printable ASCII without space, 94 characters; removing the three quote
            // characters leaves 91.
            for (int i = 0x21; i < 0x7F; i++) {
                char c = (char) i;
                // Exclude double quote, single quote, and backtick
                if (c != '"' && c != '\'' && c != '`') {
                    characters.add(c);
                }
            }

            // "Shuffle" the list of characters
            Collections.rotate(characters, 5);

            // Generate random password
            StringBuilder rawPassword = new StringBuilder();
            for (int i = 0; i < 15; i++) {
                rawPassword.append(characters.get(random.nextInt(characters.size())));
            }

            // Convert the generated password to a SHA-256 hash
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            // getBytes() uses the platform charset, but every character here is ASCII, so the
            // bytes are the same under any ASCII-compatible charset.
            digest.update(rawPassword.toString().getBytes());
            byte[] passwordBytes = digest.digest();

            return bytesToHexString(passwordBytes);
        } catch (Exception e) {
            e.printStackTrace();
            throw new VaultError("PairedAESKeysHelper.generateSecurePassword, " + e);
        }
    }

    /**
     * Imports one generated AES-256 key under two aliases, "<vaultKey>-encrypt_key" and
     * "<vaultKey>-decrypt_key". Because they share key material, data encrypted with no prompt can
     * only be decrypted after user authentication.
     */
    private static void createKeys(String vaultKey, String deviceSecurityType) throws VaultError {
        try {
            KeyGenerator keyGen = KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES);
            keyGen.init(256);
            // The key is generated outside the keystore and then imported; that import is what
            // lets the same key sit under two aliases with different protections.
            SecretKey key = keyGen.generateKey();

            KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
            keyStore.load(null);

            // Create key for encryption (requires no security checks)
            KeyProtection.Builder builder = new KeyProtection.Builder(KeyProperties.PURPOSE_ENCRYPT);
            builder.setBlockModes(KeyProperties.BLOCK_MODE_GCM)
                    .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_NONE);
            KeyProtection keyProtection = builder.build();
            keyStore.setEntry(vaultKey + "-encrypt_key", new KeyStore.SecretKeyEntry(key), keyProtection);

            // Create key for decryption (verifies user authentication before allowing access)
            builder = new KeyProtection.Builder(KeyProperties.PURPOSE_DECRYPT);
            builder.setBlockModes(KeyProperties.BLOCK_MODE_GCM)
                    .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_NONE)
                    .setUserAuthenticationRequired(true);

            // On API 30+, a timeout of 0 means every use of the decrypt key needs its own
            // authentication, tied to a cipher operation. An unrecognised deviceSecurityType sets
            // no authenticator type and leaves the builder's default.
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                switch (deviceSecurityType) {
                    case "SystemPasscode":
                        builder.setUserAuthenticationParameters(0, KeyProperties.AUTH_DEVICE_CREDENTIAL);
                        break;
                    case "Biometrics":
                        builder.setUserAuthenticationParameters(0, KeyProperties.AUTH_BIOMETRIC_STRONG);
                        break;
                    case "Both":
                        builder.setUserAuthenticationParameters(0, KeyProperties.AUTH_DEVICE_CREDENTIAL | KeyProperties.AUTH_BIOMETRIC_STRONG);
                        break;
                    default:
                        break;
                }
            } else {
                // Before API 30, a validity of -1 likewise asks for authentication on every use.
                builder.setUserAuthenticationValidityDurationSeconds(-1);
            }

            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                // On API 24+, enrolling a new biometric permanently invalidates the decrypt key;
                // getDecryptionCipher then reports InvalidatedCredentialsError.
                builder.setInvalidatedByBiometricEnrollment(true);
            }

            keyProtection = builder.build();

            keyStore.setEntry(vaultKey + "-decrypt_key", new KeyStore.SecretKeyEntry(key), keyProtection);
        } catch (Exception e) {
            e.printStackTrace();
            throw new VaultError("PairedAESKeysHelper.createKeys, " + e);
        }
    }

    /**
     * Returns a DECRYPT-mode Cipher instance for a given Device Security vault.
     *
     * @param vaultKey The key of the Device Security vault that the Cypher will be used with
     * @param iv       The Base64-encoded initialization vector used to encrypt the vault's master passcode
     * @return A Cipher instance for decrypting a Device Security vault's master passcode.
     * @throws VaultError
     */
    public static Cipher getDecryptionCipher(String vaultKey, String iv) throws VaultError {
        try {
            byte[] decodedIV = decodeBase64StringToBytes(iv);
            KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
            keyStore.load(null);
            SecretKey key = (SecretKey) keyStore.getKey(vaultKey + "-decrypt_key", null);
            Cipher cipher = Cipher.getInstance(CIPHER_INSTANCE);
            // The 128-bit tag length matches the default tag the keystore uses when it chose the
            // IV in encryptMasterPasscode.
            GCMParameterSpec spec = new GCMParameterSpec(128, decodedIV);
            cipher.init(Cipher.DECRYPT_MODE, key, spec);
            return cipher;
        } catch (KeyPermanentlyInvalidatedException e) {
            throw new InvalidatedCredentialsError();
        } catch (InvalidKeyException e) {
            e.printStackTrace();
            throw new UnexpectedKeystoreError(e.getLocalizedMessage());
        } catch (Exception e) {
            e.printStackTrace();
            throw new VaultError("PairedAESKeysHelper.getDecryptionCipher, " + e);
        }
    }

    protected static byte[] decodeBase64StringToBytes(String base64String) {
        return Base64.decode(base64String, Base64.DEFAULT);
    }

    protected static byte[] decodeUtf8Base64ToBytes(String base64String) {
        byte[] stringBytes = base64String.getBytes(StandardCharsets.UTF_8);
        return Base64.decode(stringBytes, Base64.DEFAULT);
    }

    protected static String encodeBytesToBase64String(byte[] bytes) {
        return Base64.encodeToString(bytes, Base64.DEFAULT);
    }

    /**
     * Converts the given bytes into a HEX String
     *
     * @param bytes the input bytes
     * @return a HEX string
     */
    private static String bytesToHexString(byte[] bytes) {
        StringBuilder hexString = new StringBuilder();

        for (byte b : bytes) {
            // Masking with 0xff turns negative bytes into 0..255, so toHexString gives at most two
            // digits. Single digits get a leading zero: 0x0A becomes "0a".
            String hex = Integer.toHexString(0xff & b);
            if (hex.length() == 1) {
                hexString.append('0');
            }
            hexString.append(hex);
        }

        return hexString.toString();
    }
}
