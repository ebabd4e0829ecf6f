/*
 * Drives the app's start through SplashActivity under Robolectric, against an ApiStandInServer
 * that is fresh for each test. Whether the customer is sent home to MainActivity or to the
 * preferences wizard depends on the wizardCompleted preference on the server. The wizard's result
 * is fed back to the splash by hand with receiveResult. Load and save failures are caused by
 * signing in with a token the server does not know, and they show panels offering retry or log
 * out. Navigation is posted with a delay on the main looper, so the helpers wait for a future task
 * to appear and then advance the clock 1500 ms.
 */
package com.ralbetro.moreapp.splash;

import static com.ralbetro.moreapp.ScreenTestSupport.waitFor;

import static com.ralbetro.moreapp.ScreenTestSupport.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;

import com.google.gson.JsonParser;
import com.ralbetro.matchandmore.app.R;
import com.ralbetro.moreapp.authentication.AccountAuthenticator;
import com.ralbetro.moreapp.authentication.LoginActivity;
import com.ralbetro.moreapp.ScreenTestSupport;
import com.ralbetro.moreapp.main.MainActivity;
import com.ralbetro.moreapp.stub.ApiStandInServer;
import com.ralbetro.moreapp.utility.PreferenceStore;
import com.ralbetro.moreapp.wizard.PreferencesWizardActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;

