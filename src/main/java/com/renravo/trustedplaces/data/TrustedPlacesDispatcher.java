/*
 * Tracks which trusted places and trusted Bluetooth devices apply right now. It listens to device
 * broadcasts, Wi-Fi connectivity changes, GPS provider changes and location updates. Every
 * receiver leads into checkTrustedPlaces, which asks each stored ProfileCriterion to test itself
 * against the Wi-Fi and location state cached here (criteria call back into this class's getters),
 * keeps the list of matching devices and picks at most one current place. Changes go out on three
 * PublishSubjects: the current place (null on leaving), the current devices, and the profiles
 * chosen for use in trusted places. Trusted items are stored through ProfileCriterionDBFactory and
 * mirrored in mTrustedItems, while the chosen profiles are stored as JSON in shared preferences.
 */
package com.renravo.trustedplaces.data;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.util.Log;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.gson.Gson;
import com.renravo.RenravoApp;
import com.renravo.core.ConstantsCore;
import com.renravo.core.RenravoNotificationManager;
import com.renravo.core.RenravoSharedPreferences;
import com.renravo.core.ServiceMainAccessor;
import com.renravo.core.db.ProfileCriterionDBFactory;
import com.renravo.core.factories.LogData;
import com.renravo.core.location.LocationHelper;
import com.renravo.sdk.HDevice;
import com.renravo.utils.CUtils;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

import rx.subjects.PublishSubject;

@Singleton
public class TrustedPlacesDispatcher {
    private static final String TAG = "Trusted_places";
    private ServiceMainAccessor mServiceClient;
    private HDeviceReceiver mDeviceReceiver;
    private WiFiReceiver mWifiReceiver;
    private LocationReceiver mLocationReceiver;
    private LocationManager mLocationManager;
    //list of paired active devices that trusted
    private List<DeviceCriterion> mCurrentDevices;
    /**
     * In-memory mirror of the stored rows. New devices are inserted at index 0 and new places are
     * appended, and checkTrustedPlaces scans in list order, so the first place that matches wins.
     */
    private List<ProfileCriterion> mTrustedItems;
    /**
     * At most one place is current, and null means outside every trusted place; only
     * notifyPlaceChanged assigns it.
     */
    private ProfileCriterion mCurrentPlace = null;
    /**
     * Loaded from and saved under the TRUSTED_PLACE_PROFILES preference.
     */
    private List<ProfileCriterion.PROFILE> mUseWithProfiles;
    /**
     * Unquoted SSID of the active Wi-Fi connection; set to "" on disconnect or when Wi-Fi is
     * turned off, and null until the first Wi-Fi broadcast.
     */
    private String mConnectedWifiSSID;
    private String mConnectedWifiBSSID;
    /**
     * Copy of the latest location fix; turning GPS off does not clear it.
     */
    private Location mCurrentLocation;
    private boolean mReceiversWorks;
    /**
     * A PublishSubject only reaches observers subscribed at the moment of emission, so a late
     * subscriber should read the matching getter for the present value.
     */
    private PublishSubject<ProfileCriterion> mCurrentPlacePublishSubject;
    private PublishSubject<List<DeviceCriterion>> mCurrentDevicesPublishSubject;
    private PublishSubject<List<ProfileCriterion.PROFILE>> mUseWithProfilesPublishSubject;
    private RenravoSharedPreferences mPreferences;

    @Inject
    public TrustedPlacesDispatcher(ServiceMainAccessor serviceClient, RenravoSharedPreferences preferences) {
        mServiceClient = serviceClient;
        mPreferences = preferences;

        // Receivers, the device list, the subjects and the LocationManager must exist before
        // initDispatcher, because loadProfiles emits on a subject and enableReceivers registers
        // the receivers.
        mDeviceReceiver = new HDeviceReceiver();
        mWifiReceiver = new WiFiReceiver();
        mLocationReceiver = new LocationReceiver();

        mCurrentDevices = new ArrayList<>();
        mCurrentPlacePublishSubject = PublishSubject.create();
        mCurrentDevicesPublishSubject = PublishSubject.create();
        mUseWithProfilesPublishSubject = PublishSubject.create();

        mLocationManager = (LocationManager)mServiceClient.getContext().getSystemService(Context.LOCATION_SERVICE);

        initDispatcher();
    }

