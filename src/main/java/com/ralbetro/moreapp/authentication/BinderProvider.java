package com.ralbetro.moreapp.authentication;

import android.os.IBinder;

import javax.inject.Inject;

/**
 * Hands AuthenticationService the binder through which AccountManager reaches the app's
 * account authenticator.
 */
public class BinderProvider {

    private final AccountAuthenticator authenticator;

    @Inject
    public BinderProvider(AccountAuthenticator authenticator) {
        this.authenticator = authenticator;
    }

    public IBinder getIBinder() {
        return authenticator.getIBinder();
    }
}
