/*
 * Gson adapter that reads a card number from a JSON string and writes it back as a string,
 * emitting an explicit null even when the writer otherwise drops nulls.
 */
package com.ralbetro.moreapp.api.service.customer.card;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public class CustomerCardNumberTypeAdapter extends TypeAdapter<CustomerCardNumber> {

    @Override
    public CustomerCardNumber read(com.google.gson.stream.JsonReader in) throws IOException {
        // nextString also accepts a numeric token and returns its text, so 1234 becomes "1234".
        String number = in.nextString();
        return new CustomerCardNumber(number);
    }

    @Override
    public void write(JsonWriter
                              out, CustomerCardNumber value) throws IOException {
        // force the number to be written, then restore the writer's previous setting
        boolean oldSerializeNulls = out.getSerializeNulls();

        try {
            out.setSerializeNulls(true);
            // With the flag on, a null card number or a null number inside it is written as a JSON
            // null instead of having its name dropped.
            out.value(value == null ? null : value.getNumber());
        } finally {
            // The finally block restores the flag even if value() throws.
            out.setSerializeNulls(oldSerializeNulls);
        }
    }
}
