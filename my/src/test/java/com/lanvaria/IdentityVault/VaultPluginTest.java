/*
 * Exercises VaultPlugin and IdentityVaultPlugin end to end through the page's cordova.exec
 * messages. The tests cover storing and reading values, locking and unlocking, export and import,
 * changes of vault type, config and lock listeners, background timeouts and the biometric unlock
 * of a device-security vault. Each test launches a new page and names its vault by a key of its
 * own, so the stored preferences of one vault do not collide with another's. cordova waits for the
 * answer, while send only posts and returns the callback id. That is how the tests register
 * listeners and later read their latest notification with answerTo.
 */
package com.lanvaria.IdentityVault;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Looper;

import com.ralbetro.my.CapacitorPage;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowBiometricPrompt;

@RunWith(RobolectricTestRunner.class)
public class VaultPluginTest {

    /**
     * Builds a CustomPasscode vault config; passing the same object to every call keeps the
     * plug-in addressing one vault by its key.
     */
    private static JSONObject config(String key) throws Exception {
        return new JSONObject().put("key", key).put("type", "CustomPasscode");
    }

    @Test
    public void valueSetIsReadBackAndALockedVaultOpensOnlyWithItsPasscode() throws Exception {
        CapacitorPage page = CapacitorPage.launch();
        JSONObject config = config("locking");
        // setup comes first, and the passcode is set before the first value is stored.
        page.cordova("VaultPlugin", "setup", config);
        page.cordova("VaultPlugin", "setCustomPasscode", config, "1234");
        page.cordova("VaultPlugin", "setValue", config, "token", "abc");
        assertEquals("abc", CapacitorPage.messageOf(page.cordova("VaultPlugin", "getValue", config, "token")));
        // A vault stored before its empty flag was kept
        page.activity.getSharedPreferences(page.activity.getPackageName() + ".IdentityVault.locking.values", 0).edit().remove("isEmpty").commit();
        // With the isEmpty flag removed from the vault's preferences file, isEmpty must still
        // answer "false" for a vault that holds a value.
        assertEquals("false", CapacitorPage.messageOf(page.cordova("VaultPlugin", "isEmpty", config)));

        page.cordova("VaultPlugin", "lock", config);
        assertEquals("true", CapacitorPage.messageOf(page.cordova("VaultPlugin", "isLocked", config)));
        // While the vault is locked, getValue fails: its callbackFromNative answer has success
        // false and an error code of 1.
        String read = page.send("VaultPlugin", "getValue", config, "token");
        String locked = page.answerTo(read);
        assertTrue(locked.startsWith("cordova.callbackFromNative('" + read + "',false,"));
        assertEquals(1, ((JSONObject) CapacitorPage.messageOf(locked)).getInt("code"));

        // The passcode is supplied again before unlock, after which getValue returns the stored
        // value.
        page.cordova("VaultPlugin", "setCustomPasscode", config, "1234");
        page.cordova("VaultPlugin", "unlock", config);
        assertEquals("abc", CapacitorPage.messageOf(page.cordova("VaultPlugin", "getValue", config, "token")));
    }

    @Test
    public void exportThenImportIntoAClearedVaultRestoresTheValues() throws Exception {
        CapacitorPage page = CapacitorPage.launch();
        JSONObject config = config("moving");
        page.cordova("VaultPlugin", "setup", config);
        page.cordova("VaultPlugin", "setCustomPasscode", config, "0000");
        page.cordova("VaultPlugin", "setValue", config, "a", "1");
        page.cordova("VaultPlugin", "setValue", config, "b", "2");
        // exported holds the whole callbackFromNative answer; messageOf below takes the exported
        // data out of it to pass to importVault.
        String exported = page.cordova("VaultPlugin", "exportVault", config);

        // After clear the vault must report empty, and the passcode is set again before anything
        // is imported into it.
        page.cordova("VaultPlugin", "clear", config);
        assertEquals("true", CapacitorPage.messageOf(page.cordova("VaultPlugin", "isEmpty", config)));
        page.cordova("VaultPlugin", "setCustomPasscode", config, "0000");
        page.cordova("VaultPlugin", "importVault", config, CapacitorPage.messageOf(exported));
        assertEquals("1", CapacitorPage.messageOf(page.cordova("VaultPlugin", "getValue", config, "a")));
        assertEquals("2", CapacitorPage.messageOf(page.cordova("VaultPlugin", "getValue", config, "b")));
    }

