package com.renravo.devices.presentation;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.renravo.AppHost;
import com.renravo.R;
import com.renravo.action.ActionsActivity;
import com.renravo.gallery.presentation.GalleryActivity;
import com.renravo.lookfordevice.presentation.LookForDeviceActivity;
import com.renravo.notifications.presentation.NotificationsActivity;
import com.renravo.passmanager.presentation.PasswordManagerActivity;
import com.renravo.properties.presentation.DevicePropertiesActivity;
import com.renravo.settings.SettingsActivity;
import com.renravo.standin.TagStandIn;
import com.renravo.theftalarm.presentation.TheftAlarmActivity;
import com.renravo.touchguard.presentation.TouchGuardActivity;
import com.renravo.trustedplaces.presentation.TrustedPlacesActivity;
import com.renravo.unpairdevice.UnpairDeviceActivity;
import com.renravo.unregister.presentation.UnregisterActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DevicesJobsTest {

    private static final String MAC = "C0:00:00:00:00:01";
    private TagStandIn tag;

    /**
     * Signed in with a tag added earlier, until the app has logged in to it and read it; the user
     * has let the app use storage, camera and overlays.
     */
    private AppHost connected() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        ShadowSettings.setCanDrawOverlays(true);
        AppHost.signedIn("ann@mail.test", "Ann", "Lee");
        tag = AppHost.addedTag("Hi Key", MAC);
        return AppHost.startSynchronized(MAC);
    }

    private static View card(AppHost host) {
        return ((android.view.ViewGroup) host.current().findViewById(R.id.recyclerView)).getChildAt(0);
    }

    private static int image(View view, int id) {
        return shadowOf(((ImageView) view.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    /** The target opened (an activity, or a dialog with that text), then back on the main screen. */
    private static void opened(AppHost host, Object target) {
        if (target instanceof Class) {
            Activity activity = host.waitFor(((Class<?>) target).asSubclass(Activity.class), 1000);
            activity.finish();
            host.waitFor(DevicesActivity.class, 1000);
        } else {
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertTrue(host.screen(), dialog.isShowing() && host.screen().contains((String) target));
            dialog.dismiss();
            host.run(200);
        }
    }

    @Test
    public void theCardShowsTheTagAndTheDrawerTheUserAndItsScreens() {
        AppHost host = connected();
        View card = card(host);
        assertEquals("Hi Key", ((TextView) card.findViewById(R.id.renravo_key_txt)).getText().toString());
        assertEquals(R.drawable.ic_connection_4lvl, image(card, R.id.image_connection_lvl));
        tag.battery(20);
        host.runUntil(() -> card(host).findViewById(R.id.battery_status_img).isShown(), 2000);
        assertEquals(R.drawable.ic_battery_alert, image(card(host), R.id.battery_status_img));

        host.openDrawer();
        assertTrue(host.screen(), host.screen().contains("\"Ann\" \"Lee\" \"ann@mail.test\""));
        Object[][] entries = {{"Notifications", NotificationsActivity.class}, {"Gallery", GalleryActivity.class},
                {"Trusted places", TrustedPlacesActivity.class}, {"Settings", SettingsActivity.class}};
        for (Object[] entry : entries) {
            host.openDrawer().tap((String) entry[0]);
            opened(host, entry[1]);
        }
    }

    @Test
    public void theSheetsOfTheCardOpenTheirTargets() {
        AppHost host = connected();
        Object[][] security = {{R.id.password_manager_button_turn_on, PasswordManagerActivity.class},
                {R.id.theft_alarm_button_turn_on, TheftAlarmActivity.class}, {R.id.backup3_button_turn_on, "Phone storage"},
                {R.id.touch_guard_button_turn_on, TouchGuardActivity.class}, {R.id.eye_verify_pin_button_turn_on, SettingsActivity.class}};
        for (Object[] entry : security) {
            host.click(R.id.security_level_ll);
            ShadowDialog.getLatestDialog().findViewById((Integer) entry[0]).performClick();
            host.run(200);
            opened(host, entry[1]);
        }
        Object[][] more = {{"Look for key", LookForDeviceActivity.class}, {"Button actions", ActionsActivity.class},
                {"Backup", "Phone storage"}, {"Properties", DevicePropertiesActivity.class},
                {"Unpair", UnpairDeviceActivity.class}, {"Remove from account", UnregisterActivity.class},
                {"Restore", "Choose a backup"}};
        for (Object[] entry : more) {
            host.tap("More").tap((String) entry[0]);
            opened(host, entry[1]);
        }
    }

    @Test
    public void aLostConnectionShowsOnTheCardAndTheTagReconnects() {
        AppHost host = connected();
        tag.leaveRange();
        host.runUntil(() -> card(host).findViewById(R.id.renravo_key_lost_txt).isShown(), 3000);
        assertTrue(host.screen(), host.screen().contains("\"Hi Key\" \"Lost\" \"Last seen\""));
        tag.comeBack();
        host.runUntil(() -> tag.isConnected() && !card(host).findViewById(R.id.renravo_key_lost_txt).isShown(), 20000);
        assertEquals(R.drawable.ic_connection_4lvl, image(card(host), R.id.image_connection_lvl));
    }
}
