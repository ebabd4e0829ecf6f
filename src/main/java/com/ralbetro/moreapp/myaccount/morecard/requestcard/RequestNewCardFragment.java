/*
 * Screen for requesting a new card. A button click goes to the view model, and four view-model
 * streams come back to drive the loading bar, a network-error snackbar, a success dialog and
 * leaving the screen. When the card-requested value arrives, the success dialog opens, and its
 * dismissal is reported back to the view model, which decides what follows.
 */
package com.ralbetro.moreapp.myaccount.morecard.requestcard;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.ViewModelProvider;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.snackbar.Snackbar;
import com.ralbetro.matchandmore.app.R;
import com.ralbetro.moreapp.injection.viewmodel.ViewModelFactory;
import com.ralbetro.moreapp.main.BaseFragment;
import com.ralbetro.moreapp.utility.CardActions;
import com.ralbetro.moreapp.utility.livedata.ActionObserver;
import com.ralbetro.moreapp.utility.livedata.ValueObserver;

import javax.inject.Inject;

@SuppressLint("NonConstantResourceId")
public class RequestNewCardFragment extends BaseFragment<RequestNewCardViewModel> {

    @BindView(R.id.progress_indicator)
    View loadingBar;

    @BindView(R.id.request_new_card_container)
    View containerView;

    @Inject
    CardActions snackbarHelper;

    @Override
    protected void observeViewModel() {
        // Each observer is bound to getViewLifecycleOwner, so updates reach only a live view whose
        // bound fields are set.
        viewModel.getLoading().observe(getViewLifecycleOwner(), this::setLoadingVisible);
        viewModel.getNetworkError().observe(getViewLifecycleOwner(), this::showNetworkError);
        // The card-requested and navigate-back streams pass through the ValueObserver and
        // ActionObserver wrappers, while loading and error are handled as plain booleans.
        viewModel.getCardRequested().observe(getViewLifecycleOwner(), new ValueObserver<>(this::showSuccessDialog));
        viewModel.getNavigateBack().observe(getViewLifecycleOwner(), new ActionObserver(this::navigateBack));
    }

    /**
     * The binding class attaches this to request_new_card_button through a debouncing listener, so
     * quick repeated taps do not each send a request.
     */
    @OnClick
    void onRequestNewCardClick() {
        viewModel.requestNewCard();
    }

    @Override
    protected RequestNewCardViewModel createViewModel(ViewModelFactory factory) {
        // Scoped to this fragment, so the same view model instance is returned across
        // configuration changes while the fragment lives.
        return new ViewModelProvider(this, factory).get(RequestNewCardViewModel.class);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_request_new_card;
    }

    private void showSuccessDialog(CardRequestResult cardRequestResult) {
        // The result's details fill the placeholder in the string resource.
        String message = getString(R.string.more_card_requested_message, cardRequestResult.getDetails());
        AlertDialog.Builder builder = new AlertDialog.Builder(requireContext());
        builder.setTitle(R.string.success);
        builder.setMessage(message);
        // A null OK listener just closes the dialog; the dismiss listener still fires, so OK, back
        // or an outside tap all end in onSuccessDialogDismissed.
        builder.setPositiveButton(R.string.ok, null);
        builder.setOnDismissListener(this::onSuccessDialogDismissed);
        builder.show();
    }

    private void onSuccessDialogDismissed(DialogInterface dialog) {
        viewModel.onSuccessDialogDismissed();
    }

    private void showNetworkError(boolean show) {
        // A false value does nothing: an already shown snackbar is not hidden and runs out its
        // LENGTH_LONG time.
        if (show) {
            Snackbar snackbar = Snackbar.make(containerView, R.string.network_error, Snackbar.LENGTH_LONG);
            // The style is applied before show so the snackbar is first drawn with it.
            snackbarHelper.applyStyle(snackbar);
            snackbar.show();
        }
    }

    private void setLoadingVisible(boolean visible) {
        // GONE rather than INVISIBLE, so the hidden bar takes no layout space.
        loadingBar.setVisibility(visible ? View.VISIBLE : View.GONE);
    }
}
