/*
 * An Android Service whose onBind hands out the binder from a Dagger-injected BinderProvider, so
 * injection in onCreate must complete first. Android calls onCreate before onBind.
 */
package com.ralbetro.moreapp.authentication;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import javax.inject.Inject;

import dagger.android.AndroidInjection;

public class AuthenticationService extends Service {
    /**
     * The lock is static, so injections run one at a time across all instances of this service.
     */
    private static final Object lock = new Object();

    @Inject BinderProvider binderProvider;

    @Override
    public IBinder onBind(Intent intent) {
        return binderProvider.getIBinder();
    }

    @Override
    public void onCreate() {
        synchronized (lock) {
            AndroidInjection.inject(this);
        }
    }
}
