/*
 * Member variant that adds a scheme string to description and id.
 */
package com.ralbetro.moreapp.api.service.promotions.member;

@SuppressWarnings({"unused"})
public class PointsMember extends Member {

    private String scheme;
}
