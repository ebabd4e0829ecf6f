package com.ralbetro.moreapp.utility.barcode;

/**
 * The number that a card's barcode encodes.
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
