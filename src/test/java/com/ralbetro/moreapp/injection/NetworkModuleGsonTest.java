/*
 * Checks the Gson from NetworkModule.provideGson against sample API JSON. The tests cover
 * promotions read into subtypes by their type tag, enum adapters with fallbacks, an in-store
 * redemption, opening times keyed by day name, the server's date-time format, and reading on
 * several threads at once. A single Gson instance serves every call in a test, so the threaded
 * test also checks that parsing keeps no state between calls.
 */
package com.ralbetro.moreapp.injection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;
import com.ralbetro.moreapp.api.service.customer.CustomerDetails;
import com.ralbetro.moreapp.api.service.location.openingtimes.OpeningDay;
import com.ralbetro.moreapp.api.service.location.openingtimes.OpeningTimes;
import com.ralbetro.moreapp.api.service.points.action.redeem.RedeemInStore;
import com.ralbetro.moreapp.api.service.promotions.CustomerPromotion;
import com.ralbetro.moreapp.api.service.promotions.CustomerPromotionStatus;
import com.ralbetro.moreapp.api.service.promotions.CustomerPromotions;
import com.ralbetro.moreapp.api.service.promotions.MarketingAttributes;
import com.ralbetro.moreapp.api.service.promotions.collector.CollectorPromotionWeek;
import com.ralbetro.moreapp.api.service.promotions.promotion.FixedPoints;
import com.ralbetro.moreapp.api.service.promotions.promotion.FixedPriceSimple;
import com.ralbetro.moreapp.api.service.promotions.promotion.UnknownPromotion;
import com.ralbetro.moreapp.data.model.clubs.CustomerClubId;
import com.ralbetro.moreapp.myclubs.status.creator.MembershipStatus;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/** The API's JSON as the app's Gson reads and writes it. */
public class NetworkModuleGsonTest {

    /**
     * Built through the same provider method that the app's NetworkModule offers.
     */
    private final Gson gson = NetworkModule.provideGson();

    @Test
    public void promotionsAreReadAsTheSubtypeTheirTagNamesAndUnknownTagsAsUnknown() {
        // Three promotions: a FixedPriceSimple with marketing metadata and an end date, a
        // FixedPoints marked REDEEMED, and a type tag with no matching class paired with a status
        // that is no enum constant.
        String json = "{\"customerPromotion\":["
                + "{\"promotion\":{\"type\":\"FixedPriceSimple\",\"id\":\"p1\",\"metadata\":{\"marketingAttributes\":"
                + "{\"rewardValue\":\"2.00\",\"clubs\":\"BABY\",\"additionalProperties\":{\"coupon_copy\":\"Two for one\"}}},"
                + "\"promotionActive\":{\"endDate\":\"2026-12-24T18:30:00\"}},\"promotionStatus\":\"ACTIVE\"},"
                + "{\"promotion\":{\"type\":\"FixedPoints\",\"id\":\"p2\",\"scheme\":\"MORE\"},\"promotionStatus\":\"REDEEMED\"},"
                + "{\"promotion\":{\"type\":\"HolographicVoucher\",\"id\":\"p3\"},\"promotionStatus\":\"NO_SUCH_STATUS\"}]}";

        List<CustomerPromotion> offers = gson.fromJson(json, CustomerPromotions.class).getCustomerPromotions();

        assertEquals(FixedPriceSimple.class, offers.get(0).getPromotion().getClass());
        // The coupon copy comes from additionalProperties inside marketingAttributes.
        assertEquals("Two for one", offers.get(0).getCouponCopy());
        assertEquals("2.00", offers.get(0).getPromotion().getOfferAmount());
        assertSame(MarketingAttributes.Club.BABY, offers.get(0).getClubType());
        // isActivated is true here, for the ACTIVE status.
        assertTrue(offers.get(0).isActivated());
        Calendar end = Calendar.getInstance();
        // The end date is read in the default time zone: "2026-12-24T18:30:00" gives day 24 and
        // hour 18.
        end.setTime(offers.get(0).getPromotion().getExpiryDate());
        assertEquals(24, end.get(Calendar.DAY_OF_MONTH));
        assertEquals(18, end.get(Calendar.HOUR_OF_DAY));
        assertEquals(FixedPoints.class, offers.get(1).getPromotion().getClass());
        assertSame(CustomerPromotionStatus.REDEEMED, offers.get(1).getPromotionStatus());
        // An unknown type tag gives UnknownPromotion instead of failing, and its id is still read.
        assertEquals(UnknownPromotion.class, offers.get(2).getPromotion().getClass());
        assertEquals("p3", offers.get(2).getPromotion().getPromotionId());
        // An unknown status string falls back to CREATED.
        assertSame(CustomerPromotionStatus.CREATED, offers.get(2).getPromotionStatus());
    }

