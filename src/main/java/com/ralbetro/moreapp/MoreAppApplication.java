package com.ralbetro.moreapp;

import android.content.Context;
import android.os.Build;

import com.ralbetro.moreapp.injection.AppComponent;

import dagger.android.g.f_2;

public class MoreAppApplication extends f_2 {

    private static Context appContext;

    private void initCrashlytics() {
        com.google.firebase.crashlytics.c_2.a().d(true);
    }

    public static Context getAppContext() {
        return appContext;
    }

    private void installMultiDex() {
        // Multidex is installed only on KitKat; any failure while installing is swallowed.
        if (android.os.Build.VERSION.SDK_INT == android.os.Build.VERSION_CODES.KITKAT) {
            try {
                e.a.a.b.f.a.a(this);
            } catch (Exception e) {}
        }
    }

    @Override
    protected dagger.android.b<? extends f_2> a() {
        return AppComponent.factory().a(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The setup steps run only when this check returns false, so appContext can stay null in
        // that process.
        if (!e.c.a.a.b(this)) {
            installMultiDex();
            initCrashlytics();
            e.c.a.a.a(this);
            // Set last, so getAppContext() returns null until onCreate has run the steps above.
            appContext = this;
        }
    }
}
