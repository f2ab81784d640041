/*
 * Holds touch guard state for one trusted device and connects the screen to the guard, the
 * trusted-places store and preferences. Camera and frequency start from defaults, or from the
 * guard's saved values when it is already enabled, and each setter pushes its change straight into
 * the guard. loadTrustedDevice must run before setHighSensitivity, enableTouchGuard or
 * disableTouchGuard, which all use the loaded device. The last two also navigate, so a router must
 * be attached first.
 */
package com.renravo.touchguard.presentation;

import android.util.Log;

import com.renravo.R;
import com.renravo.core.RenravoPreferences;
import com.renravo.core.ServiceMainAccessor;
import com.renravo.touchguard.domain.ModernTouchGuard;
import com.renravo.trustedplaces.data.DeviceCriterion;
import com.renravo.trustedplaces.data.ProfileCriterion.PROFILE;
import com.renravo.trustedplaces.data.TrustedPlacesDispatcher;
import com.renravo.trustedplaces.presentation.TrustedPlacePresenter;
import com.renravo.utils.Utils;

import javax.inject.Inject;
import javax.inject.Singleton;

import viper.ViperPresenter;

@Singleton
class TouchGuardPresenter extends ViperPresenter<TouchGuardViewCallbacks, TouchGuardRouter> {

    private static final String TAG = "touch_guard";
    /**
     * With no enabled guard, the defaults are the front camera and a shot every 3000 ms.
     */
    private static final CAMERA_SETTINGS DEFAULT_CAMERA_SETTING = CAMERA_SETTINGS.FRONT_CAMERA;
    private static final FREQUENCY_SETTINGS DEFAULT_FREQUENCY_SETTING = FREQUENCY_SETTINGS.EVERY_3;

    private final TrustedPlacePresenter mTrustedPlacesPresenter;
    private CAMERA_SETTINGS mCameraSetting;
    private FREQUENCY_SETTINGS mFrequencySetting;

    private ModernTouchGuard mLockGuard;
    private TrustedPlacesDispatcher mTrustedPlaceDispatcher;

    /**
     * Null until loadTrustedDevice runs.
     */
    private DeviceCriterion mTrustedDevice;

    private ServiceMainAccessor mServiceClient;
    private RenravoPreferences mPreferences;

    @Inject
    TouchGuardPresenter(TrustedPlacePresenter trustedPlacePresenter,
                        ServiceMainAccessor serviceClient,
                        RenravoPreferences preferences,
                        ModernTouchGuard lockGuard,
                        TrustedPlacesDispatcher trustedPlacesDispatcher) {
        mTrustedPlacesPresenter = trustedPlacePresenter;

        mLockGuard = lockGuard;
        mTrustedPlaceDispatcher = trustedPlacesDispatcher;

        mCameraSetting = DEFAULT_CAMERA_SETTING;
        mFrequencySetting = DEFAULT_FREQUENCY_SETTING;
        // A guard enabled on an earlier start keeps the settings it was enabled with.
        for (CAMERA_SETTINGS setting : CAMERA_SETTINGS.values()) {
            if (lockGuard.isEnabled() && setting.getId() == lockGuard.getCameraId()) {
                mCameraSetting = setting;
            }
        }
        for (FREQUENCY_SETTINGS setting : FREQUENCY_SETTINGS.values()) {
            // Values are compared in milliseconds: a stored 5000 selects EVERY_5, and 2000 matches
            // nothing and leaves EVERY_3.
            if (lockGuard.isEnabled() && setting.getFrequency() == lockGuard.getShootingFrequency()) {
                mFrequencySetting = setting;
            }
        }
        mServiceClient = serviceClient;
        mPreferences = preferences;
    }

    CAMERA_SETTINGS getCameraSetting() {
        return mCameraSetting;
    }

    void setCameraSetting(CAMERA_SETTINGS cameraSetting) {
        this.mCameraSetting = cameraSetting;
        // The change is written into the guard at once, even while it is disabled;
        // enableTouchGuard writes both values again before enabling.
        mLockGuard.setCameraId(mCameraSetting.getId());
    }

    void setFrequencySetting(FREQUENCY_SETTINGS frequencySetting) {
        this.mFrequencySetting = frequencySetting;
        mLockGuard.setShootingFrequency(mFrequencySetting.getFrequency());
    }

