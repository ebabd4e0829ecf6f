package com.ralbetro.moreapp.myclubs.nonactivated;

import android.os.Bundle;
import android.text.SpannableString;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import butterknife.BindView;
import butterknife.OnClick;

import com.ralbetro.matchandmore.app.R;
import com.ralbetro.moreapp.base.BaseActivity;
import com.ralbetro.moreapp.main.BaseFragment;
import com.ralbetro.moreapp.injection.viewmodel.ViewModelFactory;
import com.ralbetro.moreapp.utility.ClickDelegate;
import com.ralbetro.moreapp.utility.MainHeadingView;
import com.ralbetro.moreapp.utility.livedata.ValueObserver;
import com.ralbetro.moreapp.utility.span.ProgressHelper;
import com.ralbetro.moreapp.utility.span.SpanBuilder;

/**
 * Shows the email-not-verified screen inside NonActivatedClubActivity; all state comes from the
 * shared view model and is applied through the observers.
 */
public class EmailNotVerifiedFragment extends BaseFragment<EmailNotVerifiedViewModel> {

  @BindView
  MainHeadingView nonActivatedClubHeading;

  @BindView
  TextView emailNotVerifiedDescription;

  @BindView
  TextView requestEmailLink;

  @BindView
  TextView emailLinksConnector;

  @BindView
  TextView changEmailLink;

  @BindView
  TextView requestEmailSuccess;

  @BindView
  TextView tooManyRequest;

  ProgressHelper spannableFactory;

  ClickDelegate progressHelper;

  @Override
  public void H0(Bundle savedInstanceState) {
    super.H0(savedInstanceState);
    // Arguments are optional, so the view model is only loaded when a bundle was attached.
    Bundle bundle = L();
    if (null != bundle) {
      viewModel.loadArguments(bundle);
    }
  }

  @Override
  protected void observeViewModel() {
    // Observers are tied to the view lifecycle, so updates stop when the view is destroyed and
    // resume with the latest value when it is recreated.
    viewModel.getSubheading().g(n0(), nonActivatedClubHeading::setSubheading);
    viewModel.getDetails().g(n0(), details -> setDescription(details));
    viewModel.getRefreshing().g(n0(), value -> setRefreshing(value));
    viewModel.getLoading().g(n0(), value -> showLoading(value));
    viewModel.getRequestSuccess().g(n0(), value -> setRequestSuccessVisible(value));
    viewModel.getTooManyRequestMessage().g(n0(), message -> setTooManyRequestMessage(message));
    viewModel.getChangeEmailVisible().g(n0(), value -> setChangeEmailVisible(value));
    // Messages go through ValueObserver, unlike the plain observers above.
    viewModel.getMessage().g(n0(), new ValueObserver<>(this::showMessage));
  }

  @Override
  protected EmailNotVerifiedViewModel createViewModel(ViewModelFactory viewModelFactory) {
    // The view model is scoped to the owner returned by x(), not to this fragment, so it can
    // outlive a replaced fragment.
    return new ViewModelProvider(x(), viewModelFactory)
        .get(EmailNotVerifiedViewModel.class);
  }

  @Override
  protected int getLayoutResId() {
    return R.layout.fragment_email_not_verified;
  }

  @Override
  protected void onViewReady(View view, Bundle savedInstanceState) {
    // Both links only style static strings; their visibility is driven later by the observers.
    setRequestEmailLink();
    setChangeEmailLink();
  }

  protected void showMessage(String message) {
    // The cast assumes the host is NonActivatedClubActivity; any other host throws
    // ClassCastException before the null check.
    BaseActivity activity = (NonActivatedClubActivity) G();
    if (null != activity) {
      activity.showMessage(message);
    }
  }

  @OnClick
  public void onChangeEmail() {
    viewModel.changeEmail();
  }

  @OnClick
  public void onRequestEmail() {
    viewModel.requestEmail();
  }

  private void setDescription(EmailNotVerifiedDetails details) {
    // The format string must hold two placeholders, filled with the primary then the secondary
    // text.
    emailNotVerifiedDescription.setText(
        String.format(i0(R.string.email_not_verified_description), details.getPrimaryText(), details.getSecondaryText()));
  }

  /**
   * The too-many-requests text and the success text are mutually exclusive: an empty message hides
   * the warning and shows success. A null message throws on isEmpty().
   */
  private void setTooManyRequestMessage(String message) {
    tooManyRequest.setText(message);
    tooManyRequest.setVisibility(message.isEmpty() ? View.INVISIBLE : View.VISIBLE);
    requestEmailSuccess.setVisibility(message.isEmpty() ? View.VISIBLE : View.INVISIBLE);
  }

  private void setChangeEmailLink() {
    SpanBuilder spanBuilder = spannableFactory.create(R.string.email_not_verified_change_email_address);
    spanBuilder.applyLinkStyle();
    SpannableString string = spanBuilder.build();
    changEmailLink.setText(string);
  }

  private void setRequestEmailLink() {
    SpanBuilder spanBuilder = spannableFactory.create(R.string.email_not_verified_request_another);
    spanBuilder.applyLinkStyle();
    SpannableString string = spanBuilder.build();
    requestEmailLink.setText(string);
  }

  /**
   * GONE rather than INVISIBLE, so the connector and link take no space when hidden.
   */
  private void setChangeEmailVisible(boolean isVisible) {
    changEmailLink.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    emailLinksConnector.setVisibility(isVisible ? View.VISIBLE : View.GONE);
  }

  private void showLoading(boolean isVisible) {
    // The request-email action is passed along so the progress handler can call it again,
    // presumably as a retry.
    progressHelper.handle(m0(), viewModel::requestEmail, isVisible);
  }

  private void setRefreshing(boolean refreshing) {
    NonActivatedClubActivity activity = (NonActivatedClubActivity) G();
    if (null != activity) {
      activity.setRefreshing(refreshing);
    }
  }

  /**
   * Mirrors setTooManyRequestMessage; whichever observer fires last decides which of the two views
   * is visible.
   */
  private void setRequestSuccessVisible(boolean isVisible) {
    requestEmailSuccess.setVisibility(isVisible ? View.VISIBLE : View.INVISIBLE);
    tooManyRequest.setVisibility(isVisible ? View.INVISIBLE : View.VISIBLE);
  }
}
