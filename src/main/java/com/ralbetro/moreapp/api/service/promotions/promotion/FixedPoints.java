/*
 * Promotion variant that adds a scheme string to the shared promotion data.
 */
package com.ralbetro.moreapp.api.service.promotions.promotion;

@SuppressWarnings({"unused"})
public class FixedPoints extends Promotion {

    private String scheme;
}
