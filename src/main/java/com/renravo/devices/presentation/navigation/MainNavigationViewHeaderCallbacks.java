/*
 * What MainNavigationPresenter calls on the drawer header: to set the name and surname text, and
 * to report failures from the user-info fetch.
 */
package com.renravo.devices.presentation.navigation;

import viper.ViewCallbacks;

public interface MainNavigationViewHeaderCallbacks extends ViewCallbacks {
    void setName(String name);

    void setSurname(String surname);

    void showError(Throwable e);
}
