// Stand-in for Firebase App Check's provider (see FirebaseAppCheck in this folder): makes a token.
package com.google.firebase.appcheck;

public interface AppCheckProvider {

    AppCheckToken getToken();
}
