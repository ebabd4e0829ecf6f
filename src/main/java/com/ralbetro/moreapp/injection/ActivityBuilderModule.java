package com.ralbetro.moreapp.injection;

import com.ralbetro.moreapp.authentication.LoginActivity;
import com.ralbetro.moreapp.home.HomeFragment;
import com.ralbetro.moreapp.home.pricecut.PriceCutFragment;
import com.ralbetro.moreapp.myservices.MyServicesFragment;
import com.ralbetro.moreapp.main.MainActivity;
import com.ralbetro.moreapp.myaccount.MyAccountFragment;
import com.ralbetro.moreapp.myaccount.details.ChangeDetailsFragment;
import com.ralbetro.moreapp.myaccount.morecard.replacecard.ManageMyCardFragment;
import com.ralbetro.moreapp.myaccount.morecard.replacecard.ManageMyCardModule;
import com.ralbetro.moreapp.myaccount.morecard.requestcard.RequestNewCardFragment;
import com.ralbetro.moreapp.mystore.finder.StoreFinderFragment;
import com.ralbetro.moreapp.mylists.edit.EditShoppingListFragment;
import com.ralbetro.moreapp.mylists.lists.ShoppingListsFragment;
import com.ralbetro.moreapp.splash.SplashActivity;
import com.ralbetro.moreapp.splash.SplashStoreFinderActivity;
import com.ralbetro.moreapp.splash.SplashStoreFinderFragment;
import com.ralbetro.moreapp.wizard.PreferencesWizardActivity;

import dagger.Module;
import dagger.android.ContributesAndroidInjector;

/**
 * The injectors of the activities, fragments and services.
 */
@Module
public abstract class ActivityBuilderModule {

    @ContributesAndroidInjector
    abstract SplashActivity contributeSplashActivity();

    @ContributesAndroidInjector
    abstract MainActivity contributeMainActivity();

    @ContributesAndroidInjector
    abstract LoginActivity contributeLoginActivity();

    @ContributesAndroidInjector
    abstract PreferencesWizardActivity contributePreferencesWizardActivity();

    @ContributesAndroidInjector
    abstract SplashStoreFinderActivity contributeSplashStoreFinderActivity();

    @ContributesAndroidInjector
    abstract SplashStoreFinderFragment contributeSplashStoreFinderFragment();

    @ContributesAndroidInjector
    abstract StoreFinderFragment contributeStoreFinderFragment();

    @ContributesAndroidInjector
    abstract ShoppingListsFragment contributeShoppingListsFragment();

    @ContributesAndroidInjector
    abstract EditShoppingListFragment contributeEditShoppingListFragment();

    @ContributesAndroidInjector
    abstract MyAccountFragment contributeMyAccountFragment();

    @ContributesAndroidInjector
    abstract ChangeDetailsFragment contributeChangeDetailsFragment();

    @ContributesAndroidInjector(modules = ManageMyCardModule.class)
    abstract ManageMyCardFragment contributeManageMyCardFragment();

    @ContributesAndroidInjector
    abstract RequestNewCardFragment contributeRequestNewCardFragment();

    @ContributesAndroidInjector
    abstract HomeFragment contributeHomeFragment();

    @ContributesAndroidInjector
    abstract PriceCutFragment contributePriceCutFragment();

    @ContributesAndroidInjector
    abstract MyServicesFragment contributeMyServicesFragment();
}
