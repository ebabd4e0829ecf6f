package com.lanvaria.IdentityVault;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Looper;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowBiometricPrompt;

@RunWith(RobolectricTestRunner.class)
public class VaultPluginTest {

    private static JSONObject config(String key) throws Exception {
        return new JSONObject().put("key", key).put("type", "CustomPasscode");
    }

    @Test
    public void valueSetIsReadBackAndALockedVaultOpensOnlyWithItsPasscode() throws Exception {
        PageCalls page = new PageCalls();
        JSONObject config = config("locking");
        page.call("VaultPlugin", "setup", config);
        page.call("VaultPlugin", "setCustomPasscode", config, "1234");
        page.call("VaultPlugin", "setValue", config, "token", "abc");
        assertEquals("abc", PageCalls.message(page.call("VaultPlugin", "getValue", config, "token")));

        page.call("VaultPlugin", "lock", config);
        assertEquals("true", PageCalls.message(page.call("VaultPlugin", "isLocked", config)));
        String read = page.send("VaultPlugin", "getValue", config, "token");
        String locked = page.answerTo(read);
        assertTrue(locked.startsWith("cordova.callbackFromNative('" + read + "',false,"));
        assertEquals(1, ((JSONObject) PageCalls.message(locked)).getInt("code"));

        page.call("VaultPlugin", "setCustomPasscode", config, "1234");
        page.call("VaultPlugin", "unlock", config);
        assertEquals("abc", PageCalls.message(page.call("VaultPlugin", "getValue", config, "token")));
    }

    @Test
    public void exportThenImportIntoAClearedVaultRestoresTheValues() throws Exception {
        PageCalls page = new PageCalls();
        JSONObject config = config("moving");
        page.call("VaultPlugin", "setup", config);
        page.call("VaultPlugin", "setCustomPasscode", config, "0000");
        page.call("VaultPlugin", "setValue", config, "a", "1");
        page.call("VaultPlugin", "setValue", config, "b", "2");
        String exported = page.call("VaultPlugin", "exportVault", config);

        page.call("VaultPlugin", "clear", config);
        assertEquals("true", PageCalls.message(page.call("VaultPlugin", "isEmpty", config)));
        page.call("VaultPlugin", "setCustomPasscode", config, "0000");
        page.call("VaultPlugin", "importVault", config, PageCalls.message(exported));
        assertEquals("1", PageCalls.message(page.call("VaultPlugin", "getValue", config, "a")));
        assertEquals("2", PageCalls.message(page.call("VaultPlugin", "getValue", config, "b")));
    }

    @Test
    public void unknownActionAndBadConfigAreErrors() throws Exception {
        PageCalls page = new PageCalls();
        String unknown = page.call("VaultPlugin", "frobnicate", config("x"));
        assertTrue(unknown.contains(",false,9,") && unknown.contains("Method not found: frobnicate"));
        String missingKey = page.call("VaultPlugin", "setup", new JSONObject().put("type", "CustomPasscode"));
        assertTrue(missingKey.contains("missing the required 'key' property") && missingKey.contains("\"code\":2"));

        assertTrue(page.call("IdentityVaultPlugin", "getOrCreate", new JSONObject()).contains(",true,1,"));
        assertEquals(2, ((JSONObject) PageCalls.message(page.call("IdentityVaultPlugin", "getOrCreate", "vault"))).getInt("code"));
    }

    @Test
    public void aVaultLeftInTheBackgroundPastItsTimeIsLockedOnResumeAndItsListenerHearsTheTimeout() throws Exception {
        PageCalls page = new PageCalls();
        JSONObject config = config("timing").put("lockAfterBackgrounded", 1);
        page.call("VaultPlugin", "setup", config);
        page.call("VaultPlugin", "setCustomPasscode", config, "1234");
        page.call("VaultPlugin", "setValue", config, "token", "abc");
        String onLock = page.send("VaultPlugin", "onLock", config);

        page.controller.pause();
        Thread.sleep(5);
        page.controller.resume();
        page.send("VaultPlugin", "appResumed", config);
        String heard = page.answerTo(onLock);
        assertTrue(heard.endsWith(",true);"));
        assertEquals(true, new JSONObject((String) PageCalls.message(heard)).getBoolean("timeout"));
        assertEquals("true", PageCalls.message(page.call("VaultPlugin", "isLocked", config)));
    }

    @Test
    public void aDeviceSecurityVaultLockedOnAStrongDeviceOpensThroughTheBiometricPrompt() throws Exception {
        PageCalls page = new PageCalls();
        shadowOf(page.activity.getPackageManager()).setSystemFeature(PackageManager.FEATURE_HARDWARE_KEYSTORE, true);
        JSONObject config = new JSONObject().put("key", "device").put("type", "DeviceSecurity").put("deviceSecurityType", "Biometrics");
        page.call("VaultPlugin", "setup", config);
        page.call("VaultPlugin", "setValue", config, "token", "abc");
        page.call("VaultPlugin", "lock", config);
        assertEquals(1, ((JSONObject) PageCalls.message(page.call("VaultPlugin", "getValue", config, "token"))).getInt("code"));

        String prompt = page.send("VaultPlugin", "requestBiometricPrompt", config);
        ShadowActivity.IntentForResult started = null;
        for (int i = 0; i < 250 && started == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            started = shadowOf(page.activity).getNextStartedActivityForResult();
        }
        BiometricPromptActivity activity = Robolectric.buildActivity(BiometricPromptActivity.class, started.intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());

        shadowOf(page.activity).receiveResult(started.intent, shadowOf(activity).getResultCode(), shadowOf(activity).getResultIntent());
        assertTrue(page.answerTo(prompt).contains(",true,1,"));
        assertEquals("abc", PageCalls.message(page.call("VaultPlugin", "getValue", config, "token")));
    }
}
