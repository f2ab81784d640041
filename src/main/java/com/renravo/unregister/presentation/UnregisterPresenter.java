/*
 * Runs one device unregistration for the unregister screen. The view passes a request Model to
 * unregisterAction, which shows progress and gives the interactor the router's current device and
 * that model. On success it removes the device from linked tags and trusted places and clears its
 * Bluetooth bond. It then hides progress, has the router return a result, and turns off the
 * device's functions and theft-alarm sound. On failure it hides progress and shows a toast. The
 * model is held in a field between unregisterAction and startUnregister.
 */
package com.renravo.unregister.presentation;

import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.util.Log;

import com.renravo.R;
import com.renravo.core.RenravoPreferences;
import com.renravo.core.ServiceMainAccessor;
import com.renravo.core.device.Device;
import com.renravo.sdk.HConnection;
import com.renravo.sdk.HDevice;
import com.renravo.sdk.rest.Model;
import com.renravo.trustedplaces.data.TrustedPlacesDispatcher;
import com.renravo.unregister.interactor.UnregisterInteractor;
import com.renravo.unregister.model.UnregisterDeviceModel;

import javax.inject.Inject;
import javax.inject.Singleton;

import viper.ViperPresenter;

@Singleton
public class UnregisterPresenter extends ViperPresenter<UnregisterViewCallbacks, UnregisterRouter> {

    private static final String TAG = "UNREGISTER";
    private final ServiceMainAccessor mServiceClient;
    private final RenravoPreferences mPreferences;
    private UnregisterInteractor mUnregisterInteractor;
    /**
     * The latest Model from unregisterAction; startUnregister reads it, so it must be set first.
     */
    private Model mModel;
    private TrustedPlacesDispatcher mTrustedPlacesDispatcher;

    @Inject
    UnregisterPresenter(UnregisterInteractor unregisterInteractor, ServiceMainAccessor serviceClient, RenravoPreferences mPreferences, TrustedPlacesDispatcher trustedPlacesDispatcher) {
        this.mUnregisterInteractor = unregisterInteractor;
        this.mServiceClient = serviceClient;
        this.mPreferences = mPreferences;
        this.mTrustedPlacesDispatcher = trustedPlacesDispatcher;
    }

    /**
     * Clears the theft-alarm sound preference and asks the service to turn off all functions, both
     * keyed by the device address.
     */
    private void deactivateAllFunctions(String deviceId) {
        mPreferences.setUseSoundHDeviceTheftAlarm(false, deviceId);
        mServiceClient.deactivateAllFunctions(deviceId);
    }

    private void deleteDevice(Device device) {
        mServiceClient.processLinkTag(device);
        deleteDeviceFromTrustedDevices(device);
    }

    /**
     * Looks up the trusted-places criterion for the device address and removes that entry.
     */
    private void deleteDeviceFromTrustedDevices(Device device) {

        mTrustedPlacesDispatcher.removeTrustedItem(mTrustedPlacesDispatcher.getDeviceCriterion(device.getMacAddress()));
    }

    /**
     * Gets the Bluetooth adapter through the service's context and removes bonding for the remote
     * device with this address.
     */
    private void removeBonding(Device renravoDevice) {
        HConnection.removeBonding(((BluetoothManager) mServiceClient.getContext().getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter().getRemoteDevice(renravoDevice.getMacAddress()));
    }

    private void startUnregister() {
        UnregisterDeviceModel unregisterDeviceModel = new UnregisterDeviceModel();
        // Read once and captured, so the callbacks act on this device even if the router is
        // dropped before the result arrives.
        final HDevice currentHDevice = getRouter().getCurrentHDevice();
        unregisterDeviceModel.sethDevice(currentHDevice);
        unregisterDeviceModel.setModel(mModel);

        mUnregisterInteractor.execute(
                isSuccess -> {
                    Log.d(TAG, "mUnregisterDeviceCommandInteractor.execute - onNext()");
                    // Both casts assume the router's HDevice is a Device; any other type throws
                    // ClassCastException here.
                    deleteDevice((Device) currentHDevice);
                    removeBonding((Device) currentHDevice);

                    // View and router may have detached by the time the result arrives, so each is
                    // checked before use.
                    if (hasView())
                        getView().hideProgressDialog();
                    if (hasRouter())
                        getRouter().unregisterAction();

                    // Runs after the router has been told to finish, using the captured device's
                    // address.
                    deactivateAllFunctions(currentHDevice.getMacAddress());
                },
                throwable -> {
                    Log.d(TAG, "mUnregisterDeviceCommandInteractor.execute - onError(), message: " + throwable.getMessage());
                    if (hasView()) {
                        getView().hideProgressDialog();
                        getView().notifyUserWithToast(R.string.unreg_failed_device_command);
                    }
                },
                () -> {
                    Log.d(TAG, "mUnregisterDeviceCommandInteractor.execute - onCompleted()");
                },
                unregisterDeviceModel
        );

    }

    /**
     * Assumes a router is attached; getRouter is used without a hasRouter check.
     */
    public void cancelUnregister() {
        getRouter().closeUnregisterBottomSheet();
    }

    public HDevice getCurrentHDevice() {
        return getRouter().getCurrentHDevice();
    }

    /**
     * The view calls this after the password check; the model is stored before startUnregister so
     * it can be attached to the request.
     */
    public void unregisterAction(Model model) {
        mModel = model;
        getView().showProgressDialog();
        startUnregister();
    }
}
