/*
 * Presents a list of HDevice items on a devices screen and routes navigation, using the
 * ViperPresenter base for hasView/getView and hasRouter/getRouter. fetchDevices asks
 * GetDevicesInteractor for the list, caches it, hands it to the view, then opens one RSSI
 * subscription and one device-update subscription per device. RSSI readings are bucketed into four
 * segments per MAC address, so a row is redrawn only when its segment changes. From construction
 * on, the presenter follows the trusted-place dispatcher and tells the view when a place is
 * entered or left. Unpairing goes through ServiceMainAccessor and the Bluetooth system bond;
 * outside fetchDevices, view and router calls are dropped while none is attached.
 */
package com.renravo.devices.presentation;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.location.Location;
import android.util.Log;

import com.renravo.core.RenravoPreferences;
import com.renravo.core.ServiceMainAccessor;
import com.renravo.core.device.Device;
import com.renravo.core.device.LocationHistoryItem;
import com.renravo.data.OuterResourcesApi;
import com.renravo.devices.domain.GetDeviceCurrentRssiInteractor;
import com.renravo.devices.domain.GetDevicesInteractor;
import com.renravo.devices.domain.GetHdeviceSubjectInteractor;
import com.renravo.devices.domain.GetTimeStampDynStorInteractor;
import com.renravo.sdk.HConnection;
import com.renravo.sdk.HDevice;
import com.renravo.sdk.command.HTimeStampDynamicStorage;
import com.renravo.trustedplaces.data.ProfileCriterion;
import com.renravo.trustedplaces.data.TrustedPlacesDispatcher;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

import rx.Subscription;

import viper.ViperPresenter;

/**
 * As a singleton, one instance keeps hDevicesList and the segment map while views are taken and
 * dropped, which is what lets onViewTaken replay the last list.
 */
@Singleton
public class DevicesPresenter extends ViperPresenter<DevicesViewCallbacks, DevicesRouter> {

    private static final String TAG = "DEVICES_PRESENTER";


    private final GetDevicesInteractor mDevicesInteractor;
    private final GetDeviceCurrentRssiInteractor mGetDeviceCurrentRssiInteractor;
    private final GetHdeviceSubjectInteractor mGetHdeviceSubjectInteractor;
    /**
     * Null until the first selectDevice or setCurrentDevice call; it is stored before the router
     * opens the security-level sheet.
     */
    private HDevice currentHDevice;
    /**
     * Last list delivered by fetchDevices; stays null until the first successful fetch, in which
     * case onViewTaken has nothing to replay.
     */
    private List<HDevice> hDevicesList;
    /**
     * MAC address to last reported segment, 0 to 4, where 0 means no reading yet or a reading
     * outside 0..100.
     */
    private HashMap<String, Integer> lastSignalLevelSegmentHashMap;

    private RenravoPreferences mPreferences;
    private final GetTimeStampDynStorInteractor mGetTimeStampDynStorInteractor;
    private ServiceMainAccessor mServiceClient;

    private TrustedPlacesDispatcher mTrustedPlaceDispatcher;
    private Subscription mSubscriptionPlaceChanged;

    @Inject
    public DevicesPresenter(GetDevicesInteractor devicesInteractor, GetDeviceCurrentRssiInteractor getDeviceCurrentRssiInteractor
            , RenravoPreferences preferences, GetHdeviceSubjectInteractor getHdeviceSubjectInteractor
            , GetTimeStampDynStorInteractor getTimeStampDynStorInteractor, ServiceMainAccessor serviceClient, TrustedPlacesDispatcher trustedPlacesDispatcher) {

        mDevicesInteractor = devicesInteractor;
        mGetDeviceCurrentRssiInteractor = getDeviceCurrentRssiInteractor;
        mGetHdeviceSubjectInteractor = getHdeviceSubjectInteractor;
        mGetTimeStampDynStorInteractor = getTimeStampDynStorInteractor;

        mServiceClient = serviceClient;
        mTrustedPlaceDispatcher = trustedPlacesDispatcher;
        mPreferences = preferences;

        lastSignalLevelSegmentHashMap = new HashMap<>();

        // Subscribing in the constructor means place changes are observed from creation, even
        // before any view is attached; checkIsInTrustedPlace drops them while no view is present.
        mSubscriptionPlaceChanged = mTrustedPlaceDispatcher.getCurrentPlacePublishSubject()
                .subscribe(profileCriterion -> checkIsInTrustedPlace(profileCriterion));
    }

    /**
     * A null criterion means the current place was left; a non-null one means a place was entered,
     * and its name is passed on.
     */
    private void checkIsInTrustedPlace(ProfileCriterion profileCriterion) {
        if (hasView()) {
            if (profileCriterion != null) {
                getView().notifyTrustedPlaceEntered(profileCriterion.getName());
            }else {
                getView().notifyTrustedPlaceLeft();
            }
        }
    }

    /**
     * Looks up the stored Device by MAC and passes it to processLinkTag; unpairDevice checks that
     * the lookup is non-null before calling this.
     */
    private void deleteDevice(String macAddress) {
        mServiceClient.processLinkTag(mServiceClient.getDeviceByMac(macAddress));
    }

