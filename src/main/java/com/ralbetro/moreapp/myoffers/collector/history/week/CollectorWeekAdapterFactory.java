/*
 * Holds the injected currency formatter, text styler and date formatter and passes them to each
 * adapter it creates, so the screen gets an adapter without building the formatters itself.
 */
package com.ralbetro.moreapp.myoffers.collector.history.week;

import com.ralbetro.moreapp.utility.CurrencyFormatter;
import com.ralbetro.moreapp.utility.DateFormatter;
import com.ralbetro.moreapp.utility.span.ProgressHelper;

import javax.inject.Inject;

/**
 * Makes the adapter of a week's page with the formatters its rows use.
 */
public class CollectorWeekAdapterFactory {

    private final CurrencyFormatter currencyFormatter;
    private final ProgressHelper textStyler;
    private final DateFormatter dateFormatter;

    @Inject
    public CollectorWeekAdapterFactory(CurrencyFormatter currencyFormatter, ProgressHelper textStyler, DateFormatter dateFormatter) {
        this.currencyFormatter = currencyFormatter;
        this.textStyler = textStyler;
        this.dateFormatter = dateFormatter;
    }

    /**
     * Each call returns a new adapter with an empty row list; the three formatters are shared
     * between them.
     */
    public CollectorWeekAdapter create() {
        return new CollectorWeekAdapter(currencyFormatter, textStyler, dateFormatter);
    }
}
