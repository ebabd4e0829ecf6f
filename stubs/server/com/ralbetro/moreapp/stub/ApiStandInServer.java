package com.ralbetro.moreapp.stub;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the retailer's API server, which can't be had: a small HTTP server on this
 * machine's loopback address that keeps its customers in memory. A request acts as the customer
 * whose token its Authorization header carries ("@me" in the paths). Each area of the API adds
 * its endpoints with {@link #route}.
 */
public class ApiStandInServer {

    private static final String PREFERENCES = "customer/v2/customers/@me/preferences";
    private static final String DETAILS = "customer/v2/customers/@me";

    /** Answers one request to a route. */
    public interface Handler {
        Response handle(Request request);
    }

    /** A customer that the server holds. */
    public static class Customer {
        public final String token;
        public JsonObject preferences = new JsonObject();
        public JsonObject details = new JsonObject();

        Customer(String token) {
            this.token = token;
        }
    }

    /** One request: its method, the groups of the route's path pattern, its query, body and customer. */
    public static class Request {
        public final String method;
        public final Matcher path;
        public final Map<String, String> query;
        public final JsonElement body;
        /** The customer whose token the request carries; never null for a route that needs one. */
        public final Customer customer;

        Request(String method, Matcher path, Map<String, String> query, JsonElement body, Customer customer) {
            this.method = method;
            this.path = path;
            this.query = query;
            this.body = body;
            this.customer = customer;
        }
    }

    /** The status and JSON body of an answer; a null body sends none. */
    public static class Response {
        public final int status;
        public final JsonElement body;

        public Response(int status, JsonElement body) {
            this.status = status;
            this.body = body;
        }

        public static Response ok(JsonElement body) {
            return new Response(200, body);
        }

        /** The server's error body, as the app's ErrorResponseCode reads it. */
        public static Response error(int status, String message) {
            JsonObject error = new JsonObject();
            error.addProperty("httpResponseCode", status);
            error.addProperty("errorCode", status);
            error.addProperty("errorMessage", message);
            return new Response(status, error);
        }
    }

    private static class Route {
        final String method;
        final Pattern path;
        final boolean needsCustomer;
        final Handler handler;

        Route(String method, Pattern path, boolean needsCustomer, Handler handler) {
            this.method = method;
            this.path = path;
            this.needsCustomer = needsCustomer;
            this.handler = handler;
        }
    }

    private final HttpServer server;
    private final Map<String, Customer> customersByToken = new ConcurrentHashMap<>();
    private final List<Route> routes = new CopyOnWriteArrayList<>();
    public final PromotionEndpoints promotions;
    /** Balances, transactions and redemption per loyalty scheme, and the one-time passcodes. */
    public final PointsEndpoints points;
    /** The logins of the customers, their push tokens, and the sample customer. */
    public final LoginEndpoints login;
    public final StoreEndpoints stores;
    public final ClubsEndpoints clubs;
    /** The schools, the customer's chosen school and the token transfer to it. */
    public final GoodToGrowEndpoints goodToGrow;
    /** Each customer's Christmas saver club membership. */
    public final XmasClubEndpoints xmasClub;
    public final AccountEndpoints account;

    public ApiStandInServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
        route("GET", PREFERENCES, true, request -> Response.ok(request.customer.preferences));
        route("PUT", PREFERENCES, true, request -> {
            if (request.body == null || !request.body.isJsonObject()) {
                return Response.error(400, "Preferences must be a JSON object");
            }
            request.customer.preferences = request.body.getAsJsonObject();
            return Response.ok(request.customer.preferences);
        });
        route("GET", DETAILS, true, request -> Response.ok(request.customer.details));
        promotions = new PromotionEndpoints(this);
        points = new PointsEndpoints(this);
        login = new LoginEndpoints(this);
        stores = new StoreEndpoints(this);
        clubs = new ClubsEndpoints(this);
        goodToGrow = new GoodToGrowEndpoints(this);
        xmasClub = new XmasClubEndpoints(this);
        account = new AccountEndpoints(this);
    }

    /**
     * Adds an endpoint: {@code path} is a regular expression for the path without its leading
     * slash, with groups for its parameters. A route that needs a customer answers 401 without one.
     */
    public void route(String method, String path, boolean needsCustomer, Handler handler) {
        routes.add(new Route(method, Pattern.compile(path), needsCustomer, handler));
    }

    public void start() {
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    /** The base URL that the app's API setting points at. */
    public String url() {
        return "http://localhost:" + server.getAddress().getPort() + "/";
    }

    /** Signs up a customer and returns the token that the app holds once signed in. */
    public String addCustomer() {
        String token = UUID.randomUUID().toString();
        customersByToken.put(token, new Customer(token));
        return token;
    }

    public void removeCustomer(String token) {
        customersByToken.remove(token);
    }

    public Customer customer(String token) {
        return customersByToken.get(token);
    }

    public JsonObject preferencesOf(String token) {
        return customersByToken.get(token).preferences;
    }

    public void setPreferences(String token, JsonObject preferences) {
        customersByToken.get(token).preferences = preferences;
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath().substring(1);
            Response response = Response.error(404, "No such resource: " + path);
            boolean pathKnown = false;
            for (Route route : routes) {
                Matcher matcher = route.path.matcher(path);
                if (!matcher.matches()) {
                    continue;
                }
                pathKnown = true;
                if (!route.method.equals(exchange.getRequestMethod())) {
                    continue;
                }
                Customer customer = customerOf(exchange);
                if (route.needsCustomer && customer == null) {
                    response = Response.error(401, "Unknown or missing token");
                } else {
                    response = route.handler.handle(new Request(exchange.getRequestMethod(), matcher,
                            query(exchange.getRequestURI().getRawQuery()), readBody(exchange), customer));
                }
                pathKnown = false;
                break;
            }
            if (pathKnown) {
                response = Response.error(405, exchange.getRequestMethod());
            }
            send(exchange, response);
        } finally {
            exchange.close();
        }
    }

    private Customer customerOf(HttpExchange exchange) {
        String authorization = exchange.getRequestHeaders().getFirst("Authorization");
        if (authorization == null || !authorization.startsWith("Bearer ")) {
            return null;
        }
        return customersByToken.get(authorization.substring("Bearer ".length()));
    }

    private static Map<String, String> query(String rawQuery) {
        Map<String, String> query = new HashMap<>();
        if (rawQuery != null) {
            for (String pair : rawQuery.split("&")) {
                int equals = pair.indexOf('=');
                String name = equals < 0 ? pair : pair.substring(0, equals);
                String value = equals < 0 ? "" : pair.substring(equals + 1);
                query.put(URLDecoder.decode(name, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
            }
        }
        return query;
    }

    private static JsonElement readBody(HttpExchange exchange) {
        try (InputStreamReader reader = new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8)) {
            JsonElement body = JsonParser.parseReader(reader);
            return body.isJsonNull() ? null : body;
        } catch (IOException | JsonParseException e) {
            return null;
        }
    }

    private static void send(HttpExchange exchange, Response response) throws IOException {
        byte[] bytes = response.body == null ? new byte[0] : response.body.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(response.status, bytes.length == 0 ? -1 : bytes.length);
        if (bytes.length > 0) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        }
    }
}
