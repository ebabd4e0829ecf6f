package com.ralbetro.moreapp.splash;

/**
 * Where the splash screen sends the customer once it has loaded.
 */
public enum SplashDestination {
    HOME,
    STORE_FINDER,
    LOG_IN,
    WIZARD,
    GROCERIES_APP
}
