/*
 * Retrofit callback for OTP calls that passes both responses and failures to an inner ApiCallback,
 * which calls back into this class. Its outcomes are renamed to OTP hooks: bad gateway goes to
 * onMarketingV2NotRespond, not found to onOtpNotFound, conflict to onOtpExists and bad request to
 * onBadRequest. Only onSuccess is abstract.
 */
package com.ralbetro.moreapp.api.service.otp;

import com.ralbetro.moreapp.network.callbacks.ApiCallback;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Wraps an ApiCallback so subclasses override only the outcomes they need; each one falls back to
 * onError.
 */
public abstract class BaseOtpCallBack<T> implements Callback<T> {

    @Override
    public void onFailure(Call<T> call, Throwable t) {
        // Both Retrofit entry points go to the delegate, so ApiCallback decides which hook runs.
        callbackDelegate.onFailure(call, t);
    }

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        callbackDelegate.onResponse(call, response);
    }

    public abstract void onSuccess(T response);

    /**
     * The default does nothing, so a subclass that overrides no error hook ignores errors without
     * any sign.
     */
    public void onError(){}

    public void onMarketingV2NotRespond(ResponseBody errorBody){
        onError();
    }

    public void onOtpExists(ResponseBody errorBody){
        onError();
    }

    public void onOtpNotFound(ResponseBody errorBody){
        onError();
    }

    public void onBadRequest(ResponseBody errorBody){
        onError();
    }

    /**
     * The anonymous class calls through BaseOtpCallBack.this, so a subclass's overrides are the
     * ones invoked.
     */
    private ApiCallback<T> callbackDelegate = new ApiCallback<T>() {

        @Override
        public void onSuccess(T response) {
            BaseOtpCallBack.this.onSuccess(response);
        }

        @Override
        public void onError() {
            BaseOtpCallBack.this.onError();
        }

        @Override
        public void onBadGateway(ResponseBody errorBody) {
            // A bad-gateway outcome is reported through the marketing-not-responding hook.
            BaseOtpCallBack.this.onMarketingV2NotRespond(errorBody);
        }

        @Override
        public void onNotFound(ResponseBody errorBody) {
            BaseOtpCallBack.this.onOtpNotFound(errorBody);
        }

        @Override
        public void onBadRequest(ResponseBody errorBody) {
            BaseOtpCallBack.this.onBadRequest(errorBody);
        }

        @Override
        public void onConflict(ResponseBody errorBody) {
            // A conflict outcome is reported as an OTP that already exists.
            BaseOtpCallBack.this.onOtpExists(errorBody);
        }

    };

}
