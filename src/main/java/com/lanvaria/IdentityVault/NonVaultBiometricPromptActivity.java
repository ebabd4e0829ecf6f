/*
 * Shows a single biometric prompt configured from the JSON string in the "promptConfig" extra and
 * reports how it ended as the activity result: RESULT_OK on success, or RESULT_CANCELED with a
 * DeviceError serialized into the "errorJson" extra. onCreate may dim or paint a splash behind the
 * prompt when background hiding is enabled. It then parses the config, builds the prompt and
 * starts authentication. Each outcome ends with finish, and the lockout state on Device is set or
 * cleared as prompt errors and successes arrive.
 */
package com.lanvaria.IdentityVault;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.biometric.BiometricManager;
import androidx.biometric.BiometricPrompt;

import java.util.concurrent.Executor;

import org.json.JSONException;
import org.json.JSONObject;

public class NonVaultBiometricPromptActivity extends AppCompatActivity {

  private BiometricPrompt biometricPrompt;
  private BiometricPrompt.PromptInfo promptInfo;

  @Override
  public void onCreate(Bundle savedInstanceState) {

    // These window and theme calls come before super.onCreate so that the theme applies when the
    // activity's views are created.
    if (Device.getInstance().isHideScreenOnBackgroundEnabled()) {
      if (Device.getInstance().isDimBackgroundBehindBiometricsEnabled()) {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
      } else {
        // Looks up the "splash" drawable and the "Splash" style by name in the app's own package;
        // if any step throws, the window is dimmed instead.
        try {
          int id = getResources().getIdentifier("splash", "drawable", getPackageName());
          int style = getResources().getIdentifier("Splash", "style", getPackageName());
          setTheme(style);
          View decorView = getWindow().getDecorView();
          View view = decorView.findViewById(android.R.id.content);
          view.setBackgroundResource(id);
        } catch (Exception e) {
          getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
      }
    }

    super.onCreate(savedInstanceState);
    Intent intent = getIntent();

    try {
      // A config that cannot be parsed ends the activity with RESULT_CANCELED and the error in
      // errorJson before any prompt is shown.
      PromptConfig promptConfig = this.getPromptConfig(intent.getStringExtra("promptConfig"));

      setTitle(null);
      biometricPrompt = createBiometricPrompt();
      promptInfo = createPromptInfo(this, promptConfig);
      authenticate();
    } catch (DeviceError error) {
      Intent resultIntent = new Intent();
      resultIntent.putExtra("errorJson", DeviceErrors.toJSON(error).toString());
      setResult(Activity.RESULT_CANCELED, resultIntent);
      finish();
    }
  }

  private void authenticate() {
    try {
      // Refuses up front while Device records a lockout. deviceErrorFor sets that lock on lockout
      // errors, and it is cleared by a successful prompt or by the lockout-reset broadcast.
      if (Device.getInstance().isLockedOutOfBiometrics()) {
        throw new DeviceBiometricsLockedOutError();
      }

      // Records in StateStore.isBioAuth, under the "<non-vault>" key, that a biometric prompt is
      // being shown.
      StateStore.isBioAuth.put("<non-vault>", true);
      biometricPrompt.authenticate(this.promptInfo);
    } catch (DeviceError error) {
      System.out.println(error.getErrorCode());
      Intent resultIntent = new Intent();
      resultIntent.putExtra("errorJson", DeviceErrors.toJSON(error).toString());
      setResult(Activity.RESULT_CANCELED, resultIntent);
      finish();
    }
  }

  private BiometricPrompt createBiometricPrompt() {
    // Callbacks are posted to the main looper, so setResult and finish run on the UI thread.
    Executor executor = new Handler(Looper.getMainLooper())::post;
    BiometricPrompt.AuthenticationCallback authenticationCallback = new BiometricPrompt.AuthenticationCallback() {
      @Override
      public void onAuthenticationError(int errorCode, @NonNull CharSequence errString) {
        super.onAuthenticationError(errorCode, errString);
        onPromptError(errorCode, errString);
      }

      @Override
      public void onAuthenticationSucceeded(@NonNull BiometricPrompt.AuthenticationResult result) {
        super.onAuthenticationSucceeded(result);
        // Clearing the lock lets a later prompt pass the lockout check in authenticate.
        Device.device.clearBiometricsLock();
        setResult(Activity.RESULT_OK);
        finish();
      }
    };
    return new BiometricPrompt(this, executor, authenticationCallback);
  }

  private BiometricPrompt.PromptInfo createPromptInfo(Activity activity, PromptConfig config) {
    // Only the level "strong" selects BIOMETRIC_STRONG; any other level falls back to
    // BIOMETRIC_WEAK.
    boolean isStrongBiometric = Device.getInstance().getBiometricStrengthLevel(activity).equals("strong");

    BiometricPrompt.PromptInfo.Builder builder = new BiometricPrompt.PromptInfo.Builder()
      .setConfirmationRequired(false);

    if (config.androidBiometricsPromptDescription != null) {
      builder.setDescription(config.androidBiometricsPromptDescription);
    }

    if (config.androidBiometricsPromptSubtitle != null) {
      builder.setSubtitle(config.androidBiometricsPromptSubtitle);
    }

    if (config.androidBiometricsPromptTitle != null) {
      builder.setTitle(config.androidBiometricsPromptTitle);
    }

    builder.setNegativeButtonText(config.androidBiometricsNegativeButtonText);

    if (isStrongBiometric) {
      builder.setAllowedAuthenticators(BiometricManager.Authenticators.BIOMETRIC_STRONG);
    } else {
      builder.setAllowedAuthenticators(BiometricManager.Authenticators.BIOMETRIC_WEAK);
    }

    return builder.build();
  }

  /** The Device error for a prompt error code; BiometricPromptActivity maps its prompt's errors here too. */
  static DeviceError deviceErrorFor(int errorCode, @NonNull CharSequence errString) {
    // Example: ERROR_LOCKOUT records a temporary lock on Device and ERROR_LOCKOUT_PERMANENT a
    // permanent one, and both return a locked-out error. The three cancel codes all become a
    // user-canceled error. Any code not listed keeps the system's own message in a plain
    // DeviceError.
    DeviceError error = null;
    switch (errorCode) {
      case BiometricPrompt.ERROR_NO_BIOMETRICS:
      case BiometricPrompt.ERROR_NO_DEVICE_CREDENTIAL:
        error = new DeviceBiometricsNotEnabledError();
        break;
      case BiometricPrompt.ERROR_HW_NOT_PRESENT:
        error = new DeviceSecurityNotAvailableError();
        break;
      case BiometricPrompt.ERROR_LOCKOUT:
        Device.device.setBiometricsLock();
        error = new DeviceBiometricsLockedOutError();
        break;
      case BiometricPrompt.ERROR_LOCKOUT_PERMANENT:
        Device.device.setPermanentBiometricsLock();
        error = new DeviceBiometricsLockedOutError();
        break;
      case BiometricPrompt.ERROR_CANCELED:
      case BiometricPrompt.ERROR_USER_CANCELED:
      case BiometricPrompt.ERROR_NEGATIVE_BUTTON:
        error = new DeviceUserCanceledAuthError();
        break;
      default:
        error = new DeviceError(errString.toString());
    }
    return error;
  }

  private void onPromptError(int errorCode, @NonNull CharSequence errString) {
    // Lockout codes also update Device's lock state while mapping, before the error is returned to
    // the caller.
    DeviceError error = deviceErrorFor(errorCode, errString);
    Intent resultIntent = new Intent();
    resultIntent.putExtra("errorJson", DeviceErrors.toJSON(error).toString());
    setResult(Activity.RESULT_CANCELED, resultIntent);
    finish();
  }

  private PromptConfig getPromptConfig(String config) throws DeviceInvalidArgumentsError {
    try {
      // For example, a JSONException reading "No value for foo" is rethrown as an
      // invalid-arguments error that names the property "foo".
      JSONObject options = new JSONObject(config);
      return new PromptConfig(options);
    } catch (JSONException jsonException) {
      String localizedMessage = jsonException.getLocalizedMessage();
      if (localizedMessage.contains("No value for ")) {
        String property = localizedMessage.replace("No value for ", "");
        String detailedMessage = String.format("Config object is missing the required '%s' property. [Docs: https://ionic.io/docs/identity-vault/interfaces/promptconfig]", property);
        throw new DeviceInvalidArgumentsError(detailedMessage);
      } else {
        throw new DeviceInvalidArgumentsError(jsonException.getLocalizedMessage());
      }
    }
  }

}
