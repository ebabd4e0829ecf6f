/*
 * Formats money with a UK currency format fixed to exactly two or zero fraction digits, after
 * turning the number into a BigDecimal.
 */
package com.ralbetro.moreapp.utility;

import java.math.BigDecimal;
import java.text.NumberFormat;
import java.util.Locale;

import javax.inject.Inject;

/**
 * Writes amounts of money in pounds: "£12.50", or in whole pounds "£13".
 */
public class CurrencyFormatter {

    @Inject
    public CurrencyFormatter() {
    }

    public String format(Number amount) {
        return formatter(2).format(toBigDecimal(amount));
    }

    public String formatWhole(Number amount) {
        return formatter(0).format(toBigDecimal(amount));
    }

    private static NumberFormat formatter(int fractionDigits) {
        NumberFormat format = NumberFormat.getCurrencyInstance(Locale.UK);
        format.setMinimumFractionDigits(fractionDigits);
        format.setMaximumFractionDigits(fractionDigits);
        return format;
    }

    private static BigDecimal toBigDecimal(Number amount) {
        if (amount == null) {
            return BigDecimal.ZERO;
        }
        // Going through toString keeps a double such as 0.1 as 0.1 rather than its binary
        // expansion; null counts as zero, giving "£0.00".
        return amount instanceof BigDecimal ? (BigDecimal) amount : new BigDecimal(amount.toString());
    }
}
