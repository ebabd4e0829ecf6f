package com.ralbetro.moreapp.authentication;

import static com.ralbetro.moreapp.ScreenTestSupport.enableButterKnifeClicks;
import static com.ralbetro.moreapp.ScreenTestSupport.waitForDialog;
import static com.ralbetro.moreapp.ScreenTestSupport.waitFor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.accounts.IAccountAuthenticator;
import android.accounts.IAccountAuthenticatorResponse;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.gson.JsonParser;
import com.ralbetro.matchandmore.app.R;
import com.ralbetro.moreapp.main.MainActivity;
import com.ralbetro.moreapp.ScreenTestSupport;
import com.ralbetro.moreapp.splash.SplashActivity;
import com.ralbetro.moreapp.stub.ApiStandInServer;
import com.ralbetro.moreapp.stub.LoginEndpoints;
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
import java.util.ArrayList;
import java.util.List;

/** Sign-in through the real splash and login screens and their Dagger graph, against the API stand-in. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    private ApiStandInServer server;

    @Before
    public void startServer() throws Exception {
        enableButterKnifeClicks();
        server = ScreenTestSupport.startServer();
    }

    @After
    public void stopServer() {
        // Stops the server each test started, so no account or preference seeded by one test is
        // still there for the next.
        server.stop();
    }

    @Test
    public void aNewCustomerSignsInFromTheSplashAndLandsOnTheWizard() {
        // The looper is idled so the splash finishes its start-up work before its login link is
        // clicked. The click starts the login for a result, and that same intent builds the login
        // screen, so the login runs in the flow the splash put into it.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        splash.findViewById(R.id.txt_login).performClick();
        ShadowActivity.IntentForResult login = shadowOf(splash).getNextStartedActivityForResult();
        LoginActivity loginScreen = Robolectric.buildActivity(LoginActivity.class, login.intent).setup().get();

        logIn(loginScreen, LoginEndpoints.SAMPLE_EMAIL, LoginEndpoints.SAMPLE_PASSWORD);
        waitFor(loginScreen::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(loginScreen).getResultCode());
        assertTrue(preferences().getBoolean(PreferenceStore.USER_LOGGED_IN, false));

        // The splash gets the login's OK result through its shadow. The looper clock is then
        // advanced 1500 ms so that any delayed step the splash posts in reaction has run before
        // the next started activity is read.
        shadowOf(splash).receiveResult(login.intent, Activity.RESULT_OK, null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertEquals(PreferencesWizardActivity.class.getName(),
                shadowOf(splash).getNextStartedActivityForResult().intent.getComponent().getClassName());
    }

    @Test
    public void aCustomerWhoFinishedTheWizardLandsHomeWithTheTokenKept() {
        // addLogin returns the token the server hands out on login. Storing wizardCompleted true
        // under that token is what sends this customer to MainActivity, where the first test's new
        // customer goes to the wizard.
        String token = server.login.addLogin("wendy@example.com", "wizard-done", "9826300000000001", true);
        server.setPreferences(token, JsonParser.parseString("{\"wizardCompleted\":{\"value\":true}}").getAsJsonObject());
        LoginActivity loginScreen = openLogin(LoginActivity.FlowType.NORMAL_LOGIN);

        logIn(loginScreen, "wendy@example.com", "wizard-done");
        waitFor(loginScreen::isFinishing);
        assertEquals(MainActivity.class.getName(), shadowOf(loginScreen).getNextStartedActivity().getComponent().getClassName());
        assertEquals(token, preferences().getString(PreferenceStore.ACCESS_TOKEN, null));
    }

    @Test
    public void wrongPasswordsShowLoginFailedThenTheServerRefusesForAWhile() {
        LoginActivity loginScreen = openLogin(LoginActivity.FlowType.NORMAL_LOGIN);
        // Each of three wrong passwords brings the generic failure dialog, which is dismissed and
        // the looper idled before the next try. After them even the right password is refused with
        // the too-many-requests message, and the user stays logged out.
        for (int attempt = 0; attempt < 3; attempt++) {
            logIn(loginScreen, LoginEndpoints.SAMPLE_EMAIL, "wrong-" + attempt);
            AlertDialog dialog = (AlertDialog) waitForDialog();
            assertEquals(loginScreen.getString(R.string.login_failed_message), messageOf(dialog));
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }

        logIn(loginScreen, LoginEndpoints.SAMPLE_EMAIL, LoginEndpoints.SAMPLE_PASSWORD);
        assertEquals(loginScreen.getString(R.string.too_many_log_in_requests_message), messageOf((AlertDialog) waitForDialog()));
        assertFalse(preferences().getBoolean(PreferenceStore.USER_LOGGED_IN, false));
    }

    @Test
    public void anAccountWithNoLoyaltyCardIsOfferedTheRegistrationPage() {
        // A null card number lets the credentials pass but ends in the not-a-loyalty-member
        // dialog. Its positive button opens REGISTER_URL, and no access token is kept.
        server.login.addLogin("nocard@example.com", "secret", null, true);
        LoginActivity loginScreen = openLogin(LoginActivity.FlowType.NORMAL_LOGIN);

        logIn(loginScreen, "nocard@example.com", "secret");
        AlertDialog dialog = (AlertDialog) waitForDialog();
        assertEquals(loginScreen.getString(R.string.not_loyalty_member_title), titleOf(dialog));
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        Intent page = shadowOf(loginScreen).getNextStartedActivity();
        assertEquals(LoginViewModel.REGISTER_URL, page.getDataString());
        assertNull(preferences().getString(PreferenceStore.ACCESS_TOKEN, null));
    }

    @Test
    public void cancellingAnIncompleteRegistrationDropsTheLoginOnTheServer() {
        // With false as the last argument the login ends in the registration-incomplete dialog.
        // Its negative button makes the app delete the login on the server and clear the stored
        // token; both happen asynchronously, hence the two waits.
        server.login.addLogin("halfway@example.com", "secret", "9826300000000002", false);
        LoginActivity loginScreen = openLogin(LoginActivity.FlowType.NORMAL_LOGIN);

        logIn(loginScreen, "halfway@example.com", "secret");
        AlertDialog dialog = (AlertDialog) waitForDialog();
        assertEquals(loginScreen.getString(R.string.registration_incomplete_title), titleOf(dialog));
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();

        waitFor(() -> !server.login.hasLogin("halfway@example.com"));
        waitFor(() -> preferences().getString(PreferenceStore.ACCESS_TOKEN, null) == null);
        assertFalse(preferences().getBoolean(PreferenceStore.USER_LOGGED_IN, false));
    }

    @Test
    public void aBlankOrMalformedEmailKeepsTheLoginButtonDisabled() {
        LoginActivity loginScreen = openLogin(LoginActivity.FlowType.NORMAL_LOGIN);
        View button = loginScreen.findViewById(R.id.button_login);
        ((EditText) loginScreen.findViewById(R.id.account_login_password)).setText("secret");
        assertFalse(button.isEnabled());

        EditText userName = loginScreen.findViewById(R.id.account_login_username);
        userName.setText("not-an-email");
        // The e-mail check runs when the field loses focus, so the listener is called directly
        // with hasFocus false. That is what sets the field's error text.
        userName.getOnFocusChangeListener().onFocusChange(userName, false);
        assertFalse(button.isEnabled());
        assertEquals(loginScreen.getString(R.string.invalid_email_address), userName.getError().toString());

        // Calling the click handler directly goes around the disabled button. The progress
        // indicator staying GONE shows the handler itself refuses the bad e-mail and sends no
        // request.
        loginScreen.onLoginButtonClicked();
        assertEquals(View.GONE, loginScreen.findViewById(R.id.progress_indicator).getVisibility());
    }

    @Test
    public void accountManagersAddAccountOpensTheLoginAndTheAccountExistsAfterIt() throws Exception {
        List<Bundle> results = new ArrayList<>();
        // addAccount answers with a Bundle holding an ADD_ACCOUNT login intent rather than an
        // account, recorded as results[0]. When that login finishes, a second result reaches the
        // same recorder with KEY_BOOLEAN_RESULT true, and an account named by the e-mail exists.
        authenticator().addAccount(recorder(results), AccountAuthenticator.ACCOUNT_TYPE, null, null, new Bundle());
        Intent intent = results.get(0).getParcelable(AccountManager.KEY_INTENT);
        assertEquals(LoginActivity.FlowType.ADD_ACCOUNT, LoginActivity.FlowType.getFromIntent(intent));
        LoginActivity loginScreen = Robolectric.buildActivity(LoginActivity.class, intent).setup().get();

        logIn(loginScreen, LoginEndpoints.SAMPLE_EMAIL, LoginEndpoints.SAMPLE_PASSWORD);
        waitFor(loginScreen::isFinishing);
        assertTrue(results.get(1).getBoolean(AccountManager.KEY_BOOLEAN_RESULT));
        assertEquals(LoginEndpoints.SAMPLE_EMAIL,
                AccountManager.get(loginScreen).getAccountsByType(AccountAuthenticator.ACCOUNT_TYPE)[0].name);
    }

    @Test
    public void aHeldTokenIsHandedOutAndAnExpiredOneOpensTheLoginToRenewIt() throws Exception {
        LoginActivity loginScreen = openLogin(LoginActivity.FlowType.NORMAL_LOGIN);
        logIn(loginScreen, LoginEndpoints.SAMPLE_EMAIL, LoginEndpoints.SAMPLE_PASSWORD);
        waitFor(loginScreen::isFinishing);
        AccountManager accountManager = AccountManager.get(loginScreen);
        Account account = accountManager.getAccountsByType(AccountAuthenticator.ACCOUNT_TYPE)[0];
        String token = preferences().getString(PreferenceStore.ACCESS_TOKEN, null);

        List<Bundle> results = new ArrayList<>();
        // While the token held is unexpired, getAuthToken answers straight away with the same
        // token the login stored in the preferences file.
        authenticator().getAuthToken(recorder(results), account, AccountAuthenticator.TOKEN_TYPE, new Bundle());
        assertEquals(token, results.get(0).getString(AccountManager.KEY_AUTHTOKEN));

        // An expiry one millisecond in the past makes the next request answer with a TOKEN_REFRESH
        // login intent instead of a token. Completing that login adds results[2] and moves the
        // stored expiry into the future.
        accountManager.setUserData(account, AccountAuthenticator.KEY_TOKEN_EXPIRY, String.valueOf(System.currentTimeMillis() - 1));
        authenticator().getAuthToken(recorder(results), account, AccountAuthenticator.TOKEN_TYPE, new Bundle());
        Intent intent = results.get(1).getParcelable(AccountManager.KEY_INTENT);
        assertEquals(LoginActivity.FlowType.TOKEN_REFRESH, LoginActivity.FlowType.getFromIntent(intent));
        LoginActivity renewal = Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
        logIn(renewal, LoginEndpoints.SAMPLE_EMAIL, LoginEndpoints.SAMPLE_PASSWORD);
        waitFor(renewal::isFinishing);
        assertTrue(results.get(2).getBoolean(AccountManager.KEY_BOOLEAN_RESULT));
        assertTrue(Long.parseLong(accountManager.getUserData(account, AccountAuthenticator.KEY_TOKEN_EXPIRY)) > System.currentTimeMillis());
    }

    /** The authenticator as AccountManager reaches it: through AuthenticationService's binder. */
    private static IAccountAuthenticator authenticator() {
        // Each call grants the permission and builds a new service, then reaches the authenticator
        // through the binder interface AccountManager uses. The action string is the platform's
        // authenticator intent action.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.ACCOUNT_MANAGER");
        AuthenticationService service = Robolectric.buildService(AuthenticationService.class).create().get();
        return IAccountAuthenticator.Stub.asInterface(service.onBind(new Intent("android.accounts.AccountAuthenticator")));
    }

    /** An AccountManager response that keeps each result the authenticator sends. */
    private static IAccountAuthenticatorResponse recorder(List<Bundle> results) {
        // One response object is passed per request, but all of them append to the caller's list,
        // which keeps results in arrival order across requests.
        return new IAccountAuthenticatorResponse.Stub() {
            @Override
            public void onResult(Bundle value) {
                results.add(value);
            }

            // A continued request carries no Bundle, so nothing is recorded.
            @Override
            public void onRequestContinued() {
            }

            @Override
            public void onError(int errorCode, String errorMessage) {
                // Any authenticator error fails the test at once with its message, instead of
                // leaving the list short and failing later on an index.
                fail(errorMessage);
            }
        };
    }

    /**
     * Opens the login screen directly, without the splash, with the flow type written into the
     * intent that LoginActivity reads.
     */
    private static LoginActivity openLogin(LoginActivity.FlowType flowType) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class);
        flowType.addToIntent(intent);
        return Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
    }

    /** Types the e-mail and password as a person would, and taps the login button. */
    private static void logIn(LoginActivity loginScreen, String email, String password) {
        ((EditText) loginScreen.findViewById(R.id.account_login_username)).setText(email);
        ((EditText) loginScreen.findViewById(R.id.account_login_password)).setText(password);
        loginScreen.findViewById(R.id.button_login).performClick();
        // The login button ignores a second tap right after the first.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String messageOf(AlertDialog dialog) {
        // Reads the platform message view. The title sits under AppCompat's alertTitle id instead,
        // which is why titleOf looks it up separately.
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    private static String titleOf(AlertDialog dialog) {
        return ((TextView) dialog.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString();
    }

    private static android.content.SharedPreferences preferences() {
        // The same preferences file the screens write login state and the access token into, as
        // the assertions on PreferenceStore keys rely on.
        return RuntimeEnvironment.getApplication().getSharedPreferences("moreapp", Context.MODE_PRIVATE);
    }
}
