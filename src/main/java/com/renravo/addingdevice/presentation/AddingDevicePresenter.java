/*
 * Holds the device being added and the state of the adding flow, and turns its events into calls
 * on whatever AddingDeviceRouter is attached. Because it is @Singleton, its state, including the
 * device and the finished flag, outlives any single activity instance.
 */
package com.renravo.addingdevice.presentation;

import android.util.Log;

import com.google.android.gms.analytics.HitBuilders;
import com.renravo.RenravoApp;
import com.renravo.core.db.DeviceDbFactory;
import com.renravo.core.device.Device;
import com.renravo.sdk.HDevice;
import com.renravo.unpairdevice.UnpairInteractor;

import javax.inject.Inject;
import javax.inject.Singleton;

import viper.ViewCallbacks;
import viper.ViperPresenter;

@Singleton
public class AddingDevicePresenter extends ViperPresenter<ViewCallbacks, AddingDeviceRouter> {

    HDevice hdevice;

    UnpairInteractor unpairInteractor;
    /**
     * Set when toAddedDeviceView runs with no router attached, and cleared once the view switch
     * reaches a router; the activity reads it on start to replay the switch.
     */
    private boolean isAddingFinished = false;

    @Inject
    public AddingDevicePresenter(UnpairInteractor unpairInteractor) {
        this.unpairInteractor = unpairInteractor;
    }

    public HDevice getHdevice() {
        return hdevice;
    }

    public boolean isAddingFinished() {
        return isAddingFinished;
    }

    public void removeCurrentDevice() {
        // Success and error both end at the device list; only success also sends an Authorization
        // / Device removed analytics event first.
        unpairInteractor.execute(
                result -> {
                    RenravoApp.getInstance().getAndInitDefaultTracker().send(new HitBuilders.EventBuilder()
                            .setCategory("Authorization")
                            .setAction("Device removed")
                            .build());
                    toDevicesActivity();

                    Log.d("AddingDevice", "mUnpairInteractor.execute callback onNext");
                },
                error -> {
                    toDevicesActivity();

                    Log.d("AddingDevice", "mUnpairInteractor.execute callback onError");
                }, hdevice
        );
    }

    public void setHdevice(HDevice hdevice) {
        this.hdevice = hdevice;
    }

    public void setName(String name) {
        // With no device set, the name change is ignored; otherwise the name is set on the device
        // and then written through DeviceDbFactory.
        if (hdevice != null) {
            hdevice.setName(name);
            DeviceDbFactory.update((Device) hdevice);
        }
    }

    public void toAddedDeviceView() {
        if (getRouter() != null) {
            getRouter().toAddedDeviceView();
            isAddingFinished = false;
        } else isAddingFinished = true;
    }

    public void toDevicesActivity() {
        if (hasRouter()) {
            getRouter().toDevicesActivity();
        }
    }

    public void toUpdate() {
        getRouter().toUpdate(getHdevice());
    }
}
