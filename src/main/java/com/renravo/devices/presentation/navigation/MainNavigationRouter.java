/*
 * Screens the navigation drawer can open. MainNavigationPresenter maps each of its eight click
 * methods to exactly one of these methods.
 */
package com.renravo.devices.presentation.navigation;

import viper.Router;

public interface MainNavigationRouter extends Router {
    void helpSupportOpen();

    void aboutOpen();

    void galleryOpen();

    void trustedPlacesOpen();

    void settingsOpen();

    void rfidOpen();

    void notificationOpen();

    void privacyPolicyOpen();
}
