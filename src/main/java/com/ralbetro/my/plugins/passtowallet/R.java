package com.ralbetro.my.plugins.passtowallet;

public final class R {

    private R() {
    }
}
