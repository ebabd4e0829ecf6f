/*
 * Shows one discount club with its barcode. onCreate feeds the arguments into the view model.
 * View-model streams then fill the title, description, progress, network-error handling, barcode
 * and error messages. The barcode is drawn by a child BarcodeCardFragment found by id, and an
 * underlined edit link reports clicks back to the view model. The view model is used right after
 * super.onCreate, so it must exist by then, before any view is created.
 */
package com.ralbetro.moreapp.myclubs.discount;

import android.os.Bundle;
import android.text.SpannableString;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import butterknife.BindView;

import com.ralbetro.matchandmore.app.R;
import com.ralbetro.moreapp.data.model.clubs.CustomerClubId;
import com.ralbetro.moreapp.injection.viewmodel.ViewModelFactory;
import com.ralbetro.moreapp.main.BaseFragment;
import com.ralbetro.moreapp.utility.ClickDelegate;
import com.ralbetro.moreapp.utility.barcode.Barcode;
import com.ralbetro.moreapp.utility.barcode.BarcodeCardFragment;
import com.ralbetro.moreapp.utility.livedata.ValueObserver;
import com.ralbetro.moreapp.utility.span.ProgressHelper;
import com.ralbetro.moreapp.utility.span.SpanBuilder;

import javax.inject.Inject;

/**
 * Shows a single club. It needs the arguments set by newInstance, which onCreate reads back under the
 * same keys.
 */
public class DiscountClubFragment extends BaseFragment<DiscountClubViewModel> {

    @BindView(R.id.title)
    TextView title;

    @BindView(R.id.discount_card_info)
    TextView description;

    @BindView(R.id.edit_club_details)
    TextView editClubDetails;

    @Inject
    ClickDelegate progressHelper;

    /**
     * Builds the underlined text for the edit link in setupEditLink.
     */
    @Inject
    ProgressHelper linkFactory;

    /**
     * The keys must match the ones read in onCreate. clubId must be non-null, because getId() is called
     * on it.
     */
    public static DiscountClubFragment newInstance(CustomerClubId clubId, String title, int description) {
        // Values go through the arguments bundle rather than fields, so they survive the system
        // re-creating the fragment.
        DiscountClubFragment frag = new DiscountClubFragment();

        Bundle args = new Bundle();
        args.putInt("clubId", clubId.getId());
        args.putString("clubName", title);
        args.putInt("clubDescription", description);

        frag.setArguments(args);
        return frag;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Hand the arguments from newInstance over to the view model
        int clubId = getIntArg("clubId");
        // Null if the arguments or the key are absent.
        String name = getStringArg("clubName");
        int description = getIntArg("clubDescription");

        // If the fragment was created without newInstance, clubId arrives as -1 from getIntArg, so
        // fromId(-1) is called; description is then -1 as well.
        viewModel.setClubId(CustomerClubId.fromId(clubId));
        viewModel.setClubName(name);
        viewModel.setClubDescription(description);
    }

    @Override
    protected void observeViewModel() {
        viewModel.getTitle().observe(getViewLifecycleOwner(), title::setText);
        viewModel.getDescription().observe(getViewLifecycleOwner(), description::setText);
        // setLoading is also switched off by showBarcode once a barcode is displayed.
        viewModel.getProgress().observe(getViewLifecycleOwner(), this::setLoading);
        viewModel.getNetworkError().observe(getViewLifecycleOwner(), this::setLoadingState);
        // The barcode stream is observed directly, without ValueObserver, unlike the error-message
        // stream.
        viewModel.getBarcode().observe(getViewLifecycleOwner(), this::showBarcode);
        viewModel.getErrorMessage().observe(getViewLifecycleOwner(), new ValueObserver<>(this::showMessage));
    }

    @Override
    protected void onViewReady(View v, Bundle savedInstanceState) {
        setupToolbar();

        // Runs for each new view, because editClubDetails is rebound every time.
        setupEditLink();
    }

    @Override
    protected DiscountClubViewModel createViewModel(ViewModelFactory factory) {
        return new ViewModelProvider(this, factory).get(DiscountClubViewModel.class);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_discount_club;
    }

    /**
     * If nothing is at discount_card_fragment, the barcode is dropped and the loading indicator
     * is not hidden.
     */
    private void showBarcode(Barcode barcode) {
        final BarcodeCardFragment barcodeFragment = findBarcodeFragment();
        if (barcodeFragment != null) {
            setLoading(false);
            barcodeFragment.showBarcode(barcode);
        }
    }

    private void setupEditLink() {
        // setUnderlined must come before build, which produces the final SpannableString.
        SpanBuilder link = linkFactory.create(R.string.my_clubs_edit_details);
        link.setUnderlined();
        SpannableString text = link.build();

        editClubDetails.setText(text);
        // The click listener is set here rather than by the binding class, which binds only the
        // three TextViews.
        editClubDetails.setOnClickListener(this::onEditClubClicked);
    }

    private void setLoadingState(boolean isLoading) {
        // Same network-error handling as the club list: the root view, a retry callback and the
        // flag go to progressHelper.
        progressHelper.handleNetworkError(getView(), viewModel::retry, isLoading);
    }

    private BarcodeCardFragment findBarcodeFragment() {
        // Null when no fragment is at that id, which showBarcode checks; the cast throws if
        // another fragment type sits there.
        return (BarcodeCardFragment) getChildFragmentManager().findFragmentById(R.id.discount_card_fragment);
    }

    private int getIntArg(String name) {
        // -1 both when there are no arguments and when the key is missing, so the two cases cannot
        // be told apart.
        return getArguments() == null ? -1 : getArguments().getInt(name, -1);
    }

    private String getStringArg(String name) {
        // Null in both missing cases, matching the -1 convention of getIntArg.
        return getArguments() == null ? null : getArguments().getString(name);
    }

    private void onEditClubClicked(View view) {
        viewModel.onEditClubDetailsClicked();
    }
}
