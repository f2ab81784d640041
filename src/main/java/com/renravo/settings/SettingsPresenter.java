/*
 * Keeps the settings screen's state in RenravoPreferences and applies the side effects of each
 * change. Safe mode is sent to the device as a Bluetooth transmission interval. Fingerprint status
 * is read and written through interactors. When a view is bound, onViewTaken pushes the stored
 * switch values to it and then asks for the fingerprint status. The status arrives in
 * updateFingerprintStatus, which caches it in fingerprintStatus, and setFingerprintEnabled uses
 * that cache to decide whether enabling is allowed.
 */
package com.renravo.settings;

import android.util.Log;

import com.renravo.Constants;
import com.renravo.core.RenravoPreferences;
import com.renravo.sdk.HDeviceDispatcher;
import com.renravo.settings.domain.GetFingerprintStatusInteractor;
import com.renravo.settings.domain.SetFingerprintStatusInteractor;
import com.renravo.settings.domain.WriteRssiTransmissionIntervalInteractor;

import javax.inject.Inject;

import viper.ViperPresenter;

public class SettingsPresenter extends ViperPresenter<SettingsViewCallback, SettingsRouter> {

    private final RenravoPreferences mPreferences;
    private WriteRssiTransmissionIntervalInteractor mWriteRssiTransmissionIntervalInteractor;
    private final SetFingerprintStatusInteractor setFingerprintStatusInteractor;
    private final GetFingerprintStatusInteractor getFingerprintStatusInteractor;

    /**
     * Last status reported by an interactor; it is null until the first callback, and a null value
     * takes the normal enable and disable path in setFingerprintEnabled.
     */
    private Constants.FingerprintStatus fingerprintStatus;
    private boolean isFingerprintEnabled;

    @Inject
    public SettingsPresenter(RenravoPreferences preferences, WriteRssiTransmissionIntervalInteractor writeRssiTransmissionIntervalInteractor,
                             SetFingerprintStatusInteractor setFingerprintStatusInteractor,
                             GetFingerprintStatusInteractor getFingerprintStatusInteractor) {
        this.mPreferences = preferences;
        this.mWriteRssiTransmissionIntervalInteractor = writeRssiTransmissionIntervalInteractor;
        this.setFingerprintStatusInteractor = setFingerprintStatusInteractor;
        this.getFingerprintStatusInteractor = getFingerprintStatusInteractor;
    }

    @Override
    protected void onViewTaken(SettingsViewCallback view) {
        super.onViewTaken(view);

        view.populateSwitchesWithValues(mPreferences.isUseGpsEnabled(),
                mPreferences.isUseSafeModeEnabled(),
                mPreferences.isUsePinEnabled(),
                mPreferences.isUseAutoPassword()
        );
        checkFingerPrintStatus();
    }

    public void enableAutoPassword(boolean enabled) {
        mPreferences.setUseAutoPassword(enabled);
    }

    public void enableSafeMode(boolean enabled) {
        // The preference is written before the device command, and the interval follows it: slow
        // when safe mode is on, quick when it is off.
        mPreferences.setUseSafeModeEnabled(enabled);
        mWriteRssiTransmissionIntervalInteractor.execute((hcommand_result) -> {
                    Log.d("safe_mode", hcommand_result.getStringRepresent());
                },
                (error) -> {
                    // Errors reach the view only if one is bound, and they carry the requested
                    // value so the view can revert its switch and offer a retry.
                    if (hasView())
                        getView().onSafeModeError(error, enabled);
                },
                enabled ? HDeviceDispatcher.BT_TRANSMISSION_SLOW_INTERVAL : HDeviceDispatcher.BT_TRANSMISSION_QUIK_INTERVAL);
    }

    public void enablePin(boolean enabled) {
        mPreferences.setUsePinEnabled(enabled);
    }

    public boolean isPinEnabled() {
        return mPreferences.isUsePinEnabled();
    }

    public void logout() {
        getRouter().moveToLogout();
    }

    // FingerPrint
    final void updateFingerprintStatus(Constants.FingerprintStatus status) {
        // The status is cached even when no view is bound, so a later setFingerprintEnabled still
        // knows whether enrollment is missing.
        this.fingerprintStatus = status;
        if (hasView()) {
            switch (status) {
                case FINGERPRINT_STATUS_ENABLED:
                    getView().showFingerPrintSwitch();
                    getView().setFingerPrintSwitchState(true);
                    break;
                case FINGERPRINT_STATUS_DISABLED:
                    getView().showFingerPrintSwitch();
                    getView().setFingerPrintSwitchState(false);
                    break;
                // Without an enrolled fingerprint the switch is still shown, unchecked, so the
                // user can tap it and get the setup prompt.
                case FINGERPRINT_STATUS_NOT_ENROLLED:
                    getView().showFingerPrintSwitch();
                    getView().setFingerPrintSwitchState(false);
                    break;
                default:
                    break;
            }
        }
    }

    void setFingerprintEnabled(boolean enable) {
        // With no enrolled fingerprint, enabling shows the setup prompt and forces the switch off,
        // while a disable request does nothing.
        if (fingerprintStatus == Constants.FingerprintStatus.FINGERPRINT_STATUS_NOT_ENROLLED) {
            if (hasView() && enable) {
                getView().showSetupFingerprintPrompt();
                getView().setFingerPrintSwitchState(false);
            }
        } else {
            // The switch is updated at once, and the interactor's callback then reports the
            // resulting status through updateFingerprintStatus, which sets the switch again.
            getView().setFingerPrintSwitchState(enable);
            setFingerprintStatusInteractor.execute(status -> updateFingerprintStatus(status), enable);
        }
    }

    public void checkFingerPrintStatus() {
        getFingerprintStatusInteractor.execute(status -> updateFingerprintStatus(status));
    }
}
