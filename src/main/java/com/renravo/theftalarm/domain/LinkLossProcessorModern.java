/*
 * Raises link-loss and forgetting alerts for Bluetooth LE devices and switches each device between
 * a trusted and an outdoor profile as the current trusted place changes. Android broadcast
 * receivers are built in the instance initializer and registered by init() from the constructor.
 * They feed connect and disconnect, alarm start and stop, Bluetooth state, updating and
 * bond-switch events into two shared lists, updatingDevices and switchedBondDevices, which hold
 * back alerts for devices in those states. Place changes arrive through Rx subscriptions that call
 * checkTrustedPlace, which uses lastPlace to detect leaving a place and then runs checkForget.
 * Per-device settings are read and written through ParameterLoaderDB under a key built from the
 * MAC address.
 */
package com.renravo.theftalarm.domain;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.Log;

import com.renravo.R;
import com.renravo.core.RenravoNotificationManager;
import com.renravo.core.ServiceMainAccessor;
import com.renravo.core.db.ParameterLoaderDB;
import com.renravo.core.device.Device;
import com.renravo.core.factories.LogData;
import com.renravo.core.factories.MediaFactory;
import com.renravo.sdk.HDevice;
import com.renravo.sdk.HDeviceDispatcher;
import com.renravo.trustedplaces.data.ProfileCriterion;
import com.renravo.trustedplaces.data.TrustedPlacesDispatcher;
import com.renravo.utils.CUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

import rx.Subscription;
import rx.functions.Action1;

@Singleton
public class LinkLossProcessorModern {
    private final String TAG = "THEFT_ALARM";

    private static final String TRUE = "true";
    private static final String FALSE = "false";

    /**
     * Integer keys of the per-device parameter map written by saveSettings. The stored values are
     * strings: "true" or "false" for the two flags, and decimal text for latency and proximity.
     */
    private static final int LINK_LOSS_FORGETTING = 1;
    private static final int LINK_LOSS_ENABLE = 2;
    private static final int LINK_LOSS_PROXIMITY = 3;
    private static final int LINK_LOSS_LATENCY = 4;

    /**
     * Proximity that getProximity returns when no value has been saved for the device.
     */
    private static final int DEFAULT_PROXIMITY = 10;

    private ServiceMainAccessor mServiceClient;
    private TrustedPlacesDispatcher mTrustedPlaceDispatcher;
    private BroadcastReceiver linkLossAlarmReceiver;
    private BroadcastReceiver systemActionsReceiver;
    private BroadcastReceiver connectionDeviceReceiver;
    private BroadcastReceiver updatingDeviceReceiver;
    private BroadcastReceiver switchedDeviceBondReceiver;

    /**
     * Place seen on the previous checkTrustedPlace pass, or null when outside any trusted place. A
     * non-null value followed by a null current place is what triggers checkForget.
     */
    private ProfileCriterion lastPlace;
    private Subscription mSubscriptionPlaceChanged;
    private Subscription mSubscriptionProfileChanged;

    /**
     * Devices reported by the updating broadcast. A disconnect of one of these raises no link-loss
     * alert, and the entry is removed when the device connects again.
     */
    private List<HDevice> updatingDevices;
    /**
     * MAC addresses from the bond-switch broadcast. checkForget and sendLinkLossNotification skip
     * these until the device reconnects.
     */
    private List<String> switchedBondDevices;

    @Inject
    public LinkLossProcessorModern(ServiceMainAccessor serviceClient, TrustedPlacesDispatcher trustedPlacesDispatcher) {
        super();
        mServiceClient = serviceClient;
        mTrustedPlaceDispatcher = trustedPlacesDispatcher;
        // The receiver fields are already set at this point because the instance initializer runs
        // before the constructor body, so init() registers real receivers rather than nulls.
        init();
    }

    /**
     * Registers four receivers directly and the connection receiver through
     * registerConnectionReceiver, all on the service context. The Bluetooth state receiver can
     * also remove and re-add the connection receiver at any time.
     */
    private void init() {

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.renravo.sdk.ACTION_LINK_LOSS_ALARM_START");
        intentFilter.addAction("com.renravo.sdk.ACTION_LINK_LOSS_ALARM_STOP");
        mServiceClient.getContext().registerReceiver(linkLossAlarmReceiver, intentFilter);

        registerConnectionReceiver();

        IntentFilter systemIntentFilter = new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED);
        systemIntentFilter.addAction(Intent.ACTION_REBOOT);
        systemIntentFilter.addAction(Intent.ACTION_SHUTDOWN);
        mServiceClient.getContext().registerReceiver(systemActionsReceiver, systemIntentFilter);

