package com.renravo.lock;

import android.Manifest;
import android.content.Context;

import com.renravo.AppHost;
import com.renravo.RenravoApp;
import com.renravo.core.RenravoSharedPreferences;
import com.renravo.devices.presentation.DevicesActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowFingerprintManager;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The lock at the app's start with a PIN set, opened without the PIN. */
@RunWith(RobolectricTestRunner.class)
public class LockJobsTest {

    private static final String MAC = "C0:00:00:00:00:01";
    private final RenravoApp app = (RenravoApp) RuntimeEnvironment.getApplication();
    private final RenravoSharedPreferences prefs = (RenravoSharedPreferences) app.getRenravoPreferences();

    private void pinSet() {
        AppHost.signedIn("ann@mail.test", "Ann", "Lee");
        prefs.setStringPreference(RenravoSharedPreferences.SETTING_PIN, "1234");
        prefs.setBooleanPreference(RenravoSharedPreferences.SETTING_PIN_APP, true);
    }

    @Test
    public void anEnrolledFingerprintUnlocks() {
        pinSet();
        prefs.setUseFingerPrint(true);
        shadowOf(app).grantPermissions(Manifest.permission.USE_FINGERPRINT);
        ShadowFingerprintManager fingerprint = Shadow.extract(app.getSystemService(Context.FINGERPRINT_SERVICE));
        fingerprint.setIsHardwareDetected(true);
        fingerprint.setHasEnrolledFingerprints(true);
        AppHost host = AppHost.start();
        host.waitFor(LockActivity.class, 3000);
        host.run(500);
        fingerprint.authenticationSucceeds();
        host.waitFor(DevicesActivity.class, 1000);
    }

    @Test
    public void aLoggedInTagNearEnoughUnlocksWithoutThePin() {
        pinSet();
        AppHost.addedTag("Hi Key", MAC).rssi(-45);
        AppHost host = AppHost.start();
        host.waitFor(LockActivity.class, 3000);
        host.waitFor(DevicesActivity.class, 15000);
        assertTrue(host.run(500).current() instanceof DevicesActivity);
    }

    @Test
    public void aTagFartherThanTheThresholdLeavesTheLockAsking() {
        pinSet();
        AppHost.addedTag("Hi Key", MAC);
        AppHost host = AppHost.start();
        host.waitFor(LockActivity.class, 3000);
        host.untilSynchronized(MAC).run(2000);
        assertTrue(host.current() instanceof LockActivity);
    }
}
