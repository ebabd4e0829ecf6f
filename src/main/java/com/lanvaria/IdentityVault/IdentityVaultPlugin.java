/*
 * Takes plugin calls from JavaScript and handles a single action, getOrCreate. That action checks
 * that the first argument is a JSON object and then sends an empty OK result. Any other action, or
 * an invalid argument, gets an error result built by IdentityVaultErrors.toJSON, and every result
 * is sent with keepCallback false.
 */
package com.lanvaria.IdentityVault;

import android.util.Log;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaInterface;
import org.apache.cordova.CordovaPlugin;
import org.apache.cordova.CordovaWebView;
import org.apache.cordova.PluginResult;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class IdentityVaultPlugin extends CordovaPlugin {

  @Override
  public void initialize(CordovaInterface cordova, CordovaWebView webView) {
    super.initialize(cordova, webView);
  }

  @Override
  public void onStop() {
    super.onStop();
  }

  @Override
  public boolean execute(String action, JSONArray args, CallbackContext callbackContext) {
    // Stays true even for unknown actions, because those are answered with an error result rather
    // than rejected by returning false.
    boolean hasExecutedAction = true;

    switch (action) {
      case "getOrCreate":
        getOrCreate(args, callbackContext);
        break;
      default:
        sendErrorResult(callbackContext, new IdentityVaultError("Method not found: " + action));
        break;
    }
    return hasExecutedAction;
  }


  private void getOrCreate(JSONArray args, CallbackContext callbackContext) {
    try {
      // The returned object is discarded. The call serves only to check args[0], and its failure
      // is sent back through sendErrorResult.
      this.getJSONArgs(args);

      Log.i("TESTING", "THIS IS THE getOrCreate FUNCTION CALL.");
      sendEmptyResult(callbackContext);
    } catch (IdentityVaultError e) {
      sendErrorResult(callbackContext, e);
    }
  }

  private JSONObject getJSONArgs(JSONArray args) throws IdentityVaultInvalidArgumentsError {
    try {
      return args.getJSONObject(0);
    } catch (JSONException e) {
      String localizedMessage = e.getLocalizedMessage();
      // A JSONException message such as "No value for foo" becomes a message naming the missing
      // property "foo"; any other message is passed through unchanged.
      if (localizedMessage.contains("No value for ")) {
        String property = localizedMessage.replace("No value for ", "");
        String detailedMessage = String.format("Config object is missing the required '%s' property. [Docs: https://ionic.io/docs/identity-vault/interfaces/identityvaultconfig]", property);
        throw new IdentityVaultInvalidArgumentsError(detailedMessage);
      } else {
        throw new IdentityVaultInvalidArgumentsError(e.getLocalizedMessage());
      }
    }
  }


  private void sendErrorResult(CallbackContext callbackContext, IdentityVaultError identityVaultError) {
    JSONObject msgJSON = IdentityVaultErrors.toJSON(identityVaultError);
    PluginResult pluginResult = new PluginResult(PluginResult.Status.ERROR, msgJSON);
    pluginResult.setKeepCallback(false);
    callbackContext.sendPluginResult(pluginResult);
  }

  private void sendEmptyResult(CallbackContext callbackContext) {
    sendEmptyResult(callbackContext, false);
  }

  /**
   * The one-argument overload passes false, so the callback is released after this empty OK
   * result.
   */
  private void sendEmptyResult(CallbackContext callbackContext, Boolean keepCallback) {
    PluginResult pluginResult = new PluginResult(PluginResult.Status.OK, (String) null);
    pluginResult.setKeepCallback(keepCallback);
    callbackContext.sendPluginResult(pluginResult);
  }

}
