/*
 * Navigation and progress-dialog actions that AuthPresenter asks its host screen to perform.
 */
package com.renravo.auth.presentation;

import viper.Router;

public interface AuthRouter extends Router {

    void navigateToDeviceActivation();

    void showProgressDialog();

    void hideProgressDialog();

    void moveToLogin();

    void toVideoTutorial();
}
