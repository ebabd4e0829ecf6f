/*
 * A preference entry holding the push-notification choice as a Boolean, passed unchanged to
 * BasePreference.
 */
package com.ralbetro.moreapp.customer.preferences.notifications;

import com.ralbetro.moreapp.customer.preferences.base.BasePreference;

public class AcceptPushNotificationsPreference extends BasePreference<Boolean> {
    public AcceptPushNotificationsPreference(Boolean value) {
        super(value);
    }
}
