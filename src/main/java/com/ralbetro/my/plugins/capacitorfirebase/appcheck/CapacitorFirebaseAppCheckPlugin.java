/*
 * Exposes two Capacitor plugin methods backed by the shared FirebaseAppCheck instance.
 * initializeAppCheck installs a provider factory, debug or Play Integrity depending on the call's
 * debug flag, and always resolves with a success flag. getAppCheckToken asks that instance for a
 * token asynchronously and resolves with the token and its expiry, or rejects on failure.
 */
package com.ralbetro.my.plugins.capacitorfirebase.appcheck;

import android.util.Log;

import com.getcapacitor.JSObject;
import com.getcapacitor.Plugin;
import com.getcapacitor.PluginCall;
import com.getcapacitor.PluginMethod;
import com.getcapacitor.annotation.CapacitorPlugin;
import com.google.firebase.appcheck.FirebaseAppCheck;
import com.google.firebase.appcheck.debug.DebugAppCheckProviderFactory;
import com.google.firebase.appcheck.playintegrity.PlayIntegrityAppCheckProviderFactory;

@CapacitorPlugin(
		name = "CapacitorFirebaseAppCheck")
public class CapacitorFirebaseAppCheckPlugin extends Plugin {
	@PluginMethod()
	public void initializeAppCheck(PluginCall call) {
		JSObject res = new JSObject();
		try {
			// A missing debug option defaults to false, so Play Integrity is installed.
			Boolean isDebug = call.getBoolean("debug", false);

			FirebaseAppCheck firebaseAppCheck = FirebaseAppCheck.getInstance();
			if (isDebug) {
				Log.d("AppCheck", "Appcheck is using debug settings");
				firebaseAppCheck.installAppCheckProviderFactory(
						DebugAppCheckProviderFactory.getInstance());
			} else {
				Log.d("AppCheck", "Using play integrity as an AppCheck provider");
				firebaseAppCheck.installAppCheckProviderFactory(
						PlayIntegrityAppCheckProviderFactory.getInstance());
			}

			res.put("success", true);
			call.resolve(res);
		} catch (Exception | Error e) {
			Log.e("AppCheckInitialization", String.valueOf(e.getMessage()));
			// Failures still resolve rather than reject, so callers must check the success flag.
			res.put("success", false);
			call.resolve(res);
		}
	}

	@PluginMethod()
	public void getAppCheckToken(PluginCall call) {
		FirebaseAppCheck instance = FirebaseAppCheck.getInstance();
		// Passing false lets Firebase return a cached, unexpired token instead of forcing a
		// refresh.
		instance.getAppCheckToken(false).addOnSuccessListener(appCheckToken -> {
			JSObject res = new JSObject();
			// Expiry is epoch time in milliseconds.
			long exp = appCheckToken.getExpireTimeMillis();
			String token = appCheckToken.getToken();

			res.put("token", token);
			res.put("exp", exp);

			Log.i("TokenSuccess", "Successfully generated token with expiry: " + exp);

			call.resolve(res);
		}).addOnFailureListener(exc -> {
			Log.e("AppCheckGetToken", String.valueOf(exc.getMessage()));
			call.reject(exc.getMessage());
		});
	}
}
