/*
 * Shows the card-management menu and runs the dialogs for cancelling or replacing a card, while
 * the view model holds the state and decides what happens. Menu taps go to the view model. It
 * answers through observed LiveData streams: menu items, a request to show the replace dialog,
 * loading and network-error flags, a no-card event, a success event and a navigate-back event.
 * Dialog confirmations and dismissals are reported back to the view model, which closes the loop.
 */
package com.ralbetro.moreapp.myaccount.morecard.replacecard;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.google.android.material.snackbar.Snackbar;
import com.ralbetro.matchandmore.app.R;
import com.ralbetro.moreapp.data.api.model.card.CardRequestType;
import com.ralbetro.moreapp.injection.viewmodel.ViewModelFactory;
import com.ralbetro.moreapp.main.BaseFragment;
import com.ralbetro.moreapp.myaccount.morecard.replacecard.model.ReplaceCardDialogInfo;
import com.ralbetro.moreapp.myaccount.morecard.replacecard.model.ReplaceCardOption;
import com.ralbetro.moreapp.utility.MainHeadingView;
import com.ralbetro.moreapp.utility.CardActions;
import com.ralbetro.moreapp.utility.boxmenu.BoxMenuItem;
import com.ralbetro.moreapp.utility.boxmenu.BoxMenuListener;
import com.ralbetro.moreapp.utility.livedata.ActionObserver;
import com.ralbetro.moreapp.utility.livedata.ValueObserver;
import com.ralbetro.moreapp.utility.settings.SettingsAdapter;

import java.util.ArrayList;
import java.util.Map;

import javax.inject.Inject;

/**
 * Suppresses the lint warning for switching on R.id values, which lint raises because resource ids
 * are not guaranteed to be compile-time constants.
 */
