/*
 * Extends ZXing's IntentIntegrator so a scan starts with a caller-chosen request code, which comes
 * back in onActivityResult.
 */
package com.renravo.utils;

import android.app.Activity;

import com.google.zxing.integration.android.IntentIntegrator;

public class QrIntentIntegrator extends IntentIntegrator {

    public QrIntentIntegrator(Activity activity) {
        super(activity);
    }

    public final void initiateScan(int mode){
        startActivityForResult(createScanIntent(), mode);
    }
}