/** The app's start, through the real SplashActivity and its Dagger graph, against the API stand-in. */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    /**
     * A separate server per test keeps customers and preferences from leaking between tests.
     */
    private ApiStandInServer server;

    @Before
    public void startServer() throws Exception {
        server = ScreenTestSupport.startServer();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void aSignedOutCustomerSeesTheLoginPanelAndSignInOpensTheLoginScreen() {
        // Nobody is signed in here, so the splash shows the login panel instead of loading.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(View.VISIBLE, splash.findViewById(R.id.splash_login).getVisibility());
        splash.findViewById(R.id.txt_login).performClick();

        // The login screen is started for a result, so it appears as a for-result start.
        ShadowActivity.IntentForResult login = shadowOf(splash).getNextStartedActivityForResult();
        assertEquals(LoginActivity.class.getName(), login.intent.getComponent().getClassName());
        // Building LoginActivity from the captured intent checks that the intent really opens a
        // usable login screen.
        Activity loginScreen = Robolectric.buildActivity(LoginActivity.class, login.intent).setup().get();
        assertTrue(loginScreen.findViewById(R.id.button_login).isShown());
    }

    @Test
    public void aCustomerWhoFinishedTheWizardGoesHomeAfterTheSplashDelay() {
        String token = server.addCustomer();
        // With wizardCompleted true on the server, the splash skips the wizard and heads home.
        server.setPreferences(token, JsonParser.parseString("{\"wizardCompleted\":{\"value\":true}}").getAsJsonObject());
        signIn(token);

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        waitFor(SplashActivityTest::aDelayedTaskIsWaiting);

        // Nothing has started yet, because the navigation is still waiting out its delay.
        assertNull(shadowOf(splash).peekNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void aCustomerWhoHasNotFinishedTheWizardAnswersItAndTheAnswersAreSaved() {
        // A new customer has no wizardCompleted preference, so the splash opens the wizard.
        String token = server.addCustomer();
        signIn(token);

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        waitOutTheSplashDelay();
        ShadowActivity.IntentForResult wizard = shadowOf(splash).getNextStartedActivityForResult();
        assertEquals(PreferencesWizardActivity.class.getName(), wizard.intent.getComponent().getClassName());

        PreferencesWizardActivity wizardScreen = Robolectric.buildActivity(PreferencesWizardActivity.class, wizard.intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        wizardScreen.findViewById(R.id.button_notifications_allow).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(wizardScreen.isFinishing());
        // receiveResult hands the wizard's result code and data to the splash, which then saves
        // the answers.
        shadowOf(splash).receiveResult(wizard.intent, shadowOf(wizardScreen).getResultCode(), shadowOf(wizardScreen).getResultIntent());

        // The save is asynchronous, so this polls until the server has the preference.
        waitFor(() -> server.preferencesOf(token).has("wizardCompleted"));
        assertTrue(server.preferencesOf(token).getAsJsonObject("wizardCompleted").get("value").getAsBoolean());
        // Allowing notifications in the wizard is saved as acceptPushNotifications set to true.
        assertTrue(server.preferencesOf(token).getAsJsonObject("acceptPushNotifications").get("value").getAsBoolean());
        // After the save, the splash waits its delay again before going home.
        waitOutTheSplashDelay();
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void leavingTheWizardWithoutAnsweringClosesTheApp() {
        signIn(server.addCustomer());
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        waitOutTheSplashDelay();
        ShadowActivity.IntentForResult wizard = shadowOf(splash).getNextStartedActivityForResult();

        PreferencesWizardActivity wizardScreen = Robolectric.buildActivity(PreferencesWizardActivity.class, wizard.intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // Backing out gives RESULT_CANCELED, and on that result the splash finishes the app.
        wizardScreen.onBackPressed();
        assertEquals(Activity.RESULT_CANCELED, shadowOf(wizardScreen).getResultCode());
        shadowOf(splash).receiveResult(wizard.intent, shadowOf(wizardScreen).getResultCode(), shadowOf(wizardScreen).getResultIntent());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void aFailedLoadShowsTheCannotLaunchPanelAndRetryLoadsAgain() {
        String token = server.addCustomer();
        server.setPreferences(token, JsonParser.parseString("{\"wizardCompleted\":{\"value\":true}}").getAsJsonObject());
        // The real customer gets wizardCompleted so the retry can go home, but the unknown token
        // makes the first load fail.
        signIn("a-token-the-server-does-not-know");

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        View error = splash.findViewById(R.id.cannot_launch_app_error);
        waitFor(() -> error.getVisibility() == View.VISIBLE);

        // Switching to the real token before the retry is what lets the second load succeed.
        signIn(token);
        splash.findViewById(R.id.cannot_launch_app_error_retry).performClick();
        // Retry hides the error panel at once, before any reply arrives.
        assertFalse(error.isShown());
        waitOutTheSplashDelay();
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aFailedSaveOffersRetryAndLogOutWhichOpensTheLoginScreen() {
        String token = server.addCustomer();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // Starts the login for a result, which is answered below with RESULT_OK as a finished
        // login would be.
        splash.findViewById(R.id.txt_login).performClick();
        signIn(token);
        AccountManager accountManager = AccountManager.get(splash);
        // An account of the app's type is added so that log out has one to remove, as the
        // assertion further down checks.
        accountManager.addAccountExplicitly(new Account("jane@example.com", AccountAuthenticator.ACCOUNT_TYPE), null, null);
        shadowOf(splash).receiveResult(shadowOf(splash).getNextStartedActivityForResult().intent, Activity.RESULT_OK, null);
        waitOutTheSplashDelay();
        ShadowActivity.IntentForResult wizard = shadowOf(splash).getNextStartedActivityForResult();
        Intent answers = new Intent().putExtra("com.ralbetro.moreapp.wizard.PREFERENCES", "{\"wizardCompleted\":{\"value\":true}}");

        // Switching to an unknown token after the wizard has opened makes only the save fail.
        signIn("a-token-the-server-does-not-know");
        shadowOf(splash).receiveResult(wizard.intent, Activity.RESULT_OK, answers);
        View error = splash.findViewById(R.id.preferences_update_error);
        waitFor(() -> error.getVisibility() == View.VISIBLE);
        assertFalse(splash.findViewById(R.id.splash_login).isShown());
        splash.findViewById(R.id.update_preferences_error_retry_button).performClick();
        // The token is still unknown, so the retry fails again and the panel stays shown.
        waitFor(() -> error.getVisibility() == View.VISIBLE);
        // Neither save reached the server.
        assertFalse(server.preferencesOf(token).has("wizardCompleted"));

        splash.findViewById(R.id.update_preferences_error_log_out_button).performClick();
        // Runs the click debouncer's re-enable, whose flag is shared by every test's later clicks.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(error.isShown());
        assertFalse(RuntimeEnvironment.getApplication().getSharedPreferences("moreapp", Context.MODE_PRIVATE)
                .getBoolean(PreferenceStore.USER_LOGGED_IN, false));
        // Log out removes the app's accounts and clears the signed-in flag before reopening the
        // login screen for a result.
        assertEquals(0, accountManager.getAccountsByType(AccountAuthenticator.ACCOUNT_TYPE).length);
        assertEquals(LoginActivity.class.getName(), shadowOf(splash).getNextStartedActivityForResult().intent.getComponent().getClassName());
    }

    /** Lets the server's answer arrive, then the splash's navigation delay pass. */
    private static void waitOutTheSplashDelay() {
        // First waits until the reply has queued the delayed navigation, then advances past that
        // 1500 ms delay.
        waitFor(SplashActivityTest::aDelayedTaskIsWaiting);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
    }

    /** The splash's navigation waits out its delay on the main looper. */
    private static boolean aDelayedTaskIsWaiting() {
        // A next task scheduled later than the current uptime means delayed work is queued; before
        // the server answers there is none.
        return shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime().toMillis() > SystemClock.uptimeMillis();
    }

}
