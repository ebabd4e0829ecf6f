/*
 * Turns taps on the home price-cut and good-things tiles into Event values on two LiveData
 * streams, one per tile; it has no other state and no dependencies.
 */
package com.ralbetro.moreapp.home.pricecut;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.ralbetro.moreapp.utility.livedata.Event;

import javax.inject.Inject;

/**
 * The taps on the home's price-cut and good-things tiles, each handed to the screen once.
 */
public class PriceCutViewModel extends ViewModel {

    private final MutableLiveData<Event<Void>> priceNewsClicks = new MutableLiveData<>();
    private final MutableLiveData<Event<Void>> makeGoodThingsClicks = new MutableLiveData<>();

    @Inject
    public PriceCutViewModel() {
    }

    public LiveData<Event<Void>> getPriceNewsClicks() {
        return priceNewsClicks;
    }

    public LiveData<Event<Void>> getMakeGoodThingsClicks() {
        return makeGoodThingsClicks;
    }

    /**
     * A fresh Event is set for each tap, so two taps in a row are two distinct values rather than
     * one value repeated.
     */
    public void openPriceCut() {
        priceNewsClicks.setValue(Event.action());
    }

    public void openGoodThingsInfo() {
        makeGoodThingsClicks.setValue(Event.action());
    }
}
