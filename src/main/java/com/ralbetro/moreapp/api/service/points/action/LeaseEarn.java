/*
 * Points action with no fields of its own, built with a null amount.
 */
package com.ralbetro.moreapp.api.service.points.action;

public class LeaseEarn extends Action {
    protected LeaseEarn() {
        super(null);
    }
}
