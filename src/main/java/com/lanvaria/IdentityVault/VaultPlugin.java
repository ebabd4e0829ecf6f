/*
 * Bridges the web layer to the vault code under Cordova. execute maps each action string to a
 * handler. Most handlers build an IdentityVaultConfig from args[0] through getConfig, call the
 * shared VaultManager, and reply through the sendResult, sendEmptyResult or sendErrorResult
 * helpers. Event registrations (onLock, onUnlock, onConfigChanged, onError, IVLoggerInit) keep
 * their callbacks open so they can fire many times. Besides the manager, state shared across calls
 * is the errorCallbacks map keyed by vault key, and biometricCallbackContext, which links
 * requestBiometricPrompt to the later onActivityResult.
 */
package com.lanvaria.IdentityVault;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import androidx.arch.core.util.Function;

import java.util.HashMap;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaInterface;
import org.apache.cordova.CordovaPlugin;
import org.apache.cordova.CordovaWebView;
import org.apache.cordova.PluginResult;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 *
 * This class handles:
 *  1. Validating function arguments passed from the web
 *  2. Delegating logic into the VaultManager
 *  3. Packaging and sending results back to the web
 */
public class VaultPlugin extends CordovaPlugin {
    /**
     * Request code passed to startActivityForResult and compared in onActivityResult, so only the
     * result of the biometric prompt activity is handled there.
     */
    private static final int REQUEST_CODE_BIOMETRIC = 0xFFDC;
    /**
     * Maps a vault key to the callback registered through onError for it; registering again for
     * the same key replaces the earlier context, so only the latest listener gets errors.
     */
    private final HashMap<String, CallbackContext> errorCallbacks = new HashMap<>();
    /**
     * One manager per plugin instance, shared by every action and by the pause hook.
     */
    private final VaultManager vaultManager = new VaultManager();
    /**
     * Callback of the pending biometric request. A second request made before the first result
     * arrives overwrites it, so only the newest caller receives the outcome.
     */
    private CallbackContext biometricCallbackContext;

    @Override
    public void initialize(CordovaInterface cordova, CordovaWebView webView) {
        super.initialize(cordova, webView);
    }

    @Override
    public void onPause(boolean multitasking) {
        super.onPause(multitasking);
        // Forwarded on every pause, whatever the multitasking flag says.
        vaultManager.vaultManagerAppEnteredBackground();
    }

    @Override
    public boolean execute(String action, JSONArray args, CallbackContext callbackContext) {
        // Every branch, including the default, returns true, so Cordova never reports an action as
        // unknown on its own; unknown names get a VaultError instead.
        switch (action) {
            case "doesVaultExist":
                doesVaultExist(args, callbackContext);
                return true;
            case "getVaultConfig":
                getVaultConfig(args, callbackContext);
                return true;
            case "updateConfig":
                updateConfig(args, callbackContext);
                return true;
            case "clear":
                clear(args, callbackContext);
                return true;
            case "isEmpty":
                isEmpty(args, callbackContext);
                return true;
            case "getKeys":
                getKeys(args, callbackContext);
                return true;
            case "getValue":
                getValue(args, callbackContext);
                return true;
            case "setValue":
                setValue(args, callbackContext);
                return true;
            case "removeValue":
                removeValue(args, callbackContext);
                return true;
            case "setup":
                setup(args, callbackContext);
                return true;
            case "setCustomPasscode":
                setCustomPasscode(args, callbackContext);
                return true;
            case "exportVault":
                exportVault(args, callbackContext);
                return true;
            case "importVault":
                importVault(args, callbackContext);
                return true;
            case "lock":
                lock(args, callbackContext);
                return true;
            case "unlock":
                unlock(args, callbackContext);
                return true;
            case "isLocked":
                isLocked(args, callbackContext);
                return true;
            case "appResumed":
                appResumed(args, callbackContext);
                return true;
            case "onConfigChanged":
                onConfigChanged(args, callbackContext);
                return true;
            case "onError":
                onError(args, callbackContext);
                return true;
            case "onLock":
                onLock(args, callbackContext);
                return true;
            case "onUnlock":
                onUnlock(args, callbackContext);
                return true;
            case "requestBiometricPrompt":
                requestBiometricPrompt(args, callbackContext);
                return true;
            case "IVLoggerInit":
                // Takes no arguments; only the callback context is used.
                loggerInit(callbackContext);
                return true;
            case "IVLoggerSetLoggingLevel":
                // A bad or missing level is logged at DEBUG and answered as an argument error.
                try {
                    // getInt throws a JSONException when index 0 is absent or cannot be read as a
                    // number, and the broad catch below handles it.
                    int logLevel = args.getInt(0);
                    IVLogger.setLoggingLevel(logLevel);
                    sendEmptyResult(callbackContext);
                } catch (Exception e) {
                    IVLogger.log(e.getLocalizedMessage(), IVLogType.DEBUG);
                    sendErrorResult(callbackContext, new InvalidArgumentsError(e.getLocalizedMessage()));
                }
                return true;
            default:
                // Example: action "foo" is answered with an error whose message is "Method not
                // found: foo".
                sendErrorResult(callbackContext, new VaultError("Method not found: " + action));
                return true;
        }
    }

