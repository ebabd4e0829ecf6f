/*
 * Dagger module that registers which activities, fragments and services can be injected through
 * dagger.android. Each @ContributesAndroidInjector method makes Dagger generate a subcomponent and
 * an AndroidInjector factory for its return type. That factory is bound into the class-keyed map
 * that dagger.android looks injectors up in. The methods are abstract and never called; only their
 * return types and annotations matter. A type missing here has no factory, so a request to inject
 * it fails at run time. Each injection creates a new subcomponent, and all of them are siblings
 * under the component that includes this module.
 */
package com.ralbetro.moreapp.injection;

import com.ralbetro.moreapp.authentication.AuthenticationService;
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
import com.ralbetro.moreapp.g2g.details.GoodToGrowDetailsFragment;
import com.ralbetro.moreapp.g2g.search.SchoolSearchFragment;
import com.ralbetro.moreapp.g2g.tile.GoodToGrowTileFragment;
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
import com.ralbetro.moreapp.customer.preferences.clubs.MyClubsPreferencesFragment;
import com.ralbetro.moreapp.customer.preferences.menu.PreferencesMenuFragment;
import com.ralbetro.moreapp.customer.preferences.notifications.NotificationsPreferencesFragment;

import com.ralbetro.moreapp.myclubs.MyClubsFragment;
import com.ralbetro.moreapp.myclubs.card.MyClubsCardFragment;
import com.ralbetro.moreapp.myclubs.discount.DiscountClubFragment;
import com.ralbetro.moreapp.myclubs.nhs.NhsClubFragment;
import com.ralbetro.moreapp.myclubs.nonactivated.EmailNotVerifiedFragment;
import com.ralbetro.moreapp.myclubs.nonactivated.NonActivatedClubActivity;
import com.ralbetro.moreapp.myclubs.nonactivated.NonActivatedClubFragment;

import dagger.Module;
import dagger.android.ContributesAndroidInjector;

/**
 * The injectors of the activities, fragments and services.
 */
@Module
public abstract class ActivityBuilderModule {
    @ContributesAndroidInjector
    abstract SplashActivity contributeSplashActivity();

    /**
     * MainActivity's injector is a sibling of the fragments' injectors, not their parent, so a
     * fragment such as HomeFragment cannot get objects bound only for MainActivity.
     */
    @ContributesAndroidInjector
    abstract MainActivity contributeMainActivity();

    @ContributesAndroidInjector
    abstract LoginActivity contributeLoginActivity();

    @ContributesAndroidInjector
    abstract PreferencesWizardActivity contributePreferencesWizardActivity();

    @ContributesAndroidInjector
    abstract SplashStoreFinderActivity contributeSplashStoreFinderActivity();

    /**
     * Injecting SplashStoreFinderActivity does not inject this fragment; the fragment is injected
     * on its own through this separate entry.
     */
    @ContributesAndroidInjector
    abstract SplashStoreFinderFragment contributeSplashStoreFinderFragment();

    @ContributesAndroidInjector
    abstract OneTimePasscodeActivity contributeOneTimePasscodeActivity();

    /**
     * The order of entries has no effect, because injectors are found by class rather than by
     * position.
     */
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

    /**
     * Each class may appear only once; a second method returning RedemptionTransactionsFragment
     * would make Dagger report a duplicate map key when it builds the component.
     */
    @ContributesAndroidInjector
    abstract RedemptionTransactionsFragment contributeRedemptionTransactionsFragment();

    @ContributesAndroidInjector
    abstract ChristmasSaverRedeemCardFragment contributeChristmasSaverRedeemCardFragment();

    @ContributesAndroidInjector
    abstract ChristmasSaverRedeemHeaderFragment contributeChristmasSaverRedeemHeaderFragment();

    @ContributesAndroidInjector
    abstract ChristmasSaversFragment contributeChristmasSaversFragment();

    /**
     * Services go through the same class-keyed map as activities and fragments, so
     * AuthenticationService needs this entry for its fields to be injected.
     */
    @ContributesAndroidInjector
    abstract AuthenticationService contributeAuthenticationService();

    /**
     * The platform creates this messaging service with its no-argument constructor, so this
     * factory is the only way Dagger fills its fields.
     */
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
    abstract MyClubsCardFragment contributeMyClubsCardFragment();

    @ContributesAndroidInjector
    abstract MyClubsFragment contributeMyClubsFragment();

    @ContributesAndroidInjector
    abstract DiscountClubFragment contributeDiscountClubFragment();

    @ContributesAndroidInjector
    abstract NhsClubFragment contributeNhsClubFragment();

    /**
     * NonActivatedClubActivity, EmailNotVerifiedFragment and NonActivatedClubFragment each need
     * their own entry, because injectors are looked up by the exact class of the instance, so a
     * subclass of a listed class has none.
     */
    @ContributesAndroidInjector
    abstract NonActivatedClubActivity contributeNonActivatedClubActivity();

    @ContributesAndroidInjector
    abstract EmailNotVerifiedFragment contributeEmailNotVerifiedFragment();

    @ContributesAndroidInjector
    abstract NonActivatedClubFragment contributeNonActivatedClubFragment();

    /**
     * The three Good to Grow screens are separate entries with no shared module, so no object is
     * shared between them through this module; sharing has to come from the parent component.
     */
    @ContributesAndroidInjector
    abstract GoodToGrowTileFragment contributeGoodToGrowTileFragment();

    @ContributesAndroidInjector
    abstract GoodToGrowDetailsFragment contributeGoodToGrowDetailsFragment();

    @ContributesAndroidInjector
    abstract SchoolSearchFragment contributeSchoolSearchFragment();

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

    /**
     * Every injected CollectorWeekPageFragment gets a new subcomponent, so pages alive at the same
     * time share only what the parent component provides as a single instance.
     */
    @ContributesAndroidInjector
    abstract CollectorWeekPageFragment contributeCollectorWeekPageFragment();

    @ContributesAndroidInjector
    abstract CollectorPromotionInfoFragment contributeCollectorPromotionInfoFragment();

    @ContributesAndroidInjector
    abstract PreferencesMenuFragment contributePreferencesMenuFragment();

    @ContributesAndroidInjector
    abstract NotificationsPreferencesFragment contributeNotificationsPreferencesFragment();

    @ContributesAndroidInjector
    abstract MyClubsPreferencesFragment contributeMyClubsPreferencesFragment();

    @ContributesAndroidInjector
    abstract MyAccountFragment contributeMyAccountFragment();

    @ContributesAndroidInjector
    abstract ChangeDetailsFragment contributeChangeDetailsFragment();

    /**
     * The only entry with its own module: bindings in ManageMyCardModule are installed in this
     * fragment's subcomponent alone and are visible to no other entry here.
     */
    @ContributesAndroidInjector(modules = ManageMyCardModule.class)
    abstract ManageMyCardFragment contributeManageMyCardFragment();

    /**
     * With no modules listed, this injector can provide only what the parent component binds.
     */
    @ContributesAndroidInjector
    abstract RequestNewCardFragment contributeRequestNewCardFragment();
}
