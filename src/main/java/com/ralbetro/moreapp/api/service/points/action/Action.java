package com.ralbetro.moreapp.api.service.points.action;

import java.math.BigDecimal;

/**
 * Base of every points action: the amount of points or tokens that the action moves.
 */
public abstract class Action {
    private final BigDecimal amount;

    protected Action(BigDecimal amount) {
        this.amount = amount;
    }
}
