/*
 * Wraps access to the platform FingerprintManager, which exists from Android M.
 * getFingerprintManagerOrNull returns null on older versions or when USE_FINGERPRINT is not
 * granted. Both query methods treat that null as false, so their callers need no version or
 * permission checks of their own.
 */
package com.renravo.utils;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;

public final class FingerprintUtils {

    private FingerprintUtils() {}

    public static FingerprintManager getFingerprintManagerOrNull(Context context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return null;
        } else if (ActivityCompat.checkSelfPermission(context, Manifest.permission.USE_FINGERPRINT) != PackageManager.PERMISSION_GRANTED) {
            return null;
        } else {
            return (FingerprintManager) context.getSystemService(Context.FINGERPRINT_SERVICE);
        }
    }

    /**
     * @return true if there is at least one finger is enrolled
     */
    public static boolean hasEnrolledFingerprints(Context context) {
        FingerprintManager manager = getFingerprintManagerOrNull(context);
        return manager != null && manager.hasEnrolledFingerprints();
    }

    public static boolean isFingerprintSupported(Context context) {
        FingerprintManager manager = getFingerprintManagerOrNull(context);
        return manager != null && manager.isHardwareDetected();
    }
}
