/*
 * Accessibility service that fills login, password and one-time-code fields in the foreground app
 * or web page with credentials read from paired devices. A broadcast receiver registered in
 * onServiceConnected reacts to button presses or notification actions. It matches the foreground
 * package or browser address against each device's stored entries, then shows a chooser overlay,
 * fills directly, or offers an add-new overlay. A chosen entry's secret is requested from the
 * device as a queued command, and its callback locates target fields by walking the accessibility
 * node tree and sets their text. onAccessibilityEvent keeps the last non-system-UI package in a
 * static field, which the notification paths read later.
 */
package com.renravo.passmanager.domain;

import android.accessibilityservice.AccessibilityService;
import android.accessibilityservice.AccessibilityServiceInfo;
import android.content.BroadcastReceiver;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.provider.Settings;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.Toast;

import com.google.android.gms.analytics.HitBuilders;
import com.renravo.Constants;
import com.renravo.RenravoApp;
import com.renravo.R;
import com.renravo.core.ServiceMainAccessor;
import com.renravo.core.device.Device;
import com.renravo.passmanager.presentation.AddNewPasswordView;
import com.renravo.passmanager.presentation.EnterPasswordView;
import com.renravo.sdk.HDevice;
import com.renravo.sdk.HPassword;
import com.renravo.sdk.command.HCommand;
import com.renravo.sdk.command.HGetOtpCode;
import com.renravo.sdk.command.HReadDynamicStorage;
import com.renravo.sdk.exceptions.HException;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.inject.Inject;

public class PasswordManagerServiceModern extends AccessibilityService {

    // field constants
    private static final String CLASS_NAME_WEB_VIEW = "android.webkit.WebView";
    private static final String CLASS_NAME_EDIT_TEXT = "android.widget.EditText";
    /**
     * Delay in milliseconds between asking the notification shade to close and reading the
     * foreground package, so the app underneath is active again.
     */
    private static final int WAIT_NOTIFICATION_BAR_CLOSE_TIME = 500;
    /**
     * One app gets special treatment in fillField: within this package only these three view ids
     * are ever filled, and every other field of that app is skipped.
     */
    private static final String PACKAGE_SKYPE = "com.skype.raider";
    private static final String SKYPE_LOGIN_FIELD = "com.skype.raider:id/sign_in_userid";
    private static final String SKYPE_LOGIN2_FIELD = "com.skype.raider:id/signin_skypename";
    private static final String SKYPE_PASS_FIELD = "com.skype.raider:id/signin_password";

    private final String TAG = "inputer";

    /**
     * Written by onAccessibilityEvent and read by the notification-triggered paths; it starts
     * empty, so before any window event the match runs against an empty package.
     */
    static String lastNonAndroidSystemUiPackage = "";

    /**
     * Provided by injection in onServiceConnected; the receiver dereferences it, so it must be set
     * before any broadcast arrives.
     */
    @Inject
    ServiceMainAccessor serviceAccessor;

    /**
     * Foreground packages in this list are matched by address-bar text instead of by package name.
     */
    static final List<String> mBrowsers = new ArrayList<>();

    /**
     * Address-bar view ids; getUrl accepts any id in this list regardless of which browser is in
     * front, so the order of the two lists does not need to line up.
     */
    private static final List<String> mBrowserUrlIds;

    static {
        mBrowsers.add("com.android.chrome");
        mBrowsers.add("org.mozilla.firefox");
        mBrowsers.add("com.opera.browser");
        mBrowsers.add("com.sec.android.app.sbrowser");
        mBrowsers.add("com.yandex.browser");
        mBrowsers.add("info.guardianproject.orfox");

        mBrowserUrlIds = new ArrayList<>();

        mBrowserUrlIds.add("com.android.chrome:id/url_bar");
        mBrowserUrlIds.add("org.mozilla.firefox:id/url_bar_title");
        mBrowserUrlIds.add("com.opera.browser:id/url_field");
        mBrowserUrlIds.add("com.sec.android.app.sbrowser:id/location_bar_edit_text");
        mBrowserUrlIds.add("com.yandex.browser:id/bro_omnibar_address_title_text");
        mBrowserUrlIds.add("info.guardianproject.orfox:id/url_bar_title");
    }

