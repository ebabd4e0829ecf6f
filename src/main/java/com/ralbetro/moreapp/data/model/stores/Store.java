package com.ralbetro.moreapp.data.model.stores;

import com.ralbetro.moreapp.api.service.location.openingtimes.OpeningTimes;

/**
 * A store as the store finder shows it: name, address, telephone, opening times, where it is and
 * how far away (in metres), and whether it is a new-look store.
 */
public class Store {

    private String id;
    private String name;
    private StoreAddress address;
    private String telephone;
    private OpeningTimes openingTimes;
    private StoreLocation location;
    private double distance;
    private boolean newLook;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public StoreAddress getAddress() {
        return address;
    }

    public String getTelephone() {
        return telephone;
    }

    public OpeningTimes getOpeningTimes() {
        return openingTimes;
    }

    public StoreLocation getLocation() {
        return location;
    }

    public double getDistance() {
        return distance;
    }

    public boolean isNewLook() {
        return newLook;
    }
}
