package com.ralbetro.moreapp.stub;

import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the one-time passcode endpoints of the retailer's API server (the app's OtpService):
 * a requested code is made here and kept where a test can read it ({@link #codeFor}); a device
 * that sends the right code is validated for a day; too many wrong codes lock the customer out for
 * a while. Answers: 400 wrong code or locked (the lock's end in the error's context.lockedBy), 404
 * no code requested or device not validated, 409 a code asked for a device that is already
 * validated.
 */
public class OtpEndpoints {

    static final String BASE = "customer/v2/customers/@me/";
    public static final int MAX_FAILED_ATTEMPTS = 3;
    public static final long LOCK_MILLIS = 30 * 60 * 1000L;
    static final long VALID_MILLIS = 24 * 60 * 60 * 1000L;

    /** The OTP state of one customer. */
    static class Account {
        final Map<String, String> codesByDevice = new ConcurrentHashMap<>();
        final Map<String, Long> validUntilByDevice = new ConcurrentHashMap<>();
        int failedAttempts;
        long lockedUntil;
    }

    private final ApiStandInServer server;
    private final Map<ApiStandInServer.Customer, Account> accounts = new ConcurrentHashMap<>();
    private final SecureRandom random = new SecureRandom();

    public OtpEndpoints(ApiStandInServer server) {
        this.server = server;
        server.route("POST", BASE + "otp", true, this::requestCode);
        server.route("POST", BASE + "devices/([^/]+)/otp/([^/]+)/@validate", true, this::validateCode);
        server.route("POST", BASE + "devices/([^/]+)/@validate", true, request -> {
            long validUntil = validUntil(account(request.customer), request.path.group(1));
            return validUntil > 0 ? Response.validUntil(validUntil) : ApiStandInServer.Response.error(404, "No valid code for this device");
        });
    }

    /** The code last sent to the customer for the device, or null. */
    public String codeFor(String token, String deviceId) {
        return account(server.customer(token)).codesByDevice.get(deviceId);
    }

    /** Whether one of the customer's devices holds a validated code. */
    public boolean hasValidatedDevice(ApiStandInServer.Customer customer) {
        Account account = account(customer);
        for (String device : account.validUntilByDevice.keySet()) {
            if (validUntil(account, device) > 0) {
                return true;
            }
        }
        return false;
    }

    private Account account(ApiStandInServer.Customer customer) {
        return accounts.computeIfAbsent(customer, c -> new Account());
    }

    private static long validUntil(Account account, String deviceId) {
        Long validUntil = account.validUntilByDevice.get(deviceId);
        return validUntil != null && validUntil > System.currentTimeMillis() ? validUntil : 0;
    }

    private ApiStandInServer.Response requestCode(ApiStandInServer.Request request) {
        Account account = account(request.customer);
        if (request.body == null || !request.body.isJsonObject() || !request.body.getAsJsonObject().has("deviceId")) {
            return ApiStandInServer.Response.error(400, "deviceId is required");
        }
        String deviceId = request.body.getAsJsonObject().get("deviceId").getAsString();
        if (account.lockedUntil > System.currentTimeMillis()) {
            return locked(account);
        }
        if (validUntil(account, deviceId) > 0) {
            return ApiStandInServer.Response.error(409, "The device already holds a valid code");
        }
        account.codesByDevice.put(deviceId, String.format("%06d", random.nextInt(1_000_000)));
        return new ApiStandInServer.Response(200, null);
    }

    private ApiStandInServer.Response validateCode(ApiStandInServer.Request request) {
        Account account = account(request.customer);
        String deviceId = request.path.group(1);
        if (account.lockedUntil > System.currentTimeMillis()) {
            return locked(account);
        }
        String code = account.codesByDevice.get(deviceId);
        if (code == null) {
            return ApiStandInServer.Response.error(404, "No code was requested for this device");
        }
        if (!code.equals(request.path.group(2))) {
            account.failedAttempts++;
            if (account.failedAttempts >= MAX_FAILED_ATTEMPTS) {
                account.failedAttempts = 0;
                account.codesByDevice.remove(deviceId);
                account.lockedUntil = System.currentTimeMillis() + LOCK_MILLIS;
                return locked(account);
            }
            return ApiStandInServer.Response.error(400, "Wrong code");
        }
        account.failedAttempts = 0;
        account.codesByDevice.remove(deviceId);
        long validUntil = System.currentTimeMillis() + VALID_MILLIS;
        account.validUntilByDevice.put(deviceId, validUntil);
        return Response.validUntil(validUntil);
    }

    private static ApiStandInServer.Response locked(Account account) {
        ApiStandInServer.Response response = ApiStandInServer.Response.error(400, "Too many wrong codes");
        JsonObject context = new JsonObject();
        context.addProperty("lockedBy", account.lockedUntil);
        response.body.getAsJsonObject().add("context", context);
        return response;
    }

    private static class Response {
        static ApiStandInServer.Response validUntil(long validUntil) {
            JsonObject body = new JsonObject();
            body.addProperty("validUntil", validUntil);
            return ApiStandInServer.Response.ok(body);
        }
    }
}
