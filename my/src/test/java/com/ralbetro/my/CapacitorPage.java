package com.ralbetro.my;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;

import com.getcapacitor.MessageHandler;
import com.lanvaria.IdentityVault.Device;
import com.lanvaria.IdentityVault.StateStore;
import com.ralbetro.my.stub.SoftwareAndroidKeyStore;

import org.json.JSONArray;
import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowWebView;

/**
 * The web page's side of the bridge, for tests and the start: launches the app's launcher activity as
 * Android would, on a device whose system WebView is installed, and calls plug-ins as {@code @capacitor/core}
 * does, with a message to the bridge's JavaScript interface; the answer is what the bridge then sends to the page.
 */
public final class CapacitorPage {

    private static final String FROM_NATIVE = "window.Capacitor.fromNative(";

    public final ActivityController<? extends Activity> controller;
    public final Activity activity;
    private final ShadowWebView webView;
    private int callbackIds;

    private CapacitorPage(ActivityController<? extends Activity> controller) {
        this.controller = controller;
        this.activity = controller.get();
        this.webView = shadowOf(((MainActivity) activity).getBridge().getWebView());
    }

    public static CapacitorPage launch() throws Exception {
        // Each launch starts a new app process: the plug-ins' process-wide state starts empty.
        StateStore.isBioAuth.clear();
        Device.device = null;
        SoftwareAndroidKeyStore.install();
        PackageInfo systemWebView = new PackageInfo();
        systemWebView.packageName = "com.google.android.webview";
        systemWebView.versionName = "120.0.6099.230";
        ShadowWebView.setCurrentWebViewPackage(systemWebView);

        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        return new CapacitorPage(Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup());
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

    /** Posts what {@code cordova.exec(service, action, args)} posts for a Cordova plug-in; returns its callback id. */
    public String send(String service, String action, Object... args) throws Exception {
        String callbackId = service + (++callbackIds);
        ((MessageHandler) webView.getJavascriptInterface("androidBridge")).postMessage(new JSONObject().put("type", "cordova")
                .put("callbackId", callbackId).put("service", service).put("action", action).put("actionArgs", new JSONArray(args).toString()).toString());
        return callbackId;
    }

    /**
     * The answer that Cordova evaluates in the page for the call with this callback id:
     * {@code cordova.callbackFromNative('<id>', success, status, [message], keep)}.
     */
    public String answerTo(String callbackId) throws Exception {
        long end = System.currentTimeMillis() + 10_000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            String js = webView.getLastEvaluatedJavascript();
            if (js != null && js.contains("'" + callbackId + "'")) {
                return js;
            }
            Thread.sleep(10);
        }
        throw new AssertionError("no answer to " + callbackId);
    }

    public String cordova(String service, String action, Object... args) throws Exception {
        return answerTo(send(service, action, args));
    }

    /** The message that a Cordova answer carries: a String, a JSONObject or JSONArray, or JSONObject.NULL. */
    public static Object messageOf(String answer) throws Exception {
        return new JSONArray(answer.substring(answer.indexOf(",[") + 1, answer.lastIndexOf("],") + 1)).get(0);
    }

    /** The activity that a plug-in started for a result, once its start has run on the UI thread. */
    public ShadowActivity.IntentForResult startedForResult() throws Exception {
        long end = System.currentTimeMillis() + 10_000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
            if (started != null) {
                return started;
            }
            Thread.sleep(10);
        }
        throw new AssertionError("no activity started for a result");
    }
}
