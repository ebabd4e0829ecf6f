/*
 * Points action with no fields of its own, built with a null amount.
 */
package com.ralbetro.moreapp.api.service.points.action;

public class PointsWriteOff extends Action {
    protected PointsWriteOff() {
        super(null);
    }
}
