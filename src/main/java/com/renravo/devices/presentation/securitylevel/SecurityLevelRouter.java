/*
 * Navigation targets for the security level screen, each keyed by the device's MAC address.
 */
package com.renravo.devices.presentation.securitylevel;

import viper.Router;

public interface SecurityLevelRouter extends Router {
    void toMyPasswordsActivity(String macAddress);

    void toTheftAlarmActivity(String macAddress);

    void toTouchGuardActivity(String macAddress);
}
