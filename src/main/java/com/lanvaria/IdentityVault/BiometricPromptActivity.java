package com.lanvaria.IdentityVault;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.biometric.BiometricManager;
import androidx.biometric.BiometricPrompt;

import java.util.concurrent.Executor;

import javax.crypto.Cipher;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Unlocks the vault named by the "key" extra through a biometric prompt: the prompt authorises the
 * vault's decrypt key, whose cipher gives back the master passcode. Returns RESULT_OK, or
 * RESULT_CANCELED with an "errorJson" extra.
 */
public class BiometricPromptActivity extends AppCompatActivity {

  private String key;
  private DeviceSecurityStrongVault vault;
  private JSONObject encryptedMasterPasscode;
  /** The decrypt cipher given to the prompt in its CryptoObject; a successful prompt authorises it. */
  private Cipher cipher;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setTitle(null);
    key = getIntent().getStringExtra("key");

    try {
      VaultBase found = VaultManager.vaultFor(key);
      found.requestBiometricPrompt();
      vault = (DeviceSecurityStrongVault) found;
      encryptedMasterPasscode = vault.getEncryptedMasterPasscode();
      if (encryptedMasterPasscode == null) {
        // Nothing is stored yet, so there is nothing to authorise: the first unlock makes the vault.
        vault.unlock();
        setResult(Activity.RESULT_OK);
        finish();
        return;
      }
      if (Device.getInstance().isLockedOutOfBiometrics()) {
        finishWithError(DeviceErrors.toJSON(new DeviceBiometricsLockedOutError()));
        return;
      }
      cipher = PairedAESKeysHelper.getDecryptionCipher(vault.biometricCypherKey, encryptedMasterPasscode.getString("iv"));

      // Coming back from the prompt resumes the app; this flag keeps that resume from locking the vault.
      StateStore.isBioAuth.put(key, true);
      createBiometricPrompt().authenticate(createPromptInfo(), new BiometricPrompt.CryptoObject(cipher));
    } catch (VaultError error) {
      finishWithError(VaultErrors.toJSON(error));
    } catch (JSONException error) {
      finishWithError(VaultErrors.toJSON(new VaultError("BiometricPromptActivity, " + error)));
    }
  }

  private BiometricPrompt createBiometricPrompt() {
    Executor executor = new Handler(Looper.getMainLooper())::post;
    BiometricPrompt.AuthenticationCallback authenticationCallback = new BiometricPrompt.AuthenticationCallback() {
      @Override
      public void onAuthenticationError(int errorCode, @NonNull CharSequence errString) {
        super.onAuthenticationError(errorCode, errString);
        StateStore.isBioAuth.put(key, false);
        finishWithError(DeviceErrors.toJSON(NonVaultBiometricPromptActivity.deviceErrorFor(errorCode, errString)));
      }

      @Override
      public void onAuthenticationSucceeded(@NonNull BiometricPrompt.AuthenticationResult result) {
        super.onAuthenticationSucceeded(result);
        Device.getInstance().clearBiometricsLock();
        try {
          byte[] encrypted = PairedAESKeysHelper.decodeBase64StringToBytes(encryptedMasterPasscode.getString("encryptedPassword"));
          // The master passcode was Base64-decoded before encryption; encoding the plain bytes gives it back.
          vault.unlockWithMasterPasscode(Base64.encodeToString(cipher.doFinal(encrypted), Base64.NO_WRAP));
          setResult(Activity.RESULT_OK);
          finish();
        } catch (VaultError error) {
          finishWithError(VaultErrors.toJSON(error));
        } catch (Exception error) {
          finishWithError(VaultErrors.toJSON(new UnexpectedKeystoreError(error.toString())));
        }
      }
    };
    return new BiometricPrompt(this, executor, authenticationCallback);
  }

  private BiometricPrompt.PromptInfo createPromptInfo() {
    // A crypto-bound prompt accepts only strong biometrics.
    return new BiometricPrompt.PromptInfo.Builder()
      .setTitle("Unlock")
      .setNegativeButtonText("Cancel")
      .setConfirmationRequired(false)
      .setAllowedAuthenticators(BiometricManager.Authenticators.BIOMETRIC_STRONG)
      .build();
  }

  private void finishWithError(JSONObject errorJson) {
    Intent resultIntent = new Intent();
    resultIntent.putExtra("errorJson", errorJson.toString());
    setResult(Activity.RESULT_CANCELED, resultIntent);
    finish();
  }
}
