/*
 * Tests the one-time passcode activity against the server held by ScreenTestSupport, with the
 * activity opened with the KEY_OTP_FRAGMENT extra and idled in setUp. requestCode taps request,
 * waits for the code field, and reads the device id the app kept in the "moreapp" preferences,
 * then asks the server for the code it issued to that token and device. submit types a code and
 * taps continue. The server's own code finishes the activity with RESULT_OK; wrong codes mark the
 * field, and enough of them lock the account.
 */
package com.ralbetro.moreapp.onetimepasscode;

import static com.ralbetro.moreapp.ScreenTestSupport.tap;
import static com.ralbetro.moreapp.ScreenTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ralbetro.matchandmore.app.R;
import com.ralbetro.moreapp.stub.OtpEndpoints;
import com.ralbetro.moreapp.ScreenTestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The one-time passcode flow against the API stand-in, which makes and checks the codes. */
@RunWith(RobolectricTestRunner.class)
public class OneTimePasscodeActivityTest {

    private ScreenTestSupport support;
    private OneTimePasscodeActivity activity;

    @Before
    public void setUp() throws Exception {
        // Supplies the server and the customer token that requestCode reads; tearDown stops it.
        support = new ScreenTestSupport();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OneTimePasscodeActivity.class)
                .putExtra("KEY_OTP_FRAGMENT", true);
        activity = Robolectric.buildActivity(OneTimePasscodeActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @After
    public void tearDown() {
        support.stop();
    }

    /** Asks for a code and returns the one the server sent. */
    private String requestCode() {
        tap(activity.findViewById(R.id.otp_request_button));
        waitFor(() -> activity.findViewById(R.id.otp_access_code_field).getVisibility() == View.VISIBLE);
        // The server keys each code by token and device id, so the id the app saved is needed to
        // read the right one.
        String deviceId = RuntimeEnvironment.getApplication().getSharedPreferences("moreapp", Context.MODE_PRIVATE)
                .getString("otp_device_id", null);
        return support.server.points.otp.codeFor(support.token, deviceId);
    }

    private void submit(String code) {
        ((EditText) activity.findViewById(R.id.otp_access_code_field)).setText(code);
        tap(activity.findViewById(R.id.otp_continue_button));
    }

    private static String wrong(String code) {
        // Always differs from the real code: 111111 unless that is the code, in which case 222222.
        return code.equals("111111") ? "222222" : "111111";
    }

    @Test
    public void theServersCodeEndsTheFlowDone() {
        submit(requestCode());

        waitFor(activity::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }

    @Test
    public void aWrongCodeIsMarkedOnTheFieldAndRepeatedOnesLockTheAccount() {
        String code = requestCode();
        EditText field = activity.findViewById(R.id.otp_access_code_field);
        submit(wrong(code));
        waitFor(() -> field.getError() != null);
        assertEquals(activity.getString(R.string.otp_access_code_error), field.getError().toString());
        assertFalse(activity.isFinishing());

        // Starts at 1 because one wrong code was already sent, so the total reaches
        // MAX_FAILED_ATTEMPTS; with a limit of 3, this sends 2 more.
        for (int attempt = 1; attempt < OtpEndpoints.MAX_FAILED_ATTEMPTS; attempt++) {
            submit(wrong(code));
        }
        waitFor(() -> activity.findViewById(R.id.otp_locked_account_label) != null);
        // The lock label is the plural string formatted with 30.
        assertEquals(activity.getString(R.string.otp_time_to_unlock_label_with_plural, "30"),
                ((TextView) activity.findViewById(R.id.otp_locked_account_label)).getText().toString());

        tap(activity.findViewById(R.id.otp_locked_account_button));
        // Dismissing the lock ends the flow with RESULT_CANCELED, not RESULT_OK.
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
    }
}
