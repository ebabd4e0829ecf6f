/*
 * Shows the full details of one in-store offer. The caller passes the offer as a JSON string
 * through newInstance. onCreate parses it with Gson into a Promotion and hands it to the view
 * model. observeViewModel then routes the view model's promotion LiveData into bindPromotion,
 * which fills the bound views. onViewReady hides the activate button and loads the placeholder
 * drawable that bindPromotion uses when an image is missing or fails, so bindPromotion relies on
 * onViewReady having run first.
 */
package com.ralbetro.moreapp.myoffers.store.details;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;

import com.google.gson.Gson;
import com.ralbetro.matchandmore.app.R;
import com.ralbetro.moreapp.api.service.promotions.promotion.Promotion;
import com.ralbetro.moreapp.injection.viewmodel.ViewModelFactory;
import com.ralbetro.moreapp.main.BaseFragment;
import com.ralbetro.moreapp.myoffers.store.StoreOfferLabelView;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import javax.inject.Inject;

/**
 * This is the fragment that displays detailed information for an in-store offer.
 */
public class StoreOfferDetailsFragment extends BaseFragment<StoreOfferDetailsViewModel> {

    /**
     * Bundle key under which newInstance stores the offer JSON and onCreate reads it back.
     */
    private static final String PROMO_JSON = "promo-json";

    @BindView(R.id.offer_type_title)
    TextView offerTypeTitle;
    @BindView(R.id.offer_label)
    StoreOfferLabelView labelView;
    @BindView(R.id.offer_amount)
    TextView offerAmount;
    @BindView(R.id.offer_image)
    ImageView offerImage;
    @BindView(R.id.offer_type_description)
    TextView offerDescription;
    @BindView(R.id.offer_expires)
    TextView offerExpires;
    @BindView(R.id.offer_terms_and_conditions)
    TextView termsAndConditions;
    @BindView(R.id.ts_and_cs_activate_button)
    Button activateButton;

    /**
     * Used in onCreate right after super.onCreate, so injection must have filled it by then.
     */
    @Inject
    Gson gson;
    /**
     * Set in onViewReady. It is shown when the offer has no image URL, while Picasso loads, and if
     * the load fails.
     */
    private Drawable placeholderDrawable;

    public StoreOfferDetailsFragment() {}

    /**
     * Passes the offer as JSON in the arguments Bundle rather than through a constructor, because
     * the framework restores arguments when it recreates the fragment and needs the empty
     * constructor.
     */
    public static StoreOfferDetailsFragment newInstance(String promoJson) {
        final Bundle args = new Bundle();
        args.putString(PROMO_JSON, promoJson);

        StoreOfferDetailsFragment fragment = new StoreOfferDetailsFragment();
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.view_offer_details;
    }

    @Override
    protected StoreOfferDetailsViewModel createViewModel(ViewModelFactory factoryProvider) {
        return ViewModelProviders.of(this, factoryProvider).get(StoreOfferDetailsViewModel.class);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // With no arguments, nothing is loaded into the view model and the views keep their layout
        // defaults.
        if (getArguments() != null) {
            String json = getArguments().getString(PROMO_JSON);
            Promotion promotion = gson.fromJson(json, Promotion.class);
            viewModel.loadPromotion(promotion);
        }
    }

    @Override
    protected void observeViewModel() {
        // The observer is tied to the view lifecycle, so updates stop once the fragment's view is
        // destroyed.
        viewModel.getPromotion().observe(getViewLifecycleOwner(), this::bindPromotion);
    }

    private void bindPromotion(Promotion promotion) {
        offerTypeTitle.setText(promotion.getOfferItem());
        // Forces start alignment on the title, overriding whatever gravity the layout gives it.
        offerTypeTitle.setGravity(Gravity.START);

        labelView.setOffer(promotion, true);
        // The label becomes visible only once an offer has been bound to it.
        labelView.setVisibility(View.VISIBLE);

        offerAmount.setText(promotion.getOfferAmount());
        offerDescription.setText(promotion.getOfferDescription());
        offerExpires.setText(promotion.getOfferEndsDate());
        termsAndConditions.setText(promotion.getTermsAndConditions());

        String offerImageUrl = promotion.getOfferImageUrl();
        // A null URL skips Picasso and shows the placeholder directly. Otherwise Picasso shows the
        // placeholder while loading and again if the request fails.
        if (offerImageUrl == null) {
            offerImage.setImageDrawable(placeholderDrawable);
        } else {
            RequestCreator requestCreator = Picasso.get().load(offerImageUrl);
            requestCreator.placeholder(placeholderDrawable);
            requestCreator.error(placeholderDrawable);
            requestCreator.into(offerImage);
        }
    }

    @Override
    protected void onViewReady(View view, Bundle savedInstanceState) {
        // The activate button in this layout is always hidden on this screen.
        activateButton.setVisibility(View.GONE);
        placeholderDrawable = ContextCompat
                .getDrawable(getContext(), R.drawable.all_offers);
    }
}
