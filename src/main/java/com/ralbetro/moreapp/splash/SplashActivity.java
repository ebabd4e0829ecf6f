/*
 * Runs the start-up screen by reacting to the splash view model: its live values toggle the login
 * panel, two error panels and a TLS error layout, while its destination and proceed events drive
 * navigation. Loading starts once, on the first resume. Login and the preferences wizard are
 * started for a result. A successful login opens the wizard, and the preferences the wizard
 * returns are parsed from JSON and saved through the view model. Home and wizard navigation wait
 * 1.5 seconds on a handler that is cleared when the activity is destroyed.
 */
package com.ralbetro.moreapp.splash;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.ralbetro.matchandmore.app.R;
import com.ralbetro.moreapp.authentication.LoginActivity;
import com.ralbetro.moreapp.base.BaseActivity;
import com.ralbetro.moreapp.customer.preferences.model.CustomerPreferences;
import com.ralbetro.moreapp.home.GroceriesAppLauncher;
import com.ralbetro.moreapp.main.MainActivity;
import com.ralbetro.moreapp.utility.livedata.ActionObserver;
import com.ralbetro.moreapp.utility.livedata.ValueObserver;
import com.ralbetro.moreapp.wizard.PreferencesWizardActivity;

import javax.inject.Inject;

/** Splash activity */
@SuppressLint("NonConstantResourceId")
public class SplashActivity extends BaseActivity {

  /**
   * Request codes that let onActivityResult tell the login result from the wizard result.
   */
  private static final int REQUEST_CODE_LOGIN = 2;
  private static final int REQUEST_CODE_PREFERENCES_WIZARD = 1;

  @BindView(R.id.splash_activity) ViewGroup container;

  @BindView(R.id.splash_login) View loginLayout;

  @BindView(R.id.cannot_launch_app_error) View cannotLaunchAppError;

  @BindView(R.id.preferences_update_error) View preferencesUpdateError;

  @Inject GroceriesAppLauncher groceriesAppLauncher;
  @Inject Gson gson;

  private SplashViewModel viewModel;
  /**
   * Also set after the wizard returns preferences; since onActivityResult runs before onResume,
   * this stops the following resume from starting the load again.
   */
  private boolean loadStarted;
  /**
   * Created while the activity is built on the main thread, so the delayed navigations it posts
   * run on that thread.
   */
  private final Handler handler = new Handler();

  @Override
  protected int getLayoutResId() {
    return R.layout.activity_splash;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    viewModel = new androidx.lifecycle.ViewModelProvider(this, viewModelFactory).get(SplashViewModel.class);

    viewModel
        .getShowLogin()
        .observe(this, this::setLoginVisible);
    viewModel
        .getShowCannotLaunchError()
        .observe(this, this::setCannotLaunchErrorVisible);
    viewModel
        .getShowPreferencesUpdateError()
        .observe(this, this::setPreferencesErrorVisible);
    viewModel.getTlsNotSupportedEvent().observe(this, new ActionObserver(this::showTlsError));

    viewModel
        .getDestination()
        .observe(this, new ValueObserver<>(this::navigateTo));

    viewModel.getProceedEvent().observe(this, new ActionObserver(this::proceedAfterSplash));
  }

  @Override
  protected void onDestroy() {
    // A navigation still waiting out its delay is dropped with the activity.
    handler.removeCallbacksAndMessages(null);
    super.onDestroy();
  }

  @Override
  protected void onResume() {
    super.onResume();
    startLoadOnce();
  }

  /**
   * Only a shown panel sets the background; hiding one never restores the earlier background.
   */
  private void setContainerBackground(boolean isLoginShown) {
    if (isLoginShown) {
      container.setBackgroundResource(R.color.splash_bg_color);
    }
  }

  @OnClick(R.id.txt_login)
  public void signInButtonClicked() {
    startLogin();
  }

  @OnClick(R.id.txt_register)
  void onRegisterClicked() {
    openUrl("https://my.retailer.example/more/#/register");
  }

  void startLogin() {
    Intent intent = new Intent(this, LoginActivity.class);
    LoginActivity.FlowType.NORMAL_LOGIN.addToIntent(intent);

    startActivityForResult(intent, REQUEST_CODE_LOGIN);
  }

