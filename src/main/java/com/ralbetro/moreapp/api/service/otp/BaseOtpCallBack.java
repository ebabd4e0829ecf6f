package com.ralbetro.moreapp.api.service.otp;

import com.ralbetro.moreapp.network.callbacks.OtpCallback;

import i.d0;

import retrofit2.b;
import retrofit2.d_2;
import retrofit2.l;

/**
 * Wraps an OtpCallback so subclasses override only the outcomes they need; each one falls back to
 * onError.
 */
public abstract class BaseOtpCallBack<T> implements d_2<T> {

    @Override
    public void onFailure(b<T> call, Throwable t) {
        callbackDelegate.onFailure(call, t);
    }

    @Override
    public void onResponse(b<T> call, l<T> response) {
        callbackDelegate.onResponse(call, response);
    }

    public abstract void onSuccess(T response);

    public void onError(){}

    /**
     * Reached through the delegate's onBadGateway handler.
     */
    public void onMarketingV2NotRespond(d0 errorBody){
        onError();
    }

    /**
     * Reached through the delegate's onConflict handler.
     */
    public void onOtpExists(d0 errorBody){
        onError();
    }

    /**
     * Reached through the delegate's onNotFound handler.
     */
    public void onOtpNotFound(d0 errorBody){
        onError();
    }

    public void onBadRequest(d0 errorBody){
        onError();
    }

    /**
     * Every response and failure is forwarded to this delegate, which picks the handler below.
     */
    private OtpCallback<T> callbackDelegate = new OtpCallback<T>() {

        @Override
        public void onSuccess(T response) {
            BaseOtpCallBack.this.onSuccess(response);
        }

        @Override
        public void onError() {
            BaseOtpCallBack.this.onError();
        }

        @Override
        public void onBadGateway(d0 errorBody) {
            BaseOtpCallBack.this.onMarketingV2NotRespond(errorBody);
        }

        @Override
        public void onNotFound(d0 errorBody) {
            BaseOtpCallBack.this.onOtpNotFound(errorBody);
        }

        @Override
        public void onBadRequest(d0 errorBody) {
            BaseOtpCallBack.this.onBadRequest(errorBody);
        }

        @Override
        public void onConflict(d0 errorBody) {
            BaseOtpCallBack.this.onOtpExists(errorBody);
        }

    };

}
