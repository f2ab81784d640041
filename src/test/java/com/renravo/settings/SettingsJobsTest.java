package com.renravo.settings;

import android.Manifest;
import android.content.Context;
import android.hardware.fingerprint.FingerprintManager;
import android.support.v7.widget.SwitchCompat;

import com.renravo.AppHost;
import com.renravo.R;
import com.renravo.RenravoApp;
import com.renravo.core.RenravoSharedPreferences;
import com.renravo.devices.presentation.DevicesActivity;
import com.renravo.lock.LockActivity;
import com.renravo.lock.LockActivityAfterScreenLock;
import com.renravo.standin.TagStandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowFingerprintManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SettingsJobsTest {

    private static final String MAC = "C0:00:00:00:00:01";
    private final RenravoApp app = (RenravoApp) RuntimeEnvironment.getApplication();
    private final RenravoSharedPreferences prefs = (RenravoSharedPreferences) app.getRenravoPreferences();
    private AppHost host;

    /** Signed in, from the main screen's drawer to Settings; a PIN set there earlier, or none. */
    private SettingsActivity settings(String pin) {
        host = AppHost.start();
        host.waitFor(DevicesActivity.class, 3000);
        if (pin != null) {
            prefs.setStringPreference(RenravoSharedPreferences.SETTING_PIN, pin);
            prefs.setBooleanPreference(RenravoSharedPreferences.SETTING_PIN_APP, true);
        }
        host.openDrawer().tap("Settings");
        return host.waitFor(SettingsActivity.class, 1000);
    }

    private void pin(String digits) {
        for (char digit : digits.toCharArray()) {
            host.tap(String.valueOf(digit));
        }
    }

    private boolean checked(int id) {
        return ((SwitchCompat) host.current().findViewById(id)).isChecked();
    }

    @Test
    public void aPinEnteredTwiceInSettingsIsAskedForByTheLock() {
        AppHost.signedIn("ann@mail.test", "Ann", "Lee");
        settings(null);
        host.tap("Require PIN to open the app").waitFor(LockActivity.class, 1000);
        pin("1234");
        assertTrue(host.screen(), host.screen().contains("\"confirm\""));
        pin("1234");
        host.waitFor(SettingsActivity.class, 1000);
        assertTrue(checked(R.id.settings_pin_switch));
        host.screenOffAndOn().waitFor(LockActivityAfterScreenLock.class, 1000);
        pin("1234");
        host.waitFor(DevicesActivity.class, 1000);
    }

    @Test
    public void aDifferentConfirmationIsRefusedAndTheSwitchTurnsThePinOff() {
        AppHost.signedIn("ann@mail.test", "Ann", "Lee");
        settings(null);
        host.tap("Require PIN to open the app").waitFor(LockActivity.class, 1000);
        pin("1234");
        pin("4321");
        host.run(1500);
        assertTrue(host.current() instanceof LockActivity);
        assertEquals("", prefs.getStringPreference(RenravoSharedPreferences.SETTING_PIN));
        pin("1234");
        host.waitFor(SettingsActivity.class, 1000);
        assertEquals("1234", prefs.getStringPreference(RenravoSharedPreferences.SETTING_PIN));
        host.tap("Require PIN to open the app");
        assertFalse(checked(R.id.settings_pin_switch));
        assertFalse(RenravoApp.showLockScreenNeeded());
    }

    @Test
    public void energySavingIsWrittenToTheTagAndFingerprintNeedsOneEnrolled() {
        shadowOf(app).grantPermissions(Manifest.permission.USE_FINGERPRINT);
        FingerprintManager fingerprints = (FingerprintManager) app.getSystemService(Context.FINGERPRINT_SERVICE);
        ShadowFingerprintManager fingerprint = Shadow.extract(fingerprints);
        fingerprint.setIsHardwareDetected(true);
        fingerprint.setHasEnrolledFingerprints(false);
        AppHost.signedIn("ann@mail.test", "Ann", "Lee");
        TagStandIn tag = AppHost.addedTag("Hi Key", MAC);
        settings("1234");
        host.untilSynchronized(MAC);
        host.tap("Energy saving mode");
        host.runUntil(() -> tag.rssiInterval() == 4, 2000);
        host.tap("Energy saving mode");
        host.runUntil(() -> tag.rssiInterval() == 1, 2000);

        assertTrue(host.current().findViewById(R.id.finger_print_settings_holder).isShown());
        assertFalse(checked(R.id.settings_finger_print_switch));
        host.tap("Unlock with fingerprint");
        assertTrue(host.screen(), host.screen().contains("No fingerprint is set up on this phone"));
        assertFalse(checked(R.id.settings_finger_print_switch));
    }

    @Test
    public void energySavingThatTheTagDoesNotTakeTurnsBackAndItsRetryWritesAgain() {
        AppHost.signedIn("ann@mail.test", "Ann", "Lee");
        AppHost.addedTag("Hi Key", MAC).leaveRange();
        settings(null);
        String failed = "\"Energy saving mode could not be changed\" \"Try again\"";
        host.tap("Energy saving mode").runUntil(() -> host.screen().contains(failed), 6000);
        assertFalse(checked(R.id.settings_safe_mode_switch));
        host.tap("Try again");
        assertFalse(host.screen().contains(failed));
        host.runUntil(() -> host.screen().contains(failed), 6000);
        assertFalse(checked(R.id.settings_safe_mode_switch));
    }
}
