/*
 * Bound service that gives the account manager the binder of an AccountAuthenticator created on
 * each onBind.
 */
package com.renravo.auth.account;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class AccountManagerService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        AccountAuthenticator authenticator = new AccountAuthenticator(this);
        return authenticator.getIBinder();
    }
}
