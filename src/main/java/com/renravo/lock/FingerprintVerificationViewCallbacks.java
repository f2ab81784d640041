/*
 * View operations the fingerprint presenter calls to show or hide the icon and to report each
 * authentication outcome.
 */
package com.renravo.lock;

import viper.ViewCallbacks;

interface FingerprintVerificationViewCallbacks extends ViewCallbacks {

    void setFingerPrintIconVisibility(boolean visible);

    void failedToAuthenticate();

    void fingerprintAuthenticationNotSupported();

    void repeatAttemptToAuthenticate();

}
