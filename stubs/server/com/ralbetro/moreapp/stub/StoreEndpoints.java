package com.ralbetro.moreapp.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.ralbetro.moreapp.stub.ApiStandInServer.Customer;
import com.ralbetro.moreapp.stub.ApiStandInServer.Request;
import com.ralbetro.moreapp.stub.ApiStandInServer.Response;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The stand-in server's stores: a small list of stores with their postcodes, coordinates and
 * opening times; a search near a postcode or a location answers those within 150 km, nearest
 * first with their distance in metres, and each customer has a default (home) store.
 */
public class StoreEndpoints {

    private static final int MAX_RESULTS = 10;
    /** Stores further than this from the place searched are not near it. */
    private static final double MAX_DISTANCE_METRES = 150_000;
    private static final double EARTH_RADIUS_METRES = 6_371_000;

    /** A known place: a postcode and where it is. */
    private static class Place {
        final double latitude;
        final double longitude;

        Place(double latitude, double longitude) {
            this.latitude = latitude;
            this.longitude = longitude;
        }
    }

    private final Map<String, JsonObject> storesById = new LinkedHashMap<>();
    private final Map<String, Place> postcodes = new ConcurrentHashMap<>();
    private final Map<Customer, String> defaultStores = new ConcurrentHashMap<>();

    StoreEndpoints(ApiStandInServer server) {
        addStore("101", "Weymouth", "12 St Mary Street", "DT4 8PB", "01305 111101", 50.6093, -2.4572, true);
        addStore("102", "Dorchester", "5 South Street", "DT1 1DQ", "01305 111102", 50.7130, -2.4370, false);
        addStore("103", "Bournemouth", "40 Old Christchurch Road", "BH1 1LG", "01202 111103", 50.7214, -1.8757, true);
        addStore("104", "Exeter", "200 High Street", "EX4 3EB", "01392 111104", 50.7236, -3.5312, false);
        addStore("105", "Bristol", "1 Broadmead", "BS1 3HA", "0117 1111105", 51.4584, -2.5879, false);
        postcodes.put(normalise("DT4 7TP"), new Place(50.6150, -2.4600));
        postcodes.put(normalise("IV2 3PU"), new Place(57.4780, -4.2250));

        server.route("GET", "location/v2/stores", false, this::search);
        server.route("GET", "customer/v2/customers/@me/store", true, this::getDefaultStore);
        server.route("PUT", "customer/v2/customers/@me/store/([^/]+)", true, this::setDefaultStore);
    }

    /** The id of the customer's default store, or null. */
    public String defaultStoreOf(Customer customer) {
        return defaultStores.get(customer);
    }

    public void setDefaultStore(Customer customer, String storeId) {
        defaultStores.put(customer, storeId);
    }

    private Response search(Request request) {
        Place from;
        String postcode = request.query.get("postcode");
        if (postcode != null) {
            from = postcodes.get(normalise(postcode));
            if (from == null) {
                return Response.error(404, "Unknown postcode: " + postcode);
            }
        } else {
            try {
                from = new Place(Double.parseDouble(request.query.get("latitude")), Double.parseDouble(request.query.get("longitude")));
            } catch (NullPointerException | NumberFormatException e) {
                return Response.error(400, "A postcode or a latitude and longitude are needed");
            }
        }
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject store : storesById.values()) {
            JsonObject withDistance = store.deepCopy();
            JsonObject location = store.getAsJsonObject("location");
            withDistance.addProperty("distance", distance(from,
                    new Place(location.get("latitude").getAsDouble(), location.get("longitude").getAsDouble())));
            found.add(withDistance);
        }
        found.sort(Comparator.comparingDouble(store -> store.get("distance").getAsDouble()));
        JsonArray answer = new JsonArray();
        found.stream().filter(store -> store.get("distance").getAsDouble() <= MAX_DISTANCE_METRES)
                .limit(MAX_RESULTS).forEach(answer::add);
        return Response.ok(answer);
    }

    private Response getDefaultStore(Request request) {
        String storeId = defaultStores.get(request.customer);
        if (storeId == null) {
            return Response.error(404, "The customer has no default store");
        }
        return Response.ok(storesById.get(storeId));
    }

    private Response setDefaultStore(Request request) {
        String storeId = request.path.group(1);
        JsonObject store = storesById.get(storeId);
        if (store == null) {
            return Response.error(404, "No such store: " + storeId);
        }
        defaultStores.put(request.customer, storeId);
        return Response.ok(store);
    }

    private void addStore(String id, String name, String line, String postcode, String telephone,
                          double latitude, double longitude, boolean newLook) {
        JsonObject store = new JsonObject();
        store.addProperty("id", id);
        store.addProperty("name", name);
        JsonObject address = new JsonObject();
        address.addProperty("lineOne", line);
        address.addProperty("postcode", postcode);
        store.add("address", address);
        store.addProperty("telephone", telephone);
        JsonObject openingTimes = new JsonObject();
        for (String day : new String[]{"MONDAY", "TUESDAY", "WEDNESDAY", "THURSDAY", "FRIDAY", "SATURDAY"}) {
            openingTimes.add(day, openingDay(false, "08:00", "20:00"));
        }
        openingTimes.add("SUNDAY", openingDay(!newLook, "10:00", "16:00"));
        store.add("openingTimes", openingTimes);
        JsonObject location = new JsonObject();
        location.addProperty("latitude", latitude);
        location.addProperty("longitude", longitude);
        store.add("location", location);
        store.addProperty("newLook", newLook);
        storesById.put(id, store);
        postcodes.put(normalise(postcode), new Place(latitude, longitude));
    }

    private static JsonObject openingDay(boolean closed, String open, String close) {
        JsonObject day = new JsonObject();
        day.addProperty("closed", closed);
        day.addProperty("open", open);
        day.addProperty("close", close);
        return day;
    }

    private static String normalise(String postcode) {
        return postcode.replace(" ", "").toUpperCase(Locale.UK);
    }

    /** The great-circle distance between two places, in metres. */
    private static double distance(Place from, Place to) {
        double dLatitude = Math.toRadians(to.latitude - from.latitude);
        double dLongitude = Math.toRadians(to.longitude - from.longitude);
        double a = Math.sin(dLatitude / 2) * Math.sin(dLatitude / 2)
                + Math.cos(Math.toRadians(from.latitude)) * Math.cos(Math.toRadians(to.latitude))
                * Math.sin(dLongitude / 2) * Math.sin(dLongitude / 2);
        return 2 * EARTH_RADIUS_METRES * Math.asin(Math.sqrt(a));
    }
}
