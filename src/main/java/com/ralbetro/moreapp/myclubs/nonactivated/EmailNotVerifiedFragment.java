/*
 * Renders the screen shown when a club's email address is not verified, with a heading subheading,
 * a description, links to request another email or change the address, and notices for a sent
 * request or too many requests. onCreate passes the fragment arguments to
 * EmailNotVerifiedViewModel, which is shared through the activity. observeViewModel then ties each
 * view to one of the view model's LiveData streams, and onViewReady styles the two link texts.
 * Taps on the links go back to the view model's requestEmail and changeEmail. Refresh state and
 * messages are passed on to the hosting activity. The success notice and the too-many-requests
 * notice share one spot: each setter shows one and hides the other, so the last emission decides
 * which one is visible.
 */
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

import javax.inject.Inject;

public class EmailNotVerifiedFragment extends BaseFragment<EmailNotVerifiedViewModel> {

  @BindView(R.id.non_activated_club_heading)
  MainHeadingView nonActivatedClubHeading;

  @BindView(R.id.email_not_verified_description)
  TextView emailNotVerifiedDescription;

  @BindView(R.id.request_email)
  TextView requestEmailLink;

  @BindView(R.id.email_links_connector)
  TextView emailLinksConnector;

  @BindView(R.id.change_email)
  TextView changeEmailLink;

  @BindView(R.id.request_email_success)
  TextView requestEmailSuccess;

  @BindView(R.id.too_many_requests)
  TextView tooManyRequest;

  /**
   * Turns a string resource id into a SpanBuilder; it is used only to give the two email links
   * their link style.
   */
  @Inject
  ProgressHelper spannableFactory;

  /**
   * Receives the root view, the request-email action and the loading flag each time the loading
   * stream emits.
   */
  @Inject
  ClickDelegate progressHelper;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // The activity sets these arguments from its intent extras, which can be absent, so a null
    // bundle simply skips loading.
    Bundle bundle = getArguments();
    if (null != bundle) {
      viewModel.loadArguments(bundle);
    }
  }

  @Override
  protected void observeViewModel() {
    // Each observer uses the view lifecycle owner, so it is removed when the view is destroyed and
    // added again when the view is recreated from the back stack, without duplicate subscriptions.
    viewModel.getSubheading().observe(getViewLifecycleOwner(), nonActivatedClubHeading::setSubheading);
    viewModel.getDetails().observe(getViewLifecycleOwner(), details -> setDescription(details));
    viewModel.getRefreshing().observe(getViewLifecycleOwner(), value -> setRefreshing(value));
    viewModel.getLoading().observe(getViewLifecycleOwner(), value -> showLoading(value));
    viewModel.getRequestSuccess().observe(getViewLifecycleOwner(), value -> setRequestSuccessVisible(value));
    viewModel.getTooManyRequestMessage().observe(getViewLifecycleOwner(), message -> setTooManyRequestMessage(message));
    viewModel.getChangeEmailVisible().observe(getViewLifecycleOwner(), value -> setChangeEmailVisible(value));
    viewModel.getMessage().observe(getViewLifecycleOwner(), new ValueObserver<>(this::showMessage));
  }

  @Override
  protected EmailNotVerifiedViewModel createViewModel(ViewModelFactory viewModelFactory) {
    // The view model is scoped to the owner returned by requireActivity(), not to this fragment, so it can
    // outlive a replaced fragment.
    return new ViewModelProvider(requireActivity(), viewModelFactory)
        .get(EmailNotVerifiedViewModel.class);
  }

  @Override
  protected int getLayoutResId() {
    return R.layout.fragment_email_not_verified;
  }

  @Override
  protected void onViewReady(View view, Bundle savedInstanceState) {
    // The link texts come from static resources, so they are styled once for each view creation
    // and not through the view model.
    setRequestEmailLink();
    setChangeEmailLink();
  }

  protected void showMessage(String message) {
    // The activity is null when the fragment is not attached, and then the message is dropped.
    BaseActivity activity = (NonActivatedClubActivity) getActivity();
    if (null != activity) {
      activity.showMessage(message);
    }
  }

  @OnClick(R.id.change_email)
  public void onChangeEmail() {
    viewModel.changeEmail();
  }

  @OnClick(R.id.request_email)
  public void onRequestEmail() {
    viewModel.requestEmail();
  }

  private void setDescription(EmailNotVerifiedDetails details) {
    // The format resource takes two arguments, filled in order with the primary text and then the
    // secondary text.
    emailNotVerifiedDescription.setText(
        String.format(getString(R.string.email_not_verified_description), details.getPrimaryText(), details.getSecondaryText()));
  }

  /**
   * An empty message hides the too-many-requests notice and shows the success notice, and any
   * other text does the opposite. For example, "" gives INVISIBLE and VISIBLE. INVISIBLE keeps the
   * space in the layout, so the surrounding views do not shift.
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
    changeEmailLink.setText(string);
  }

  private void setRequestEmailLink() {
    SpanBuilder spanBuilder = spannableFactory.create(R.string.email_not_verified_request_another);
    spanBuilder.applyLinkStyle();
    SpannableString string = spanBuilder.build();
    requestEmailLink.setText(string);
  }

  /**
   * The connector text sits between the two links and is only shown while the change link is
   * shown. GONE removes both from the layout.
   */
  private void setChangeEmailVisible(boolean isVisible) {
    changeEmailLink.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    emailLinksConnector.setVisibility(isVisible ? View.VISIBLE : View.GONE);
  }

  private void showLoading(boolean isVisible) {
    // The same retry action that the request link's tap triggers is handed to the helper together
    // with the fragment's root view.
    progressHelper.handle(getView(), viewModel::requestEmail, isVisible);
  }

  private void setRefreshing(boolean refreshing) {
    NonActivatedClubActivity activity = (NonActivatedClubActivity) getActivity();
    if (null != activity) {
      activity.setRefreshing(refreshing);
    }
  }

  /**
   * Does the reverse of setTooManyRequestMessage: true shows the success notice, and false shows
   * the too-many-requests view, whatever text that view currently holds.
   */
  private void setRequestSuccessVisible(boolean isVisible) {
    requestEmailSuccess.setVisibility(isVisible ? View.VISIBLE : View.INVISIBLE);
    tooManyRequest.setVisibility(isVisible ? View.INVISIBLE : View.VISIBLE);
  }
}
