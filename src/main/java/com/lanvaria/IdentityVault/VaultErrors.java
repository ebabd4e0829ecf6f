package com.lanvaria.IdentityVault;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serialises a VaultError for the web as {"code", "message"}; the code tells the kind of error.
 */
public class VaultErrors {
    public static JSONObject toJSON(VaultError error) {
        JSONObject json = new JSONObject();
        try {
            json.put("code", codeOf(error));
            json.put("message", error.getLocalizedMessage());
        } catch (JSONException e) {
            // put with a non-null name and an int or String value does not throw
        }
        return json;
    }

    private static int codeOf(VaultError error) {
        if (error instanceof VaultLockedError) return 1;
        if (error instanceof InvalidArgumentsError) return 2;
        if (error instanceof InvalidatedCredentialsError) return 3;
        if (error instanceof UnexpectedKeystoreError) return 4;
        if (error instanceof SecurityNotAvailableError) return 5;
        if (error instanceof TooManyFailedAttemptsError) return 6;
        if (error instanceof AuthFailedError) return 7;
        if (error instanceof MissingBiometricsError) return 8;
        if (error instanceof MismatchedDeviceSecurityVault) return 9;
        return 0;
    }
}
