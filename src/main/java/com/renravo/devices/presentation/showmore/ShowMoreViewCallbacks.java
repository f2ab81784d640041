/*
 * Adds a showError callback to the base view contract that ShowMoreView implements.
 */
package com.renravo.devices.presentation.showmore;

import viper.ViewCallbacks;

public interface ShowMoreViewCallbacks extends ViewCallbacks {
    void showError();
}
