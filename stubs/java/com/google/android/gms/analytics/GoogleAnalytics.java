// Stand-in for Google Analytics' com.google.android.gms.analytics.GoogleAnalytics:
// the served Play services AARs are AndroidX builds that need the Play services app,
// which can't run here.
package com.google.android.gms.analytics;

import android.content.Context;

/**
 * One instance per process, handing out trackers.
 */
public class GoogleAnalytics {

    private static GoogleAnalytics instance;

    private GoogleAnalytics() {
    }

    public static synchronized GoogleAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new GoogleAnalytics();
        }
        return instance;
    }

    /**
     * configResId names the tracker's XML configuration; the stand-in reads nothing from it.
     */
    public Tracker newTracker(int configResId) {
        return new Tracker();
    }
}
