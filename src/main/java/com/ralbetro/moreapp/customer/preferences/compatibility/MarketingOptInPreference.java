/*
 * A Boolean-typed BasePreference whose protected constructor passes null to the base constructor.
 */
package com.ralbetro.moreapp.customer.preferences.compatibility;

import com.ralbetro.moreapp.customer.preferences.base.BasePreference;

public class MarketingOptInPreference extends BasePreference<Boolean> {
    protected MarketingOptInPreference() {
        super(null);
    }
}
