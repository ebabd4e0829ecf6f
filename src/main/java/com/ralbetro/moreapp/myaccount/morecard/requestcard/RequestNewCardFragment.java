package com.ralbetro.moreapp.myaccount.morecard.requestcard;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.view.View;

import androidx.appcompat.app.b;
import androidx.lifecycle.b0;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.snackbar.Snackbar;
import com.ralbetro.matchandmore.app.R;
import com.ralbetro.moreapp.injection.viewmodel.ViewModelFactory;
import com.ralbetro.moreapp.main.BaseFragment;
import com.ralbetro.moreapp.utility.CardActions;
import com.ralbetro.moreapp.utility.livedata.ActionObserver;
import com.ralbetro.moreapp.utility.livedata.ValueObserver;

/**
 * Suppresses the lint check on resource ids being treated as constant values, which the id-based
 * view binding in this class relies on.
 */
@SuppressLint("NonConstantResourceId")
public class RequestNewCardFragment extends BaseFragment<RequestNewCardViewModel> {

    @BindView
    View loadingBar;

    @BindView
    View containerView;

    /**
     * Must be assigned before a network error arrives, because showNetworkError uses it without a
     * null check.
     */
    CardActions snackbarHelper;

    @Override
    protected void observeViewModel() {
        viewModel.getLoading().g(n0(), this::setLoadingVisible);
        viewModel.getNetworkError().g(n0(), this::showNetworkError);
        viewModel.getCardRequested().g(n0(), new ValueObserver<>(this::showSuccessDialog));
        viewModel.getNavigateBack().g(n0(), new ActionObserver(this::navigateBack));
    }

    @OnClick
    void onRequestNewCardClick() {
        viewModel.requestNewCard();
    }

    @Override
    protected RequestNewCardViewModel createViewModel(ViewModelFactory factory) {
        return new b0(this, factory).a(RequestNewCardViewModel.class);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_request_new_card;
    }

    /**
     * OK is given no handler of its own, so the view model learns the dialog has closed only
     * through onSuccessDialogDismissed.
     */
    private void showSuccessDialog(CardRequestResult cardRequestResult) {
        // The details of the request result fill the placeholder in the requested-card message.
        String message = j0(R.string.more_card_requested_message, cardRequestResult.getDetails());
        b.a builder = new b.a(H1());
        builder.q(R.string.success);
        builder.g(message);
        builder.m(R.string.ok, null);
        builder.k(this::onSuccessDialogDismissed);
        builder.t();
    }

    private void onSuccessDialogDismissed(DialogInterface dialog) {
        viewModel.onSuccessDialogDismissed();
    }

    /**
     * Only true shows a snackbar. False does nothing, so a snackbar that is already showing is
     * left alone.
     */
    private void showNetworkError(boolean show) {
        if (show) {
            Snackbar snackbar = Snackbar.Z(containerView, R.string.network_error, Snackbar.LENGTH_LONG);
            snackbarHelper.applyStyle(snackbar);
            snackbar.P();
        }
    }

    private void setLoadingVisible(boolean visible) {
        // GONE rather than INVISIBLE, so the hidden bar takes up no layout space.
        loadingBar.setVisibility(visible ? View.VISIBLE : View.GONE);
    }
}
