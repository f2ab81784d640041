/*
 * Resolves the device's fingerprint status as a one-value Observable by checking hardware support
 * first, then enrolled fingerprints, and only then the stored user preference. The two injected
 * schedulers go to the Interactor base class, and createObservable, the override it declares,
 * delegates to getFingerprintStatus. The Void input carries nothing and is ignored.
 */
package com.renravo.settings.domain;

import android.content.Context;

import com.renravo.Constants;
import com.renravo.core.RenravoPreferences;
import com.renravo.di.IoThread;
import com.renravo.di.UiThread;
import com.renravo.utils.FingerprintUtils;

import javax.inject.Inject;

import rx.Observable;
import rx.Scheduler;

import viper.Interactor;

public class GetFingerprintStatusInteractor extends Interactor<Void, Constants.FingerprintStatus> {
    private final Context    context;
    private final RenravoPreferences preferences;

    @Inject
    public GetFingerprintStatusInteractor(@IoThread Scheduler ioObserveOn, @UiThread Scheduler uiObserveOn,
                                          Context context, RenravoPreferences preferences) {
        super(ioObserveOn, uiObserveOn);
        this.context = context;
        this.preferences = preferences;
    }

    /**
     * The order of checks decides the result: an unsupported device reports NOT_SUPPORTED even
     * when the preference is on, and a supported device without enrolled fingerprints reports
     * NOT_ENROLLED. ENABLED or DISABLED comes from the preference only once both checks pass.
     */
    protected Observable<Constants.FingerprintStatus> getFingerprintStatus(Void o) {
        if (!FingerprintUtils.isFingerprintSupported(context)) {
            return Observable.just(Constants.FingerprintStatus.FINGERPRINT_STATUS_NOT_SUPPORTED);
        }

        if (!FingerprintUtils.hasEnrolledFingerprints(context)) {
            return Observable.just(Constants.FingerprintStatus.FINGERPRINT_STATUS_NOT_ENROLLED);
        }

        return preferences.isFingerPrintEnaled() ?
                Observable.just(Constants.FingerprintStatus.FINGERPRINT_STATUS_ENABLED) :
                Observable.just(Constants.FingerprintStatus.FINGERPRINT_STATUS_DISABLED);
    }

    @Override
    protected Observable<Constants.FingerprintStatus> createObservable(Void o) {
        // The argument is not used; anything that is neither null nor a Void throws ClassCastException.
        return getFingerprintStatus(o);
    }
}
