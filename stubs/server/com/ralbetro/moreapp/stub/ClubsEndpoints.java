package com.ralbetro.moreapp.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the clubs endpoints of the retailer's API server: the clubs (by the app's
 * CustomerClubId ids) with the customer's membership of each (status by the app's MembershipStatus
 * ids, activation by ClubActivationStatus names, and the club card's barcode), joining a club, and
 * the verification e-mail that a membership of a customer with an unverified e-mail address waits
 * for, which the server sends at most {@link #VERIFICATION_EMAIL_LIMIT} times. A new customer is a
 * member of the baby and NHS clubs, with a verified e-mail address. The Christmas saver club's
 * membership is the one that {@link XmasClubEndpoints} holds.
 */
public class ClubsEndpoints {

    static final String CLUBS = "customer/v2/customers/@me/clubs";
    static final String EMAIL_VERIFICATION = "customer/v2/customers/@me/email-verification";

    public static final int BABY = 1;
    public static final int STUDENT = 2;
    public static final int NHS = 3;
    public static final int CHRISTMAS_SAVER = 4;

    public static final int NOT_JOINED = 0;
    public static final int ACTIVE = 1;
    public static final int NOT_ACTIVATED = 2;

    public static final int VERIFICATION_EMAIL_LIMIT = 3;

    /** One customer's memberships and e-mail verification. */
    static class Account {
        final Map<Integer, JsonObject> memberships = new ConcurrentHashMap<>();
        boolean emailVerified = true;
        int verificationEmails;
    }

    private final ApiStandInServer server;
    private final Map<Integer, String[]> clubs = new LinkedHashMap<>();
    private final Map<ApiStandInServer.Customer, Account> accounts = new ConcurrentHashMap<>();

    public ClubsEndpoints(ApiStandInServer server) {
        this.server = server;
        clubs.put(BABY, new String[]{"Baby club", "Offers for parents of babies and toddlers"});
        clubs.put(STUDENT, new String[]{"Student club", "Discounts for students"});
        clubs.put(NHS, new String[]{"NHS club", "A discount for NHS staff"});
        clubs.put(CHRISTMAS_SAVER, new String[]{"Christmas saver club", "Save your points for Christmas"});
        server.route("GET", CLUBS, true, request -> {
            JsonArray list = new JsonArray();
            for (int clubId : clubs.keySet()) {
                list.add(clubJson(request.customer, clubId));
            }
            return ApiStandInServer.Response.ok(list);
        });
        server.route("GET", CLUBS + "/(\\d+)", true, request -> {
            int clubId = Integer.parseInt(request.path.group(1));
            if (!clubs.containsKey(clubId)) {
                return ApiStandInServer.Response.error(404, "No such club");
            }
            return ApiStandInServer.Response.ok(clubJson(request.customer, clubId));
        });
        server.route("POST", CLUBS + "/(\\d+)", true, request -> {
            int clubId = Integer.parseInt(request.path.group(1));
            if (!clubs.containsKey(clubId)) {
                return ApiStandInServer.Response.error(404, "No such club");
            }
            if (!join(request.customer, clubId)) {
                return ApiStandInServer.Response.error(409, "Already a member of the club");
            }
            return ApiStandInServer.Response.ok(clubJson(request.customer, clubId));
        });
        server.route("GET", EMAIL_VERIFICATION, true, request -> ApiStandInServer.Response.ok(verificationJson(request.customer)));
        server.route("POST", EMAIL_VERIFICATION, true, request -> {
            Account account = account(request.customer);
            synchronized (account) {
                if (account.emailVerified) {
                    return ApiStandInServer.Response.error(409, "The e-mail address is already verified");
                }
                if (account.verificationEmails >= VERIFICATION_EMAIL_LIMIT) {
                    return ApiStandInServer.Response.error(429, "Too many verification e-mails requested");
                }
                account.verificationEmails++;
            }
            return ApiStandInServer.Response.ok(verificationJson(request.customer));
        });
    }

    /** Makes the customer's e-mail address unverified, or verifies it, activating what waits for it. */
    public void setEmailVerified(String token, boolean verified) {
        Account account = account(server.customer(token));
        synchronized (account) {
            account.emailVerified = verified;
            if (verified) {
                for (JsonObject membership : account.memberships.values()) {
                    if ("EMAIL_NOT_VERIFIED".equals(membership.get("activationStatus").getAsString())) {
                        activate(membership);
                    }
                }
            }
        }
    }

    /** Sets the customer's membership of the club as the retailer's staff would, e.g. on approving it. */
    public void setMembership(String token, int clubId, int status, String activationStatus) {
        JsonObject membership = newMembership(server.customer(token), clubId);
        membership.addProperty("status", status);
        membership.addProperty("activationStatus", activationStatus);
        account(server.customer(token)).memberships.put(clubId, membership);
    }

    /** Joins the customer to the club as the app's join does. */
    public void join(String token, int clubId) {
        join(server.customer(token), clubId);
    }

    public int verificationEmailsSent(String token) {
        return account(server.customer(token)).verificationEmails;
    }

    private boolean join(ApiStandInServer.Customer customer, int clubId) {
        Account account = account(customer);
        synchronized (account) {
            if (membershipOf(customer, clubId) != null) {
                return false;
            }
            if (clubId == CHRISTMAS_SAVER) {
                server.xmasClub.setMembership(customer.token, XmasClubEndpoints.MEMBER);
                return true;
            }
            JsonObject membership = newMembership(customer, clubId);
            if (!account.emailVerified) {
                membership.addProperty("status", NOT_ACTIVATED);
                membership.addProperty("activationStatus", "EMAIL_NOT_VERIFIED");
            } else if (clubId == NHS) {
                membership.addProperty("status", NOT_ACTIVATED);
                membership.addProperty("activationStatus", "AWAITING_APPROVAL");
            } else {
                activate(membership);
            }
            account.memberships.put(clubId, membership);
            return true;
        }
    }

    /** A membership with the club card's number. */
    private static JsonObject newMembership(ApiStandInServer.Customer customer, int clubId) {
        JsonObject membership = new JsonObject();
        membership.addProperty("barcode", String.format("98263%02d%09d", clubId, Math.abs(customer.token.hashCode() % 1_000_000_000)));
        return membership;
    }

    private static void activate(JsonObject membership) {
        membership.addProperty("status", ACTIVE);
        membership.addProperty("activationStatus", "ACTIVATED");
    }

    private JsonObject clubJson(ApiStandInServer.Customer customer, int clubId) {
        JsonObject club = new JsonObject();
        club.addProperty("clubId", clubId);
        club.addProperty("name", clubs.get(clubId)[0]);
        club.addProperty("description", clubs.get(clubId)[1]);
        club.addProperty("url", server.url() + "clubs/" + clubId);
        JsonObject membership = membershipOf(customer, clubId);
        club.addProperty("joined", membership != null);
        if (membership != null) {
            club.add("membership", membership.deepCopy());
        } else {
            JsonObject notJoined = new JsonObject();
            notJoined.addProperty("status", NOT_JOINED);
            club.add("membership", notJoined);
        }
        return club;
    }

    /**
     * The customer's membership of the club, or null; the Christmas saver club's is the one that
     * {@link XmasClubEndpoints} holds.
     */
    private JsonObject membershipOf(ApiStandInServer.Customer customer, int clubId) {
        if (clubId != CHRISTMAS_SAVER) {
            return account(customer).memberships.get(clubId);
        }
        if (XmasClubEndpoints.NONE.equals(server.xmasClub.membership(customer.token))) {
            return null;
        }
        JsonObject membership = newMembership(customer, clubId);
        activate(membership);
        return membership;
    }

    private JsonObject verificationJson(ApiStandInServer.Customer customer) {
        JsonObject verification = new JsonObject();
        verification.addProperty("email", customer.details.has("email")
                ? customer.details.get("email").getAsString() : "customer@example.com");
        verification.addProperty("changeEmailUrl", server.url() + "account/email");
        return verification;
    }

    private Account account(ApiStandInServer.Customer customer) {
        return accounts.computeIfAbsent(customer, c -> {
            Account account = new Account();
            for (int clubId : new int[]{BABY, NHS}) {
                JsonObject membership = newMembership(c, clubId);
                activate(membership);
                account.memberships.put(clubId, membership);
            }
            return account;
        });
    }
}
