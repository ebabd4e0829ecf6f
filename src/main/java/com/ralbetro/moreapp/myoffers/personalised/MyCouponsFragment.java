/*
 * Shows the user's coupons as a snapping horizontal carousel with a details panel, which opens
 * when a card is tapped and carries an activate-or-copy button. View model LiveData drive the
 * screen: promotion lists are diffed into the adapter, and loading, count, snackbar messages and
 * copy events update their views. An action event closes the panel. The carousel scroll state,
 * whether the panel was open and the selected index are saved into fields and the bundle. They are
 * applied again when the next non-empty promotion list arrives. The button's tag records its
 * state, so a tap knows whether to activate or copy.
 */
package com.ralbetro.moreapp.myoffers.personalised;

import android.animation.LayoutTransition;
import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.snackbar.Snackbar;
import com.ralbetro.matchandmore.app.R;
import com.ralbetro.moreapp.GlideApp;
import com.ralbetro.moreapp.api.service.promotions.CustomerPromotion;
import com.ralbetro.moreapp.injection.viewmodel.ViewModelFactory;
import com.ralbetro.moreapp.main.BaseFragment;
import com.ralbetro.moreapp.main.MainActivity;
import com.ralbetro.moreapp.mystore.finder.SnackbarMessage;
import com.ralbetro.moreapp.utility.CardActions;
import com.ralbetro.moreapp.utility.CarouselDecoration;
import com.ralbetro.moreapp.utility.CompatProgressBar;
import com.ralbetro.moreapp.utility.livedata.ActionObserver;
import com.ralbetro.moreapp.utility.events.SignalEvent;
import com.ralbetro.moreapp.utility.span.ProgressHelper;

import java.util.List;

import javax.inject.Inject;

/**
 * Implements the adapter's listener, so taps on carousel cards come back to this fragment.
 */
@SuppressLint({"NonConstantResourceId"})
public class MyCouponsFragment extends BaseFragment<MyCouponsViewModel> implements MyOffersCouponsAdapter.CouponActionListener {
    @BindView(R.id.details_activate_button)
    TextView activateButton;
    @BindView(R.id.details_activate_button_container)
    FrameLayout activateButtonContainer;
    @BindView(R.id.details_activation_in_progress)
    CompatProgressBar activationProgressBar;
    @BindView(R.id.my_coupons_carousel)
    RecyclerView carouselView;
    // Created in setupCarousel; its list is what selectedPosition indexes.
    private MyOffersCouponsAdapter couponsAdapter;
    @Inject
    CardActions offerActions;
    @BindView(R.id.txt_offers_count)
    TextView offerCount;
    @BindView(R.id.offer_type_product_name)
    TextView offerDescription;
    @BindView(R.id.offer_details)
    NestedScrollView offerDetails;
    @BindView(R.id.offer_expires)
    TextView offerExpires;
    @BindView(R.id.offer_image)
    ImageView offerImage;
    @BindView(R.id.offer_points_copy)
    TextView offerPointsCopy;
    @BindView(R.id.progress_bar_coupons)
    CompatProgressBar progressBar;
    ProgressHelper progressHelper;
    // Saved layout manager state, kept until a non-empty promotion list arrives to restore it,
    // then set back to null.
    private Parcelable recyclerState;
    // Whether the details panel was open at the last save, so it can be reopened after restore.
    private boolean detailsVisible;
    // Index in the adapter list of the coupon whose details were last opened; it starts at 0.
    private int selectedPosition;
    // The last message snackbar, kept so that a hide message can dismiss it.
    private Snackbar snackbar;
    @BindView(R.id.offer_terms_and_conditions)
    TextView termsAndConditions;

