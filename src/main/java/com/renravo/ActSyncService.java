package com.renravo;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v7.app.AppCompatActivity;

import com.renravo.core.RenravoSharedPreferences;
import com.renravo.core.ServiceMainAccessor;
import com.renravo.lock.FingerprintVerificationPresenter;

import javax.inject.Inject;

/**
 * Activity that works with ServiceMain: onServiceBound() runs on every resume once the service is
 * bound, right away if RenravoApp already holds it, else when RenravoApp announces the binding.
 * Subclasses inject themselves in onCreate.
 */
public class ActSyncService extends AppCompatActivity {

    public static final String ACTION_SERVICE_BIND = "com.renravo.magitag.ACTION_SERVICE_BIND";

    @Inject
    protected RenravoSharedPreferences preferences;
    @Inject
    protected ServiceMainAccessor serviceMainAccessor;
    @Inject
    protected FingerprintVerificationPresenter fingerprintVerificationPresenter;

    private BroadcastReceiver mServiceBindReceiver;

    /**
     * ServiceMain is bound and ServiceMainAccessor reaches it.
     */
    protected void onServiceBound() {
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (RenravoApp.isBoundServiceMain()) {
            onServiceBound();
        } else {
            mServiceBindReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    unregisterServiceBindReceiver();
                    onServiceBound();
                }
            };
            registerReceiver(mServiceBindReceiver, new IntentFilter(ACTION_SERVICE_BIND));
        }
    }

    @Override
    protected void onPause() {
        unregisterServiceBindReceiver();
        super.onPause();
    }

    private void unregisterServiceBindReceiver() {
        if (mServiceBindReceiver != null) {
            unregisterReceiver(mServiceBindReceiver);
            mServiceBindReceiver = null;
        }
    }
}
