/*
 * Feedback AuthPresenter sends the screen: login error toasts, a text error dialog, and the
 * registration success notice.
 */
package com.renravo.auth.presentation;

import viper.ViewCallbacks;

public interface AuthViewCallbacks extends ViewCallbacks {

    void invalidEmailPasswordToast();

    void emailNotConfirmedToast();

    void onErrorDefaultToast();

    void onErrorDialog(String text);

    void showRegistrationPassed();
}
