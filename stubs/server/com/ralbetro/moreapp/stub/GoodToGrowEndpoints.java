package com.ralbetro.moreapp.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Stand-in for the Good to Grow endpoints of the retailer's API server: the schools that take
 * tokens, searchable by name a page at a time; the customer's chosen school; and the transfer of
 * tokens from the customer's Good to Grow scheme to a school, which takes them from the customer's
 * balance (refusing more than it) and adds them to the customer's school-scheme account and to the
 * school's total. The balances and their earn and burn history are the points endpoints' own
 * ({@link PointsEndpoints}).
 */
public class GoodToGrowEndpoints {

    static final String SCHOOLS = "customer/v2/schools";
    static final String CHOSEN_SCHOOL = "customer/v2/customers/@me/school";
    static final String TRANSFER = "points/v2/customers/@me/actions/transfer";

    /** The app's LoyaltyScheme ids of the customer's tokens and of the schools' tokens. */
    public static final int CUSTOMER_SCHEME = 3;
    public static final int SCHOOL_SCHEME = 4;

    private final ApiStandInServer server;
    private final Map<String, JsonObject> schools = new ConcurrentHashMap<>();
    private final Map<ApiStandInServer.Customer, String> chosenSchools = new ConcurrentHashMap<>();
    private final Map<String, AtomicInteger> schoolTotals = new ConcurrentHashMap<>();
    /** The number of coming school choices that the server fails, as when it is unavailable. */
    public final AtomicInteger failingChoices = new AtomicInteger();

    public GoodToGrowEndpoints(ApiStandInServer server) {
        this.server = server;
        String[][] sample = {
                {"Greenfield Primary School", "Ashford", "AS1 2GP"},
                {"Greenhill Academy", "Bexley", "BX3 4GA"},
                {"Greystone Infant School", "Carlton", "CA5 6GI"},
                {"Green Lane Junior School", "Dunmore", "DU7 8GL"},
                {"Greenway Primary School", "Eastwood", "EA9 1GW"},
                {"Gresley Church of England School", "Fairford", "FA2 3GC"},
                {"Greyfriars Primary School", "Glenmoor", "GL4 5GF"},
                {"Greenbank Nursery School", "Hartley", "HA6 7GN"},
                {"Greenacres Primary Academy", "Ivybridge", "IV8 9GP"},
                {"Greatwood Community School", "Jarrow", "JA1 2GC"},
                {"Greenmount Primary School", "Kenton", "KE3 4GM"},
                {"Gretton Village School", "Linford", "LI5 6GV"},
                {"Hillside Primary School", "Marston", "MA7 8HP"},
                {"Oakwood Junior School", "Newport", "NE9 1OJ"},
                {"Riverside Infant School", "Oakley", "OA2 3RI"},
        };
        for (String[] school : sample) {
            addSchool(school[0], school[1], school[2]);
        }
        server.route("GET", SCHOOLS, true, this::search);
        server.route("GET", CHOSEN_SCHOOL, true, request -> {
            String slug = chosenSchools.get(request.customer);
            return slug == null ? ApiStandInServer.Response.error(404, "No school chosen")
                    : ApiStandInServer.Response.ok(schools.get(slug));
        });
        server.route("PUT", CHOSEN_SCHOOL + "/([^/]+)", true, request -> {
            String slug = request.path.group(1);
            if (failingChoices.getAndUpdate(n -> Math.max(0, n - 1)) > 0) {
                return ApiStandInServer.Response.error(503, "The school could not be chosen now");
            }
            if (!schools.containsKey(slug)) {
                return ApiStandInServer.Response.error(404, "No such school: " + slug);
            }
            chosenSchools.put(request.customer, slug);
            return ApiStandInServer.Response.ok(schools.get(slug));
        });
        server.route("POST", TRANSFER, true, this::transfer);
    }

    /** The slug of the customer's chosen school, or null. */
    public String chosenSchool(String token) {
        return chosenSchools.get(server.customer(token));
    }

