// Stand-in for Firebase App Check's Play Integrity provider (com.google.firebase:firebase-appcheck-playintegrity),
// not served: with no Play Integrity service to attest the app, its tokens say so and last an hour.
package com.google.firebase.appcheck.playintegrity;

import com.google.firebase.appcheck.AppCheckProviderFactory;
import com.google.firebase.appcheck.AppCheckToken;

import java.util.UUID;

public class PlayIntegrityAppCheckProviderFactory implements AppCheckProviderFactory {

    private static final PlayIntegrityAppCheckProviderFactory INSTANCE = new PlayIntegrityAppCheckProviderFactory();
    private static final long TOKEN_LIFETIME_MILLIS = 60 * 60 * 1000L;

    public static PlayIntegrityAppCheckProviderFactory getInstance() {
        return INSTANCE;
    }

    @Override
    public com.google.firebase.appcheck.AppCheckProvider create() {
        return () -> new AppCheckToken("playintegrity.unattested." + UUID.randomUUID(),
                System.currentTimeMillis() + TOKEN_LIFETIME_MILLIS);
    }
}
