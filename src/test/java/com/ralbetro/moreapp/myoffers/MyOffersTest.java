/*
 * Drives the My offers tab of MainActivity under Robolectric against a local ApiStandInServer,
 * which is started, given a new customer and signed into before each test. Each test can first
 * reshape the server's promotions or stores (remove, fail, end, add images, set a home store),
 * then opens the tab, taps through the views and checks both the screen and the server's recorded
 * state. Helpers build on each other: openMyCoupons and openStoreOffers call openMyOffers, which
 * builds the activity and stores it in main, so no test may touch main before one of them runs.
 * Clicks are followed by idle(), which runs the fragment transactions they post on the main
 * looper.
 */
package com.ralbetro.moreapp.myoffers;

import static com.ralbetro.moreapp.ScreenTestSupport.enableButterKnifeClicks;
import static com.ralbetro.moreapp.ScreenTestSupport.currentScreen;
import static com.ralbetro.moreapp.ScreenTestSupport.findText;
import static com.ralbetro.moreapp.ScreenTestSupport.waitFor;

import static com.ralbetro.moreapp.ScreenTestSupport.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.tabs.TabLayout;
import com.ralbetro.matchandmore.app.R;
import com.ralbetro.moreapp.api.service.promotions.promotion.Promotion;
import com.ralbetro.moreapp.ScreenTestSupport;
import com.ralbetro.moreapp.main.MainActivity;
import com.ralbetro.moreapp.myoffers.collector.activation.CollectorPromotionActivationFragment;
import com.ralbetro.moreapp.myoffers.collector.history.CollectorHistoryFragment;
import com.ralbetro.moreapp.myoffers.store.StoreOffersAdapter;
import com.ralbetro.moreapp.myoffers.store.details.StoreOfferDetailsFragment;
import com.ralbetro.moreapp.mystore.finder.StoreFinderFragment;
import com.ralbetro.moreapp.mystore.finder.StoreFinderMode;
import com.ralbetro.moreapp.stub.ApiStandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** My offers, through MainActivity's My offers item, against the API stand-in. */
@RunWith(RobolectricTestRunner.class)
public class MyOffersTest {

    /**
     * Base64 PNG data; prefixed with the data:image/png;base64 scheme, it becomes a data URI that
     * the server hands out as a coupon's image.
     */
    private static final String PNG =
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAQAAAC1HAwCAAAAC0lEQVR42mNkYAAAAAYAAjCB0C8AAAAASUVORK5CYII=";

    /**
     * A new server is started for every test, so promotion status changes made in one test never
     * reach another.
     */
    private ApiStandInServer server;
    /**
     * The customer's token, used both to sign in and to query or change that customer's data on
     * the server.
     */
    private String token;
    /**
     * Stays null until openMyOffers builds an activity, and is replaced each time that helper
     * runs.
     */
    private MainActivity main;

