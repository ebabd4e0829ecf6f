/*
 * Holds a reward's decimal amount and text description; the class exposes only getters, so both
 * values come from outside its shown methods.
 */
package com.ralbetro.moreapp.api.service.promotions.reward;

import java.math.BigDecimal;

public class Reward {
    private BigDecimal amount;

    private String description;

    public BigDecimal getAmount() {
        return amount;
    }

    public String getDescription() {
        return description;
    }
}