    @Test
    public void enumAdaptersReadKnownValuesAndFallBackOnUnknownOnes() {
        // CustomerClubId is read from its numeric id; an unknown id such as 999 gives null.
        assertSame(CustomerClubId.STUDENT, gson.fromJson(String.valueOf(CustomerClubId.STUDENT.getId()), CustomerClubId.class));
        assertNull(gson.fromJson("999", CustomerClubId.class));
        // MembershipStatus is also read from a number, but it falls back to UNKNOWN rather than
        // null.
        assertSame(MembershipStatus.NOT_JOINED, gson.fromJson(String.valueOf(MembershipStatus.NOT_JOINED.getId()), MembershipStatus.class));
        assertSame(MembershipStatus.UNKNOWN, gson.fromJson("999", MembershipStatus.class));
        // An unknown club name gives DEFAULT, and writing null also gives "DEFAULT".
        assertSame(MarketingAttributes.Club.DEFAULT, gson.fromJson("\"PLATINUM\"", MarketingAttributes.Club.class));
        assertEquals("\"DEFAULT\"", gson.toJson(null, MarketingAttributes.Club.class));
        assertEquals("\"STUDENT\"", gson.toJson(MarketingAttributes.Club.STUDENT));
        assertEquals("\"ACTIVE\"", gson.toJson(CustomerPromotionStatus.ACTIVE));

        // Explicit JSON nulls for promotionStatus and clubs take the same fallbacks as unknown
        // values: CREATED and DEFAULT.
        CustomerPromotion offer = gson.fromJson("{\"customerPromotion\":[{\"promotionStatus\":null,\"promotion\":{\"type\":\"FixedPoints\","
                + "\"metadata\":{\"marketingAttributes\":{\"clubs\":null,\"name\":\"Bread\"}},\"id\":\"p4\"}}]}",
                CustomerPromotions.class).getCustomerPromotions().get(0);
        assertSame(CustomerPromotionStatus.CREATED, offer.getPromotionStatus());
        assertSame(MarketingAttributes.Club.DEFAULT, offer.getClubType());
        assertEquals("Bread", offer.getPromotion().getOfferItem());
        assertEquals("p4", offer.getPromotion().getPromotionId());
    }

    @Test
    public void anInStoreRedemptionIsReadAndWrittenBack() {
        // Writing must give back the same text, so field order and number form must round-trip
        // exactly; 1 and 500 stay integers.
        String json = "{\"schemeId\":1,\"amount\":500}";
        assertEquals(json, gson.toJson(gson.fromJson(json, RedeemInStore.class)));
    }

    /**
     * Writing a CustomerClubId throws IllegalStateException; its adapter only reads.
     */
    @Test(expected = IllegalStateException.class)
    public void clubIdsAreNeverWritten() {
        gson.toJson(CustomerClubId.BABY);
    }