    //
    // Plugin API (Action Functions)
    //

    // `setup` initializes a Vault from the config passed in the plugin arguments.
    private void setup(JSONArray args, CallbackContext callbackContext) {
        try {
            IdentityVaultConfig config = getConfig(args);
            // The activity is passed through because setup needs it, unlike the other actions.
            vaultManager.setup(config, this.cordova.getActivity());
            sendEmptyResult(callbackContext);
        } catch (VaultError e) {
            sendErrorResult(callbackContext, e);
        }
    }

    void clear(JSONArray args, CallbackContext callbackContext) {
        try {
            IdentityVaultConfig config = getConfig(args);
            vaultManager.clear(config);
            sendEmptyResult(callbackContext);
        } catch (VaultError e) {
            sendErrorResult(callbackContext, e);
        }
    }

    @Deprecated
    void doesVaultExist(JSONArray args, CallbackContext callbackContext) {
        try {
            IdentityVaultConfig config = getConfig(args);
            // Booleans are sent as the strings "true" or "false", not as a boolean plugin result.
            sendResult(callbackContext, vaultManager.doesVaultExist(config) ? "true" : "false");
        } catch (VaultError e) {
            sendErrorResult(callbackContext, e);
        }
    }

    void exportVault(JSONArray args, CallbackContext callbackContext) {
        try {
            IdentityVaultConfig config = getConfig(args);
            sendResult(callbackContext, vaultManager.exportVault(config));
        } catch (VaultError e) {
            sendErrorResult(callbackContext, e);
        }
    }

    void importVault(JSONArray args, CallbackContext callbackContext) {
        try {
            IdentityVaultConfig config = getConfig(args);
            // The exported data is expected as a string at args[1], after the config at index 0.
            String json = getPositionalArg(args, 1, "json");
            vaultManager.importVault(config, json);
            sendEmptyResult(callbackContext);
        } catch (VaultError e) {
            sendErrorResult(callbackContext, e);
        }
    }

    void getVaultConfig(JSONArray args, CallbackContext callbackContext) {
        try {
            IdentityVaultConfig config = getConfig(args);
            // The manager returns a config object, which is serialized to a JSON string before it
            // is sent.
            String resultJSON = vaultManager.getVaultConfig(config).toJSONObject().toString();
            sendResult(callbackContext, resultJSON);
        } catch (VaultError e) {
            sendErrorResult(callbackContext, e);
        }
    }

    void updateConfig(JSONArray args, CallbackContext callbackContext) {
        try {
            IdentityVaultConfig config = getConfig(args);
            vaultManager.updateConfig(config);
            sendEmptyResult(callbackContext);
        } catch (VaultError e) {
            sendErrorResult(callbackContext, e);
        }
    }

