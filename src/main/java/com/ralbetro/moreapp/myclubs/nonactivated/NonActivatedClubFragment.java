/*
 * Shows a club that is not yet activated: a subheading and a label containing a clickable link,
 * driven by NonActivatedClubViewModel, which it shares with the hosting activity. onCreate reads
 * the club's name and activation status from the arguments and hands them to the view model. When
 * the label stream emits a string resource id, showLabel builds the link text from that resource
 * and the stored name. A link tap goes to viewModel.onLinkClicked. The button triggers the
 * activity's back press, which in NonActivatedClubActivity finishes with RESULT_CANCELED.
 */
package com.ralbetro.moreapp.myclubs.nonactivated;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.text.SpannedString;
import android.text.method.LinkMovementMethod;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import butterknife.BindView;
import butterknife.OnClick;

import com.ralbetro.matchandmore.app.R;
import com.ralbetro.moreapp.base.BaseActivity;
import com.ralbetro.moreapp.main.BaseFragment;
import com.ralbetro.moreapp.injection.viewmodel.ViewModelFactory;
import com.ralbetro.moreapp.myclubs.status.ClubStatus;
import com.ralbetro.moreapp.utility.BundleUtils;
import com.ralbetro.moreapp.utility.ClickableLinkText;
import com.ralbetro.moreapp.utility.MainHeadingView;
import com.ralbetro.moreapp.utility.livedata.ValueObserver;

@SuppressLint("NonConstantResourceId")
public class NonActivatedClubFragment extends BaseFragment<NonActivatedClubViewModel> {

  @BindView(R.id.non_activated_club_heading)
  MainHeadingView nonActivatedClubHeading;

  @BindView(R.id.non_activated_club_label)
  TextView nonActivatedClubLabel;

  /**
   * Set in onCreate and read by showLabel when building the link. It stays null if the fragment
   * has no arguments.
   */
  private String statusText;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    Bundle bundle = getArguments();
    if (null != bundle) {
      statusText = getClubStatusText(bundle);
      ClubActivationStatus activationStatus = BundleUtils.getExtra(bundle, ClubActivationStatus.class, "KEY_CLUB_ACTIVATION_STATUS");
      viewModel.setStatusText(statusText);
      viewModel.setActivationStatus(activationStatus);
    }
  }

  @Override
  protected void observeViewModel() {
    viewModel.getSubheading().observe(getViewLifecycleOwner(), nonActivatedClubHeading::setSubheading);
    viewModel.getLabel().observe(getViewLifecycleOwner(), value -> showLabel(value));
    viewModel.getMessage().observe(getViewLifecycleOwner(), new ValueObserver<>(this::showMessage));
  }

  @Override
  protected NonActivatedClubViewModel createViewModel(ViewModelFactory viewModelFactory) {
    // Uses the activity as owner, so this is the instance NonActivatedClubActivity created and fed
    // from its intent extras.
    return new ViewModelProvider(requireActivity(), viewModelFactory)
        .get(NonActivatedClubViewModel.class);
  }

  @Override
  protected int getLayoutResId() {
    return R.layout.fragment_non_activated_club;
  }

  protected void showMessage(String message) {
    BaseActivity activity = (BaseActivity) getActivity();
    if (null != activity) {
      activity.showMessage(message);
    }
  }

  @OnClick(R.id.non_activated_club_button)
  public void onNonActivatedClubButton() {
    if (getActivity() != null) {
      // Leaves through the activity's own back handling instead of popping this fragment.
      getActivity().onBackPressed();
    }
  }

  private String getClubStatusText(Bundle bundle) {
    ClubStatus clubStatus = BundleUtils.getExtra(bundle, ClubStatus.class, "KEY_NON_ACTIVATED_CLUB_STATUS");
    // Without a stored ClubStatus, the empty_string resource is used as the name.
    return (null != clubStatus)
        ? (clubStatus.getName())
        : getString(R.string.empty_string);
  }

  private void showLabel(int id) {
    SpannedString string = new SpannedString(getText(id));
    Context context = getContext();

    // Without a context no ClickableLinkText can be built, so the label falls back to the plain
    // resource text with no link.
    if (null != context) {
      ClickableLinkText clickableLinkText = new ClickableLinkText(createLinkListener(), context);
      nonActivatedClubLabel.setText(clickableLinkText.createLink(string, statusText));
      // Clickable spans only receive taps when the TextView uses LinkMovementMethod.
      nonActivatedClubLabel.setMovementMethod(LinkMovementMethod.getInstance());
    } else {
      nonActivatedClubLabel.setText(id);
    }
  }

  private ClickableLinkText.LinkClickListener createLinkListener() {
    return () -> onLinkClicked();
  }

  private void onLinkClicked() {
    viewModel.onLinkClicked();
  }
}
