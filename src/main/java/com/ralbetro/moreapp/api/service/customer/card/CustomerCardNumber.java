package com.ralbetro.moreapp.api.service.customer.card;

/**
 * A loyalty card number, sent as a plain JSON string.
 */
public class CustomerCardNumber {
    private final String number;

    public CustomerCardNumber(String number) {
        this.number = number;
    }

    public String getNumber() {
        return number;
    }
}
