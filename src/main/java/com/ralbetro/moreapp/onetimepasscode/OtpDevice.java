package com.ralbetro.moreapp.onetimepasscode;

import com.ralbetro.moreapp.utility.PreferenceStore;

import java.util.UUID;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * This installation's device id, which a one-time passcode is validated for; made once and kept.
 */
@Singleton
public class OtpDevice {

    private static final String DEVICE_ID = "otp_device_id";

    private final PreferenceStore preferences;

    @Inject
    public OtpDevice(PreferenceStore preferences) {
        this.preferences = preferences;
    }

    public String getId() {
        String id = preferences.getString(DEVICE_ID);
        if (id == null) {
            id = UUID.randomUUID().toString();
            preferences.putString(DEVICE_ID, id);
        }
        return id;
    }
}
