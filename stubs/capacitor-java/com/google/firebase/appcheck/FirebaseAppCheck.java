// Stand-in for Firebase App Check (com.google.firebase:firebase-appcheck), which no registry here serves:
// the members that the Capacitor app calls. The installed provider factory makes the tokens; a token is
// kept until it expires unless a refresh is forced.
package com.google.firebase.appcheck;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class FirebaseAppCheck {

    private static final FirebaseAppCheck INSTANCE = new FirebaseAppCheck();

    private AppCheckProvider provider;
    private AppCheckToken cached;

    public static FirebaseAppCheck getInstance() {
        return INSTANCE;
    }

    public synchronized void installAppCheckProviderFactory(AppCheckProviderFactory factory) {
        provider = factory.create();
        cached = null;
    }

    public synchronized Task<AppCheckToken> getAppCheckToken(boolean forceRefresh) {
        if (provider == null) {
            return Tasks.forException(new IllegalStateException("No AppCheckProvider installed."));
        }
        if (forceRefresh || cached == null || cached.getExpireTimeMillis() <= System.currentTimeMillis()) {
            cached = provider.getToken();
        }
        return Tasks.forResult(cached);
    }
}
