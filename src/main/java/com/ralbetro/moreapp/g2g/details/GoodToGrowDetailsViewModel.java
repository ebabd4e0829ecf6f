/*
 * Backs the Good to Grow details screen with LiveData that the screen observes. loadInitialData
 * fetches the chosen school and restarts the history, and refresh loads the two scheme balances.
 * loadMoreTransactions pages the customer-scheme history into loadedTransactions and publishes a
 * copy. Donating takes two calls in order: donateTokens only emits a confirmation event, and
 * transferTokens then sends the whole available balance to the school whose slug onSchoolChosen
 * stored. Every callback writes LiveData with setValue, so it must run on the main thread.
 */
package com.ralbetro.moreapp.g2g.details;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.ralbetro.moreapp.api.service.goodtogrow.GoodToGrowService;
import com.ralbetro.moreapp.api.service.points.PointsService;
import com.ralbetro.moreapp.api.service.points.action.GoodToGrowBalanceTransfer;
import com.ralbetro.moreapp.api.service.points.balance.SchemeBalance;
import com.ralbetro.moreapp.api.service.points.transactionhistory.PointsTransaction;
import com.ralbetro.moreapp.api.service.points.transactionhistory.transaction.TransactionEntry;
import com.ralbetro.moreapp.data.school.model.SchoolInfo;
import com.ralbetro.moreapp.domain.model.loyalty.scheme.LoyaltyScheme;
import com.ralbetro.moreapp.network.callbacks.ApiCallback;
import com.ralbetro.moreapp.utility.events.SignalEvent;
import com.ralbetro.moreapp.utility.events.DataResult;
import com.ralbetro.moreapp.utility.livedata.Event;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import okhttp3.ResponseBody;

/**
 * Good to Grow details: the chosen school, the tokens to give and those given so far (the
 * customer's balance in the school scheme), the token history a page at a time, and the donation
 * of all the tokens to the school once the customer has confirmed it.
 */
public class GoodToGrowDetailsViewModel extends ViewModel {

    /**
     * Entries asked for per history request; the next offset is always the count already loaded,
     * so requests go 0, 20, 40.
     */
    static final int PAGE_SIZE = 20;

    private final GoodToGrowService goodToGrowService;
    private final PointsService pointsService;

    /**
     * Receives a new copy of loadedTransactions on each page, never the buffer itself, so
     * observers don't see later additions change a list they hold.
     */
    private final MutableLiveData<List<TransactionEntry>> transactions = new MutableLiveData<>();
    /**
     * Balance of the GOOD_TO_GROW_SCHOOL scheme, while availableTokens holds the
     * GOOD_TO_GROW_CUSTOMER one; both stay null until a balance load succeeds.
     */
    private final MutableLiveData<Integer> donatedSoFar = new MutableLiveData<>();
    private final MutableLiveData<Integer> availableTokens = new MutableLiveData<>();
    private final MutableLiveData<Boolean> schoolLoading = new MutableLiveData<>(false);
    /**
     * donating is the flag transferTokens checks to refuse a second transfer while one is in
     * flight; donateLoading is set and cleared with it and only exposed.
     */
    private final MutableLiveData<Boolean> donating = new MutableLiveData<>(false);
    private final MutableLiveData<Boolean> donateLoading = new MutableLiveData<>(false);
    private final MutableLiveData<SchoolInfo> chosenSchool = new MutableLiveData<>();
    /**
     * Carries the number of tokens that were sent, not the balance left.
     */
    private final MutableLiveData<Event<DataResult<Integer>>> donationResult = new MutableLiveData<>();
    private final MutableLiveData<Event<SignalEvent>> donateClickEvent = new MutableLiveData<>();

    /**
     * History entries loaded so far; its size is the offset the next page must ask for.
     */
    private final List<TransactionEntry> loadedTransactions = new ArrayList<>();
    /**
     * True while a history request is in flight; it stops a second request from starting.
     */
    private boolean loadingTransactions;
    /**
     * Set only by onSchoolChosen; donateTokens and transferTokens do nothing while it is null.
     */
    private String schoolSlug;

    @Inject
    public GoodToGrowDetailsViewModel(GoodToGrowService goodToGrowService, PointsService pointsService) {
        this.goodToGrowService = goodToGrowService;
        this.pointsService = pointsService;
    }

    /** The chosen school and the first page of the history. */
    public void loadInitialData() {
        schoolLoading.setValue(true);
        goodToGrowService.getChosenSchool().enqueue(new ApiCallback<SchoolInfo>() {
            @Override
            public void onSuccess(SchoolInfo school) {
                schoolLoading.setValue(false);
                chosenSchool.setValue(school);
            }

            @Override
            public void onNotFound(ResponseBody errorBody) {
                schoolLoading.setValue(false);
                // A not-found answer means no school is chosen, so observers get null.
                chosenSchool.setValue(null);
            }

            @Override
            public void onError() {
                schoolLoading.setValue(false);
                // Setting the current value again makes observers fire with the unchanged school,
                // so the screen still gets a callback after an error.
                chosenSchool.setValue(chosenSchool.getValue());
            }
        });
        // Clearing first makes the size 0, so the call with offset 0 passes the offset check in
        // loadMoreTransactions.
        loadedTransactions.clear();
        loadMoreTransactions(0);
    }