    public static final String GPS_STATE_CHANGED = "android.location.PROVIDERS_CHANGED";

    public void initDispatcher() {
        // reloadTrustedPlaces runs before enableReceivers so mTrustedItems is set before any
        // broadcast can reach checkTrustedPlaces, which iterates it.
        reloadTrustedPlaces();
        loadProfiles();
        enableReceivers();
    }

    public boolean isEnabled() {
        return this.mReceiversWorks;
    }

    /**
     * Decides whether location tracking runs: true as soon as one stored item is a
     * LocationDotCriterion.
     */
    private boolean hasLocationTrustedPlace(){
        for (ProfileCriterion criterion : mTrustedItems) {
            if (criterion instanceof LocationDotCriterion)
                return true;
        }
        return false;
    }


    private void enableReceivers() {
        IntentFilter deviceFilter = new IntentFilter();
        deviceFilter.addAction("com.renravo.sdk.bluetooth.le.ACTION_DEVICE_CONNECTED");
        deviceFilter.addAction("com.renravo.sdk.bluetooth.le.ACTION_RSSI_CHANGE_DEVICE");
        deviceFilter.addAction("com.renravo.sdk.bluetooth.le.ACTION_DEVICE_DISCONNECTED");

        IntentFilter filter = new IntentFilter();
        filter.addAction("android.net.wifi.WIFI_STATE_CHANGED");
        filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        // The device and location receivers accept broadcasts only from senders holding the
        // internal permission; the Wi-Fi receiver takes system broadcasts without one. With a null
        // handler each onReceive runs on the main thread, so checks started by different receivers
        // never overlap.
        mServiceClient.getContext().registerReceiver(mDeviceReceiver, deviceFilter, ConstantsCore.INTERNAL_BROADCAST_PERMISSION, null);
        mServiceClient.getContext().registerReceiver(mWifiReceiver, filter);
        IntentFilter gpsFilter = new IntentFilter(GPS_STATE_CHANGED);
        gpsFilter.addAction("com.renravo.action.data.script.LocationProcessor.ACTION_LOCATION_CHANGED");
        mServiceClient.getContext().registerReceiver(mLocationReceiver, gpsFilter, ConstantsCore.INTERNAL_BROADCAST_PERMISSION, null);
        mReceiversWorks = true;
    }

    private void disableReceivers() {
        // unregisterReceiver throws IllegalArgumentException for a receiver that is not
        // registered, so this must only follow enableReceivers.
        mServiceClient.getContext().unregisterReceiver(mDeviceReceiver);
        mServiceClient.getContext().unregisterReceiver(mWifiReceiver);
        mServiceClient.getContext().unregisterReceiver(mLocationReceiver);
        mReceiversWorks = false;

    }

    /**
     * Comes straight from the service client, not from the trusted items.
     */
    public List<HDevice> getActiveDevices() {
        return mServiceClient.getHDeviceList();
    }

    public Location getCurrentLocation() {
        return mCurrentLocation;
    }

    public ProfileCriterion getCurrentPlace() {
        return mCurrentPlace;
    }

    /**
     * Returns the live list, the same instance that is emitted on the devices subject.
     */
    public List<DeviceCriterion> getCurrentDevices() {
        return mCurrentDevices;
    }

    public PublishSubject<ProfileCriterion> getCurrentPlacePublishSubject() {
        return mCurrentPlacePublishSubject;
    }

    public PublishSubject<List<DeviceCriterion>> getCurrentDevicesPublishSubject() {
        return mCurrentDevicesPublishSubject;
    }

    public PublishSubject<List<ProfileCriterion.PROFILE>> getUseWithProfilesPublishSubject() {
        return mUseWithProfilesPublishSubject;
    }

