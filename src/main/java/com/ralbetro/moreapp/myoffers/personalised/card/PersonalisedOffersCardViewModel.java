/*
 * Fetches the personalised offer count once, when built, and derives the tile's count, state and
 * clickability from it; there is no retry. A null count is treated as zero offers, so a failure
 * looks the same as having none. Clicks open the coupons only after a count above zero has
 * arrived.
 */
package com.ralbetro.moreapp.myoffers.personalised.card;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.ralbetro.moreapp.api.service.promotions.PromotionService;
import com.ralbetro.moreapp.utility.livedata.Event;

import javax.inject.Inject;

/**
 * The personalised offers tile: the customer's offer count from the server. The tile opens the
 * coupons only when there are offers; a failed count shows as no offers.
 */
public class PersonalisedOffersCardViewModel extends ViewModel {

    private final MutableLiveData<Boolean> clickable = new MutableLiveData<>(false);
    /**
     * Null until the count arrives, so a click before then does nothing.
     */
    private final MutableLiveData<OffersState> offersState = new MutableLiveData<>();
    private final MutableLiveData<Integer> offerCount = new MutableLiveData<>();
    /**
     * Starts true because the request is made in the constructor.
     */
    private final MutableLiveData<Boolean> loading = new MutableLiveData<>(true);
    private final MutableLiveData<Event<Void>> openMyCoupons = new MutableLiveData<>();

    @Inject
    public PersonalisedOffersCardViewModel(PromotionService promotionService) {
        promotionService.getPersonalisedOfferCount(count -> {
            // A count of 3 makes the state HAS_OFFERS and the tile clickable; a count of 0 or a
            // null count makes it NO_OFFERS.
            int offers = count == null ? 0 : (int) count.getCount();
            offerCount.setValue(offers);
            offersState.setValue(offers > 0 ? OffersState.HAS_OFFERS : OffersState.NO_OFFERS);
            clickable.setValue(offers > 0);
            loading.setValue(false);
        });
    }

    public LiveData<Boolean> clickableState() {
        return clickable;
    }

    public LiveData<OffersState> offersState() {
        return offersState;
    }

    public LiveData<Integer> offerCount() {
        return offerCount;
    }

    public LiveData<Boolean> loading() {
        return loading;
    }

    public LiveData<Event<Void>> openMyCouponsEvent() {
        return openMyCoupons;
    }

    public void onCardClicked() {
        if (offersState.getValue() == OffersState.HAS_OFFERS) {
            openMyCoupons.setValue(Event.action());
        }
    }
}
