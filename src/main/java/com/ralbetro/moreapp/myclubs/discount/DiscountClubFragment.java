package com.ralbetro.moreapp.myclubs.discount;

import android.os.Bundle;
import android.text.SpannableString;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.b0;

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

/**
 * Shows a single club. It needs the arguments set by newInstance, which H0 reads back under the
 * same keys.
 */
public class DiscountClubFragment extends BaseFragment<DiscountClubViewModel> {

    @BindView
    TextView title;

    @BindView
    TextView description;

    @BindView
    TextView editClubDetails;

    ClickDelegate progressHelper;

    /**
     * linkFactory, like progressHelper, is assigned from outside and used without a null check.
     */
    ProgressHelper linkFactory;

    /**
     * The keys must match the ones read in H0. clubId must be non-null, because getId() is called
     * on it.
     */
    public static DiscountClubFragment newInstance(CustomerClubId clubId, String title, int description) {
        DiscountClubFragment frag = new DiscountClubFragment();

        Bundle args = new Bundle();
        args.putInt("clubId", clubId.getId());
        args.putString("clubName", title);
        args.putInt("clubDescription", description);

        frag.O1(args);
        return frag;
    }

    @Override
    public void H0(Bundle savedInstanceState) {
        // With no arguments, both ints come back as -1 and the name as null. These values reach
        // the view model unchanged.
        super.H0(savedInstanceState);

        // Hand the arguments from newInstance over to the view model
        int clubId = getIntArg("clubId");
        String name = getStringArg("clubName");
        int description = getIntArg("clubDescription");

        viewModel.setClubId(CustomerClubId.fromId(clubId));
        viewModel.setClubName(name);
        viewModel.setClubDescription(description);
    }

    @Override
    protected void observeViewModel() {
        viewModel.getTitle().g(n0(), title::setText);
        viewModel.getDescription().g(n0(), description::setText);
        viewModel.getProgress().g(n0(), this::showProgress);
        viewModel.getNetworkError().g(n0(), this::setLoadingState);
        viewModel.getBarcode().g(n0(), this::showBarcode);
        viewModel.getErrorMessage().g(n0(), new ValueObserver<>(this::showMessage));
    }

    @Override
    protected void onViewReady(View v, Bundle savedInstanceState) {
        setupToolbar();

        setupEditLink();
    }

    @Override
    protected DiscountClubViewModel createViewModel(ViewModelFactory factory) {
        return new b0(this, factory).a(DiscountClubViewModel.class);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_discount_club;
    }

    /**
     * If nothing is at discount_card_fragment, the barcode is dropped and showContent is not
     * called.
     */
    private void showBarcode(Barcode barcode) {
        final BarcodeCardFragment barcodeFragment = findBarcodeFragment();
        if (barcodeFragment != null) {
            showContent();
            barcodeFragment.showBarcode(barcode);
        }
    }

    private void setupEditLink() {
        // The whole edit-details text is underlined and the entire TextView is clickable, not just
        // part of it.
        SpanBuilder link = linkFactory.create(R.string.my_clubs_edit_details);
        link.setUnderlined();
        SpannableString text = link.build();

        editClubDetails.setText(text);
        editClubDetails.setOnClickListener(this::onEditClubClicked);
    }

    private void setLoadingState(boolean isLoading) {
        progressHelper.handleNetworkError(m0(), viewModel::retry, isLoading);
    }

    private BarcodeCardFragment findBarcodeFragment() {
        // The cast throws ClassCastException if that container holds another type of fragment. It
        // returns null when the container is empty.
        return (BarcodeCardFragment) M().X(R.id.discount_card_fragment);
    }

    private int getIntArg(String name) {
        // -1 stands in for both missing arguments and a missing key, so a stored -1 cannot be told
        // apart from either.
        return L() == null ? -1 : L().getInt(name, -1);
    }

    private String getStringArg(String name) {
        // Returns null when there are no arguments or when the key is absent.
        return L() == null ? null : L().getString(name);
    }

    private void onEditClubClicked(View arg) {
        viewModel.onEditClubDetailsClicked();
    }
}
