/*
 * Points action with no fields of its own, built with a null amount.
 */
package com.ralbetro.moreapp.api.service.points.action;

public class Purchase extends Action {
    protected Purchase() {
        super(null);
    }
}
