/*
 * Shows the Christmas savers screen and reacts to events from an embedded redeem card fragment.
 * onCreate registers child-fragment lifecycle callbacks so a redeem card fragment created later is
 * observed, and onActivityCreated picks up one that already sits in R.id.redeem_card. A
 * PICKER_OPEN event scrolls to the picker after its next layout, and CONFIRM starts a delayed
 * layout transition. View model LiveData drives loading, error, messages, the club info dialog and
 * navigation to preferences. The two underlined link texts only report clicks to the view model.
 */
package com.ralbetro.moreapp.christmassavers;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.SpannableString;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProvider;
import androidx.transition.TransitionManager;

import javax.inject.Inject;

import butterknife.BindView;

import com.ralbetro.matchandmore.app.R;
import com.ralbetro.moreapp.customer.preferences.clubs.MyClubsPreferencesFragment;
import com.ralbetro.moreapp.injection.viewmodel.ViewModelFactory;
import com.ralbetro.moreapp.main.BaseFragment;
import com.ralbetro.moreapp.mypoints.christmassaver.card.redemption.ChristmasSaverRedeemCardFragment;
import com.ralbetro.moreapp.mypoints.redemption.valuepicker.ValuePickerEvent;
import com.ralbetro.moreapp.mypoints.redemption.valuepicker.ValuePickerTransition;
import com.ralbetro.moreapp.utility.ClickDelegate;
import com.ralbetro.moreapp.utility.livedata.ActionObserver;
import com.ralbetro.moreapp.utility.livedata.ValueObserver;
import com.ralbetro.moreapp.utility.span.ProgressHelper;
import com.ralbetro.moreapp.utility.span.SpanBuilder;

@SuppressLint("NonConstantResourceId")
public class ChristmasSaversFragment extends BaseFragment<ChristmasSaversViewModel> {

    /**
     * Scroll container for the cards; both the picker scroll and the confirm transition act on it.
     */
    @BindView(R.id.christmas_savers_scroll)
    NestedScrollView cardsListScroll;

    @BindView(R.id.edit_club_details)
    TextView editClubDetails;

    @BindView(R.id.change_preferences)
    TextView changePreferences;

    /**
     * Used only to build the underlined link texts, through create(resId), which returns a
     * SpanBuilder.
     */
    @Inject
    ProgressHelper linkTextFactory;
    
    /**
     * Receives the root view, the retry callback and the error flag in updateLoadingState.
     */
    @Inject
    ClickDelegate utilityHelper;

    // Observes redeem card fragments as soon as they are created
    private final FragmentManager.FragmentLifecycleCallbacks fragmentCallbacks = new FragmentManager.FragmentLifecycleCallbacks() {
        @Override
        public void onFragmentCreated(FragmentManager fm, Fragment fragment, Bundle savedInstanceState) {
            // Other child fragments are ignored, and because registration passes recursive=false,
            // only direct children of the child fragment manager reach this check.
            if (fragment instanceof ChristmasSaverRedeemCardFragment) {
                ChristmasSaverRedeemCardFragment redeemCardFragment = (ChristmasSaverRedeemCardFragment) fragment;
                observeRedeemCard(redeemCardFragment);
            }
        }
    };

    /**
     * Stores the club name under the key "clubName"; any reader of these arguments must use the
     * same key.
     */
    public static ChristmasSaversFragment newInstance(final String clubName) {
        final ChristmasSaversFragment christmasSaversFragment = new ChristmasSaversFragment();
        final Bundle bundle = new Bundle();
        bundle.putString("clubName", clubName);
        christmasSaversFragment.setArguments(bundle);

        return christmasSaversFragment;
    }

    /**
     * The click only notifies the view model, and any resulting screen change arrives through the
     * LiveData observed in observeViewModel.
     */
    private void onEditDetailsClick(View clickedView) {
        viewModel.onEditDetailsClicked();
    }

    private void openPreferences() {
        navigateTo(new MyClubsPreferencesFragment());
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Covers a redeem card fragment the child manager already holds, which the callback
        // registered in onCreate would not report again.
        ChristmasSaverRedeemCardFragment redeemCardFragment = getRedeemCardFragment();
        if (redeemCardFragment != null) {
            observeRedeemCard(redeemCardFragment);
        }
    }

