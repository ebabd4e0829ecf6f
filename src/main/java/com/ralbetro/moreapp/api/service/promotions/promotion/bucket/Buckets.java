/*
 * Wraps the list of buckets, which Gson fills from the JSON key "bucket", and exposes it through a
 * getter.
 */
package com.ralbetro.moreapp.api.service.promotions.promotion.bucket;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Buckets {
    @SerializedName("bucket")
    private List<Bucket> buckets;

    public List<Bucket> getBuckets() {
        return buckets;
    }
}
