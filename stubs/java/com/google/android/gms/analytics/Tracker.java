// Stand-in for Google Analytics' com.google.android.gms.analytics.Tracker:
// the served Play services AARs are AndroidX builds that need the Play services app,
// which can't run here.
package com.google.android.gms.analytics;

import android.util.Log;

import java.util.Map;

/**
 * Writes each hit to the log instead of sending it: there is no analytics service here.
 */
public class Tracker {

    private static final String TAG = "Tracker";

    Tracker() {
    }

    public void send(Map<String, String> params) {
        Log.d(TAG, "hit " + params);
    }
}
