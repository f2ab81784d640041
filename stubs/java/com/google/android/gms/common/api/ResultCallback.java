// Stand-in for Google Play services' com.google.android.gms.common.api.ResultCallback:
// the served Play services AARs are AndroidX builds that need the Play services app,
// which can't run here.
package com.google.android.gms.common.api;

/**
 * Receives the result of a PendingResult.
 */
public interface ResultCallback<R> {
    void onResult(R result);
}
