package com.ralbetro.moreapp.mypoints.morepoints.card.state;

import android.content.Context;
import android.content.res.Resources;
import android.text.SpannableStringBuilder;

import com.ralbetro.matchandmore.app.R;
import com.ralbetro.moreapp.mypoints.PointsFormatter;
import com.ralbetro.moreapp.utility.span.ProgressHelper;

/**
 * What the More points card says about a balance: the points and the vouchers they make, or how
 * many points the next voucher needs.
 */
public class CardState {

    private static final PointsFormatter POINTS_FORMATTER = new PointsFormatter();

    private final int balance;
    private final int voucherPoints;

    public CardState(int balance, int voucherPoints) {
        this.balance = balance;
        this.voucherPoints = voucherPoints;
    }

    public CharSequence getDescription(Context context, Resources resources, ProgressHelper textStyler) {
        SpannableStringBuilder description = new SpannableStringBuilder();
        description.append(textStyler.from(POINTS_FORMATTER.formatPoints(balance)).buildBold());
        int vouchersWorth = balance / voucherPoints * voucherPoints;
        if (vouchersWorth > 0) {
            description.append(resources.getString(R.string.more_points_card_vouchers,
                    POINTS_FORMATTER.formatAmount(vouchersWorth, false)));
        } else {
            description.append(resources.getString(R.string.more_points_card_next_voucher,
                    POINTS_FORMATTER.formatPoints(voucherPoints - balance)));
        }
        return description;
    }

    /** The string that says when requested vouchers arrive, when there are vouchers to request. */
    public Integer getVoucherDelay() {
        return balance >= voucherPoints ? R.string.more_points_voucher_delay : null;
    }
}
