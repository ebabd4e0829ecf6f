package com.ralbetro.moreapp.stub;

import com.google.gson.JsonObject;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the retailer's Christmas saver club endpoints: each customer's membership of the
 * club, as a club field value ("NONE", "MEMBER", or "LOCKED" while a member's club preferences
 * can't be changed), and joining the club.
 */
public class XmasClubEndpoints {

    public static final String NONE = "NONE";
    public static final String MEMBER = "MEMBER";
    public static final String LOCKED = "LOCKED";

    private static final String MEMBERSHIP = "customer/v2/customers/@me/clubs/xmas/membership";

    private final Map<ApiStandInServer.Customer, String> memberships = new ConcurrentHashMap<>();
    private final ApiStandInServer server;

    public XmasClubEndpoints(ApiStandInServer server) {
        this.server = server;
        server.route("GET", MEMBERSHIP, true, request -> ApiStandInServer.Response.ok(field(membershipOf(request.customer))));
        server.route("POST", MEMBERSHIP + "/@join", true, request -> {
            if (!NONE.equals(membershipOf(request.customer))) {
                return ApiStandInServer.Response.error(409, "Already a member of the Christmas saver club");
            }
            memberships.put(request.customer, MEMBER);
            return ApiStandInServer.Response.ok(field(MEMBER));
        });
    }

    public String membership(String token) {
        return membershipOf(server.customer(token));
    }

    public void setMembership(String token, String membership) {
        memberships.put(server.customer(token), membership);
    }

    private String membershipOf(ApiStandInServer.Customer customer) {
        return memberships.getOrDefault(customer, NONE);
    }

    private static JsonObject field(String value) {
        JsonObject field = new JsonObject();
        field.addProperty("value", value);
        return field;
    }
}
