package com.ralbetro.moreapp.api.service.clubs.adapters;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.a;
import com.google.gson.stream.c_2;
import com.ralbetro.moreapp.myclubs.status.creator.MembershipStatus;

public class MembershipStatusIdTypeAdapter extends TypeAdapter<MembershipStatus> {

    /**
     * Unlike the club id adapter, an id with no match falls back to UNKNOWN instead of null.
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
    public MembershipStatus read(a reader) {
        return this.findById(reader.s());
    }

    /**
     * Always throws, so this adapter can only read statuses, never write them.
     */
    public void serializeStatusId(c_2
                                          writer, MembershipStatus value) {
        throw new IllegalStateException("Serialisation of customer membership status IDs not implemented");
    }

    @Override
    public void write(c_2 writer, MembershipStatus value) {
        serializeStatusId(writer, value);
    }
}
