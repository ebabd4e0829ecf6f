/*
 * Points action that moves an amount from the Good To Grow customer scheme to the school scheme,
 * into a given target account, with a fixed reason text.
 */
package com.ralbetro.moreapp.api.service.points.action;

import com.ralbetro.moreapp.domain.model.loyalty.scheme.LoyaltyScheme;

import java.math.BigDecimal;
import java.util.UUID;

@SuppressWarnings("unused")
public class GoodToGrowBalanceTransfer extends Action {
    private final int sourceSchemeId = LoyaltyScheme.GOOD_TO_GROW_CUSTOMER.getId();
    private final int targetSchemeId = LoyaltyScheme.GOOD_TO_GROW_SCHOOL.getId();
    private final String reason = "Good To Grow balance transfer";
    private final String targetAccountId;
    private final String correlationToken;

    public GoodToGrowBalanceTransfer(BigDecimal amount, String targetAccountId) {
        super(amount);
        this.targetAccountId = targetAccountId;
        // A random UUID string is made once per instance, so each transfer built here carries its
        // own token.
        this.correlationToken = UUID.randomUUID().toString();
    }
}
