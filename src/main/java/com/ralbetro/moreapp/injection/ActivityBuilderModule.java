package com.ralbetro.moreapp.injection;

import com.ralbetro.moreapp.main.MainActivity;
import com.ralbetro.moreapp.splash.SplashStoreFinderActivity;
import com.ralbetro.moreapp.splash.SplashStoreFinderFragment;

import dagger.Module;
import dagger.android.ContributesAndroidInjector;

/**
 * The injectors of the activities, fragments and services.
 */
@Module
public abstract class ActivityBuilderModule {

    @ContributesAndroidInjector
    abstract MainActivity contributeMainActivity();

    @ContributesAndroidInjector
    abstract SplashStoreFinderActivity contributeSplashStoreFinderActivity();

    @ContributesAndroidInjector
    abstract SplashStoreFinderFragment contributeSplashStoreFinderFragment();
}
