/*
 * Adds one entry per view model to the map that ViewModelFactory receives, keyed by the view
 * model's class, with a provider that builds that class. Each abstract method is only a
 * declaration Dagger reads at compile time: the parameter names the class to build and the
 * annotations place it in the map, so no method here is ever called. Dagger must be able to
 * construct every parameter type from the component's modules, or the graph fails to compile.
 * Asking the factory for a view model with no entry here fails only at runtime, with
 * IllegalArgumentException.
 */
package com.ralbetro.moreapp.injection.viewmodel;

import androidx.lifecycle.ViewModel;

import com.ralbetro.moreapp.authentication.LoginViewModel;
import com.ralbetro.moreapp.myaccount.MyAccountViewModel;
import com.ralbetro.moreapp.myaccount.details.ChangeDetailsViewModel;
import com.ralbetro.moreapp.myaccount.morecard.replacecard.ManageMyCardViewModel;
import com.ralbetro.moreapp.myaccount.morecard.requestcard.RequestNewCardViewModel;
import com.ralbetro.moreapp.mylists.edit.EditShoppingListViewModel;
import com.ralbetro.moreapp.mylists.lists.ShoppingListViewModel;
import com.ralbetro.moreapp.home.HomeViewModel;
import com.ralbetro.moreapp.home.pricecut.PriceCutViewModel;
import com.ralbetro.moreapp.myservices.MyServicesViewModel;
import com.ralbetro.moreapp.mystore.finder.StoreFinderViewModel;
import com.ralbetro.moreapp.splash.SplashViewModel;
import com.ralbetro.moreapp.wizard.PreferencesWizardViewModel;
import com.ralbetro.moreapp.mypoints.morepoints.card.MorePointsCardViewModel;
import com.ralbetro.moreapp.mypoints.morepoints.transactions.header.MorePointsHeaderViewModel;
import com.ralbetro.moreapp.mypoints.morepoints.transactions.MorePointsTransactionsViewModel;
import com.ralbetro.moreapp.mypoints.loyaltycard.LoyaltyCardViewModel;
import com.ralbetro.moreapp.utility.barcode.BarcodeViewModel;
import com.ralbetro.moreapp.mypoints.removal.PointsRemovalViewModel;
import com.ralbetro.moreapp.mypoints.christmassaver.savings.ChristmasSaverSavingsViewModel;
import com.ralbetro.moreapp.mypoints.christmassaver.transactions.savings.SavingsTransactionsViewModel;
import com.ralbetro.moreapp.mypoints.shared.transactions.redemption.RedemptionTransactionsViewModel;
import com.ralbetro.moreapp.mypoints.christmassaver.card.redemption.RedemptionViewModel;
import com.ralbetro.moreapp.mypoints.christmassaver.transactions.redemption.header.RedeemHeaderViewModel;
import com.ralbetro.moreapp.christmassavers.ChristmasSaversViewModel;
import com.ralbetro.moreapp.onetimepasscode.OneTimePasscodeViewModel;
import com.ralbetro.moreapp.g2g.details.GoodToGrowDetailsViewModel;
import com.ralbetro.moreapp.g2g.search.SchoolSearchViewModel;
import com.ralbetro.moreapp.g2g.tile.GoodToGrowViewModel;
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
import com.ralbetro.moreapp.customer.preferences.PreferencesViewModel;
import com.ralbetro.moreapp.customer.preferences.menu.PreferencesMenuViewModel;

import com.ralbetro.moreapp.myclubs.MyClubsViewModel;
import com.ralbetro.moreapp.myclubs.card.MyClubsCardViewModel;
import com.ralbetro.moreapp.myclubs.discount.DiscountClubViewModel;
import com.ralbetro.moreapp.myclubs.nhs.NhsClubViewModel;
import com.ralbetro.moreapp.myclubs.nonactivated.NonActivatedClubViewModel;
import com.ralbetro.moreapp.myclubs.nonactivated.EmailNotVerifiedViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.multibindings.IntoMap;

