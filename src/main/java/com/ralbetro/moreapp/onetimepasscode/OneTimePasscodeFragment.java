/*
 * Drives the one-time passcode screen from an activity-scoped view model: the user first requests
 * an access code, then types it in and submits it. The observers set up in observeViewModel turn
 * view model events into UI changes. These include the progress bar, the snackbars, the switch
 * from the request layout to the confirmation layout after a successful request, the continue
 * button's enabled state, a retry label and a jump to the locked-account screen. Text changes and
 * button clicks go straight back to the view model, and a true submit result closes the activity
 * with RESULT_OK.
 */
package com.ralbetro.moreapp.onetimepasscode;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;
import androidx.lifecycle.ViewModelProvider;

import javax.inject.Inject;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.google.android.material.snackbar.Snackbar;
import com.ralbetro.matchandmore.app.R;
import com.ralbetro.moreapp.main.BaseFragment;
import com.ralbetro.moreapp.injection.viewmodel.ViewModelFactory;
import com.ralbetro.moreapp.onetimepasscode.model.OtpAccount;
import com.ralbetro.moreapp.utility.CardActions;
import com.ralbetro.moreapp.utility.livedata.ActionObserver;
import com.ralbetro.moreapp.utility.span.ProgressHelper;
import com.ralbetro.moreapp.utility.span.SpanBuilder;

@SuppressLint("NonConstantResourceId")
public class OneTimePasscodeFragment extends BaseFragment<OneTimePasscodeViewModel> {

    @BindView(R.id.otp_request_button) View requestButton;
    @BindView(R.id.otp_description_subtitle) TextView txtSubtitle;
    @BindView(R.id.otp_description_title) TextView txtTitle;
    @BindView(R.id.otp_description_info) TextView txtInfo;
    @BindView(R.id.otp_access_code_field) EditText accessCodeField;
    @BindView(R.id.customer_name) TextView customerName;
    @BindView(R.id.otp_continue_button) View continueButton;
    @BindView(R.id.otp_retry_label) TextView retryLabel;
    @BindView(R.id.request_code_group) Group requestGroup;
    @BindView(R.id.confirm_code_group) Group confirmationGroup;
    @BindView(R.id.progress_bar) View progressBar;

    /**
     * One helper styles the access-code-sent snackbar and the other styles the network-error
     * snackbar.
     */
    @Inject
    CardActions successSnackbarHelper;
    @Inject
    CardActions errorSnackbarHelper;
    @Inject
    ProgressHelper textFormatter;

    /**
     * The texts and both groups change together, so only one of the two modes is on screen. The
     * retry label is hidden on every switch and reappears only on a later show-retry event.
     */
    private void setConfirmationMode(boolean enabled) {
        if (enabled) {
            showConfirmationState();
        } else {
            showRequestState();
        }
        requestGroup.setVisibility(enabled ? View.GONE : View.VISIBLE);
        confirmationGroup.setVisibility(enabled ? View.VISIBLE : View.GONE);
        retryLabel.setVisibility(View.GONE);
    }

