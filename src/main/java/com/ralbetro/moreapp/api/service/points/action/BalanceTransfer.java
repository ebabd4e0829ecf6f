/*
 * Points action that carries a source and a target scheme id, each with a getter, and passes a
 * null amount to Action.
 */
package com.ralbetro.moreapp.api.service.points.action;

public class BalanceTransfer extends Action {
    private int sourceSchemeId;
    private int targetSchemeId;

    public int getSourceSchemeId() {
        return sourceSchemeId;
    }

    public int getTargetSchemeId() {
        return targetSchemeId;
    }

    protected BalanceTransfer() {
        super(null);
    }
}
