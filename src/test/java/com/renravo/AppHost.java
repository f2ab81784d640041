package com.renravo;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.renravo.core.RenravoSharedPreferences;
import com.renravo.core.ServiceMain;
import com.renravo.core.UserAccountManager;
import com.renravo.core.db.DeviceDbFactory;
import com.renravo.core.db.UserDbFactory;
import com.renravo.core.device.Device;
import com.renravo.core.device.DeviceObserver;
import com.renravo.core.device.MiniTag;
import com.renravo.devices.presentation.DevicesActivity;
import com.renravo.sdk.HDevicePasswordManagerProcessorModern;
import com.renravo.standin.Accounts;
import com.renravo.standin.TagStandIn;
import com.renravo.utils.Utils;


import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import static org.robolectric.Shadows.shadowOf;

/**
 * The host's part of running the app under Robolectric, as Android would run it: Robolectric has
 * created the app (HostApp: RenravoApp with ServiceMain bound through its own connection); this
 * launches the manifest's LAUNCHER activity, starts each activity the app asks for (with results
 * for startActivityForResult), lets the app's timers and background work run, and prints each
 * screen it reaches.
 */
public class AppHost {

    private static final long STEP_MS = 50;
    /** A loaded machine runs the app's own threads slower: waits for a result may last this many times longer. */
    private static final long SLACK = 3;

    private final Application app = RuntimeEnvironment.getApplication();
    private final List<Entry> stack = new ArrayList<>();
    private final List<Intent> outside = new ArrayList<>();
    private Activity any;
    private String lastScreen = "";
    private Toast lastToast;
    public boolean print = true;

    private static class Entry {
        final ActivityController<? extends Activity> controller;
        final Intent intent;
        final Entry parent;
        final int requestCode;

        Entry(ActivityController<? extends Activity> controller, Intent intent, Entry parent, int requestCode) {
            this.controller = controller;
            this.intent = intent;
            this.parent = parent;
            this.requestCode = requestCode;
        }
    }

    /** Binds the service and launches the LAUNCHER activity; the app's first second runs. */
    public static AppHost start() {
        AppHost host = new AppHost();
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(host.app.getPackageName());
        host.launch(launcher, null, -1);
        host.run(100);
        return host;
    }