    /**
     * @param includeLocation whether location based criteria are checked too
     */
    private void checkTrustedPlaces(boolean includeLocation) {
        // Device criteria update mCurrentDevices independently of places. The first non-device
        // criterion that holds becomes the current place and ends the scan, so device criteria
        // after it keep their last state. When includeLocation is false, location places are
        // skipped entirely.
        Log.d(TAG, "check location - " + includeLocation + " NOW: " + (mCurrentPlace != null ? mCurrentPlace.getName() : " null"));
        for (ProfileCriterion criterion : mTrustedItems) {
            if (!includeLocation && criterion instanceof LocationDotCriterion) continue;

            if (criterion instanceof DeviceCriterion) {
                if (criterion.isCheck(this)) {
                    if (!mCurrentDevices.contains(criterion)) {
                        mCurrentDevices.add((DeviceCriterion) criterion);
                        // The same list instance is emitted every time, so observers also see
                        // later changes to it.
                        mCurrentDevicesPublishSubject.onNext(mCurrentDevices);
                    }
                } else {
                    if (mCurrentDevices.remove(criterion))
                        mCurrentDevicesPublishSubject.onNext(mCurrentDevices);
                }
                Log.d(TAG, mCurrentDevices.toString());
            } else {
                if (criterion.isCheck(this)) {
                    // A match that is already the current place emits nothing.
                    if (!criterion.equals(mCurrentPlace)) {
                        notifyPlaceChanged(criterion);
                    }
                    return;
                }
            }

        }
        // A location place is left only when the location was checked.
        if ((includeLocation || !(mCurrentPlace instanceof LocationDotCriterion)) && mTrustedItems.contains(mCurrentPlace) || !mTrustedItems.contains(mCurrentPlace)) {
            // Reached only when no place matched. The current place is cleared if it has left
            // mTrustedItems, or if it is still listed and either location was checked or it is not
            // a location place. Example: a GPS place is current and a device broadcast checks with
            // includeLocation false; nothing matches, the place stays listed and is a location
            // place, so it is kept. If the current place is already null, the call changes
            // nothing.
            Log.d(TAG, mCurrentPlace != null ? mCurrentPlace.getName() : " null -> null");
            notifyPlaceChanged(null);
        }
    }

    private void reloadTrustedPlaces() {
        // Replaces the list with a fresh copy from the database; the current place and devices are
        // not re-checked here.
        mTrustedItems = ProfileCriterionDBFactory.getList();

        if (hasLocationTrustedPlace()){
            mServiceClient.startLocationTrack();
        }else{
            mServiceClient.stopLocationTrack();
        }
    }

    private void notifyPlaceChanged(ProfileCriterion newPlace) {
        // Compared by reference, so an equal but different instance still counts as a change. Each
        // change is written to the notification log and then emitted. Null is emitted on leaving
        // every place so observers stop using any place's profiles.
        if (newPlace != mCurrentPlace) {
            mCurrentPlace = newPlace;
            if (mCurrentPlace == null) { //Emit empty object to notify - not to use any profile
                Log.d(TAG, "< < LEAVES FROM ANY TRUSTED ZONE > >");
                String msg = "Leaved from trusted place";
                RenravoNotificationManager.saveToLog(System.currentTimeMillis(), msg, null, LogData.SOURCE.TRUSTED_PLACE);
            } else {
                String msg = "Place changed to " + mCurrentPlace.getName();
                RenravoNotificationManager.saveToLog(System.currentTimeMillis(), msg, null, LogData.SOURCE.TRUSTED_PLACE);
                Log.d(TAG, "< < PLACE CHANGED > >");
            }
            mCurrentPlacePublishSubject.onNext(mCurrentPlace);
        }
    }

    /**
     * Compares the argument with each device's MAC address and returns null when none matches.
     */
    public DeviceCriterion getDeviceCriterion(String serialNumber) {
        for (ProfileCriterion criterion : mTrustedItems) {
            if (criterion instanceof DeviceCriterion) {
                if (((DeviceCriterion) criterion).getMacAddress().equals(serialNumber))
                    return (DeviceCriterion) criterion;
            }
        }
        return null;
    }

    public List<ProfileCriterion> getTrustedItems() {
        return mTrustedItems;
    }

    public String getConnectedWifiSSID() {
        return mConnectedWifiSSID;
    }

    public String getConnectedWifiMac() {
        return mConnectedWifiBSSID;
    }

