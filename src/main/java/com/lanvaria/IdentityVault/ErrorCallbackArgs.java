package com.lanvaria.IdentityVault;

import org.json.JSONObject;

/** What a vault hands to its error listener: the serialised error and the key of the vault. */
public class ErrorCallbackArgs {
    public JSONObject error;
    public String vaultKey;
}
