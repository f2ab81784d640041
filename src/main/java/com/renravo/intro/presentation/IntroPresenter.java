/*
 * A singleton presenter with no state of its own; each method forwards to the router set by
 * takeRouter, which IntroActivity sets while started and which also serves MultiConnectIntroView
 * when both are injected from the same component.
 */
package com.renravo.intro.presentation;

import javax.inject.Inject;
import javax.inject.Singleton;

import viper.ViewCallbacks;
import viper.ViperPresenter;

@Singleton
public class IntroPresenter extends ViperPresenter<ViewCallbacks, IntroRouter> {

    @Inject
    public IntroPresenter() { }

    void navigateToLogin() {
        getRouter().navigateToLogin();
    }

    void moveToNextTip() {
        getRouter().moveToNextTip();
    }

    public void toYoutubeActivity() {
        getRouter().toYoutubeActivity();
    }

}
