package com.ralbetro.moreapp.injection.viewmodel;

import androidx.lifecycle.ViewModel;

import com.ralbetro.moreapp.authentication.LoginViewModel;
import com.ralbetro.moreapp.myoffers.home.MyOffersHomeViewModel;
import com.ralbetro.moreapp.myoffers.personalised.card.PersonalisedOffersCardViewModel;
import com.ralbetro.moreapp.myoffers.personalised.MyCouponsViewModel;
import com.ralbetro.moreapp.myoffers.store.card.StoreOffersCardViewModel;
import com.ralbetro.moreapp.myoffers.store.StoreOffersViewModel;
import com.ralbetro.moreapp.myoffers.store.details.StoreOfferDetailsViewModel;
import com.ralbetro.moreapp.myoffers.collector.card.CollectorPromotionCardViewModel;
import com.ralbetro.moreapp.myoffers.collector.activation.CollectorPromotionActivationViewModel;
import com.ralbetro.moreapp.myoffers.collector.history.CollectorHistoryViewModel;
import com.ralbetro.moreapp.myoffers.collector.history.week.CollectorWeekViewModel;
import com.ralbetro.moreapp.myoffers.collector.info.CollectorPromotionInfoViewModel;
import com.ralbetro.moreapp.home.HomeViewModel;
import com.ralbetro.moreapp.home.pricecut.PriceCutViewModel;
import com.ralbetro.moreapp.myservices.MyServicesViewModel;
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
    @ViewModelKey(MyOffersHomeViewModel.class)
    abstract ViewModel bindMyOffersHomeViewModel(MyOffersHomeViewModel viewModel);

    @Binds
    @IntoMap
    @ViewModelKey(PersonalisedOffersCardViewModel.class)
    abstract ViewModel bindPersonalisedOffersCardViewModel(PersonalisedOffersCardViewModel viewModel);

    @Binds
    @IntoMap
    @ViewModelKey(MyCouponsViewModel.class)
    abstract ViewModel bindMyCouponsViewModel(MyCouponsViewModel viewModel);

    @Binds
    @IntoMap
    @ViewModelKey(StoreOffersCardViewModel.class)
    abstract ViewModel bindStoreOffersCardViewModel(StoreOffersCardViewModel viewModel);

    @Binds
    @IntoMap
    @ViewModelKey(StoreOffersViewModel.class)
    abstract ViewModel bindStoreOffersViewModel(StoreOffersViewModel viewModel);

    @Binds
    @IntoMap
    @ViewModelKey(StoreOfferDetailsViewModel.class)
    abstract ViewModel bindStoreOfferDetailsViewModel(StoreOfferDetailsViewModel viewModel);

    @Binds
    @IntoMap
    @ViewModelKey(CollectorPromotionCardViewModel.class)
    abstract ViewModel bindCollectorPromotionCardViewModel(CollectorPromotionCardViewModel viewModel);

    @Binds
    @IntoMap
    @ViewModelKey(CollectorPromotionActivationViewModel.class)
    abstract ViewModel bindCollectorPromotionActivationViewModel(CollectorPromotionActivationViewModel viewModel);

    @Binds
    @IntoMap
    @ViewModelKey(CollectorHistoryViewModel.class)
    abstract ViewModel bindCollectorHistoryViewModel(CollectorHistoryViewModel viewModel);

    @Binds
    @IntoMap
    @ViewModelKey(CollectorWeekViewModel.class)
    abstract ViewModel bindCollectorWeekViewModel(CollectorWeekViewModel viewModel);

    @Binds
    @IntoMap
    @ViewModelKey(CollectorPromotionInfoViewModel.class)
    abstract ViewModel bindCollectorPromotionInfoViewModel(CollectorPromotionInfoViewModel viewModel);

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
