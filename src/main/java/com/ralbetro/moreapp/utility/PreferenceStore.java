package com.ralbetro.moreapp.utility;

import android.content.Context;
import android.content.SharedPreferences;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * The app's small settings on this device, such as whether a customer is signed in.
 */
@Singleton
public class PreferenceStore {

    public static final String USER_LOGGED_IN = "user_logged_in";
    public static final String ACCESS_TOKEN = "access_token";

    private final SharedPreferences preferences;

    @Inject
    public PreferenceStore(Context context) {
        preferences = context.getSharedPreferences("moreapp", Context.MODE_PRIVATE);
    }

    public boolean getBoolean(String key) {
        return preferences.getBoolean(key, false);
    }

    public String getString(String key) {
        return preferences.getString(key, null);
    }

    public void putBoolean(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }

    public void putString(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    /** Forgets the signed-in customer. */
    public void logOut() {
        preferences.edit().remove(USER_LOGGED_IN).remove(ACCESS_TOKEN).apply();
    }
}
