/*
 * Turns a tap on the card's view-all action into an openMyClubs event for the view to act on; it
 * keeps no other state and makes no calls.
 */
package com.ralbetro.moreapp.myclubs.card;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.ralbetro.moreapp.utility.livedata.Event;

import javax.inject.Inject;

/**
 * Home's My clubs card: "view all" opens the clubs list.
 */
public class MyClubsCardViewModel extends ViewModel {

    private final MutableLiveData<Event<Void>> openMyClubs = new MutableLiveData<>();

    @Inject
    public MyClubsCardViewModel() {
    }

    public LiveData<Event<Void>> getOpenMyClubs() {
        return openMyClubs;
    }

    public void onViewAllClubsClicked() {
        openMyClubs.setValue(Event.action());
    }
}
