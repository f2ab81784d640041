/*
 * Navigation contract the settings presenter uses to open logout.
 */
package com.renravo.settings;

import viper.Router;

public interface SettingsRouter extends Router{
    void moveToLogout();
}
