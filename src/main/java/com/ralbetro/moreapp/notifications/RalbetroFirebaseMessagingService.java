/*
 * Registers each newly issued push messaging token through the token repository, but only while
 * the stored preferences mark a user as logged in.
 */
package com.ralbetro.moreapp.notifications;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.ralbetro.moreapp.utility.PreferenceStore;

import javax.inject.Inject;

import dagger.android.AndroidInjection;

public class RalbetroFirebaseMessagingService extends FirebaseMessagingService {
    @Inject PushTokenRepository tokenRepository;
    @Inject PreferenceStore userPreferences;

    @Override
    public void onCreate() {
        // Injects the two fields before super.onCreate, so they are set before any token callback
        // arrives.
        AndroidInjection.inject(this);
        super.onCreate();
    }

    @Override
    public void onNewToken(String token) {
        if (userPreferences.getBoolean(PreferenceStore.USER_LOGGED_IN)) {
            tokenRepository.registerToken(token);
        }
    }
}
