/*
 * Turns the interactor's screen code into one router call, and cancels the pending work when the
 * router is dropped.
 */
package com.renravo.splash;

import javax.inject.Inject;

import viper.ViewCallbacks;
import viper.ViperPresenter;

public class SplashPresenter extends ViperPresenter<ViewCallbacks, SplashRouter> {

    private final SplashInteractor mSplashInteractor;

    @Inject
    SplashPresenter(SplashInteractor splashInteractor) {
        mSplashInteractor = splashInteractor;
    }

    @SuppressWarnings("ConstantConditions")
    void routeToStartScreen() {
        mSplashInteractor.execute(s -> {
            // Codes other than 0, 2, 3 and 4 reach default and do nothing, leaving the splash
            // screen showing.
            switch ((Integer) s) {
                case 0:
                    getRouter().navigateToLogin();
                    break;
                case 2:
                    getRouter().navigateToIntro();
                    break;
                case 3:
                    getRouter().navigateToMainScreen();
                    break;
                case 4:
                    getRouter().navigateToReloginScreen();
                    break;
                default:
                    break;
            }
        });
    }

    @Override
    protected void onRouterDropped(SplashRouter router) {
        // Unsubscribing cancels the delay timer, so no route fires after the router is gone.
        mSplashInteractor.unsubscribe();
    }
}
