/*
 * Holds the theft-alarm state for one device at a time and turns screen actions into link-loss
 * settings, device commands, trusted-place profile changes and analytics events. The activity must
 * call takeRouter and setDeviceMacAddress first, because most methods read deviceMacAddress and
 * several call getRouter(). Settings go two ways: saveLinkLoss stores them through
 * LinkLossProcessorModern, and saveLinkLossSettings packs them into a TheftAlarmModel that
 * SaveTheftAlarmToDeviceInteractor sends asynchronously, with the result going to the view
 * callbacks. As a singleton, the address, proximity and latency fields persist between screens.
 */
package com.renravo.theftalarm.presentation;

import android.util.Log;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.renravo.RenravoApp;
import com.renravo.core.RenravoPreferences;
import com.renravo.core.ServiceMainAccessor;
import com.renravo.core.device.RssiCalculator;
import com.renravo.sdk.HDevice;
import com.renravo.theftalarm.data.TheftAlarmModel;
import com.renravo.theftalarm.domain.LinkLossProcessorModern;
import com.renravo.theftalarm.domain.SaveTheftAlarmToDeviceInteractor;
import com.renravo.trustedplaces.data.ProfileCriterion;
import com.renravo.trustedplaces.data.TrustedPlacesDispatcher;
import com.renravo.utils.CUtils;

import javax.inject.Inject;
import javax.inject.Singleton;

import viper.ViperPresenter;

@Singleton
public class TheftAlarmPresenter extends ViperPresenter<TheftAlarmViewCallbacks, TheftAlarmRouter> {

    private static final String TAG = "THEFT_ALARM";

    private final ServiceMainAccessor mServiceClient;
    private final RenravoPreferences mPreferences;
    private final SaveTheftAlarmToDeviceInteractor mSaveTheftAlarmToDeviceInteractor;
    private LinkLossProcessorModern mLinkLossProcessor;
    private TrustedPlacesDispatcher mTrustedPlaceDispatcher;

    private String deviceMacAddress;
    private int proximity;
    /**
     * No method here reassigns latency, so getLatency returns 2.
     */
    private final int DEF_LATENCY = 2;

    private int latency;

    @Inject
    TheftAlarmPresenter(ServiceMainAccessor serviceClient, RenravoPreferences preferences,
                        SaveTheftAlarmToDeviceInteractor saveTheftAlarmToDeviceInteractor,
                        LinkLossProcessorModern linkLossProcessorModern,
                        TrustedPlacesDispatcher trustedPlacesDispatcher

    ) {
        this.mServiceClient = serviceClient;
        this.mPreferences = preferences;
        this.mSaveTheftAlarmToDeviceInteractor = saveTheftAlarmToDeviceInteractor;
        this.latency = DEF_LATENCY;
        this.mLinkLossProcessor = linkLossProcessorModern;
        this.mTrustedPlaceDispatcher = trustedPlacesDispatcher;
    }

    /**
     * Synchronized on the presenter, so two calls never run at once. Settings are stored only when
     * the service knows a device with this address; otherwise the call is silently dropped. It
     * passes the proximity field, not getCurrentProximity.
     */
    private synchronized void saveLinkLoss(boolean isTheftAlarm, boolean isDeviceSoundLinkLoss) {
        HDevice hDevice = mServiceClient.getDeviceByMac(deviceMacAddress);
        if (hDevice != null) {
            mLinkLossProcessor.saveSettings(deviceMacAddress, isTheftAlarm, isDeviceSoundLinkLoss, latency, proximity);
        }
    }

    private void saveTheftAlarmSettingsToDevice(TheftAlarmModel theftAlarmModel) {
        mSaveTheftAlarmToDeviceInteractor.execute(
                result -> {
                    // The view may be detached by the time the interactor answers, so both
                    // callbacks check for null and drop the result in that case.
                    if (getView() != null) {
                        getView().onTheftAlarCommandCompleted(theftAlarmModel);
                    }
                },
                error -> {
                    if (getView() != null) {
                        getView().onError(error);
                    }
                },
                theftAlarmModel);
    }

    void setProximity(int proximity) {
        this.proximity = proximity;
    }

    void saveLinkLossSettings(int profileNumber, boolean isLinkLossEnabled, boolean isDeviceSoundLinkLoss, int latency, int proximityInProc) {
        TheftAlarmModel theftAlarmModel = new TheftAlarmModel();
        theftAlarmModel.setMacAddress(deviceMacAddress);
        theftAlarmModel.setProfileNumber(profileNumber);
        theftAlarmModel.setIsTheftAlarmEnabled(isLinkLossEnabled);
        theftAlarmModel.setIsDeviceSound(isDeviceSoundLinkLoss);
        theftAlarmModel.setLatency(latency);
        // The caller's percentage is converted to dB before it goes into the model.
        theftAlarmModel.setProximityInDb(RssiCalculator.rssiPercentToDb(proximityInProc));
        saveTheftAlarmSettingsToDevice(theftAlarmModel);
        // The log reads the current processor and preference state, not the arguments, so it can
        // differ from what was just sent.
        Log.d(TAG, "saveLinkLossToDevice started: "
                + "proximity = " + getCurrentProximity() + "; "
                + "IsTheftAlarmEnabled = " + isForgettingEnabled(deviceMacAddress) + "; "
                + "isDeviceSoundLinkLoss = " + isDeviceSoundLinkLoss + "; "
                + "deviceMacAddress = " + deviceMacAddress);
    }