    void loadTrustedDevice(String deviceAddress) {
        // The dispatcher's saved criterion is tried first. An unknown address gets a new criterion
        // named from the service's device, with the false flag and an EMPTY profile. That path
        // needs getDeviceByMac to return a device for the address.
        mTrustedDevice = mTrustedPlaceDispatcher.getDeviceCriterion(deviceAddress);
        if (mTrustedDevice == null) {
            mTrustedDevice = new DeviceCriterion(mServiceClient.getDeviceByMac(deviceAddress).getName(),
                    deviceAddress, false, PROFILE.EMPTY);
        }
    }

    void setTouchGuardProfileEnabled(boolean isActive) {
        // This changes the dispatcher's shared use-with profile set, which is separate from the
        // TOUCH_GUARD profile held on the device criterion.
        if (isActive) {
            mTrustedPlaceDispatcher.addProfileToUse(PROFILE.TOUCH_GUARD);
        } else
            mTrustedPlaceDispatcher.removeProfileToUse(PROFILE.TOUCH_GUARD);
    }

    FREQUENCY_SETTINGS getFrequencySetting() {
        return mFrequencySetting;
    }

    void setHighSensitivity(boolean isEnabled) {
        // The flag is set on the in-memory criterion and then handed to the dispatcher, so both
        // stay in step.
        mTrustedDevice.setSensitiveLevel(isEnabled);
        mTrustedPlaceDispatcher.updateTrustedItem(mTrustedDevice);

        Log.d(TAG, "High sensitive - " + isEnabled);
    }

    DeviceCriterion getTrustedDevice() {
        return mTrustedDevice;
    }

    boolean isTouchGuardProfileEnabled() {
        // Read from the dispatcher on each call, not cached here.
        return mTrustedPlaceDispatcher.getUseWithProfiles().contains(PROFILE.TOUCH_GUARD);
    }

    boolean isGuardEnabled() {
        return mLockGuard.isEnabled();
    }

    void enableTouchGuard() {
        // Order matters. The device gets the profile and is stored, then the guard receives the
        // current camera and frequency before enable(), so it starts with the screen's choices.
        // Only then does the view switch.
        mTrustedDevice.addProfile(PROFILE.TOUCH_GUARD);
        mTrustedPlaceDispatcher.addTrustedDevice(mTrustedDevice);
        mLockGuard.setCameraId(mCameraSetting.getId());
        mLockGuard.setShootingFrequency(mFrequencySetting.getFrequency());
        mLockGuard.enable();
        getRouter().navigateToTouchGuardMainView();
    }

    void disableTouchGuard() {
        // Reverse of enabling: the guard is stopped first, then the profile is removed from the
        // device and saved, and only then does the view change.
        mLockGuard.disable();
        mTrustedDevice.removeProfile(PROFILE.TOUCH_GUARD);
        mTrustedPlaceDispatcher.updateTrustedItem(mTrustedDevice);
        getRouter().navigateToHintView();
    }

    /**
     * The email flag lives in preferences, not in the guard.
     */
    public boolean isSendEmailEnabled() {
        return mPreferences.isTouchGuardEmailSend();
    }

    public void setIsSendEmailEnabled(boolean isSendEmailEnabled) {
        mPreferences.setIsTouchGuardEmailSend(isSendEmailEnabled);
    }

    enum CAMERA_SETTINGS {
        MAIN_CAMERA(0, R.string.back_camera),
        FRONT_CAMERA(1, R.string.front_camera),
        /**
         * Ids are the values stored in the guard and compared against it in the constructor, so
         * changing one stops saved settings from matching.
         */
        BOTH_CAMERA(100, R.string.camera_both);

        private final int id;
        private final int textResource;

        CAMERA_SETTINGS(int id, int textResource) {
            this.id = id;
            this.textResource = textResource;
        }

        public int getId() {
            return id;
        }

        @Override
        public String toString() {
            // Returns a localized label, so it changes with the device language and cannot serve
            // as a stable key.
            return Utils.getString(textResource);
        }
    }

    enum FREQUENCY_SETTINGS {
        /**
         * Frequencies are in milliseconds: EVERY_3 is 3 * 1000 = 3000, matching the guard's
         * shooting frequency.
         */
        EVERY_1(1 * 1000, R.string.frequency_every_1),
        EVERY_3(3 * 1000, R.string.frequency_every_3),
        EVERY_5(5 * 1000, R.string.frequency_every_5),
        EVERY_10(10 * 1000, R.string.frequency_every_10);

        private final int frequency;
        private final int textResource;

        FREQUENCY_SETTINGS(int frequency, int textResource) {
            this.frequency = frequency;
            this.textResource = textResource;
        }

        public int getFrequency() {
            return frequency;
        }

        @Override
        public String toString() {
            return Utils.getString(textResource);
        }
    }
}
