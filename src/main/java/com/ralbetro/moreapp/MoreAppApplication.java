/*
 * Application entry point that supplies the Dagger component used for Android injection and runs
 * one-time setup in onCreate: multidex on API 19, Crashlytics collection and LeakCanary, after
 * which it publishes itself as a static context. All of that setup is skipped in LeakCanary's
 * analyzer process, so getAppContext returns null there.
 */
package com.ralbetro.moreapp;

import android.content.Context;
import android.os.Build;

import com.ralbetro.moreapp.injection.AppComponent;

import androidx.multidex.MultiDex;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.squareup.leakcanary.LeakCanary;

import dagger.android.AndroidInjector;
import dagger.android.DaggerApplication;

public class MoreAppApplication extends DaggerApplication {

    /**
     * Assigned only at the end of onCreate in the main process; it is null before then and in the
     * analyzer process.
     */
    private static Context appContext;

    private void initCrashlytics() {
        FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(true);
    }

    public static Context getAppContext() {
        return appContext;
    }

    private void installMultiDex() {
        // The install runs only when the device reports API 19; every other version skips it.
        if (android.os.Build.VERSION.SDK_INT == android.os.Build.VERSION_CODES.KITKAT) {
            try {
                MultiDex.install(this);
            } catch (Exception e) {}
        }
    }

    @Override
    protected AndroidInjector<? extends DaggerApplication> applicationInjector() {
        // The component is built from this application instance, and DaggerApplication uses it to
        // inject the app.
        return AppComponent.factory().create(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // LeakCanary's analyzer process creates this Application too, and this check keeps the
        // setup steps out of that process.
        if (!LeakCanary.isInAnalyzerProcess(this)) {
            installMultiDex();
            initCrashlytics();
            LeakCanary.install(this);
            appContext = this;
        }
    }
}
