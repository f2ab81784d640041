/*
 * LocationHelper calls this start and stop pair on its single tracker.
 */
package com.renravo.core.location;

interface LocationTracker {
    void startTrack();

    void stopTrack();
}
