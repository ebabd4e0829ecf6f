package com.ralbetro.moreapp.injection;

import com.ralbetro.moreapp.customer.preferences.clubs.MyClubsPreferencesFragment;
import com.ralbetro.moreapp.customer.preferences.menu.PreferencesMenuFragment;
import com.ralbetro.moreapp.customer.preferences.notifications.NotificationsPreferencesFragment;
import com.ralbetro.moreapp.authentication.AuthenticationService;
import com.ralbetro.moreapp.authentication.LoginActivity;
import com.ralbetro.moreapp.home.HomeFragment;
import com.ralbetro.moreapp.home.pricecut.PriceCutFragment;
import com.ralbetro.moreapp.myservices.MyServicesFragment;
import com.ralbetro.moreapp.main.MainActivity;
import com.ralbetro.moreapp.notifications.RalbetroFirebaseMessagingService;
import com.ralbetro.moreapp.mylists.edit.EditShoppingListFragment;
import com.ralbetro.moreapp.mylists.lists.ShoppingListsFragment;
import com.ralbetro.moreapp.mystore.finder.StoreFinderFragment;
import com.ralbetro.moreapp.splash.SplashActivity;
import com.ralbetro.moreapp.splash.SplashStoreFinderActivity;
import com.ralbetro.moreapp.splash.SplashStoreFinderFragment;
import com.ralbetro.moreapp.wizard.PreferencesWizardActivity;
import com.ralbetro.moreapp.onetimepasscode.OneTimePasscodeActivity;
import com.ralbetro.moreapp.onetimepasscode.OneTimePasscodeFragment;
import com.ralbetro.moreapp.onetimepasscode.OtpLockedAccountFragment;
import com.ralbetro.moreapp.mypoints.morepoints.card.MorePointsCardFragment;
import com.ralbetro.moreapp.mypoints.morepoints.transactions.header.MorePointsHeaderFragment;
import com.ralbetro.moreapp.mypoints.morepoints.transactions.MorePointsTransactionsFragment;
import com.ralbetro.moreapp.mypoints.loyaltycard.LoyaltyCardFragment;
import com.ralbetro.moreapp.utility.barcode.BarcodeCardFragment;
import com.ralbetro.moreapp.mypoints.removal.PointsRemovalInfoFragment;
import com.ralbetro.moreapp.mypoints.christmassaver.card.savings.ChristmasSaverSavingsCardFragment;
import com.ralbetro.moreapp.mypoints.christmassaver.transactions.savings.ChristmasSaverSavingsHeaderFragment;
import com.ralbetro.moreapp.mypoints.christmassaver.transactions.savings.SavingsTransactionsFragment;
import com.ralbetro.moreapp.mypoints.shared.transactions.redemption.RedemptionTransactionsFragment;
import com.ralbetro.moreapp.mypoints.christmassaver.card.redemption.ChristmasSaverRedeemCardFragment;
import com.ralbetro.moreapp.mypoints.christmassaver.transactions.redemption.header.ChristmasSaverRedeemHeaderFragment;
import com.ralbetro.moreapp.christmassavers.ChristmasSaversFragment;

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
    abstract OneTimePasscodeActivity contributeOneTimePasscodeActivity();

    @ContributesAndroidInjector
    abstract OneTimePasscodeFragment contributeOneTimePasscodeFragment();

    @ContributesAndroidInjector
    abstract OtpLockedAccountFragment contributeOtpLockedAccountFragment();

    @ContributesAndroidInjector
    abstract MorePointsCardFragment contributeMorePointsCardFragment();

    @ContributesAndroidInjector
    abstract MorePointsHeaderFragment contributeMorePointsHeaderFragment();

    @ContributesAndroidInjector
    abstract MorePointsTransactionsFragment contributeMorePointsTransactionsFragment();

    @ContributesAndroidInjector
    abstract LoyaltyCardFragment contributeLoyaltyCardFragment();

    @ContributesAndroidInjector
    abstract BarcodeCardFragment contributeBarcodeCardFragment();

    @ContributesAndroidInjector
    abstract PointsRemovalInfoFragment contributePointsRemovalInfoFragment();

    @ContributesAndroidInjector
    abstract ChristmasSaverSavingsCardFragment contributeChristmasSaverSavingsCardFragment();

    @ContributesAndroidInjector
    abstract ChristmasSaverSavingsHeaderFragment contributeChristmasSaverSavingsHeaderFragment();

    @ContributesAndroidInjector
    abstract SavingsTransactionsFragment contributeSavingsTransactionsFragment();

    @ContributesAndroidInjector
    abstract RedemptionTransactionsFragment contributeRedemptionTransactionsFragment();

    @ContributesAndroidInjector
    abstract ChristmasSaverRedeemCardFragment contributeChristmasSaverRedeemCardFragment();

    @ContributesAndroidInjector
    abstract ChristmasSaverRedeemHeaderFragment contributeChristmasSaverRedeemHeaderFragment();

    @ContributesAndroidInjector
    abstract ChristmasSaversFragment contributeChristmasSaversFragment();

    @ContributesAndroidInjector
    abstract AuthenticationService contributeAuthenticationService();

    @ContributesAndroidInjector
    abstract RalbetroFirebaseMessagingService contributeRalbetroFirebaseMessagingService();

    @ContributesAndroidInjector
    abstract ShoppingListsFragment contributeShoppingListsFragment();

    @ContributesAndroidInjector
    abstract EditShoppingListFragment contributeEditShoppingListFragment();

    @ContributesAndroidInjector
    abstract StoreFinderFragment contributeStoreFinderFragment();

    @ContributesAndroidInjector
    abstract HomeFragment contributeHomeFragment();

    @ContributesAndroidInjector
    abstract PriceCutFragment contributePriceCutFragment();

    @ContributesAndroidInjector
    abstract MyServicesFragment contributeMyServicesFragment();

    @ContributesAndroidInjector
    abstract PreferencesMenuFragment contributePreferencesMenuFragment();

    @ContributesAndroidInjector
    abstract NotificationsPreferencesFragment contributeNotificationsPreferencesFragment();

    @ContributesAndroidInjector
    abstract MyClubsPreferencesFragment contributeMyClubsPreferencesFragment();
}
