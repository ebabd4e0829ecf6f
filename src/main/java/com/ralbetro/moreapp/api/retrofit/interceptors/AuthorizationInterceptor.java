package com.ralbetro.moreapp.api.retrofit.interceptors;

import com.ralbetro.moreapp.utility.PreferenceStore;

import java.io.IOException;
import java.util.Objects;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Sends each API call with the token of the customer that the app holds. An answer that comes
 * back after the app has changed its token (the customer logged out, or another logged in)
 * belongs to the old token and is dropped as an ApiKeyScopeChangeException.
 */
public class AuthorizationInterceptor implements Interceptor {

    private final PreferenceStore preferenceStore;

    public AuthorizationInterceptor(PreferenceStore preferenceStore) {
        this.preferenceStore = preferenceStore;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        String token = preferenceStore.getString(PreferenceStore.ACCESS_TOKEN);
        Request request = chain.request();
        if (token != null) {
            request = request.newBuilder().header("Authorization", "Bearer " + token).build();
        }
        Response response = chain.proceed(request);
        if (!Objects.equals(token, preferenceStore.getString(PreferenceStore.ACCESS_TOKEN))) {
            response.close();
            throw new ApiKeyScopeChangeException();
        }
        return response;
    }
}
