/*
 * Holds the device shown on the properties screen and answers the view's questions about it. The
 * string getters return "" when no device is set. Renaming updates the device object, the database
 * row and the view, in that order. Storage figures arrive asynchronously through an interactor and
 * go to the view only if one is attached. LED and buzzer changes go through a second interactor,
 * and the confirmed state is saved in preferences, keyed by the device's MAC address.
 */
package com.renravo.properties.presentation;

import com.renravo.RenravoApp;
import com.renravo.R;
import com.renravo.core.RenravoPreferences;
import com.renravo.core.db.DeviceDbFactory;
import com.renravo.core.device.Device;
import com.renravo.properties.data.IdentificatorModel;
import com.renravo.properties.domain.PropertiesGetStorageStatusInteractor;
import com.renravo.properties.domain.SetLedOnOffStatusInteractor;
import com.renravo.sdk.HDevice;

import javax.inject.Inject;
import javax.inject.Singleton;

import viper.Router;
import viper.ViperPresenter;

@Singleton
public class DevicePropertiesPresenter extends ViperPresenter<DevicePropertiesViewCallbacks, Router> {
    private HDevice mHDevice;
    private PropertiesGetStorageStatusInteractor mPropertiesGetStorageStatusInteractor;
    private RenravoPreferences mRenravoPreferences;
    private SetLedOnOffStatusInteractor mSetLedOnOffStatusInteractor;

    @Inject
    DevicePropertiesPresenter(PropertiesGetStorageStatusInteractor propertiesGetStorageStatusInteractor,
                              RenravoPreferences renravoPreferences, SetLedOnOffStatusInteractor setLedOnOffStatusInteractor) {
        mPropertiesGetStorageStatusInteractor = propertiesGetStorageStatusInteractor;
        mSetLedOnOffStatusInteractor = setLedOnOffStatusInteractor;
        mRenravoPreferences = renravoPreferences;
    }

    String getSerialNumber() {
        return mHDevice != null ? mHDevice.getSerialNo() : "";
    }

    void setDeviceName(String name) {
        if (mHDevice != null) {
            mHDevice.setName(name);
            // The database update takes a Device, so the held HDevice must be a Device or this
            // cast throws ClassCastException.
            DeviceDbFactory.update((Device) mHDevice);
            getView().updateDeviceName(name);
        }
    }

    String getVersionString() {
        return mHDevice != null ? mHDevice.getStringVersion() : "";
    }

    String getBootloaderVersion() {
        return mHDevice != null ? mHDevice.getBootloaderNumber() : "";
    }

    String getDeviceName() {
        return mHDevice != null ? mHDevice.getName() : "";
    }

    void fetchMemoryInformation() {
        // The callbacks may run after the view has detached, so each one checks for a view before
        // touching it.
        mPropertiesGetStorageStatusInteractor.execute(command -> {
            if (getView() != null) {
                getView().setMemoryText(command.getFreeSpace(), command.getTotalSpace());
            }
        }, throwable -> {
            if (getView() != null) {
                getView().onError(throwable);
            }
        }, getDeviceMacAddress());
    }

    String getBatteryLevelText() {
        // A level of 30 or less picks the low-battery text, so 30 gives "low" and 31 gives "good".
        // With no device the result is "".
        return mHDevice != null ? mHDevice.getBatteryLevel() <= 30 ? RenravoApp.getContext().getResources().getString(R.string.low_battery_level) : RenravoApp.getContext().getResources().getString(R.string.good_battery_level) : "";
    }

    public String getDeviceMacAddress() {
        return mHDevice != null ? mHDevice.getMacAddress() : "";
    }

    public HDevice getHdevice() {
        return mHDevice;
    }

    /**
     * Unlike the string getters, this reads the MAC address without a null check, so setHDevice
     * must have been given a device first. The same holds for the LED getter below.
     */
    public boolean getOnOffBuzzerState() {
        return mRenravoPreferences.isBuzzerEnabled(mHDevice.getMacAddress());
    }

    public boolean getOnOffLedIndicationState() {
        return mRenravoPreferences.isLedIndicationEnabled(mHDevice.getMacAddress());
    }

    public void setHDevice(HDevice hDevice) {
        mHDevice = hDevice;
    }

    public void setLedBuzzerIndicationState(IdentificatorModel identificatorModel) {
        if (mHDevice != null && mHDevice.getHConnection() != null) {
            mSetLedOnOffStatusInteractor.execute(command -> {
                // The command reports which switch it applies to. Its getLedIndicatorState value
                // is saved under the LED key or the buzzer key to match.
                if (command.isLedIdenticator()) {
                    mRenravoPreferences.setIsLedIndicationEnabled(mHDevice.getMacAddress(), command.getLedIndicatorState());
                } else {
                    mRenravoPreferences.setBuzzerIsEnabled(mHDevice.getMacAddress(), command.getLedIndicatorState());
                }
            }, throwable -> {
                // On failure, both switches are reset from the stored preferences so the view
                // shows the last confirmed states, and then a generic error dialog is shown.
                if (hasView()) {
                    getView().setLedSwitchState(mRenravoPreferences.isLedIndicationEnabled(mHDevice.getMacAddress()));
                    getView().setBuzzerSwitchState(mRenravoPreferences.isBuzzerEnabled(mHDevice.getMacAddress()));
                    getView().showDialog(R.string.something_wrong_error);
                }
            }, identificatorModel);
        } else {
            // With no device or no connection the request is never sent. The view shows a
            // connection-lost dialog and both switches return to their saved states.
            getView().showDialog(R.string.connection_lost_error);
            getView().setLedSwitchState(mRenravoPreferences.isLedIndicationEnabled(mHDevice.getMacAddress()));
            getView().setBuzzerSwitchState(mRenravoPreferences.isBuzzerEnabled(mHDevice.getMacAddress()));
        }
    }
}
