package com.ralbetro.moreapp.api.service.notifications;

/**
 * A push-messaging token as the server takes it.
 */
public class PushToken {
    private final String token;

    public PushToken(String token) {
        this.token = token;
    }
}
