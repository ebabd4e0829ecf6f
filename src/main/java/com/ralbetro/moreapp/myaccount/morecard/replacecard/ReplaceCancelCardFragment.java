/*
 * Screen with three card actions (cancel, report damaged, report lost or stolen), each passed
 * straight to ReplaceCancelCardViewModel, which answers through observed LiveData streams. A
 * confirm event opens a dialog built from the injected actionDialogs entry for the action's
 * status, and its positive button sends the action back through onConfirmAction. The view model
 * then drives the progress overlay, a network-error snackbar, a success dialog whose text comes
 * from successMessages, a no-more-cards dialog and the final navigation back. Dismissing either
 * result dialog is reported to the view model, which decides the next step.
 */
package com.ralbetro.moreapp.myaccount.morecard.replacecard;

import android.content.DialogInterface;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.snackbar.Snackbar;
import com.ralbetro.matchandmore.app.R;
import com.ralbetro.moreapp.core.card.api.model.CardStatus;
import com.ralbetro.moreapp.injection.viewmodel.ViewModelFactory;
import com.ralbetro.moreapp.main.BaseFragment;
import com.ralbetro.moreapp.myaccount.morecard.replacecard.action.CardAction;
import com.ralbetro.moreapp.myaccount.morecard.replacecard.action.CardActionDialog;
import com.ralbetro.moreapp.utility.livedata.ActionObserver;
import com.ralbetro.moreapp.utility.livedata.EventObserver;
import com.ralbetro.moreapp.utility.CardActions;

import java.util.Map;

import javax.inject.Inject;

public class ReplaceCancelCardFragment extends BaseFragment<ReplaceCancelCardViewModel> {

  @BindView(R.id.progress_indicator)
  FrameLayout progressIndicator;

  @BindView(R.id.snackbar_parent)
  CoordinatorLayout snackbarParent;

  /**
   * Keyed by the action's status; showConfirmDialog reads the title, message and confirm text for
   * the pending action from this entry.
   */
  @Inject
  Map<CardStatus, CardActionDialog> actionDialogs;

  /**
   * String resource ids of the success messages, keyed by the card status the view model reports
   * on success.
   */
  @Inject
  Map<CardStatus, Integer> successMessages;

  @Inject
  CardActions snackbarHelper;

  @OnClick(R.id.cancel_card_button)
  void onCancelCardClick() {
    viewModel.onCancelCardClicked();
  }

  @OnClick(R.id.report_damaged_button)
  void onReportCardDamagedClick() {
    viewModel.onReportCardDamagedClicked();
  }

  @OnClick(R.id.report_lost_stolen_button)
  void onReportCardLostStolenClick() {
    viewModel.onReportCardLostStolenClicked();
  }

  private void confirmAction(CardAction action, DialogInterface dialog, int which) {
    viewModel.onConfirmAction(action);
  }

  private void onSuccessDialogOk(DialogInterface dialog) {
    viewModel.onSuccessDismissed();
  }

  private void onNoMoreCardsDialogOk(DialogInterface dialog) {
    viewModel.onNoMoreCardsDismissed();
  }

  private void showConfirmDialog(CardAction action) {
    CardActionDialog dialog = actionDialogs.get(action.getStatus());
    AlertDialog.Builder builder = new AlertDialog.Builder(requireActivity());
    builder.setTitle(dialog.getTitle());
    // The dialog is chosen by status, but getMessage also receives the action itself.
    builder.setMessage(dialog.getMessage(action));
    builder.setPositiveButton(dialog.getConfirmText(),
        (dialogInterface, i) -> confirmAction(action, dialogInterface, i));
    builder.setNegativeButton(R.string.cancel, null);
    builder.show();
  }

  private void showSuccessDialog(CardStatus cardStatus) {
    int successMessage = successMessages.get(cardStatus);
    AlertDialog.Builder builder = new AlertDialog.Builder(requireActivity());
    builder.setTitle(R.string.success);
    builder.setMessage(successMessage);
    builder.setNegativeButton(R.string.ok, null);
    // A dismiss listener is used instead of a button listener, so the view model is told however
    // the dialog closes: by OK, by back or by tapping outside.
    builder.setOnDismissListener(this::onSuccessDialogOk);
    builder.show();
  }

  private void showNoMoreCardDialog() {
    AlertDialog.Builder builder = new AlertDialog.Builder(requireActivity());
    builder.setTitle(R.string.no_more_card_dialog_title);
    builder.setMessage(R.string.no_more_card_dialog_message);
    builder.setNegativeButton(R.string.ok, null);
    builder.setOnDismissListener(this::onNoMoreCardsDialogOk);
    builder.show();
  }

  private void setProgressVisible(boolean visible) {
    progressIndicator.setVisibility(visible ? View.VISIBLE : View.GONE);
  }

  private void showNetworkError(boolean isVisible) {
    // A false value does nothing; a snackbar that is already showing is left to time out.
    if (isVisible) {
      Snackbar networkErrorSnackbar = Snackbar.make(snackbarParent, R.string.network_error, Snackbar.LENGTH_LONG);
      snackbarHelper.present(networkErrorSnackbar);
      networkErrorSnackbar.show();
    }
  }

  @Override
  protected ReplaceCancelCardViewModel createViewModel(ViewModelFactory viewModelFactory) {
    return ViewModelProviders.of(this, viewModelFactory).get(ReplaceCancelCardViewModel.class);
  }

  @Override
  protected void observeViewModel() {
    // Observers are bound to the view's lifecycle, so they are removed when the view is destroyed
    // and registered again for each new view.
    viewModel.confirmDialogEvent()
        .observe(getViewLifecycleOwner(), new EventObserver<>(this::showConfirmDialog));
    viewModel.progressEvent().observe(getViewLifecycleOwner(), this::setProgressVisible);
    viewModel.networkErrorEvent().observe(getViewLifecycleOwner(), this::showNetworkError);
    viewModel.noMoreCardsEvent().observe(getViewLifecycleOwner(), new ActionObserver(this::showNoMoreCardDialog));
    viewModel.successMessageEvent().observe(getViewLifecycleOwner(), new EventObserver<>(this::showSuccessDialog));
    viewModel.finishEvent().observe(getViewLifecycleOwner(), new ActionObserver(this::navigateBack));
  }

  @Override
  protected int getLayoutResId() {
    return R.layout.fragment_replace_cancel_card;
  }

}
