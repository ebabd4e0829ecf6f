package com.ralbetro.moreapp.myoffers.collector.activation;

import java.util.Date;

/**
 * What the activation screen tells the customer: the promotion, the customer's name, the
 * promotion's end, its weekly target, the smallest purchase that counts and its points.
 */
public class CollectorPromotionActivationState {

    private final String promotionName;
    private final String customerName;
    private final Date date;
    private final double price;
    private final double amount;
    private final int points;

    CollectorPromotionActivationState(String promotionName, String customerName, Date date, double price, double amount, int points) {
        this.promotionName = promotionName;
        this.customerName = customerName;
        this.date = date;
        this.price = price;
        this.amount = amount;
        this.points = points;
    }

    public String getPromotionName() {
        return promotionName;
    }

    public String getCustomerName() {
        return customerName;
    }

    public Date getDate() {
        return date;
    }

    public double getPrice() {
        return price;
    }

    public double getAmount() {
        return amount;
    }

    public int getPoints() {
        return points;
    }
}
