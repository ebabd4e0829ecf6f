package com.ralbetro.moreapp.api.service.customer.card;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.c_2;

import java.io.IOException;

public class CustomerCardNumberTypeAdapter extends TypeAdapter<CustomerCardNumber> {

    @Override
    public CustomerCardNumber read(com.google.gson.stream.a in) {
        String number = in.J();
        return new CustomerCardNumber(number);
    }

    /**
     * Serialize-nulls is switched on just for this value, and the finally block restores the old
     * setting even if the write throws.
     */
    @Override
    public void write(c_2
                              out, CustomerCardNumber value) throws IOException {
        // force the number to be written, then restore the writer's previous setting
        boolean oldSerializeNulls = out.i();

        try {
            out.J(true);
            out.U(value.getNumber());
        } finally {
            out.J(oldSerializeNulls);
        }
    }
}
