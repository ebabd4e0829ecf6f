package com.ralbetro.moreapp.christmassavers;

import static com.ralbetro.moreapp.ScreenTestSupport.currentScreen;
import static com.ralbetro.moreapp.ScreenTestSupport.show;
import static com.ralbetro.moreapp.ScreenTestSupport.tap;
import static com.ralbetro.moreapp.ScreenTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.ralbetro.matchandmore.app.R;
import com.ralbetro.moreapp.main.MainActivity;
import com.ralbetro.moreapp.ScreenTestSupport;
import com.ralbetro.moreapp.mypoints.shared.transactions.redemption.RedemptionTransactionsFragment;
import com.ralbetro.moreapp.onetimepasscode.OneTimePasscodeActivity;
import com.ralbetro.moreapp.stub.PointsEndpoints;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/** The Christmas saver club screen: redeeming its balance through the one-time passcode. */
@RunWith(RobolectricTestRunner.class)
public class ChristmasSaversFragmentTest {

    private ScreenTestSupport support;

    @Before
    public void setUp() throws Exception {
        support = new ScreenTestSupport();
    }

    @After
    public void tearDown() {
        support.stop();
    }

    /** The passcode screen that the activity started, past home's own requests. */
    private static ShadowActivity.IntentForResult passcodeScreenStarted(MainActivity activity) {
        // A one-element array lets the lambda hand its match out. Each poll takes the next started
        // activity off the shadow's queue, so intents from home's own requests are read and
        // dropped until the passcode screen's one appears. Once it is found, later polls return
        // true without replacing it.
        ShadowActivity.IntentForResult[] passcode = new ShadowActivity.IntentForResult[1];
        waitFor(() -> {
            ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
            if (started != null && started.intent.getComponent() != null
                    && started.intent.getComponent().getClassName().equals(OneTimePasscodeActivity.class.getName())) {
                passcode[0] = started;
            }
            return passcode[0] != null;
        });
        return passcode[0];
    }

    @Test
    public void redeemingTheSavingsAsksForAPasscodeFirstAndThenGoesThrough() {
        // A seeded balance of 30,000 shows as £30. Taking £2 later leaves 28,000, so one pound is
        // 1,000 balance units.
        support.server.points.setBalance(support.token, PointsEndpoints.CHRISTMAS_SAVER, 30_000);
        MainActivity activity = show(new ChristmasSaversFragment());
        TextView description = activity.findViewById(R.id.christmas_saver_card_description);
        waitFor(() -> description.getText().length() > 0);
        assertEquals("£30", ((TextView) activity.findViewById(R.id.christmas_saver_balance)).getText().toString());

        tap(activity.findViewById(R.id.more_points_request_fivers_button));
        tap(activity.findViewById(R.id.increment));
        tap(activity.findViewById(R.id.increment));
        assertEquals("£2", ((TextView) activity.findViewById(R.id.redemption_value)).getText().toString());
        tap(activity.findViewById(R.id.redeem_button));
        ShadowActivity.IntentForResult passcode = passcodeScreenStarted(activity);
        // Nothing has been taken before the passcode step: the balance is still the full 30,000.
        assertEquals(30_000, support.server.points.balance(support.token, PointsEndpoints.CHRISTMAS_SAVER));

        OneTimePasscodeActivity passcodeScreen = Robolectric.buildActivity(OneTimePasscodeActivity.class, passcode.intent).setup().get();
        waitFor(() -> ((TextView) passcodeScreen.findViewById(R.id.otp_description_info)).getText().toString().startsWith("The passcode goes to "));
        tap(passcodeScreen.findViewById(R.id.otp_request_button));
        String deviceId = RuntimeEnvironment.getApplication().getSharedPreferences("moreapp", Context.MODE_PRIVATE)
                .getString("otp_device_id", null);
        waitFor(() -> support.server.points.otp.codeFor(support.token, deviceId) != null);
        waitFor(() -> ((TextView) passcodeScreen.findViewById(R.id.otp_description_title)).getText().toString().startsWith("We sent a passcode to "));
        ((EditText) passcodeScreen.findViewById(R.id.otp_access_code_field)).setText(support.server.points.otp.codeFor(support.token, deviceId));
        tap(passcodeScreen.findViewById(R.id.otp_continue_button));
        waitFor(passcodeScreen::isFinishing);
        // The passcode screen's result is passed to MainActivity by hand. Only after that does the
        // redemption go through: £2 takes 2,000 units, leaving 28,000.
        shadowOf(activity).receiveResult(passcode.intent, shadowOf(passcodeScreen).getResultCode(), null);

        waitFor(() -> support.server.points.balance(support.token, PointsEndpoints.CHRISTMAS_SAVER) == 28_000);
        // The history link must open the redemption list, and that list must hold exactly the one
        // redemption just made.
        tap(activity.findViewById(R.id.transaction_history));
        assertTrue(currentScreen(activity) instanceof RedemptionTransactionsFragment);
        RecyclerView redemptions = activity.findViewById(R.id.transactions_list);
        waitFor(() -> redemptions.getAdapter().getItemCount() == 1);
        assertEquals(Activity.RESULT_OK, shadowOf(passcodeScreen).getResultCode());
    }

    @Test
    public void editClubDetailsTellsHowTheDetailsAreChanged() {
        MainActivity activity = show(new ChristmasSaversFragment());
        tap(activity.findViewById(R.id.edit_club_details));

        // The dialog is read straight after the tap, with no wait, so it must already be showing
        // once the click returns.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(activity.getString(R.string.christmas_saver_dialog_message),
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
    }
}
