// Stand-in for Firebase App Check's debug provider (com.google.firebase:firebase-appcheck-debug), not served:
// its tokens carry a debug secret made once per install and last an hour.
package com.google.firebase.appcheck.debug;

import com.google.firebase.appcheck.AppCheckProviderFactory;
import com.google.firebase.appcheck.AppCheckToken;

import java.util.UUID;

public class DebugAppCheckProviderFactory implements AppCheckProviderFactory {

    private static final DebugAppCheckProviderFactory INSTANCE = new DebugAppCheckProviderFactory();
    private static final long TOKEN_LIFETIME_MILLIS = 60 * 60 * 1000L;

    private final String debugSecret = UUID.randomUUID().toString();

    public static DebugAppCheckProviderFactory getInstance() {
        return INSTANCE;
    }

    @Override
    public com.google.firebase.appcheck.AppCheckProvider create() {
        return () -> new AppCheckToken("debug." + debugSecret + "." + UUID.randomUUID(),
                System.currentTimeMillis() + TOKEN_LIFETIME_MILLIS);
    }
}
