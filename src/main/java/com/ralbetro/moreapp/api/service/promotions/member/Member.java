/*
 * Shared base for promotion members, holding a description and numeric id.
 */
package com.ralbetro.moreapp.api.service.promotions.member;

@SuppressWarnings("unused")
public abstract class Member {

    private String description;
    private int id;
}
