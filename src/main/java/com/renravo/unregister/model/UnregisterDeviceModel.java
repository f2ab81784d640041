/*
 * Mutable holder pairing the device being unregistered with the request Model; the presenter fills
 * both through setters before handing it to the interactor.
 */
package com.renravo.unregister.model;

import com.renravo.sdk.HDevice;
import com.renravo.sdk.rest.Model;

public class UnregisterDeviceModel {

    HDevice hDevice;
    Model model;

    public UnregisterDeviceModel() {
    }

    public Model getModel() {
        return model;
    }

    public HDevice gethDevice() {
        return hDevice;
    }

    public void setModel(Model model) {
        this.model = model;
    }

    public void sethDevice(HDevice hDevice) {
        this.hDevice = hDevice;
    }
}