    void isEmpty(JSONArray args, CallbackContext callbackContext) {
        try {
            IdentityVaultConfig config = getConfig(args);
            sendResult(callbackContext, vaultManager.isEmpty(config) ? "true" : "false");
        } catch (VaultError e) {
            sendErrorResult(callbackContext, e);
        }
    }

    void isLocked(JSONArray args, CallbackContext callbackContext) {
        try {
            IdentityVaultConfig config = getConfig(args);
            sendResult(callbackContext, vaultManager.isLocked(config) ? "true" : "false");
        } catch (VaultError e) {
            sendErrorResult(callbackContext, e);
        }
    }

    void getKeys(JSONArray args, CallbackContext callbackContext) {
        try {
            IdentityVaultConfig config = getConfig(args);
            sendResult(callbackContext, vaultManager.getKeys(config));
        } catch (VaultError e) {
            sendErrorResult(callbackContext, e);
        }
    }

    void getValue(JSONArray args, CallbackContext callbackContext) {
        try {
            IdentityVaultConfig config = getConfig(args);
            String key = getPositionalArg(args, 1, "key");
            sendResult(callbackContext, vaultManager.getValue(config, key));
        } catch (VaultError e) {
            sendErrorResult(callbackContext, e);
        }
    }

    void setValue(JSONArray args, CallbackContext callbackContext) {
        try {
            IdentityVaultConfig config = getConfig(args);
            String key = getPositionalArg(args, 1, "key");
            // getPositionalArg's cast is erased, so a non-string argument fails only at this
            // assignment with a ClassCastException, which the second catch below handles.
            String value = getPositionalArg(args, 2, "value");
            vaultManager.setValue(config, key, value);
            sendEmptyResult(callbackContext);
        } catch (VaultError e) {
            sendErrorResult(callbackContext, e);
        } catch (ClassCastException e) {
            sendErrorResult(callbackContext, new InvalidArgumentsError("key must be a string"));
        }
    }

    void removeValue(JSONArray args, CallbackContext callbackContext) {
        try {
            IdentityVaultConfig config = getConfig(args);
            String key = getPositionalArg(args, 1, "key");
            vaultManager.removeValue(config, key);
            sendEmptyResult(callbackContext);
        } catch (VaultError e) {
            sendErrorResult(callbackContext, e);
        }
    }

    void setCustomPasscode(JSONArray args, CallbackContext callbackContext) {
        try {
            IdentityVaultConfig config = getConfig(args);
            String passcode = getPositionalArg(args, 1, "passcode");
            vaultManager.setCustomPasscode(config, passcode);
            sendEmptyResult(callbackContext);
        } catch (VaultError e) {
            sendErrorResult(callbackContext, e);
        }
    }

    void lock(JSONArray args, CallbackContext callbackContext) {
        try {
            IdentityVaultConfig config = getConfig(args);
            vaultManager.lock(config);
            sendEmptyResult(callbackContext);
        } catch (VaultError e) {
            sendErrorResult(callbackContext, e);
        }
    }

    void unlock(JSONArray args, CallbackContext callbackContext) {
        try {
            IdentityVaultConfig config = getConfig(args);
            vaultManager.unlock(config);
            sendEmptyResult(callbackContext);
        } catch (VaultError e) {
            sendErrorResult(callbackContext, e);
        }
    }

    void appResumed(JSONArray args, CallbackContext callbackContext) {
        try {
            IdentityVaultConfig config = getConfig(args);
            // Only a failure is answered here; on success nothing is sent on callbackContext.
            vaultManager.vaultManagerAppResumed(config);
        } catch (VaultError e) {
            sendErrorResult(callbackContext, e);
        }
    }

