/*
 * Exposes addToWallet to the Capacitor web layer: the call's data goes to CapacitorPassToWallet as
 * JSON text, and the string it returns is parsed into the resolve value.
 */
package com.ralbetro.my.plugins.passtowallet;

import com.getcapacitor.JSObject;
import com.getcapacitor.Plugin;
import com.getcapacitor.PluginCall;
import com.getcapacitor.PluginMethod;
import com.getcapacitor.annotation.CapacitorPlugin;

import org.json.JSONException;

@CapacitorPlugin(name = "CapacitorPassToWallet")
public class CapacitorPassToWalletPlugin extends Plugin {

    private final CapacitorPassToWallet implementation = new CapacitorPassToWallet();

    @PluginMethod
    public void addToWallet(PluginCall call) {
        // Resolves with the options the page passed, as the implementation returns them.
        try {
            call.resolve(new JSObject(implementation.addToWallet(call.getData().toString())));
        } catch (JSONException e) {
            // A returned string that is not valid JSON rejects the call with the parse error's
            // message.
            call.reject(e.getMessage());
        }
    }
}