    //Trusted places
    public DeviceCriterion addTrustedDevice(DeviceCriterion newDevice) {
        // A device whose MAC is already trusted is merged: its profiles are added to the existing
        // entry, which is saved and returned instead of the new object. Neither path re-runs
        // checkTrustedPlaces, so a new device becomes current only on the next broadcast.
        for (ProfileCriterion existingItem : mTrustedItems) {
            if (existingItem instanceof DeviceCriterion && newDevice.getMacAddress().equals(((DeviceCriterion) existingItem).getMacAddress())) {
                existingItem.addProfiles(newDevice.getProfiles());
                updateTrustedItem(existingItem);
                return (DeviceCriterion) existingItem;
            }
        }
        // The id returned by the database insert is narrowed to int.
        newDevice.setId((int) ProfileCriterionDBFactory.insert(newDevice));
        mTrustedItems.add(0, newDevice); //Put new device on the first place
        return newDevice;
    }

    public void removeTrustedItem(ProfileCriterion item) {
        ProfileCriterionDBFactory.removeProfileCriterion(item);
        // Removed from the database first, then from memory. The full check afterwards drops the
        // item as current place if it was one, because it is no longer in mTrustedItems.
        mTrustedItems.remove(item);
        if (item instanceof DeviceCriterion) {
            //a removed device is no longer a current device
            mCurrentDevices.remove(item);
        }
        checkTrustedPlaces(true);
    }

    public void updateTrustedItem(ProfileCriterion newItem) {
        // The row is written even when the item is not in mTrustedItems. indexOf uses equals, so
        // the matching entry is swapped for newItem.
        ProfileCriterionDBFactory.update(newItem);

        if (mTrustedItems.indexOf(newItem) >= 0) { //If contains
            mTrustedItems.set(mTrustedItems.indexOf(newItem), newItem);
        }
    }

    public ProfileCriterion addTrustedPlace(ProfileCriterion newItem) {
        // Names are compared across all trusted items, devices included. A name already present
        // merges the profiles and returns the existing item, with no check and no analytics event.
        for (ProfileCriterion existingItem : mTrustedItems) {
            if (newItem.getName().equals(existingItem.getName())) {
                existingItem.addProfiles(newItem.getProfiles());
                updateTrustedItem(existingItem);
                return existingItem;
            }
        }
        newItem.setId((int) ProfileCriterionDBFactory.insert(newItem));
        mTrustedItems.add(newItem);
        if (newItem instanceof LocationDotCriterion) {
            mServiceClient.startLocationTrack();
        }
        // The check runs right away, so the new place can become current immediately.
        checkTrustedPlaces(true);
        // Records an analytics event only for a newly inserted place.
        Tracker tracker = RenravoApp.getInstance().getAndInitDefaultTracker();
        tracker.send(new HitBuilders.EventBuilder()
                .setCategory("Trusted places")
                .setAction("Manage Trusted Places (Add place) TG")
                .build());
        return newItem;
    }

    public List<ProfileCriterion.PROFILE> getUseWithProfiles() {
        return mUseWithProfiles;
    }

    public void addProfileToUse(ProfileCriterion.PROFILE profile) {
        // Duplicates are ignored, but the list is saved and emitted on every call.
        if (!mUseWithProfiles.contains(profile)) mUseWithProfiles.add(profile);
        saveProfiles();
        mUseWithProfilesPublishSubject.onNext(mUseWithProfiles);
        Log.d(TAG, mUseWithProfiles.toString());
    }

    public void removeProfileToUse(ProfileCriterion.PROFILE profile) {
        mUseWithProfiles.remove(profile);
        saveProfiles();
        mUseWithProfilesPublishSubject.onNext(mUseWithProfiles);
        Log.d(TAG, mUseWithProfiles.toString());
    }

    private void saveProfiles() {
        // Gson writes the enum values by name, which loadProfiles reads back.
        mPreferences.setStringPreference("TRUSTED_PLACE_PROFILES",
                (new Gson()).toJson(mUseWithProfiles));
    }

    private void loadProfiles() {
        mUseWithProfiles = new ArrayList<>();
        // Parsed as a raw List, so the entries are strings. PROFILE.valueOf throws
        // IllegalArgumentException for a stored name that is not in the enum. A missing preference
        // parses to null and leaves the list empty.
        List<String> namesList = (new Gson()).fromJson(mPreferences.getStringPreference("TRUSTED_PLACE_PROFILES"), List.class);
        if (namesList != null)
            for (String profName : namesList) {
                mUseWithProfiles.add(ProfileCriterion.PROFILE.valueOf(profName));
            }
        // Runs during construction, before any observer can subscribe.
        mUseWithProfilesPublishSubject.onNext(mUseWithProfiles);
        Log.d(TAG, "Profiles list loaded: " + mUseWithProfiles.toString());
    }

