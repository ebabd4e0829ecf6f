package com.lanvaria.IdentityVault;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A vault's config as the web passes it: "key" and "type" are required, the rest optional.
 * type is "CustomPasscode" or "DeviceSecurity"; deviceSecurityType is "SystemPasscode",
 * "Biometrics" or "Both"; lockAfterBackgrounded is in milliseconds.
 */
public class IdentityVaultConfig {
    public String key;
    public String type;
    public String deviceSecurityType;
    public Integer lockAfterBackgrounded;
    public boolean unlockVaultOnLoad;

    public IdentityVaultConfig(JSONObject json) throws JSONException {
        this.key = json.getString("key");
        this.type = json.getString("type");
        this.deviceSecurityType = json.has("deviceSecurityType") && !json.isNull("deviceSecurityType") ? json.getString("deviceSecurityType") : "Both";
        this.lockAfterBackgrounded = json.has("lockAfterBackgrounded") && !json.isNull("lockAfterBackgrounded") ? json.getInt("lockAfterBackgrounded") : null;
        this.unlockVaultOnLoad = json.optBoolean("unlockVaultOnLoad", false);
    }

    public JSONObject toJSONObject() throws VaultError {
        try {
            JSONObject json = new JSONObject();
            json.put("key", key);
            json.put("type", type);
            json.put("deviceSecurityType", deviceSecurityType);
            json.put("lockAfterBackgrounded", lockAfterBackgrounded == null ? JSONObject.NULL : lockAfterBackgrounded);
            json.put("unlockVaultOnLoad", unlockVaultOnLoad);
            return json;
        } catch (JSONException e) {
            throw new VaultError("IdentityVaultConfig.toJSONObject, " + e);
        }
    }
}