        IntentFilter updatingDeviceIntentFilter = new IntentFilter("com.renravo.sdk.ACTTON_DEVICE_UPDATING");
        mServiceClient.getContext().registerReceiver(updatingDeviceReceiver, updatingDeviceIntentFilter);

        IntentFilter switchedDeviceBondIntentFilter = new IntentFilter("com.renravo.sdk.ACTION_DEVICE_SWITCHED_BOND");
        mServiceClient.getContext().registerReceiver(switchedDeviceBondReceiver, switchedDeviceBondIntentFilter);

        updatingDevices = new ArrayList<>();
        switchedBondDevices = new ArrayList<>();
    }

    /**
     * Gathers every disconnected device that has forgetting enabled and is not in
     * switchedBondDevices, and logs each one separately. It then raises one combined notification
     * and one alert. With devices "Keys" and "Bag" qualifying, the text is "Keys, Bag"; with none
     * qualifying, nothing is sent.
     */
    private void checkForget() {
        List<Device> deviceList = mServiceClient.getDeviceList();

        StringBuilder linkLostText = new StringBuilder();

        for (Device device : deviceList) {
            if (device.getStatus() != HDeviceDispatcher.DeviceState.STATE_DISCONNECTED) continue;

            if (!isForgettingEnable(device.getMacAddress())) continue;

            if (switchedBondDevices.contains(device.getMacAddress())) continue;

            if (linkLostText.length() != 0) linkLostText.append(", ");
            linkLostText.append(device.getName());

            String alarmLoss = mServiceClient.getContext().getString(R.string.core_forgetting) + " " + device.getName();
            log(alarmLoss);
            Log.d(TAG, "Do not forget device " + device.getName());
        }

        if (linkLostText.length() != 0) {
            RenravoNotificationManager.sendNotification(
                    1111114
                    , mServiceClient.getContext().getString(R.string.core_forgetting)
                    , linkLostText.toString()
                    , R.drawable.ico_launcher_error
                    , true);

            MediaFactory.alertForLinkLoss(mServiceClient.getContext());
        }
    }

    /**
     * Does nothing for a null device, so a STOP broadcast or connect event for an unknown MAC is
     * ignored. It deletes the notification by device id, the same id sendLinkLossNotification
     * posts under.
     */
    private void deleteLinkLossNotification(HDevice device) {
        if (device != null) {
            RenravoNotificationManager.deleteNotification(device.getId());
            String alarmLossStop = mServiceClient.getContext().getString(R.string.core_link_loss_restored) + " " + device.getName();
            log(alarmLossStop);
        }
    }

    /**
     * Unregisters each receiver still held and clears its field, so a second call has no effect.
     * The Rx subscriptions are released separately by deactivateStateSubscription.
     */
    public void disable() {
        if (linkLossAlarmReceiver != null) {
            mServiceClient.getContext().unregisterReceiver(linkLossAlarmReceiver);
            linkLossAlarmReceiver = null;
        }
        if (connectionDeviceReceiver != null) unregisterConnectionReceiver();
        if (systemActionsReceiver != null) {
            mServiceClient.getContext().unregisterReceiver(systemActionsReceiver);
            systemActionsReceiver = null;
        }
        if (updatingDeviceReceiver != null) {
            mServiceClient.getContext().unregisterReceiver(updatingDeviceReceiver);
            updatingDeviceReceiver = null;
        }
        if (switchedDeviceBondReceiver != null) {
            mServiceClient.getContext().unregisterReceiver(switchedDeviceBondReceiver);
            switchedDeviceBondReceiver = null;
        }
    }

    /**
     * One handler serves both subjects, so a change of the current place or of the set of profiles
     * using trusted places reruns checkTrustedPlace. The emitted value itself is ignored.
     */
    public void activateStateSubscription() {
        Action1 placeChangeReceiver = p -> {
            Log.d(TAG, "placeChangeReceiver");
            this.checkTrustedPlace();
        };
        mSubscriptionPlaceChanged = mTrustedPlaceDispatcher.getCurrentPlacePublishSubject().subscribe(placeChangeReceiver);
        mSubscriptionProfileChanged = mTrustedPlaceDispatcher.getUseWithProfilesPublishSubject().subscribe(placeChangeReceiver);
    }

    /**
     * When trusted places are used for the theft alarm, each device with forgetting enabled gets
     * the trusted profile while a place is current and the outdoor profile otherwise; when they
     * are not used, every device gets the outdoor profile. On leaving a place (lastPlace non-null,
     * current place null) checkForget runs. Because lastPlace is cleared right after, it runs at
     * most once per call even with several devices.
     */
    public void checkTrustedPlace() {
        if (mTrustedPlaceDispatcher.getUseWithProfiles().contains(ProfileCriterion.PROFILE.THEFT_ALARM)) {

            for (Device device : mServiceClient.getDeviceList()) {
                if (isForgettingEnable(device.getMacAddress())) {

                    ProfileCriterion trustedPlace = mTrustedPlaceDispatcher.getCurrentPlace();
                    if (trustedPlace != null) {

                        mServiceClient.trySetCurrentProfile(device.getMacAddress(), null, getTrustedProfileNumber(device.getMacAddress()));
                        lastPlace = trustedPlace;

                    } else {
                        Log.d(TAG, "checkTrustedPlace - trustedPlace == null");

                        if (lastPlace != null) checkForget();
                        mServiceClient.trySetCurrentProfile(device.getMacAddress(), null, getOutdoorProfileNumber(device.getMacAddress()));
                        lastPlace = null;
                    }
                }
            }
        } else {

            // In this branch every device is switched to outdoor, whatever its forgetting setting.
            for (Device device : mServiceClient.getDeviceList()) {
                Log.d(TAG, "We are nowhere");

                if (lastPlace != null) checkForget();

                mServiceClient.trySetCurrentProfile(device.getMacAddress(), null, getOutdoorProfileNumber(device.getMacAddress()));
                lastPlace = null;
            }
        }
    }

    public void deactivateStateSubscription() {
        if (mSubscriptionPlaceChanged != null) mSubscriptionPlaceChanged.unsubscribe();
        if (mSubscriptionProfileChanged != null) mSubscriptionProfileChanged.unsubscribe();
    }

    /**
     * A disconnect raises a link-loss alert only when no trusted place is current, the device is
     * known, forgetting is enabled for it and it is not updating. A connect is handled whatever
     * the place: it clears the device's updating and bond-switch marks and deletes its
     * notification.
     */
    private BroadcastReceiver getConnectionDeviceReceiver() {
        return new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String address = intent.getStringExtra("com.renravo.sdk.bluetooth.le.EXTRA_ADDRESS");
                HDevice device = mServiceClient.getDeviceByMac(address);

                ProfileCriterion trustedPlace = mTrustedPlaceDispatcher.getCurrentPlace();
                if (trustedPlace == null) {

                    if ("com.renravo.sdk.bluetooth.le.ACTION_DEVICE_DISCONNECTED".equals(intent.getAction())
                            && device != null
                            && isForgettingEnable(device.getMacAddress())
                            && !updatingDevices.contains(device)) {
                        sendLinkLossNotification(device);
                    }
                }

                if ("com.renravo.sdk.bluetooth.le.ACTION_DEVICE_CONNECTED".equals(intent.getAction())) {

                    if (updatingDevices.contains(device)) {
                        updatingDevices.remove(device);
                        Log.d(TAG, "updatingDevices.remove(device) mac = " + address);
                    }
                    if (switchedBondDevices.contains(address)) switchedBondDevices.remove(address);
                    if (device != null) deleteLinkLossNotification(device);
                }
            }
        };
    }

    /**
     * Skips null devices and those whose bond was switched. Otherwise it posts a notification
     * under the device id, so a later delete for the same device removes it, then plays the alert
     * and writes a log entry.
     */
    private void sendLinkLossNotification(HDevice device) {
        if (device != null && !switchedBondDevices.contains(device.getMacAddress())) {

            RenravoNotificationManager.sendNotification(
                    device.getId()
                    , mServiceClient.getContext().getString(R.string.core_link_loss)
                    , device.getName()
                    , R.drawable.ico_launcher_error
                    , true);

            MediaFactory.alertForLinkLoss(mServiceClient.getContext());

            String alarmLoss = mServiceClient.getContext().getString(R.string.core_link_loss) + " " + device.getName();
            this.log(alarmLoss);
        }
    }

    /**
     * Writes all four settings at once under the device's DB key. For example, latency 5 and
     * proximity 20 are stored as "5" and "20".
     */
    public void saveSettings(String macAddress
            , boolean isForgettingEnable
            , boolean isLinkLossEnable
            , int latency
            , int proximity) {

        HashMap<Integer, String> params = new HashMap<>();
        params.put(LINK_LOSS_FORGETTING, isForgettingEnable ? TRUE : FALSE);
        params.put(LINK_LOSS_ENABLE, isLinkLossEnable ? TRUE : FALSE);
        params.put(LINK_LOSS_LATENCY, "" + latency);
        params.put(LINK_LOSS_PROXIMITY, "" + proximity);

        ParameterLoaderDB.insertParameters(getClassForDB(macAddress), params);
    }

    /**
     * Returns true only when the stored value is exactly "true". A missing key gives false, and a
     * null stored value throws inside the try and also gives false.
     */
    private boolean getBooleanParam(String macAddress, int paramIndex) {

        HashMap<Integer, String> params = ParameterLoaderDB.readParameters(getClassForDB(macAddress));
        boolean result = false;
        if (params.containsKey(paramIndex)) {
            String value = params.get(paramIndex);

            try {
                result = value.equals(TRUE);
            } catch (Exception ignored) {
            }
        }
        return result;
    }

    /**
     * Returns def when the key is missing; otherwise CUtils.safeParseInt decides, with def as its
     * fallback. For proximity with nothing saved, this yields 10.
     */
    private int getIntParam(String macAddress, int paramIndex, int def) {

        HashMap<Integer, String> params = ParameterLoaderDB.readParameters(getClassForDB(macAddress));

        if (params.containsKey(paramIndex)) {
            String value = params.get(paramIndex);

            try {
                def = CUtils.safeParseInt(value, def);
            } catch (Exception ignored) {
            }
        }
        return def;
    }

    public boolean isForgettingEnable(String macAddress) {
        return getBooleanParam(macAddress, LINK_LOSS_FORGETTING);
    }

    public int getProximity(String macAddress) {
        return getIntParam(macAddress, LINK_LOSS_PROXIMITY, DEFAULT_PROXIMITY);
    }

    /**
     * Key shared by saveSettings, the two readers and removeParameters: "LinkLossProcessorModern_"
     * followed by the MAC. It is built from the simple class name, so renaming the class changes
     * the key that stored settings are looked up by.
     */
    private static String getClassForDB(String macAddress) {
        return LinkLossProcessorModern.class.getSimpleName() + "_" + macAddress;
    }

    /**
     * Static, so a device's settings can be dropped without an instance. It removes every
     * parameter stored under that device's key.
     */
    public static void removeParameters(Device device) {
        String className = getClassForDB(device.getMacAddress());
        ParameterLoaderDB.removeParameters(className);
    }

    // Profile numbering depends on the device firmware version
    public int getOutdoorProfileNumber(String mac) {
        HDevice device = mServiceClient.getDeviceByMac(mac);
        int result;

        // Returns 0 when CUtils.isBiggerThenDeviceFWVersion(device, "1.2.45") is true and 1
        // otherwise. getTrustedProfileNumber returns the opposite, so the two numbers always
        // differ for a device.
        if (CUtils.isBiggerThenDeviceFWVersion(device, "1.2.45")) result = 0;
        else result = 1;

        return result;
    }


    /**
     * Mirror of getOutdoorProfileNumber with the same firmware test: returns 1 when it is true and
     * 0 otherwise.
     */
    public int getTrustedProfileNumber(String mac) {
        HDevice device = mServiceClient.getDeviceByMac(mac);
        int result;

        if (CUtils.isBiggerThenDeviceFWVersion(device, "1.2.45")) result = 1;
        else result = 0;

        return result;
    }

    /**
     * One receiver instance takes both connection actions. It is stored so that
     * unregisterConnectionReceiver and the null checks in disable and the Bluetooth state receiver
     * can find it.
     */
    private void registerConnectionReceiver() {
        connectionDeviceReceiver = getConnectionDeviceReceiver();
        IntentFilter intentFilter = new IntentFilter("com.renravo.sdk.bluetooth.le.ACTION_DEVICE_DISCONNECTED");
        intentFilter.addAction("com.renravo.sdk.bluetooth.le.ACTION_DEVICE_CONNECTED");
        mServiceClient.getContext().registerReceiver(connectionDeviceReceiver, intentFilter);
    }

    /**
     * Clearing the field is what lets the Bluetooth state receiver register a new one on STATE_ON.
     */
    private void unregisterConnectionReceiver() {
        mServiceClient.getContext().unregisterReceiver(connectionDeviceReceiver);
        connectionDeviceReceiver = null;
    }

    /**
     * Each entry is stamped with the current time and tagged with the link-loss source; the third
     * argument is always null here.
     */
    private void log(String message) {
        RenravoNotificationManager.saveToLog(
                System.currentTimeMillis()
                , message, null
                , LogData.SOURCE.LINK_LOSS
        );
    }

    {
        // START posts the link-loss alert and STOP removes it, both for the device looked up from
        // the address extra. Unlike the disconnect path, START ignores the trusted place and the
        // forgetting setting.
        linkLossAlarmReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String address = intent.getStringExtra("com.renravo.sdk.bluetooth.le.EXTRA_ADDRESS");
                HDevice device = mServiceClient.getDeviceByMac(address);

                if ("com.renravo.sdk.ACTION_LINK_LOSS_ALARM_START".equals(intent.getAction())) {

                    sendLinkLossNotification(device);
                    Log.d(TAG, "linkLossAlarmReceiver - ACTION_LINK_LOSS_ALARM_START "
                            + (device != null ? device.getName() : address));
                }
                if ("com.renravo.sdk.ACTION_LINK_LOSS_ALARM_STOP".equals(intent.getAction())) {

                    deleteLinkLossNotification(device);
                    Log.d(TAG, "linkLossAlarmReceiver - ACTION_LINK_LOSS_ALARM_STOP "
                            + (device != null ? device.getName() : address));
                }
            }
        };

        // Keeps the connection receiver in step with the Bluetooth adapter: it is registered on
        // STATE_ON and removed on STATE_OFF, and other states are ignored. The null checks prevent
        // a double registration or a double removal.
        systemActionsReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                if (action.equals(BluetoothAdapter.ACTION_STATE_CHANGED)) {
                    switch (intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR)) {
                        case BluetoothAdapter.STATE_ON:
                            if (connectionDeviceReceiver == null) registerConnectionReceiver();
                            break;
                        case BluetoothAdapter.STATE_OFF:
                            if (connectionDeviceReceiver != null) unregisterConnectionReceiver();
                            break;
                    }
                } else if (action.equals(Intent.ACTION_REBOOT) || action.equals(Intent.ACTION_SHUTDOWN)) {
                    // Removal on reboot or shutdown is unconditional. The IllegalArgumentException
                    // that unregisterReceiver throws for a receiver that is not registered is
                    // logged instead of escaping.
                    try {
                        unregisterConnectionReceiver();
                    } catch (IllegalArgumentException e) {
                        Log.d(TAG, e.getMessage());
                    }
                }
            }
        };

        // Each update broadcast appends the looked-up device, which is null for an unknown MAC.
        // The entry holds back the next disconnect alert until the device connects.
        updatingDeviceReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {

                String mac = intent.getStringExtra("com.renravo.sdk.bluetooth.le.EXTRA_ADDRESS");
                Log.d(TAG, "updatingDeviceReceiver mac = " + mac);
                HDevice device = mServiceClient.getDeviceByMac(mac);
                updatingDevices.add(device);
            }
        };

        // Stores the raw address string, not a device, so the list is matched by MAC in
        // checkForget, in sendLinkLossNotification and on connect.
        switchedDeviceBondReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String address = intent.getStringExtra("com.renravo.sdk.bluetooth.le.EXTRA_ADDRESS");
                switchedBondDevices.add(address);
            }
        };
    }
}
