/*
 * Router callback the fingerprint presenter calls when a fingerprint matches.
 */
package com.renravo.lock;

import viper.Router;

interface FingerprintVerificationRouter extends Router {

    void notifyFingerprintMatched();
}
