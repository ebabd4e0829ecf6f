/*
 * Points action with no fields of its own, built with a null amount.
 */
package com.ralbetro.moreapp.api.service.points.action;

public class UnknownAction extends Action {
    protected UnknownAction() {
        super(null);
    }
}
