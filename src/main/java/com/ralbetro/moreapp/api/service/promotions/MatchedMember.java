/*
 * Holds a member with its match count and apportioned reward value, and has no accessors.
 */
package com.ralbetro.moreapp.api.service.promotions;

import com.ralbetro.moreapp.api.service.promotions.member.Member;

import java.math.BigDecimal;

@SuppressWarnings("unused")
public class MatchedMember {
    private Member member;
    private BigDecimal matchCount;
    private BigDecimal apportionedRewardValue;
}
