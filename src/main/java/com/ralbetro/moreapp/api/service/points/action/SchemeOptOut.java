/*
 * Points action with source and target scheme ids that have no accessors, and a null amount.
 */
package com.ralbetro.moreapp.api.service.points.action;

public class SchemeOptOut extends Action {
    @SuppressWarnings("unused")
    private int sourceSchemeId, targetSchemeId;

    protected SchemeOptOut() {
        super(null);
    }
}
