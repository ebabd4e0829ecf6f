/*
 * Lifecycle states of a customer's promotion, with a Gson adapter that writes each state by its
 * name and reads leniently, falling back to CREATED.
 */
package com.ralbetro.moreapp.api.service.promotions;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public enum CustomerPromotionStatus {
    CREATED,
    REQUIRES_EXTERNAL_ACTIVATION,
    ACTIVE,
    DE_ACTIVATED,
    REDEEMED,
    MAX_REDEMPTIONS_EXCEEDED;

    public static class CustomerPromotionStatusAdapter extends TypeAdapter<CustomerPromotionStatus> {

        @Override
        public void write(JsonWriter out, CustomerPromotionStatus value) throws IOException {
            out.value(value.toString());
        }

        @Override
        public CustomerPromotionStatus read(JsonReader in) throws IOException {
            // A non-string token, such as null, a number or an object, is skipped so the reader
            // stays in step, and CREATED is returned.
            if (in.peek() != JsonToken.STRING) {
                in.skipValue();
                return CustomerPromotionStatus.CREATED;
            }
            try {
                // valueOf is case-sensitive, so "active" or an unknown name throws and falls back
                // to CREATED.
                return valueOf(in.nextString());
            } catch (Exception e) {
                return CustomerPromotionStatus.CREATED;
            }
        }
    }
}
