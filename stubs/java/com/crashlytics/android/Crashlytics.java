// Stand-in for Crashlytics' com.crashlytics.android.Crashlytics: it is served by no registry.
package com.crashlytics.android;

import io.fabric.sdk.android.Kit;

/**
 * The crash-reporting kit. With no Crashlytics service here, crashes go only to the platform's
 * default handler.
 */
public class Crashlytics extends Kit {
}