    void setTheftAlarmInTrustedPlaces(boolean isTheftAlarmOffInTrustedPlaces) {

        if (isTheftAlarmOffInTrustedPlaces) {
            mTrustedPlaceDispatcher.addProfileToUse(ProfileCriterion.PROFILE.THEFT_ALARM);
        } else {
            mTrustedPlaceDispatcher.removeProfileToUse(ProfileCriterion.PROFILE.THEFT_ALARM);
        }
        RenravoApp app = RenravoApp.getInstance();
        Tracker mTracker = app.getAndInitDefaultTracker();
        mTracker.send(new HitBuilders.EventBuilder()
                .setCategory("Theft alarm")
                .setAction(isTheftAlarmOffInTrustedPlaces? "Turn off in trusted places (enable)" : "Turn off in trusted places (disable)")
                .build());

    }

    void setUseSoundForTheftAlarm(boolean useSound, String mac) {
        mPreferences.setUseSoundHDeviceTheftAlarm(useSound, mac);
    }

    boolean isTheftAlarmInTrustedPlaces() {
        // True when THEFT_ALARM is among the dispatcher's profiles, the set that
        // setTheftAlarmInTrustedPlaces adds to or removes from.
        return mTrustedPlaceDispatcher.getUseWithProfiles().contains(ProfileCriterion.PROFILE.THEFT_ALARM);
    }

    boolean isForgettingEnabled(String mac) {
        return mLinkLossProcessor.isForgettingEnable(mac);
    }

    void navigateToChooseRingtone() {
        getRouter().toChooseRingtoneActivity();
    }

    /**
     * Example: isHome true sets proximity to 40 and false sets it to 10. saveLinkLoss stores that
     * field value, while saveLinkLossSettings sends getCurrentProximity, which is read back from
     * the processor. The same forgetting flag is passed for both theft alarm and device sound.
     */
    void setOutdoorMode(boolean isHome) {
        if (isHome) {
            proximity = 40;
        } else {
            proximity = 10;
        }
        saveLinkLoss(isForgettingEnabled(deviceMacAddress), isForgettingEnabled(deviceMacAddress));
        saveLinkLossSettings(mLinkLossProcessor.getOutdoorProfileNumber(deviceMacAddress), isForgettingEnabled(deviceMacAddress), getIsUseSoundHDeviceTheftAlarm(), getLatency(), getCurrentProximity());
    }

    void activateTheftAlarm() {

        // Theft alarm and device sound are both stored as on, but the outdoor profile is sent with
        // device sound off.
        saveLinkLoss(true, true);
        saveLinkLossSettings(mLinkLossProcessor.getOutdoorProfileNumber(deviceMacAddress), true, false, getLatency(), getCurrentProximity());
        // Only when CUtils.isBiggerThenDeviceFWVersion holds for this device and the given version
        // string is a second command sent, for the trusted profile, with the alarm off and latency
        // and proximity 0.
        if (CUtils.isBiggerThenDeviceFWVersion(mServiceClient.getDeviceByMac(deviceMacAddress), "1.2.45")) {
            saveLinkLossSettings(mLinkLossProcessor.getTrustedProfileNumber(deviceMacAddress), false, false, 0, 0);
        }
        mLinkLossProcessor.checkTrustedPlace();
        mLinkLossProcessor.activateStateSubscription();
        RenravoApp app = RenravoApp.getInstance();
        Tracker mTracker = app.getAndInitDefaultTracker();
        mTracker.send(new HitBuilders.EventBuilder()
                .setCategory("Theft alarm")
                .setAction("Thief Alarm (Activate)")
                .build());
    }

    void deactivateTheftAlarm() {
        setUseSoundForTheftAlarm(false, deviceMacAddress);
        saveLinkLoss(false, false);
        // The router switches the screen to the hint view before the code decides whether the
        // state subscription stays active.
        getRouter().deactivateTheftAlarm();
        // keep the state subscription while another active device still uses theft alarm
        for (HDevice hDevice : mTrustedPlaceDispatcher.getActiveDevices()) {
            if (mLinkLossProcessor.isForgettingEnable(hDevice.getMacAddress())) {
                return;
            }
        }
        mServiceClient.trySetCurrentProfile(deviceMacAddress, null, mLinkLossProcessor.getTrustedProfileNumber(deviceMacAddress));
        mLinkLossProcessor.deactivateStateSubscription();
        RenravoApp app = RenravoApp.getInstance();
        Tracker mTracker = app.getAndInitDefaultTracker();
        mTracker.send(new HitBuilders.EventBuilder()
                .setCategory("Theft alarm")
                .setAction("Theft Alarm (Deactivate)")
                .build());
    }

    int getCurrentProximity(){
        int proximity = mLinkLossProcessor.getProximity(getDeviceMacAddress());
        // A value of 100 is reported as 10 and any other value passes through, so callers never
        // see 100.
        if (proximity == 100){
            proximity = 10;
        }
        return proximity;
    }

    int getLatency() {
        return latency;
    }

    public String getDeviceMacAddress() {
        return deviceMacAddress;
    }

    public boolean getIsUseSoundHDeviceTheftAlarm(){
        return mPreferences.getIsUseSoundHDeviceTheftAlarm(deviceMacAddress);
    }

    public LinkLossProcessorModern getLinkLossProcessor() {
        return mLinkLossProcessor;
    }

    public void setDeviceMacAddress(String deviceMacAddress) {
        this.deviceMacAddress = deviceMacAddress;
    }
}
