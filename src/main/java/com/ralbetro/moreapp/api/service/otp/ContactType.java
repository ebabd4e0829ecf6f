package com.ralbetro.moreapp.api.service.otp;

import com.google.gson.r.c_2;

public enum ContactType {
    /**
     * The serialized names are the lowercase strings "sms" and "email".
     */
    @c_2("sms") SMS,
    @c_2("email") EMAIL
}
