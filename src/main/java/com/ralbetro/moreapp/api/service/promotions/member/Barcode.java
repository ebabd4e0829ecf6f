/*
 * A barcode number paired with its BarcodeType, filled from JSON.
 */
package com.ralbetro.moreapp.api.service.promotions.member;

@SuppressWarnings("unused")
class Barcode {

    private String number;
    private BarcodeType type;
}
