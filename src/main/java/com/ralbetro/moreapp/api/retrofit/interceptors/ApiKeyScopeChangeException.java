/*
 * An IOException signalling that a token's scope has changed; only classes in this package can
 * construct it.
 */
package com.ralbetro.moreapp.api.retrofit.interceptors;

import java.io.IOException;

public class ApiKeyScopeChangeException extends IOException {

    ApiKeyScopeChangeException() {
        super("Scope of token has changed");
    }
}
