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
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the retailer's API server, which can't be had: a small HTTP server on this
 * machine's loopback address that keeps its customers in memory. A request acts as the customer
 * whose token its Authorization header carries ("@me" in the paths).
 */
public class ApiStandInServer {

    private static final String PREFERENCES = "/customer/v2/customers/@me/preferences";

    private final HttpServer server;
    private final Map<String, Customer> customersByToken = new ConcurrentHashMap<>();

    private static class Customer {
        JsonObject preferences = new JsonObject();
    }

    public ApiStandInServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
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
        customersByToken.put(token, new Customer());
        return token;
    }

    public JsonObject preferencesOf(String token) {
        return customersByToken.get(token).preferences;
    }

    public void setPreferences(String token, JsonObject preferences) {
        customersByToken.get(token).preferences = preferences;
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            Customer customer = customerOf(exchange);
            if (!path.equals(PREFERENCES)) {
                send(exchange, 404, error(404, "No such resource: " + path));
            } else if (customer == null) {
                send(exchange, 401, error(401, "Unknown or missing token"));
            } else if (exchange.getRequestMethod().equals("GET")) {
                send(exchange, 200, customer.preferences);
            } else if (exchange.getRequestMethod().equals("PUT")) {
                JsonElement body = readBody(exchange);
                if (body == null || !body.isJsonObject()) {
                    send(exchange, 400, error(400, "Preferences must be a JSON object"));
                } else {
                    customer.preferences = body.getAsJsonObject();
                    send(exchange, 200, customer.preferences);
                }
            } else {
                send(exchange, 405, error(405, exchange.getRequestMethod()));
            }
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

    private static JsonElement readBody(HttpExchange exchange) {
        try (InputStreamReader reader = new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(reader);
        } catch (IOException | JsonParseException e) {
            return null;
        }
    }

    /** The server's error body, as the app's ErrorResponseCode reads it. */
    private static JsonObject error(int status, String message) {
        JsonObject error = new JsonObject();
        error.addProperty("httpResponseCode", status);
        error.addProperty("errorCode", status);
        error.addProperty("errorMessage", message);
        return error;
    }

    private static void send(HttpExchange exchange, int status, JsonElement body) throws IOException {
        byte[] bytes = body.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