    // Handles each promotion list from the view model. It updates the carousel, then either
    // refreshes the open panel's button or restores saved scroll and panel state.
    private void submitPromotions(List<CustomerPromotion> list) {
        // The old list is read from the adapter before setPromotions replaces it, and detectMoves
        // is true. For example, old [A, B] and new [B, A, C] dispatch a move and an insert, not a
        // full redraw.
        DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(new OffersDiffCallback(this.couponsAdapter.getPromotions(), list), true);
        this.couponsAdapter.setPromotions(list);
        diffResult.dispatchUpdatesTo(this.couponsAdapter);
        // No restore is pending and the panel is open, so only the button is refreshed. This is
        // how a finished activation on the selected coupon shows up in the panel.
        if (this.recyclerState == null && list.size() > 0 && this.offerDetails.getVisibility() == View.VISIBLE) {
            if (this.selectedPosition < list.size()) {
                updateActivateButton(list.get(this.selectedPosition));
            }
        }
        // Restoring waits for a non-empty list, because an empty carousel has no items to scroll
        // back to.
        if (this.recyclerState != null && list.size() > 0) {
            RecyclerView.LayoutManager layoutManager = this.carouselView.getLayoutManager();
            if (layoutManager != null) {
                layoutManager.onRestoreInstanceState(this.recyclerState);
                // Cleared so that later lists don't scroll the carousel back again.
                this.recyclerState = null;
            }
            if (this.detailsVisible) {
                if (this.selectedPosition < list.size()) {
                    // Reopens the panel exactly as a tap on that card would, rebinding its text,
                    // image and button.
                    onOfferClicked(list.get(this.selectedPosition), this.selectedPosition);
                }
            }
        }
    }

    private void setupCarousel() {
        this.couponsAdapter = new MyOffersCouponsAdapter(this);
        this.carouselView.setAdapter(this.couponsAdapter);
        this.carouselView.addItemDecoration(new CarouselDecoration().build(getResources(), this.carouselView.getContext()));
        // LinearSnapHelper settles the carousel on the card nearest the center after a scroll or
        // fling.
        new androidx.recyclerview.widget.LinearSnapHelper().attachToRecyclerView(this.carouselView);
    }

    private void setupLayoutTransition() {
        LayoutTransition layoutTransition = new LayoutTransition();
        // A zero start delay lets new views show at once.
        layoutTransition.setStartDelay(LayoutTransition.APPEARING, 0);
        ViewGroup viewGroup = (ViewGroup) getView();
        if (viewGroup != null) {
            viewGroup.setLayoutTransition(layoutTransition);
        }
    }

