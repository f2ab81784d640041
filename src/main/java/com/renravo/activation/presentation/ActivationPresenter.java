/*
 * Runs a Bluetooth LE scan through the service accessor, collects devices whose names contain "Hi"
 * and that are in neither the scanned list nor the service's device list, and turns a chosen
 * device into a typed Device that the service links. startScanning resets the shared state and
 * installs a fresh callback. The callback fills scannedDeviceList and mDevice, which the activity
 * reads once its timer fires. add() then sends the device either to bootloader handling or to the
 * adding screen, depending on its name.
 */
package com.renravo.activation.presentation;

import android.util.Log;

import com.renravo.activation.domain.GetDeviceInfoInteractor;
import com.renravo.core.ServiceMainAccessor;
import com.renravo.core.UserAccountManager;
import com.renravo.core.device.Device;
import com.renravo.core.device.RenravoKey2;
import com.renravo.core.device.MiniTag;
import com.renravo.core.device.RssiCalculator;
import com.renravo.sdk.HDevice;
import com.renravo.sdk.HDeviceScanner;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

import viper.ViewCallbacks;
import viper.ViperPresenter;

@Singleton
public class ActivationPresenter extends ViperPresenter<ViewCallbacks, ActivationRouter> {

    private ServiceMainAccessor mServiceClient;
    private HDeviceScanner.HLeScanCallback mLeScanCallback;
    private HDevice mDevice;
    /**
     * Fetched once in the constructor and used only to skip devices the service already holds.
     */
    private List<HDevice> pairedDeviceList;
    /**
     * Cleared on every startScanning; getScannedDeviceList hands out this same instance, so
     * callers see later scan results too.
     */
    private List<HDevice> scannedDeviceList = new ArrayList<>();
    private GetDeviceInfoInteractor getDeviceInfoInteractor;

    @Inject
    public ActivationPresenter(ServiceMainAccessor serviceMainAccessor, GetDeviceInfoInteractor getDeviceInfoInteractor) {
        this.mServiceClient = serviceMainAccessor;
        pairedDeviceList = mServiceClient.getHDeviceList();
        this.getDeviceInfoInteractor = getDeviceInfoInteractor;
    }

    /**
     * Each call builds a callback with its own scanStarted and deviceFound flags, so a new scan
     * starts with both false.
     */
    private HDeviceScanner.HLeScanCallback makeLeScanCallback() {
        return new HDeviceScanner.HLeScanCallback() {
            boolean scanStarted = false;
            boolean deviceFound = false;

            @Override
            public void onLeScan(final HDevice hDevice) {
                Log.d("LESCAN_ACTIVATION", "onLeScan hdevice = " + hDevice.getName());
                String name = hDevice.getName();
                RssiCalculator.rssiDbToPercent(hDevice.getRssiWhenScan());
                // deviceFound and mDevice are set for every reported device, even one the filter
                // below rejects, so mDevice is simply the last device seen.
                deviceFound = true;
                mDevice = hDevice;

                // contains() on both lists relies on HDevice equality, so a device reported many
                // times during one scan is added once.
                if (name != null && name.contains("Hi") &&
                        !scannedDeviceList.contains(hDevice) &&
                        !pairedDeviceList.contains(hDevice) && hDevice != null)
                    scannedDeviceList.add(hDevice);
            }

            @Override
            public void scanningIsStarted() {
                scanStarted = true;
            }

            @Override
            public void scanningIsStopped(String reason) {
                Log.d("LESCAN_ACTIVATION", "scanningIsStopped message = " + reason);
                // A stop without a prior start is ignored; resetting scanStarted means a restarted
                // scan needs a fresh scanningIsStarted before its stop counts.
                if (scanStarted) {
                    scanStarted = false;
                    mServiceClient.unregisterCallbackScan();
                    // nothing was seen during this scan, so scan again
                    if (!deviceFound)
                        mServiceClient.startScan(mLeScanCallback);
                }
            }
        };
    }

    /**
     * Resets mDevice and the list before scanning, so results never mix with an earlier scan.
     */
    void startScanning() {
        mDevice = null;
        scannedDeviceList.clear();

        mLeScanCallback = makeLeScanCallback();
        mServiceClient.startScan(mLeScanCallback);
    }

    /**
     * Only unregisters the callback; the list and mDevice keep their values, which the activity
     * reads right after this call.
     */
    void stopScanning() {
        mServiceClient.unregisterCallbackScan();

    }

    public HDevice getDevice() {
        return mDevice;
    }

    /**
     * Renames the service's stored device with the current mDevice's MAC; does nothing when no
     * device has been seen or added.
     */
    public void setName(String name) {
        if (mDevice != null)
            mServiceClient.getDeviceByMac(mDevice.getMacAddress()).setName(name);
    }

    public void add(HDevice device) {
        Device properlyDevice = getProperlyDevice(device);

        // Names with "v23" or "v24" go into bootloader mode and straight to the main screen; any
        // other device opens the adding screen before it is linked.
        if (device.getName().contains("v23") || device.getName().contains("v24")) {
            mDevice = properlyDevice;
            mDevice.setBootloaderMode(true);
            mServiceClient.processLinkTag(properlyDevice);

            getRouter().navigateToMainScreen();

        } else {

            getRouter().toAddDeviceActivity(device.getMacAddress());
            mServiceClient.processLinkTag(properlyDevice);
        }
    }

    public Device getProperlyDevice(HDevice hDevice) {
        Device device;
        Log.d("DeviceType", "getProperlyDevice!!! device.type = " + hDevice.getType());
        // Either the reported type or "v24" in the name selects RenravoKey2. Everything else
        // becomes a MiniTag.
        if (hDevice.getType() == HDevice.TYPE.RENRAVO_KEY_2 || hDevice.getName().contains("v24"))
            device = new RenravoKey2(hDevice.getMacAddress());
        else device = new MiniTag(hDevice.getMacAddress());

        // The new device takes the scan RSSI, the advertised name and the current account name.
        device.setRssiWhenScan(hDevice.getRssiWhenScan());
        device.setName(hDevice.getName());
        device.setUserId(UserAccountManager.getAccountName());
        return device;
    }

    public List<HDevice> getScannedDeviceList() {
        return scannedDeviceList;
    }
}
