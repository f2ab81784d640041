// Stand-in for Fabric's io.fabric.sdk.android.Fabric: Fabric is served by no registry.
package io.fabric.sdk.android;

import android.content.Context;

/**
 * Starts nothing: there is no Fabric service here for the kits to report to.
 */
public class Fabric {

    private static Fabric singleton;

    /**
     * The first call makes the instance; later calls return the same one.
     */
    public static synchronized Fabric with(Context context, Kit... kits) {
        if (singleton == null) {
            singleton = new Fabric();
        }
        return singleton;
    }
}
