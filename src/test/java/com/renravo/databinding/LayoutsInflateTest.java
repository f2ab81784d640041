package com.renravo.databinding;

import android.Manifest;
import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.databinding.DataBindingUtil;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import com.renravo.Constants;
import com.renravo.R;
import com.renravo.action.ActionsActivity;
import com.renravo.action.old.script.item.ScriptItem;
import com.renravo.action.old.script.item.ScriptItemFactory;
import com.renravo.activation.presentation.DeviceActivationActivity;
import com.renravo.auth.presentation.AuthActivity;
import com.renravo.cautions.CautionProvider;
import com.renravo.core.UserAccountManager;
import com.renravo.core.db.ActionDBFactory;
import com.renravo.core.device.DeviceObserver;
import com.renravo.core.device.RenravoKey2;
import com.renravo.devices.presentation.DevicesActivity;
import com.renravo.gallery.presentation.GalleryActivity;
import com.renravo.gallery.presentation.fullscreenimage.FullScreenImageActivity;
import com.renravo.intro.presentation.IntroActivity;
import com.renravo.lastseen.presentation.LastSeenActivity;
import com.renravo.lock.LockActivity;
import com.renravo.passmanager.presentation.AddNewPasswordView;
import com.renravo.passmanager.presentation.EnterPasswordView;
import com.renravo.passmanager.presentation.PasswordManagerActivity;
import com.renravo.privacypolicy.PrivacyPolicyActivity;
import com.renravo.properties.presentation.DevicePropertiesActivity;
import com.renravo.relogin.ReloginActivity;
import com.renravo.settings.SettingsActivity;
import com.renravo.splash.SplashActivity;
import com.renravo.touchguard.domain.ModernTouchGuard;
import com.renravo.touchguard.presentation.TouchGuardActivity;
import com.renravo.trustedplaces.presentation.TrustedPlacesActivity;
import com.renravo.videotutorial.presentation.VideoTutorialActivity;
import com.renravo.youtube.YoutubeActivity;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Each layout of the shell and feature screens inflates through its own code path (binding class,
 * screen, dialog, adapter or view) in a themed activity, with the state the path reads.
 */
@RunWith(RobolectricTestRunner.class)
public class LayoutsInflateTest {

    /** Bindings whose root view reads a screen's state while it inflates: their screens bind them. */
    private static final Set<Class<?>> STATEFUL = new HashSet<>(Arrays.asList(ViewReloginBinding.class,
            ViewLastSeenBinding.class, ViewDevicePropertiesBinding.class, ViewTouchGuardBinding.class,
            ViewThiefCaughtBinding.class));

    private final Application app = RuntimeEnvironment.getApplication();
    private final Activity activity = Robolectric.setupActivity(PrivacyPolicyActivity.class);
    private final List<String> faults = new ArrayList<>();

