/*
 * Feeds the collector promotion card from the shared repository and decides where a tap leads. The
 * card data follows the stored promotion and is null while there is none. The constructor starts a
 * load whose result arrives only through that LiveData.
 */
package com.ralbetro.moreapp.myoffers.collector.card;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;
import androidx.lifecycle.ViewModel;

import com.ralbetro.moreapp.api.service.promotions.CustomerPromotion;
import com.ralbetro.moreapp.api.service.promotions.promotion.collector.WeeklyCollectorPointsPromotion;
import com.ralbetro.moreapp.myoffers.collector.CollectorPromotionRepository;
import com.ralbetro.moreapp.utility.livedata.Event;

import javax.inject.Inject;

/**
 * The collector promotion card: a promotion not yet activated opens its activation, an activated
 * one its weekly history.
 */
public class CollectorPromotionCardViewModel extends ViewModel {

    private final CollectorPromotionRepository repository;
    private final LiveData<CollectorCardData> cardData;
    private final MutableLiveData<Event<CollectorCardDestination>> navigation = new MutableLiveData<>();

    @Inject
    public CollectorPromotionCardViewModel(CollectorPromotionRepository repository) {
        this.repository = repository;
        // The card's points come from the same first-reward rule that the other collector screens
        // use.
        cardData = Transformations.map(repository.getPromotion(), promotion -> promotion == null ? null
                : new CollectorCardData(promotion.getPromotion().getOfferItem(),
                CollectorPromotionRepository.points((WeeklyCollectorPointsPromotion) promotion.getPromotion())));
        // The callback is empty, so a failure leaves the previous promotion, or null, in place.
        repository.loadPromotion(succeeded -> { });
    }

    public LiveData<Event<CollectorCardDestination>> getNavigation() {
        return navigation;
    }

    public LiveData<CollectorCardData> getCardData() {
        return cardData;
    }

    public void onCardClicked() {
        CustomerPromotion promotion = repository.getPromotion().getValue();
        // A tap before any promotion has loaded does nothing.
        if (promotion != null) {
            navigation.setValue(new Event<>(promotion.isActivated() ? CollectorCardDestination.HISTORY : CollectorCardDestination.ACTIVATE));
        }
    }
}
