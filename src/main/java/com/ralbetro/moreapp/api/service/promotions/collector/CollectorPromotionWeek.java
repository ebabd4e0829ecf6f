/*
 * One week of a collector promotion: its name, a start and end date parsed by
 * PromotionsDateAdapter, the total spend and its transactions, all read through getters.
 */
package com.ralbetro.moreapp.api.service.promotions.collector;

import com.google.gson.annotations.JsonAdapter;
import com.ralbetro.moreapp.api.service.promotions.PromotionsDateAdapter;

import java.util.Date;
import java.util.List;

public class CollectorPromotionWeek {

    @JsonAdapter(PromotionsDateAdapter.class)
    private Date endDate;
    private String name;
    @JsonAdapter(PromotionsDateAdapter.class)
    private Date startDate;
    /**
     * Boxed so that a missing JSON value stays null; getTotalSpend turns that null into 0 instead
     * of failing on unboxing.
     */
    private Double totalSpend;
    private List<CollectorPromotionTransaction> transactions;

    public Date getEndDate() {
        return endDate;
    }

    public String getName() {
        return name;
    }

    public Date getStartDate() {
        return startDate;
    }

    public double getTotalSpend() {
        return totalSpend == null ? 0 : totalSpend;
    }

    public List<CollectorPromotionTransaction> getTransactions() {
        return transactions;
    }
}
