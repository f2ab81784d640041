/*
 * Drives fingerprint unlocking. When a view attaches, it asks for the fingerprint status and shows
 * or hides the fingerprint icon, and it starts an authentication only for an enabled status.
 * Authentication results go to the router on a match and to the view otherwise. Each attempt gets
 * a new CancellationSignal, so a pending authentication can be cancelled when the router is
 * dropped.
 */
package com.renravo.lock;

import android.annotation.TargetApi;
import android.os.Build;
import android.os.CancellationSignal;

import com.renravo.Constants;
import com.renravo.lock.interactor.FingerprintAuthInteractor;
import com.renravo.settings.domain.GetFingerprintStatusInteractor;

import javax.inject.Inject;
import javax.inject.Singleton;

import viper.ViperPresenter;

@Singleton
public class FingerprintVerificationPresenter extends ViperPresenter<FingerprintVerificationViewCallbacks, FingerprintVerificationRouter> {

    private final FingerprintAuthInteractor fingerprintAuthInteractor;
    private final GetFingerprintStatusInteractor getFingerprintStatusInteractor;
    /**
     * Signal of the latest authentication attempt; each attempt replaces it, so only that attempt
     * can be cancelled.
     */
    private CancellationSignal authCancellation;

    @Inject
    public FingerprintVerificationPresenter(FingerprintAuthInteractor fingerprintAuthInteractor,
                                     GetFingerprintStatusInteractor getFingerprintStatusInteractor) {
        this.fingerprintAuthInteractor = fingerprintAuthInteractor;
        this.getFingerprintStatusInteractor = getFingerprintStatusInteractor;
    }

    @Override
    protected void onRouterDropped(FingerprintVerificationRouter routerDropped) {
        super.onRouterDropped(routerDropped);
        // Dropping the router cancels the latest pending authentication; nothing happens if none
        // was started.
        cancelAuthenticationWithFingerprint();
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private void cancelAuthenticationWithFingerprint() {
        if (authCancellation != null) {
            authCancellation.cancel();
        }
    }

    @Override
    protected void onViewTaken(FingerprintVerificationViewCallbacks view) {
        super.onViewTaken(view);
        // Every new view triggers a new status check, which may start another authentication.
        setFingerPrintIconIsShown();
    }

    private void authenticateWithFingerprint() {
        authCancellation = new CancellationSignal();
        fingerprintAuthInteractor.execute(this::onFingerPrintStatusReceived, authCancellation);
    }

    private void setFingerPrintIconIsShown() {
        getFingerprintStatusInteractor.execute(this::updateFingerprintStatus);
    }


    final void updateFingerprintStatus(Constants.FingerprintStatus fingerprintStatus) {
        // The status can arrive after the view is dropped; then nothing is shown and no
        // authentication starts.
        if (!hasView()) return;
        switch (fingerprintStatus) {
            case FINGERPRINT_STATUS_ENABLED:
                getView().setFingerPrintIconVisibility(true);
                authenticateWithFingerprint();
                break;
            case FINGERPRINT_STATUS_DISABLED:
                getView().setFingerPrintIconVisibility(false);
                break;
            case FINGERPRINT_STATUS_NOT_ENROLLED:
                getView().setFingerPrintIconVisibility(false);
                break;
            case FINGERPRINT_STATUS_NOT_SUPPORTED:
                getView().setFingerPrintIconVisibility(false);
                break;
        }
    }

    final void onFingerPrintStatusReceived(Constants.FingerprintValidationStatus fingerprintStatus) {
        // A match goes to the router, which is checked separately from the view, and each branch
        // is skipped if its target is gone. An unlisted value does nothing.
        switch (fingerprintStatus) {
            case FINGERPRINT_VALIDATION_SUCCESS:
                if(hasRouter()) getRouter().notifyFingerprintMatched();
                break;
            case FINGERPRINT_VALIDATION_FAILED:
                if(hasView()) getView().repeatAttemptToAuthenticate();
                break;
            case FINGERPRINT_VALIDATION_ERROR:
                if(hasView()) getView().failedToAuthenticate();
                break;
            case FINGERPRINT_VALIDATION_NOT_SUPPORTED:
                if(hasView()) getView().fingerprintAuthenticationNotSupported();
                break;
        }

    }
}
