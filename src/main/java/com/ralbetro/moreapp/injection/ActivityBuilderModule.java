package com.ralbetro.moreapp.injection;

import com.ralbetro.moreapp.authentication.LoginActivity;
import com.ralbetro.moreapp.home.HomeFragment;
import com.ralbetro.moreapp.home.pricecut.PriceCutFragment;
import com.ralbetro.moreapp.myservices.MyServicesFragment;
import com.ralbetro.moreapp.main.MainActivity;
import com.ralbetro.moreapp.myoffers.home.MyOffersHomeFragment;
import com.ralbetro.moreapp.myoffers.personalised.card.PersonalisedOffersCardFragment;
import com.ralbetro.moreapp.myoffers.personalised.MyCouponsFragment;
import com.ralbetro.moreapp.myoffers.store.card.StoreOffersCardFragment;
import com.ralbetro.moreapp.myoffers.store.StoreOffersFragment;
import com.ralbetro.moreapp.myoffers.store.details.StoreOfferDetailsFragment;
import com.ralbetro.moreapp.myoffers.collector.card.CollectorPromotionCardFragment;
import com.ralbetro.moreapp.myoffers.collector.activation.CollectorPromotionActivationFragment;
import com.ralbetro.moreapp.myoffers.collector.history.CollectorHistoryFragment;
import com.ralbetro.moreapp.myoffers.collector.history.week.CollectorWeekPageFragment;
import com.ralbetro.moreapp.myoffers.collector.info.CollectorPromotionInfoFragment;
import com.ralbetro.moreapp.mystore.finder.StoreFinderFragment;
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
    abstract MyOffersHomeFragment contributeMyOffersHomeFragment();

    @ContributesAndroidInjector
    abstract PersonalisedOffersCardFragment contributePersonalisedOffersCardFragment();

    @ContributesAndroidInjector
    abstract MyCouponsFragment contributeMyCouponsFragment();

    @ContributesAndroidInjector
    abstract StoreOffersCardFragment contributeStoreOffersCardFragment();

    @ContributesAndroidInjector
    abstract StoreOffersFragment contributeStoreOffersFragment();

    @ContributesAndroidInjector
    abstract StoreOfferDetailsFragment contributeStoreOfferDetailsFragment();

    @ContributesAndroidInjector
    abstract CollectorPromotionCardFragment contributeCollectorPromotionCardFragment();

    @ContributesAndroidInjector
    abstract CollectorPromotionActivationFragment contributeCollectorPromotionActivationFragment();

    @ContributesAndroidInjector
    abstract CollectorHistoryFragment contributeCollectorHistoryFragment();

    @ContributesAndroidInjector
    abstract CollectorWeekPageFragment contributeCollectorWeekPageFragment();

    @ContributesAndroidInjector
    abstract CollectorPromotionInfoFragment contributeCollectorPromotionInfoFragment();

    @ContributesAndroidInjector
    abstract StoreFinderFragment contributeStoreFinderFragment();

    @ContributesAndroidInjector
    abstract HomeFragment contributeHomeFragment();

    @ContributesAndroidInjector
    abstract PriceCutFragment contributePriceCutFragment();

    @ContributesAndroidInjector
    abstract MyServicesFragment contributeMyServicesFragment();
}
