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
     * Package-private, so only the redeem subclasses here can build one. A null scheme, as when
     * a redemption is read from JSON, leaves the scheme id 0.
     */
    RedeemAction(int points, LoyaltyScheme scheme) {
        super(BigDecimal.valueOf(points));
        this.schemeId = scheme == null ? 0 : scheme.getId();
    }
}
