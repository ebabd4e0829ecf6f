/*
 * Model of an error body: an HTTP status, an error code, a message and an optional Context
 * carrying lockedBy. It has plain fields with getters, setters and both kinds of constructor.
 */
package com.ralbetro.moreapp.api.service.otp;

public class ErrorResponseCode {

    private int httpResponseCode;

    private int errorCode;

    private String errorMessage;

    /**
     * Stays null unless it is set or passed to the constructor.
     */
    private Context context;


    /**
     * Leaves both codes at 0 and the message and context null until the setters run.
     */
    public ErrorResponseCode() {}

    public Context getContext() {
        return context;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public int getHttpResponseCode() {
        return httpResponseCode;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public void setHttpResponseCode(int httpResponseCode) {
        this.httpResponseCode = httpResponseCode;
    }

    public ErrorResponseCode(int httpResponseCode, int errorCode, String errorMessage, Context context) {
        this.httpResponseCode = httpResponseCode;
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
        this.context = context;
    }
}