    /**
     * Handles the four actions registered in onServiceConnected. Checks run in order: device
     * lookup, missing active window, this app in front or screen off, overlay permission. Only
     * then is the action dispatched, so a request is silently dropped in any of those states.
     */
    private final BroadcastReceiver passwordReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(final Context context, Intent intent) {
            String action = intent.getAction();
            Log.d(TAG, "OnReceive in passwordReceiver");

            // The device is found by the address carried in the intent; for the notification
            // actions it is not used, because those search every device.
            String address = intent.getStringExtra("com.renravo.sdk.bluetooth.le.EXTRA_ADDRESS");
            final Device device  = serviceAccessor.getDeviceByMac(address);

            // Without an active window there is no package to match and no fields to fill.
            if (getRootInActiveWindow() == null) return;

            String currentPackage = getRootInActiveWindow().getPackageName().toString();

            boolean urlBased = mBrowsers.contains(currentPackage);

            PowerManager powerManager = (PowerManager) serviceAccessor.getContext().getSystemService(Context.POWER_SERVICE);

            // Ignores requests while this app itself is in front or the screen is off, so
            // credentials are never typed into the app's own screens or into an unseen window.
            if (currentPackage.contains(serviceAccessor.getContext().getPackageName())
                    || !powerManager.isScreenOn()) {
                return;
            }

            // check if you need Permission to draw over other apps
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
                // Overlays for the chooser and add dialogs need the draw-over-other-apps
                // permission from API 23. Without it the user is sent to the settings screen, and
                // the request ends instead of being queued.
                if (!Settings.canDrawOverlays(getApplicationContext())) {
                    Intent myIntent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + getPackageName()));
                    startActivity(myIntent);
                    Toast.makeText(
                            getApplicationContext(),
                            getApplicationContext().getResources().getString(R.string.overlay_turn_on),
                            Toast.LENGTH_LONG).show();
                    return;
                }
            }

            // A double press asks for the stored password and a single press for the one-time
            // code; both use the device that sent the broadcast.
            if ("BUTTON_DOUBLE_PRESSED".equals(action)) {
                RenravoApp.getInstance().getAndInitDefaultTracker()
                        .send(new HitBuilders.EventBuilder()
                                .setCategory("Input")
                                .setAction("Password input request")
                                .build());
                pickPassword(device, currentPackage, urlBased, false);

            } else if ("BUTTON_PRESSED".equals(action)) {
                RenravoApp.getInstance().getAndInitDefaultTracker()
                        .send(new HitBuilders.EventBuilder()
                                .setCategory("Input")
                                .setAction("OTP input request")
                                .build());
                pickPassword(device, currentPackage, urlBased, true);

            } else if ("NOTIFICATION_ENTER_PASSWORD_ACTION".equals(action)) {
                // Closing the system dialogs collapses the shade. The foreground package is then
                // read from the tracked field after the delay, because while the shade is open the
                // active window is system UI.
                context.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
                Log.d(TAG, "NOTIFICATION_ENTER_PASSWORD_ACTION");
                //wait when close notification bar
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        //if browser - send URL, else send packageName
                        boolean urlBased = mBrowsers.contains(lastNonAndroidSystemUiPackage);
                        pickPasswordFromAllDevices(lastNonAndroidSystemUiPackage, urlBased, false);
                    }
                }, WAIT_NOTIFICATION_BAR_CLOSE_TIME);

            } else if ("NOTIFICATION_ENTER_OTP_ACTION".equals(action)) {
                context.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
                Log.d(TAG, "NOTIFICATION_ENTER_OTP_ACTION");
                //wait when close notification bar
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        //if browser - send URL, else send packageName
                        boolean urlBased = mBrowsers.contains(lastNonAndroidSystemUiPackage);
                        pickPasswordFromAllDevices(lastNonAndroidSystemUiPackage, urlBased, true);
                    }
                }, WAIT_NOTIFICATION_BAR_CLOSE_TIME);

            }
        }
    };

    /**
     * Three outcomes depend on how many entries match: several open a chooser, exactly one is
     * filled at once, none opens the add-new overlay. A device that is still processing gets only
     * a sync notice, so no command is queued while a sync runs.
     */
    final void pickPassword(Device device, String packageName, boolean urlBased, boolean isOtp) {
        if (device == null) {
            return;
        }
        if (device.isProcessing()) {
            Toast.makeText(getBaseContext(), getResources().getString(R.string.pass_sync), Toast.LENGTH_LONG).show();
        } else {

            Log.d(TAG, "Fetch PASSWORD");
            List<HPassword> hPasswords;
            // Browsers are matched by the current address-bar text read from the live tree; other
            // apps by their package name.
            if (urlBased) {
                String url = getUrl();
                hPasswords = findPasswords(device, url, true);

                Log.d(TAG, "- - - - - FOR: " + url + " - - - - -");
            } else {
                hPasswords = findPasswords(device, packageName, false);

                Log.d(TAG, "- - - - - FOR: " + packageName + " - - - - -");
            }

            if (hPasswords.size() > 1) {
                showPasswordChoosingDialog(hPasswords, isOtp);
            } else {
                if (!hPasswords.isEmpty()) {
                    enterPassword(hPasswords.get(0), device, isOtp);
                } else {
                    showAddNewPasswordDialog(device);
                }
            }
        }
    }

    /**
     * Collects matches from every known device into one list, so the chooser can offer entries
     * from several devices. A single processing device aborts the whole request with the sync
     * notice, even if other devices already contributed matches.
     */
    final void pickPasswordFromAllDevices(String packageName, boolean urlBased, boolean isOtp) {
        Log.d(TAG, "pickPasswordFromAllDevices, package = " + packageName);
        List<HPassword> hPasswords = new ArrayList<>();
        for (HDevice iDevice : serviceAccessor.getHDeviceList()) {
            Device device = (Device) iDevice;
            if (device.isProcessing()) {
                Toast.makeText(getBaseContext(), getResources().getString(R.string.pass_sync), Toast.LENGTH_LONG).show();
                return;
            } else if (urlBased) {
                String url = getUrl();
                hPasswords.addAll(findPasswords(device, url, true));
                // findPasswords is called again here only to log the count; the list added above
                // comes from the earlier call.
                Log.d(TAG, "pickPasswordFromAllDevices: hPasswords.addAll " + findPasswords(device, url, true).size() + ", package = " + packageName + "url = " + url);
            } else {
                hPasswords.addAll(findPasswords(device, packageName, false));
                Log.d(TAG, "pickPasswordFromAllDevices: hPasswords.addAll " + findPasswords(device, packageName, false).size() + ", package = " + packageName);
            }
        }

        if (hPasswords.size() > 1) {
            showPasswordChoosingDialog(hPasswords, isOtp);
        } else {
            if (!hPasswords.isEmpty()) {
                // The owning device is looked up again because the merged list does not keep which
                // device each entry came from.
                enterPassword(hPasswords.get(0), getDeviceByPassword(hPasswords.get(0)), isOtp);
            } else if (hPasswords.isEmpty()) {
                // Unlike pickPassword, an empty result here only shows a hint and opens no add
                // overlay, since there is no single device to add to.
                Toast.makeText(getBaseContext(), getResources().getString(R.string.add_password), Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Shows a list overlay of the matching entries; tapping one removes the overlay first and then
     * fills. The overlay is not focusable, so the input focus stays on the app underneath and its
     * fields can still be filled after the overlay closes.
     */
    void showPasswordChoosingDialog(final List<HPassword> hPasswords, final boolean isOtp) {
        LayoutInflater inflater = (LayoutInflater) getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final EnterPasswordView view = (EnterPasswordView) inflater.inflate(R.layout.view_enter_password, null);

        // For a code request, the overlay is skipped when no entry has an OTP id above zero,
        // because none of them could produce a code.
        if (isOtp) {
            int otpCount = 0;
            for (HPassword hPassword : hPasswords) {
                if (hPassword.getIdOtp() > 0) {
                    otpCount++;
                }
            }
            if (otpCount == 0) {
                return;
            }
        }

        view.setupView(hPasswords, new EnterPasswordView.PasswordClickListener() {
            @Override
            public void onItemClick(final HPassword hPassword) {
                Device device = getDeviceByPassword(hPassword);
                serviceAccessor.removeViewFromTop(view);
                enterPassword(hPassword, device, isOtp);
            }
        });

        // A long press on the button closes the chooser without filling anything.
        view.findViewById(R.id.renravo_button).setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View clickedView) {
                serviceAccessor.removeViewFromTop(view);
                return true;
            }
        });

        WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT,
                getWindowType(),
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                PixelFormat.TRANSLUCENT);
        // The chooser sits at the trailing edge, vertically centred, over the app.
        params.gravity = Gravity.END | Gravity.CENTER_VERTICAL;

        serviceAccessor.addViewOnTop(view, params);
    }

    /**
     * Opens an overlay that prefills a new entry for the given device. For a browser, both the
     * title and the key are the current address-bar text. For an app, the key is its package and
     * the title its launcher label.
     */
    void showAddNewPasswordDialog(HDevice device) {
        LayoutInflater inflater = (LayoutInflater) getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        AddNewPasswordView view = (AddNewPasswordView) inflater.inflate(R.layout.view_add_new_password, null);
        String url = "";
        String appPackage = "";

        if (getRootInActiveWindow() != null) {
            appPackage = getRootInActiveWindow().getPackageName().toString();
        }

        // With no active window, appPackage stays empty, so the lookup below throws
        // NameNotFoundException and the fallback title is used.
        boolean urlBased = mBrowsers.contains(appPackage);

        if (urlBased) {
            url = getUrl();
            appPackage = url;
        } else {
            try {
                ApplicationInfo applicationInfo = getPackageManager().getApplicationInfo(appPackage, 0);
                url = getPackageManager().getApplicationLabel(applicationInfo).toString();
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
                url = "My New Account";
            }
        }

        view.setupView(device, url, appPackage, urlBased);

        // FLAG_NOT_TOUCH_MODAL lets touches outside the overlay reach the windows behind it. The
        // window stays focusable so the user can type into its fields.
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT,
                getWindowType(),
                WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL,
                PixelFormat.TRANSLUCENT);
        params.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;

        serviceAccessor.addViewOnTop(view, params);
    }

    // returns the address bar text of a known browser in the active window
    private String getUrl() {
        String url = "";
        AccessibilityNodeInfo node;
        // getAllChildren lists descendants before their parents, so the first matching id in that
        // order wins. If no node matches, the result is an empty string.
        for(AccessibilityNodeInfo nodeInfo : getAllChildren(getRootInActiveWindow())) {
            node = nodeInfo;
            if (mBrowserUrlIds.contains(node.getViewIdResourceName())) {
                url = node.getText() != null ? node.getText().toString() : "";
                break;
            }
        }
        return url;
    }

    /**
     * Fills one app field and reports the fill type to the tracker. A null node is a no-op; nodes
     * of the special-cased package pass only for the three listed ids.
     */
    private void fillField(AccessibilityNodeInfo node, String text, Constants.FIELD_INPUT_TYPE type) {
        Log.d(TAG, "Start fill field");
        if (node != null) {
            if ((PACKAGE_SKYPE.equals(node.getPackageName()) && (SKYPE_LOGIN_FIELD.equals(node.getViewIdResourceName()) || SKYPE_LOGIN2_FIELD.equals(node.getViewIdResourceName()) || SKYPE_PASS_FIELD.equals(node.getViewIdResourceName())))
                    || !PACKAGE_SKYPE.equals(node.getPackageName())) {

                // below LOLLIPOP input as paste text
                int currentApiVersion = android.os.Build.VERSION.SDK_INT;
                // ACTION_SET_TEXT exists only from API 21, so older systems put the text on the
                // clipboard, focus the field and paste. The clip is then overwritten with an empty
                // one, so the clipboard does not keep the text.
                if(currentApiVersion < android.os.Build.VERSION_CODES.LOLLIPOP) {
                    Log.d(TAG, "\tif (currentApiVersion < android.os.Build.VERSION_CODES.LOLLIPOP) == true");

                    ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                    ClipData clip = ClipData.newPlainText("label", text);
                    clipboard.setPrimaryClip(clip);

                    node.performAction(AccessibilityNodeInfo.ACTION_FOCUS);
                    node.performAction(AccessibilityNodeInfo.ACTION_PASTE);

                    clip = ClipData.newPlainText("label", "");
                    clipboard.setPrimaryClip(clip);

                    Log.d(TAG, "FINISH fill field");

                    // LOLLIPOP and above input via setText
                } else if (currentApiVersion >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                    Log.d(TAG, "\tif (currentApiVersion < android.os.Build.VERSION_CODES.LOLLIPOP) == false");

                    // empty text is only set into password fields
                    if (node.isPassword() || !text.isEmpty()) {
                        Bundle arguments = new Bundle();
                        arguments.putCharSequence(AccessibilityNodeInfo.ACTION_ARGUMENT_SET_TEXT_CHARSEQUENCE, text);
                        node.performAction(AccessibilityNodeInfo.ACTION_SET_TEXT, arguments);

                        Log.d(TAG, "FINISH fill field");
                    } else {
                        return;
                    }
                }

                RenravoApp.getInstance().getAndInitDefaultTracker()
                        .send(new HitBuilders.EventBuilder()
                                .setCategory("Input")
                                .setAction(type.getAnalyticsAction())
                                .build());
            }
        }
    }

    /**
     * Sets the text of a web-form node directly, with no empty-text or package check, because the
     * web path only runs on API levels where ACTION_SET_TEXT is available. A null node (no field
     * found) does nothing.
     */
    private void fillWebForms(AccessibilityNodeInfo node, String text, Constants.FIELD_INPUT_TYPE type) {
        if (node != null) {
            Bundle arguments = new Bundle();
            arguments.putCharSequence(AccessibilityNodeInfo.ACTION_ARGUMENT_SET_TEXT_CHARSEQUENCE, text);
            node.performAction(AccessibilityNodeInfo.ACTION_SET_TEXT, arguments);

            RenravoApp.getInstance().getAndInitDefaultTracker()
                    .send(new HitBuilders.EventBuilder()
                            .setCategory("Input")
                            .setAction(type.getAnalyticsAction())
                            .build());
            Log.d(TAG, "Try to fill web form: SUCCESSFUL");

        }
    }

    /**
     * Returns the first device whose password list contains the entry, as judged by the list's
     * contains check, or null when no device holds it.
     */
    private Device getDeviceByPassword(HPassword hPassword) {
        Device device = null;
        for (HDevice iDevice : serviceAccessor.getHDeviceList()) {
            Device currDevice = (Device) iDevice;
            if (currDevice.getPasswordList().contains(hPassword)) {
                device = currDevice;
                break;
            }
        }
        return device;
    }

    // a page matches an entry's site or its subdomains, an app only its own package
    private List<HPassword> findPasswords(Device device, String url, boolean urlBased) {
        List<HPassword> hPasswords = new ArrayList<>();

        for (HPassword hPass : device.getPasswordList()) {
            // Both stored keys are joined and split, so each non-empty one is tried. For example,
            // web "example.com" and app "" give ["example.com"], because split drops trailing
            // empty strings; web "" and app "com.app" give ["", "com.app"], and the empty key is
            // skipped.
            for (String key : (hPass.getWebPackage() + "\n" + hPass.getAppPackage()).split("\n")) {
                if (!key.isEmpty()) {
                    // Address matching is delegated to PasswordManagerService.hostMatches; package
                    // matching is an exact comparison that ignores case and surrounding
                    // whitespace.
                    if (urlBased ? PasswordManagerService.hostMatches(url, key) : key.trim().equalsIgnoreCase(url.trim())) {
                        hPasswords.add(hPass);
                        // The break keeps an entry from being added twice when both of its keys
                        // match.
                        break;
                    }
                }
            }
        }
        return hPasswords;
    }

    /**
     * A null entry does nothing; otherwise the request is sent to the device as either a code read
     * or a password read.
     */
    private void enterPassword(HPassword hPassword, Device device, boolean isOtp) {
        if (hPassword != null) {
            if (isOtp) {
                Log.d(TAG, "Obtained pass: " + hPassword.getWebPackage() + "\n" + hPassword.getAppPackage());
                Log.d(TAG, "___Start processing OTP___");
                readOTP(hPassword, device);
            } else {
                Log.d(TAG, "Obtained pass: " + hPassword.getWebPackage() + "\n" + hPassword.getAppPackage());
                Log.d(TAG, "___Start processing PasswordProcedure___");
                readPassword(hPassword, device);
            }
        }
    }

    /**
     * Queues a read of the entry's password on the device; filling happens later in the callback,
     * against whatever window is active when the data arrives. Failures and timeouts are only
     * logged, so the user sees no result.
     */
    private void readPassword(HPassword hPassword, Device device) {
        Log.d(TAG, "readPassword");

        try {
            device.addCommand(new HReadDynamicStorage(device,
                    10000L,
                    34,
                    hPassword.getIdPassword(),
                    new HCommand.HCommandCallback() {
                        @Override
                        public void onError(HCommand hCommand) {
                            Log.d(TAG, "Cant read data");
                        }

                        @Override
                        public void onCommandTimeout(HCommand hCommand) {
                            Log.d(TAG, "Cant read data");
                        }

                        @Override
                        public void onCallbackTimeout(HCommand hCommand) {
                            Log.d(TAG, "Cant read data");
                        }

                        @Override
                        public void onDataReceived(HCommand hCommand) {
                            HReadDynamicStorage command = (HReadDynamicStorage) hCommand;
                            byte[] bytes = command.getCommandData();
                            if (bytes != null) {
                                // The bytes are decoded with the platform default charset.
                                String pass = new String(bytes);

                                // fill web page
                                fillWebForms(getChildrenLoginWeb(),
                                        hPassword.getLogin().getLogin(),
                                        Constants.FIELD_INPUT_TYPE.LOGIN_WEB);
                                fillWebForms(getChildrenPasswordWeb(),
                                        pass,
                                        Constants.FIELD_INPUT_TYPE.PASSWORD_WEB);
                                // The confirm field is the second of two adjacent password fields,
                                // such as on a sign-up form, and gets the same password.
                                fillWebForms(getChildrenConfirmWeb(),
                                        pass,
                                        Constants.FIELD_INPUT_TYPE.PASSWORD_WEB);

                                fillField(getChildrenLogin(getRootInActiveWindow()),
                                        hPassword.getLogin().getLogin(),
                                        Constants.FIELD_INPUT_TYPE.LOGIN_APP);
                                fillField(getChildrenPassword(getRootInActiveWindow()),
                                        pass,
                                        Constants.FIELD_INPUT_TYPE.PASSWORD_APP);
                                fillField(getChildrenConfirm(getRootInActiveWindow()),
                                        pass,
                                        Constants.FIELD_INPUT_TYPE.PASSWORD_APP);
                            }
                        }
                    }));
        } catch (HException e) {
            Log.d(TAG, "HException = " + e.toString());
            e.printStackTrace();
        }
    }

    /**
     * Same flow as readPassword but for the entry's OTP id. The code goes into the field that
     * getSingleChildren picks as the login slot, that is, the text field directly before a
     * password field, or the only field on screen.
     */
    private void readOTP(HPassword hPassword, Device device) {
        Log.d(TAG, "readPassword");

        try {
            device.addCommand(new HGetOtpCode(device,
                    10000L,
                    37,
                    hPassword.getIdOtp(),
                    new HCommand.HCommandCallback() {
                        @Override
                        public void onError(HCommand hCommand) {
                            Log.d(TAG, "Cant read data");
                        }

                        @Override
                        public void onCommandTimeout(HCommand hCommand) {
                            Log.d(TAG, "Cant read data");
                        }

                        @Override
                        public void onCallbackTimeout(HCommand hCommand) {
                            Log.d(TAG, "Cant read data");
                        }

                        @Override
                        public void onDataReceived(HCommand hCommand) {
                            HGetOtpCode command = (HGetOtpCode) hCommand;
                            byte[] bytes = command.getCommandData();
                            if (bytes != null) {
                                String pass = new String(bytes);

                                // fill web page
                                fillWebForms(getChildrenLoginWeb(),
                                        pass,
                                        Constants.FIELD_INPUT_TYPE.OTP_WEB);
                                fillField(getChildrenLogin(getRootInActiveWindow()),
                                        pass,
                                        Constants.FIELD_INPUT_TYPE.OTP_APP);
                            }
                        }
                    }));
        } catch (HException e) {
            Log.d(TAG, "HException = " + e.toString());
            e.printStackTrace();
        }
    }

    /**
     * Only window-state-changed events are delivered (see onServiceConnected), so this holds the
     * last app that opened or changed a window. System UI events, such as the notification shade,
     * are ignored so they do not replace it.
     */
    @Override
    public void onAccessibilityEvent(AccessibilityEvent event) {

        if (event == null || event.getPackageName() == null
                || event.getPackageName().toString().contains("com.android.systemui")) {
            return;
        }

        lastNonAndroidSystemUiPackage = event.getPackageName().toString();

    }

    @Override
    public void onInterrupt() {
    }

    /**
     * Injection runs before the receiver is registered because onReceive uses serviceAccessor at
     * once.
     */
    @Override
    protected void onServiceConnected() {
        super.onServiceConnected();
        ((RenravoApp) getApplicationContext()).getComponent().inject(this);

        AccessibilityServiceInfo info = new AccessibilityServiceInfo();
        // FLAG_REPORT_VIEW_IDS makes getViewIdResourceName return resource ids, which the
        // browser-address and per-app field filters depend on. The enhanced web flag asks for
        // WebView content to be exposed as nodes.
        info.flags = AccessibilityServiceInfo.DEFAULT
                | AccessibilityServiceInfo.FLAG_REQUEST_ENHANCED_WEB_ACCESSIBILITY
                | AccessibilityServiceInfo.FLAG_REPORT_VIEW_IDS;
        info.eventTypes = AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED;
        info.feedbackType = AccessibilityServiceInfo.FEEDBACK_GENERIC;

        // Adding broadcast listeners
        IntentFilter intentFilter = new IntentFilter("BUTTON_DOUBLE_PRESSED");
        intentFilter.addAction("BUTTON_PRESSED");
        intentFilter.addAction("NOTIFICATION_ENTER_PASSWORD_ACTION");
        intentFilter.addAction("NOTIFICATION_ENTER_OTP_ACTION");
        // From API 33 the receiver is registered as not exported, so only this app's own
        // broadcasts can trigger it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(passwordReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(passwordReceiver, intentFilter);
        }
        Log.d(TAG, "Service connected: receiver ON");

        setServiceInfo(info);
    }

    /**
     * From API 26, overlays from regular apps must use TYPE_APPLICATION_OVERLAY; earlier versions
     * use TYPE_SYSTEM_ALERT.
     */
    private int getWindowType() {
        int windowType;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            windowType = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else {
            windowType = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
        }
        return windowType;
    }

    /**
     * Flattens the subtree in post-order: each child's subtree comes first, then the node itself,
     * so the root is last. A null node, such as an absent WebView, yields an empty list.
     */
    private ArrayList<AccessibilityNodeInfo> getAllChildren(AccessibilityNodeInfo node) {
        if (node == null){
            return new ArrayList<>();
        }

        Log.d(TAG, "getAllChildren(AccessibilityNodeInfo node): " + node.getViewIdResourceName());
        ArrayList<AccessibilityNodeInfo> arr = new ArrayList<>();

        if (node.getChildCount() > 0) {
            for (int i = 0; i < node.getChildCount(); i++) {
                arr.addAll(getAllChildren(node.getChild(i)));
            }
        }
        arr.add(node);
        return arr;
    }

    /**
     * Collects only leaf nodes whose class is EditText, in tree order. The filter below runs at
     * every level of the recursion, with that level's node deciding whether its collected list is
     * trimmed.
     */
    private ArrayList<AccessibilityNodeInfo> getChildren(AccessibilityNodeInfo node) {
        Log.d(TAG, "getChildren(AccessibilityNodeInfo node)");

        if (node == null) {
            return new ArrayList<>();
        }

        ArrayList<AccessibilityNodeInfo> arr = new ArrayList<>();
        if (node.getChildCount() > 0) {
            for (int i = 0; i < node.getChildCount(); i++) {
                arr.addAll(getChildren(node.getChild(i)));
            }
        } else {
            if (node.getClassName() != null) {
                if (CLASS_NAME_EDIT_TEXT.equals(node.getClassName().toString())) {
                    arr.add(node);
                }
            }
        }
        // Facebook filter
        arr = checkFacebookSource(arr, node);
        return arr;
    }

    // keeps only the login fields for Facebook source
    private ArrayList<AccessibilityNodeInfo> checkFacebookSource(ArrayList<AccessibilityNodeInfo> arr, AccessibilityNodeInfo node) {
        // For this one hard-coded package, only the username and password field ids are kept, so
        // other text fields on its screens are never picked as login or password targets.
        if (node != null && node.getPackageName().equals("com.facebook.katana")) {
            Iterator<AccessibilityNodeInfo> iterator = arr.iterator();
            while (iterator.hasNext()) {
                AccessibilityNodeInfo n = iterator.next();
                if (!n.getViewIdResourceName().equals("com.facebook.katana:id/login_username") && !n.getViewIdResourceName().equals("com.facebook.katana:id/login_password"))
                    iterator.remove();
            }
        }
        return arr;
    }

    /**
     * Depth-first search that returns the first WebView node reached, checking each node before
     * its children; null if the tree has none.
     */
    private AccessibilityNodeInfo getWebView(AccessibilityNodeInfo node) {
        Log.d(TAG, "getWebView(AccessibilityNodeInfo node)");

        if (node != null) {
            if (CLASS_NAME_WEB_VIEW.equals(node.getClassName())) {
                Log.d(TAG, "\treturn " + node);
                return node;
            } else {
                if (node.getChildCount() > 0) {
                    for (int i = 0; i < node.getChildCount(); i++) {
                        AccessibilityNodeInfo n = getWebView(node.getChild(i));
                        if (n != null)
                            return n;
                    }
                }
            }
        }
        Log.d(TAG, "\treturn null");
        return null;
    }

    // LOGIN
    private AccessibilityNodeInfo getChildrenLogin(AccessibilityNodeInfo node) {
        Log.d(TAG, "getChildrenLogin(AccessibilityNodeInfo node)");
        return getSingleChildren(getChildren(node), Constants.FIELD_TYPE.NO_PASSWORD);
    }

    private AccessibilityNodeInfo getChildrenLoginWeb() {
        Log.d(TAG, "getChildrenLoginWeb()");
        return getSingleChildren(getChildrenWeb(), Constants.FIELD_TYPE.NO_PASSWORD);
    }

    // PASSWORD
    private AccessibilityNodeInfo getChildrenPassword(AccessibilityNodeInfo node) {
        Log.d(TAG, "getChildrenPassword(AccessibilityNodeInfo node)");
        return getSingleChildren(getChildren(node), Constants.FIELD_TYPE.PASSWORD);
    }

    private AccessibilityNodeInfo getChildrenPasswordWeb() {
        Log.d(TAG, "getChildrenPasswordWeb()");
        return getSingleChildren(getChildrenWeb(), Constants.FIELD_TYPE.PASSWORD);
    }

    // CONFIRM PASSWORD
    private AccessibilityNodeInfo getChildrenConfirm(AccessibilityNodeInfo node) {
        Log.d(TAG, "getChildrenConfirm(AccessibilityNodeInfo node)");
        return getSingleChildren(getChildren(node), Constants.FIELD_TYPE.CONFIRM_PASSWORD);
    }

    private AccessibilityNodeInfo getChildrenConfirmWeb() {
        Log.d(TAG, "getChildrenConfirmWeb()");
        return getSingleChildren(getChildrenWeb(), Constants.FIELD_TYPE.CONFIRM_PASSWORD);
    }

    /**
     * Scans the fields in tree order. PASSWORD returns the first password field. NO_PASSWORD
     * returns a field directly followed by a password field. CONFIRM_PASSWORD returns the second
     * of two adjacent password fields. For [user, pass, pass2] the results are user, pass and
     * pass2; for [user, pass], CONFIRM_PASSWORD returns null.
     */
    private AccessibilityNodeInfo getSingleChildren(ArrayList<AccessibilityNodeInfo> arr, Constants.FIELD_TYPE type) {
        Log.d(TAG, "getSingleChildren: ");
        AccessibilityNodeInfo child;

        for (int i = 0; i < arr.size(); i++) {
            child = arr.get(i);

            if (type.equals(Constants.FIELD_TYPE.PASSWORD) && child.isPassword()) {
                Log.d(TAG, "\treturn " + child);
                return child;
            } else if (type.equals(Constants.FIELD_TYPE.NO_PASSWORD)) {
                if (i + 1 != arr.size()) {
                    if (arr.get(i + 1).isPassword()) {
                        Log.d(TAG, "\treturn " + child);
                        return child;
                    }
                }
            } else if (type.equals(Constants.FIELD_TYPE.CONFIRM_PASSWORD)) {
                if (child.isPassword()){
                    if (arr.size() > i + 1) {
                        if (arr.get(i + 1).isPassword()) {
                            return arr.get(i + 1);
                        }
                    }
                }
            }
        }

        // a single non-password field is taken as the login field
        if (type.equals(Constants.FIELD_TYPE.NO_PASSWORD) && arr.size() == 1 && !arr.get(0).isPassword()) {
            return arr.get(0);
        }

        Log.d(TAG, "\treturn null");
        return null;
    }

    private ArrayList<AccessibilityNodeInfo> getChildrenWeb() {
        Log.d(TAG, "getChildrenWeb()");
        // Includes the WebView node itself. Without a WebView the list is empty, so every web
        // lookup returns null and the web fills do nothing.
        ArrayList<AccessibilityNodeInfo> allChildren = getAllChildren(getWebView(getRootInActiveWindow()));
        ArrayList<AccessibilityNodeInfo> arr = new ArrayList<>();
        for (AccessibilityNodeInfo n : allChildren) {
            if (CLASS_NAME_EDIT_TEXT.equals(n.getClassName()))
                arr.add(n);
        }

        return arr;
    }

    private AccessibilityNodeInfo getSingleFocusedChildren(ArrayList<AccessibilityNodeInfo> arr) {
        AccessibilityNodeInfo child;

        for (int i = 0; i < arr.size(); i++) {
            child = arr.get(i);
            if (child.isFocused())
                return child;
        }
        return null;
    }
}
