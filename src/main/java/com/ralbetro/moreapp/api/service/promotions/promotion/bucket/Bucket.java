/*
 * Holds one bucket's triggers, filled by Gson from the JSON key named in the annotation, since the
 * class has no setters.
 */
package com.ralbetro.moreapp.api.service.promotions.promotion.bucket;

import com.google.gson.annotations.SerializedName;
import com.ralbetro.moreapp.api.service.promotions.promotion.trigger.Trigger;

import java.util.List;

public class Bucket {
    /**
     * The list is read from the singular key "trigger" and stays null when the JSON lacks it.
     */
    @SerializedName("trigger")
    private List<Trigger> triggers;

    public List<Trigger> getTriggers() {
        return triggers;
    }
}