    void loggerInit(CallbackContext callbackContext) {
        // Installs one process-wide log sink that forwards each qualifying log entry to this
        // callback context, kept open so a single web listener receives every message. The init
        // call itself sends no reply.
        IVLogger.setCallbackForLogging(input -> {
            String msg = input.getMessage();
            IVLogType logType = input.getLogType();
            Integer configuredLogLevel = input.getConfiguredLogLevel();

            // With no configured level the threshold is 1. An entry is forwarded when its type
            // value is at or below the threshold: with level 2, types valued 1 and 2 pass and
            // higher ones are dropped.
            int loggingLevel = configuredLogLevel != null ? configuredLogLevel : 1;
            if(logType.getValue() <= loggingLevel){
                try {
                    JSONObject resultJSON = new JSONObject();
                    resultJSON.put("message", msg);
                    // The type is sent as its lower-cased enum name next to the message text, as a
                    // JSON string.
                    resultJSON.put("logType", logType.toString().toLowerCase());

                    PluginResult pluginResult = new PluginResult(PluginResult.Status.OK, resultJSON.toString());
                    pluginResult.setKeepCallback(true);
                    callbackContext.sendPluginResult(pluginResult);
                } catch (Exception e) {
                    // Failures while building or sending the entry go to Android's log, not back
                    // through IVLogger, so a sink error does not feed itself.
                    Log.e("IVLogger", e.getLocalizedMessage());
                }
            }

            return null;
        });
    }

    //
    // Plugin API (Events)
    //
    void onConfigChanged(JSONArray args, CallbackContext callbackContext) {
        // The result is kept open so that every config change is delivered to the same listener.
        Function<IdentityVaultConfig, Void> onConfigChangedCallback = config -> {
            // A serialization failure goes through sendErrorResult, which does not keep the
            // callback, so later config changes no longer reach this listener.
            try {
                String configJSON = config.toJSONObject().toString();
                sendResult(callbackContext, configJSON, true);
            } catch (VaultError e) {
                sendErrorResult(callbackContext, e);
            }
            return null;
        };
        // args are not read here, so this registration is not tied to any one vault config.
        vaultManager.onConfigChanged(onConfigChangedCallback);
    }

    void onLock(JSONArray args, CallbackContext callbackContext) {
        // The manager passes whether the lock came from a timeout; the web receives it as
        // {"timeout": true} or {"timeout": false}.
        Function<Boolean, Void> onLockCallback = isTimeout -> {
            try {
                JSONObject obj = new JSONObject();
                obj.put("timeout", isTimeout);
                sendResult(callbackContext, obj.toString(), true);
            } catch (JSONException e) {
                // A failed put is reported as a VaultError, which ends this kept callback.
                sendErrorResult(callbackContext, new VaultError("VaultPlugin.onLock, " + e));
            }
            return null;
        };
        try {
            IdentityVaultConfig config = getConfig(args);
            vaultManager.onLock(config, onLockCallback);
        } catch (VaultError e) {
            sendErrorResult(callbackContext, e);
        }
    }

    void onUnlock(JSONArray args, CallbackContext callbackContext) {
        Function<Void, Void> onUnlockCallback = (Void unused) -> {
            // Each unlock sends an empty OK while keeping the callback, so the same listener hears
            // every later unlock too.
            sendEmptyResult(callbackContext, true);
            return null;
        };
        try {
            IdentityVaultConfig config = getConfig(args);
            vaultManager.onUnlock(config, onUnlockCallback);
        } catch (VaultError e) {
            sendErrorResult(callbackContext, e);
        }
    }

    void onError(JSONArray args, CallbackContext callbackContext) {

        Function<ErrorCallbackArgs, Void> onErrorCallback = input -> {
            // The error payload is sent as an ERROR result with the callback kept, and is routed
            // by the vault key carried in the input, not by the context captured here. When no
            // context is stored for that key, the error is dropped.
            PluginResult pluginResult = new PluginResult(PluginResult.Status.ERROR, input.error);
            pluginResult.setKeepCallback(true);
            CallbackContext context = errorCallbacks.get(input.vaultKey);
            if (context != null) {
                context.sendPluginResult(pluginResult);
            }
            return null;
        };
        try {
            IdentityVaultConfig config = getConfig(args);
            // Stored before the manager registration, because the callback looks the context up
            // when it fires.
            errorCallbacks.put(config.key, callbackContext);
            vaultManager.onError(config, onErrorCallback);
        } catch (VaultError e) {
            sendErrorResult(callbackContext, e);
        }
    }