    @Test
    public void openingTimesAreReadByDayNameAndWrittenBack() {
        // Keys are day names, and each day's fields may come in any order; SUNDAY has only closed
        // and label.
        String json = "{\"MONDAY\":{\"closed\":false,\"open\":\"08:00\",\"note\":\"Late opening\",\"close\":\"22:00\",\"label\":\"Mon\"},"
                + "\"SUNDAY\":{\"closed\":true,\"label\":\"Sun\"}}";

        OpeningTimes times = gson.fromJson(json, OpeningTimes.class);

        // Days keep the order of their keys, and each gets its Calendar day constant from its key.
        OpeningDay monday = times.getDays().get(0);
        assertEquals(Calendar.MONDAY, monday.getDayOfWeek());
        assertEquals("08:00", monday.getOpen());
        assertEquals("22:00", monday.getClose());
        assertTrue(times.getDays().get(1).isClosed());
        assertEquals(Calendar.SUNDAY, times.getDays().get(1).getDayOfWeek());

        // Writing and reading again keeps both days, their day mapping, the close time and the
        // label.
        OpeningTimes back = gson.fromJson(gson.toJson(times), OpeningTimes.class);
        assertEquals(2, back.getDays().size());
        assertEquals(Calendar.MONDAY, back.getDays().get(0).getDayOfWeek());
        assertEquals("22:00", back.getDays().get(0).getClose());
        assertEquals("Sun", back.getDays().get(1).getLabel());
    }

    @Test
    public void collectorWeekDatesUseTheServersDateTimeFormat() {
        // endDate is not a date, so it is read as null instead of failing the whole object.
        CollectorPromotionWeek week = gson.fromJson("{\"name\":\"Week 1\",\"startDate\":\"2026-12-01T00:00:00\",\"endDate\":\"not a date\"}", CollectorPromotionWeek.class);

        Calendar start = Calendar.getInstance();
        start.setTime(week.getStartDate());
        assertEquals(Calendar.DECEMBER, start.get(Calendar.MONTH));
        assertNull(week.getEndDate());
        // Writing gives the date back in the same text it was read from.
        assertTrue(gson.toJson(week).contains("\"startDate\":\"2026-12-01T00:00:00\""));
    }

    @Test
    public void responsesReadOnSeveralThreadsAtOnceKeepTheirOwnDates() throws Exception {
        // Four threads each parse 500 times with their own day, so any state shared between parses
        // would show up as another thread's day or hour.
        ExecutorService threads = Executors.newFixedThreadPool(4);
        List<Future<?>> runs = new ArrayList<>();
        for (int t = 1; t <= 4; t++) {
            // Thread t uses day 10 + t: t = 1 gives "2026-12-11T01:00:00", day 11 and hour 1, up
            // to t = 4 with day 14 and hour 4.
            int day = 10 + t;
            runs.add(threads.submit(() -> {
                for (int i = 0; i < 500; i++) {
                    Calendar start = Calendar.getInstance();
                    start.setTime(gson.fromJson("{\"startDate\":\"2026-12-" + day + "T0" + (day % 10) + ":00:00\"}",
                            CollectorPromotionWeek.class).getStartDate());
                    assertEquals(day, start.get(Calendar.DAY_OF_MONTH));
                    assertEquals(day % 10, start.get(Calendar.HOUR_OF_DAY));
                    // The date of birth uses a date-only format and is read into a Calendar.
                    Calendar born = gson.fromJson("{\"dateOfBirth\":\"1985-03-" + day + "\"}", CustomerDetails.class).getDateOfBirth();
                    assertEquals(day, born.get(Calendar.DAY_OF_MONTH));
                    // Opening times hold "day:00" and "day:30", so thread 1 reads "11:00" and
                    // "11:30".
                    OpeningTimes times = gson.fromJson("{\"MONDAY\":{\"open\":\"" + day + ":00\"},\"TUESDAY\":{\"open\":\"" + day + ":30\"}}", OpeningTimes.class);
                    assertEquals(2, times.getDays().size());
                    assertEquals(day + ":30", times.getDays().get(1).getOpen());
                }
                return null;
            }));
        }
        // get rethrows a worker's assertion failure wrapped in an ExecutionException, so a failure
        // on any thread fails the test.
        for (Future<?> run : runs) {
            run.get();
        }
        threads.shutdown();
    }
}
