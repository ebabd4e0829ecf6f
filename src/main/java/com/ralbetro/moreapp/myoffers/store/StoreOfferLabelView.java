/*
 * Renders a promotion's price label as one of four sections: a simple price with its unit, a
 * now-price box, a multi-buy text or a points amount. setOffer picks the branch from the promotion
 * type. Each branch sets its texts and roundel image, then calls setSectionVisibility so that at
 * most one section is visible. Unknown types hide every section and remove the image. The view
 * inflates its own layout and binds its children in the constructor, so it is ready as soon as it
 * is constructed.
 */
package com.ralbetro.moreapp.myoffers.store;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralbetro.matchandmore.app.R;
import com.ralbetro.moreapp.api.service.promotions.promotion.Promotion;

public class StoreOfferLabelView extends ConstraintLayout {

    @BindView(R.id.graphic)
    ImageView roundelImage;

    @BindView(R.id.offer_line_2)
    TextView offerAmount;

    @BindView(R.id.offer_line_3)
    TextView unitOfMeasure;

    @BindView(R.id.offer_points)
    TextView pointsAmount;

    @BindView(R.id.multi_buy_text)
    TextView multiBuyText;

    @BindView(R.id.more_points_text)
    TextView morePointsText;

    @BindView(R.id.now_price_offer)
    ViewGroup nowPriceOfferContainer;

    @BindView(R.id.now_price_amount)
    TextView nowPriceAmount;

    public StoreOfferLabelView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Passing this as the root attaches the layout's children directly to this view.
        // ButterKnife.bind must come after this call so the children exist to be found.
        inflate(context, R.layout.view_store_offer_label, this);

        ButterKnife.bind(this, this);
    }

    private void setMultiBuyOffer(Promotion offer) {

        roundelImage.setImageDrawable(ContextCompat.getDrawable(roundelImage.getContext(), R.drawable.gold_arrow));
        multiBuyText.setText(offer.getOfferValue());

        setSectionVisibility(View.GONE, View.GONE, View.VISIBLE, View.GONE);
    }

    private void setPointsOffer(Promotion offer) {

        roundelImage.setImageDrawable(ContextCompat.getDrawable(roundelImage.getContext(), R.drawable.green_circle));

        // A null amount shows as "N/A" rather than an empty label.
        String points = offer.getOfferAmount() == null ? "N/A" : offer.getOfferAmount();

        pointsAmount.setText(points);

        setSectionVisibility(View.GONE, View.VISIBLE, View.GONE, View.GONE);
    }

    private void bindUnitOfMeasure(Promotion offer) {

        String unitOfMeasureValue = offer.getUnitOfMeasure();

        // Only the exact code "EA" is replaced with the localized "each" string. Any other unit
        // value is shown as it is.
        boolean isEaches = "EA".equals(unitOfMeasureValue);
        if (isEaches) {
            unitOfMeasureValue = unitOfMeasure.getResources().getString(R.string.each);
        }

        unitOfMeasure.setText(unitOfMeasureValue);
    }

    /**
     * The simple-price flag drives both the amount line and the unit line, and the points flag
     * drives both the points amount and the "more points" text.
     */
    private void setSectionVisibility(int simplePriceVis, int pointsVis, int multiBuyVis, int nowPriceVis) {
        offerAmount.setVisibility(simplePriceVis);
        unitOfMeasure.setVisibility(simplePriceVis);

        pointsAmount.setVisibility(pointsVis);
        morePointsText.setVisibility(pointsVis);

        multiBuyText.setVisibility(multiBuyVis);

        nowPriceOfferContainer.setVisibility(nowPriceVis);
    }

    private void bindSimpleOffer(Promotion offer, boolean isNowPrice) {

        String priceValue = offer.getOfferAmount() == null ? "N/A" : offer.getOfferAmount();

        // The now-price branch fills only the now-price box and leaves the roundel image
        // unchanged. The other branch sets the gold arrow and the unit of measure.
        if (isNowPrice) {

            nowPriceAmount.setText(priceValue);

            setSectionVisibility(View.GONE, View.GONE, View.GONE, View.VISIBLE);
        } else {
            roundelImage.setImageDrawable(ContextCompat.getDrawable(roundelImage.getContext(), R.drawable.gold_arrow));

            offerAmount.setText(priceValue);

            bindUnitOfMeasure(offer);

            setSectionVisibility(View.VISIBLE, View.GONE, View.GONE, View.GONE);
        }
    }

    private void clearOffer() {

        roundelImage.setImageDrawable(null);

        setSectionVisibility(View.GONE, View.GONE, View.GONE, View.GONE);
    }

    /**
     * Entry point for binding: the promotion type string picks the branch and isNowPrice matters
     * only for "FixedPriceSimple".
     */
    public void setOffer(Promotion offer, boolean isNowPrice) {

        String promotionType = offer.getPromotionType();
        // A switch on a String dereferences it, so a null promotion type throws
        // NullPointerException before any case is reached.
        switch (promotionType) {
            case "FixedPriceSimple":
                bindSimpleOffer(offer, isNowPrice);
                break;

            case "FixedPriceMultiBuy":
                setMultiBuyOffer(offer);
                break;

            case "FixedPoints":
                setPointsOffer(offer);
                break;

            // Any other type string, including one that differs only in case, clears the label.
            default:
                clearOffer();
                break;
        }
    }
}
