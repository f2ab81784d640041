package com.renravo.action;

import android.Manifest;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.hardware.Camera;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.view.ViewGroup;
import android.widget.ListView;

import com.renravo.AppHost;
import com.renravo.R;
import com.renravo.action.data.AudioRecordAction;
import com.renravo.action.data.BeepAction;
import com.renravo.action.data.MakePhotoAction;
import com.renravo.action.data.ScriptAction;
import com.renravo.action.data.VideoRecordAction;
import com.renravo.action.data.script.Script;
import com.renravo.action.old.script.item.ActionItem;
import com.renravo.action.old.script.item.ElseItem;
import com.renravo.action.old.script.item.EndIfItem;
import com.renravo.action.old.script.item.IFItem;
import com.renravo.action.old.script.item.ScriptItem;
import com.renravo.action.old.script.triger.ProfileTriger;
import com.renravo.addingdevice.presentation.AddingDeviceActivity;
import com.renravo.core.ConstantsCore;
import com.renravo.core.ServiceMain;
import com.renravo.core.UserAccountManager;
import com.renravo.core.db.ActionDBFactory;
import com.renravo.core.db.LogDbFactory;
import com.renravo.core.db.ScriptDb;
import com.renravo.core.factories.LogData;
import com.renravo.core.media.MediaHelper;
import com.renravo.devices.presentation.DevicesActivity;
import com.renravo.standin.TagStandIn;
import com.renravo.trustedplaces.data.ProfileCriterion;
import com.renravo.trustedplaces.data.TrustedPlacesDispatcher;
import com.renravo.trustedplaces.data.WifiCriterion;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWifiInfo;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ActionJobsTest {

    private static final String MAC = "C0:00:00:00:00:01";
    private final Application app = RuntimeEnvironment.getApplication();
    private TagStandIn tag;

    /**
     * Signed in, on a phone with a camera, the app let use camera, microphone, storage and
     * location, with a tag added earlier: until the app has logged in to it.
     */
    private AppHost connected() {
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.ACCESS_FINE_LOCATION);
        ShadowCamera.addCameraInfo(0, new Camera.CameraInfo());
        AppHost.signedIn("ann@mail.test", "Ann", "Lee");
        tag = AppHost.addedTag("Hi Key", MAC);
        return AppHost.startSynchronized(MAC);
    }

    /** Robolectric's camera shadow keeps its cameras from test to test. */
    @After
    public void noCameras() {
        ShadowCamera.clearCameraInfo();
    }

    /** Opens the menu of the list's row and picks the item showing this text. */
    private void rowMenu(AppHost host, int row, String item) {
        ((ViewGroup) host.current().findViewById(R.id.recycler_view)).getChildAt(row).findViewById(R.id.settings).performClick();
        host.run(200);
        ListView menu = (ListView) shadowOf(app).getLatestPopupWindow().getContentView();
        for (int i = 0; i < menu.getCount(); i++) {
            if (item.equals(menu.getItemAtPosition(i).toString())) {
                menu.performItemClick(menu.getChildAt(i), i, menu.getItemIdAtPosition(i));
            }
        }
        host.run(200);
    }

    private static List<String> log(LogData.SOURCE source) {
        List<String> entries = new ArrayList<>();
        for (LogData entry : LogDbFactory.getList(20, 0)) {
            if (entry.getSourceAction() == source) {
                entries.add(entry.getMessage() + " " + entry.getAdditionalInformationString());
            }
        }
        return entries;
    }

    @Test
    public void buttonSettingsAddEditAndDeleteActionsOnUnusedEvents() {
        shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).setNotificationPolicyAccessGranted(true);
        AppHost host = connected();
        host.tap("More").tap("Button actions").waitFor(ActionsActivity.class, 1000);
        host.tap("Add an action").tap("Take a photo").tap("Save").tap("Back camera");
        host.click(R.id.tool_bar_plus_icon);
        assertTrue(host.screen(), host.screen().contains("\"When the button gets\" \"Four presses\""));
        host.tap("Take a photo").tap("Save").tap("Front camera");
        assertTrue(host.screen(), host.screen().endsWith("actions\" \"Take a photo\" \"Three presses\" \"Take a photo\" \"Four presses\""));
        assertEquals(1, ((MakePhotoAction) ActionDBFactory.getAction(MAC, "BUTTON_QUAD_PRESSED")).getCameraId());

        rowMenu(host, 1, "Edit");
        host.tap("Save").tap("Back camera");
        assertTrue(host.screen(), host.screen().endsWith("actions\" \"Take a photo\" \"Three presses\" \"Take a photo\" \"Four presses\""));
        assertEquals(0, ((MakePhotoAction) ActionDBFactory.getAction(MAC, "BUTTON_QUAD_PRESSED")).getCameraId());
        rowMenu(host, 1, "Delete");
        assertTrue(host.screen(), host.screen().endsWith("actions\" \"Take a photo\" \"Three presses\""));
        assertEquals(1, ActionDBFactory.getActionListByMacAddress(MAC).size());
        rowMenu(host, 0, "Edit");
        host.tap("Play the default signal").tap("Save");
        assertTrue(ActionDBFactory.getAction(MAC, "BUTTON_TRIPLE_PRESSED") instanceof BeepAction);
        assertTrue(host.screen(), host.screen().endsWith("actions\" \"Play the default signal\" \"Three presses\""));

        host.tap("Show the built-in actions");
        assertTrue(host.screen(), host.screen().contains("\"Type the one-time password\" \"Single press\""));
        host.tap("Show the built-in actions");
        assertTrue(host.screen(), host.screen().endsWith("actions\" \"Play the default signal\" \"Three presses\""));
    }

    @Test
    public void anActionSavedWhenEveryEventIsTakenLeavesTheScreenUsable() throws Exception {
        AppHost host = connected();
        // Each event of the button has its action already.
        for (EditActionView.EVENT_SETTINGS event : EditActionView.EVENT_SETTINGS.values()) {
            ActionDBFactory.insert(MAC, new BeepAction(-1, null), event.getIdentificator());
        }
        host.tap("More").tap("Button actions").waitFor(ActionsActivity.class, 1000);
        // The user adds one more anyway: no event is left to pick, and saves it.
        host.click(R.id.tool_bar_plus_icon).tap("Save");
        assertEquals(7, ActionDBFactory.getActionListByMacAddress(MAC).size());
        // Adding again still opens the adding sheet.
        host.click(R.id.tool_bar_plus_icon);
        assertTrue(host.screen(), host.screen().contains("| dialog:") && host.screen().contains("\"Save\""));
    }

    @Test
    public void aPressRunsTheActionStoredForItsEvent() throws Exception {
        AppHost host = connected();
        UserAccountManager.saveGalleryPassword(new byte[] {1, 2, 3});
        ActionDBFactory.insert(MAC, new MakePhotoAction(-1, null), "BUTTON_QUAD_PRESSED");
        ActionDBFactory.insert(MAC, new AudioRecordAction(-1, null), "BUTTON_PENTA_PRESSED");
        ActionDBFactory.insert(MAC, new VideoRecordAction(-1, null), "BUTTON_HEXA_PRESSED");
        tag.pressButton(4);
        File photos = new File(ConstantsCore.getMediaPhotoDir());
        host.runUntil(() -> photos.list() != null && photos.list().length == 1, 3000);
        File plain = new File(app.getCacheDir(), "plain");
        assertTrue(photos.listFiles()[0].getName().endsWith(".isf"));
        assertTrue(MediaHelper.decodeFile(photos.listFiles()[0], plain));

        tag.pressButton(5);
        tag.pressButton(6);
        host.runUntil(() -> !log(LogData.SOURCE.ACTION_AUDIO_REC).isEmpty() && !log(LogData.SOURCE.ACTION_VIDEO_REC).isEmpty(), 3000);
        assertTrue(log(LogData.SOURCE.ACTION_AUDIO_REC).get(0).startsWith("Audio recording started " + ConstantsCore.getMediaAudioDir()));
        assertTrue(log(LogData.SOURCE.ACTION_VIDEO_REC).get(0).startsWith("Video recording started " + ConstantsCore.getMediaVideoDir()));
    }

    @Test
    public void aScriptRunsItsElementsAndFollowsTheProfileOfTheCurrentPlace() throws Exception {
        AppHost host = connected();
        // Stored earlier: at a place with the touch guard profile record audio, elsewhere video.
        ProfileTriger atGuardedPlace = new ProfileTriger();
        atGuardedPlace.setProfile(ProfileCriterion.PROFILE.TOUCH_GUARD.getId());
        atGuardedPlace.setEquality(true);
        JSONArray json = new JSONArray();
        for (ScriptItem item : new ScriptItem[] {new IFItem(app, atGuardedPlace), new ActionItem(app, new AudioRecordAction(-1, null)),
                new ElseItem(app), new ActionItem(app, new VideoRecordAction(-1, null)), new EndIfItem(app)}) {
            json.put(item.toJSON());
        }
        Script script = new Script(-1, "Record", json);
        ScriptDb.insert(script);
        ScriptAction scriptAction = new ScriptAction(-1, null);
        scriptAction.setScript(script);
        ActionDBFactory.insert(MAC, scriptAction, "BUTTON_QUAD_PRESSED");
        WifiConfiguration home = new WifiConfiguration();
        home.SSID = "\"Home\"";
        TrustedPlacesDispatcher places = ReflectionHelpers.getField(ServiceMain.getInstance(), "trustedPlacesDispatcher");
        places.addTrustedPlace(new WifiCriterion(home, ProfileCriterion.PROFILE.TOUCH_GUARD));

        tag.pressButton(4);
        host.runUntil(() -> !log(LogData.SOURCE.ACTION_VIDEO_REC).isEmpty(), 3000);
        assertTrue(log(LogData.SOURCE.ACTION_AUDIO_REC).isEmpty());

        // The phone joins the place's Wi-Fi.
        WifiInfo wifi = ShadowWifiInfo.newInstance();
        shadowOf(wifi).setSSID("Home");
        shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(wifi);
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        host.run(200);
        tag.pressButton(4);
        host.runUntil(() -> !log(LogData.SOURCE.ACTION_AUDIO_REC).isEmpty(), 3000);
        assertEquals(1, log(LogData.SOURCE.ACTION_VIDEO_REC).size());
    }

    @Test
    public void aNewTagFindsThePhoneOnItsTriplePress() {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        ShadowCamera.addCameraInfo(0, new Camera.CameraInfo());
        // The phone's sounds open, and each one opened is kept.
        List<DataSource> sounds = new ArrayList<>();
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            sounds.add(source);
            return new ShadowMediaPlayer.MediaInfo(1000, 0);
        });
        AppHost.signedIn("ann@mail.test", "Ann", "Lee");
        TagStandIn tag = TagStandIn.add("Hi Key", MAC);
        AppHost host = AppHost.start();
        host.waitFor(DevicesActivity.class, 3000);
        host.tap("Add a key").waitFor(AddingDeviceActivity.class, 10000);
        host.runUntil(() -> host.current().findViewById(R.id.name_edit) != null, 15000);

        tag.pressButton(3);
        host.runUntil(() -> !sounds.isEmpty(), 3000);
        assertNotNull(ReflectionHelpers.getField(MediaHelper.getInstance(), "mLightCamera"));
    }
}
