package com.ralbetro.moreapp.notifications;

import com.ralbetro.moreapp.api.service.notifications.PushToken;
import com.ralbetro.moreapp.api.service.notifications.PushTokenService;
import com.ralbetro.moreapp.network.callbacks.ApiCallback;

import javax.inject.Inject;

/**
 * Keeps the server told of the device's push-messaging token, so that it can send the customer
 * notifications.
 */
public class PushTokenRepository {

    private final PushTokenService pushTokenService;

    @Inject
    public PushTokenRepository(PushTokenService pushTokenService) {
        this.pushTokenService = pushTokenService;
    }

    /** Sends the token to the server for the logged-in customer; a failed send waits for the next token. */
    public void registerToken(String token) {
        pushTokenService.registerToken(new PushToken(token)).enqueue(new ApiCallback<Void>() {
            @Override
            public void onSuccess(Void response) {
            }
        });
    }
}
