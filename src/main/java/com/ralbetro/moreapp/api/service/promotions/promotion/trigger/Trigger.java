/*
 * An abstract base with no members that types each element of a bucket's trigger list.
 */
package com.ralbetro.moreapp.api.service.promotions.promotion.trigger;

public abstract class Trigger {
}
