package com.lanvaria.IdentityVault;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serialises an IdentityVaultError for the web as {"code", "message"}.
 */
public class IdentityVaultErrors {
    public static JSONObject toJSON(IdentityVaultError error) {
        JSONObject json = new JSONObject();
        try {
            json.put("code", error instanceof IdentityVaultInvalidArgumentsError ? 2 : 0);
            json.put("message", error.getLocalizedMessage());
        } catch (JSONException e) {
            // put with a non-null name and an int or String value does not throw
        }
        return json;
    }
}
