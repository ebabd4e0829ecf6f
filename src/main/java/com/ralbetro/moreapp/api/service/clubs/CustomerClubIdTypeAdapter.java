/*
 * Gson type adapter that reads a JSON integer and returns the CustomerClubId constant whose getId
 * matches it; writing is not supported and throws IllegalStateException.
 */
package com.ralbetro.moreapp.api.service.clubs;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;
import com.ralbetro.moreapp.data.model.clubs.CustomerClubId;

import java.io.IOException;

public class CustomerClubIdTypeAdapter extends TypeAdapter<CustomerClubId> {

  @Override
  public void write(JsonWriter out, CustomerClubId value) {
    throw new IllegalStateException("Serialisation of customer club IDs not implemented");
  }

  @Override
  public CustomerClubId read(JsonReader in) throws IOException {
    return findById(in.nextInt());
  }

  /**
   * Scans the constants in declaration order and returns the first match, or null when no constant
   * has this id.
   */
  private CustomerClubId findById(int id) {
    for (CustomerClubId customerClubId : CustomerClubId.values()) {
      if (customerClubId.getId() == id) {
        return customerClubId;
      }
    }
    return null;
  }
}
