/*
 * Only Gson reads the two fields, and writes them out as the body of the login POST. The class has
 * no getters.
 */
package com.ralbetro.moreapp.api.service.login;

/**
 * The credentials of a login.
 */
public class LoginRequest {
    private final String email;
    private final String password;

    public LoginRequest(String email, String password) {
        this.email = email;
        this.password = password;
    }
}
