package com.ralbetro.moreapp.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the promotion part of the retailer's API server: the customer's personalised
 * promotions and their activation, the offer counts, the offers of each store (filtered, sorted and
 * paged) and the weeks of the weekly collector promotion. A new customer starts with a few sample
 * promotions; each store holds a catalogue of sample offers. The JSON is what the app's Gson models
 * read: a promotion names its subtype in "type".
 */
public class PromotionEndpoints {

    private static final String CUSTOMER_PROMOTIONS = "promotion/v2/customers/@me/promotions";
    private static final String CUSTOMER_COUNT = "promotion/v2/customers/@me/count";
    private static final String ACTIVATE = "promotion/v2/customers/@me/promotions/([^/]+)/@activate";
    private static final String COLLECTOR_HISTORY = "promotion/v2/customers/@me/promotions/([^/]+)/history";
    private static final String STORE_OFFERS = "promotion/v2/promotions";
    private static final String STORE_COUNT = "promotion/v2/locations/(\\d+)/count";

    public static final String COLLECTOR_TYPE = "WeeklyCollectorPointsPromotion";
    public static final int STORE_CATALOGUE_SIZE = 25;
    private static final int COLLECTOR_WEEKS = 4;

    private final Map<ApiStandInServer.Customer, List<JsonObject>> promotionsByCustomer = new ConcurrentHashMap<>();
    private final Map<ApiStandInServer.Customer, List<JsonObject>> collectorWeeksByCustomer = new ConcurrentHashMap<>();
    private final Map<Integer, List<JsonObject>> offersByStore = new ConcurrentHashMap<>();
    private final ApiStandInServer server;
    private volatile boolean unavailable;

    public PromotionEndpoints(ApiStandInServer server) {
        this.server = server;
        server.route("GET", CUSTOMER_PROMOTIONS, true, request -> available(() -> {
            List<JsonObject> promotions = promotionsOf(request.customer);
            int offset = intParam(request.query, "offset", 0);
            int limit = intParam(request.query, "limit", promotions.size());
            JsonObject body = new JsonObject();
            body.add("customerPromotion", page(promotions, offset, limit));
            return ApiStandInServer.Response.ok(body);
        }));
        server.route("GET", CUSTOMER_COUNT, true, request -> available(() ->
                count(promotionsOf(request.customer).size())));
        server.route("POST", ACTIVATE, true, request -> available(() -> {
            JsonObject customerPromotion = find(request.customer, request.path.group(1));
            if (customerPromotion == null) {
                return ApiStandInServer.Response.error(404, "No such promotion: " + request.path.group(1));
            }
            customerPromotion.addProperty("promotionStatus", "ACTIVE");
            return ApiStandInServer.Response.ok(customerPromotion);
        }));
        server.route("GET", COLLECTOR_HISTORY, true, request -> available(() -> {
            JsonObject customerPromotion = find(request.customer, request.path.group(1));
            if (customerPromotion == null
                    || !COLLECTOR_TYPE.equals(customerPromotion.getAsJsonObject("promotion").get("type").getAsString())) {
                return ApiStandInServer.Response.error(404, "No such collector promotion: " + request.path.group(1));
            }
            JsonArray weeks = new JsonArray();
            collectorWeeksOf(request.customer).forEach(weeks::add);
            JsonObject body = new JsonObject();
            body.add("weeks", weeks);
            return ApiStandInServer.Response.ok(body);
        }));
        server.route("GET", STORE_OFFERS, true, request -> available(() -> {
            String storeId = request.query.get("storeId");
            if (storeId == null || !storeId.matches("\\d+")) {
                return ApiStandInServer.Response.error(400, "storeId is required");
            }
            List<JsonObject> offers = filter(offersOf(Integer.parseInt(storeId)), request.query.get("filter"));
            Comparator<JsonObject> order = comparator(request.query.get("sort"));
            if (order != null) {
                offers.sort(order);
            }
            JsonObject body = new JsonObject();
            body.add("promotions", page(offers, intParam(request.query, "offset", 0),
                    intParam(request.query, "limit", offers.size())));
            body.addProperty("total", offers.size());
            return ApiStandInServer.Response.ok(body);
        }));
        server.route("GET", STORE_COUNT, true, request -> available(() ->
                count(offersOf(Integer.parseInt(request.path.group(1))).size())));
    }

    /** While true, every promotion endpoint answers 503, as when the promotion service is down. */
    public void setUnavailable(boolean unavailable) {
        this.unavailable = unavailable;
    }

    /** The customer's promotion status ("CREATED", "ACTIVE"...), or null if it has no such promotion. */
    public String statusOf(String token, String promotionId) {
        JsonObject customerPromotion = find(server.customer(token), promotionId);
        return customerPromotion == null ? null : customerPromotion.get("promotionStatus").getAsString();
    }

    /** Gives the customer's promotion an image at the URL. */
    public void addImage(String token, String promotionId, String url) {
        attributesOf(find(server.customer(token), promotionId).getAsJsonObject("promotion")).getAsJsonArray("image").add(url);
    }

