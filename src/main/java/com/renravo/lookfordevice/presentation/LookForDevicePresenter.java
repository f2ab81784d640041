package com.renravo.lookfordevice.presentation;

import com.renravo.sdk.HDevice;

import javax.inject.Inject;
import javax.inject.Singleton;

import viper.Router;
import viper.ViewCallbacks;
import viper.ViperPresenter;

/**
 * Holds the device chosen on the main screen for the look-for-device screen, which shares this
 * instance.
 */
@Singleton
public class LookForDevicePresenter extends ViperPresenter<ViewCallbacks, Router> {

    private HDevice mDevice;

    @Inject
    public LookForDevicePresenter() {
    }

    public HDevice getDevice() {
        return mDevice;
    }

    public void setDevice(HDevice device) {
        mDevice = device;
    }
}
