/*
 * Stores the user's fingerprint on/off choice in preferences and echoes it back as a one-value
 * Observable of ENABLED or DISABLED, with createObservable delegating to setFingerprintStatus.
 */
package com.renravo.settings.domain;

import com.renravo.Constants;
import com.renravo.core.RenravoPreferences;
import com.renravo.di.IoThread;
import com.renravo.di.UiThread;

import javax.inject.Inject;

import rx.Observable;
import rx.Scheduler;

import viper.Interactor;

public class SetFingerprintStatusInteractor extends Interactor<Boolean, Constants.FingerprintStatus> {

    private final RenravoPreferences mPreferences;

    @Inject
    public SetFingerprintStatusInteractor(@IoThread Scheduler ioObserveOn, @UiThread Scheduler uiObserveOn, RenravoPreferences preferences) {
        super(ioObserveOn, uiObserveOn);
        mPreferences = preferences;
    }

    /**
     * The preference is written while the Observable is being built, before Observable.just, so
     * the write happens even if nobody subscribes. A null argument throws NullPointerException no
     * later than the unboxing in the ternary.
     */
    protected Observable<Constants.FingerprintStatus> setFingerprintStatus(Boolean enabled) {
        mPreferences.setUseFingerPrint(enabled);
        return enabled ?
                Observable.just(Constants.FingerprintStatus.FINGERPRINT_STATUS_ENABLED) :
                Observable.just(Constants.FingerprintStatus.FINGERPRINT_STATUS_DISABLED);
    }

    @Override
    protected Observable<Constants.FingerprintStatus> createObservable(Boolean o) {
        return setFingerprintStatus(o);
    }
}
