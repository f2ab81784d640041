/*
 * Actions the help presenter can ask its attached screen to perform.
 */
package com.renravo.helpsupport;

import viper.Router;

public interface HelpSupportRouter extends Router {
    void openLiveChat();
    void sendEmailWithDetails();
}
