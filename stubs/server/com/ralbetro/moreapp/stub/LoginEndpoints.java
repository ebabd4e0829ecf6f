package com.ralbetro.moreapp.stub;

import com.google.gson.JsonObject;

import java.time.Duration;
import java.time.Instant;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the retailer's login server, part of the API stand-in: the logins (e-mail and
 * password) of the server's customers, their loyalty cards and registration state, the login
 * with its lock after repeated failures, the cancelling of an unfinished registration, and the
 * customers' push-messaging tokens.
 */
public class LoginEndpoints {

    public static final String SAMPLE_EMAIL = "sam.sample@example.com";
    public static final String SAMPLE_PASSWORD = "Sample-123";

    /** Failed logins in a row after which the server refuses an e-mail for a while. */
    static final int MAX_FAILURES = 3;
    static final Duration LOCK = Duration.ofMinutes(15);
    static final long TOKEN_SECONDS = 3600;

    private static class Login {
        final String password;
        final String token;
        int failures;
        Instant lockedUntil = Instant.MIN;

        Login(String password, String token) {
            this.password = password;
            this.token = token;
        }
    }

    private final ApiStandInServer server;
    private final Map<String, Login> loginsByEmail = new ConcurrentHashMap<>();
    private final Map<String, List<String>> pushTokensByCustomer = new ConcurrentHashMap<>();

    public LoginEndpoints(ApiStandInServer server) {
        this.server = server;
        addLogin(SAMPLE_EMAIL, SAMPLE_PASSWORD, "9826300012345678", true);
        server.route("POST", "customer/v2/customers/@login", false, this::login);
        server.route("DELETE", "customer/v2/customers/@me/registration", true, this::cancelRegistration);
        server.route("POST", "customer/v2/customers/@me/push-tokens", true, this::registerPushToken);
    }

    /**
     * Adds a customer who logs in with this e-mail and password; a null card number makes an
     * account that is no loyalty member. Returns the customer's token.
     */
    public String addLogin(String email, String password, String cardNumber, boolean registrationComplete) {
        String token = server.addCustomer();
        JsonObject details = server.customer(token).details;
        // A registered customer's details: the names from the e-mail ("sam.sample@..." is Sam
        // Sample; with no dot in it, the last name comes from the domain), the rest the stand-in's own.
        String[] names = email.substring(0, email.indexOf('@')).split("\\.", 2);
        details.addProperty("title", "Mr");
        details.addProperty("firstName", capitalised(names[0]));
        details.addProperty("lastName", capitalised(names.length > 1 ? names[1] : email.substring(email.indexOf('@') + 1).split("\\.")[0]));
        details.addProperty("dateOfBirth", "1985-03-14");
        details.addProperty("addressLine1", "8 Harbour Road");
        details.addProperty("city", "Weymouth");
        details.addProperty("postcode", "DT4 7TP");
        details.addProperty("email", email);
        if (cardNumber != null) {
            details.addProperty("cardNumber", cardNumber);
        }
        details.addProperty("registrationComplete", registrationComplete);
        loginsByEmail.put(email.toLowerCase(), new Login(password, token));
        return token;
    }

    private static String capitalised(String name) {
        return name.isEmpty() ? name : name.substring(0, 1).toUpperCase(Locale.UK) + name.substring(1);
    }

    public boolean hasLogin(String email) {
        return loginsByEmail.containsKey(email.toLowerCase());
    }

    /** The push-messaging tokens that the customer's devices registered, oldest first. */
    public List<String> pushTokensOf(String token) {
        return pushTokensByCustomer.getOrDefault(token, List.of());
    }

    private ApiStandInServer.Response login(ApiStandInServer.Request request) {
        if (request.body == null || !request.body.isJsonObject()
                || !request.body.getAsJsonObject().has("email") || !request.body.getAsJsonObject().has("password")) {
            return ApiStandInServer.Response.error(400, "A login needs an e-mail and a password");
        }
        String email = request.body.getAsJsonObject().get("email").getAsString();
        String password = request.body.getAsJsonObject().get("password").getAsString();
        Login login = loginsByEmail.get(email.toLowerCase());
        if (login == null) {
            return ApiStandInServer.Response.error(401, "LOGIN_FAILED");
        }
        synchronized (login) {
            if (Instant.now().isBefore(login.lockedUntil)) {
                return ApiStandInServer.Response.error(429, "TOO_MANY_LOGIN_REQUESTS");
            }
            if (!login.password.equals(password)) {
                login.failures++;
                if (login.failures >= MAX_FAILURES) {
                    login.failures = 0;
                    login.lockedUntil = Instant.now().plus(LOCK);
                }
                return ApiStandInServer.Response.error(401, "LOGIN_FAILED");
            }
            login.failures = 0;
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("accessToken", login.token);
        answer.addProperty("expiresIn", TOKEN_SECONDS);
        return ApiStandInServer.Response.ok(answer);
    }

    private ApiStandInServer.Response cancelRegistration(ApiStandInServer.Request request) {
        JsonObject details = request.customer.details;
        if (details.has("registrationComplete") && details.get("registrationComplete").getAsBoolean()) {
            return ApiStandInServer.Response.error(409, "The registration is complete");
        }
        loginsByEmail.values().removeIf(login -> login.token.equals(request.customer.token));
        server.removeCustomer(request.customer.token);
        return new ApiStandInServer.Response(204, null);
    }

    private ApiStandInServer.Response registerPushToken(ApiStandInServer.Request request) {
        if (request.body == null || !request.body.isJsonObject() || !request.body.getAsJsonObject().has("token")) {
            return ApiStandInServer.Response.error(400, "A push token is needed");
        }
        pushTokensByCustomer.computeIfAbsent(request.customer.token, token -> new CopyOnWriteArrayList<>())
                .add(request.body.getAsJsonObject().get("token").getAsString());
        return new ApiStandInServer.Response(204, null);
    }
}
