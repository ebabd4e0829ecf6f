/*
 * Drives DevicePlugin through the Cordova bridge of a freshly launched app and checks two things:
 * the privacy screen, and the error answers of the non-vault biometric prompt. Each test launches
 * through CapacitorPage, which clears the process-wide plug-in state, so no test sees another's
 * state. Robolectric records an activity that the plug-in starts for a result but does not run it.
 * So each test builds that activity from the recorded intent and drives it. It then hands the
 * result code and intent back to the page activity with receiveResult before it reads the answer.
 */
package com.lanvaria.IdentityVault;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.hardware.biometrics.BiometricManager;
import android.os.Looper;
import android.view.WindowManager;

import com.ralbetro.my.CapacitorPage;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBiometricManager;
import org.robolectric.shadows.ShadowBiometricPrompt;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class DevicePluginTest {

    @Test
    public void hideScreenOnBackgroundSecuresThePausedWindowAndCoversTheRecentAppsScreen() throws Exception {
        CapacitorPage page = CapacitorPage.launch();
        page.cordova("DevicePlugin", "setHideScreenOnBackground", true, false);
        // isHideScreenOnBackgroundEnabled answers a bare true, which messageOf takes out of the
        // argument array of the callbackFromNative answer.
        assertEquals(true, CapacitorPage.messageOf(page.cordova("DevicePlugin", "isHideScreenOnBackgroundEnabled")));

        // Pausing must set FLAG_SECURE on the window and resuming must clear it, which the mask
        // test on the flags checks both ways.
        page.controller.pause();
        assertTrue((page.activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_SECURE) != 0);
        page.controller.resume();
        assertEquals(0, page.activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_SECURE);

        // The broadcast carries the reason recentapps and is limited to this app's package by
        // setPackage; idling the main looper delivers it before the dialog is checked.
        page.activity.sendBroadcast(new Intent("android.intent.action.CLOSE_SYSTEM_DIALOGS").putExtra("reason", "recentapps").setPackage(page.activity.getPackageName()));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowDialog.getLatestDialog() instanceof PrivacyScreenDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // A pause followed by a resume must dismiss the cover dialog again.
        page.controller.pause().resume();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void cancellingTheBiometricPromptAnswersTheUserCancelledError() throws Exception {
        CapacitorPage page = CapacitorPage.launch();
        ((ShadowBiometricManager) Shadow.extract(page.activity.getSystemService(BiometricManager.class))).setCanAuthenticate(true);
        // send returns the callback id at once; the answer arrives only after the started
        // activity's result is handed back below.
        String callbackId = page.send("DevicePlugin", "showBiometricPrompt", new JSONObject().put("androidBiometricsPromptTitle", "Sign in"));
        ShadowActivity.IntentForResult started = page.startedForResult();
        assertEquals(NonVaultBiometricPromptActivity.class.getName(), started.intent.getComponent().getClassName());

        // The prompt activity is built here from the recorded intent; idling runs whatever it
        // posted to the main looper before the error is simulated.
        NonVaultBiometricPromptActivity prompt = Robolectric.buildActivity(NonVaultBiometricPromptActivity.class, started.intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // Simulates the user cancelling, which must finish the prompt with RESULT_CANCELED.
        ShadowBiometricPrompt.authenticateCurrentSessionWithError(android.hardware.biometrics.BiometricPrompt.BIOMETRIC_ERROR_USER_CANCELED, "Cancelled");
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(prompt.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(prompt).getResultCode());

        // Handing the result back lets the plug-in answer the pending call with success false and
        // a code equal to DeviceUserCanceledAuthError's.
        shadowOf(page.activity).receiveResult(started.intent, shadowOf(prompt).getResultCode(), shadowOf(prompt).getResultIntent());
        String answer = page.answerTo(callbackId);
        assertTrue(answer.startsWith("cordova.callbackFromNative('" + callbackId + "',false,"));
        assertEquals(new DeviceUserCanceledAuthError().getErrorCode(), ((JSONObject) CapacitorPage.messageOf(answer)).getInt("code"));

        // Back pressed on the prompt's screen ends it with no result intent.
        String again = page.send("DevicePlugin", "showBiometricPrompt", new JSONObject().put("androidBiometricsPromptTitle", "Sign in"));
        ShadowActivity.IntentForResult second = page.startedForResult();
        NonVaultBiometricPromptActivity left = Robolectric.buildActivity(NonVaultBiometricPromptActivity.class, second.intent).setup().get();
        // No authentication ran, so the expected code falls back to DeviceError's.
        left.onBackPressed();
        shadowOf(page.activity).receiveResult(second.intent, shadowOf(left).getResultCode(), shadowOf(left).getResultIntent());
        assertEquals(new DeviceError().getErrorCode(), ((JSONObject) CapacitorPage.messageOf(page.answerTo(again))).getInt("code"));
    }
}
