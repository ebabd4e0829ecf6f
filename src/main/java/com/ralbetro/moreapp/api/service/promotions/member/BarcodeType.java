/*
 * Barcode formats, each tied to the string that stands for it in data.
 */
package com.ralbetro.moreapp.api.service.promotions.member;

public enum BarcodeType {

    EAN_13("EAN13"),
    VPLU("VPLU"),
    PLU("PLU"),
    UCC_14("UCC14"),
    UPC_A("UPC-A"),
    EAN_8("EAN8");

    private final String value;

    BarcodeType(String value) {
        this.value = value;
    }

    /**
     * Scans the constants for an exact match on that string, so "UPC-A" gives UPC_A while "UPC_A"
     * or null throws IllegalArgumentException.
     */
    public static BarcodeType fromValue(String value) {
        for (BarcodeType t : BarcodeType.values()) {
            if (t.value.equals(value)) {
                return t;
            }
        }
        throw new IllegalArgumentException(value);
    }

    public String value() {
        return value;
    }
}
