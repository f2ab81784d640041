/*
 * Navigation targets a splash router must open, one method per destination screen.
 */
package com.renravo.splash;

import viper.Router;

public interface SplashRouter extends Router{
    void navigateToIntro();
    void navigateToLogin();
    void navigateToMainScreen();
    void navigateToReloginScreen();
    void navigateToActivateDevice();
}
