package com.lanvaria.IdentityVault;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The texts of a biometric prompt as the web passes them. The prompt needs a title and a negative
 * button text, so those two have defaults; subtitle and description stay null when absent.
 */
public class PromptConfig {
    public String androidBiometricsPromptTitle;
    public String androidBiometricsPromptSubtitle;
    public String androidBiometricsPromptDescription;
    public String androidBiometricsNegativeButtonText;

    public PromptConfig(JSONObject json) throws JSONException {
        this.androidBiometricsPromptTitle = json.has("androidBiometricsPromptTitle") ? json.getString("androidBiometricsPromptTitle") : "Authenticate";
        this.androidBiometricsPromptSubtitle = json.has("androidBiometricsPromptSubtitle") ? json.getString("androidBiometricsPromptSubtitle") : null;
        this.androidBiometricsPromptDescription = json.has("androidBiometricsPromptDescription") ? json.getString("androidBiometricsPromptDescription") : null;
        this.androidBiometricsNegativeButtonText = json.has("androidBiometricsNegativeButtonText") ? json.getString("androidBiometricsNegativeButtonText") : "Cancel";
    }
}
