/*
 * Serves AccountManager for the app's account type. getAuthToken hands out the stored token while
 * the expiry saved beside it still lies in the future. Otherwise it answers, as addAccount does,
 * with an intent for LoginActivity. LoginViewModel.completeLogin stores the account, token and
 * expiry that getAuthToken reads, so both sides must use the same ACCOUNT_TYPE, TOKEN_TYPE and
 * KEY_TOKEN_EXPIRY.
 */
package com.ralbetro.moreapp.authentication;

import android.accounts.AbstractAccountAuthenticator;
import android.accounts.Account;
import android.accounts.AccountAuthenticatorResponse;
import android.accounts.AccountManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import javax.inject.Inject;

/**
 * The app's account type for Android's AccountManager: adding an account opens the login, and a
 * token is handed out while it holds, else the login opens again to renew it.
 */
public class AccountAuthenticator extends AbstractAccountAuthenticator {

    /**
     * Must match the type under which LoginViewModel creates the Account.
     */
    public static final String ACCOUNT_TYPE = "com.ralbetro.moreapp";
    public static final String TOKEN_TYPE = "access";
    /** The account's user data that holds when its token expires, in milliseconds since the epoch. */
    public static final String KEY_TOKEN_EXPIRY = "token_expiry";

    /**
     * Kept to reach AccountManager and to build the LoginActivity intent.
     */
    private final Context context;

    @Inject
    public AccountAuthenticator(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public Bundle addAccount(AccountAuthenticatorResponse response, String accountType, String authTokenType,
                             String[] requiredFeatures, Bundle options) {
        // Without a flow type, LoginActivity runs the ADD_ACCOUNT flow.
        return loginIntent(response, null);
    }

    @Override
    public Bundle getAuthToken(AccountAuthenticatorResponse response, Account account, String authTokenType,
                               Bundle options) {
        AccountManager accountManager = AccountManager.get(context);
        // peekAuthToken only reads the cached token and does not call back into this
        // authenticator.
        String token = accountManager.peekAuthToken(account, TOKEN_TYPE);
        String expiry = accountManager.getUserData(account, KEY_TOKEN_EXPIRY);
        // The expiry is a decimal count of milliseconds. With expiry 1700 and the clock at 1500,
        // the token is returned. From 1700 onward, or when the token or expiry is missing, the
        // login opens instead.
        if (token != null && expiry != null && Long.parseLong(expiry) > System.currentTimeMillis()) {
            Bundle result = new Bundle();
            result.putString(AccountManager.KEY_ACCOUNT_NAME, account.name);
            result.putString(AccountManager.KEY_ACCOUNT_TYPE, account.type);
            result.putString(AccountManager.KEY_AUTHTOKEN, token);
            return result;
        }
        // This bundle carries KEY_INTENT instead of a token, so AccountManager starts
        // LoginActivity in its TOKEN_REFRESH flow.
        return loginIntent(response, LoginActivity.FlowType.TOKEN_REFRESH);
    }

    @Override
    public String getAuthTokenLabel(String authTokenType) {
        return null;
    }

    @Override
    public Bundle editProperties(AccountAuthenticatorResponse response, String accountType) {
        throw new UnsupportedOperationException();
    }

    @Override
    public Bundle confirmCredentials(AccountAuthenticatorResponse response, Account account, Bundle options) {
        return null;
    }

    @Override
    public Bundle updateCredentials(AccountAuthenticatorResponse response, Account account, String authTokenType,
                                    Bundle options) {
        return null;
    }

    @Override
    public Bundle hasFeatures(AccountAuthenticatorResponse response, Account account, String[] features) {
        // Reports every requested feature as absent, whatever the account or features asked for.
        Bundle result = new Bundle();
        result.putBoolean(AccountManager.KEY_BOOLEAN_RESULT, false);
        return result;
    }

    /**
     * The response travels inside the intent so that LoginActivity can hand its result back to the
     * AccountManager caller that is waiting.
     */
    private Bundle loginIntent(AccountAuthenticatorResponse response, LoginActivity.FlowType flowType) {
        Intent intent = new Intent(context, LoginActivity.class);
        intent.putExtra(AccountManager.KEY_ACCOUNT_AUTHENTICATOR_RESPONSE, response);
        if (flowType != null) {
            flowType.addToIntent(intent);
        }
        Bundle result = new Bundle();
        result.putParcelable(AccountManager.KEY_INTENT, intent);
        return result;
    }
}
