package com.ralbetro.moreapp.myservices;

/**
 * A service that the My services menu opens: a page of the retailer's site, or the store finder.
 */
public enum MyService {
    CONTACT_US("https://www.retailer.example/contact-us/"),
    STORE_FINDER(null),
    PETROL_FILLING_STATIONS("https://www.retailer.example/petrol-filling-stations/"),
    FOOD_TO_ORDER("https://www.retailer.example/food-to-order/"),
    CAFE_TAKE_AWAY("https://www.retailer.example/cafe/take-away/"),
    MARKET_STREET("https://www.retailer.example/market-street/"),
    RECIPES("https://my.grocer-portal.example/recipes/"),
    BLOG("https://my.grocer-portal.example/blog/");

    private final String url;

    MyService(String url) {
        this.url = url;
    }

    /** The service's page; null for the store finder, which is a screen of the app. */
    public String getUrl() {
        return url;
    }
}
