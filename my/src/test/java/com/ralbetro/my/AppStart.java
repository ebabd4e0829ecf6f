package com.ralbetro.my;

import org.apache.cordova.ConfigXmlParser;
import org.apache.cordova.PluginEntry;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * The Capacitor app's start (README): launches its launcher activity from the manifest as Android would,
 * prints the Cordova services that res/xml/config.xml maps, then calls each registered Capacitor plug-in's
 * methods as the page's JavaScript does (a message to the bridge's JavaScript interface) and prints what the
 * bridge sends back to the page, with the app's log. Its name keeps it out of the test run.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        ShadowLog.stream = System.out; // the app's log, as logcat shows it
        CapacitorPage page = CapacitorPage.launch();
        System.out.println("Screen: " + page.activity.getClass().getName() + ", page: " + page.loadedUrl());
        ConfigXmlParser cordovaConfig = new ConfigXmlParser();
        cordovaConfig.parse(page.activity);
        for (PluginEntry entry : cordovaConfig.getPluginEntries()) {
            System.out.println("Cordova service " + entry.service + ": " + entry.pluginClass);
        }

        send(page, page.message("CapacitorInsets", "top", new JSONObject()));
        send(page, page.message("CapacitorFirebaseAppCheck", "getAppCheckToken", new JSONObject()));
        send(page, page.message("CapacitorFirebaseAppCheck", "initializeAppCheck", new JSONObject().put("debug", true)));
        send(page, page.message("CapacitorFirebaseAppCheck", "getAppCheckToken", new JSONObject()));
        send(page, page.message("CapacitorPassToWallet", "addToWallet", new JSONObject().put("base64", "UEtQQVNT")));

        JSONObject vault = new JSONObject().put("key", "start").put("type", "CustomPasscode");
        cordova(page, "VaultPlugin", "setup", vault);
        cordova(page, "VaultPlugin", "setCustomPasscode", vault, "1234");
        cordova(page, "VaultPlugin", "setValue", vault, "greeting", "hello");
        cordova(page, "VaultPlugin", "lock", vault);
        cordova(page, "VaultPlugin", "getValue", vault, "greeting");
        cordova(page, "VaultPlugin", "setCustomPasscode", vault, "1234");
        cordova(page, "VaultPlugin", "getValue", vault, "greeting");
        cordova(page, "DevicePlugin", "getBiometricStrengthLevel");
        cordova(page, "DevicePlugin", "isHideScreenOnBackgroundEnabled");
    }

    private static void cordova(CapacitorPage page, String service, String action, Object... args) throws Exception {
        System.out.println("page -> cordova.exec(" + service + ", " + action + ", " + new JSONArray(args) + ")");
        System.out.println("bridge -> " + page.cordova(service, action, args));
    }

    private static void send(CapacitorPage page, String message) throws Exception {
        System.out.println("page -> androidBridge.postMessage(" + message + ")");
        System.out.println("bridge -> window.Capacitor.fromNative(" + page.post(message) + ")");
    }
}
