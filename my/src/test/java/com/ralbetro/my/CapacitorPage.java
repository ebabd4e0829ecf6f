package com.ralbetro.my;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;

import com.getcapacitor.MessageHandler;

import org.json.JSONArray;
import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

/**
 * The web page's side of the bridge, for tests and the start: launches the app's launcher activity as
 * Android would, on a device whose system WebView is installed, and calls plug-ins as {@code @capacitor/core}
 * does, with a message to the bridge's JavaScript interface; the answer is what the bridge then sends to the page.
 */
public final class CapacitorPage {

    private static final String FROM_NATIVE = "window.Capacitor.fromNative(";

    public final Activity activity;
    private final ShadowWebView webView;
    private int callbackIds;

    private CapacitorPage(Activity activity) {
        this.activity = activity;
        this.webView = shadowOf(((MainActivity) activity).getBridge().getWebView());
    }

    public static CapacitorPage launch() throws Exception {
        PackageInfo systemWebView = new PackageInfo();
        systemWebView.packageName = "com.google.android.webview";
        systemWebView.versionName = "120.0.6099.230";
        ShadowWebView.setCurrentWebViewPackage(systemWebView);

        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        return new CapacitorPage(Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get());
    }

    public String loadedUrl() {
        return webView.getLastLoadedUrl();
    }

    /** The message that {@code Capacitor.Plugins.<pluginId>.<methodName>(options)} posts. */
    public String message(String pluginId, String methodName, JSONObject options) throws Exception {
        return new JSONObject().put("callbackId", String.valueOf(++callbackIds)).put("pluginId", pluginId)
                .put("methodName", methodName).put("options", options).toString();
    }

    /** Posts the message to the bridge and returns the answer that the bridge sends back to the page for it. */
    public JSONObject post(String message) throws Exception {
        String callbackId = new JSONObject(message).getString("callbackId");
        ((MessageHandler) webView.getJavascriptInterface("androidBridge")).postMessage(message);
        long end = System.currentTimeMillis() + 10_000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            String js = webView.getLastEvaluatedJavascript();
            if (js != null && js.startsWith(FROM_NATIVE)) {
                JSONObject answer = new JSONObject(js.substring(FROM_NATIVE.length(), js.length() - 1));
                if (callbackId.equals(answer.getString("callbackId"))) {
                    return answer;
                }
            }
            Thread.sleep(10);
        }
        throw new AssertionError("no answer to " + message);
    }

    public JSONObject call(String pluginId, String methodName, JSONObject options) throws Exception {
        return post(message(pluginId, methodName, options));
    }

    /**
     * What {@code cordova.exec(service, action, args)} posts for a Cordova plug-in, and the answer that Cordova
     * then evaluates in the page: {@code cordova.callbackFromNative('<id>', success, status, [message], keep)}.
     */
    public String cordova(String service, String action, JSONArray args) throws Exception {
        String callbackId = service + (++callbackIds);
        ((MessageHandler) webView.getJavascriptInterface("androidBridge")).postMessage(new JSONObject().put("type", "cordova")
                .put("callbackId", callbackId).put("service", service).put("action", action).put("actionArgs", args.toString()).toString());
        long end = System.currentTimeMillis() + 10_000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            String js = webView.getLastEvaluatedJavascript();
            if (js != null && js.contains("'" + callbackId + "'")) {
                return js;
            }
            Thread.sleep(10);
        }
        throw new AssertionError("no answer to " + service + "." + action);
    }
}
