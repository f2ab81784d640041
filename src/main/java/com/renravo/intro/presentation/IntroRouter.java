/*
 * Navigation actions the presenter asks for, implemented by IntroActivity.
 */
package com.renravo.intro.presentation;

import viper.Router;

public interface IntroRouter extends Router {

    void navigateToLogin();

    void moveToNextTip();

    void toYoutubeActivity();
}
