package com.ralbetro.my.plugins.sfmc;

public final class R {

    private R() {
    }
}