  void openStoreFinder() {
    startActivity(new Intent(this, SplashStoreFinderActivity.class));
  }

  /**
   * If the activity is destroyed within the 1500 ms delay, onDestroy removes the pending call and
   * MainActivity is not opened.
   */
  public void goHome() {
    // Leave the splash screen after a short delay
    handler.postDelayed(this::openMainActivity, 1500);
  }

  private void openMainActivity() {
    Intent intent = new Intent(this, MainActivity.class);
    startActivity(intent);
    // Finishing removes the splash screen, so going back from the main screen does not return to
    // it.
    finish();
  }

  public void openWizard() {
    // Open the wizard after a short delay
    handler.postDelayed(this::openPreferencesWizard, 1500);
  }

  private void openPreferencesWizard() {
    Intent wizardIntent = new Intent(this, PreferencesWizardActivity.class);
    startActivityForResult(wizardIntent, REQUEST_CODE_PREFERENCES_WIZARD);
  }

  @Override
  protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    if (requestCode == REQUEST_CODE_PREFERENCES_WIZARD) {
      onPreferencesWizardResult(resultCode, data);
    } else if (requestCode == REQUEST_CODE_LOGIN) {
      onLoginResult(resultCode);
    }
  }

  private void onLoginResult(int resultCode) {
    // A cancelled login leaves the splash screen as it is.
    if (resultCode == RESULT_OK) {
      navigateTo(SplashDestination.WIZARD);
    }
  }

  private void onPreferencesWizardResult(int resultCode, Intent data) {
    if (resultCode == RESULT_OK) {
      // On success the result intent must carry the preferences as JSON under this key.
      String customerPreferencesJson = data.getStringExtra("com.ralbetro.moreapp.wizard.PREFERENCES");
      CustomerPreferences customerPreferences = gson.fromJson(customerPreferencesJson, CustomerPreferences.class);
      viewModel.savePreferences(customerPreferences);
      loadStarted = true;
    } else {
      // Leaving the wizard without success closes the splash screen.
      finish();
    }
  }

  private void navigateTo(SplashDestination destination) {
    // A destination not listed here is ignored.
    switch (destination) {
      case HOME:
        goHome();
        break;
      case STORE_FINDER:
        openStoreFinder();
        break;
      case LOG_IN:
        startLogin();
        break;
      case WIZARD:
        openWizard();
        break;
      case GROCERIES_APP:
        openGroceriesApp();
        break;
    }
  }

  private void openGroceriesApp() {
    groceriesAppLauncher.launch(this);
  }

  private void proceedAfterSplash() {
    proceed();
  }

  private void showTlsError() {
    // Replaces everything in the container, so the login and error panels leave the screen for
    // good while their fields still refer to them.
    container.removeAllViews();
    LayoutInflater.from(this).inflate(R.layout.splash_tls_not_supported_error, container, true);
  }

  private void setLoginVisible(boolean isLoginShown) {
    loginLayout.setVisibility(isLoginShown ? View.VISIBLE : View.GONE);
    setContainerBackground(isLoginShown);
  }

  private void setCannotLaunchErrorVisible(boolean isShown) {
    cannotLaunchAppError.setVisibility(isShown ? View.VISIBLE : View.GONE);
    setContainerBackground(isShown);
  }

  private void setPreferencesErrorVisible(boolean isShown) {
    preferencesUpdateError.setVisibility(isShown ? View.VISIBLE : View.GONE);
    setContainerBackground(isShown);
  }

  private void startLoadOnce() {
    // Later resumes, such as returning from login or the store finder, skip the load.
    if (!loadStarted) {
      viewModel.startLoad();
      loadStarted = true;
    }
  }

  @OnClick(R.id.cannot_launch_app_error_retry)
  public void onCannotLaunchAppRetryClick() {
    viewModel.retryLaunch();
  }

  @OnClick(R.id.update_preferences_error_retry_button)
  public void onRetryUpdatePreferencesClick() {
    viewModel.retryUpdatePreferences();
  }

  @OnClick(R.id.update_preferences_error_log_out_button)
  public void onUpdatePreferencesLogOutClick() {
    viewModel.logOut();
  }
}