    // The tag set here decides what a later tap does. With a code the tag is COPY and the button
    // stays enabled; without one the tag is ACTIVATED and the button is disabled.
    private void showActivatedButton(boolean hasCouponCode) {
        this.activateButton.setTextColor(ContextCompat.getColor(this.activateButton.getContext(), R.color.white));
        this.activateButtonContainer.setBackgroundResource(R.drawable.btn_green_rounded_activate);
        this.activateButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_done_white, 0, 0, 0);
        this.activateButton.setText(hasCouponCode ? R.string.activated_tap_to_copy : R.string.activated);
        if (hasCouponCode) {
            this.activateButton.setTag(ActivateButtonState.COPY_VOUCHER_BUTTON_STATE);
            this.activateButton.setEnabled(true);
            return;
        }
        this.activateButton.setTag(ActivateButtonState.ACTIVATED_BUTTON_STATE);
        this.activateButton.setEnabled(false);
    }

    private void updateActivateButton(CustomerPromotion customerPromotion) {
        // INVISIBLE, not GONE, so the spinner and button swap places
        // without changing layout size.
        this.activationProgressBar.setVisibility(customerPromotion.isActivationInProgress() ? View.VISIBLE : View.INVISIBLE);
        this.activateButton.setVisibility(customerPromotion.isActivationInProgress() ? View.INVISIBLE : View.VISIBLE);
        if (customerPromotion.isActivated()) {
            // TextUtils.isEmpty is true for null as well as empty, so an activated coupon without
            // copy text gets the disabled Activated state.
            showActivatedButton(!TextUtils.isEmpty(customerPromotion.getCouponCopy()));
        } else {
            showActivateButton();
        }
    }

    // The ACTIVATE tag makes a tap on the container call activatePromotion.
    private void showActivateButton() {
        this.activateButton.setText(R.string.activate_offer);
        this.activateButton.setTag(ActivateButtonState.ACTIVATE_BUTTON_STATE);
        this.activateButton.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        this.activateButton.setTextColor(ContextCompat.getColor(this.activateButton.getContext(), R.color.black));
        this.activateButtonContainer.setBackgroundResource(R.drawable.btn_yellow_rounded);
        this.activateButton.setEnabled(true);
    }

    private void bindOfferDetails(CustomerPromotion customerPromotion) {
        this.offerPointsCopy.setText(customerPromotion.getPointsCopy());
        this.offerDescription.setText(customerPromotion.getDescription());
        this.offerExpires.setText(customerPromotion.getExpiryMessage());
        this.termsAndConditions.setText(customerPromotion.getTermsAndConditions());
    }

    private void showCopiedToast(SignalEvent clipboardEvent) {
        Toast.makeText(getContext(), R.string.code_copied_to_clipboard, Toast.LENGTH_LONG).show();
    }

    private void onLoadingChanged(Boolean loading) {
        // A null loading value is treated as still loading for the base screen, but hides this
        // progress bar.
        setLoading(loading == null || loading);
        // True turns on both the base loading state and the bar, and false turns both off.
        this.progressBar.setVisibility(loading == null || !loading ? View.GONE : View.VISIBLE);
    }

    // The null checks skip a save when the views are not bound, leaving the earlier saved values
    // in place.
    private void saveScrollState() {
        RecyclerView recyclerView = this.carouselView;
        if (recyclerView != null) {
            RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
            if (layoutManager != null) {
                this.recyclerState = layoutManager.onSaveInstanceState();
            }
        }
        FrameLayout frameLayout = this.offerDetails;
        if (frameLayout != null) {
            this.detailsVisible = frameLayout.getVisibility() == View.VISIBLE;
        }
    }

    private void onRetryClicked(View view) {
        this.viewModel.retry();
    }

    // When shouldShow is true, a new snackbar with a retry action is built; otherwise the last
    // snackbar is dismissed.
    private void showMessage(SnackbarMessage snackbarMessage) {
        View view = getView();
        if (snackbarMessage.shouldShow() && view != null) {
            this.snackbar = Snackbar.make(view, snackbarMessage.getMessage(), snackbarMessage.getDuration());
            this.offerActions.apply(this.snackbar);
            this.snackbar.setAction(snackbarMessage.getActionText(), actionView -> onRetryClicked(actionView));
            this.snackbar.addCallback(new Snackbar.Callback() {
                @Override
                public void onDismissed(Snackbar snackbar, int event) {
                    // Only a swipe reports back through dismissMessage; timeouts, action taps and
                    // dismiss calls do not.
                    if (event == Snackbar.Callback.DISMISS_EVENT_SWIPE) {
                        MyCouponsFragment.this.viewModel.dismissMessage();
                    }
                }
            });
            this.snackbar.show();
            return;
        }
        Snackbar current = this.snackbar;
        if (current != null) {
            current.dismiss();
        }
    }

    public void showOfferCount(Long count) {
        // A null count shows as 0.
        this.offerCount.setText(getResources().getString(R.string.offers_list_count, count == null ? 0 : count));
    }

    @Override
    public void onDestroyView() {
        // Captures scroll and panel state in fields. The fragment instance outlives its view, so a
        // rebuilt view with no bundle can still restore from them.
        saveScrollState();
        super.onDestroyView();
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        saveScrollState();
        // These three keys are read back in onViewReady.
        bundle.putParcelable("RECYCLERVIEW_STATE", this.recyclerState);
        bundle.putBoolean("TS_AND_CS_VISIBLE", this.detailsVisible);
        bundle.putInt("ADAPTER_POSITION", this.selectedPosition);
    }

    @Override
    protected void observeViewModel() {
        this.viewModel.getSnackbarMessage().observe(getViewLifecycleOwner(), message -> showMessage(message));
        // Any action event runs handleAction, which closes the details panel.
        this.viewModel.getActionEvent().observe(getViewLifecycleOwner(), new ActionObserver(() -> handleAction()));
        this.viewModel.getLoading().observe(getViewLifecycleOwner(), loading -> onLoadingChanged(loading));
        this.viewModel.getOfferCount().observe(getViewLifecycleOwner(), this::showOfferCount);
        this.viewModel.getPromotions().observe(getViewLifecycleOwner(), promotions -> submitPromotions(promotions));
        this.viewModel.getCopiedEvent().observe(getViewLifecycleOwner(), event -> showCopiedToast(event));
    }

    @Override
    protected void onViewReady(View view, Bundle bundle) {
        resetScreenState();
        setupCarousel();
        setupLayoutTransition();
        // Bundle values overwrite the fields. submitPromotions applies them once a non-empty list
        // arrives.
        if (bundle != null) {
            this.recyclerState = bundle.getParcelable("RECYCLERVIEW_STATE");
            this.detailsVisible = bundle.getBoolean("TS_AND_CS_VISIBLE");
            this.selectedPosition = bundle.getInt("ADAPTER_POSITION");
        }
    }

    /** The coupons were loaded again: the details shown may be of a coupon that is gone. */
    private void handleAction() {
        hideDetailsIfShown();
    }

    @Override
    public boolean onBackPressed() {
        return hideDetailsIfShown();
    }

    @Override
    public MainActivity getMainActivity() {
        return (MainActivity) getActivity();
    }

    // Returns true only when it closed the panel, so a back press is consumed then and passes on
    // otherwise.
    public boolean hideDetailsIfShown() {
        if (this.offerDetails.getVisibility() != View.VISIBLE) {
            return false;
        }
        this.offerDetails.setVisibility(View.GONE);
        resetScreenState();
        return true;
    }

    // Bound by MyCouponsFragment_ViewBinding. It acts on the coupon at selectedPosition, the one
    // the panel shows.
    @OnClick(R.id.details_activate_button_container)
    public void onTsAndCsActivateButtonClicked() {
        CustomerPromotion customerPromotion = this.couponsAdapter.getPromotions().get(this.selectedPosition);
        // The tag set by updateActivateButton picks the action; the ACTIVATED tag matches neither
        // branch, so nothing happens.
        if (ActivateButtonState.ACTIVATE_BUTTON_STATE.equals(this.activateButton.getTag())) {
            this.viewModel.activatePromotion(customerPromotion);
        } else if (ActivateButtonState.COPY_VOUCHER_BUTTON_STATE.equals(this.activateButton.getTag())) {
            this.viewModel.copyCouponCode(customerPromotion);
        }
    }

    @Override
    protected MyCouponsViewModel createViewModel(ViewModelFactory viewModelFactory) {
        return new ViewModelProvider(this, viewModelFactory).get(MyCouponsViewModel.class);
    }

    @Override
    public void onCopyCodeClicked(CustomerPromotion customerPromotion) {
        this.viewModel.copyCouponCode(customerPromotion);
    }

    @Override
    public void onActivateClicked(CustomerPromotion customerPromotion) {
        this.viewModel.activatePromotion(customerPromotion);
    }

    @Override
    public void onOfferClicked(CustomerPromotion customerPromotion, int position) {
        // Scrolls back to the top so the new coupon's details start at the top.
        this.offerDetails.setScrollY(0);
        this.selectedPosition = position;
        bindOfferDetails(customerPromotion);
        GlideApp.with(this).load(customerPromotion.getOfferImageUrl()).into(this.offerImage);
        this.offerDetails.setVisibility(View.VISIBLE);
        updateActivateButton(customerPromotion);
        // Swipe refresh is turned off while the panel is open, and any pending snackbar message is
        // dropped.
        getMainActivity().disableSwipeRefresh();
        this.viewModel.dismissMessage();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_my_coupons;
    }
}
