package com.ralbetro.moreapp.api.service.login;

/**
 * The server's answer to a good login: the customer's token and how many seconds it holds.
 */
public class LoginResponse {
    private String accessToken;
    private long expiresIn;

    public String getAccessToken() {
        return accessToken;
    }

    public long getExpiresIn() {
        return expiresIn;
    }
}
