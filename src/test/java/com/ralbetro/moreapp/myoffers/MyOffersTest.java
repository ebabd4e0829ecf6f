package com.ralbetro.moreapp.myoffers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.tabs.TabLayout;
import com.ralbetro.matchandmore.app.R;
import com.ralbetro.moreapp.injection.NetworkModule;
import com.ralbetro.moreapp.api.service.promotions.promotion.Promotion;
import com.ralbetro.moreapp.main.MainActivity;
import com.ralbetro.moreapp.myoffers.collector.activation.CollectorPromotionActivationFragment;
import com.ralbetro.moreapp.myoffers.collector.history.CollectorHistoryFragment;
import com.ralbetro.moreapp.myoffers.store.StoreOffersAdapter;
import com.ralbetro.moreapp.myoffers.store.details.StoreOfferDetailsFragment;
import com.ralbetro.moreapp.mystore.finder.StoreFinderFragment;
import com.ralbetro.moreapp.mystore.finder.StoreFinderMode;
import com.ralbetro.moreapp.stub.ApiStandInServer;
import com.ralbetro.moreapp.utility.PreferenceStore;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import butterknife.internal.DebouncingOnClickListener;

/** My offers, through MainActivity's My offers item, against the API stand-in. */
@RunWith(RobolectricTestRunner.class)
public class MyOffersTest {

    private final ApiStandInServer server;
    private String token;
    private MainActivity main;

    public MyOffersTest() throws Exception {
        server = new ApiStandInServer();
    }

