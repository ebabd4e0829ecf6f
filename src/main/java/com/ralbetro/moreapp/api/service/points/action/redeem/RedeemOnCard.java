/*
 * Card redemption that hands points and scheme unchanged to RedeemAction, which stores the amount
 * and scheme id.
 */
package com.ralbetro.moreapp.api.service.points.action.redeem;

import com.ralbetro.moreapp.domain.model.loyalty.scheme.LoyaltyScheme;

public class RedeemOnCard extends RedeemAction {
    public RedeemOnCard(int points, LoyaltyScheme scheme) {
        super(points, scheme);
    }
}
