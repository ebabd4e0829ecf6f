/*
 * Gson adapter that maps a JSON integer to the MembershipStatus constant carrying the same id.
 */
package com.ralbetro.moreapp.api.service.clubs.adapters;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import com.ralbetro.moreapp.myclubs.status.creator.MembershipStatus;

public class MembershipStatusIdTypeAdapter extends TypeAdapter<MembershipStatus> {

    /**
     * Returns the first constant whose id matches, or UNKNOWN when none does. Because of that
     * fallback, read never returns null for a numeric token, which differs from how club ids are
     * looked up.
     */
    private MembershipStatus findById(int id) {
        for (MembershipStatus status : MembershipStatus.values()) {
            if (status.getId() == id) {
                return status;
            }
        }
        return MembershipStatus.UNKNOWN;
    }

    @Override
    public MembershipStatus read(JsonReader reader) throws IOException {
        // Throws if the next token is not an int, for example a JSON null or a string.
        return this.findById(reader.nextInt());
    }

    public void serializeStatusId(JsonWriter
                                          writer, MembershipStatus value) {
        throw new IllegalStateException("Serialisation of customer membership status IDs not implemented");
    }

    @Override
    public void write(JsonWriter writer, MembershipStatus value) {
        serializeStatusId(writer, value);
    }
}
