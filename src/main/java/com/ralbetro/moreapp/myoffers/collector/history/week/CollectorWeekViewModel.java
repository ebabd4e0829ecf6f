/*
 * Builds the rows of one week's page from the promotion details held by the shared repository and
 * the week index set by the page. A MediatorLiveData watches both sources, so a change to either
 * rebuilds the whole list. The rows are the promotion's title, a progress card for the week, then
 * one row per qualifying transaction in the order the week lists them.
 */
package com.ralbetro.moreapp.myoffers.collector.history.week;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.ralbetro.moreapp.api.service.promotions.collector.CollectorPromotionTransaction;
import com.ralbetro.moreapp.api.service.promotions.collector.CollectorPromotionWeek;
import com.ralbetro.moreapp.data.collector.CollectorPromotionDetails;
import com.ralbetro.moreapp.myoffers.collector.CollectorPromotionRepository;
import com.ralbetro.moreapp.myoffers.collector.history.week.card.CollectorWeekCardItem;
import com.ralbetro.moreapp.myoffers.collector.history.week.title.CollectorWeekTitleItem;
import com.ralbetro.moreapp.myoffers.collector.history.week.transactions.CollectorWeekTransactionItem;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.inject.Inject;

/**
 * One week of the collector promotion as rows: the title, the progress card and the week's
 * qualifying purchases.
 */
public class CollectorWeekViewModel extends ViewModel {

    private final CollectorPromotionRepository repository;
    /**
     * Starts at 0, so the first week shows if details arrive before setWeekIndex is called.
     */
    private final MutableLiveData<Integer> weekIndex = new MutableLiveData<>(0);
    private final MediatorLiveData<List<CollectorWeekItem>> items = new MediatorLiveData<>();

    @Inject
    public CollectorWeekViewModel(CollectorPromotionRepository repository) {
        this.repository = repository;
        items.addSource(repository.getDetails(), details -> showWeek());
        // Both sources call showWeek, which reads the current value of each, so the order in which
        // they change doesn't matter.
        items.addSource(weekIndex, index -> showWeek());
    }

    public LiveData<List<CollectorWeekItem>> getItems() {
        return items;
    }

    public void setWeekIndex(int index) {
        weekIndex.setValue(index);
    }

    private void showWeek() {
        CollectorPromotionDetails details = repository.getDetails().getValue();
        int index = weekIndex.getValue();
        // Missing data or an index past the end leaves the previous rows in place rather than
        // clearing them; with three weeks, an index of 3 returns here.
        if (details == null || details.getWeeks() == null || index >= details.getWeeks().size()) {
            return;
        }
        CollectorPromotionWeek week = details.getWeeks().get(index);
        Date now = new Date();
        // The same inclusive test as the history screen's week states: the week is current when
        // now lies between its start and end, both included.
        boolean current = !now.before(week.getStartDate()) && !now.after(week.getEndDate());
        List<CollectorWeekItem> rows = new ArrayList<>();
        rows.add(new CollectorWeekTitleItem(details.getName()));
        rows.add(new CollectorWeekCardItem(week.getName(), details.getName(), details.getTarget(), details.getSpendAmount(),
                week.getTotalSpend(), current, week.getStartDate(), week.getEndDate()));
        if (week.getTransactions() != null) {
            for (CollectorPromotionTransaction transaction : week.getTransactions()) {
                rows.add(new CollectorWeekTransactionItem(transaction.getDate(), transaction.getLocation(), transaction.getQualifyingSpend()));
            }
        }
        items.setValue(rows);
    }
}
