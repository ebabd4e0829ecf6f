package com.lanvaria.IdentityVault;

import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageInfo;
import android.os.Looper;
import android.webkit.WebView;

import com.ralbetro.my.MainActivity;
import com.ralbetro.my.stub.SoftwareAndroidKeyStore;

import org.json.JSONArray;
import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowWebView;

/**
 * The page's side of the bridge in tests: starts MainActivity as Android would, sends
 * cordova.exec(service, action, args) as Capacitor's JavaScript posts it to the bridge's
 * "androidBridge" interface, and reads the answer that Cordova evaluates in the WebView.
 */
final class PageCalls {
    final ActivityController<MainActivity> controller;
    final MainActivity activity;
    private final ShadowWebView webView;
    private int nextCallbackId;

    PageCalls() {
        // Each page starts a new app process: the plug-ins' process-wide state starts empty.
        StateStore.isBioAuth.clear();
        Device.device = null;
        SoftwareAndroidKeyStore.install();
        PackageInfo webViewPackage = new PackageInfo();
        webViewPackage.packageName = "com.google.android.webview";
        webViewPackage.versionName = "120.0.6099.230";
        ShadowWebView.setCurrentWebViewPackage(webViewPackage);
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        WebView view = activity.getBridge().getWebView();
        webView = shadowOf(view);
    }

    /** Sends the call and returns its callback id; the answer is read with answerTo. */
    String send(String service, String action, Object... args) throws Exception {
        String callbackId = service + (++nextCallbackId);
        JSONObject message = new JSONObject()
            .put("type", "cordova")
            .put("callbackId", callbackId)
            .put("service", service)
            .put("action", action)
            .put("actionArgs", new JSONArray(args).toString());
        Object bridge = webView.getJavascriptInterface("androidBridge");
        bridge.getClass().getMethod("postMessage", String.class).invoke(bridge, message.toString());
        return callbackId;
    }

    /** The JavaScript that Cordova evaluated to answer the call: cordova.callbackFromNative('id',success,status,[message],keep). */
    String answerTo(String callbackId) throws InterruptedException {
        for (int i = 0; i < 250; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            String js = webView.getLastEvaluatedJavascript();
            if (js != null && js.contains("'" + callbackId + "'")) {
                return js;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("no answer to " + callbackId);
    }

    String call(String service, String action, Object... args) throws Exception {
        return answerTo(send(service, action, args));
    }

    /** The message that an answer carries: a String, a JSONObject or JSONArray, or JSONObject.NULL. */
    static Object message(String answer) throws Exception {
        return new JSONArray(answer.substring(answer.indexOf(",[") + 1, answer.lastIndexOf("],") + 1)).get(0);
    }
}