    @Test
    public void aVaultWhoseDataItsTypeCannotReadStaysLockedAndKeepsTheData() throws Exception {
        CapacitorPage page = CapacitorPage.launch();
        JSONObject config = config("retyped");
        page.cordova("VaultPlugin", "setup", config);
        page.cordova("VaultPlugin", "setCustomPasscode", config, "1234");
        page.cordova("VaultPlugin", "setValue", config, "token", "abc");

        // Same key, other type: addressed as DeviceSecurity, the vault must fail reads with code 3
        // and report locked.
        JSONObject device = new JSONObject().put("key", "retyped").put("type", "DeviceSecurity");
        page.cordova("VaultPlugin", "setup", device);
        assertEquals(3, ((JSONObject) CapacitorPage.messageOf(page.cordova("VaultPlugin", "getValue", device, "token"))).getInt("code"));
        assertEquals("true", CapacitorPage.messageOf(page.cordova("VaultPlugin", "isLocked", device)));
        page.cordova("VaultPlugin", "setValue", device, "token", "xyz");

        // Setting the original type up again with its passcode must still read abc, so the xyz
        // write did not replace the stored data.
        page.cordova("VaultPlugin", "setup", config);
        page.cordova("VaultPlugin", "setCustomPasscode", config, "1234");
        assertEquals("abc", CapacitorPage.messageOf(page.cordova("VaultPlugin", "getValue", config, "token")));
    }

    @Test
    public void aConfigListenerHearsEveryChange() throws Exception {
        CapacitorPage page = CapacitorPage.launch();
        JSONObject config = config("changing");
        page.cordova("VaultPlugin", "setup", config);
        // The listener call is only sent, and its callback id is kept so that later notifications
        // can be read.
        String onChange = page.send("VaultPlugin", "onConfigChanged", config);
        // JSONObject.put returns the same object, so config itself changes, and after the second
        // update lockAfterBackgrounded is 2000.
        page.cordova("VaultPlugin", "updateConfig", config.put("lockAfterBackgrounded", 1000));
        page.cordova("VaultPlugin", "updateConfig", config.put("lockAfterBackgrounded", 2000));
        // answerTo returns the latest evaluated script that names the id, so the check sees the
        // second update: success true, Cordova status 1 (OK), carrying 2000.
        String heard = page.answerTo(onChange);
        assertTrue(heard.contains("'" + onChange + "',true,1,") && heard.contains("2000"));
    }

    @Test
    public void unknownActionAndBadConfigAreErrors() throws Exception {
        CapacitorPage page = CapacitorPage.launch();
        String unknown = page.cordova("VaultPlugin", "frobnicate", config("x"));
        // An unknown action answers success false with Cordova status 9 (ERROR) and a message that
        // names the action.
        assertTrue(unknown.contains(",false,9,") && unknown.contains("Method not found: frobnicate"));
        // A config without a key answers an error with code 2.
        String missingKey = page.cordova("VaultPlugin", "setup", new JSONObject().put("type", "CustomPasscode"));
        assertTrue(missingKey.contains("missing the required 'key' property") && missingKey.contains("\"code\":2"));

        // getOrCreate answers success for a config object; given a plain string it answers error
        // code 2, the same code as the missing key.
        assertTrue(page.cordova("IdentityVaultPlugin", "getOrCreate", new JSONObject()).contains(",true,1,"));
        assertEquals(2, ((JSONObject) CapacitorPage.messageOf(page.cordova("IdentityVaultPlugin", "getOrCreate", "vault"))).getInt("code"));
    }