    @Before
    public void startServerAndSignIn() throws Exception {
        // ButterKnife's debounced clicks are enabled again by a message on the main looper; an
        // earlier test whose looper was reset before that message ran leaves them disabled.
        Field debounce = DebouncingOnClickListener.class.getDeclaredField("enabled");
        debounce.setAccessible(true);
        debounce.setBoolean(null, true);
        server.start();
        System.setProperty(NetworkModule.API_URL_PROPERTY, server.url());
        token = server.addCustomer();
        RuntimeEnvironment.getApplication().getSharedPreferences("moreapp", Context.MODE_PRIVATE).edit()
                .putBoolean(PreferenceStore.USER_LOGGED_IN, true)
                .putString(PreferenceStore.ACCESS_TOKEN, token)
                .commit();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void myOffersShowsTheServersCountAndTheBadge() {
        openMyOffers();

        TextView count = main.findViewById(R.id.txt_offers_count);
        waitFor(() -> count.getText().length() > 0);
        assertEquals("You have 4 offers", count.getText().toString());
        BottomNavigationView navigation = main.findViewById(R.id.bottom_navigation);
        waitFor(() -> navigation.getBadge(R.id.navigation_my_offers) != null);
        assertEquals(4, navigation.getBadge(R.id.navigation_my_offers).getNumber());
    }

    @Test
    public void aServerFailureShowsTheRetrySnackbarAndRetryLoadsAgain() {
        server.promotions.setUnavailable(true);
        openMyOffers();
        waitFor(() -> findText(main.getWindow().getDecorView(), "Your offers could not be loaded") != null);

        server.promotions.setUnavailable(false);
        main.findViewById(com.google.android.material.R.id.snackbar_action).performClick();
        TextView count = main.findViewById(R.id.txt_offers_count);
        waitFor(() -> count.getText().length() > 0);
        assertEquals("You have 4 offers", count.getText().toString());
    }

    @Test
    public void activatingACouponActivatesItOnTheServerAndCopyCodePutsTheCodeOnTheClipboard() {
        RecyclerView carousel = openMyCoupons();
        View coupon = couponAt(carousel, 1);
        assertEquals("Activate", ((TextView) coupon.findViewById(R.id.activate_button)).getText().toString());

        coupon.findViewById(R.id.activate_button_container).performClick();
        waitFor(() -> "ACTIVE".equals(server.promotions.statusOf(token, "PO-1002")));
        waitFor(() -> "Copy code".equals(((TextView) couponAt(carousel, 1).findViewById(R.id.activate_button)).getText().toString()));
        assertEquals("CREATED", server.promotions.statusOf(token, "PO-1001"));

        couponAt(carousel, 1).findViewById(R.id.activate_button_container).performClick();
        ClipboardManager clipboard = (ClipboardManager) main.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("SAVE2OFF40", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("Code copied to the clipboard", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aCouponOpensItsDetailsAndBackHidesThemFirst() {
        RecyclerView carousel = openMyCoupons();
        couponAt(carousel, 0).performClick();
        idle();

        View details = main.findViewById(R.id.offer_details);
        assertEquals(View.VISIBLE, details.getVisibility());
        assertEquals("Collect bonus points when you spend £10 on fresh fruit and veg",
                ((TextView) main.findViewById(R.id.offer_type_product_name)).getText().toString());
        main.onBackPressed();
        idle();
        assertEquals(View.GONE, details.getVisibility());
        assertTrue(current() instanceof com.ralbetro.moreapp.myoffers.personalised.MyCouponsFragment);
    }

    @Test
    public void storeOffersPageThroughTheHomeStoresOffersAndAFilterAsksTheServerForItsOffers() {
        server.stores.setDefaultStore(server.customer(token), "101");
        openMyOffers();
        TextView storeCount = main.findViewById(R.id.my_offers_card_offer_count);
        waitFor(() -> storeCount.getText().length() > 0);
        assertEquals("25 offers", storeCount.getText().toString());
        ((View) storeCount.getParent().getParent()).performClick();
        idle();

        RecyclerView list = main.findViewById(R.id.store_offers_recyclerview);
        waitFor(() -> list.getAdapter().getItemCount() == 10);
        while (list.getAdapter().getItemCount() < 25) {
            int last = list.getAdapter().getItemCount() - 1;
            list.scrollToPosition(last);
            waitFor(() -> list.getAdapter().getItemCount() > last + 1 || last == 24);
        }
        assertEquals(25, list.getAdapter().getItemCount());

        Spinner filter = main.findViewById(R.id.filter_type);
        filter.setSelection(3);
        waitFor(() -> list.getAdapter().getItemCount() == 8);
        for (Promotion offer : ((StoreOffersAdapter) list.getAdapter()).getCurrentList()) {
            assertEquals("FixedPoints", offer.getPromotionType());
        }
    }

    @Test
    public void withoutAHomeStoreTheStoreCardOpensTheStoreFinderToChooseOne() {
        openMyOffers();
        View chooseStore = main.findViewById(R.id.button);
        waitFor(chooseStore::isShown);
        assertEquals("Choose a home store to see its offers",
                ((TextView) main.findViewById(R.id.my_offers_card_details)).getText().toString());
        ((View) chooseStore.getParent().getParent()).performClick();
        idle();

        assertTrue(current() instanceof StoreFinderFragment);
        assertEquals(StoreFinderMode.CHANGE.ordinal(), current().getArguments().getInt("keyType"));
    }

    @Test
    public void aStoreOfferRowOpensItsDetails() {
        server.stores.setDefaultStore(server.customer(token), "101");
        openMyOffers();
        View card = main.findViewById(R.id.my_offers_card_offer_count);
        waitFor(() -> ((TextView) card).getText().length() > 0);
        ((View) card.getParent().getParent()).performClick();
        idle();
        RecyclerView list = main.findViewById(R.id.store_offers_recyclerview);
        waitFor(() -> list.getAdapter().getItemCount() > 0);

        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        idle();
        assertTrue(current() instanceof StoreOfferDetailsFragment);
        assertEquals("Store 101 item 02", ((TextView) main.findViewById(R.id.offer_type_title)).getText().toString());
        assertEquals(View.VISIBLE, main.findViewById(R.id.offer_label).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.ts_and_cs_activate_button).getVisibility());
    }

    @Test
    public void theCollectorPromotionsInfoShowsItsParagraphsAndActivatingItActivatesItOnTheServerAndShowsItsWeeks() {
        openMyOffers();
        TextView title = main.findViewById(R.id.title);
        waitFor(() -> title.getText().length() > 0);
        assertEquals("Coffee Collector", title.getText().toString());
        ((View) title.getParent().getParent()).performClick();
        idle();
        assertTrue(current() instanceof CollectorPromotionActivationFragment);
        main.findViewById(R.id.info_button).performClick();
        idle();
        ViewGroup paragraphs = main.findViewById(R.id.info_paragraphs);
        waitFor(() -> paragraphs.getChildCount() == 6);
        main.onBackPressed();
        idle();

        main.findViewById(R.id.activate_button).performClick();
        waitFor(() -> current() instanceof CollectorHistoryFragment);
        assertEquals("ACTIVE", server.promotions.statusOf(token, "CO-2001"));
        TabLayout tabs = main.findViewById(R.id.week_tabs);
        waitFor(() -> tabs.getTabCount() == 4);
        assertEquals("Week 1", tabs.getTabAt(0).getText().toString());
        RecyclerView thisWeek = main.findViewById(R.id.week_pager).findViewById(R.id.recycler_view);
        waitFor(() -> thisWeek.getAdapter().getItemCount() == 4);
        thisWeek.scrollToPosition(3);
        waitFor(() -> findText(main.getWindow().getDecorView(), "Town Centre") != null);
        assertNotNull(findText(main.getWindow().getDecorView(), "£3.20"));
    }

    @Test
    public void aCollectorPromotionThatHasEndedShowsItsToastAndCloses() {
        server.promotions.endCollectorPromotion(token);
        openMyOffers();
        TextView title = main.findViewById(R.id.title);
        waitFor(() -> title.getText().length() > 0);
        ((View) title.getParent().getParent()).performClick();
        idle();
        main.findViewById(R.id.activate_button).performClick();

        waitFor(() -> "This promotion has now ended".equals(ShadowToast.getTextOfLatestToast()));
        waitFor(() -> current() instanceof com.ralbetro.moreapp.myoffers.home.MyOffersHomeFragment);
    }

    private void openMyOffers() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.navigation_my_offers).performClick();
        idle();
    }

    private RecyclerView openMyCoupons() {
        openMyOffers();
        View button = main.findViewById(R.id.txt_button);
        waitFor(() -> button.getVisibility() == View.VISIBLE);
        button.performClick();
        idle();
        RecyclerView carousel = main.findViewById(R.id.my_coupons_carousel);
        assertNotNull(carousel);
        waitFor(() -> carousel.getAdapter().getItemCount() == 4);
        return carousel;
    }

    private View couponAt(RecyclerView carousel, int position) {
        carousel.scrollToPosition(position);
        idle();
        RecyclerView.ViewHolder holder = carousel.findViewHolderForAdapterPosition(position);
        assertNotNull(holder);
        return holder.itemView;
    }

    private Fragment current() {
        return main.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    private static View findText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString()) && view.isShown()) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets the main looper run until the server's answer has been handled. */
    private static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }
}
