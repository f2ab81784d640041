package com.renravo.theftalarm.presentation;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.widget.CompoundButton;

import com.renravo.AppHost;
import com.renravo.R;
import com.renravo.RenravoApp;
import com.renravo.core.RenravoSharedPreferences;
import com.renravo.core.db.RingtoneDbFactory;
import com.renravo.devices.presentation.DevicesActivity;
import com.renravo.standin.TagStandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TheftAlarmJobsTest {

    private static final String MAC = "C0:00:00:00:00:01";
    private final RenravoApp app = (RenravoApp) RuntimeEnvironment.getApplication();
    private final RenravoSharedPreferences prefs = (RenravoSharedPreferences) app.getRenravoPreferences();
    private final NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
    private TagStandIn tag;

    /** Signed in with a key added earlier, on the main screen once the key is logged in. */
    private AppHost connected() {
        shadowOf(notifications).setNotificationPolicyAccessGranted(true);
        AppHost.signedIn("ann@mail.test", "Ann", "Lee");
        tag = AppHost.addedTag("Hi Key", MAC);
        return AppHost.startSynchronized(MAC);
    }

    /** The theft alarm screen from the key's security sheet, activated there. */
    private static void activated(AppHost host) {
        host.click(R.id.security_level_ll);
        ShadowDialog.getLatestDialog().findViewById(R.id.theft_alarm_button_turn_on).performClick();
        host.waitFor(TheftAlarmActivity.class, 1000);
        host.tap("Activate");
    }

    /** The link-loss alarm notification shown, or null. */
    private Notification alarm() {
        for (Notification notification : shadowOf(notifications).getAllNotifications()) {
            if ("Link lost:".equals(notification.extras.getString(Notification.EXTRA_TITLE))) {
                return notification;
            }
        }
        return null;
    }

    /** The key's outdoor profile (1 on this firmware): on, cancelled by the button, repeat as the sound switch. */
    @Test
    public void theSettingsAreWrittenToTheKeyAsItsProfileAndStored() {
        AppHost host = connected();
        activated(host);
        host.runUntil(() -> tag.profile(1) != null, 3000);
        assertArrayEquals(new byte[] {5, 0x11, 100, 100, 20, -95}, tag.profile(1));
        host.click(R.id.sensitivity_switch).click(R.id.theft_alarm_sound_device_switch).click(R.id.tp_switch);
        host.runUntil(() -> tag.profile(1)[0] == 7, 3000);
        assertArrayEquals(new byte[] {7, 0x11, 100, 100, 20, -80}, tag.profile(1));
        shadowOf(host.current()).clickMenuItem(R.id.theft_alarm_tool_bar_alarm_clock_icon);
        Intent picker = host.run(300).outside().get(host.outside().size() - 1);
        assertEquals(RingtoneManager.ACTION_RINGTONE_PICKER, picker.getAction());
        shadowOf(host.current()).receiveResult(picker, TheftAlarmActivity.RESULT_OK,
                new Intent().putExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI, Uri.parse("content://media/internal/audio/media/7")));
        assertEquals("content://media/internal/audio/media/7", RingtoneDbFactory.getUriByType(RingtoneManager.TYPE_RINGTONE));

        host.current().finish();
        host.waitFor(DevicesActivity.class, 1000);
        host.click(R.id.security_level_ll);
        ShadowDialog.getLatestDialog().findViewById(R.id.theft_alarm_button_turn_on).performClick();
        host.waitFor(TheftAlarmActivity.class, 1000);
        for (int id : new int[] {R.id.sensitivity_switch, R.id.theft_alarm_sound_device_switch, R.id.tp_switch}) {
            assertTrue(((CompoundButton) host.current().findViewById(id)).isChecked());
        }
        assertTrue(prefs.getStringPreference("TRUSTED_PLACE_PROFILES").contains("THEFT_ALARM"));
    }

    @Test
    public void theAlarmShowsWhenTheKeyReportsLinkLossOrTheLinkDropsAndClearsWhenItReturns() {
        AppHost host = connected();
        activated(host);
        host.current().finish();
        host.waitFor(DevicesActivity.class, 1000);
        tag.linkLossAlarm(true);
        host.runUntil(() -> alarm() != null, 1000);
        assertEquals("Hi Key", alarm().extras.getString(Notification.EXTRA_TEXT));
        tag.linkLossAlarm(false);
        host.runUntil(() -> alarm() == null, 1000);
        tag.leaveRange();
        host.runUntil(() -> alarm() != null, 3000);
        tag.comeBack();
        host.runUntil(() -> tag.isConnected() && alarm() == null, 20000);
    }

    @Test
    public void withoutTheftAlarmADroppedLinkRaisesNoAlarm() {
        AppHost host = connected();
        tag.leaveRange();
        host.runUntil(() -> host.screen().contains("\"Lost\""), 3000);
        assertNull(alarm());
    }
}
