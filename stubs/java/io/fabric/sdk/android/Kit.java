// Stand-in for Fabric's io.fabric.sdk.android.Kit: Fabric is served by no registry.
package io.fabric.sdk.android;

/**
 * A component handed to Fabric.with.
 */
public abstract class Kit {
}
