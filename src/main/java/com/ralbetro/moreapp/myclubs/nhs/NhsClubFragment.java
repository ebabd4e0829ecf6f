/*
 * Shows an NHS club's discount card: a child BarcodeCardFragment with the NHS card back image, a
 * heading and an underlined edit-details link. newInstance stores the club name and URL as
 * arguments, and onCreate passes them to NhsClubViewModel. The view model's LiveData then sets the
 * title, the loading state, the barcode, messages and whether the screen stays awake. Taps on the
 * edit link go to the view model, and keep-awake is switched off again when the view is destroyed.
 */
package com.ralbetro.moreapp.myclubs.nhs;

import android.os.Bundle;
import android.text.SpannableString;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;

import com.ralbetro.matchandmore.app.R;
import com.ralbetro.moreapp.injection.viewmodel.ViewModelFactory;
import com.ralbetro.moreapp.main.BaseFragment;
import com.ralbetro.moreapp.utility.livedata.EventObserver;
import com.ralbetro.moreapp.utility.MainHeadingView;
import com.ralbetro.moreapp.utility.ScreenHelper;
import com.ralbetro.moreapp.utility.span.SpanBuilder;
import com.ralbetro.moreapp.utility.span.ProgressHelper;
import com.ralbetro.moreapp.utility.barcode.BarcodeCardFragment;
import com.ralbetro.moreapp.utility.barcode.Barcode;

import javax.inject.Inject;

public class NhsClubFragment extends BaseFragment<NhsClubViewModel> {

  @Inject
  ProgressHelper linkFormatter;

  @Inject
  ScreenHelper screenHelper;

  @BindView(R.id.heading)
  MainHeadingView heading;

  @BindView(R.id.edit_club_details)
  TextView editClubDetails;

  /**
   * Values are stored in the arguments Bundle so they survive fragment re-creation; the keys must
   * match the ones read in onCreate.
   */
  public static NhsClubFragment newInstance(String clubName, String clubUrl) {
    NhsClubFragment fragment = new NhsClubFragment();
    Bundle args = new Bundle();
    args.putString("clubName", clubName);
    args.putString("clubUrl", clubUrl);
    fragment.setArguments(args);
    return fragment;
  }

  private void onEditDetailsClick(View v) {
   viewModel.onEditDetailsClicked();
  }

  private void showBarcode(Barcode data) {
    BarcodeCardFragment barcodeCard = getBarcodeFragment();
    // If the child card is not found by id, the barcode is dropped and the loading state stays as
    // it was.
    if (barcodeCard != null) {
      setLoading(false);
      barcodeCard.showBarcode(data);
    }
  }

  private void showNhsBackCard() {
    BarcodeCardFragment barcodeCard = getBarcodeFragment();
    if (barcodeCard != null) {
      barcodeCard.setBackImage(R.drawable.nhs_card_back);
      barcodeCard.setShowBackCard(true);
    }
  }

  private void setupEditDetailsLink() {
    SpanBuilder linkTextBuilder = linkFormatter.create(R.string.my_clubs_edit_details);
    linkTextBuilder.setUnderlined();
    SpannableString linkText = linkTextBuilder.build();
    editClubDetails.setText(linkText);
    editClubDetails.setOnClickListener(this::onEditDetailsClick);
  }

  private void updateKeepAwake(boolean isVisible) {
    screenHelper.updateKeepAwake(requireContext(), viewModel::keepAwakeCallback, isVisible);
  }

  private BarcodeCardFragment getBarcodeFragment() {
    return (BarcodeCardFragment) getChildFragmentManager()
        .findFragmentById(R.id.nhs_discount_card_fragment);
  }

  private String getArgument(String argName) {
    // Returns null when the fragment was created without arguments, for example not through
    // newInstance; the view model then receives a null name and URL.
    if (getArguments() == null) {
      return null;
    }

    return getArguments().getString(argName);
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    String clubUrl = getArgument("clubUrl");
    String clubName = getArgument("clubName");
    viewModel.setClubUrl(clubUrl);
    viewModel.setClubName(clubName);
  }

  @Override
  protected void observeViewModel() {
    // Observers are bound to the view's lifecycle, so they are removed when the view is destroyed
    // and added again for each new view.
    viewModel.titleEvent()
       .observe(getViewLifecycleOwner(), heading::setTitle);

    viewModel.progressEvent()
       .observe(getViewLifecycleOwner(), this::setLoading);

    viewModel.keepAwakeEvent()
       .observe(getViewLifecycleOwner(), this::updateKeepAwake);

    viewModel.barcodeEvent()
       .observe(getViewLifecycleOwner(), this::showBarcode);

    viewModel.messageEvent()
       .observe(getViewLifecycleOwner(), new EventObserver<>(this::showMessage));
  }

  @Override
  protected void onViewReady(View view, Bundle savedInstanceState) {
    setupToolbar();
    setupEditDetailsLink();
    showNhsBackCard();
  }

  @Override
  public void onDestroyView() {
    // Turns keep-awake off whenever the view goes, so the setting does not outlast this screen.
    updateKeepAwake(false);
    super.onDestroyView();
  }

  @Override
  protected NhsClubViewModel createViewModel(ViewModelFactory viewModelFactory) {
    return ViewModelProviders.of(this, viewModelFactory).get(NhsClubViewModel.class);
  }

  @Override
  protected int getLayoutResId() {
    return R.layout.fragment_nhs_club;
  }

}