    private void setProgressVisible(boolean visible) {
        progressBar.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    private void showConfirmationState() {
        txtSubtitle.setText(R.string.otp_confirmation_subtitle);

        // Reads the account's current value instead of observing it, so the title shows whatever
        // email the view model holds at the moment of the switch. A missing account gives an empty
        // email.
        OtpAccount account = viewModel.getAccount().getValue();
        String accountEmail = account == null ? "" : account.getEmail();

        SpannableStringBuilder title = new SpannableStringBuilder();
        title.append(textFormatter.create(R.string.otp_confirmation_title).build());
        title.append(textFormatter.from(accountEmail).buildBold());
        txtTitle.setText(title);

        SpannableStringBuilder info = new SpannableStringBuilder();
        info.append(textFormatter.create(R.string.otp_confirmation_access_code).build());
        // The star is built as its own span, so only it is coloured red.
        SpanBuilder star = textFormatter.create(R.string.otp_confirmation_star);
        star.setColor(R.color.cancel_red);
        info.append(star.build());
        txtInfo.setText(info);

        // Clearing the error and the text resets the field for a new code. Because setText
        // notifies text watchers, the empty text also reaches onAccessCodeChanged.
        accessCodeField.setError(null);
        accessCodeField.setText("");
    }

    private void showRequestState() {
        txtTitle.setText(R.string.otp_request_title_without_name);
        txtSubtitle.setText(R.string.otp_request_description);

        OtpAccount account = viewModel.getAccount().getValue();
        // Unlike the confirmation state, a null email is also replaced by an empty string here.
        String accountEmail = account == null || account.getEmail() == null ? "" : account.getEmail();

        SpannableStringBuilder info = new SpannableStringBuilder();
        info.append(textFormatter.create(R.string.otp_request_info).build());
        info.append(textFormatter.from(accountEmail).buildBold());
        txtInfo.setText(info);
    }

    private void showCustomerName() {
        String name = viewModel.getCustomerName();

        if (name != null) {
            customerName.setText(name);
        }
    }

    /**
     * Every account value, including the first one delivered, redraws the request texts;
     * showRequestState reads the current value itself.
     */
    private void onAccountChanged(OtpAccount account) {
        showRequestState();
    }

    private void setContinueEnabled(Boolean enabled) {
        continueButton.setEnabled(enabled);
    }

    private void onRequestSucceeded() {
        setConfirmationMode(true);
        showAccessCodeSentSnackbar();
    }

    private void onSubmitResult(boolean result) {
        if (result) {
            // With no attached activity there is nothing to finish, so a success arriving after
            // detachment is dropped.
            Activity activity = getActivity();

            if (activity == null) {
                return;
            }

            activity.setResult(Activity.RESULT_OK);
            activity.finish();
            return;
        }

        // On failure the error shows only if a code was typed; an empty field shows no error.
        accessCodeField.setError(
                !accessCodeField.getText().toString().isEmpty() ? getString(R.string.otp_access_code_error) : null);
    }

    private void openLockedAccount() {
        // Under any other host activity this event is ignored.
        if (getActivity() instanceof OneTimePasscodeActivity) {
            ((OneTimePasscodeActivity) getActivity()).showLockedAccountFragment();
        }
    }

    private void showAccessCodeSentSnackbar() {
        // A snackbar needs a view to attach to, so the message is dropped once the view is gone.
        if (getView() == null) {
            return;
        }

        Snackbar snackbar =
                Snackbar.make(getView(), R.string.otp_access_code_sent_label, Snackbar.LENGTH_LONG);
        successSnackbarHelper.style(snackbar);
        snackbar.show();
    }

    private void showNetworkErrorSnackbar() {
        if (getView() == null) {
            return;
        }

        Snackbar snackbar = Snackbar.make(getView(), R.string.network_error, Snackbar.LENGTH_LONG);
        errorSnackbarHelper.style(snackbar);
        snackbar.show();
    }

    private void showRetryLabel() {
        retryLabel.setVisibility(View.VISIBLE);
    }

    @Override
    protected void observeViewModel() {
        // Observers use the view lifecycle owner, so they stop with the view and are not
        // duplicated when the view is recreated. ActionObserver wraps the handlers that take no
        // argument; the others receive the emitted value.
        viewModel.getLoading().observe(getViewLifecycleOwner(), this::setProgressVisible);
        viewModel.getNetworkError().observe(getViewLifecycleOwner(), new ActionObserver(this::showNetworkErrorSnackbar));
        viewModel.getAccount().observe(getViewLifecycleOwner(), this::onAccountChanged);
        viewModel.getRequestSuccess().observe(getViewLifecycleOwner(), new ActionObserver(this::onRequestSucceeded));
        viewModel.getSubmitResult().observe(getViewLifecycleOwner(), this::onSubmitResult);
        viewModel.getContinueEnabled().observe(getViewLifecycleOwner(), this::setContinueEnabled);
        viewModel.getShowRetry().observe(getViewLifecycleOwner(), new ActionObserver(this::showRetryLabel));
        viewModel.getAccountLocked().observe(getViewLifecycleOwner(), new ActionObserver(this::openLockedAccount));
    }

    @Override
    protected void onViewReady(View view, Bundle savedInstanceState) {
        // The name is set once, when the view is ready. A null name leaves the layout's own text
        // in place.
        showCustomerName();
    }

    @Override
    protected OneTimePasscodeViewModel createViewModel(ViewModelFactory modelFactory) {
        // The view model is scoped to the activity, so the state lasts beyond this fragment's
        // view.
        return new ViewModelProvider(requireActivity(), modelFactory).get(OneTimePasscodeViewModel.class);
    }

    @OnTextChanged
    public void onAccessCodeChanged(CharSequence s) {
        viewModel.onAccessCodeChanged(s);
    }

    @OnClick
    public void onRequestButtonClicked() {
        viewModel.requestAccessCode();
    }

    @OnClick
    public void onRetryClicked() {
        // Retry only switches back to request mode on this screen. A new code is requested when
        // the request button is clicked again.
        setConfirmationMode(false);
    }

    @OnClick
    public void onSubmitButtonClicked() {
        // The outcome comes back through getSubmitResult and is handled in onSubmitResult.
        viewModel.submitAccessCode();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_one_time_passcode;
    }
}
