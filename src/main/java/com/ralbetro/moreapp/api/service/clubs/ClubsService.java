package com.ralbetro.moreapp.api.service.clubs;

import com.ralbetro.moreapp.myclubs.status.ClubStatus;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;

/**
 * The clubs with the customer's memberships, joining a club, and the e-mail verification that a
 * membership can wait for.
 */
public interface ClubsService {

    @GET("customer/v2/customers/@me/clubs")
    Call<List<ClubStatus>> getClubs();

    @GET("customer/v2/customers/@me/clubs/{clubId}")
    Call<ClubStatus> getClub(@Path("clubId") int clubId);

    /** Answers the club with the new membership; 409 when the customer is already a member. */
    @POST("customer/v2/customers/@me/clubs/{clubId}")
    Call<ClubStatus> joinClub(@Path("clubId") int clubId);

    @GET("customer/v2/customers/@me/email-verification")
    Call<EmailVerification> getEmailVerification();

    /** Sends another verification e-mail; 429 past the number of requests allowed. */
    @POST("customer/v2/customers/@me/email-verification")
    Call<EmailVerification> requestVerificationEmail();
}
