/*
 * Loads the collector promotion through the shared repository when built, and turns the details
 * into a title, the promotion itself and one progress state per week. Loading is cleared whenever
 * the load answers. A failed load, absent details or an ended promotion fires a one-shot event
 * instead and leaves the other values unset.
 */
package com.ralbetro.moreapp.myoffers.collector.history;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.ralbetro.moreapp.api.service.promotions.collector.CollectorPromotionWeek;
import com.ralbetro.moreapp.data.collector.CollectorPromotionDetails;
import com.ralbetro.moreapp.myoffers.collector.CollectorPromotionRepository;
import com.ralbetro.moreapp.utility.livedata.Event;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.inject.Inject;

/**
 * The collector promotion's weeks from the server, each with its progress. A promotion that has
 * ended sends the screen away.
 */
public class CollectorHistoryViewModel extends ViewModel {

    private final MutableLiveData<String> title = new MutableLiveData<>();
    /**
     * Starts true since the load begins in the constructor.
     */
    private final MutableLiveData<Boolean> loading = new MutableLiveData<>(true);
    private final MutableLiveData<CollectorPromotionDetails> promotion = new MutableLiveData<>();
    private final MutableLiveData<List<WeekProgressState>> weekStates = new MutableLiveData<>();
    private final MutableLiveData<Event<Void>> promotionEnded = new MutableLiveData<>();

    @Inject
    public CollectorHistoryViewModel(CollectorPromotionRepository repository) {
        repository.loadDetails(succeeded -> {
            loading.setValue(false);
            CollectorPromotionDetails details = repository.getDetails().getValue();
            // The details are read back from the repository's LiveData, so null means nothing was
            // stored there even when the call reported success.
            if (!succeeded || details == null || details.hasEnded()) {
                promotionEnded.setValue(Event.action());
                return;
            }
            title.setValue(details.getName());
            promotion.setValue(details);
            weekStates.setValue(statesOf(details));
        });
    }

    public LiveData<String> getTitle() {
        return title;
    }

    public LiveData<Boolean> getLoading() {
        return loading;
    }

    public LiveData<CollectorPromotionDetails> getPromotion() {
        return promotion;
    }

    public LiveData<List<WeekProgressState>> getWeekStates() {
        return weekStates;
    }

    public LiveData<Event<Void>> getPromotionEnded() {
        return promotionEnded;
    }

    /**
     * Empty when the promotion has no weeks; otherwise one state per week, in the weeks' order.
     */
    private static List<WeekProgressState> statesOf(CollectorPromotionDetails details) {
        List<WeekProgressState> states = new ArrayList<>();
        if (details.getWeeks() == null) {
            return states;
        }
        Date now = new Date();
        for (CollectorPromotionWeek week : details.getWeeks()) {
            // Reaching the target wins over being current: with a target of 50 and 60 spent, a
            // week in progress shows as reached.
            if (week.getTotalSpend() >= details.getTarget()) {
                states.add(WeekProgressState.TARGET_REACHED);
            } else if (!now.before(week.getStartDate()) && !now.after(week.getEndDate())) {
                states.add(WeekProgressState.CURRENT_WEEK);
            } else {
                states.add(WeekProgressState.TARGET_NOT_REACHED);
            }
        }
        return states;
    }
}
