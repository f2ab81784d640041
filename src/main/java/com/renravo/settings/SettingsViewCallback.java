/*
 * Declares what a settings view must implement: set or reveal the fingerprint switch, fill four
 * switches at once, prompt fingerprint setup and report safe-mode errors.
 */
package com.renravo.settings;

import viper.ViewCallbacks;

public interface SettingsViewCallback extends ViewCallbacks {
    void setFingerPrintSwitchState(boolean state);
    void showSetupFingerprintPrompt();

    void onSafeModeError(Throwable e, boolean isFromUser);
    void populateSwitchesWithValues(boolean fingerPrintState, boolean rssiAutoTransmissionInterval, boolean automaticProximity, boolean lockLaptop);
    void showFingerPrintSwitch();
}
