/*
 * Navigation LogoutPresenter requests: closing the screen or completing logout.
 */
package com.renravo.logout;

import viper.Router;

public interface LogoutRouter extends Router {

    void closeLogoutActivity();

    void logout();
}
