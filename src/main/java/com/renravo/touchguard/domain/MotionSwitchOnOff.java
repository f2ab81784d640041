/*
 * Package-private contract with two calls that switch a motion feature on and off.
 */
package com.renravo.touchguard.domain;

interface MotionSwitchOnOff {
    void motionSwitchOn();
    void motionSwitchOff();
}