    private class HDeviceReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Every device action triggers a check without location, so device events neither
            // enter nor leave location places.
            Log.d(TAG, "__Device state changed");
            checkTrustedPlaces(false);
        }
    }

    private class WiFiReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Without location permission the broadcast is ignored and the cached SSID and BSSID
            // stay as they were.
            if (!CUtils.checkLocationPermission(context)) return;
            if (intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
                // Only an active network of Wi-Fi type that is connected counts. Anything else,
                // such as mobile data or no network, clears the cached SSID and BSSID.
                ConnectivityManager connManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo mWifi = connManager.getActiveNetworkInfo();
                if (mWifi != null &&
                        mWifi.getType() == ConnectivityManager.TYPE_WIFI &&
                        mWifi.isConnected()) {
                    WifiManager mainWifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
                    WifiInfo wifiInfo = mainWifi.getConnectionInfo();
                    mConnectedWifiSSID = wifiInfo.getSSID();
                    // Android reports a UTF-8 SSID wrapped in quotes, so they are stripped:
                    // "\"Home\"" becomes Home. The length check stops a lone quote character,
                    // which both starts and ends with a quote, from reaching substring(1, 0).
                    if (mConnectedWifiSSID.length() > 1 && mConnectedWifiSSID.startsWith("\"") && mConnectedWifiSSID.endsWith("\""))
                        mConnectedWifiSSID = mConnectedWifiSSID.substring(1, mConnectedWifiSSID.length() - 1);
                    mConnectedWifiBSSID = wifiInfo.getBSSID();
                    Log.d(TAG, " -- Wifi Connected ---  SSID " + mConnectedWifiSSID);

                } else {
                    mConnectedWifiSSID = "";
                    mConnectedWifiBSSID = "";
                    Log.d(TAG, " ----- Wifi  Disconnected ----- ");
                }
            } else if (intent.getAction().equalsIgnoreCase(WifiManager.WIFI_STATE_CHANGED_ACTION)) {
                // Only WIFI_STATE_DISABLED clears the cache; enabling and other states wait for
                // the connectivity broadcast.
                int wifiState = intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE, WifiManager.WIFI_STATE_UNKNOWN);
                if (wifiState == WifiManager.WIFI_STATE_DISABLED) {
                    mConnectedWifiSSID = "";
                    mConnectedWifiBSSID = "";
                    Log.d(TAG, " ----- Wifi  Disconnected ----- ");

                }
            }
            // Runs after either action.
            checkTrustedPlaces(true);
        }
    }

    private class LocationReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // The fix arrives in the EXTRA_LOCATION extra, and a copy is kept so later changes to
            // the sender's object do not affect it.
            if (intent.getAction().equalsIgnoreCase("com.renravo.action.data.script.LocationProcessor.ACTION_LOCATION_CHANGED")) {
                Log.d("Truste_loc_fix", "ACTION_LOCATION_CHANGED!!!");
                Bundle b = intent.getExtras();
                Location loc = (Location)b.get("EXTRA_LOCATION");
                if (loc != null) {
                    mCurrentLocation = new Location(loc);
                    Log.d(TAG, "__Location state changed");
                    checkTrustedPlaces(true);
                }

            } else if (intent.getAction().equals(GPS_STATE_CHANGED)) {
                // Turning GPS off leaves a current location place at once, then re-checks without
                // location so a Wi-Fi or other place can take over.
                if (!mLocationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                    Log.d(TAG, "GPS state OFF");
                    if (mCurrentPlace instanceof LocationDotCriterion) notifyPlaceChanged(null);
                    checkTrustedPlaces(false);

                } else {
                    Log.d(TAG, "GPS state ON");
                    // Turning GPS on refreshes the cached location from LocationHelper before a
                    // full check.
                    mCurrentLocation = LocationHelper.getCurrentLocation(mServiceClient.getContext());
                    checkTrustedPlaces(true);
                }
            }
        }
    }
}
