/*
 * Lists the calls the presenter makes back into the device properties view: switch states, memory
 * and name text, message dialogs and errors.
 */
package com.renravo.properties.presentation;

import viper.ViewCallbacks;

public interface DevicePropertiesViewCallbacks extends ViewCallbacks {

    void setBuzzerSwitchState(boolean isOn);
    void setLedSwitchState(boolean isOn);
    void setMemoryText(int currentMemoryCount, int maxMemoryCount);
    void updateDeviceName(String deviceName);
    void showDialog(int message);
    void onError(Throwable e);
}
