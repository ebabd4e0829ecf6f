/*
 * Member variant with no fields beyond the shared description and id.
 */
package com.ralbetro.moreapp.api.service.promotions.member;

@SuppressWarnings({"unused"})
public class BasketMember extends Member {
}
