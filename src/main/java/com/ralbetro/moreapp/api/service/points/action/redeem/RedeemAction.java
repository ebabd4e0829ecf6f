package com.ralbetro.moreapp.api.service.points.action.redeem;

import com.ralbetro.moreapp.api.service.points.action.Action;
import com.ralbetro.moreapp.domain.model.loyalty.scheme.LoyaltyScheme;

import java.math.BigDecimal;

/**
 * Base for redemptions: the point count becomes the BigDecimal amount, and the scheme is stored
 * only as its id.
 */
@SuppressWarnings("unused")
public abstract class RedeemAction extends Action {
    @SuppressWarnings("unused")
    private final int schemeId;

    /**
     * Package-private, so only the redeem subclasses here can build one. The scheme must not be
     * null, because getId is called on it.
     */
    RedeemAction(int points, LoyaltyScheme scheme) {
        super(BigDecimal.valueOf(points));
        this.schemeId = scheme.getId();
    }
}