    /** The balances, which change outside the screen. */
    public void refresh() {
        // The two balances load independently, and each result writes only its own LiveData.
        loadBalance(LoyaltyScheme.GOOD_TO_GROW_CUSTOMER, availableTokens);
        loadBalance(LoyaltyScheme.GOOD_TO_GROW_SCHOOL, donatedSoFar);
    }

    public void loadMoreTransactions(int offset) {
        // A request runs only when none is in flight and offset equals the loaded count. With 20
        // entries loaded, a call with 20 proceeds, while calls with 0 or 40 are ignored.
        if (loadingTransactions || offset != loadedTransactions.size()) {
            return;
        }
        loadingTransactions = true;
        goodToGrowService.getTransactions(LoyaltyScheme.GOOD_TO_GROW_CUSTOMER.getId(), PAGE_SIZE, offset)
                .enqueue(new ApiCallback<List<PointsTransaction>>() {
                    @Override
                    public void onSuccess(List<PointsTransaction> page) {
                        loadingTransactions = false;
                        // Drops a page whose offset no longer matches. For example, if the buffer
                        // was cleared to 0 while a request at offset 20 was in flight, its page is
                        // discarded.
                        if (offset != loadedTransactions.size()) {
                            return;
                        }
                        for (PointsTransaction transaction : page) {
                            // Each PointsTransaction becomes a TransactionEntry built from its
                            // points and date.
                            loadedTransactions.add(TransactionEntry.of(transaction.getPoints(), transaction.getDate()));
                        }
                        transactions.setValue(new ArrayList<>(loadedTransactions));
                    }

                    @Override
                    public void onError() {
                        // The flag is cleared so a later call with the same offset retries; the
                        // loaded list stays unchanged.
                        loadingTransactions = false;
                    }
                });
    }

    public void onSchoolChosen(String slug) {
        schoolSlug = slug;
    }

    /** Asks for the customer's confirmation, when there is a school to give tokens to and tokens to give. */
    public void donateTokens() {
        // Emits the confirmation event only when there is a slug, a chosen school and a positive
        // balance; the tokens themselves are sent later by transferTokens.
        if (schoolSlug != null && chosenSchool.getValue() != null && getTokens() > 0) {
            donateClickEvent.setValue(new Event<>(new SignalEvent()));
        }
    }

    /** Gives all the tokens to the chosen school. */
    public void transferTokens() {
        // The amount is read before the checks and kept, so the whole balance at call time is
        // sent: 35 tokens become BigDecimal 35.
        int tokens = getTokens();
        // A null balance counts as 0 through getTokens, so nothing is sent before the first
        // balance load succeeds.
        if (schoolSlug == null || tokens <= 0 || Boolean.TRUE.equals(donating.getValue())) {
            return;
        }
        donating.setValue(true);
        donateLoading.setValue(true);
        goodToGrowService.transfer(new GoodToGrowBalanceTransfer(BigDecimal.valueOf(tokens), schoolSlug))
                .enqueue(new ApiCallback<SchemeBalance>() {
                    @Override
                    public void onSuccess(SchemeBalance balance) {
                        // The balance is set while donating, so the panels wait for the result.
                        availableTokens.setValue(balance.getBalance());
                        donating.setValue(false);
                        donateLoading.setValue(false);
                        // The result reports the tokens sent, taken when the request started.
                        donationResult.setValue(new Event<>(new DataResult<>(tokens)));
                        // After a successful transfer, the school total is reloaded and the
                        // history restarts from offset 0.
                        loadBalance(LoyaltyScheme.GOOD_TO_GROW_SCHOOL, donatedSoFar);
                        loadedTransactions.clear();
                        loadMoreTransactions(0);
                    }

                    @Override
                    public void onError() {
                        // On failure, only the flags are cleared: the balances stay as they were
                        // and no donation result is emitted.
                        donating.setValue(false);
                        donateLoading.setValue(false);
                    }
                });
    }

    private int getTokens() {
        Integer tokens = availableTokens.getValue();
        // Null means the balance has not loaded yet and is treated as 0 tokens.
        return tokens == null ? 0 : tokens;
    }

    private void loadBalance(LoyaltyScheme scheme, MutableLiveData<Integer> target) {
        // Only a successful response writes to target; this callback handles no other outcome.
        pointsService.getBalance(scheme.getId()).enqueue(new ApiCallback<SchemeBalance>() {
            @Override
            public void onSuccess(SchemeBalance balance) {
                target.setValue(balance.getBalance());
            }
        });
    }

    public LiveData<List<TransactionEntry>> getTransactions() {
        return transactions;
    }

    public LiveData<Integer> getDonatedSoFar() {
        return donatedSoFar;
    }

    public LiveData<Integer> getAvailableTokens() {
        return availableTokens;
    }

    public LiveData<Boolean> getSchoolLoading() {
        return schoolLoading;
    }

    public LiveData<Boolean> getDonating() {
        return donating;
    }

    public LiveData<Boolean> getDonateLoading() {
        return donateLoading;
    }

    public LiveData<SchoolInfo> getChosenSchool() {
        return chosenSchool;
    }

    public LiveData<Event<DataResult<Integer>>> getDonationResult() {
        return donationResult;
    }

    public LiveData<Event<SignalEvent>> getDonateClickEvent() {
        return donateClickEvent;
    }
}