    /**
     * Splits 0..100 into quarters with inclusive upper bounds: 25 gives 1, 26 gives 2, 100 gives
     * 4; any value below 0 or above 100, such as -60, gives 0.
     */
    private int getCurrentSignalSegment(int signalStrength){
        int currentSegment = 0;
        if (signalStrength >= 0 && signalStrength <= 25){
            currentSegment = 1;
        }else
        if (signalStrength > 25 && signalStrength <= 50){
            currentSegment = 2;
        }else
        if (signalStrength > 50 && signalStrength <= 75){
            currentSegment = 3;
        }else
        if (signalStrength > 75 && signalStrength <= 100){
            currentSegment = 4;
        }
        return currentSegment;
    }

    /**
     * Returns the stored segment; on the first sight of a MAC it records 0, so the first in-range
     * reading always differs and triggers a row update.
     */
    private int getLastSignalSegment(String mac){

        int segment = 0;
        if (lastSignalLevelSegmentHashMap.containsKey(mac)){
            segment = lastSignalLevelSegmentHashMap.get(mac);
        }else {
            lastSignalLevelSegmentHashMap.put(mac, segment);
        }

        return segment;
    }

    /**
     * Resolves the BluetoothDevice through the system BluetoothManager with the service client's
     * context; getRemoteDevice throws IllegalArgumentException for a malformed MAC string.
     */
    private void removeBonding(String macAddress) {
        BluetoothManager btManager = (BluetoothManager) mServiceClient.getContext().getSystemService(Context.BLUETOOTH_SERVICE);
        BluetoothAdapter btAdapter = btManager.getAdapter();
        BluetoothDevice currentDevice = btAdapter.getRemoteDevice(macAddress);

        HConnection.removeBonding(currentDevice);
    }

    private void setLastSignalSegment(String mac, int segment){
        lastSignalLevelSegmentHashMap.put(mac, segment);
    }

    /**
     * Opens one subscription per device; each onNext redraws only that device's row, and each
     * error goes to the view if one is attached.
     */
    private void updateHdevice(ArrayList<HDevice> devicesList) {

        for (int i = 0; i < devicesList.size(); i++) {
            // Read inside the loop so that each lambda captures its own device rather than the
            // loop index.
            HDevice hDevice = devicesList.get(i);
            mGetHdeviceSubjectInteractor.execute(
                    o -> {
                        if (hasView()) {
                            getView().updateDeviceItemRecycler(hDevice.getMacAddress());
                            Log.d("HDEVICE_UPDATED","DevicesPresenter updateHdevice onNext");
                        }

                    }, (Throwable o) -> {
                        Throwable throwable = o;
                        if (hasView()) {
                            getView().showError(throwable);
                        }

                    }
                    , hDevice);

        }
    }

    void toActivateDevice() {
        if (hasRouter()) {
            getRouter().toActivateDeviceActivity();
        }
    }

    /**
     * devicesLength is passed unchanged to the interactor; on success the list is cached, then
     * shown, and only after that are the per-device RSSI and update subscriptions started.
     */
    void fetchDevices(int devicesLength) {

        mDevicesInteractor.execute(o -> {

            List<HDevice> devicesList = (List<HDevice>) o;

            // Cached so onViewTaken can pass the same list to later callbacks without a new fetch.
            hDevicesList = devicesList;

            getView().onNewDevice(devicesList);
            updateCurrentRssi((ArrayList<HDevice>) devicesList);
            updateHdevice((ArrayList<HDevice>) devicesList);

        }, o -> {
            Throwable throwable = (Throwable) o;
            getView().showError(throwable);
        }, devicesLength);
    }

    @Override
    protected void onViewTaken(DevicesViewCallbacks h) {
        if (hDevicesList != null){
            h.onNewDevice(hDevicesList);
        }
    }

    void selectDevice(HDevice device) {

        // Stored even when no router is attached, so getCurrentDevice reflects the selection
        // either way.
        setCurrentDevice(device);

        if (hasRouter()) {
            getRouter().openSecurityLevelBootomSheet();
        }
    }

    /**
     * Opens one RSSI subscription per device and redraws a row only on a segment change: readings
     * 30 then 45 both fall in segment 2 and cause no update, and a following 55 moves to segment
     * 3, which is stored before the row is refreshed.
     */
    void updateCurrentRssi(ArrayList<HDevice> devicesList) {

        for (int i = 0; i < devicesList.size(); i++) {
            // Each HDevice in the list must also be a Device, or this cast throws
            // ClassCastException.
            Device device = (Device) devicesList.get(i);
            mGetDeviceCurrentRssiInteractor.execute(
                    o -> {
                        Integer rssi = (Integer) o;

                        if (getCurrentSignalSegment(rssi) != getLastSignalSegment(device.getMacAddress())){
                            setLastSignalSegment(device.getMacAddress(), getCurrentSignalSegment(rssi));
                            updateDeviceItemRssiStatus(device.getMacAddress());
                        }

                        Log.d("RSSI_UPDATE","RSSI onNext " + device.getName() + " " + rssi);

                    }, device);
        }
    }

