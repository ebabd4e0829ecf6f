/*
 * Member variant listing barcodes, which are read from the JSON key "barcode" into the barcodes
 * field.
 */
package com.ralbetro.moreapp.api.service.promotions.member;

import com.google.gson.annotations.SerializedName;

import java.util.List;

@SuppressWarnings({"unused"})
public class ProductMember extends Member {

    @SerializedName("barcode")
    private List<Barcode> barcodes;
}