    @Test
    public void aVaultLeftInTheBackgroundPastItsTimeIsLockedOnResumeAndItsListenerHearsTheTimeout() throws Exception {
        CapacitorPage page = CapacitorPage.launch();
        // lockAfterBackgrounded is 1, so the 5 ms spent paused below goes past it.
        JSONObject config = config("timing").put("lockAfterBackgrounded", 1);
        page.cordova("VaultPlugin", "setup", config);
        page.cordova("VaultPlugin", "setCustomPasscode", config, "1234");
        page.cordova("VaultPlugin", "setValue", config, "token", "abc");
        // onLock is registered before the app goes to the background, so the lock that follows the
        // resume can be heard.
        String onLock = page.send("VaultPlugin", "onLock", config);

        page.controller.pause();
        Thread.sleep(5);
        page.controller.resume();
        // appResumed is posted as the page posts it, after which the onLock listener is expected
        // to have been notified.
        page.send("VaultPlugin", "appResumed", config);
        String heard = page.answerTo(onLock);
        // The answer ends with keepCallback true, so the listener stays registered; its message is
        // a JSON string whose timeout is true.
        assertTrue(heard.endsWith(",true);"));
        assertEquals(true, new JSONObject((String) CapacitorPage.messageOf(heard)).getBoolean("timeout"));
        assertEquals("true", CapacitorPage.messageOf(page.cordova("VaultPlugin", "isLocked", config)));
    }

    @Test
    public void aDeviceSecurityVaultLockedOnAStrongDeviceOpensThroughTheBiometricPrompt() throws Exception {
        CapacitorPage page = CapacitorPage.launch();
        // Declares a hardware-backed keystore, the strong-device condition this test runs under.
        shadowOf(page.activity.getPackageManager()).setSystemFeature(PackageManager.FEATURE_HARDWARE_KEYSTORE, true);
        JSONObject config = new JSONObject().put("key", "device").put("type", "DeviceSecurity").put("deviceSecurityType", "Biometrics");
        page.cordova("VaultPlugin", "setup", config);
        page.cordova("VaultPlugin", "setValue", config, "token", "abc");
        page.cordova("VaultPlugin", "lock", config);
        assertEquals(1, ((JSONObject) CapacitorPage.messageOf(page.cordova("VaultPlugin", "getValue", config, "token"))).getInt("code"));

        // requestBiometricPrompt starts BiometricPromptActivity for a result, and the test builds
        // it from the recorded intent.
        String prompt = page.send("VaultPlugin", "requestBiometricPrompt", config);
        ShadowActivity.IntentForResult started = page.startedForResult();
        BiometricPromptActivity activity = Robolectric.buildActivity(BiometricPromptActivity.class, started.intent).setup().get();
        // The prompt's callbacks run on an executor that posts to the main handler, so the looper
        // is idled both before and after the simulated success.
        shadowOf(Looper.getMainLooper()).idle();
        // A successful prompt must leave the activity with RESULT_OK; once that result is handed
        // back, the vault opens and getValue returns abc.
        ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());

        shadowOf(page.activity).receiveResult(started.intent, shadowOf(activity).getResultCode(), shadowOf(activity).getResultIntent());
        assertTrue(page.answerTo(prompt).contains(",true,1,"));
        assertEquals("abc", CapacitorPage.messageOf(page.cordova("VaultPlugin", "getValue", config, "token")));
    }

    @Test
    public void aDeviceSecurityVaultSetUpAgainForAnotherTypeTellsItsErrorListenerAndKeepsItsListeners() throws Exception {
        CapacitorPage page = CapacitorPage.launch();
        // Sets up a DeviceSecurity vault of type SystemPasscode, which the setup with Biometrics
        // below changes.
        JSONObject config = new JSONObject().put("key", "migrated").put("type", "DeviceSecurity").put("deviceSecurityType", "SystemPasscode");
        page.cordova("VaultPlugin", "setup", config);
        page.cordova("VaultPlugin", "setValue", config, "token", "abc");
        // Three listeners are registered with send, and their ids are read after the vault is set
        // up again.
        String onError = page.send("VaultPlugin", "onError", config);
        String onLock = page.send("VaultPlugin", "onLock", config);
        String onUnlock = page.send("VaultPlugin", "onUnlock", config);

        // Setting the vault up again with another deviceSecurityType must notify onError with
        // status 9 and error code 3.
        page.send("VaultPlugin", "setup", config.put("deviceSecurityType", "Biometrics"));
        assertTrue(page.answerTo(onError).contains("'" + onError + "',false,9,[{\"code\":3,"));
        // The listeners registered before the new setup must still hear the unlock on setValue and
        // the lock after it.
        page.send("VaultPlugin", "setValue", config, "token", "abc");
        assertTrue(page.answerTo(onUnlock).contains("'" + onUnlock + "',true,1,"));
        page.send("VaultPlugin", "lock", config);
        assertTrue(page.answerTo(onLock).contains("'" + onLock + "',true,1,"));
    }
}
