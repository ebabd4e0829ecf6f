package com.ralbetro.moreapp.stub;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.ralbetro.moreapp.stub.ApiStandInServer.Customer;
import com.ralbetro.moreapp.stub.ApiStandInServer.Request;
import com.ralbetro.moreapp.stub.ApiStandInServer.Response;

import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The stand-in server's account endpoints, standing in for the retailer's customer API: the
 * customer's personal details (the required ones checked on update), and the loyalty card, which
 * can be cancelled, replaced with a new number, or requested anew, up to a number of new cards
 * per customer.
 */
public class AccountEndpoints {

    static final String DETAILS = "customer/v2/customers/@me";
    private static final String[] REQUIRED = {"firstName", "lastName", "addressLine1", "city", "postcode"};
    private static final String[] UPDATABLE = {"title", "firstName", "lastName", "dateOfBirth", "gender",
            "mobileNumber", "addressLine1", "addressLine2", "addressLine3", "city", "postcode"};

    private final Map<Customer, Integer> newCards = new ConcurrentHashMap<>();
    private final Map<Customer, Integer> cardRequests = new ConcurrentHashMap<>();
    private final Random random = new Random();
    private volatile int newCardLimit = 3;

    AccountEndpoints(ApiStandInServer server) {
        server.route("PUT", DETAILS, true, this::updateDetails);
        server.route("POST", DETAILS + "/card/@cancel", true, this::cancelCard);
        server.route("POST", DETAILS + "/card/@replace", true, this::replaceCard);
        server.route("POST", DETAILS + "/card/@request", true, this::requestCard);
    }

    /** How many new cards, replaced or requested, a customer may have. */
    public void setNewCardLimit(int limit) {
        newCardLimit = limit;
    }

    /** The number of new-card requests the server has recorded for the customer. */
    public int cardRequestsOf(Customer customer) {
        return cardRequests.getOrDefault(customer, 0);
    }

    private Response updateDetails(Request request) {
        if (request.body == null || !request.body.isJsonObject()) {
            return Response.error(400, "The details must be a JSON object");
        }
        JsonObject body = request.body.getAsJsonObject();
        for (String field : REQUIRED) {
            JsonElement value = body.get(field);
            if (value == null || !value.isJsonPrimitive() || value.getAsString().trim().isEmpty()) {
                return Response.error(400, "Required field missing: " + field);
            }
        }
        JsonObject details = request.customer.details;
        for (String field : UPDATABLE) {
            if (body.has(field) && !body.get(field).isJsonNull()) {
                details.add(field, body.get(field));
            } else {
                details.remove(field);
            }
        }
        return Response.ok(details);
    }

    private Response cancelCard(Request request) {
        if (!request.customer.details.has("cardNumber")) {
            return Response.error(404, "The customer has no card");
        }
        request.customer.details.remove("cardNumber");
        return new Response(200, null);
    }

    private Response replaceCard(Request request) {
        if (!request.customer.details.has("cardNumber")) {
            return Response.error(404, "The customer has no card");
        }
        if (!takeNewCard(request.customer)) {
            return Response.error(409, "NO_MORE_CARDS");
        }
        request.customer.details.addProperty("cardNumber", newCardNumber());
        return new Response(200, null);
    }

    private Response requestCard(Request request) {
        if (!takeNewCard(request.customer)) {
            return Response.error(409, "NO_MORE_CARDS");
        }
        cardRequests.merge(request.customer, 1, Integer::sum);
        JsonObject details = request.customer.details;
        StringBuilder address = new StringBuilder();
        for (String field : new String[]{"addressLine1", "addressLine2", "addressLine3", "city", "postcode"}) {
            if (details.has(field) && !details.get(field).getAsString().isEmpty()) {
                address.append(address.length() == 0 ? "" : ", ").append(details.get(field).getAsString());
            }
        }
        JsonObject result = new JsonObject();
        result.addProperty("details", address.toString());
        return Response.ok(result);
    }

    private synchronized boolean takeNewCard(Customer customer) {
        int cards = newCards.getOrDefault(customer, 0);
        if (cards >= newCardLimit) {
            return false;
        }
        newCards.put(customer, cards + 1);
        return true;
    }

    private String newCardNumber() {
        StringBuilder number = new StringBuilder("9826");
        for (int i = 0; i < 12; i++) {
            number.append(random.nextInt(10));
        }
        return number.toString();
    }
}
