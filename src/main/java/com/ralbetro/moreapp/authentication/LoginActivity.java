/*
 * A login screen: the email and password fields report every edit to LoginViewModel, and the
 * activity observes the view model's LiveData to enable the button, show progress, report errors
 * and react to events. A login is attempted from the button, the keyboard's Search or Done action,
 * or Enter. The attempt goes ahead only when loginEnabled holds TRUE. The outcome then either
 * opens the main screen, finishes with RESULT_OK, or reports success to an AccountManager response
 * carried in the launching intent. The intent also supplies the FlowType, which is passed to the
 * view model last in onCreate.
 */
package com.ralbetro.moreapp.authentication;

import android.accounts.AccountAuthenticatorResponse;
import android.accounts.AccountManager;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.ViewModelProvider;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnFocusChange;

import com.ralbetro.matchandmore.app.R;
import com.ralbetro.moreapp.base.BaseActivity;
import com.ralbetro.moreapp.main.MainActivity;
import com.ralbetro.moreapp.splash.SplashDestination;
import com.ralbetro.moreapp.utility.SimpleTextWatcher;
import com.ralbetro.moreapp.utility.livedata.ActionObserver;
import com.ralbetro.moreapp.utility.livedata.ValueObserver;

@SuppressLint("NonConstantResourceId")
public class LoginActivity extends BaseActivity {
    /**
     * These fields are set by LoginActivity_ViewBinding and set back to null by its unbind.
     */
    @BindView(R.id.account_login_username) EditText userName;
    @BindView(R.id.account_login_password) EditText password;
    @BindView(R.id.progress_indicator) View progressBar;
    @BindView(R.id.button_login) View loginButton;
    /**
     * Assigned in onCreate after the listeners are attached, so the watcher must not fire before
     * then.
     */
    private LoginViewModel viewModel;