    /** Gives the store's offer number n an image at the URL. */
    public void addStoreOfferImage(int storeId, int n, String url) {
        attributesOf(offersOf(storeId).get(n - 1)).getAsJsonArray("image").add(url);
    }

    /** Takes the promotion away from the customer. */
    public void removePromotion(String token, String promotionId) {
        promotionsOf(server.customer(token)).remove(find(server.customer(token), promotionId));
    }

    /** Ends the customer's collector promotion: its end date moves to yesterday. */
    public void endCollectorPromotion(String token) {
        for (JsonObject customerPromotion : promotionsOf(server.customer(token))) {
            JsonObject promotion = customerPromotion.getAsJsonObject("promotion");
            if (COLLECTOR_TYPE.equals(promotion.get("type").getAsString())) {
                promotion.getAsJsonObject("promotionActive").addProperty("endDate", date(daysFromToday(-1)));
            }
        }
    }

    private ApiStandInServer.Response available(java.util.function.Supplier<ApiStandInServer.Response> answer) {
        return unavailable ? ApiStandInServer.Response.error(503, "Promotion service unavailable") : answer.get();
    }

    private static ApiStandInServer.Response count(long count) {
        JsonObject body = new JsonObject();
        body.addProperty("count", count);
        return ApiStandInServer.Response.ok(body);
    }

    private JsonObject find(ApiStandInServer.Customer customer, String promotionId) {
        for (JsonObject customerPromotion : promotionsOf(customer)) {
            if (customerPromotion.getAsJsonObject("promotion").get("id").getAsString().equals(promotionId)) {
                return customerPromotion;
            }
        }
        return null;
    }

    private List<JsonObject> promotionsOf(ApiStandInServer.Customer customer) {
        return promotionsByCustomer.computeIfAbsent(customer, c -> {
            List<JsonObject> promotions = new ArrayList<>();
            promotions.add(customerPromotion(promotion("SimplePointsPromotion", "PO-1001", "Fresh fruit and veg",
                    "Collect bonus points when you spend £10 on fresh fruit and veg", "200 bonus points", null, 14)));
            promotions.add(customerPromotion(promotion("SimplePricePromotion", "PO-1002", "£2 off your big shop",
                    "£2 off when you spend £40 or more in one shop", "£2 off", "SAVE2OFF40", 10)));
            promotions.add(customerPromotion(promotion("PointsMultiplier", "PO-1003", "Double points on bakery",
                    "Double points on everything from the bakery", "Double points", null, 7)));
            JsonObject collector = promotion(COLLECTOR_TYPE, "CO-2001", "Coffee Collector",
                    "Spend £5 a week on hot drinks for four weeks", "500 points", null, 7 * COLLECTOR_WEEKS);
            JsonObject reward = new JsonObject();
            reward.addProperty("amount", 500);
            reward.addProperty("description", "points");
            JsonArray rewards = new JsonArray();
            rewards.add(reward);
            collector.add("reward", rewards);
            JsonObject accumulator = new JsonObject();
            accumulator.addProperty("weeklyTarget", 5);
            JsonArray weeks = new JsonArray();
            for (int i = 0; i < COLLECTOR_WEEKS; i++) {
                weeks.add(new JsonObject());
            }
            accumulator.add("weeklyCollectorPointsWeeks", weeks);
            collector.add("weeklyCollectorPointsAccumulator", accumulator);
            collector.getAsJsonObject("metadata").getAsJsonObject("marketingAttributes")
                    .getAsJsonObject("additionalProperties").addProperty("minimum_spend", "20");
            promotions.add(customerPromotion(collector));
            return new java.util.concurrent.CopyOnWriteArrayList<>(promotions);
        });
    }

    private List<JsonObject> collectorWeeksOf(ApiStandInServer.Customer customer) {
        return collectorWeeksByCustomer.computeIfAbsent(customer, c -> {
            List<JsonObject> weeks = new ArrayList<>();
            for (int i = 0; i < COLLECTOR_WEEKS; i++) {
                JsonObject week = new JsonObject();
                week.addProperty("name", "Week " + (i + 1));
                week.addProperty("startDate", date(daysFromToday(7 * i - 3)));
                week.addProperty("endDate", date(daysFromToday(7 * i + 3)));
                JsonArray transactions = new JsonArray();
                if (i == 0) {
                    transactions.add(transaction(daysFromToday(-2), "Town Centre", 3.20));
                    transactions.add(transaction(daysFromToday(-1), "Station Road", 1.85));
                }
                double total = 0;
                for (JsonElement transaction : transactions) {
                    total += transaction.getAsJsonObject().get("qualifyingSpend").getAsDouble();
                }
                week.addProperty("totalSpend", total);
                week.add("transactions", transactions);
                weeks.add(week);
            }
            return weeks;
        });
    }