    /**
     * Order matters here: the customer must exist on the server before its token can be used to
     * sign in, and all of it comes before any test builds MainActivity.
     */
    @Before
    public void startServerAndSignIn() throws Exception {
        enableButterKnifeClicks();
        server = ScreenTestSupport.startServer();
        token = server.addCustomer();
        signIn(token);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /**
     * With the server's default data the customer has four offers, and the same number must appear
     * both in the heading text and on the bottom navigation badge.
     */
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
    public void aCustomerWithoutACollectorPromotionGetsNoCollectorCard() {
        // Removing CO-2001 takes the count from 4 to 3. The card container keeps its child and
        // only hides it, which is why the condition checks child 0's visibility rather than the
        // child count alone.
        server.promotions.removePromotion(token, "CO-2001");
        openMyOffers();

        ViewGroup collectorCard = main.findViewById(R.id.my_offers_collector_card);
        TextView count = main.findViewById(R.id.txt_offers_count);
        waitFor(() -> "You have 3 offers".contentEquals(count.getText())
                && collectorCard.getChildCount() > 0 && collectorCard.getChildAt(0).getVisibility() == View.GONE);
    }

    @Test
    public void aServerFailureShowsTheRetrySnackbarAndRetryLoadsAgain() {
        // The failure is switched on before the activity loads, so the first request fails and the
        // snackbar is shown; its text is searched from the window's decor view.
        server.promotions.setUnavailable(true);
        openMyOffers();
        waitFor(() -> findText(main.getWindow().getDecorView(), "Your offers could not be loaded", true) != null);

        // The failure is cleared before tapping the snackbar's action; otherwise the retry would
        // fail in the same way.
        server.promotions.setUnavailable(false);
        main.findViewById(com.google.android.material.R.id.snackbar_action).performClick();
        TextView count = main.findViewById(R.id.txt_offers_count);
        waitFor(() -> count.getText().length() > 0);
        assertEquals("You have 4 offers", count.getText().toString());
        // The My coupons button is shown only once the retried load has succeeded.
        waitFor(() -> main.findViewById(R.id.txt_button).isShown());
        assertEquals(4, ((BottomNavigationView) main.findViewById(R.id.bottom_navigation)).getBadge(R.id.navigation_my_offers).getNumber());
    }

    @Test
    public void activatingACouponActivatesItOnTheServerAndCopyCodePutsTheCodeOnTheClipboard() {
        // Position 1 of the carousel is PO-1002, as the server status checks below show.
        RecyclerView carousel = openMyCoupons();
        View coupon = couponAt(carousel, 1);
        assertEquals("Activate", ((TextView) coupon.findViewById(R.id.activate_button)).getText().toString());

        coupon.findViewById(R.id.activate_button_container).performClick();
        // The first wait is for the server to record the activation, the second for the row to be
        // rebound with its new label; the row is fetched again because the holder at position 1
        // may have changed.
        waitFor(() -> "ACTIVE".equals(server.promotions.statusOf(token, "PO-1002")));
        waitFor(() -> "Copy code".equals(((TextView) couponAt(carousel, 1).findViewById(R.id.activate_button)).getText().toString()));
        // PO-1001 staying CREATED shows that only the tapped coupon was activated.
        assertEquals("CREATED", server.promotions.statusOf(token, "PO-1001"));

        // The same button, now labelled Copy code, puts the code on the clipboard instead of
        // calling the server.
        couponAt(carousel, 1).findViewById(R.id.activate_button_container).performClick();
        ClipboardManager clipboard = (ClipboardManager) main.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("SAVE2OFF40", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("Code copied to the clipboard", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aCouponRecycledWhileItsImageLoadsForOneWithoutAnImageKeepsTheDefaultImage() {
        // PO-1003 sits at position 2 and is the only coupon given an image, so position 0 stays
        // without one.
        server.promotions.addImage(token, "PO-1003", "data:image/png;base64," + PNG);
        assertARowRecycledForTheFirstItemKeepsItsDefaultImage(openMyCoupons(), 2);
    }

    @Test
    public void aCouponOpensItsDetailsAndBackHidesThemFirst() {
        RecyclerView carousel = openMyCoupons();
        // Tapping coupon 0 shows its details inside the same fragment rather than opening a new
        // screen.
        couponAt(carousel, 0).performClick();
        idle();

        View details = main.findViewById(R.id.offer_details);
        assertEquals(View.VISIBLE, details.getVisibility());
        assertEquals("Collect bonus points when you spend £10 on fresh fruit and veg",
                ((TextView) main.findViewById(R.id.offer_type_product_name)).getText().toString());
        // The first back press only hides the details: the current screen is still
        // MyCouponsFragment afterwards.
        main.onBackPressed();
        idle();
        assertEquals(View.GONE, details.getVisibility());
        assertTrue(currentScreen(main) instanceof com.ralbetro.moreapp.myoffers.personalised.MyCouponsFragment);
    }

    @Test
    public void storeOffersPageThroughTheHomeStoresOffersAndAFilterAsksTheServerForItsOffers() {
        // Store 101 has 25 offers; the home store must be set before the activity loads so the
        // card reads it.
        server.stores.setDefaultStore(server.customer(token), "101");
        openMyOffers();
        TextView storeCount = main.findViewById(R.id.my_offers_card_offer_count);
        waitFor(() -> storeCount.getText().length() > 0);
        assertEquals("25 offers", storeCount.getText().toString());
        ((View) storeCount.getParent().getParent()).performClick();
        idle();

        RecyclerView list = main.findViewById(R.id.store_offers_recyclerview);
        // The list first holds one page of 10 offers.
        waitFor(() -> list.getAdapter().getItemCount() == 10);
        // Scrolling to the last row loads the next page. Trace: 10 items, last is 9, wait for more
        // than 10; 20 items, last is 19, wait for more than 20; 25 items and the loop ends.
        while (list.getAdapter().getItemCount() < 25) {
            int last = list.getAdapter().getItemCount() - 1;
            list.scrollToPosition(last);
            waitFor(() -> list.getAdapter().getItemCount() > last + 1 || last == 24);
        }
        assertEquals(25, list.getAdapter().getItemCount());

        Spinner filter = main.findViewById(R.id.filter_type);
        // Choosing spinner entry 3 makes the app ask the server again; the 8 offers returned must
        // all be of type FixedPoints.
        filter.setSelection(3);
        waitFor(() -> list.getAdapter().getItemCount() == 8);
        for (Promotion offer : ((StoreOffersAdapter) list.getAdapter()).getCurrentList()) {
            assertEquals("FixedPoints", offer.getPromotionType());
        }
    }

    @Test
    public void withoutAHomeStoreTheStoreCardOpensTheStoreFinderToChooseOne() {
        openMyOffers();
        // Without a home store the card shows this choose-store button instead of an offer count.
        View chooseStore = main.findViewById(R.id.button);
        waitFor(chooseStore::isShown);
        assertEquals("Choose a home store to see its offers",
                ((TextView) main.findViewById(R.id.my_offers_card_details)).getText().toString());
        ((View) chooseStore.getParent().getParent()).performClick();
        idle();

        assertTrue(currentScreen(main) instanceof StoreFinderFragment);
        // The finder is opened in CHANGE mode, passed as the enum's ordinal under the keyType
        // argument.
        assertEquals(StoreFinderMode.CHANGE.ordinal(), currentScreen(main).getArguments().getInt("keyType"));

        // The home store is set on the server before going back, so the reloaded card shows store
        // 101's 25 offers.
        server.stores.setDefaultStore(server.customer(token), "101");
        main.onBackPressed();
        idle();
        TextView storeCount = main.findViewById(R.id.my_offers_card_offer_count);
        waitFor(() -> storeCount.getText().length() > 0);
        assertEquals("25 offers", storeCount.getText().toString());
    }

    @Test
    public void aStoreOfferRowOpensItsDetails() {
        RecyclerView list = openStoreOffers();

        // Positions start at 0, so row 1 is the offer titled item 02.
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        idle();
        assertTrue(currentScreen(main) instanceof StoreOfferDetailsFragment);
        assertEquals("Store 101 item 02", ((TextView) main.findViewById(R.id.offer_type_title)).getText().toString());
        // Store offer details show the offer label but hide the activate button that coupons use.
        assertEquals(View.VISIBLE, main.findViewById(R.id.offer_label).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.ts_and_cs_activate_button).getVisibility());
    }

    @Test
    public void aStoreOfferRowRecycledWhileItsImageLoadsForOneWithoutAnImageKeepsThePlaceholder() {
        // Only store 101's offer 10 gets an image; it sits at position 9 of the list.
        server.promotions.addStoreOfferImage(101, 10,
                "android.resource://com.ralbetro.matchandmore.app/drawable/notify_panel_notification_icon_bg");
        RecyclerView list = openStoreOffers();
        // Position 9 has no holder yet, so the only holders bound to it are the two the helper
        // creates.
        assertNull(list.findViewHolderForAdapterPosition(9));
        assertARowRecycledForTheFirstItemKeepsItsDefaultImage(list, 9);
    }

    @Test
    public void theCollectorPromotionsInfoShowsItsParagraphsAndActivatingItActivatesItOnTheServerAndShowsItsWeeks() {
        openMyOffers();
        TextView title = main.findViewById(R.id.title);
        waitFor(() -> title.getText().length() > 0);
        assertEquals("Coffee Collector", title.getText().toString());
        ((View) title.getParent().getParent()).performClick();
        idle();
        assertTrue(currentScreen(main) instanceof CollectorPromotionActivationFragment);
        main.findViewById(R.id.info_button).performClick();
        idle();
        ViewGroup paragraphs = main.findViewById(R.id.info_paragraphs);
        // The info screen lays out the promotion's text as six paragraph views.
        waitFor(() -> paragraphs.getChildCount() == 6);
        assertNotNull(findText(paragraphs, "The full terms are at retailer.example/offers", true));
        // Back from the info returns to the activation screen, where the activate button is
        // tapped.
        main.onBackPressed();
        idle();

        main.findViewById(R.id.activate_button).performClick();
        waitFor(() -> currentScreen(main) instanceof CollectorHistoryFragment);
        assertEquals("ACTIVE", server.promotions.statusOf(token, "CO-2001"));
        TabLayout tabs = main.findViewById(R.id.week_tabs);
        // The activated promotion shows four week tabs, starting with Week 1.
        waitFor(() -> tabs.getTabCount() == 4);
        assertEquals("Week 1", tabs.getTabAt(0).getText().toString());
        RecyclerView thisWeek = main.findViewById(R.id.week_pager).findViewById(R.id.recycler_view);
        waitFor(() -> thisWeek.getAdapter().getItemCount() == 4);
        // Scrolling to the fourth row makes sure it is bound, so its store name and amount can be
        // found.
        thisWeek.scrollToPosition(3);
        waitFor(() -> findText(main.getWindow().getDecorView(), "Town Centre", true) != null);
        assertNotNull(findText(main.getWindow().getDecorView(), "£3.20", true));
    }

    @Test
    public void aCollectorPromotionThatHasEndedShowsItsToastAndCloses() {
        // With the collector promotion ended on the server, activating it shows a toast and the
        // app returns to the My offers home.
        server.promotions.endCollectorPromotion(token);
        openMyOffers();
        TextView title = main.findViewById(R.id.title);
        waitFor(() -> title.getText().length() > 0);
        ((View) title.getParent().getParent()).performClick();
        idle();
        main.findViewById(R.id.activate_button).performClick();

        waitFor(() -> "This promotion has now ended".equals(ShadowToast.getTextOfLatestToast()));
        waitFor(() -> currentScreen(main) instanceof com.ralbetro.moreapp.myoffers.home.MyOffersHomeFragment);
    }

    /**
     * Builds a new MainActivity through create, start and resume, taps the My offers item and runs
     * the resulting fragment transaction.
     */
    private void openMyOffers() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.navigation_my_offers).performClick();
        idle();
    }

    /**
     * Sets home store 101 before opening My offers, then waits for the card's offer count and taps
     * its card, returning the store offers list once it holds at least one offer.
     */
    private RecyclerView openStoreOffers() {
        server.stores.setDefaultStore(server.customer(token), "101");
        openMyOffers();
        View card = main.findViewById(R.id.my_offers_card_offer_count);
        waitFor(() -> ((TextView) card).getText().length() > 0);
        ((View) card.getParent().getParent()).performClick();
        idle();
        RecyclerView list = main.findViewById(R.id.store_offers_recyclerview);
        waitFor(() -> list.getAdapter().getItemCount() > 0);
        return list;
    }

    /**
     * Binds one new row to the item with an image, then to the first (without), and another to the
     * item with the image; once that one shows the image, the first row still shows its default shape.
     */
    @SuppressWarnings("unchecked")
    private static void assertARowRecycledForTheFirstItemKeepsItsDefaultImage(RecyclerView list, int withImage) {
        // The raw adapter type is what makes the calls below unchecked. Both holders are created
        // directly, outside the RecyclerView's own pool, so nothing else binds them.
        RecyclerView.Adapter adapter = list.getAdapter();
        RecyclerView.ViewHolder recycled = adapter.createViewHolder(list, 0);
        RecyclerView.ViewHolder other = adapter.createViewHolder(list, 0);
        for (RecyclerView.ViewHolder holder : new RecyclerView.ViewHolder[] {recycled, other}) {
            // Each row is measured and laid out at 321 by 400 pixels, so its image view has a size
            // before it is bound.
            holder.itemView.measure(View.MeasureSpec.makeMeasureSpec(321, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
            holder.itemView.layout(0, 0, 321, 400);
        }

        // Binding the image item starts a load, and rebinding the same row to item 0 before the
        // load finishes leaves a load in flight for a row that now shows an item without an image.
        adapter.bindViewHolder(recycled, withImage);
        adapter.bindViewHolder(recycled, 0);
        // The second row asks for the same image, so once it shows a bitmap the load has finished
        // and any late delivery to the first row would already have happened.
        adapter.bindViewHolder(other, withImage);
        ImageView otherImage = other.itemView.findViewById(R.id.offer_image);
        // Picasso hands finished loads over in batches, 200 ms apart.
        waitFor(() -> {
            // Each check moves the main looper clock on by 200 ms, so the batched delivery gets to
            // run.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            return otherImage.getDrawable() instanceof BitmapDrawable;
        });
        ImageView recycledImage = recycled.itemView.findViewById(R.id.offer_image);
        // The first row must still hold its default GradientDrawable, not the bitmap.
        assertTrue(recycledImage.getDrawable() instanceof GradientDrawable);
    }

    /**
     * The My coupons button is visible only after the offers have loaded; its screen's carousel
     * must then hold four coupons.
     */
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

    /**
     * Scrolls first so that a holder for the position is bound, and asserts it exists. Callers
     * fetch the view again after any rebind instead of keeping an old one.
     */
    private View couponAt(RecyclerView carousel, int position) {
        carousel.scrollToPosition(position);
        idle();
        RecyclerView.ViewHolder holder = carousel.findViewHolderForAdapterPosition(position);
        assertNotNull(holder);
        return holder.itemView;
    }

    /**
     * Runs every task already due on the main looper without moving its clock, unlike the idleFor
     * calls that advance time.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
