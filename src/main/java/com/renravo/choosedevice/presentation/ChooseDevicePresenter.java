/*
 * Turns a scanned HDevice into a linkable Device, hands it to the service accessor and tells the
 * router which screen comes next. add builds the device through getProperlyDevice, then branches
 * on the name. Names containing "v23" or "v24" are put in bootloader mode, kept in mDevice,
 * processed and followed by the main screen. Any other device first opens the adding screen for
 * its MAC address and is processed after that. add calls getRouter(), so the activity must have
 * called takeRouter first. As a singleton, the presenter keeps mDevice after the screen is gone.
 */
package com.renravo.choosedevice.presentation;

import com.renravo.core.ServiceMainAccessor;
import com.renravo.core.UserAccountManager;
import com.renravo.core.device.Device;
import com.renravo.core.device.RenravoKey2;
import com.renravo.core.device.MiniTag;
import com.renravo.sdk.HDevice;

import javax.inject.Inject;
import javax.inject.Singleton;

import viper.ViewCallbacks;
import viper.ViperPresenter;

@Singleton
public class ChooseDevicePresenter extends ViperPresenter<ViewCallbacks, ChooseDeviceRouter> {
    private ServiceMainAccessor mServiceClient;
    private HDevice mDevice;

    @Inject
    public ChooseDevicePresenter(ServiceMainAccessor serviceMainAccessor) {

        mServiceClient = serviceMainAccessor;
    }

    /**
     * RENRAVO_KEY_2 type or a name containing "v24" gives RenravoKey2, and everything else gives
     * MiniTag. A null name throws unless the type already matched.
     */
    private Device getProperlyDevice(HDevice hDevice) {
        Device device;

        if (hDevice.getType() == HDevice.TYPE.RENRAVO_KEY_2 || hDevice.getName().contains("v24")) {
            device = new RenravoKey2(hDevice.getMacAddress());
        } else {
            device = new MiniTag(hDevice.getMacAddress());
        }

        device.setRssiWhenScan(hDevice.getRssiWhenScan());
        device.setName(hDevice.getName());
        device.setUserId(UserAccountManager.getAccountName());

        return device;
    }

    /**
     * Example: a device named "Tag v24" becomes a RenravoKey2 in bootloader mode and leads to the
     * main screen. A non-key device named "Tag v23" becomes a MiniTag and takes the same path.
     * "Tag v30" becomes a MiniTag and goes to the adding screen.
     */
    public void add(HDevice device) {
        Device toLinkTag = getProperlyDevice(device);
        toLinkTag.setRssiWhenScan(device.getRssiWhenScan());
        toLinkTag.setName(device.getName());
        toLinkTag.setUserId(UserAccountManager.getAccountName());
        if (device.getName().contains("v23") || device.getName().contains("v24")) {
            mDevice = toLinkTag;
            mDevice.setBootloaderMode(true);
            mServiceClient.processLinkTag(toLinkTag);
            getRouter().navigateToMainScreen();

        } else {
            getRouter().toAddDeviceActivity(device.getMacAddress());
            mServiceClient.processLinkTag(toLinkTag);
        }
    }
}
