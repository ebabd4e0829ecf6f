/*
 * Response body for the customer promotions list. Gson fills the list from the singular JSON field
 * customerPromotion.
 */
package com.ralbetro.moreapp.api.service.promotions;

import com.google.gson.annotations.SerializedName;

import java.util.List;

@SuppressWarnings("unused")
public class CustomerPromotions {

    @SerializedName("customerPromotion")
    private List<CustomerPromotion> customerPromotions;

    public List<CustomerPromotion> getCustomerPromotions(){
        return customerPromotions;
    }
}
