/*
 * Lets the Android account manager add an account of this app's type by returning an intent that
 * opens AuthActivity. AccountManagerService creates an instance and exposes its binder. Only
 * addAccount produces a result; every other authenticator callback returns null.
 */
package com.renravo.auth.account;

import android.accounts.AbstractAccountAuthenticator;
import android.accounts.Account;
import android.accounts.AccountAuthenticatorResponse;
import android.accounts.AccountManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.renravo.auth.presentation.AuthActivity;

class AccountAuthenticator extends AbstractAccountAuthenticator {

    /**
     * Kept for building the AuthActivity intent in addAccount.
     */
    private Context mContext;

    AccountAuthenticator(Context context) {
        super(context);
        this.mContext = context;
    }

    @Override
    public Bundle addAccount(AccountAuthenticatorResponse response,
                             String accountType, String authTokenType, String[] requiredFeatures,
                             Bundle options) {
        // The intent carries the requested auth token type under the extra "account_type" and the
        // caller's response object, so AuthActivity can read both when it starts.
        final Intent intent = new Intent(mContext, AuthActivity.class);
        intent.putExtra("account_type", authTokenType);
        intent.putExtra(AccountManager.KEY_ACCOUNT_AUTHENTICATOR_RESPONSE, response);
        final Bundle bundle = new Bundle();
        // Placing the intent under KEY_INTENT asks the account manager to start that activity
        // rather than treat the bundle as a finished account result.
        bundle.putParcelable(AccountManager.KEY_INTENT, intent);
        return bundle;
    }

    @Override
    public Bundle confirmCredentials(AccountAuthenticatorResponse response, Account account,
                                     Bundle options) {
        return null;
    }

    @Override
    public Bundle editProperties(AccountAuthenticatorResponse response, String accountType) {
        return null;
    }

    @Override
    public Bundle getAuthToken(AccountAuthenticatorResponse response,
                               Account account, String authTokenType, Bundle options) {
        return null;
    }

    @Override
    public String getAuthTokenLabel(String authTokenType) {
        return null;
    }

    @Override
    public Bundle hasFeatures(AccountAuthenticatorResponse response,
                              Account account, String[] features) {
        return null;
    }

    @Override
    public Bundle updateCredentials(AccountAuthenticatorResponse response,
                                    Account account, String authTokenType, Bundle options) {
        return null;
    }
}
