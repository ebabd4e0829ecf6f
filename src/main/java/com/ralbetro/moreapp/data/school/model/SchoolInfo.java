package com.ralbetro.moreapp.data.school.model;

/**
 * A school that takes Good to Grow tokens: its slug names it on the server, in the token transfer
 * and in its page on the schools site.
 */
public class SchoolInfo {

    private String slug;
    private String name;
    private String town;
    private String postcode;

    public String getSlug() {
        return slug;
    }

    public String getName() {
        return name;
    }

    public String getTown() {
        return town;
    }

    public String getPostcode() {
        return postcode;
    }
}