    public void chooseSchool(String token, String slug) {
        chosenSchools.put(server.customer(token), slug);
    }

    /** The tokens that all customers have given the school. */
    public int schoolTotal(String slug) {
        return schoolTotals.computeIfAbsent(slug, s -> new AtomicInteger()).get();
    }

    private void addSchool(String name, String town, String postcode) {
        JsonObject school = new JsonObject();
        String slug = name.toLowerCase(Locale.ROOT).replaceAll("[^a-z0-9]+", "-");
        school.addProperty("slug", slug);
        school.addProperty("name", name);
        school.addProperty("town", town);
        school.addProperty("postcode", postcode);
        schools.put(slug, school);
    }

    private ApiStandInServer.Response search(ApiStandInServer.Request request) {
        String name = request.query.getOrDefault("name", "").trim().toLowerCase(Locale.ROOT);
        int limit;
        int offset;
        try {
            limit = Integer.parseInt(request.query.getOrDefault("limit", "10"));
            offset = Integer.parseInt(request.query.getOrDefault("offset", "0"));
        } catch (NumberFormatException e) {
            return ApiStandInServer.Response.error(400, "limit and offset are numbers");
        }
        if (name.length() < 3 || limit <= 0 || offset < 0) {
            return ApiStandInServer.Response.error(400, "A name of 3 or more characters, a positive limit and an offset are required");
        }
        List<JsonObject> matches = new ArrayList<>();
        for (JsonObject school : schools.values()) {
            if (school.get("name").getAsString().toLowerCase(Locale.ROOT).contains(name)) {
                matches.add(school);
            }
        }
        matches.sort(Comparator.comparing(school -> school.get("name").getAsString()));
        JsonArray page = new JsonArray();
        for (int i = offset; i < matches.size() && i < offset + limit; i++) {
            page.add(matches.get(i));
        }
        return ApiStandInServer.Response.ok(page);
    }

    private ApiStandInServer.Response transfer(ApiStandInServer.Request request) {
        if (request.body == null || !request.body.isJsonObject()) {
            return ApiStandInServer.Response.error(400, "A transfer is required");
        }
        JsonObject action = request.body.getAsJsonObject();
        if (!action.has("amount") || !action.has("sourceSchemeId") || !action.has("targetSchemeId")
                || !action.has("targetAccountId")) {
            return ApiStandInServer.Response.error(400, "amount, sourceSchemeId, targetSchemeId and targetAccountId are required");
        }
        if (action.get("sourceSchemeId").getAsInt() != CUSTOMER_SCHEME || action.get("targetSchemeId").getAsInt() != SCHOOL_SCHEME) {
            return ApiStandInServer.Response.error(400, "Tokens move from the Good to Grow scheme to the school scheme only");
        }
        JsonObject school = schools.get(action.get("targetAccountId").getAsString());
        if (school == null) {
            return ApiStandInServer.Response.error(404, "No such school");
        }
        int amount = action.get("amount").getAsBigDecimal().intValueExact();
        if (amount <= 0) {
            return ApiStandInServer.Response.error(400, "The amount must be positive");
        }
        String schoolName = school.get("name").getAsString();
        if (!server.points.move(request.customer, CUSTOMER_SCHEME, -amount, schoolName)) {
            return ApiStandInServer.Response.error(400, "Not enough tokens");
        }
        server.points.move(request.customer, SCHOOL_SCHEME, amount, schoolName);
        schoolTotals.computeIfAbsent(school.get("slug").getAsString(), s -> new AtomicInteger()).addAndGet(amount);
        JsonObject balance = new JsonObject();
        balance.addProperty("schemeId", CUSTOMER_SCHEME);
        balance.addProperty("balance", server.points.balance(request.customer.token, CUSTOMER_SCHEME));
        return ApiStandInServer.Response.ok(balance);
    }
}
