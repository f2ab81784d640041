/*
 * Callback pair that ProximityProcessor's handler calls when "out" or "in" fires.
 */
package com.renravo.core.processor;

// TODO: obsolete
@Deprecated
interface ProximitySwitchInOut {
    void proximitySwitchOut();
    void proximitySwitchIn();
}
