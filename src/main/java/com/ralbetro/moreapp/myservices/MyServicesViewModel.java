/*
 * Turns each menu choice into an Event wrapping a MyService and sets it on the one LiveData that
 * the screen observes through getEvents. Every open method goes through the private open, so all
 * choices share that stream, and a later choice replaces the earlier value.
 */
package com.ralbetro.moreapp.myservices;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.ralbetro.moreapp.utility.livedata.Event;

import javax.inject.Inject;

/**
 * The services that the My services menu opens, each handed to the screen once.
 */
public class MyServicesViewModel extends ViewModel {

    private final MutableLiveData<Event<MyService>> events = new MutableLiveData<>();

    @Inject
    public MyServicesViewModel() {
    }

    public LiveData<Event<MyService>> getEvents() {
        return events;
    }

    public void openContactUs() {
        open(MyService.CONTACT_US);
    }

    public void openStoreFinder() {
        open(MyService.STORE_FINDER);
    }

    public void openPetrolFillingStations() {
        open(MyService.PETROL_FILLING_STATIONS);
    }

    public void openFoodToOrder() {
        open(MyService.FOOD_TO_ORDER);
    }

    public void openCafeTakeAway() {
        open(MyService.CAFE_TAKE_AWAY);
    }

    public void openMarketStreet() {
        open(MyService.MARKET_STREET);
    }

    public void openRecipes() {
        open(MyService.RECIPES);
    }

    public void openBlog() {
        open(MyService.BLOG);
    }

    private void open(MyService service) {
        // setValue has to run on the main thread. A new Event is made per call, so two taps on the
        // same service still set two separate values.
        events.setValue(new Event<>(service));
    }
}
