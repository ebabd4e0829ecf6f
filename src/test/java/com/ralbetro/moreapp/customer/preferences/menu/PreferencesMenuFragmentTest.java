package com.ralbetro.moreapp.customer.preferences.menu;

import static com.ralbetro.moreapp.ScreenTestSupport.snackbarTexts;
import static com.ralbetro.moreapp.ScreenTestSupport.waitForDialog;
import static com.ralbetro.moreapp.ScreenTestSupport.currentScreen;
import static com.ralbetro.moreapp.ScreenTestSupport.findText;
import static com.ralbetro.moreapp.ScreenTestSupport.show;
import static com.ralbetro.moreapp.ScreenTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ralbetro.matchandmore.app.R;
import com.ralbetro.moreapp.customer.preferences.clubs.MyClubsPreferencesFragment;
import com.ralbetro.moreapp.ScreenTestSupport;
import com.ralbetro.moreapp.customer.preferences.notifications.NotificationsPreferencesFragment;
import com.ralbetro.moreapp.main.MainActivity;
import com.ralbetro.moreapp.stub.XmasClubEndpoints;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The preferences menu in MainActivity, its screens and the Christmas saver club, against the API stand-in. */
@RunWith(RobolectricTestRunner.class)
public class PreferencesMenuFragmentTest {

    private ScreenTestSupport support;

    @Before
    public void setUp() throws Exception {
        support = new ScreenTestSupport();
        support.server.setPreferences(support.token, JsonParser.parseString("{\"wizardCompleted\":{\"value\":true},"
                + "\"acceptPushNotifications\":{\"value\":true},\"marketingOptIn\":{\"value\":false},"
                + "\"personalisedOffersOptIn\":{\"value\":true}}").getAsJsonObject());
    }

    @After
    public void tearDown() {
        support.stop();
    }

    private static void tapMenuRow(MainActivity activity, int position) {
        // findViewHolderForAdapterPosition returns null until the list has laid that row out, so
        // the test waits for it before clicking.
        RecyclerView menu = currentScreen(activity).requireView().findViewById(R.id.recycler_view);
        waitFor(() -> menu.findViewHolderForAdapterPosition(position) != null);
        menu.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    private static MainActivity openNotifications() {
        MainActivity activity = show(new PreferencesMenuFragment());
        tapMenuRow(activity, 0);
        // Waits for both the fragment swap and its switches to exist, because the switch values
        // come from the server after the screen is shown.
        waitFor(() -> currentScreen(activity) instanceof NotificationsPreferencesFragment
                && activity.findViewById(R.id.preference_accept_push_notifications) != null);
        return activity;
    }

    private JsonObject serverPreferences() {
        return support.server.preferencesOf(support.token);
    }

    @Test
    public void theNotificationsScreenShowsTheServersValuesAndSavesASwitchedOffOne() {
        MainActivity activity = openNotifications();
        SwitchCompat push = activity.findViewById(R.id.preference_accept_push_notifications);
        assertTrue(push.isChecked());
        assertFalse(((SwitchCompat) activity.findViewById(R.id.preference_marketing_opt_in)).isChecked());
        assertTrue(((SwitchCompat) activity.findViewById(R.id.preference_personalised_offers_opt_in)).isChecked());

        // Turning push off saves it and shows the confirmation snackbar. wizardCompleted is still
        // true afterwards, so the save did not wipe the other keys.
        push.performClick();
        waitFor(() -> snackbarTexts(activity.getWindow().getDecorView()).contains(activity.getString(R.string.preference_updated)));
        assertFalse(serverPreferences().getAsJsonObject("acceptPushNotifications").get("value").getAsBoolean());
        assertTrue(serverPreferences().getAsJsonObject("wizardCompleted").get("value").getAsBoolean());
        assertFalse(((SwitchCompat) activity.findViewById(R.id.preference_accept_push_notifications)).isChecked());

        // Back returns to the menu. Its view being non-null means the menu was drawn again before
        // its header text is searched for.
        activity.onBackPressed();
        waitFor(() -> currentScreen(activity) instanceof PreferencesMenuFragment && currentScreen(activity).getView() != null);
        assertNotNull(findText(activity.getWindow().getDecorView(), "Manage preferences", true));
    }

    @Test
    public void aFailedSaveShowsTheFailureAndKeepsTheOldValue() {
        MainActivity activity = openNotifications();
        // With the customer gone the next save fails. The switch must fall back to unchecked, the
        // value it had before the tap.
        support.server.removeCustomer(support.token);

        ((SwitchCompat) activity.findViewById(R.id.preference_marketing_opt_in)).performClick();
        waitFor(() -> snackbarTexts(activity.getWindow().getDecorView()).contains(activity.getString(R.string.preference_update_failed)));
        assertFalse(((SwitchCompat) activity.findViewById(R.id.preference_marketing_opt_in)).isChecked());
    }

    @Test
    public void aCustomerOutsideTheChristmasClubJoinsItFromTheDialogAndGetsTheClubsScreen() {
        MainActivity activity = show(new PreferencesMenuFragment());
        tapMenuRow(activity, 1);
        AlertDialog dialog = (AlertDialog) waitForDialog();
        // Opening the row only shows the join dialog, and membership stays NONE. Only the positive
        // button joins, after which the clubs screen opens and membership is MEMBER.
        assertEquals(XmasClubEndpoints.NONE, support.server.xmasClub.membership(support.token));

        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> currentScreen(activity) instanceof MyClubsPreferencesFragment
                && activity.findViewById(R.id.preference_xmas_saver_redemption) != null);
        assertEquals(XmasClubEndpoints.MEMBER, support.server.xmasClub.membership(support.token));
    }

    @Test
    public void aMemberWhoseClubIsLockedIsToldAndAFailedLoadShowsTheRetrievalError() {
        // A LOCKED member gets a dialog instead of the clubs screen.
        support.server.xmasClub.setMembership(support.token, XmasClubEndpoints.LOCKED);
        MainActivity activity = show(new PreferencesMenuFragment());
        tapMenuRow(activity, 1);
        waitForDialog();
        assertFalse(currentScreen(activity) instanceof MyClubsPreferencesFragment);
        ShadowDialog.getLatestDialog().dismiss();

        // Removing the customer and showing a new menu makes the preferences load fail, which
        // shows the retrieval-error snackbar.
        support.server.removeCustomer(support.token);
        MainActivity failed = show(new PreferencesMenuFragment());
        waitFor(() -> snackbarTexts(failed.getWindow().getDecorView()).contains(failed.getString(R.string.preferences_retrieval_error)));
    }
}
