/*
 * Callback contract reporting whether a splash screen step completed or failed.
 */
package com.ralbetro.my.plugins.splashscreen;

public interface SplashListener {
    void completed();

    void error();
}