    void requestBiometricPrompt(JSONArray args, CallbackContext callbackContext) {
        biometricCallbackContext = callbackContext; // Note we will need to clear the instance var too.

        try {
            IdentityVaultConfig config = getConfig(args);
            // The prompt activity is started on the UI thread with the vault key as the "key"
            // extra. Its outcome arrives in onActivityResult under REQUEST_CODE_BIOMETRIC.
            cordova.getActivity().runOnUiThread(() -> {
                Intent intent = new Intent(this.cordova.getActivity().getApplicationContext(), BiometricPromptActivity.class);
                intent.putExtra("key", config.key);
                this.cordova.startActivityForResult(this, intent, REQUEST_CODE_BIOMETRIC);
            });
        } catch (VaultError e) {
            sendErrorResult(callbackContext, e);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.d("IV", "in onActivityResult");
        Log.d("IV", "requestCode: " + requestCode);
        Log.d("IV", "REQUEST_CODE_BIOMETRIC: " + REQUEST_CODE_BIOMETRIC);
        Log.d("IV", "resultCode: " + resultCode);
        Log.d("IV", "Activity.RESULT_OK: " + Activity.RESULT_OK);
        Log.d("IV", "Intent data is null: " + (data == null));

        // Results for other request codes are ignored here apart from the debug logging above.
        if (requestCode == REQUEST_CODE_BIOMETRIC) {
            if (resultCode == Activity.RESULT_OK) {
                // RESULT_OK carries no payload; the pending caller receives an empty success.
                sendEmptyResult(biometricCallbackContext);
            } else {
                String errorJSON = "";
                try {
                    // A null data intent raises a NullPointerException, and a string that is not
                    // valid JSON raises a JSONException. Both are reported as VaultErrors that
                    // include the exception text.
                    errorJSON = data.getStringExtra("errorJson");
                    JSONObject errorObj = new JSONObject(errorJSON);
                    // The activity's serialized error object is passed through unchanged as the
                    // error result.
                    sendErrorResult(biometricCallbackContext, errorObj);
                } catch (NullPointerException e) {
                    e.printStackTrace();
                    sendErrorResult(biometricCallbackContext, new VaultError("VaultPlugin.onActivityResult, " + e));
                } catch (JSONException e) {
                    e.printStackTrace();
                    System.out.println(errorJSON);
                    sendErrorResult(biometricCallbackContext, new VaultError("VaultPlugin.onActivityResult, " + e));
                }
            }
            // Cleared after any biometric result, so a later stray result cannot answer a finished
            // request.
            biometricCallbackContext = null;
        }
    }

    //
    // Private API
    //

    /**
     * Validator function for extracting IdentityVaultConfig from plugin arguments passed from device
     *
     * @param args JSONArray of arguments passed into the plugin from the web
     */
    private IdentityVaultConfig getConfig(JSONArray args) throws InvalidArgumentsError {
        // args[0] must be a JSON object; the IdentityVaultConfig constructor may also throw a
        // JSONException when a property is absent.
        try {
            JSONObject configJSON = args.getJSONObject(0);
            return new IdentityVaultConfig(configJSON);
        } catch (JSONException e) {
            String msg = e.getLocalizedMessage();
            // Example: the message "No value for key" becomes "Config object is missing the
            // required 'key' property." followed by a docs reference. Any other JSON message is
            // passed on unchanged.
            if (msg.contains("No value for ")) {
                msg = msg.replace("No value for ", "");
                msg = String.format("Config object is missing the required '%s' property. [Docs: https://ionic.io/docs/identity-vault/interfaces/identityvaultconfig]", msg);
            } else {
                msg = e.getLocalizedMessage();
            }
            throw new InvalidArgumentsError(msg);
        }
    }

    /**
     * Sends error to callback.
     */
    private void sendErrorResult(CallbackContext callbackCtx, VaultError err) {
        // Every VaultError passing through here is logged at ERROR, including the original
        // mismatch error before its replacement is sent.
        IVLogger.log(err.getLocalizedMessage(), IVLogType.ERROR);

        if (err instanceof MismatchedDeviceSecurityVault) {
            try {
                // A mismatched device-security vault is migrated first. The vault is then told its
                // credentials are invalidated, and that error is thrown so the catch sends it
                // instead of the original.
                vaultManager.migrateDeviceSecurityVault(((MismatchedDeviceSecurityVault) err).config);

                // after migrating, the vault's credentials are reported as invalidated
                // instead of the original error
                VaultBase vault = VaultManager.getVault(((MismatchedDeviceSecurityVault) err).config.key);

                if (vault != null){
                    vault.handleError(new InvalidatedCredentialsError());
                }

                throw new InvalidatedCredentialsError();
            } catch (VaultError e) {
                // send any error thrown during migration, or the invalidated credentials error
                sendErrorResult(callbackCtx, e);
                return;
            }
        }

        // VaultErrors.toJSON builds the error payload. Not keeping the callback ends it, which
        // also closes any event listener whose callback reached this point.
        final JSONObject errorWithMetadata = VaultErrors.toJSON(err);
        PluginResult pluginResult = new PluginResult(PluginResult.Status.ERROR, errorWithMetadata);
        pluginResult.setKeepCallback(false);
        callbackCtx.sendPluginResult(pluginResult);
    }

    /**
     * Sends JSONObject as error to callback. Mostly used for sending back serialized `JSVaultError` objects.
     */
    private void sendErrorResult(CallbackContext callbackCtx, JSONObject err) {
        try {
            // The message field is logged when present; when it is absent, the JSON lookup failure
            // is logged at DEBUG and the error is still sent.
            IVLogger.log(err.getString("message"), IVLogType.ERROR);
        } catch (JSONException e) {
            IVLogger.log(e.getLocalizedMessage(), IVLogType.DEBUG);
        }
        PluginResult pluginResult = new PluginResult(PluginResult.Status.ERROR, err);
        pluginResult.setKeepCallback(false);
        callbackCtx.sendPluginResult(pluginResult);
    }

    private void sendEmptyResult(CallbackContext callbackCtx) {
        // One-shot form: the callback closes after this result.
        this.sendEmptyResult(callbackCtx, false);
    }

    private void sendEmptyResult(CallbackContext callbackCtx, Boolean keepCallback) {
        // An OK result with a null string payload, which the web side receives as an empty
        // success.
        PluginResult result = new PluginResult(PluginResult.Status.OK, (String) null);
        result.setKeepCallback(keepCallback);
        callbackCtx.sendPluginResult(result);
    }

    private void sendResult(CallbackContext callbackCtx, String jsonResult) {
        // One-shot form of the send below.
        this.sendResult(callbackCtx, jsonResult, false);
    }

    private void sendResult(CallbackContext callbackCtx, String jsonResult, Boolean keepCallback) {
        // The string is sent as a plain string payload; callers such as getVaultConfig pass JSON
        // already serialized.
        PluginResult result = new PluginResult(PluginResult.Status.OK, jsonResult);
        result.setKeepCallback(keepCallback);
        callbackCtx.sendPluginResult(result);
    }

    private <T> T getPositionalArg(JSONArray args, int idx, String argName) throws InvalidArgumentsError {
        // isNull is true both for an index past the end and for an explicit JSON null. Example:
        // args of length 2 read at index 2 for "value" throws "value missing".
        if(args.isNull(idx)){
            throw new InvalidArgumentsError(argName + " missing");
        }
        // The cast is unchecked; the real type check happens at the caller's assignment, so a
        // wrong type surfaces there as a ClassCastException.
        return (T) args.opt(idx);
    }
}
