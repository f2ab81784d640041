/*
 * Navigation the presenter drives: the hint layout or the main guard view.
 */
package com.renravo.touchguard.presentation;

import viper.Router;

interface TouchGuardRouter extends Router {
    void navigateToHintView();
    void navigateToTouchGuardMainView();
}
