/*
 * Exposes the repository's promotion details directly and starts a load when built. Only a failure
 * produces output of its own, a one-shot error event carrying a string resource. Tapping the info
 * link fires a one-shot event with the fixed offers address for the screen to open.
 */
package com.ralbetro.moreapp.myoffers.collector.info;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.ralbetro.matchandmore.app.R;
import com.ralbetro.moreapp.data.collector.CollectorPromotionDetails;
import com.ralbetro.moreapp.myoffers.collector.CollectorPromotionRepository;
import com.ralbetro.moreapp.utility.livedata.Event;

import javax.inject.Inject;

/**
 * The collector promotion's info: its details from the server, and its offers page for the link.
 */
public class CollectorPromotionInfoViewModel extends ViewModel {

    static final String INFO_LINK = "https://retailer.example/offers";

    private final MutableLiveData<Event<Integer>> errorEvents = new MutableLiveData<>();
    private final MutableLiveData<Event<String>> openLink = new MutableLiveData<>();
    /**
     * The repository's own LiveData, so the screen sees any value the repository stores there, not
     * only this load's result.
     */
    private final LiveData<CollectorPromotionDetails> details;

    @Inject
    public CollectorPromotionInfoViewModel(CollectorPromotionRepository repository) {
        details = repository.getDetails();
        repository.loadDetails(succeeded -> {
            if (!succeeded) {
                // Success needs no action here, since the details arrive through the repository's
                // LiveData.
                errorEvents.setValue(new Event<>(R.string.promotion_retrieval_error));
            }
        });
    }

    public LiveData<CollectorPromotionDetails> getDetails() {
        return details;
    }

    public LiveData<Event<Integer>> getErrorEvents() {
        return errorEvents;
    }

    public LiveData<Event<String>> getOpenLink() {
        return openLink;
    }

    public void onInfoLinkClicked() {
        openLink.setValue(new Event<>(INFO_LINK));
    }
}
