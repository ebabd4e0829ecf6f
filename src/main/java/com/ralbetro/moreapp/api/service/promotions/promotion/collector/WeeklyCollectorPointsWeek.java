/*
 * An empty type that gives the accumulator's week list its element type.
 */
package com.ralbetro.moreapp.api.service.promotions.promotion.collector;

public class WeeklyCollectorPointsWeek {
}
