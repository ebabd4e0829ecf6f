package com.ralbetro.moreapp.utility.barcode;

/**
 * What a card's barcode encodes: the card number, drawn as a Code 128 barcode.
 */
public class Barcode {

    private final String number;

    public Barcode(String number) {
        this.number = number;
    }

    public String getNumber() {
        return number;
    }
}