    void refreshDeviceItems() {

        if (hasView()) {
            getView().refreshAllDevicesItems();
        }
    }

    @Override
    protected void onViewDropped(DevicesViewCallbacks h) {
        mDevicesInteractor.unsubscribe();
    }


    void setCurrentDevice(HDevice currentHDevice) {
        this.currentHDevice = currentHDevice;
    }

    public void closeSecurityLevelBottomSheet() {
        if (hasRouter()) {
            getRouter().closeSecurityLevelBottomSheet();
        }
    }

    public HDevice getCurrentDevice() {
        return currentHDevice;
    }

    /**
     * Returns null when the dispatcher has no current place.
     */
    public String getCurrentTrustedPlaceName() {
        return mTrustedPlaceDispatcher.getCurrentPlace() != null ?  mTrustedPlaceDispatcher.getCurrentPlace().getName() : null;
    }

    /**
     * Returns null when the MAC is unknown to the service client or the device has no last
     * location item.
     */
    public Location getLastDeviceLocation(String macAddress) {

        Location location = null;

        if (mServiceClient.getDeviceByMac(macAddress) != null){
            LocationHistoryItem lastLocationItem = mServiceClient.getDeviceByMac(macAddress).getLastLocation();

            if (lastLocationItem != null){
                location = lastLocationItem.getLocation();
            }
        }
        return location;
    }

    /**
     * Passes the location from getLastDeviceLocation, which may be null, to OuterResourcesApi for
     * the address lookup.
     */
    public String getLastLocationAddress(Context context, String macAddress) {

        Location location = getLastDeviceLocation(macAddress);

        return OuterResourcesApi.getLastLocationAddress(context, location);
    }

    public void onStartBackupProgress() {
        if (hasRouter()) {
            getRouter().startTrackingBackupProgress();
        }
    }

    public void onStartRestoreProgress() {
        if (hasRouter()) {
            getRouter().startTrackingRestoreProgress();
        }
    }

    public void onStopBackupProgress(String msg) {
        if (hasRouter()) {
            getRouter().stopTrackingBackupProgress(msg);
        }
    }

    public void onStopRestoreProgress() {
        if (hasRouter()) {
            getRouter().stopTrackingRestoreProgress();
        }
    }

    public void removeDevicesRecyclerView(String macAddress) {
        if (hasView()) {
            getView().removeDeviceRecycler(macAddress);
        }
    }

    /**
     * Stores the timestamp in preferences under this device's MAC address.
     */
    public void saveLastBackupTimeStamp(String macAddress, long timestamp) {
        mPreferences.setLastBackupTimeStamp(macAddress, timestamp);
    }

    /**
     * Reads the device's stored timestamp through the interactor and saves it as the last password
     * change time under its MAC; a non-null error is shown only if a view is attached.
     */
    public void saveTimeStampFromDevice(HDevice device) {
        mGetTimeStampDynStorInteractor.execute(
                o -> {
                    mPreferences.setLastPasswordChangeTimeStamp(device.getMacAddress(), o.getmTimeStamp());

                }, (Throwable o) -> {
                    Throwable throwable = o;

                    if (throwable != null) {
                        if (hasView()) {
                            getView().showError(throwable);
                        }
                    }
                }
                , device);
    }

    public void showProgressField(String macAddress, boolean show) {
        if (hasView()) {
            getView().showProgressField(macAddress, show);
        }
    }

    public void toLastSeenActivity(String macAddress) {
        if (hasRouter()) {
            getRouter().toLastSeenActivity(macAddress);
        }
    }

    public void toSettingsActivity() {
        if (hasRouter()) {
            getRouter().toSettingsActivity();
        }
    }

    public void toVideoTutorialActivity() {
        if (hasRouter()) {
            getRouter().toVideoTutorialActivity();
        }
    }

    /**
     * Does nothing for a MAC the service client does not know. Otherwise it unlinks the device in
     * the service first, then removes the system bond, then removes the row from the view.
     */
    public void unpairDevice(String macAddress) {

        if (mServiceClient.getDeviceByMac(macAddress) != null){

            deleteDevice(macAddress);
            removeBonding(macAddress);

            removeDevicesRecyclerView(macAddress);
        }

    }

    public void updateDeviceConnectionStatus(String macAddress, String connectionStatus) {
        if (hasView()) {
            getView().updateDeviceConnectionStatus(macAddress, connectionStatus);
        }
    }

    /**
     * Asks the view to redraw this device's row; updateHdevice uses the same view callback.
     */
    public void updateDeviceItemRssiStatus(String macAddress) {
        if (hasView()) {
            getView().updateDeviceItemRecycler(macAddress);
        }
    }

    public void updateStatus(String macAddress, String alertLevel, String details) {
        if (hasView()) {
            getView().notifyStatusChanged(macAddress, alertLevel, details);
        }
    }
}
