/*
 * Binds MorePointsCardFragment's three text views and wires the card view's click to
 * onMorePointsCardClick. unbind reverses both and can succeed only once.
 */
package com.ralbetro.moreapp.mypoints.morepoints.card;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralbetro.matchandmore.app.R;

public class MorePointsCardFragment_ViewBinding implements Unbinder {
    private MorePointsCardFragment target;

    /**
     * Kept so that unbind can detach the click listener set on it.
     */
    private View mainCardView;

    public MorePointsCardFragment_ViewBinding(MorePointsCardFragment target, View source) {
        this.target = target;

        target.descriptionView = Utils.findRequiredViewAsType(source, R.id.more_points_desc, "field 'descriptionView'", TextView.class);
        target.voucherDelayView = Utils.findRequiredViewAsType(source, R.id.more_points_voucher_delay, "field " +
                "'voucherDelayView'", TextView.class);
        target.automaticRedeemTextView = Utils.findRequiredViewAsType(source, R.id.automatic_redeem_text,
                "field 'automaticRedeemTextView'", TextView.class);

        // The card is found by id here because the fragment's @OnClick names no view. A missing id
        // throws, with the method name in the message.
        mainCardView = Utils.findRequiredView(source, R.id.more_points_main_card, "method 'onMorePointsCardClick'");
        // The debouncing listener drops a click that follows another too quickly, so one double
        // tap does not reach the view model twice.
        mainCardView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onMorePointsCardClick();
            }
        });
    }

    @Override
    public void unbind() {
        MorePointsCardFragment target = this.target;
        // Throws on a second call, because the first call set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.descriptionView = null;
        target.voucherDelayView = null;
        target.automaticRedeemTextView = null;
        mainCardView.setOnClickListener(null);
        mainCardView = null;
    }
}