    /**
     * One watcher serves both fields, and each change sends both current texts, so the view model
     * always gets a full credential pair.
     */
    private void setupInputListeners() {
        password.setOnEditorActionListener((TextView textView, int id, KeyEvent keyEvent) -> onEditorAction(textView, id, keyEvent));
        SimpleTextWatcher textWatcher = new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                viewModel.onCredentialsChanged(userName.getText().toString(), password.getText().toString());
            }
        };
        password.addTextChangedListener(textWatcher);
        userName.addTextChangedListener(textWatcher);
    }

    /**
     * Returns true only for the Search or Done actions, or for an Enter key-down, which consumes
     * the event. An Enter key-up returns false and is left to default handling. keyEvent is null
     * for plain IME actions, hence the check.
     */
    private boolean onEditorAction(TextView textView, int id, KeyEvent keyEvent) {
        boolean handled = false;
        if ((id == EditorInfo.IME_ACTION_SEARCH)
                || (id == EditorInfo.IME_ACTION_DONE)
                || ((keyEvent != null) && (keyEvent.getAction() == KeyEvent.ACTION_DOWN) && (keyEvent.getKeyCode() == KeyEvent.KEYCODE_ENTER))) {
            attemptLogin();
            handled = true;
        }
        return handled;
    }

    private void onRegisterClicked(DialogInterface dialogInterface, int id) {
        viewModel.register();
    }

    private void onCancelRegistrationClicked(DialogInterface dialogInterface, int id) {
        viewModel.cancelRegistration();
    }

    private void onNextStepClicked(DialogInterface dialogInterface, int id) {
        viewModel.continueRegistration();
    }

    /**
     * HOME opens the main screen and WIZARD finishes with RESULT_OK for the caller; with no
     * default branch, any other value does nothing.
     */
    private void handleSplashDestination(SplashDestination splashDestination) {
        switch (splashDestination) {
            case HOME:
                openHome();
                break;
            case WIZARD:
                finishWithResult();
                break;
        }
    }

    /**
     * finishAffinity also closes the activities beneath this one in its task, so Back does not
     * return to the login screen.
     */
    private void openHome() {
        Intent intentForHome = new Intent(this, MainActivity.class);
        startActivity(intentForHome);
        finishAffinity();
    }

    /**
     * A visible progress bar marks a login in flight, so taps made while it shows are ignored.
     */
    @SuppressWarnings("WeakerAccess")
    @OnClick(R.id.button_login)
    public void onLoginButtonClicked() {
        if (progressBar.getVisibility() == View.GONE) {
            attemptLogin();
        }
    }

    /**
     * Running onFocusChange(false) first trims and checks the user name, as if focus had left.
     * Login runs only when loginEnabled is exactly TRUE; a null value, before anything is posted,
     * counts as disabled.
     */
    private void attemptLogin() {
        onFocusChange(false);
        if (Boolean.TRUE.equals(viewModel.getLoginEnabled().getValue())) {
            viewModel.login(userName.getText().toString(), password.getText().toString());
        }
    }

    @SuppressWarnings("WeakerAccess")
    @OnClick(R.id.forgotten_password)
    public void onForgottenPasswordClicked() {
        openUrl("https://groceries.example/webshop/requestForgottenPassword.do");
    }

    @SuppressWarnings("WeakerAccess")
    @OnFocusChange(R.id.account_login_username)
    public void onFocusChange(boolean gainedFocus) {
        if (!gainedFocus) {
            trimUserName();
            if (!TextUtils.isEmpty(userName.getText())
                && !Patterns.EMAIL_ADDRESS.matcher(userName.getText()).matches()) {
                userName.setError(getResources().getString(R.string.invalid_email_address));
                // The view model's loginEnabled stays false for such a name too, so the disable holds.
                loginButton.setEnabled(false);
            }
        }
    }

    /**
     * Each listed LoginError gets a dialog or a toast; a value not listed shows nothing.
     */
    private void showLoginError(LoginError errorType) {
        switch (errorType) {
            case CUSTOMER_DETAILS_RETRIEVAL_FAILED:
                showErrorDialog(R.string.login_customer_failed);
                break;
            case TOO_MANY_LOGIN_REQUESTS:
                showErrorDialog(R.string.too_many_log_in_requests_message);
                break;
            case LOGIN_FAILED:
                showErrorDialog(R.string.login_failed_message);
                break;
            case REFRESH_TOKEN_EXPIRED:
                showErrorDialog(R.string.token_expired_explanation);
                break;
            case RECAPTCHA_FAILED:
                showRecaptchaError();
                break;
            case NOT_LOYALTY_MEMBER:
                showNotLoyaltyMemberDialog();
                break;
            case REGISTRATION_INCOMPLETE:
                showRegistrationIncompleteDialog();
                break;
        }
    }

    /**
     * OK has no listener, so it only closes the dialog, while Register asks the view model to
     * start registration.
     */
    private void showNotLoyaltyMemberDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        builder.setTitle(R.string.not_loyalty_member_title);
        builder.setMessage(R.string.not_loyalty_member_message);

        builder.setNegativeButton(R.string.ok, null);
        builder.setPositiveButton(R.string.register, (dialog, id)-> onRegisterClicked(dialog, id));

        builder.show();
    }

    private void showErrorDialog(int stringRes) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(stringRes);
        builder.setPositiveButton(R.string.ok, (dialog, id) -> dialog.dismiss());
        builder.show();
    }

    private void showRecaptchaError() {
        Toast.makeText(this, R.string.recaptcha_error, Toast.LENGTH_LONG).show();
    }

    /**
     * Cancel and Next step route to the view model's cancelRegistration and continueRegistration.
     */
    private void showRegistrationIncompleteDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.registration_incomplete_title);
        builder.setMessage(R.string.registration_incomplete_message);
        builder.setNegativeButton(R.string.cancel, (dialog, id) -> onCancelRegistrationClicked(dialog, id));
        builder.setPositiveButton(R.string.next_step, (dialog, id) -> onNextStepClicked(dialog, id));
        builder.show();
    }

    private void finishWithResult() {
        setResult(Activity.RESULT_OK);
        finish();
    }

    /**
     * This visibility is the busy flag that onLoginButtonClicked checks.
     */
    private void setLoading(boolean transferingToServer) {
        progressBar.setVisibility(transferingToServer ? View.VISIBLE : View.GONE);
    }

    /**
     * setText fires the text watcher, so the view model also receives the trimmed name.
     */
    private void trimUserName() {
        userName.setText(userName.getText().toString().trim());
    }

    /**
     * Reports success only when the launching intent carries an AccountAuthenticatorResponse;
     * otherwise it does nothing. The bundle is sized for its single boolean.
     */
    public void sendAuthenticatorResult() {
        AccountAuthenticatorResponse response = getIntent().getParcelableExtra(AccountManager.KEY_ACCOUNT_AUTHENTICATOR_RESPONSE);
        if (response != null) {
            Bundle result = new Bundle(1);
            result.putBoolean(AccountManager.KEY_BOOLEAN_RESULT, true);
            response.onResult(result);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupInputListeners();
        viewModel = new ViewModelProvider(this, viewModelFactory).get(LoginViewModel.class);
        viewModel.getLoginEnabled().observe(this, loginButton::setEnabled);
        viewModel.getLoading().observe(this, this::setLoading);
        viewModel.getLoginError().observe(this, new ValueObserver<>(this::showLoginError));
        viewModel.getAccountReadyEvent().observe(this, new ActionObserver(this::onAccountReady));
        viewModel.getAuthenticatorResultEvent().observe(this, new ActionObserver(this::sendAuthenticatorResult));
        viewModel.getOpenUrlEvent().observe(this, new ValueObserver<>(this::openUrl));
        viewModel.getDestination().observe(this, new ValueObserver<>(this::handleSplashDestination));
        FlowType flowType = FlowType.getFromIntent(getIntent());
        viewModel.setFlowType(flowType);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_login;
    }

    /**
     * A flow travels in the intent as its ordinal under "flow type", so reordering these constants
     * changes what stored values mean.
     */
    public enum FlowType {
        TOKEN_REFRESH,
        ADD_ACCOUNT,
        NORMAL_LOGIN;

        /**
         * An intent with no extra yields ADD_ACCOUNT, not NORMAL_LOGIN. For example, NORMAL_LOGIN
         * stores 2, and values()[2] reads it back; an int outside 0..2 throws
         * ArrayIndexOutOfBoundsException.
         */
        public static FlowType getFromIntent(Intent intent) {
            if (intent.hasExtra("flow type")) {
                return FlowType.values()[intent.getIntExtra("flow type", NORMAL_LOGIN.ordinal())];
            } else {
                return ADD_ACCOUNT;
            }
        }

        /**
         * Writes the value that getFromIntent reads back.
         */
        public void addToIntent(Intent intent) {
            intent.putExtra("flow type", ordinal());
        }
    }
}
