/*
 * A preference entry holding an XmasSaverRedemption value, which it passes unchanged to
 * BasePreference.
 */
package com.ralbetro.moreapp.customer.preferences.myclubs.christmassaver;

import com.ralbetro.moreapp.customer.preferences.base.BasePreference;

public class XmasSaverRedemptionPreference extends BasePreference<XmasSaverRedemption> {
    public XmasSaverRedemptionPreference(XmasSaverRedemption value) {
        super(value);
    }
}
