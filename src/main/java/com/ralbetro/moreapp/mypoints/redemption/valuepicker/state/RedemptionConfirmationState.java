/*
 * The picker state after a successful redemption. It holds the points redeemed and the balance
 * handed in by the caller, which getInfo formats into one sentence.
 */
package com.ralbetro.moreapp.mypoints.redemption.valuepicker.state;

import android.content.Context;

import com.ralbetro.matchandmore.app.R;
import com.ralbetro.moreapp.mypoints.PointsFormatter;

/**
 * A redemption went through: what was redeemed and the balance left.
 */
public class RedemptionConfirmationState extends RedemptionState {

    private final int redeemedPoints;
    private final int balance;

    public RedemptionConfirmationState(int redeemedPoints, int balance) {
        // The type is fixed to CONFIRMATION, so callers such as onCloseRedeemClicked recognise it
        // from getType alone.
        super(Type.CONFIRMATION);
        this.redeemedPoints = redeemedPoints;
        this.balance = balance;
    }

    public CharSequence getInfo(Context context, PointsFormatter pointsFormatter) {
        // Both numbers use the same formatter, redeemed first and balance second, matching the
        // order of the string's two arguments.
        return context.getString(R.string.redeem_confirmation_info_text,
                pointsFormatter.formatPoints(redeemedPoints), pointsFormatter.formatPoints(balance));
    }
}
