/*
 * A Trigger subtype with no members of its own.
 */
package com.ralbetro.moreapp.api.service.promotions.promotion.trigger;

public class UnknownTrigger extends Trigger {
}
