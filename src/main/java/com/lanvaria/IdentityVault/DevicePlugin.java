/*
 * Connects JavaScript calls to the shared Device singleton and keeps an optional privacy screen
 * over the app while it is in the background. execute sends each action name to a handler that
 * asks Device and replies through a success or error helper, and each helper sends a single result
 * that is not kept. The biometric prompt runs in a separate activity started for a result. Its
 * callback context waits in a field until onActivityResult answers it. initialize registers two
 * receivers and onDestroy unregisters them: one clears the biometric lockout, the other shows a
 * PrivacyScreenDialog held in a static field, while onPause and onResume switch FLAG_SECURE on the
 * activity window.
 */
package com.lanvaria.IdentityVault;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.os.Build;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaInterface;
import org.apache.cordova.CordovaPlugin;
import org.apache.cordova.CordovaWebView;
import org.apache.cordova.PluginResult;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DevicePlugin extends CordovaPlugin {
  private static final String TAG = "DevicePlugin";

  /**
   * Set in initialize, so every handler, receiver and lifecycle method depends on initialize
   * having run first.
   */
  private static Device device;

  /**
   * Only one prompt can be pending: a second showBiometricPrompt replaces the stored context, and
   * onActivityResult answers whichever context is stored at that time.
   */
  private CallbackContext biometricCallbackContext;

  /**
   * Passed to startActivityForResult and matched in onActivityResult, so results with any other
   * request code are ignored.
   */
  private static final int REQUEST_CODE_BIOMETRIC = 65500;

  /**
   * Static, so every plugin instance shares one dialog; null whenever no privacy screen is held.
   */
  private static PrivacyScreenDialog dialog;

  private static final String ACTION_LOCKOUT_RESET = "com.android.server.fingerprint.ACTION_LOCKOUT_RESET";

  /**
   * Clearing the lock here lets isLockedOutOfBiometrics and the prompt activity's up-front lockout
   * check pass again after the system resets the lockout.
   */
  private final BroadcastReceiver lockoutReceiver = new BroadcastReceiver() {
    @Override
    public void onReceive(Context context, Intent intent) {
      if (ACTION_LOCKOUT_RESET.equals(intent.getAction())) {
        device.clearBiometricsLock();
      }
    }
  };

  @Override
  public void initialize(CordovaInterface cordova, CordovaWebView webView) {
    super.initialize(cordova, webView);
    this.device = Device.getInstance();
    // From API 33 registerReceiver takes a flags argument, and RECEIVER_NOT_EXPORTED stops
    // broadcasts from other apps from reaching the receiver; older versions use the overload
    // without flags.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
      cordova.getContext().registerReceiver(this.lockoutReceiver, new IntentFilter(ACTION_LOCKOUT_RESET), null, null, Context.RECEIVER_NOT_EXPORTED);
    } else {
      cordova.getContext().registerReceiver(this.lockoutReceiver, new IntentFilter(ACTION_LOCKOUT_RESET), null, null);
    }

    // Close-system-dialogs broadcasts carry a reason extra that the receiver reads to detect home
    // or recent-apps presses.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
      cordova.getContext().registerReceiver(this.recentAppsReceiver, new IntentFilter(ACTION_CLOSE_SYSTEM_DIALOGS), null, null, Context.RECEIVER_NOT_EXPORTED);
    } else {
      cordova.getContext().registerReceiver(this.recentAppsReceiver, new IntentFilter(ACTION_CLOSE_SYSTEM_DIALOGS), null, null);
    }

  }

  @Override
  public void onPause(boolean multitasking) {
    super.onPause(multitasking);

    // FLAG_SECURE blanks the window in the recent-apps thumbnail and blocks screenshots while the
    // app is in the background.
    if (device.isHideScreenOnBackgroundEnabled()) {
      cordova.getActivity().getWindow().setFlags(
        WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE
      );
    }
  }

  @Override
  public void onResume(boolean multitasking) {
    super.onResume(multitasking);

    // Passing false dismisses any privacy dialog that was raised when the user left the app.
    onRecentAppsTriggered(false);

    // With button navigation the flag is dropped on return, so screenshots work in the foreground;
    // with gesture navigation it is set again while hiding is enabled.
    if (!usesGestureNavigation(cordova.getContext())) {
      cordova.getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
    } else {
      if (device.isHideScreenOnBackgroundEnabled()) {
        cordova.getActivity().getWindow().setFlags(
          WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE
        );
      }
    }
  }


  @Override
  public void onDestroy() {
    // The static dialog would otherwise outlive this instance, so it is dismissed and cleared
    // before the receivers are unregistered.
    if (dialog != null) {
      dialog.dismiss();
      dialog = null;
    }
    cordova.getContext().unregisterReceiver(this.lockoutReceiver);
    cordova.getContext().unregisterReceiver(this.recentAppsReceiver);
    super.onDestroy();
  }


  /**
   * Returns true for every action name; a name not listed here sends no result to the callback.
   */
  @Override
  public boolean execute(String action, JSONArray args, CallbackContext callbackContext) {
    switch (action) {
      case "getAvailableHardware":
        getAvailableHardware(args, callbackContext);
        break;
      case "isLockedOutOfBiometrics":
        isLockedOutOfBiometrics(args, callbackContext);
        break;
      case "getBiometricStrengthLevel":
        getBiometricStrengthLevel(args, callbackContext);
        break;
      case "isHideScreenOnBackgroundEnabled":
        isHideScreenOnBackgroundEnabled(args, callbackContext);
        break;
      case "hasSecureHardware":
        hasSecureHardware(args, callbackContext);
        break;
      case "showBiometricPrompt":
        showBiometricPrompt(args, callbackContext);
        break;
      case "setHideScreenOnBackground":
        setHideScreenOnBackground(args, callbackContext);
        break;
      case "isSystemPasscodeSet":
        isSystemPasscodeSet(args, callbackContext);
        break;
      case "isBiometricsEnabled":
        isBiometricsEnabled(args, callbackContext);
        break;
      case "isBiometricsSupported":
        isBiometricsSupported(args, callbackContext);
        break;
      case "isBiometricsAllowed":
        isBiometricsAllowed(args, callbackContext);
        break;
    }
    return true;
  }

  private void getAvailableHardware(JSONArray args, CallbackContext callbackContext) {
    // A null array from Device reaches the JSONArray overload of success and is sent as an empty
    // array.
    success(callbackContext, device.getAvailableHardware(cordova.getActivity()));
  }

  private void isLockedOutOfBiometrics(JSONArray args, CallbackContext callbackContext) {
    success(callbackContext, device.isLockedOutOfBiometrics());
  }

  private void getBiometricStrengthLevel(JSONArray args, CallbackContext callbackContext) {
    success(callbackContext, device.getBiometricStrengthLevel(cordova.getActivity()));
  }

  private void isHideScreenOnBackgroundEnabled(JSONArray args, CallbackContext callbackContext) {
    success(callbackContext, device.isHideScreenOnBackgroundEnabled());
  }

  private void hasSecureHardware(JSONArray args, CallbackContext callbackContext) {
    success(callbackContext, device.hasSecureHardware(cordova.getContext()));
  }

  private void showBiometricPrompt(JSONArray args, CallbackContext callbackContext) {
    // Stored before the arguments are read, so onActivityResult can find this context once the
    // prompt activity finishes.
    biometricCallbackContext = callbackContext;
    try {
      JSONObject opt = args.getJSONObject(0);
      // The options travel as a JSON string in the "promptConfig" extra, which the prompt activity
      // parses again.
      String promptConfigStr = opt.toString();

      // The activity is started on the UI thread; passing this plugin to startActivityForResult
      // routes the result back to onActivityResult.
      cordova.getActivity().runOnUiThread(() -> {
        Intent intent = new Intent(cordova.getActivity().getApplicationContext(), NonVaultBiometricPromptActivity.class);
        intent.putExtra("promptConfig", promptConfigStr);
        cordova.startActivityForResult(this, intent, REQUEST_CODE_BIOMETRIC);
      });

    } catch (JSONException e) {
      // A first argument that is missing or is not an object is answered at once, and no prompt
      // activity starts.
      error(callbackContext, new DeviceError(e.getLocalizedMessage()));
    }
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent intent) {
    super.onActivityResult(requestCode, resultCode, intent);
    if (requestCode == REQUEST_CODE_BIOMETRIC) {
      if (resultCode == Activity.RESULT_OK) {
        // RESULT_OK is answered with an empty success payload.
        success(biometricCallbackContext);
      } else {
        // A non-OK result is expected to carry an "errorJson" extra. If the result has no intent,
        // or that string is missing or is not valid JSON, the caller gets a generic DeviceError.
        String errorJsonString = intent != null ? intent.getStringExtra("errorJson") : null;
        try {
          JSONObject errorObj = new JSONObject(errorJsonString);
          error(biometricCallbackContext, errorObj);
        } catch (JSONException | NullPointerException e) {
          e.printStackTrace();
          System.out.println(errorJsonString);
          error(biometricCallbackContext, new DeviceError());
        }
      }
      // Cleared after answering, because each context takes a single result (keepCallback is
      // false).
      biometricCallbackContext = null;
    }
  }

  private void setHideScreenOnBackground(JSONArray args, CallbackContext callbackContext) {
    try {
      // args[0] turns hiding on or off; args[1] is stored as the dim option, which the prompt
      // activity reads to choose dimming over a splash background. If either is missing or not a
      // boolean, an error is sent.
      boolean enabled = args.getBoolean(0);
      boolean dim = args.getBoolean(1);

      device.setHideScreenOnBackgroundEnabled(enabled, dim);
      success(callbackContext);
    } catch (JSONException e) {
      error(callbackContext, new DeviceError("could not parse boolean value for 'enabled'"));
    }
  }

  private void isSystemPasscodeSet(JSONArray args, CallbackContext callbackContext) {
    success(callbackContext, device.isDevicePasscodeSet(cordova.getActivity()));
  }

  private void isBiometricsEnabled(JSONArray args, CallbackContext callbackContext) {
    success(callbackContext, device.isBiometricsEnabled(cordova.getActivity()));
  }

  private void isBiometricsSupported(JSONArray args, CallbackContext callbackContext) {
    success(callbackContext, device.isBiometricsSupported(cordova.getActivity()));
  }

  private void isBiometricsAllowed(JSONArray args, CallbackContext callbackContext) {
    // Always answers "granted", without asking Device.
    success(callbackContext, "granted");
  }

  private void success(CallbackContext callbackContext, boolean msg) {
    PluginResult pluginResult = new PluginResult(PluginResult.Status.OK, msg);
    // With keepCallback false the JavaScript callback is released after this one result; every
    // helper below does the same.
    pluginResult.setKeepCallback(false);
    callbackContext.sendPluginResult(pluginResult);
  }

  private void success(CallbackContext callbackContext, String msg) {
    PluginResult pluginResult = new PluginResult(PluginResult.Status.OK, msg);
    pluginResult.setKeepCallback(false);
    callbackContext.sendPluginResult(pluginResult);
  }

  private void success(CallbackContext callbackContext, JSONArray msg) {
    if (msg == null) {
      msg = new JSONArray();
    }
    PluginResult pluginResult = new PluginResult(PluginResult.Status.OK, msg);
    pluginResult.setKeepCallback(false);
    callbackContext.sendPluginResult(pluginResult);
  }

  private void success(CallbackContext callbackContext) {
    // The (String) cast selects the String constructor among the PluginResult overloads, giving an
    // OK result with no payload.
    PluginResult pluginResult = new PluginResult(PluginResult.Status.OK, (String) null);
    pluginResult.setKeepCallback(false);
    callbackContext.sendPluginResult(pluginResult);
  }

  private void error(CallbackContext callbackContext, DeviceError deviceError) {
    // Converts through DeviceErrors.toJSON, so both error overloads end by sending a JSON object.
    error(callbackContext, DeviceErrors.toJSON(deviceError));
  }

  private void error(CallbackContext callbackContext, JSONObject msgJSON) {
    PluginResult pluginResult = new PluginResult(PluginResult.Status.ERROR, msgJSON);
    pluginResult.setKeepCallback(false);
    callbackContext.sendPluginResult(pluginResult);
  }

  private static final String ACTION_CLOSE_SYSTEM_DIALOGS = "android.intent.action.CLOSE_SYSTEM_DIALOGS";
  private final BroadcastReceiver recentAppsReceiver = new BroadcastReceiver() {

    final String SYSTEM_DIALOG_REASON_KEY = "reason";
    final String SYSTEM_DIALOG_REASON_HOME_KEY = "homekey";
    final String SYSTEM_DIALOG_REASON_RECENT_APPS = "recentapps";
    // A further reason value handled the same way as "recentapps".
    final String SYSTEM_DIALOG_REASON_RECENT_APPS_XIAOMI = "fs_gesture";

    @Override
    public void onReceive(Context context, Intent intent) {
      // Acts only on API 31 or later, or when gesture navigation is in use; otherwise the
      // broadcast is ignored.
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S || usesGestureNavigation(context)) {
        if (ACTION_CLOSE_SYSTEM_DIALOGS.equals(intent.getAction())) {
          String reason = intent.getStringExtra(SYSTEM_DIALOG_REASON_KEY);
          // The reason extra may be absent, and switching on a null String would throw
          // NullPointerException.
          if (reason != null) {
            switch (reason) {
              case SYSTEM_DIALOG_REASON_RECENT_APPS:
              case SYSTEM_DIALOG_REASON_HOME_KEY:
              case SYSTEM_DIALOG_REASON_RECENT_APPS_XIAOMI:
                onRecentAppsTriggered(true);
                break;
            }
          }
        }
      }
    }
  };

  /**
   * With true and hiding enabled, a new dialog replaces any old one and is shown. Otherwise any
   * existing dialog is dismissed and cleared. For example, onResume passes false, so the screen
   * raised by a home press is removed on return.
   */
  public void onRecentAppsTriggered(boolean screenshotMode) {
    if (device.isHideScreenOnBackgroundEnabled() && screenshotMode) {
      if (dialog != null) {
        // An old dialog whose view is still attached is dismissed first; an unattached one is
        // simply replaced.
        if (isDialogViewAttachedToWindowManager()) {
          dialog.dismiss();
          dialog = null;
        }
      }
      Context ctx = cordova.getContext();

      dialog = new PrivacyScreenDialog(ctx);
      // The dialog is shown only when the context is an AppCompatActivity that is not finishing;
      // otherwise the new dialog stays in the field without being shown.
      if (ctx instanceof AppCompatActivity && !((AppCompatActivity) ctx).isFinishing()) {
        if (!dialog.isShowing() && !isDialogViewAttachedToWindowManager()) {
          dialog.show();
        }
      }

    } else if (dialog != null) {
      dialog.dismiss();
      dialog = null;
    }
  }

  private boolean isDialogViewAttachedToWindowManager() {
    // Requires dialog to be non-null. It reports true when the dialog's decor view has a parent,
    // which means the window manager holds the view.
    return dialog.getWindow() != null && dialog.getWindow().getDecorView() != null && dialog.getWindow().getDecorView().getParent() != null;
  }

  private boolean usesGestureNavigation(Context context) {
    Resources resources = context.getResources();
    // getIdentifier returns 0 when the platform has no such resource, and the method then returns
    // false without reading a value.
    int resourceId = resources.getIdentifier("config_navBarInteractionMode", "integer", "android");
    return resourceId > 0 && resources.getInteger(resourceId) == 2;
  }

}
