package com.renravo.passmanager.presentation;

import android.Manifest;
import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.TextView;

import com.google.zxing.client.android.Intents;
import com.renravo.AppHost;
import com.renravo.R;
import com.renravo.RenravoApp;
import com.renravo.core.device.Device;
import com.renravo.core.device.DeviceObserver;
import com.renravo.devices.presentation.DevicesActivity;
import com.renravo.passmanager.domain.PasswordManagerServiceModern;
import com.renravo.sdk.HDevicePasswordManagerProcessorModern;
import com.renravo.standin.TagStandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The password manager with a signed-in account and its key tag: the list of the entries the tag
 * keeps, adding, editing and deleting them, and filling them into other apps through the
 * accessibility service. Tables of the tag: 34 passwords, 35 names [login id, OTP id, name],
 * 36 logins, 37 OTP secrets [length, secret], 39 websites and 40 apps [entry id, text].
 */
@RunWith(RobolectricTestRunner.class)
public class PasswordManagerJobsTest {

    private static final String MAC = "C0:00:00:00:00:01";
    private static final String MAIL_APP = "com.example.mail";
    private final Context app = RuntimeEnvironment.getApplication();
    private TagStandIn tag;
    private Device device;
    private AppHost host;

    /** Signed in with the tag added earlier, until the app has read the tag's entries. */
    private void connected() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        ShadowSettings.setCanDrawOverlays(true);
        boolean[] read = {false};
        app.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                read[0] = true;
            }
        }, new IntentFilter(HDevicePasswordManagerProcessorModern.ACTION_PASS_SYNCHRONIZING_FINISHED));
        host = AppHost.start();
        host.waitFor(DevicesActivity.class, 3000);
        device = DeviceObserver.getInstance().getDeviceByAddress(MAC);
        host.runUntil(() -> read[0] && !device.isProcessing(), 15000);
    }

    private TagStandIn tag() {
        AppHost.signedIn("ann@mail.test", "Ann", "Lee");
        return tag = AppHost.addedTag("Hi Key", MAC);
    }

    /** An entry an earlier session wrote to the tag, its records all under one key. */
    private static void entry(TagStandIn tag, int key, String name, String login, String password, String site,
                              String app, String otp) {
        tag.table(36).put(key, login.getBytes(StandardCharsets.UTF_8));
        tag.table(34).put(key, password.getBytes(StandardCharsets.UTF_8));
        tag.table(35).put(key, bytes(new byte[] {(byte) key, 0, (byte) (otp == null ? 0 : key), 0}, name));
        tag.table(39).put(key, bytes(new byte[] {(byte) key, 0}, site));
        tag.table(40).put(key, bytes(new byte[] {(byte) key, 0}, app));
        if (otp != null) {
            tag.table(37).put(key, bytes(new byte[] {(byte) otp.length()}, otp));
        }
    }

    private static byte[] bytes(byte[] head, String text) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(head, 0, head.length);
        byte[] tail = text.getBytes(StandardCharsets.UTF_8);
        out.write(tail, 0, tail.length);
        return out.toByteArray();
    }

    private void openList() {
        host.click(R.id.security_level_ll);
        ShadowDialog.getLatestDialog().findViewById(R.id.password_manager_button_turn_on).performClick();
        host.waitFor(PasswordManagerActivity.class, 1000);
    }

    /** The view with this id in the top window holding one (the add or edit sheet over the list). */
    private View view(int id) {
        for (int i = host.windows().size() - 1; i >= 0; i--) {
            View found = host.windows().get(i).findViewById(id);
            if (found != null && found.isShown()) {
                return found;
            }
        }
        throw new AssertionError("no view " + id + " on " + host.screen());
    }

    private void type(int id, String text) {
        ((TextView) view(id)).setText(text);
    }

    /** The names the list shows, in its order. */
    private String names() {
        ViewGroup list = host.current().findViewById(R.id.recycler_view);
        StringBuilder names = new StringBuilder();
        for (int i = 0; i < list.getChildCount(); i++) {
            names.append(i == 0 ? "" : ",").append(((TextView) list.getChildAt(i).findViewById(R.id.title)).getText());
        }
        return names.toString();
    }

    @Test
    public void theListShowsTheEntriesOfTheTagSearchableAndSortable() {
        entry(tag(), 1, "Mail", "ann", "s3cret", "mail.test", MAIL_APP, null);
        entry(tag, 2, "Bank", "bob", "pa55", "bank.test", "", null);
        connected();
        openList();
        assertEquals("Mail,Bank", names());
        assertTrue(host.screen(), host.screen().contains("\"Mail\" \"ann\"") && host.screen().contains("\"Bank\" \"bob\""));
        ((TextView) host.current().findViewById(R.id.search_field)).setText("MA");
        host.run(200);
        assertEquals("Mail", names());
        ((TextView) host.current().findViewById(R.id.search_field)).setText("");
        host.tap("Sort");
        assertEquals("Bank,Mail", names());
        host.tap("Sort");
        assertEquals("Mail,Bank", names());
    }

    @Test
    public void anEntryIsAddedEditedAndDeletedOnTheTag() {
        tag();
        connected();
        openList();
        host.tap("Add a password");
        view(R.id.save_button).performClick();
        assertEquals(app.getString(R.string.error_empty_field), ((TextView) view(R.id.name_of_website_edit)).getError());
        type(R.id.name_of_website_edit, "Mail");
        view(R.id.save_button).performClick();
        assertEquals(app.getString(R.string.error_empty_sources), ((TextView) view(R.id.website_edit)).getError());
        assertTrue(tag.table(35).isEmpty());

        type(R.id.website_edit, "https://www.mail.test");
        type(R.id.username_edit, "ann");
        type(R.id.password_edit, "s3cret");
        ShadowCamera.addCameraInfo(0, new Camera.CameraInfo());
        view(R.id.otp_scan_qr_code).performClick();
        Activity scanner = host.waitFor(CaptureActivityPortrait.class, 1000);
        scanner.setResult(Activity.RESULT_OK, new Intent(Intents.Scan.ACTION).putExtra(Intents.Scan.RESULT, "JBSWY3DPEHPK3PXP"));
        scanner.finish();
        ShadowCamera.clearCameraInfo();
        host.waitFor(PasswordManagerActivity.class, 1000);
        assertEquals("JBSWY3DPEHPK3PXP", ((TextView) view(R.id.otp_edit)).getText().toString());
        view(R.id.save_button).performClick();
        host.runUntil(() -> host.screen().contains("\"Mail\" \"ann\""), 3000);
        assertArrayEquals("ann".getBytes(), tag.table(36).get(1));
        assertArrayEquals("s3cret".getBytes(), tag.table(34).get(1));
        assertArrayEquals(bytes(new byte[] {1, 0, 1, 0}, "Mail"), tag.table(35).get(1));
        assertArrayEquals(bytes(new byte[] {1, 0}, "mail.test"), tag.table(39).get(1));
        // the OTP secret "JBSWY3DPEHPK3PXP" is Base32 for the bytes "Hello!" DE AD BE EF
        assertArrayEquals(new byte[] {10, 'H', 'e', 'l', 'l', 'o', '!', (byte) 0xDE, (byte) 0xAD, (byte) 0xBE, (byte) 0xEF},
                tag.table(37).get(1));

        host.click(R.id.settings).tapWindow("Edit");
        assertEquals("Mail", ((TextView) view(R.id.name_of_website_edit)).getText().toString());
        type(R.id.name_of_website_edit, "Mail 2");
        view(R.id.save_button).performClick();
        host.runUntil(() -> host.screen().contains("\"Mail 2\" \"ann\""), 3000);
        assertArrayEquals(bytes(new byte[] {1, 0, 1, 0}, "Mail 2"), tag.table(35).get(1));
        assertEquals(1, tag.table(35).size());

        host.click(R.id.settings).tapWindow("Delete");
        host.runUntil(() -> tag.table(36).isEmpty() && tag.table(39).isEmpty(), 3000);
        assertTrue(tag.table(34).isEmpty() && tag.table(35).isEmpty() && tag.table(37).isEmpty());
        assertTrue(host.screen(), host.screen().contains("\"Add a password\""));
    }

    /** Mail's login "ann" (record 1) is Chat's login too. */
    private void mailAndChatShareTheLoginAnn() {
        entry(tag(), 1, "Mail", "ann", "s3cret", "mail.test", "", null);
        tag.table(35).put(2, bytes(new byte[] {1, 0, 0, 0}, "Chat"));
        tag.table(34).put(2, "chat1".getBytes());
        tag.table(39).put(2, bytes(new byte[] {2, 0}, "chat.test"));
    }

    @Test
    public void aLoginSharedByTwoEntriesStaysOnTheTagUntilTheLastGoes() {
        mailAndChatShareTheLoginAnn();
        connected();
        openList();
        assertTrue(host.screen(), host.screen().contains("\"Mail\" \"ann\" \"Chat\" \"ann\""));
        host.click(R.id.settings).tapWindow("Delete");
        host.runUntil(() -> !tag.table(35).containsKey(1), 3000);
        host.runUntil(() -> ((RenravoApp) app).getRenravoPreferences().getLastPasswordChangeTimeStamp(MAC) > 0, 3000);
        assertArrayEquals("ann".getBytes(), tag.table(36).get(1));
        host.click(R.id.settings).tapWindow("Delete");
        host.runUntil(() -> tag.table(36).isEmpty(), 3000);
        assertTrue(tag.table(34).isEmpty() && tag.table(35).isEmpty() && tag.table(39).isEmpty());
    }

    @Test
    public void aNewUsernameForAnEntryIsSavedAsANewLoginAndLeavesTheSharedOneAsItWas() {
        mailAndChatShareTheLoginAnn();
        connected();
        openList();
        // the user edits Mail to sign in as carol; Chat keeps signing in as ann
        host.click(R.id.settings).tapWindow("Edit");
        type(R.id.username_edit, "carol");
        view(R.id.save_button).performClick();
        host.runUntil(() -> host.screen().contains("\"Mail\" \"carol\""), 3000);
        assertArrayEquals("ann".getBytes(), tag.table(36).get(1));
        assertArrayEquals("carol".getBytes(), tag.table(36).get(2));
        assertArrayEquals(bytes(new byte[] {2, 0, 0, 0}, "Mail"), tag.table(35).get(1));
    }

    // ---- autofill: the accessibility service over another app's window

    private PasswordManagerServiceModern service;
    private final java.util.List<AccessibilityNodeInfo> fields = new java.util.ArrayList<>();

    /** The user has turned the service on: Android creates it and connects it. */
    private void serviceEnabled() {
        service = Robolectric.buildService(PasswordManagerServiceModern.class).create().get();
        ReflectionHelpers.callInstanceMethod(service, "onServiceConnected");
    }

    /** A window of another app comes to the front: its event, and its node tree for the service. */
    private void window(String pkg, AccessibilityNodeInfo... children) {
        AccessibilityNodeInfo root = node(pkg, "android.widget.FrameLayout", null, false);
        for (AccessibilityNodeInfo child : children) {
            shadowOf(root).addChild(child);
        }
        shadowOf(service).setRootInActiveWindow(root);
        AccessibilityEvent event = AccessibilityEvent.obtain(AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED);
        event.setPackageName(pkg);
        service.onAccessibilityEvent(event);
    }

    /** A node as Android reports a view; text the service sets on it is kept as the view would. */
    private AccessibilityNodeInfo node(String pkg, String className, String id, boolean password) {
        AccessibilityNodeInfo node = AccessibilityNodeInfo.obtain();
        node.setPackageName(pkg);
        node.setClassName(className);
        node.setViewIdResourceName(id);
        node.setPassword(password);
        shadowOf(node).setOnPerformActionListener((action, arguments) -> {
            node.setText(((Bundle) arguments).getCharSequence(AccessibilityNodeInfo.ACTION_ARGUMENT_SET_TEXT_CHARSEQUENCE));
            return true;
        });
        return node;
    }

    private AccessibilityNodeInfo field(String pkg, boolean password) {
        AccessibilityNodeInfo field = node(pkg, "android.widget.EditText", null, password);
        fields.add(field);
        return field;
    }

    /** Chrome comes to the front with a sign-in form at this address; its address bar is returned. */
    private AccessibilityNodeInfo loginPage(String url) {
        String chrome = "com.android.chrome";
        AccessibilityNodeInfo address = node(chrome, "android.widget.EditText", "com.android.chrome:id/url_bar", false);
        address.setText(url);
        AccessibilityNodeInfo page = node(chrome, "android.webkit.WebView", null, false);
        shadowOf(page).addChild(field(chrome, false));
        shadowOf(page).addChild(field(chrome, true));
        window(chrome, address, page);
        return address;
    }

    private String filled() {
        StringBuilder texts = new StringBuilder();
        for (AccessibilityNodeInfo field : fields) {
            texts.append(field.getText()).append(';');
        }
        return texts.toString();
    }

    @Test
    public void aDoublePressFillsTheLoginOfTheMatchingApp() {
        entry(tag(), 1, "Mail", "ann", "s3cret", "mail.test", MAIL_APP, null);
        connected();
        serviceEnabled();
        window(MAIL_APP, field(MAIL_APP, false), field(MAIL_APP, true));
        tag.pressButton(2);
        host.runUntil(() -> filled().equals("ann;s3cret;"), 3000);
    }

    @Test
    public void onePressFillsTheOneTimeCodeAndTheNotificationActionFillsASiteFoundByItsAddress() throws Exception {
        entry(tag(), 1, "Mail", "ann", "s3cret", "mail.test", MAIL_APP, "Hello!");
        connected();
        serviceEnabled();
        window(MAIL_APP, field(MAIL_APP, false));
        tag.pressButton(1);
        host.runUntil(() -> filled().matches("\\d{6};"), 3000);

        fields.clear();
        AccessibilityNodeInfo address = loginPage("https://www.mail.test/login");
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        for (Notification notification : shadowOf(notifications).getAllNotifications()) {
            for (int i = 0; notification.actions != null && i < notification.actions.length; i++) {
                if ("Enter password".contentEquals(notification.actions[i].title)) {
                    notification.actions[i].actionIntent.send();
                }
            }
        }
        host.runUntil(() -> filled().equals("ann;s3cret;"), 3000);
        assertEquals("https://www.mail.test/login", address.getText().toString());
    }

    @Test
    public void severalMatchesShowTheChooserAndNoneOffersToSaveANewEntry() {
        entry(tag(), 1, "Mail", "ann", "s3cret", "", MAIL_APP, null);
        entry(tag, 2, "Mail work", "bob", "pa55", "", MAIL_APP, null);
        connected();
        serviceEnabled();
        window(MAIL_APP, field(MAIL_APP, false), field(MAIL_APP, true));
        tag.pressButton(2);
        host.run(500).tapWindow("Passwords").tapWindow("bob");
        host.runUntil(() -> filled().equals("bob;pa55;"), 3000);

        window("com.example.chat", field("com.example.chat", false), field("com.example.chat", true));
        tag.pressButton(2);
        host.runUntil(() -> host.windows().get(host.windows().size() - 1) instanceof AddNewPasswordView, 3000);
        type(R.id.login_edit, "carol");
        type(R.id.password_edit, "chat1");
        host.tapWindow("Save");
        host.runUntil(() -> tag.table(40).containsKey(3), 3000);
        assertArrayEquals("carol".getBytes(), tag.table(36).get(3));
        assertArrayEquals(bytes(new byte[] {3, 0}, "com.example.chat"), tag.table(40).get(3));
        host.runUntil(() -> device.getPasswordList().size() == 3, 3000);
    }

    @Test
    public void aPressOnANewTabWithAnEmptyAddressBarLeavesTheServiceRunning() {
        entry(tag(), 1, "Mail", "ann", "s3cret", "mail.test", MAIL_APP, null);
        connected();
        serviceEnabled();
        String chrome = "com.android.chrome";
        AccessibilityNodeInfo address = node(chrome, "android.widget.EditText", "com.android.chrome:id/url_bar", false);
        window(chrome, address);
        tag.pressButton(2);
        host.run(500);

        // the page loads and the user presses again
        address.setText("https://www.mail.test/login");
        AccessibilityNodeInfo page = node(chrome, "android.webkit.WebView", null, false);
        shadowOf(page).addChild(field(chrome, false));
        shadowOf(page).addChild(field(chrome, true));
        window(chrome, address, page);
        tag.pressButton(2);
        host.runUntil(() -> filled().equals("ann;s3cret;"), 3000);
    }

    @Test
    public void anAppOrSiteWhoseNameOnlyContainsTheEntrysGetsNoLogin() {
        entry(tag(), 1, "Mail", "ann", "s3cret", "mail.test", MAIL_APP, null);
        connected();
        serviceEnabled();
        String clone = MAIL_APP + ".clone";
        window(clone, field(clone, false), field(clone, true));
        tag.pressButton(2);
        host.run(500);

        loginPage("https://mail.test.example.org/login");
        tag.pressButton(2);
        host.run(500);
        assertEquals("null;null;null;null;", filled());
    }
}
