package com.ralbetro.moreapp.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the points endpoints of the retailer's API server: the customer's balance and
 * transactions per loyalty scheme (the app's LoyaltyScheme ids), and redemption, which lowers the
 * balance, adds a transaction and refuses more than the balance. Redeeming from a scheme in
 * {@link #otpSchemes} needs a device that holds a validated one-time passcode ({@link OtpEndpoints}).
 * A new customer starts with sample balances.
 */
public class PointsEndpoints {

    static final String SCHEMES = "points/v2/customers/@me/schemes/(\\d+)";
    static final String REDEEM = "points/v2/customers/@me/actions/redeem";

    public static final int MORE_POINTS = 1;
    public static final int CHRISTMAS_SAVER = 2;
    /** Points are redeemed in whole pounds. */
    public static final int POINTS_PER_POUND = 1000;

    /** One scheme's account of one customer. */
    static class SchemeAccount {
        int balance;
        final List<JsonObject> transactions = new ArrayList<>();
    }

    private final ApiStandInServer server;
    public final OtpEndpoints otp;
    /** Schemes whose redemption needs a validated one-time passcode. */
    public final Set<Integer> otpSchemes = ConcurrentHashMap.newKeySet();
    private final Map<ApiStandInServer.Customer, Map<Integer, SchemeAccount>> accounts = new ConcurrentHashMap<>();

    public PointsEndpoints(ApiStandInServer server) {
        this.server = server;
        this.otp = new OtpEndpoints(server);
        otpSchemes.add(CHRISTMAS_SAVER);
        server.route("GET", SCHEMES, true, request -> {
            int schemeId = Integer.parseInt(request.path.group(1));
            return ApiStandInServer.Response.ok(balanceJson(schemeId, account(request.customer, schemeId)));
        });
        server.route("GET", SCHEMES + "/transactions", true, request -> {
            JsonArray transactions = new JsonArray();
            SchemeAccount account = account(request.customer, Integer.parseInt(request.path.group(1)));
            int offset = Integer.parseInt(request.query.getOrDefault("offset", "0"));
            int limit = Integer.parseInt(request.query.getOrDefault("limit", String.valueOf(Integer.MAX_VALUE)));
            synchronized (account) {
                for (int i = account.transactions.size() - 1 - offset; i >= 0 && transactions.size() < limit; i--) {
                    transactions.add(account.transactions.get(i));
                }
            }
            return ApiStandInServer.Response.ok(transactions);
        });
        server.route("POST", REDEEM, true, this::redeem);
    }

    public int balance(String token, int schemeId) {
        return account(server.customer(token), schemeId).balance;
    }

    public void setBalance(String token, int schemeId, int balance) {
        account(server.customer(token), schemeId).balance = balance;
    }

    /**
     * Adds the points to the customer's scheme (takes them, when negative) with a transaction;
     * false, with nothing done, for more than the balance.
     */
    public boolean move(ApiStandInServer.Customer customer, int schemeId, int points, String storeName) {
        SchemeAccount account = account(customer, schemeId);
        synchronized (account) {
            if (account.balance + points < 0) {
                return false;
            }
            addTransaction(account, schemeId, points, storeName, null);
            return true;
        }
    }

    public List<JsonObject> transactions(String token, int schemeId) {
        return new ArrayList<>(account(server.customer(token), schemeId).transactions);
    }

    private SchemeAccount account(ApiStandInServer.Customer customer, int schemeId) {
        return accounts.computeIfAbsent(customer, c -> sampleAccounts())
                .computeIfAbsent(schemeId, id -> new SchemeAccount());
    }

    private static Map<Integer, SchemeAccount> sampleAccounts() {
        Map<Integer, SchemeAccount> sample = new ConcurrentHashMap<>();
        SchemeAccount more = new SchemeAccount();
        addTransaction(more, MORE_POINTS, 12_500, "Ralbetro High Street", null);
        sample.put(MORE_POINTS, more);
        SchemeAccount saver = new SchemeAccount();
        addTransaction(saver, CHRISTMAS_SAVER, 30_000, "Ralbetro High Street", null);
        sample.put(CHRISTMAS_SAVER, saver);
        return sample;
    }

    private static void addTransaction(SchemeAccount account, int schemeId, int points, String storeName, Integer redeemedValue) {
        JsonObject transaction = new JsonObject();
        transaction.addProperty("id", UUID.randomUUID().toString());
        transaction.addProperty("date", System.currentTimeMillis());
        transaction.addProperty("schemeId", schemeId);
        transaction.addProperty("points", points);
        transaction.addProperty("storeName", storeName);
        transaction.addProperty("redeemedValue", redeemedValue);
        synchronized (account) {
            account.balance += points;
            account.transactions.add(transaction);
        }
    }

    private static JsonObject balanceJson(int schemeId, SchemeAccount account) {
        JsonObject balance = new JsonObject();
        balance.addProperty("schemeId", schemeId);
        balance.addProperty("balance", account.balance);
        return balance;
    }

    private ApiStandInServer.Response redeem(ApiStandInServer.Request request) {
        if (request.body == null || !request.body.isJsonObject()
                || !request.body.getAsJsonObject().has("amount") || !request.body.getAsJsonObject().has("schemeId")) {
            return ApiStandInServer.Response.error(400, "amount and schemeId are required");
        }
        JsonObject action = request.body.getAsJsonObject();
        int schemeId = action.get("schemeId").getAsInt();
        int amount = action.get("amount").getAsBigDecimal().intValueExact();
        SchemeAccount account = account(request.customer, schemeId);
        if (otpSchemes.contains(schemeId) && !otp.hasValidatedDevice(request.customer)) {
            return ApiStandInServer.Response.error(403, "A one-time passcode is required");
        }
        synchronized (account) {
            if (amount <= 0 || amount % POINTS_PER_POUND != 0) {
                return ApiStandInServer.Response.error(400, "Points are redeemed in whole pounds");
            }
            if (amount > account.balance) {
                return ApiStandInServer.Response.error(400, "Not enough points");
            }
            addTransaction(account, schemeId, -amount, null, amount / POINTS_PER_POUND);
            return ApiStandInServer.Response.ok(balanceJson(schemeId, account));
        }
    }
}
