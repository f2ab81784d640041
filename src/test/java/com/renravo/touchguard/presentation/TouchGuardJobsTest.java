package com.renravo.touchguard.presentation;

import android.Manifest;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.hardware.Camera;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.CompoundButton;

import com.renravo.AppHost;
import com.renravo.R;
import com.renravo.RenravoApp;
import com.renravo.core.ConstantsCore;
import com.renravo.core.RenravoNotificationManager;
import com.renravo.core.RenravoSharedPreferences;
import com.renravo.devices.presentation.DevicesActivity;
import com.renravo.standin.EmailPictures;
import com.renravo.standin.TagStandIn;
import com.renravo.touchguard.domain.ModernTouchGuard;
import com.renravo.utils.CUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TouchGuardJobsTest {

    private static final String MAC = "C0:00:00:00:00:01";
    private final RenravoApp app = (RenravoApp) RuntimeEnvironment.getApplication();
    private final RenravoSharedPreferences prefs = (RenravoSharedPreferences) app.getRenravoPreferences();
    private TagStandIn tag;

    /** The phone has a back and a front camera; the user has let the app use them and overlays. */
    private static void phone() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        ShadowSettings.setCanDrawOverlays(true);
        for (int facing : new int[] {Camera.CameraInfo.CAMERA_FACING_BACK, Camera.CameraInfo.CAMERA_FACING_FRONT}) {
            Camera.CameraInfo info = new Camera.CameraInfo();
            info.facing = facing;
            ShadowCamera.addCameraInfo(facing, info);
        }
    }

    /** Signed in with the gallery key and a key added earlier, on the main screen once the key is logged in. */
    private AppHost start() throws Exception {
        phone();
        AppHost.signedIn("ann@mail.test", "Ann", "Lee");
        AppHost.galleryKey();
        tag = AppHost.addedTag("Hi Key", MAC);
        return AppHost.startSynchronized(MAC);
    }

    /** The touch guard screen, from the key's security sheet. */
    private static void openTouchGuard(AppHost host) {
        host.click(R.id.security_level_ll);
        ShadowDialog.getLatestDialog().findViewById(R.id.touch_guard_button_turn_on).performClick();
        host.waitFor(TouchGuardActivity.class, 1000);
    }

    /** The guard's overlay, or null. */
    private View overlay() {
        for (View view : ((ShadowWindowManagerImpl) Shadow.extract(app.getSystemService(Context.WINDOW_SERVICE))).getViews()) {
            if (((WindowManager.LayoutParams) view.getLayoutParams()).type == WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY) {
                return view;
            }
        }
        return null;
    }

    /** Touch guard activated on its screen (e-mail switch as given), back on the main screen. */
    private static void activate(AppHost host, boolean email) {
        openTouchGuard(host);
        host.tap("Activate");
        if (email) {
            host.click(R.id.send_email_switch);
        }
        host.current().finish();
        host.waitFor(DevicesActivity.class, 1000);
    }

    /** The key goes out of reach (its signal fades) until the guard watches the screen, then a touch. */
    private File caught(AppHost host) {
        tag.rssi(-98);
        host.runUntil(() -> overlay() != null, 5000);
        File[] before = new File(ConstantsCore.getGuardModePhotoDirDefault()).listFiles();
        overlay().dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_OUTSIDE, 0, 0, 0));
        host.run(500);
        List<File> incidents = new ArrayList<>(Arrays.asList(new File(ConstantsCore.getGuardModePhotoDirDefault()).listFiles()));
        incidents.removeAll(before == null ? new ArrayList<>() : Arrays.asList(before));
        assertEquals(1, incidents.size());
        return incidents.get(0);
    }

    @Test
    public void theSettingsAreChosenOnItsScreenAndStoredForTheNextStart() throws Exception {
        AppHost host = start();
        openTouchGuard(host);
        host.tap("Activate").tap("Front camera").tap("Both cameras").tap("Every 3 seconds").tap("Every 10 seconds");
        host.click(R.id.send_email_switch);
        assertTrue(prefs.getBooleanPreference(RenravoSharedPreferences.TOUCH_GUARD_ENABLING));
        assertEquals(100, prefs.getIntegerPreference(RenravoSharedPreferences.TOUCH_GUARD_CAMID));
        assertEquals(10000, prefs.getIntegerPreference(RenravoSharedPreferences.TOUCH_GUARD_FREQUENCY));
        assertTrue(prefs.isTouchGuardEmailSend());
        host.current().finish();
        host.waitFor(DevicesActivity.class, 1000);
        openTouchGuard(host);
        assertTrue(host.screen(), host.screen().contains("\"Both cameras\" \"Shooting frequency\" \"Every 10 seconds\""));
        assertTrue(((CompoundButton) host.current().findViewById(R.id.send_email_switch)).isChecked());
        host.tap("Deactivate");
        assertTrue(host.screen(), host.screen().contains("\"Activate\""));
        assertFalse(prefs.getBooleanPreference(RenravoSharedPreferences.TOUCH_GUARD_ENABLING));
    }

    @Test
    public void aTouchWhileTheKeyIsAwayTakesPhotosIntoAnIncidentFolderNotifiesBroadcastsAndMailsThem() throws Exception {
        AppHost host = start();
        activate(host, true);
        host.run(2000);
        assertNull("the key is near", overlay());
        File incident = caught(host);
        assertTrue(incident.getName(), incident.getName().matches(" Alert \\d{4}-\\d\\d-\\d\\d_\\d\\d-\\d\\d-\\d\\d"));
        String[] photos = incident.list();
        assertEquals(1, photos.length);
        assertTrue(photos[0], photos[0].matches("photo_[-_0-9]+_f\\.isf"));
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertNotNull(shadowOf(notifications).getNotification(RenravoNotificationManager.ID_NOTIFICATION_TOUCH_GUARD));
        Intent caught = shadowOf(app).getBroadcastIntents().stream()
                .filter(intent -> ModernTouchGuard.THIEF_CAUGHT.equals(intent.getAction())).findFirst().get();
        assertEquals(incident.getPath(), caught.getStringExtra(ModernTouchGuard.EXTRA_PATH));
        host.runUntil(() -> !EmailPictures.sentBy("ann@mail.test").isEmpty(), 3000);
        EmailPictures.Mail mail = EmailPictures.sentBy("ann@mail.test").get(0);
        assertEquals("ann@mail.test", mail.fields.get("Email"));
        assertEquals("Touch guard photos", mail.fields.get("Subject"));
        assertEquals(Collections.singleton(photos[0].replace(".isf", ".jpeg")), mail.files.keySet());

        overlay().dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_OUTSIDE, 0, 0, 0));
        host.run(500);
        assertEquals("a touch within the shooting period takes none", 1, incident.list().length);
        host.run(3000);
        overlay().dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_OUTSIDE, 0, 0, 0));
        host.runUntil(() -> incident.list().length == 2, 3000);
    }

    @Test
    public void afterACatchTheMainScreenShowsTheTimeAndPhotosToKeepOrDelete() throws Exception {
        AppHost host = start();
        activate(host, false);
        File kept = caught(host);
        host.screenOffAndOn();
        assertTrue(host.screen(), host.screen().contains("\"Someone touched your phone\" \"Last caught: "));
        RecyclerView photos = ShadowDialog.getLatestDialog().findViewById(R.id.thief_photo_recycler);
        host.runUntil(() -> photos.getChildCount() == 1, 1000);
        host.tap("OK");
        assertTrue(kept.exists());

        tag.rssi(-58);
        host.runUntil(() -> overlay() == null, 5000);
        File deleted = caught(host);
        host.screenOffAndOn().tap("Keep the photos in the gallery").tap("OK");
        assertFalse(deleted.exists());
        assertTrue(kept.exists());
    }

    /** Photo files per camera: the incident folder, then the prefix, the time and the camera's side. */
    @Test
    public void photoFilesAreNamedPerCameraInTheirFolder() {
        phone();
        assertEquals(Collections.singletonMap(0, "/d/photo_%s_b.isf"), CUtils.prepareCameraParametersForTakePhoto(0, "photo_", "/d"));
        assertEquals(Collections.singletonMap(1, "/d/photo_%s_f.isf"), CUtils.prepareCameraParametersForTakePhoto(1, "photo_", "/d"));
        assertEquals(2, CUtils.prepareCameraParametersForTakePhoto(100, "photo_", "/d").size());
        assertNull(CUtils.prepareCameraParametersForTakePhoto(110, "photo_", "/d"));
    }
}
