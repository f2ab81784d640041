// Stand-in for Google Play services' com.google.android.gms.common.api.Api:
// the served Play services AARs are AndroidX builds that need the Play services app,
// which can't run here.
package com.google.android.gms.common.api;

/**
 * A Play services API that a GoogleApiClient is built for.
 */
public class Api {
}