    /**
     * Observation is tied to this fragment's view lifecycle, so events stop when the view
     * is destroyed.
     */
    private void observeRedeemCard(final ChristmasSaverRedeemCardFragment redeemCardFragment) {
        redeemCardFragment.getPickerEvents().observe(getViewLifecycleOwner(),
                new ValueObserver<>(this::onPickerEvent));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered before the view exists so that a redeem card fragment created at any later
        // point is observed; recursive=false limits it to direct children.
        getChildFragmentManager().registerFragmentLifecycleCallbacks(fragmentCallbacks, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregistering here rather than in onDestroy stops the callback from calling
        // getViewLifecycleOwner while there is no view, which would throw.
        getChildFragmentManager().unregisterFragmentLifecycleCallbacks(fragmentCallbacks);
    }

    private void setupChangePreferences() {
        // Both link texts follow the same steps: create the SpanBuilder from the string resource,
        // underline it, build the SpannableString, then attach the click handler.
        final SpanBuilder spanBuilder = linkTextFactory.create(R.string.my_clubs_change_preferences);
        spanBuilder.setUnderlined();
        SpannableString spanned = spanBuilder.build();
        changePreferences.setText(spanned);
        changePreferences.setOnClickListener(this::onChangePreferencesClick);
    }

    private void setupEditDetails() {
        final SpanBuilder spanBuilder = linkTextFactory.create(R.string.my_clubs_edit_details);
        spanBuilder.setUnderlined();
        SpannableString spanned = spanBuilder.build();
        editClubDetails.setText(spanned);
        editClubDetails.setOnClickListener(this::onEditDetailsClick);
    }

    private void openClubInfo() {
        // A new dialog is shown for each open-club-info action; requireContext throws if the
        // fragment is not attached.
        new ChristmasSaverDialog(requireContext()).showDialog();
    }

    private void updateLoadingState(boolean isLoading) {
        // Runs for each error flag value and hands the helper the current root view,
        // viewModel::retry as its callback, and the flag.
        utilityHelper.update(getView(), viewModel::retry, isLoading);
    }

    private void onPickerEvent(ValuePickerEvent valuePickerEvent) {
        // Only PICKER_OPEN and CONFIRM are handled; any other event value falls through and is
        // ignored.
        switch (valuePickerEvent) {
            case PICKER_OPEN:
                // Scroll to the picker once it has been laid out
                final View pickerView = getRedeemCardFragment().getView();
                // A one-shot global layout listener waits for the picker's next layout pass, so
                // that getTop reflects its laid-out position instead of a stale one.
                pickerView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        cardsListScroll.smoothScrollTo(0, pickerView.getTop());
                        // The listener removes itself, so the scroll happens once per PICKER_OPEN;
                        // if it stayed attached, every later layout would scroll again.
                        pickerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    }
                });
                break;
            case CONFIRM:
                // Layout changes made inside the scroll view right after CONFIRM are animated with
                // ValuePickerTransition instead of jumping into place.
                TransitionManager.beginDelayedTransition(cardsListScroll, new ValuePickerTransition());
                break;
        }
    }

    private ChristmasSaverRedeemCardFragment getRedeemCardFragment() {
        // Looks up the child in the R.id.redeem_card container and returns null when none is
        // there, which onActivityCreated checks.
        return (ChristmasSaverRedeemCardFragment) getChildFragmentManager().findFragmentById(R.id.redeem_card);
    }

    private void onChangePreferencesClick(View clickedView) {
        viewModel.onChangePreferencesClicked();
    }

    @Override
    protected ChristmasSaversViewModel createViewModel(ViewModelFactory viewModelFactory) {
        // Scoped to this fragment, so the same view model instance is returned for as long as this
        // fragment's ViewModelStore lives, including across configuration changes.
        return new ViewModelProvider(this, viewModelFactory).get(ChristmasSaversViewModel.class);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_christmas_savers;
    }

    @Override
    protected void observeViewModel() {
        // Every observer uses the view lifecycle owner, so each one is removed when the view is
        // destroyed.
        viewModel.getLoading().observe(getViewLifecycleOwner(), this::setLoading);
        // The error flag drives updateLoadingState rather than showing a message.
        viewModel.getError().observe(getViewLifecycleOwner(), this::updateLoadingState);
        
        viewModel.getMessage()
                .observe(getViewLifecycleOwner(), new ValueObserver<>(this::showMessage));
        viewModel.getOpenClubInfo().observe(getViewLifecycleOwner(), new ActionObserver(this::openClubInfo));
        viewModel.getOpenPreferences().observe(getViewLifecycleOwner(), new ActionObserver(this::openPreferences));
    }

    @Override
    protected void onViewReady(View v, Bundle savedInstanceState) {
        setupToolbar();
        setupEditDetails();
        setupChangePreferences();
    }
}
