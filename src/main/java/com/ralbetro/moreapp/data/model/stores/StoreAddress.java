package com.ralbetro.moreapp.data.model.stores;

/**
 * A store's address; toString() gives it as shown in the store details, one part a line.
 */
public class StoreAddress {

    private String lineOne;
    private String postcode;

    public String getLineOne() {
        return lineOne;
    }

    public String getPostcode() {
        return postcode;
    }

    @Override
    public String toString() {
        return lineOne + "\n" + postcode;
    }
}