@SuppressLint("NonConstantResourceId")
public class ManageMyCardFragment
    extends BaseFragment<ManageMyCardViewModel>
    implements BoxMenuListener<BoxMenuItem> {

  /**
   * Created in onViewReady; observeViewModel relies on it already existing, so views must be set up
   * before observers are attached.
   */
  private SettingsAdapter<BoxMenuItem> menuAdapter;

  @BindView(R.id.loader)
  View progressIndicator;
  @BindView(R.id.heading)
  MainHeadingView headingView;
  @BindView(R.id.recycler_view)
  RecyclerView recyclerView;
  /**
   * Styles the network-error snackbar before it is shown.
   */
  @Inject
  CardActions snackbarStyler;
  /**
   * String resource id of the success message for each request type.
   */
  @Inject
  Map<CardRequestType, Integer> successMessages;
  /**
   * Title, message and confirm-button text for each request type's confirmation dialog;
   * showReplaceCardDialog needs an entry for every type the view model can emit.
   */
  @Inject
  Map<CardRequestType, ReplaceCardDialogInfo> replaceCardDialogs;

  @Override
  protected ManageMyCardViewModel createViewModel(ViewModelFactory factory) {
    // Scoped to this fragment, so the same view model instance comes back across configuration
    // changes for as long as the fragment lives.
    return new ViewModelProvider(this, factory).get(ManageMyCardViewModel.class);
  }

  @Override
  protected int getLayoutResId() {
    // Uses the generic settings layout, which supplies the loader, heading and recycler view bound
    // above.
    return R.layout.fragment_settings;
  }

  @Override
  protected void observeViewModel() {
    // All observers are tied to the view lifecycle, so they stop when the view is destroyed and
    // are added again when it is recreated, without piling up duplicate callbacks.
    this.viewModel.getMenuItems().observe(getViewLifecycleOwner(), menuAdapter::setItems);
    this.viewModel.getReplaceCardDialogEvent()
        .observe(getViewLifecycleOwner(), new ValueObserver<>(this::showReplaceCardDialog));
    this.viewModel.getLoading()
        .observe(getViewLifecycleOwner(), this::setProgressVisible);
    this.viewModel.getNetworkError()
        .observe(getViewLifecycleOwner(), this::showNetworkError);
    this.viewModel.getNoMoreCardEvent()
        .observe(getViewLifecycleOwner(), new ActionObserver(this::showNoMoreCardDialog));
    this.viewModel.getSuccessEvent()
        .observe(getViewLifecycleOwner(), new ValueObserver<>(this::showSuccessDialog));
    this.viewModel.getNavigateBackEvent().observe(getViewLifecycleOwner(), new ActionObserver(this::navigateBack));
  }

  @Override
  protected void onViewReady(View rootView, Bundle savedInstanceState) {
    // Starts empty; items arrive through getMenuItems once observeViewModel runs.
    menuAdapter = new SettingsAdapter<>(this, new ArrayList<>());
    recyclerView.setAdapter(menuAdapter);

    initBaseViews();
    setHeadingText();
  }

  private void setHeadingText() {
    headingView.setTitle(R.string.my_account);
    headingView.setSubheading(R.string.manage_my_card_subheading);
  }

  @Override
  public void onItemClicked(BoxMenuItem menuItem) {
    // Only the cancel and lost/stolen/damaged entries do anything; any other menu id falls through
    // to default and is ignored.
    switch (menuItem.getId()) {
      case R.id.card_cancel:
        viewModel.onCancelCardSelected();
        break;
      case R.id.card_lost_stolen_damaged:
        viewModel.onLostStolenDamagedSelected();
        break;
      default:
        break;
    }
  }

  private void showReplaceCardDialog(ReplaceCardOption replaceCardOption) {
    // The dialog text is chosen by the option's request type, and the message is built from the
    // option itself.
    ReplaceCardDialogInfo dialogInfo = replaceCardDialogs.get(replaceCardOption.getType());

    // Cancel only closes the dialog and does not tell the view model, so no request is made; only
    // the positive button goes ahead.
    new AlertDialog.Builder(requireContext())
        .setTitle(dialogInfo.getTitle())
        .setMessage(dialogInfo.getMessage(replaceCardOption))
        .setPositiveButton(dialogInfo.getConfirmButtonText(),
            (dialog, buttonId) -> confirmReplaceCard(replaceCardOption, dialog, buttonId))
        .setNegativeButton(R.string.cancel,
            (dialog, buttonId) -> dialog.dismiss())
        .show();
  }

  private void confirmReplaceCard(ReplaceCardOption replaceCardOption,
      DialogInterface dialogInterface, int id) {
    // The dialog and button id are not used. AlertDialog closes itself after a button click, so
    // only the view model needs to be told.
    viewModel.onReplaceCardConfirmed(replaceCardOption);
  }

  /**
   * Every request type has its message in successMessages.
   */
  private void showSuccessDialog(CardRequestType replaceCardReason) {
    // The dismiss listener runs however the dialog closes, whether by OK, back or a tap outside,
    // so the view model is told in each case.
    new AlertDialog.Builder(requireContext())
        .setTitle(R.string.success)
        .setMessage(successMessages.get(replaceCardReason))
        .setPositiveButton(R.string.ok, (dialog, id) -> dialog.dismiss())
        .setOnDismissListener(this::onSuccessDialogDismissed)
        .show();
  }

  private void onSuccessDialogDismissed(DialogInterface dialog) {
    viewModel.onSuccessDialogDismissed();
  }

  private void showNoMoreCardDialog() {
    // A null positive listener still closes the dialog, which then reaches
    // onNoMoreCardDialogDismissed through the dismiss listener.
    new AlertDialog.Builder(requireContext())
        .setTitle(R.string.no_more_card_dialog_title)
        .setMessage(R.string.no_more_card_dialog_message)
        .setPositiveButton(R.string.ok, null)
        .setOnDismissListener(this::onNoMoreCardDialogDismissed)
        .show();
  }

  private void onNoMoreCardDialogDismissed(DialogInterface dialog) {
    viewModel.onNoMoreCardDialogDismissed();
  }

  private void setProgressVisible(boolean isProgressVisible) {
    // Uses GONE rather than INVISIBLE, so the hidden loader takes no space in the layout.
    progressIndicator.setVisibility(isProgressVisible ? View.VISIBLE : View.GONE);
  }

  private void showNetworkError(boolean b) {
    // A false value shows nothing and does not hide a snackbar that is already on screen.
    if (b) {
      // getView is non-null here because this observer is tied to the view lifecycle.
      Snackbar snackbar = Snackbar.make(getView(), R.string.network_error, Snackbar.LENGTH_LONG);
      snackbarStyler.style(snackbar);
      snackbar.show();
    }
  }
}
