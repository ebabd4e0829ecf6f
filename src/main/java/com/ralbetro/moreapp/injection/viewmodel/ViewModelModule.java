package com.ralbetro.moreapp.injection.viewmodel;

import androidx.lifecycle.ViewModel;

import com.ralbetro.moreapp.authentication.LoginViewModel;
import com.ralbetro.moreapp.home.HomeViewModel;
import com.ralbetro.moreapp.home.pricecut.PriceCutViewModel;
import com.ralbetro.moreapp.myservices.MyServicesViewModel;
import com.ralbetro.moreapp.myaccount.MyAccountViewModel;
import com.ralbetro.moreapp.myaccount.details.ChangeDetailsViewModel;
import com.ralbetro.moreapp.myaccount.morecard.replacecard.ManageMyCardViewModel;
import com.ralbetro.moreapp.myaccount.morecard.requestcard.RequestNewCardViewModel;
import com.ralbetro.moreapp.mylists.edit.EditShoppingListViewModel;
import com.ralbetro.moreapp.mylists.lists.ShoppingListViewModel;
import com.ralbetro.moreapp.mystore.finder.StoreFinderViewModel;
import com.ralbetro.moreapp.splash.SplashViewModel;
import com.ralbetro.moreapp.wizard.PreferencesWizardViewModel;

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
    @ViewModelKey(LoginViewModel.class)
    abstract ViewModel bindLoginViewModel(LoginViewModel viewModel);

    @Binds
    @IntoMap
    @ViewModelKey(PreferencesWizardViewModel.class)
    abstract ViewModel bindPreferencesWizardViewModel(PreferencesWizardViewModel viewModel);

    @Binds
    @IntoMap
    @ViewModelKey(StoreFinderViewModel.class)
    abstract ViewModel bindStoreFinderViewModel(StoreFinderViewModel viewModel);

    @Binds
    @IntoMap
    @ViewModelKey(ShoppingListViewModel.class)
    abstract ViewModel bindShoppingListViewModel(ShoppingListViewModel viewModel);

    @Binds
    @IntoMap
    @ViewModelKey(EditShoppingListViewModel.class)
    abstract ViewModel bindEditShoppingListViewModel(EditShoppingListViewModel viewModel);

    @Binds
    @IntoMap
    @ViewModelKey(MyAccountViewModel.class)
    abstract ViewModel bindMyAccountViewModel(MyAccountViewModel viewModel);

    @Binds
    @IntoMap
    @ViewModelKey(ChangeDetailsViewModel.class)
    abstract ViewModel bindChangeDetailsViewModel(ChangeDetailsViewModel viewModel);

    @Binds
    @IntoMap
    @ViewModelKey(ManageMyCardViewModel.class)
    abstract ViewModel bindManageMyCardViewModel(ManageMyCardViewModel viewModel);

    @Binds
    @IntoMap
    @ViewModelKey(RequestNewCardViewModel.class)
    abstract ViewModel bindRequestNewCardViewModel(RequestNewCardViewModel viewModel);

    @Binds
    @IntoMap
    @ViewModelKey(HomeViewModel.class)
    abstract ViewModel bindHomeViewModel(HomeViewModel viewModel);

    @Binds
    @IntoMap
    @ViewModelKey(PriceCutViewModel.class)
    abstract ViewModel bindPriceCutViewModel(PriceCutViewModel viewModel);

    @Binds
    @IntoMap
    @ViewModelKey(MyServicesViewModel.class)
    abstract ViewModel bindMyServicesViewModel(MyServicesViewModel viewModel);
}
