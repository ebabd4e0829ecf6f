package com.ralbetro.moreapp.onetimepasscode;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * This installation's device id, which a one-time passcode is validated for; made once and kept.
 */
@Singleton
public class OtpDevice {

    private static final String DEVICE_ID = "otp_device_id";

    private final SharedPreferences preferences;

    @Inject
    public OtpDevice(Context context) {
        preferences = context.getSharedPreferences("moreapp", Context.MODE_PRIVATE);
    }

    public String getId() {
        String id = preferences.getString(DEVICE_ID, null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            preferences.edit().putString(DEVICE_ID, id).apply();
        }
        return id;
    }
}
