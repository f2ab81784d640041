/*
 * Operations the devices presenter calls on its screen: delivering the device list, redrawing,
 * removing or annotating single rows by MAC address, showing errors and progress, and announcing
 * when a trusted place is entered or left.
 */
package com.renravo.devices.presentation;

import com.renravo.sdk.HDevice;

import java.util.Collection;

import viper.ViewCallbacks;

public interface DevicesViewCallbacks extends ViewCallbacks {
    void onNewDevice(Collection<HDevice> deviceList);
    void showError(Throwable t);
    void updateDeviceItemRecycler(String mac);
    void refreshAllDevicesItems();
    void removeDeviceRecycler(String macAddress);
    void notifyStatusChanged(String macAddress, String alertLevel, String details);
    void updateDeviceConnectionStatus(String macAddress, String connectionStatus);
    void showProgressField(String macAddress, boolean show);
    void notifyTrustedPlaceEntered(String trustedPlaceName);
    void notifyTrustedPlaceLeft();
}
