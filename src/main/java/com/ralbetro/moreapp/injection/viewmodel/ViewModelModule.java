package com.ralbetro.moreapp.injection.viewmodel;

import androidx.lifecycle.ViewModel;

import com.ralbetro.moreapp.mystore.finder.StoreFinderViewModel;
import com.ralbetro.moreapp.splash.SplashViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.multibindings.IntoMap;

/**
 * Every view model that ViewModelFactory can create.
 */
@Module
public abstract class ViewModelModule {

    @Binds
    @IntoMap
    @ViewModelKey(SplashViewModel.class)
    abstract ViewModel bindSplashViewModel(SplashViewModel viewModel);

    @Binds
    @IntoMap
    @ViewModelKey(StoreFinderViewModel.class)
    abstract ViewModel bindStoreFinderViewModel(StoreFinderViewModel viewModel);
}
