/*
 * Marketing data for an offer, read from JSON, with a few fields exposed through getters. Several
 * getters rename their field: description becomes offer description, name becomes offer item and
 * sellingUOM becomes unit of measure. The nested Club enum has four values, and its Gson adapter
 * writes and reads a club by name, using DEFAULT for a null club on write and for a non-string or
 * unknown value on read.
 */
package com.ralbetro.moreapp.api.service.promotions;

import com.google.gson.TypeAdapter;
import com.google.gson.annotations.SerializedName;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.math.BigDecimal;
import java.util.List;
import java.util.Map;

public class MarketingAttributes {

    private BigDecimal intermediatePrice;

    private Club clubs; // The club this offer relates to

    private String offerDurationMessage;

    private String listGroup;

    private String offerValue;

    private String name;

    private String rewardValue;

    private String rewardType;

    private String description;

    private BigDecimal previousPreviousPrice;

    private List<String> image; // URL

    private BigDecimal nearlyPreviousPrice;

    private String sellingUOM; // Item unit of measure

    private BigDecimal previousPrice;

    private String theme1, theme2, theme3;

    private String buyList;

    private String OfferMessage;

    private String unitEquivalentPrice;

    private Location locations;

    private String subType;

    private String productLink;

    private String termsAndConditionsExcerpt;

    private String termsAndConditions; // Terms and conditions

    @SerializedName("additionalProperties")
    private Map<String, String> additionalProperties;

    public String getAdditionalProperties(String key) {
        // With no map this returns an empty string, but with a map a missing key gives null, so
        // callers can see either "" or null.
        return additionalProperties == null ? "" : additionalProperties.get(key);
    }

    public Club getClubType(){
        return clubs;
    }

    public String getOfferDescription() {
        return description;
    }

    public String getOfferDurationMessage(){
        return offerDurationMessage;
    }

    public String getOfferImageUrl() {
        // Only the first image URL is used. A null or empty list, or an empty first entry, gives
        // null rather than "", so ["", "b"] gives null.
        String url = image != null && image.size() > 0 ? image.get(0) : "";
        return url.length() > 0
                ? url
                : null;
    }

    public String getOfferItem() {
        return name;
    }

    public String getOfferValue() {
        return offerValue;
    }

    public String getRewardValue() {
        return rewardValue;
    }

    public String getTermsAndConditions() {
        return termsAndConditions;
    }

    public String getUnitOfMeasure(){
        return sellingUOM;
    }

    public enum Club {
        DEFAULT,
        MORE,
        BABY,
        STUDENT;

        public static class ClubTypeAdapter extends TypeAdapter<Club> {

            @Override
            public void write(JsonWriter out, Club value) throws IOException {
                if (value == null) {
                    // A null club is written as DEFAULT, so null and DEFAULT look the same in the
                    // written JSON.
                    out.value(DEFAULT.toString());
                } else {
                    out.value(value.toString());
                }
            }

            @Override
            public Club read(JsonReader in) throws IOException {
                // A non-string token is skipped so the reader moves past it, and then DEFAULT is
                // returned.
                if (in.peek() != JsonToken.STRING) {
                    in.skipValue();
                    return DEFAULT;
                }
                try {
                    // The name must match exactly, including case, so "baby" or any unknown club
                    // throws inside valueOf and becomes DEFAULT.
                    return valueOf(in.nextString());
                } catch (Exception e) {
                    return DEFAULT;
                }
            }
        }
    }

}