    private void checkMapped(Object binding) throws IllegalAccessException {
        for (Field field : binding.getClass().getFields()) {
            if (!Modifier.isStatic(field.getModifiers()) && !field.getName().startsWith("__") && field.get(binding) == null) {
                faults.add(binding.getClass().getSimpleName() + "." + field.getName() + " is null");
            }
        }
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    private static View inDialog(int id) {
        return ShadowDialog.getLatestDialog().findViewById(id);
    }

    /** The row layout of a list, through the adapter the code set on it. */
    private static void holderOf(View recycler) {
        RecyclerView list = (RecyclerView) recycler;
        list.getAdapter().createViewHolder(list, 0);
    }

    private static void rowOf(View adapterView) {
        AdapterView<?> list = (AdapterView<?>) adapterView;
        list.getAdapter().getView(0, null, list);
    }

    private void collectBindings(View view, Set<Class<?>> found) throws IllegalAccessException {
        Object binding = DataBindingUtil.getBinding(view);
        if (binding != null && found.add(binding.getClass())) {
            checkMapped(binding);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            collectBindings(((ViewGroup) view).getChildAt(i), found);
        }
    }

    @Test
    public void eachBindingClassBindsItsLayout() throws Exception {
        String[] files = new File(ViewAboutBinding.class.getResource("ViewAboutBinding.class").toURI()).getParentFile().list();
        int count = 0;
        for (String file : files) {
            if (!file.endsWith("Binding.class")) {
                continue;
            }
            count++;
            Class<?> type = Class.forName("com.renravo.databinding." + file.replace(".class", ""));
            if (STATEFUL.contains(type)) {
                continue;
            }
            String layout = type.getSimpleName().replace("Binding", "").replaceAll("([a-z])([A-Z])", "$1_$2").toLowerCase();
            try {
                View root = LayoutInflater.from(activity).inflate(app.getResources().getIdentifier(layout, "layout", app.getPackageName()), null);
                // As the runtime does: a root view that bound itself in onFinishInflate (tag checked
                // there) is returned as is; any other is bound by DataBinderMapper from its tag.
                Object binding = DataBindingUtil.bind(root);
                assertEquals(type, binding.getClass());
                checkMapped(binding);
            } catch (Exception e) {
                faults.add(layout + ": " + (e.getCause() != null ? e.getCause() : e));
            }
        }
        assertEquals(50, count);
        assertEquals("", String.join("\n", faults));
    }

    @Test
    public void screensDialogsAndPagesInflateTheirLayouts() throws Exception {
        // Signed in, a device chosen, a thief caught, permissions granted and a video player
        // installed, as the app and the system record them.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE);
        ShadowSettings.setCanDrawOverlays(true);
        shadowOf(AccountManager.get(app)).addAccount(new Account("user@mail.test", "com.renravo"));
        RenravoKey2 key = new RenravoKey2("C0:11:22:33:44:55");
        key.setName("Renravo");
        key.setUserId(UserAccountManager.getAccountName());
        DeviceObserver.getInstance().processLinkTag(key);
        String mac = key.getMacAddress();
        File photo = new File(app.getFilesDir(), "caught/1.isf");
        assertTrue(photo.getParentFile().mkdirs() && photo.createNewFile());
        app.sendBroadcast(new Intent(ModernTouchGuard.THIEF_CAUGHT).setPackage(app.getPackageName())
                .putExtra(ModernTouchGuard.EXTRA_DATE, "1 Jan").putExtra(ModernTouchGuard.EXTRA_PATH, photo.getParent()));
        ResolveInfo player = new ResolveInfo();
        player.activityInfo = new ActivityInfo();
        player.activityInfo.packageName = "org.videolan.vlc";
        player.nonLocalizedLabel = "VLC";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW), player);
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW).setType("video/mp4"), player);
        idle();

        Runnable[] starts = {
            () -> activity.startActivity(new Intent(activity, SplashActivity.class)),
            () -> activity.startActivity(new Intent(activity, LockActivity.class)),
            () -> activity.startActivity(new Intent(activity, DevicePropertiesActivity.class).putExtra("mac address", mac)),
            () -> AuthActivity.start(activity), () -> ReloginActivity.start(activity), () -> IntroActivity.start(activity),
            () -> DevicesActivity.start(activity), () -> SettingsActivity.start(activity),
            () -> DeviceActivationActivity.start(activity), () -> TrustedPlacesActivity.start(activity),
            () -> PasswordManagerActivity.start(activity, mac), () -> ActionsActivity.start(activity, mac),
            () -> LastSeenActivity.start(activity, mac), () -> TouchGuardActivity.start(activity, mac),
            () -> GalleryActivity.start(activity), () -> FullScreenImageActivity.start(activity, photo.getPath()),
            () -> VideoTutorialActivity.start(activity),
            () -> YoutubeActivity.start(activity, Constants.YOUTUBE_TYPE.PLAYLIST, "PL", 0)};
        List<Activity> screens = new ArrayList<>();
        for (Runnable start : starts) {
            // The screens' own starts (routing, settings) are left to their own tests.
            shadowOf(app).clearNextStartedActivities();
            start.run();
            Intent intent = shadowOf(app).getNextStartedActivity();
            @SuppressWarnings("unchecked")
            Class<Activity> screen = (Class<Activity>) Class.forName(intent.getComponent().getClassName());
            screens.add(Robolectric.buildActivity(screen, intent).setup().get());
        }
        idle();
        List<View> parts = new ArrayList<>();
        for (Activity screen : screens) {
            if (screen instanceof TouchGuardActivity) {
                screen.findViewById(R.id.base_act_button).performClick();
            } else if (screen instanceof IntroActivity) {
                ((ViewPager) screen.findViewById(R.id.intro_pager)).setCurrentItem(3);
            } else if (screen instanceof FullScreenImageActivity) {
                ViewPager pager = screen.findViewById(R.id.images_pager);
                pager.getAdapter().instantiateItem(pager, 0);
            } else if (screen instanceof VideoTutorialActivity) {
                ((VideoTutorialActivity) screen).showList(Arrays.asList("Pairing"));
                rowOf(screen.findViewById(R.id.tutorial_list));
            } else if (screen instanceof DevicePropertiesActivity) {
                screen.findViewById(R.id.properties_change_name_txt).performClick();
                assertNotNull(inDialog(R.id.alert_dialog_edit_text));
            } else if (screen instanceof GalleryActivity) {
                ((GalleryActivity) screen).playVideo(photo.getPath());
                idle();
                holderOf(inDialog(R.id.apps_recycler));
            } else if (screen instanceof ActionsActivity) {
                ((ActionsActivity) screen).openEditActionDialog(ActionDBFactory.makeAction(ActionDBFactory.ACTION_BEEP, -1, null, null));
                idle();
                rowOf(inDialog(R.id.spinner));
            } else if (screen instanceof PasswordManagerActivity) {
                ((PasswordManagerActivity) screen).openAddPasswordDialog();
                idle();
                holderOf(inDialog(R.id.websites_recycler));
                holderOf(inDialog(R.id.app_recycler));
            }
            idle();
            parts.add(screen.getWindow().getDecorView());
        }
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            parts.add(dialog.getWindow().getDecorView());
        }
        Set<Class<?>> bound = new HashSet<>();
        for (View part : parts) {
            collectBindings(part, bound);
        }
        assertTrue(bound.toString(), bound.containsAll(STATEFUL));
        assertEquals("", String.join("\n", faults));
    }

    @Test
    public void scriptRowsToastsAndOverlaysInflateThroughTheirCode() throws Exception {
        String script = "com.renravo.action.old.script.";
        List<ScriptItem> rows = ScriptItemFactory.restoreFromJSON(new JSONArray("[{id:'" + script + "item.IFItem', triger:{id:'"
                + script + "triger.ProfileTriger', profile:2, equals:true}}, {id:'" + script + "item.ActionItem', action_type:"
                + ActionDBFactory.ACTION_BEEP + "}, {id:'" + script + "item.ElseItem'}, {id:'" + script + "item.EndIfItem'}]"), activity);
        assertEquals(4, rows.size());
        for (ScriptItem row : rows) {
            row.setNestingLevel(1);
            ViewGroup margin = row.getView(new LinearLayout(activity), LayoutInflater.from(activity)).findViewById(R.id.margin);
            assertEquals(1, margin.getChildCount());
        }
        CautionProvider.generateNewToast(activity, "Saved", 0).show();
        // The password service inflates its overlays with the application's context.
        LayoutInflater overlays = (LayoutInflater) app.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        assertNotNull(((EnterPasswordView) overlays.inflate(R.layout.view_enter_password, null)).findViewById(R.id.renravo_button));
        assertNotNull((AddNewPasswordView) overlays.inflate(R.layout.view_add_new_password, null));
        // Rows and pages whose code paths need a stored login or trusted place: the contexts they use.
        for (int layout : new int[] {R.layout.select_dialog_singlechoice, R.layout.view_add_from_existing}) {
            LayoutInflater.from(activity).inflate(layout, new LinearLayout(activity), false);
        }
    }
}