    /** Lets the app run for ms: the main looper's clock and real time advance together. */
    public AppHost run(long ms) {
        for (long t = 0; t < ms; t += STEP_MS) {
            shadowOf(Looper.getMainLooper()).idleFor(STEP_MS, TimeUnit.MILLISECONDS);
            follow();
            try {
                Thread.sleep(STEP_MS);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
        follow();
        return this;
    }

    /** Runs until the top activity is of the given class, at most ms (times SLACK). */
    public <T extends Activity> T waitFor(Class<T> type, long ms) {
        for (long t = 0; t < ms * SLACK && !type.isInstance(current()); t += STEP_MS) {
            run(STEP_MS);
        }
        if (!type.isInstance(current())) {
            throw new AssertionError("expected " + type.getSimpleName() + ", on " + screen());
        }
        return type.cast(current());
    }

    /** Clicks the visible view with this id on the top activity, then lets the app run. */
    public AppHost click(int id) {
        View view = current().findViewById(id);
        if (view == null || !view.isShown()) {
            throw new AssertionError("no visible view " + id + " on " + screen());
        }
        view.performClick();
        return run(200);
    }

    /** Clicks the visible view showing this text (the top dialog first), then lets the app run. */
    public AppHost tap(String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        View view = null;
        if (dialog != null && dialog.isShowing() && dialog.getWindow() != null) {
            view = find(dialog.getWindow().getDecorView(), text);
        }
        if (view == null) {
            view = find(current().getWindow().getDecorView(), text);
        }
        if (view == null) {
            throw new AssertionError("no \"" + text + "\" on " + screen());
        }
        press(view);
        return run(200);
    }

    private static View find(View view, String text) {
        if (!view.isShown()) {
            return null;
        }
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The screen goes off and on again over the top activity, as the power button does. */
    public AppHost screenOffAndOn() {
        ActivityController<? extends Activity> top = stack.get(stack.size() - 1).controller;
        top.pause().stop();
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        run(100);
        top.restart().resume();
        return run(200);
    }

    /** The user goes to the home screen: the top activity pauses and stops. */
    public AppHost home() {
        stack.get(stack.size() - 1).controller.pause().stop();
        return this;
    }

    public Activity current() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1).controller.get();
    }

    /** Intents the app sent outside itself (browser, mail, share). */
    public List<Intent> outside() {
        return outside;
    }

    /** Starts the activities the app asked for and closes the ones that finished. */
    private void follow() {
        boolean changed = true;
        while (changed) {
            changed = false;
            ShadowActivity.IntentForResult next;
            while (any != null && (next = shadowOf(any).getNextStartedActivityForResult()) != null) {
                launch(next.intent, stack.isEmpty() ? null : stack.get(stack.size() - 1), next.requestCode);
                changed = true;
            }
            for (int i = stack.size() - 1; i >= 0; i--) {
                Entry entry = stack.get(i);
                if (entry.controller.get().isFinishing()) {
                    close(entry);
                    changed = true;
                }
            }
        }
        printScreen();
    }

    private void launch(Intent intent, Entry parent, int requestCode) {
        ResolveInfo info = app.getPackageManager().resolveActivity(intent, 0);
        if (info == null || !app.getPackageName().equals(info.activityInfo.packageName)) {
            outside.add(intent);
            if (print) {
                System.out.println("-> outside the app: " + intent);
            }
            return;
        }
        int flags = intent.getFlags();
        if ((flags & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0) {
            for (Entry entry : new ArrayList<>(stack)) {
                entry.controller.get().finish();
                close(entry);
            }
            parent = null;
        } else if ((flags & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0) {
            int found = -1;
            for (int i = 0; i < stack.size(); i++) {
                if (stack.get(i).controller.get().getClass().getName().equals(info.activityInfo.name)) {
                    found = i;
                }
            }
            while (found >= 0 && stack.size() > found) {
                Entry top = stack.get(stack.size() - 1);
                top.controller.get().finish();
                close(top);
            }
        }
        Entry below = stack.isEmpty() ? null : stack.get(stack.size() - 1);
        if (below != null && !below.controller.get().isFinishing()) {
            below.controller.pause();
        }
        Class<? extends Activity> type;
        try {
            type = Class.forName(info.activityInfo.name).asSubclass(Activity.class);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
        intent.setComponent(new ComponentName(app, type));
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent);
        Entry entry = new Entry(controller, intent, requestCode >= 0 ? parent : null, requestCode);
        stack.add(entry);
        any = controller.get();
        controller.setup();
        if (below != null && !below.controller.get().isFinishing()) {
            below.controller.stop();
        }
    }

    private void close(Entry entry) {
        if (!stack.remove(entry)) {
            return;
        }
        Activity activity = entry.controller.get();
        entry.controller.pause().stop().destroy();
        if (entry.parent != null && stack.contains(entry.parent)) {
            shadowOf(entry.parent.controller.get()).receiveResult(entry.intent,
                    shadowOf(activity).getResultCode(), shadowOf(activity).getResultIntent());
        }
        if (!stack.isEmpty()) {
            Entry top = stack.get(stack.size() - 1);
            if (!top.controller.get().isFinishing()) {
                top.controller.restart().resume();
            }
        }
    }

    /** The top activity and its visible texts, with the dialog shown over it. */
    public String screen() {
        Activity activity = current();
        if (activity == null) {
            return "(no activity)";
        }
        StringBuilder out = new StringBuilder(activity.getClass().getSimpleName()).append(':');
        texts(activity.getWindow().getDecorView(), out);
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing() && dialog.getWindow() != null) {
            out.append(" | dialog:");
            texts(dialog.getWindow().getDecorView(), out);
        }
        return out.toString();
    }

    private static void texts(View view, StringBuilder out) {
        texts(view, out, true);
    }

    /** Appends the texts under view; a toast's view is never attached, so onlyShown is false there. */
    private static void texts(View view, StringBuilder out, boolean onlyShown) {
        if (onlyShown && !view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            CharSequence shown = text.getText();
            if (shown.length() == 0 && view instanceof EditText && text.getHint() != null) {
                shown = "[" + text.getHint() + "]";
            }
            if (shown.length() > 0) {
                out.append(" \"").append(shown.toString().replace('\n', ' ')).append('"');
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                texts(group.getChildAt(i), out, onlyShown);
            }
        }
    }

    private void printScreen() {
        String screen = screen();
        if (print && !screen.equals(lastScreen)) {
            System.out.println("== " + screen);
        }
        lastScreen = screen;
        Toast toast = ShadowToast.getLatestToast();
        if (print && toast != null && toast != lastToast) {
            StringBuilder text = new StringBuilder();
            if (toast.getView() != null) {
                texts(toast.getView(), text, false);
            }
            System.out.println("   toast:" + (text.length() > 0 ? text : " " + ShadowToast.getTextOfLatestToast()));
        }
        lastToast = toast;
    }

    /** A tap on view reaches the first clickable view holding it, or the list row holding it. */
    private static void press(View view) {
        for (View at = view; at != null; at = at.getParent() instanceof View ? (View) at.getParent() : null) {
            if (at.isClickable()) {
                at.performClick();
                return;
            }
            if (at.getParent() instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) at.getParent();
                int position = list.getPositionForView(at);
                list.performItemClick(at, position, list.getItemIdAtPosition(position));
                return;
            }
        }
        view.performClick();
    }

    /** Opens the main screen's drawer, as a swipe from its edge does (no frames are drawn here). */
    public AppHost openDrawer() {
        ((DrawerLayout) current().findViewById(R.id.drawer_layout)).openDrawer(GravityCompat.START, false);
        return run(200);
    }

    /** Runs until condition holds, at most ms (times SLACK). */
    public AppHost runUntil(BooleanSupplier condition, long ms) {
        for (long t = 0; t < ms * SLACK && !condition.getAsBoolean(); t += STEP_MS) {
            run(STEP_MS);
        }
        if (!condition.getAsBoolean()) {
            throw new AssertionError("condition not met in " + ms + " ms, on " + screen());
        }
        return this;
    }

    /** Starts the app, on its main screen once the key at mac is logged in and its passwords are read. */
    public static AppHost startSynchronized(String mac) {
        AppHost host = start();
        host.waitFor(DevicesActivity.class, 3000);
        return host.untilSynchronized(mac);
    }

    /** Runs until the key at mac is logged in and the app has read its passwords, as on each first connection. */
    public AppHost untilSynchronized(String mac) {
        Device device = DeviceObserver.getInstance().getDeviceByAddress(mac);
        return runUntil(() -> device.isLoggedIn() && !device.isProcessing() && Arrays.stream(
                shadowOf(app).getBroadcastIntents().toArray(new Intent[0])).anyMatch(intent ->
                HDevicePasswordManagerProcessorModern.ACTION_PASS_SYNCHRONIZING_FINISHED.equals(intent.getAction())
                        && mac.equals(intent.getStringExtra("MAC_ADDRESS_KEY"))), 15000);
    }

    /**
     * Signed in on an earlier start, as sign-in leaves it: the account (password "secret123")
     * with a token the server stand-in no longer knows, so the app renews it. The service has
     * already started by the time a test runs, so it reads the account again, as at its start.
     */
    public static void signedIn(String email, String name, String surname) {
        RenravoApp app = (RenravoApp) RuntimeEnvironment.getApplication();
        ((RenravoSharedPreferences) app.getRenravoPreferences()).setFirstStart(false);
        Accounts.addUser(email, "secret123", name, surname);
        UserAccountManager.addAccount(email, "secret123");
        UserDbFactory.insert(email, "expired", Utils.hashPassword("secret123"));
        ServiceMain.getInstance().initAccount();
    }

    /**
     * A key tag the signed-in account added on an earlier start: in the app's list (which the
     * service reads again, as at its start) and with the server.
     */
    public static TagStandIn addedTag(String name, String mac) {
        MiniTag device = new MiniTag(mac);
        device.setName(name);
        device.setUserId(UserAccountManager.getAccountName());
        DeviceDbFactory.insert(device);
        DeviceObserver.getInstance().initializeDevices();
        return TagStandIn.add(name, mac).registeredTo(UserAccountManager.getAccountName());
    }

    /**
     * The gallery key sign-in stores for the signed-in account (signedIn first), as the account
     * server's /GalleryKeyRequest gives it.
     */
    public static void galleryKey() throws java.io.IOException {
        String server = com.renravo.standin.StandInServer.get().url();
        String token = post(server + "/Token", "grant_type=password&username="
                + UserAccountManager.getAccountName() + "&Password=secret123", null).get("access_token").getAsString();
        UserAccountManager.saveGalleryPassword(post(server + "/GalleryKeyRequest", "", token).get("Buf").getAsString().getBytes());
    }

    private static com.google.gson.JsonObject post(String url, String form, String token) throws java.io.IOException {
        java.net.HttpURLConnection connection = (java.net.HttpURLConnection) new java.net.URL(url).openConnection();
        connection.setDoOutput(true);
        if (token != null) {
            connection.setRequestProperty("Authorization", "Bearer " + token);
        }
        connection.getOutputStream().write(form.getBytes(java.nio.charset.StandardCharsets.UTF_8));
        try (java.io.Reader in = new java.io.InputStreamReader(connection.getInputStream(), java.nio.charset.StandardCharsets.UTF_8)) {
            return new com.google.gson.Gson().fromJson(in, com.google.gson.JsonObject.class);
        }
    }

    /**
     * Clicks the view showing this text in the windows over the screen (popup menus, the overlays
     * a service adds through the WindowManager), the top one first, then lets the app run.
     */
    public AppHost tapWindow(String text) {
        List<View> views = windows();
        for (int i = views.size() - 1; i >= 0; i--) {
            View view = find(views.get(i), text);
            if (view != null) {
                press(view);
                return run(200);
            }
        }
        throw new AssertionError("no \"" + text + "\" in the windows over " + screen());
    }

    /** The windows shown, in the order they were added (activities, dialogs, popups, overlays). */
    public List<View> windows() {
        android.view.WindowManager manager = (android.view.WindowManager) app.getSystemService(Context.WINDOW_SERVICE);
        return ((org.robolectric.shadows.ShadowWindowManagerImpl) org.robolectric.shadow.api.Shadow.extract(manager)).getViews();
    }
}
