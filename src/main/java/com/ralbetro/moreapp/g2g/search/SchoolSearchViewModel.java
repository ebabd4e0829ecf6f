/*
 * Runs school searches through GoodToGrowService and publishes their outcome as LiveData. search
 * fetches the first page and emits it on replacedResults, while loadPage fetches a later page and
 * emits it on appendedResults, so a receiver can tell a new result set from a continuation.
 * selectSchool sends the chosen school's slug to the server and reports only failures. Each kind
 * of request has its own progress flag, so they can show as loading independently.
 */
package com.ralbetro.moreapp.g2g.search;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.ralbetro.moreapp.api.service.goodtogrow.GoodToGrowService;
import com.ralbetro.moreapp.data.school.model.SchoolInfo;
import com.ralbetro.moreapp.network.callbacks.ApiCallback;
import com.ralbetro.moreapp.utility.events.SignalEvent;

import java.util.List;

import javax.inject.Inject;

/**
 * School search: the schools whose name matches the query, a page at a time, and the choice of
 * the school that gets the customer's tokens.
 */
public class SchoolSearchViewModel extends ViewModel {

    /**
     * Schools per request; a page's offset is page × PAGE_SIZE, so page 2 starts at 20.
     */
    static final int PAGE_SIZE = 10;

    private final GoodToGrowService service;
    private final MutableLiveData<Boolean> searchProgress = new MutableLiveData<>(false);
    private final MutableLiveData<Boolean> loadingMore = new MutableLiveData<>(false);
    private final MutableLiveData<Boolean> allocationProgress = new MutableLiveData<>(false);
    /**
     * Only loadPage writes appendedResults and only search writes replacedResults.
     */
    private final MutableLiveData<List<SchoolInfo>> appendedResults = new MutableLiveData<>();
    private final MutableLiveData<List<SchoolInfo>> replacedResults = new MutableLiveData<>();
    /**
     * Only a failed first search emits this; a failed later page just clears loadingMore.
     */
    private final MutableLiveData<SignalEvent> searchError = new MutableLiveData<>();
    /**
     * Carries the school whose choice failed, so the receiver knows which one to report or retry.
     */
    private final MutableLiveData<SchoolInfo> chooseError = new MutableLiveData<>();

    @Inject
    public SchoolSearchViewModel(GoodToGrowService service) {
        this.service = service;
    }

    public void search(String query) {
        searchProgress.setValue(true);
        // A new search always starts from offset 0, whatever pages were shown before.
        service.searchSchools(query, PAGE_SIZE, 0).enqueue(new ApiCallback<List<SchoolInfo>>() {
            @Override
            public void onSuccess(List<SchoolInfo> schools) {
                searchProgress.setValue(false);
                replacedResults.setValue(schools);
            }

            @Override
            public void onError() {
                searchProgress.setValue(false);
                searchError.setValue(new SignalEvent());
            }
        });
    }

    /** The page after those shown; a page that brings no school adds nothing. */
    public void loadPage(String query, int page) {
        loadingMore.setValue(true);
        service.searchSchools(query, PAGE_SIZE, page * PAGE_SIZE).enqueue(new ApiCallback<List<SchoolInfo>>() {
            @Override
            public void onSuccess(List<SchoolInfo> schools) {
                loadingMore.setValue(false);
                // An empty page reaches no observer, so a page counter that advances on appended
                // results, like SchoolAdapter's, stays where it is.
                if (!schools.isEmpty()) {
                    appendedResults.setValue(schools);
                }
            }

            @Override
            public void onError() {
                loadingMore.setValue(false);
            }
        });
    }

    public void selectSchool(SchoolInfo school) {
        allocationProgress.setValue(true);
        // The server is sent only the slug; on success the returned school is not stored or
        // emitted here.
        service.chooseSchool(school.getSlug()).enqueue(new ApiCallback<SchoolInfo>() {
            @Override
            public void onSuccess(SchoolInfo chosen) {
                allocationProgress.setValue(false);
            }

            @Override
            public void onError() {
                allocationProgress.setValue(false);
                chooseError.setValue(school);
            }
        });
    }

    public LiveData<Boolean> searchProgress() {
        return searchProgress;
    }

    public LiveData<Boolean> loadingMore() {
        return loadingMore;
    }

    public LiveData<Boolean> allocationProgress() {
        return allocationProgress;
    }

    public LiveData<List<SchoolInfo>> appendedResults() {
        return appendedResults;
    }

    public LiveData<List<SchoolInfo>> replacedResults() {
        return replacedResults;
    }

    public LiveData<SignalEvent> searchError() {
        return searchError;
    }

    public LiveData<SchoolInfo> chooseError() {
        return chooseError;
    }
}
