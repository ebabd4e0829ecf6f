/*
 * Keeps one LiveData balance and one LiveData transaction list per loyalty scheme, made on first
 * use and shared by every caller, since the repository is a singleton. The load methods fill them
 * from the server and report through Result; redeem sets the new balance from the server's answer,
 * then reloads the transactions so the lists follow.
 */
package com.ralbetro.moreapp.mypoints.data;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.ralbetro.moreapp.api.service.points.PointsService;
import com.ralbetro.moreapp.api.service.points.action.redeem.RedeemOnCard;
import com.ralbetro.moreapp.api.service.points.balance.SchemeBalance;
import com.ralbetro.moreapp.api.service.points.transactionhistory.PointsTransaction;
import com.ralbetro.moreapp.domain.model.loyalty.scheme.LoyaltyScheme;
import com.ralbetro.moreapp.network.callbacks.ApiCallback;

import java.util.EnumMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * The customer's balance and transactions per loyalty scheme, as the server last gave them, shared
 * by every screen that shows them; a redemption updates both.
 */
@Singleton
public class PointsRepository {

    /** The outcome of a server call. */
    public interface Result {
        /**
         * True when the server's answer was stored; false when the call failed, leaving the
         * earlier data in place.
         */
        void onDone(boolean success);
    }

    private final PointsService pointsService;
    /**
     * Entries are made on first use and never removed, so every screen gets the same LiveData for
     * a scheme.
     */
    private final Map<LoyaltyScheme, MutableLiveData<Integer>> balances = new EnumMap<>(LoyaltyScheme.class);
    private final Map<LoyaltyScheme, MutableLiveData<List<PointsTransaction>>> transactions = new EnumMap<>(LoyaltyScheme.class);

    @Inject
    public PointsRepository(PointsService pointsService) {
        this.pointsService = pointsService;
    }

    /**
     * May have no value yet if nothing has loaded this scheme's balance.
     */
    public LiveData<Integer> getBalance(LoyaltyScheme scheme) {
        return balanceData(scheme);
    }

    public LiveData<List<PointsTransaction>> getTransactions(LoyaltyScheme scheme) {
        return transactionsData(scheme);
    }

    public void loadBalance(LoyaltyScheme scheme, Result result) {
        pointsService.getBalance(scheme.getId()).enqueue(new ApiCallback<SchemeBalance>() {
            @Override
            public void onSuccess(SchemeBalance response) {
                // setValue, so this callback has to run on the main thread; observers of every
                // screen see the new balance.
                balanceData(scheme).setValue(response.getBalance());
                result.onDone(true);
            }

            @Override
            public void onError() {
                result.onDone(false);
            }
        });
    }

    public void loadTransactions(LoyaltyScheme scheme, Result result) {
        pointsService.getTransactions(scheme.getId()).enqueue(new ApiCallback<List<PointsTransaction>>() {
            @Override
            public void onSuccess(List<PointsTransaction> response) {
                // Replaces the whole list with the server's answer.
                transactionsData(scheme).setValue(response);
                result.onDone(true);
            }

            @Override
            public void onError() {
                result.onDone(false);
            }
        });
    }

    /** Redeems the points; on success the new balance and the transactions are shown everywhere. */
    public void redeem(LoyaltyScheme scheme, int points, Result result) {
        // The request carries the points and the scheme together in one RedeemOnCard.
        pointsService.redeem(new RedeemOnCard(points, scheme)).enqueue(new ApiCallback<SchemeBalance>() {
            @Override
            public void onSuccess(SchemeBalance response) {
                // The balance comes straight from the redeem answer; the transactions are then
                // fetched again, with their outcome ignored.
                balanceData(scheme).setValue(response.getBalance());
                loadTransactions(scheme, success -> { });
                // Reports success before the new transactions arrive, so a caller may still
                // briefly see the old list.
                result.onDone(true);
            }

            @Override
            public void onError() {
                result.onDone(false);
            }
        });
    }

    /**
     * Get-or-create: the first call for a scheme makes an empty LiveData and keeps it, so a screen
     * can observe before any load.
     */
    private MutableLiveData<Integer> balanceData(LoyaltyScheme scheme) {
        MutableLiveData<Integer> balance = balances.get(scheme);
        if (balance == null) {
            balance = new MutableLiveData<>();
            balances.put(scheme, balance);
        }
        return balance;
    }

    private MutableLiveData<List<PointsTransaction>> transactionsData(LoyaltyScheme scheme) {
        MutableLiveData<List<PointsTransaction>> data = transactions.get(scheme);
        if (data == null) {
            data = new MutableLiveData<>();
            transactions.put(scheme, data);
        }
        return data;
    }
}
