/*
 * Lets any injected Context resolve to the application instance bound by AppComponent's factory.
 */
package com.ralbetro.moreapp.injection;

import android.content.Context;

import com.ralbetro.moreapp.MoreAppApplication;

import dagger.Binds;
import dagger.Module;

@Module
public abstract class AppModule {

    @Binds
    abstract Context bindContext(MoreAppApplication application);
}
