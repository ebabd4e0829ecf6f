/*
 * Delivery channel for an OTP; Gson writes the constants as "sms" and "email".
 */
package com.ralbetro.moreapp.api.service.otp;

import com.google.gson.annotations.SerializedName;

public enum ContactType {
    @SerializedName("sms") SMS,
    @SerializedName("email") EMAIL
}