/**
 * Every view model that ViewModelFactory can create.
 */
@Module
public abstract class ViewModelModule {
    /**
     * The key must be the same class as the parameter, because the factory casts what the provider
     * returns to the requested key's class. A mismatch shows up only as a ClassCastException where
     * the caller uses the view model.
     */
    @Binds
    @IntoMap
    @ViewModelKey(SplashViewModel.class)
    abstract ViewModel bindSplashViewModel(SplashViewModel viewModel);

    /**
     * Keys must be unique across the map; two methods carrying the same ViewModelKey make Dagger
     * reject the duplicate key when compiling.
     */
    @Binds
    @IntoMap
    @ViewModelKey(LoginViewModel.class)
    abstract ViewModel bindLoginViewModel(LoginViewModel viewModel);

    /**
     * Declaration order does not matter, since the factory reads entries by key and never walks
     * the map.
     */
    @Binds
    @IntoMap
    @ViewModelKey(PreferencesWizardViewModel.class)
    abstract ViewModel bindPreferencesWizardViewModel(PreferencesWizardViewModel viewModel);

    @Binds
    @IntoMap
    @ViewModelKey(StoreFinderViewModel.class)
    abstract ViewModel bindStoreFinderViewModel(StoreFinderViewModel viewModel);

    /**
     * Each of these entries matches one class exactly; because the factory does no subclass
     * lookup, a view model that extends another needs its own method here.
     */
    @Binds
    @IntoMap
    @ViewModelKey(MorePointsCardViewModel.class)
    abstract ViewModel bindMorePointsCardViewModel(MorePointsCardViewModel viewModel);

    @Binds
    @IntoMap
    @ViewModelKey(MorePointsHeaderViewModel.class)
    abstract ViewModel bindMorePointsHeaderViewModel(MorePointsHeaderViewModel viewModel);

    @Binds
    @IntoMap
    @ViewModelKey(MorePointsTransactionsViewModel.class)
    abstract ViewModel bindMorePointsTransactionsViewModel(MorePointsTransactionsViewModel viewModel);

    /**
     * The return type must stay ViewModel, because it sets the map's value type. Declaring the
     * concrete class instead would put the entry in a different map, not the one the factory
     * injects.
     */
    @Binds
    @IntoMap
    @ViewModelKey(LoyaltyCardViewModel.class)
    abstract ViewModel bindLoyaltyCardViewModel(LoyaltyCardViewModel viewModel);

    @Binds
    @IntoMap
    @ViewModelKey(BarcodeViewModel.class)
    abstract ViewModel bindBarcodeViewModel(BarcodeViewModel viewModel);

    @Binds
    @IntoMap
    @ViewModelKey(PointsRemovalViewModel.class)
    abstract ViewModel bindPointsRemovalViewModel(PointsRemovalViewModel viewModel);

    @Binds
    @IntoMap
    @ViewModelKey(ChristmasSaverSavingsViewModel.class)
    abstract ViewModel bindChristmasSaverSavingsViewModel(ChristmasSaverSavingsViewModel viewModel);

    @Binds
    @IntoMap
    @ViewModelKey(SavingsTransactionsViewModel.class)
    abstract ViewModel bindSavingsTransactionsViewModel(SavingsTransactionsViewModel viewModel);

    /**
     * Deleting a method here still compiles as long as nothing else needs that view model, but
     * every screen asking the factory for it then throws at runtime.
     */
    @Binds
    @IntoMap
    @ViewModelKey(RedemptionTransactionsViewModel.class)
    abstract ViewModel bindRedemptionTransactionsViewModel(RedemptionTransactionsViewModel viewModel);

    @Binds
    @IntoMap
    @ViewModelKey(RedemptionViewModel.class)
    abstract ViewModel bindRedemptionViewModel(RedemptionViewModel viewModel);

