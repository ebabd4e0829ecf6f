package com.ralbetro.moreapp.myoffers.store.card;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.ralbetro.moreapp.api.service.promotions.PromotionService;
import com.ralbetro.moreapp.myoffers.store.HomeStoreRepository;
import com.ralbetro.moreapp.utility.livedata.Event;

import javax.inject.Inject;

/**
 * The store offers card: the offer count of the customer's home store, or no store when the
 * customer has none; a tap chooses a store or opens its offers.
 */
public class StoreOffersCardViewModel extends ViewModel {

    private final MutableLiveData<Event<LaunchAction>> launchAction = new MutableLiveData<>();
    private final MutableLiveData<OffersCardState> state = new MutableLiveData<>();
    private final MutableLiveData<Boolean> loading = new MutableLiveData<>(true);

    private final PromotionService promotionService;
    private final HomeStoreRepository homeStore;

    @Inject
    public StoreOffersCardViewModel(PromotionService promotionService, HomeStoreRepository homeStore) {
        this.promotionService = promotionService;
        this.homeStore = homeStore;
    }

    /** Reads the home store, which the store finder may have changed meanwhile, and its offer count. */
    public void loadHomeStore() {
        homeStore.loadHomeStoreId(storeId -> {
            if (storeId == null) {
                state.setValue(new OffersCardState(false, 0));
                loading.setValue(false);
                return;
            }
            promotionService.getStoreOfferCount(storeId, count -> {
                state.setValue(new OffersCardState(true, count == null ? 0 : (int) count.getCount()));
                loading.setValue(false);
            });
        });
    }

    public LiveData<Event<LaunchAction>> getLaunchAction() {
        return launchAction;
    }

    public LiveData<OffersCardState> getState() {
        return state;
    }

    public LiveData<Boolean> getLoading() {
        return loading;
    }

    public void onCardClicked() {
        OffersCardState current = state.getValue();
        if (current != null) {
            launchAction.setValue(new Event<>(current.hasStore() ? LaunchAction.LAUNCH_STORE_OFFERS : LaunchAction.LAUNCH_CHOOSE_STORE));
        }
    }
}
