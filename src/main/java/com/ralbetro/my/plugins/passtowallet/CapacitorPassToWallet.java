/*
 * Android stub that logs the options string and returns it unchanged.
 */
package com.ralbetro.my.plugins.passtowallet;

import android.util.Log;

public class CapacitorPassToWallet {

    public String addToWallet(String opts) {
        Log.i("Not implemented on Android", opts);

        return opts;
    }
}