    @Binds
    @IntoMap
    @ViewModelKey(RedeemHeaderViewModel.class)
    abstract ViewModel bindRedeemHeaderViewModel(RedeemHeaderViewModel viewModel);

    /**
     * Values reach the factory as Providers, so no view model is built until create is called.
     * ViewModelProvider calls create only when its store holds no instance for that class yet.
     */
    @Binds
    @IntoMap
    @ViewModelKey(ChristmasSaversViewModel.class)
    abstract ViewModel bindChristmasSaversViewModel(ChristmasSaversViewModel viewModel);

    @Binds
    @IntoMap
    @ViewModelKey(OneTimePasscodeViewModel.class)
    abstract ViewModel bindOneTimePasscodeViewModel(OneTimePasscodeViewModel viewModel);

    @Binds
    @IntoMap
    @ViewModelKey(ShoppingListViewModel.class)
    abstract ViewModel bindShoppingListViewModel(ShoppingListViewModel viewModel);

    @Binds
    @IntoMap
    @ViewModelKey(EditShoppingListViewModel.class)
    abstract ViewModel bindEditShoppingListViewModel(EditShoppingListViewModel viewModel);

    /**
     * Dagger ignores method names; only the key, the parameter type and the ViewModel return type
     * decide the entry, though Java still requires each name to be unique in this class.
     */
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

    /**
     * ViewModelKey accepts only classes that extend ViewModel, so a non-view-model class cannot be
     * used as a key here by mistake.
     */
    @Binds
    @IntoMap
    @ViewModelKey(MyClubsViewModel.class)
    abstract ViewModel bindMyClubsViewModel(MyClubsViewModel viewModel);

    @Binds
    @IntoMap
    @ViewModelKey(MyClubsCardViewModel.class)
    abstract ViewModel bindMyClubsCardViewModel(MyClubsCardViewModel viewModel);

    @Binds
    @IntoMap
    @ViewModelKey(DiscountClubViewModel.class)
    abstract ViewModel bindDiscountClubViewModel(DiscountClubViewModel viewModel);

    @Binds
    @IntoMap
    @ViewModelKey(NhsClubViewModel.class)
    abstract ViewModel bindNhsClubViewModel(NhsClubViewModel viewModel);

    @Binds
    @IntoMap
    @ViewModelKey(NonActivatedClubViewModel.class)
    abstract ViewModel bindNonActivatedClubViewModel(NonActivatedClubViewModel viewModel);

    @Binds
    @IntoMap
    @ViewModelKey(EmailNotVerifiedViewModel.class)
    abstract ViewModel bindEmailNotVerifiedViewModel(EmailNotVerifiedViewModel viewModel);

    @Binds
    @IntoMap
    @ViewModelKey(GoodToGrowViewModel.class)
    abstract ViewModel bindGoodToGrowViewModel(GoodToGrowViewModel viewModel);

    @Binds
    @IntoMap
    @ViewModelKey(GoodToGrowDetailsViewModel.class)
    abstract ViewModel bindGoodToGrowDetailsViewModel(GoodToGrowDetailsViewModel viewModel);

    @Binds
    @IntoMap
    @ViewModelKey(SchoolSearchViewModel.class)
    abstract ViewModel bindSchoolSearchViewModel(SchoolSearchViewModel viewModel);

    /**
     * The dependencies of these view models, such as the API services, come from the other modules
     * in AppComponent; a view model needing a binding those modules lack fails at compile time.
     */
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

    /**
     * Two separate keys, so the factory builds the menu's view model and the preferences view
     * model independently, and neither request returns the other's instance.
     */
    @Binds
    @IntoMap
    @ViewModelKey(PreferencesMenuViewModel.class)
    abstract ViewModel bindPreferencesMenuViewModel(PreferencesMenuViewModel viewModel);

    @Binds
    @IntoMap
    @ViewModelKey(PreferencesViewModel.class)
    abstract ViewModel bindPreferencesViewModel(PreferencesViewModel viewModel);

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
}
