/*
 * Reads and writes booleans and strings in the app's private "moreapp" preferences file, and on
 * log-out clears the sign-in keys and removes the app's accounts from the account manager.
 */
package com.ralbetro.moreapp.utility;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;
import android.content.SharedPreferences;

import com.ralbetro.moreapp.authentication.AccountAuthenticator;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * The app's small settings on this device, such as whether a customer is signed in.
 */
@Singleton
public class PreferenceStore {

    public static final String USER_LOGGED_IN = "user_logged_in";
    public static final String ACCESS_TOKEN = "access_token";

    private final Context context;
    private final SharedPreferences preferences;

    @Inject
    public PreferenceStore(Context context) {
        this.context = context;
        preferences = context.getSharedPreferences("moreapp", Context.MODE_PRIVATE);
    }

    /**
     * An absent key reads as false here and as null in getString.
     */
    public boolean getBoolean(String key) {
        return preferences.getBoolean(key, false);
    }

    public String getString(String key) {
        return preferences.getString(key, null);
    }

    /**
     * apply changes the in-memory values at once and writes to disk in the background, so a read
     * right after already sees the value.
     */
    public void putBoolean(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }

    public void putString(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    /** Forgets the signed-in customer: the token, the signed-in flag and the app's accounts. */
    public void logOut() {
        // Both keys go in one edit, so no reader sees the token without the flag or the reverse.
        preferences.edit().remove(USER_LOGGED_IN).remove(ACCESS_TOKEN).apply();
        AccountManager accountManager = AccountManager.get(context);
        for (Account account : accountManager.getAccountsByType(AccountAuthenticator.ACCOUNT_TYPE)) {
            accountManager.removeAccountExplicitly(account);
        }
    }
}
