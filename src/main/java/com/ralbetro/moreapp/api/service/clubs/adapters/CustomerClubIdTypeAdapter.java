/*
 * Gson adapter that turns a JSON integer into the CustomerClubId constant with the same id.
 */
package com.ralbetro.moreapp.api.service.clubs.adapters;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import com.ralbetro.moreapp.data.model.clubs.CustomerClubId;

public class CustomerClubIdTypeAdapter extends TypeAdapter<CustomerClubId> {

    /**
     * Scans every constant in declaration order and returns the first with a matching id, so an id
     * that no constant has produces null rather than an error.
     */
    private CustomerClubId findById(int id) {
        for (CustomerClubId clubId : CustomerClubId.values()) {
            if (clubId.getId() == id) {
                return clubId;
            }
        }
        return null;
    }

    @Override
    public CustomerClubId read(JsonReader reader) throws IOException {
        // Throws if the next token is not an int, including a JSON null, because nothing consumes
        // the null first.
        return this.findById(reader.nextInt());
    }

    public void serializeClubId(JsonWriter
                                        writer, CustomerClubId value) {
        throw new IllegalStateException("Serialisation of customer club IDs not implemented");
    }

    @Override
    public void write(JsonWriter writer, CustomerClubId value) {
        serializeClubId(writer, value);
    }
}
