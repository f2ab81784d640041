/*
 * Turns show-more menu selections into navigation. ShowMoreView calls one method per menu item and
 * passes the device it is showing. Each method forwards that same HDevice, unchanged, to the
 * matching ShowMoreRouter call. The presenter keeps no state of its own beyond what ViperPresenter
 * provides, so what a click does depends on the router that getRouter() returns.
 */
package com.renravo.devices.presentation.showmore;

import com.renravo.sdk.HDevice;

import javax.inject.Inject;
import javax.inject.Singleton;

import viper.ViperPresenter;

@Singleton
public class ShowMorePresenter extends ViperPresenter<ShowMoreViewCallbacks, ShowMoreRouter>{

    @Inject
    public ShowMorePresenter() { }

    /**
     * Package-private and takes no device. The view calls it after every list click, whether or
     * not the click was routed, so the dialog closes either way.
     */
    void closeShowMoreDialog(){
        getRouter().closeShowMoreDialog();
    }

    public void backupItemClicked(HDevice currentDevice) {
        getRouter().toBackupActivity(currentDevice);
    }

    public void lookForDeviceItemClicked(HDevice currentDevice) {
        getRouter().toLookForDeviceActivity(currentDevice);
    }

    public void propertiesItemClicked(HDevice currentDevice) {
        getRouter().toPropertiesActivity(currentDevice);
    }

    public void removeFromDeviceItemClicked(HDevice currentDevice) {
        getRouter().toRemoveDeviceActivity(currentDevice);
    }

    public void restoreItemClicked(HDevice currentDevice) {
        getRouter().toRestore(currentDevice);
    }

    public void setActionButtonItemClicked(HDevice currentDevice) {
        getRouter().toSetActionButtonActivity(currentDevice);
    }

    public void touchGuardItemClicked(HDevice currentDevice) {
        getRouter().toTouchGuardActivity(currentDevice);
    }

    public void unpairItemClicked(HDevice currentDevice) {
        getRouter().toUnpairActivity(currentDevice);
    }

    public void updateClicked(HDevice currentDevice) {
        getRouter().toUpdate(currentDevice);
    }
}