    private List<JsonObject> offersOf(int storeId) {
        return offersByStore.computeIfAbsent(storeId, id -> {
            String[] types = {"FixedPriceSimple", "FixedPriceMultiBuy", "FixedPoints"};
            List<JsonObject> offers = new ArrayList<>();
            for (int i = 1; i <= STORE_CATALOGUE_SIZE; i++) {
                String type = types[i % types.length];
                JsonObject offer = promotion(type, "ST-" + id + "-" + i, String.format(Locale.UK, "Store %d item %02d", id, i),
                        "In-store offer " + i, null, null, 3 + (i * 7) % 20);
                JsonObject attributes = offer.getAsJsonObject("metadata").getAsJsonObject("marketingAttributes");
                attributes.addProperty("rewardValue", type.equals("FixedPoints") ? String.valueOf(50 * i)
                        : String.format(Locale.UK, "£%d.%02d", 1 + i % 4, (i * 25) % 100));
                attributes.addProperty("offerValue", "Any " + (2 + i % 2) + " for £" + (3 + i % 3));
                attributes.addProperty("sellingUOM", "EA");
                offers.add(offer);
            }
            return offers;
        });
    }

    /** A filter token names the kind of offer: "price", "multibuy" or "points"; none keeps every offer. */
    private static List<JsonObject> filter(List<JsonObject> offers, String token) {
        List<JsonObject> kept = new ArrayList<>();
        for (JsonObject offer : offers) {
            String type = offer.get("type").getAsString();
            if (token == null || token.isEmpty()
                    || (token.equals("price") && type.equals("FixedPriceSimple"))
                    || (token.equals("multibuy") && type.equals("FixedPriceMultiBuy"))
                    || (token.equals("points") && type.equals("FixedPoints"))) {
                kept.add(offer);
            }
        }
        return kept;
    }

    /** "name" sorts by the offer's name, "endDate" by the soonest end; none keeps the catalogue's order. */
    private static Comparator<JsonObject> comparator(String sort) {
        if ("name".equals(sort)) {
            return Comparator.comparing(offer -> attributesOf(offer).get("name").getAsString());
        }
        if ("endDate".equals(sort)) {
            return Comparator.comparing(offer -> offer.getAsJsonObject("promotionActive").get("endDate").getAsString());
        }
        return null;
    }

    private static JsonObject attributesOf(JsonObject promotion) {
        return promotion.getAsJsonObject("metadata").getAsJsonObject("marketingAttributes");
    }

    private static JsonArray page(List<JsonObject> items, int offset, int limit) {
        JsonArray page = new JsonArray();
        for (int i = Math.max(0, offset); i < items.size() && i < offset + limit; i++) {
            page.add(items.get(i));
        }
        return page;
    }

    private static int intParam(Map<String, String> query, String name, int fallback) {
        String value = query.get(name);
        return value == null || !value.matches("\\d+") ? fallback : Integer.parseInt(value);
    }

    private static JsonObject customerPromotion(JsonObject promotion) {
        JsonObject customerPromotion = new JsonObject();
        customerPromotion.add("promotion", promotion);
        customerPromotion.addProperty("promotionStatus", "CREATED");
        customerPromotion.addProperty("activationInProgress", false);
        return customerPromotion;
    }

    private static JsonObject promotion(String type, String id, String name, String description, String pointsCopy,
                                        String couponCode, int daysLeft) {
        JsonObject additional = new JsonObject();
        if (pointsCopy != null) {
            additional.addProperty("points_copy", pointsCopy);
        }
        if (couponCode != null) {
            additional.addProperty("coupon_copy", couponCode);
        }
        JsonObject attributes = new JsonObject();
        attributes.addProperty("name", name);
        attributes.addProperty("description", description);
        attributes.addProperty("offerDurationMessage", "Ends in " + daysLeft + " days");
        attributes.addProperty("termsAndConditions", "One use per customer. " + name + " ends in " + daysLeft + " days.");
        attributes.add("image", new JsonArray());
        attributes.add("additionalProperties", additional);
        JsonObject metadata = new JsonObject();
        metadata.add("marketingAttributes", attributes);
        JsonObject active = new JsonObject();
        active.addProperty("endDate", date(daysFromToday(daysLeft)));
        JsonObject promotion = new JsonObject();
        promotion.addProperty("type", type);
        promotion.addProperty("id", id);
        promotion.add("metadata", metadata);
        promotion.add("promotionActive", active);
        return promotion;
    }

    private static JsonObject transaction(Date date, String location, double spend) {
        JsonObject transaction = new JsonObject();
        SimpleDateFormat iso = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.UK);
        iso.setTimeZone(TimeZone.getTimeZone("UTC"));
        transaction.addProperty("transactionDate", iso.format(date));
        transaction.addProperty("transactionIn", location);
        transaction.addProperty("storeName", location);
        transaction.addProperty("qualifyingSpend", spend);
        return transaction;
    }

    private static Date daysFromToday(int days) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 12);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.add(Calendar.DAY_OF_MONTH, days);
        return calendar.getTime();
    }

    /** The promotions' date format, as the app's PromotionsDateAdapter reads it. */
    private static String date(Date date) {
        return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.UK).format(date);
    }
}
