/*
 * Turns a fingerprint scan into an Observable of validation statuses. createObservable forwards
 * its CancellationSignal to createAuthObservable, which returns one ready-made status when the
 * device lacks support or enrolled fingerprints. Otherwise the scan starts only when something
 * subscribes, and FingerprintCallback turns sensor events into emissions. Canceling the signal
 * ends the scan without emitting anything.
 */
package com.renravo.lock.interactor;

import android.content.Context;
import android.hardware.fingerprint.FingerprintManager;
import android.os.CancellationSignal;

import com.renravo.Constants.FingerprintValidationStatus;
import com.renravo.di.IoThread;
import com.renravo.di.UiThread;
import com.renravo.utils.FingerprintUtils;

import javax.inject.Inject;

import rx.Observable;
import rx.Scheduler;
import rx.Subscriber;

import viper.Interactor;

public class FingerprintAuthInteractor extends Interactor<CancellationSignal, FingerprintValidationStatus> {

    private final Context context;

    @Inject
    FingerprintAuthInteractor(Context context,
                              @UiThread Scheduler observeOnScheduler,
                              @IoThread Scheduler subscribeOnScheduler) {
        // The superclass takes the IoThread scheduler first and the UiThread one second, the
        // reverse of this constructor's parameter order.
        super(subscribeOnScheduler, observeOnScheduler);
        this.context = context;
    }

    protected Observable<FingerprintValidationStatus> createAuthObservable(final CancellationSignal signal) {
        if (!FingerprintUtils.isFingerprintSupported(context)) {
            // Observable.just emits this single status and completes at once; no sensor call is
            // made.
            return Observable.just(FingerprintValidationStatus.FINGERPRINT_VALIDATION_NOT_SUPPORTED);
        }
        if (!FingerprintUtils.hasEnrolledFingerprints(context)) {
            return Observable.just(FingerprintValidationStatus.FINGERPRINT_VALIDATION_ERROR);
        }

        final FingerprintManager fingerprintManager = FingerprintUtils.getFingerprintManagerOrNull(context);
        // Each subscription calls authenticate again with the same signal.
        return Observable.create(subscriber -> onSubscribed(subscriber, fingerprintManager, signal));
    }

    private void onSubscribed(final Subscriber<? super FingerprintValidationStatus> subscriber,
                              FingerprintManager fingerprintManager,
                              CancellationSignal signal) {
        int flags = 0;
        // The null crypto object requests a plain scan, and the null Handler makes Android deliver
        // the callbacks on the main looper.
        fingerprintManager.authenticate(null, signal, flags, new FingerprintCallback(subscriber), null);
    }

    @Override
    protected Observable<FingerprintValidationStatus> createObservable(CancellationSignal o) {
        // The argument must be a CancellationSignal, or ClassCastException is thrown.
        return createAuthObservable(o);
    }

    /**
     * Each subscription gets its own callback, and every emission first checks that the subscriber
     * is still listening.
     */
    private final class FingerprintCallback extends FingerprintManager.AuthenticationCallback {
        private final Subscriber<? super FingerprintValidationStatus> subscriber;

        private FingerprintCallback(Subscriber<? super FingerprintValidationStatus> subscriber) {
            this.subscriber = subscriber;
        }

        @Override
        public void onAuthenticationError(int errMsgId, CharSequence errString) {
            // A cancel error is swallowed, so the stream neither emits nor completes; any other
            // error emits ERROR and ends the stream.
            if ((errMsgId != FingerprintManager.FINGERPRINT_ERROR_CANCELED && !subscriber.isUnsubscribed())) {
                subscriber.onNext(FingerprintValidationStatus.FINGERPRINT_VALIDATION_ERROR);
                subscriber.onCompleted();
            }
        }

        @Override
        public void onAuthenticationFailed() {
            // A rejected finger emits FAILED without completing, so later attempts in the same
            // scan can still report.
            if (!subscriber.isUnsubscribed()) {
                subscriber.onNext(FingerprintValidationStatus.FINGERPRINT_VALIDATION_FAILED);
            }
        }

        @Override
        public void onAuthenticationSucceeded(FingerprintManager.AuthenticationResult result) {
            // Success is terminal: SUCCESS is emitted and the stream completes.
            if (!subscriber.isUnsubscribed()) {
                subscriber.onNext(FingerprintValidationStatus.FINGERPRINT_VALIDATION_SUCCESS);
                subscriber.onCompleted();
            }
        }
    }
}
