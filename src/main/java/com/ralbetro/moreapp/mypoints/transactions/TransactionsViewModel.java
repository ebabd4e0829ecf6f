/*
 * Turns a scheme's repository transactions into display rows and tracks load progress and failure.
 * The constructor subscribes the mediator to the repository's list for the scheme. Every list the
 * repository publishes is then filtered by the subclass's shows and mapped by toItems.
 * loadTransactions only starts the fetch and sets the progress and failure flags; the rows
 * themselves arrive through that subscription. The scheme is stored so retry can request it again.
 */
package com.ralbetro.moreapp.mypoints.transactions;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.ralbetro.moreapp.api.service.points.transactionhistory.PointsTransaction;
import com.ralbetro.moreapp.domain.model.loyalty.scheme.LoyaltyScheme;
import com.ralbetro.moreapp.mypoints.PointsFormatter;
import com.ralbetro.moreapp.mypoints.data.PointsRepository;
import com.ralbetro.moreapp.mypoints.transactions.model.TransactionItem;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * A scheme's points history as rows: loaded when the screen asks for its scheme, reloaded on
 * retry, and kept in step with redemptions through the repository.
 */
public abstract class TransactionsViewModel extends ViewModel {

    private final PointsRepository repository;
    private final PointsFormatter pointsFormatter;
    /**
     * Set once in the constructor and read back by retry.
     */
    private final MutableLiveData<LoyaltyScheme> transactionsRequest = new MutableLiveData<>();
    private final MutableLiveData<Boolean> progressVisible = new MutableLiveData<>(false);
    private final MutableLiveData<Boolean> loadingState = new MutableLiveData<>(false);
    /**
     * A MediatorLiveData forwards its sources only while it is observed, so rows are built only
     * while something watches getTransactions.
     */
    private final MediatorLiveData<List<TransactionItem<Integer>>> transactions = new MediatorLiveData<>();

    protected TransactionsViewModel(PointsRepository repository, PointsFormatter pointsFormatter, LoyaltyScheme scheme) {
        this.repository = repository;
        this.pointsFormatter = pointsFormatter;
        // The whole list is remapped on every emission, so the repository's updates, such as after
        // a redemption, show up here without a reload call.
        transactions.addSource(repository.getTransactions(scheme), list -> transactions.setValue(toItems(list)));
        transactionsRequest.setValue(scheme);
    }

    /** Whether the history shows the transaction. */
    protected abstract boolean shows(PointsTransaction transaction);

    public LiveData<LoyaltyScheme> getTransactionsRequest() {
        return transactionsRequest;
    }

    public LiveData<Boolean> getProgressVisible() {
        return progressVisible;
    }

    /** True while the last load failed and the retry is offered. */
    public LiveData<Boolean> getLoadingState() {
        return loadingState;
    }

    public LiveData<List<TransactionItem<Integer>>> getTransactions() {
        return transactions;
    }

    public void loadTransactions(LoyaltyScheme scheme) {
        progressVisible.setValue(true);
        // The failure flag is cleared before each attempt, so the retry prompt hides while
        // loading.
        loadingState.setValue(false);
        repository.loadTransactions(scheme, success -> {
            progressVisible.setValue(false);
            // On failure the flag turns true, and the rows keep whatever list the repository last
            // published.
            loadingState.setValue(!success);
        });
    }

    public void retry() {
        // Reloads the scheme stored at construction; the caller passes no scheme.
        loadTransactions(transactionsRequest.getValue());
    }

    private List<TransactionItem<Integer>> toItems(List<PointsTransaction> list) {
        List<TransactionItem<Integer>> items = new ArrayList<>();
        // Uses a fixed UK locale and a pattern of day without a leading zero, short month name and
        // four-digit year, so rows look the same on every device.
        SimpleDateFormat dateFormat = new SimpleDateFormat("d MMM yyyy", Locale.UK);
        // Today is formatted with the same formatter, so a plain string comparison finds same-day
        // rows in the device's default time zone.
        String today = dateFormat.format(new Date());
        for (PointsTransaction transaction : list) {
            if (!shows(transaction)) {
                continue;
            }
            // getDate is passed to Date(long), so it is read as epoch milliseconds.
            String date = dateFormat.format(new Date(transaction.getDate()));
            boolean earned = transaction.getRedeemedValue() == null;
            // Same-day rows get the label "Today", others null. The earned points field is set
            // only for earned transactions with positive points: 150 earned gives 150, while a
            // redemption or a zero gives null.
            items.add(new TransactionItem<>(date, date.equals(today) ? "Today" : null, transaction.getRedeemedValue(),
                    transaction.getStoreName(), earned && transaction.getPoints() > 0 ? transaction.getPoints() : null,
                    pointsFormatter.formatPoints(transaction.getPoints()), null));
        }
        return items;
    }
}
