/*
 * Gson matches each JSON value to a constant by its exact name.
 */
package com.ralbetro.moreapp.api.service.customer;

public enum Gender {
    MALE,
    FEMALE
}
