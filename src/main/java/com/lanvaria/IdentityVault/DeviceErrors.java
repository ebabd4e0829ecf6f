package com.lanvaria.IdentityVault;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serialises a DeviceError for the web as {"code", "message"}.
 */
public class DeviceErrors {
    public static JSONObject toJSON(DeviceError error) {
        JSONObject json = new JSONObject();
        try {
            json.put("code", error.getErrorCode());
            json.put("message", error.getLocalizedMessage());
        } catch (JSONException e) {
            // put with a non-null name and an int or String value does not throw
        }
        return json;
    }
}
