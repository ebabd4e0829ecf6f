package com.ralbetro.moreapp.api.service.points;

import com.ralbetro.moreapp.api.service.points.action.redeem.RedeemAction;
import com.ralbetro.moreapp.api.service.points.balance.SchemeBalance;
import com.ralbetro.moreapp.api.service.points.transactionhistory.PointsTransaction;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;

/**
 * The customer's points per loyalty scheme: balance, transactions (newest first) and redemption.
 */
public interface PointsService {

    @GET("points/v2/customers/@me/schemes/{schemeId}")
    Call<SchemeBalance> getBalance(@Path("schemeId") int schemeId);

    @GET("points/v2/customers/@me/schemes/{schemeId}/transactions")
    Call<List<PointsTransaction>> getTransactions(@Path("schemeId") int schemeId);

    /** Answers the scheme's new balance; 400 for more than the balance, 403 without a validated passcode. */
    @POST("points/v2/customers/@me/actions/redeem")
    Call<SchemeBalance> redeem(@Body RedeemAction action);
}
