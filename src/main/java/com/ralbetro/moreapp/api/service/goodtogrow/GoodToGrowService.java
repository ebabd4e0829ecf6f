package com.ralbetro.moreapp.api.service.goodtogrow;

import com.ralbetro.moreapp.api.service.points.action.GoodToGrowBalanceTransfer;
import com.ralbetro.moreapp.api.service.points.balance.SchemeBalance;
import com.ralbetro.moreapp.api.service.points.transactionhistory.PointsTransaction;
import com.ralbetro.moreapp.data.school.model.SchoolInfo;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * Good to Grow: the schools that take tokens, the customer's chosen school, the token history a
 * page at a time and the transfer of tokens to the school.
 */
public interface GoodToGrowService {

    @GET("customer/v2/schools")
    Call<List<SchoolInfo>> searchSchools(@Query("name") String name, @Query("limit") int limit, @Query("offset") int offset);

    /** 404 while the customer has chosen no school. */
    @GET("customer/v2/customers/@me/school")
    Call<SchoolInfo> getChosenSchool();

    @PUT("customer/v2/customers/@me/school/{slug}")
    Call<SchoolInfo> chooseSchool(@Path("slug") String slug);

    /** Newest first. */
    @GET("points/v2/customers/@me/schemes/{schemeId}/transactions")
    Call<List<PointsTransaction>> getTransactions(@Path("schemeId") int schemeId, @Query("limit") int limit, @Query("offset") int offset);

    /** Answers the source scheme's new balance; 400 for more than the balance or an unknown school. */
    @POST("points/v2/customers/@me/actions/transfer")
    Call<SchemeBalance> transfer(@Body GoodToGrowBalanceTransfer transfer);
}
