/*
 * Answers the last-seen screen's questions about one device, looked up by MAC address through the
 * injected ServiceMainAccessor. The caller stores the address with setCurrentMacAddress, and the
 * no-argument getters pass it to overloads that take an explicit address. Each lookup asks the
 * accessor again and reads the device's last LocationHistoryItem, so the presenter itself caches
 * no device data.
 */
package com.renravo.lastseen.presentation;

import android.location.Location;

import com.renravo.core.ServiceMainAccessor;
import com.renravo.core.device.LocationHistoryItem;

import javax.inject.Inject;
import javax.inject.Singleton;

import viper.Router;
import viper.ViewCallbacks;
import viper.ViperPresenter;

@Singleton
public class LastSeenPresenter extends ViperPresenter<ViewCallbacks, Router>
{
    private ServiceMainAccessor mServiceClient;
    /**
     * Null until setCurrentMacAddress is called; every no-argument getter reads it.
     */
    private String currentMacAddress;

    @Inject
    public LastSeenPresenter(ServiceMainAccessor serviceClient)
    {
        mServiceClient = serviceClient;
    }

    public String getCurrentMacAddress() {
        return currentMacAddress;
    }

    public void setCurrentMacAddress(String currentMacAddress) {
        this.currentMacAddress = currentMacAddress;
    }

    public String getDeviceName()
    {
        return mServiceClient.getDeviceByMac(getCurrentMacAddress()).getName();
    }

    public long getDeviceDisconnectedTime()
    {
        return getDeviceDisconnectTime(getCurrentMacAddress());
    }

    public long getDeviceDisconnectTime(String mac)
    {
        // 0 stands for no known time. It is returned when the device or its last location is
        // missing, so an unknown address yields 0.
        long timeStamp = 0;
        LocationHistoryItem item =  mServiceClient.getDeviceByMac(mac) != null
                ? mServiceClient.getDeviceByMac(mac).getLastLocation() : null;
        if (item!=null) {
            timeStamp = item.getTimeStamp();
        }
        return timeStamp;
    }

    public Location getLastDeviceLocation()
    {
        return getLastDeviceLocation(getCurrentMacAddress());
    }

    public Location getLastDeviceLocation(String mac)
    {
        Location loc = null;
        // This path guards against an unknown device: it returns null when either the device
        // or its last location is missing.
        if (mServiceClient.getDeviceByMac(mac) != null) {
            LocationHistoryItem item = mServiceClient.getDeviceByMac(mac).getLastLocation();
            if (item != null) {
                loc = item.getLocation();
            }
        }
        return loc;
    }

}
