/*
 * Navigation requests the re-login presenter sends to its host after logout or a successful login.
 */
package com.renravo.relogin;

import viper.Router;

public interface ReloginRouter extends Router {

    void logout();
    void navigateToMainScreen();

}
