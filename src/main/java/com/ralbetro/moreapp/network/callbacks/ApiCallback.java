package com.ralbetro.moreapp.network.callbacks;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Sorts a call's outcome into one handler: a successful body, one of the HTTP errors that the
 * server's calls answer with, or onError for any other status and for network failures.
 */
public abstract class ApiCallback<T> implements Callback<T> {

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        if (response.isSuccessful()) {
            onSuccess(response.body());
            return;
        }
        ResponseBody errorBody = response.errorBody();
        switch (response.code()) {
            case 400:
                onBadRequest(errorBody);
                break;
            case 404:
                onNotFound(errorBody);
                break;
            case 409:
                onConflict(errorBody);
                break;
            case 502:
                onBadGateway(errorBody);
                break;
            default:
                onError();
        }
    }

    @Override
    public void onFailure(Call<T> call, Throwable t) {
        onError();
    }

    public abstract void onSuccess(T response);

    public void onError() {
    }

    public void onBadRequest(ResponseBody errorBody) {
        onError();
    }

    public void onNotFound(ResponseBody errorBody) {
        onError();
    }

    public void onConflict(ResponseBody errorBody) {
        onError();
    }

    public void onBadGateway(ResponseBody errorBody) {
        onError();
    }
}
