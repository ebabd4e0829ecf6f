/*
 * Shows the loyalty card. The barcode stream is forwarded to a child barcode fragment, the card
 * number stream fills a text view, and a no-card action shows a toast and then leaves. When this
 * fragment is nested, leaving pops the back stack of the manager that holds the parent; otherwise
 * it falls back to the base navigation.
 */
package com.ralbetro.moreapp.mypoints.loyaltycard;

import android.annotation.SuppressLint;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import butterknife.BindView;

import com.ralbetro.matchandmore.app.R;
import com.ralbetro.moreapp.injection.viewmodel.ViewModelFactory;
import com.ralbetro.moreapp.main.BaseFragment;
import com.ralbetro.moreapp.utility.barcode.Barcode;
import com.ralbetro.moreapp.utility.barcode.BarcodeCardFragment;
import com.ralbetro.moreapp.utility.livedata.ActionObserver;

public class LoyaltyCardFragment extends BaseFragment<LoyaltyCardViewModel> {

    @BindView(R.id.card_number)
    @SuppressLint("NonConstantResourceId")
    TextView cardNumberView;

    private BarcodeCardFragment getBarcodeFragment() {
        // The child is looked up on every call rather than cached; the cast yields null when no
        // fragment sits in that container.
        return (BarcodeCardFragment) getChildFragmentManager().findFragmentById(R.id.more_card_fragment);
    }

    private void leaveWithNoCard() {
        // The message goes first so the toast is queued before the screen is left.
        showNoCardMessage();
        navigateBack();
    }

    private void showBarcode(Barcode barcode) {
        BarcodeCardFragment fragment = getBarcodeFragment();
        // A barcode that arrives while the child fragment is missing is dropped, not kept for
        // later.
        if (fragment != null) {
            fragment.showBarcode(barcode);
        }
    }

    /** Leaves the screen: the points screen when the card is a part of it. */
    @Override
    protected void navigateBack() {
        Fragment screen = getParentFragment();
        if (screen != null) {
            // Pops from the manager that owns the parent, so the whole containing screen goes, not
            // just this child.
            screen.getParentFragmentManager().popBackStack();
        } else {
            super.navigateBack();
        }
    }

    private void showNoCardMessage() {
        Toast.makeText(getContext(), R.string.no_more_card_message, Toast.LENGTH_LONG).show();
    }

    @Override
    protected void observeViewModel() {
        viewModel.getBarcode().observe(getViewLifecycleOwner(), this::showBarcode);
        // ActionObserver wraps the no-card event so leaveWithNoCard runs for an action signal
        // instead of a plain value.
        viewModel.getNoCardAction().observe(getViewLifecycleOwner(), new ActionObserver(this::leaveWithNoCard));
        // Each card number string is passed straight to setText with no formatting.
        viewModel.getCardNumber().observe(getViewLifecycleOwner(), cardNumberView::setText);
    }

    @Override
    protected LoyaltyCardViewModel createViewModel(ViewModelFactory viewModelFactory) {
        return new ViewModelProvider(this, viewModelFactory).get(LoyaltyCardViewModel.class);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_more_card;
    }
}
