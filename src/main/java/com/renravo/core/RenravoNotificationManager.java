/*
 * Builds and posts the core service's notifications through one NotificationManager fetched at
 * class load. They share a single low-importance channel that ensureNotificationChannel creates on
 * first need on API 26 and up. Two static fields carry state between calls. sMainNotification
 * holds the foreground notification: showStartNotification builds it without posting, and
 * showDeviceStatusNotification rebuilds it from the device list and posts it through
 * startForeground. sNotificationUpdateOsBuilder is created by initUpdateNotification and reused by
 * updateProgressNotification, so the former must run first. The send methods cancel any
 * notification with the same ID, then post a fresh one that repeats its sound and disappears when
 * tapped.
 */
package com.renravo.core;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.support.v4.app.NotificationCompat;

import com.renravo.R;
import com.renravo.core.db.LogDbFactory;
import com.renravo.core.device.DeviceObserver;
import com.renravo.core.factories.LogData;
import com.renravo.sdk.HDevice;
import com.renravo.sdk.HDeviceDispatcher;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Suppresses warnings for the single-argument Notification.Builder(Context) and
 * NotificationCompat.Builder(Context) constructors, deprecated from API 26, which the pre-26 paths
 * and several alert methods still use.
 */
@SuppressWarnings("deprecation")
public class RenravoNotificationManager {

    /**
     * These IDs are the keys passed to notify and cancel. Posting again with the same ID replaces
     * the shown notification, so each of these alerts has at most one visible instance.
     */
    public static final int ID_NOTIFICATION_LINK_LOSS_FORGET = 1111114;
    public static final int ID_NOTIFICATION_NEW_FW = 1111116;
    public static final int ID_NOTIFICATION_TOUCH_GUARD = 1111117;

    private static final String MAIN_SERVICE_CHANNEL_ID = "main_service_channel_id";
    /**
     * Evaluated during class initialization, together with sNotificationManager, so the first use
     * of this class calls ServiceMain.getContext2() and needs a usable context from it by then.
     */
    private static final CharSequence MAIN_SERVICE_CHANNEL_NAME = ServiceMain.getContext2().getString(R.string.renravo_app_name);

    /**
     * Holds the last foreground notification built. It stays null until showStartNotification or
     * showDeviceStatusNotification has run, and getMainNotification returns it as is.
     */
    private static Notification sMainNotification;
    /**
     * Created by initUpdateNotification and changed in place by updateProgressNotification, so the
     * title and icon set at init carry over to every progress update.
     */
    private static Notification.Builder sNotificationUpdateOsBuilder;

    private static NotificationManager sNotificationManager =
            (NotificationManager) ServiceMain.getContext2().getSystemService(Context.NOTIFICATION_SERVICE);

    public static final String ACTION_SPLASH = "com.renravo.core.intent.action.SPLASH";
    public static final String ACTION_MAIN = "com.renravo.core.intent.action.MAIN";
    public static final String ACTION_UPDATE = "com.renravo.core.intent.action.UPDATE";
    /**
     * Shared by initUpdateNotification, updateProgressNotification and cancelUpdateNotification,
     * so each progress update replaces the same entry.
     */
    public static final int ID_NOTIFICATION_UPDATE_FW = 1111115;

    /**
     * Used as an intent action string, not as a component name. Tapping the touch-guard alert
     * starts whichever activity declares this action.
     */
    private static final String NOTIFICATION_TG_INTENT = "com.renravo.devices.presentation.DevicesActivity";

    @RequiresApi(api = Build.VERSION_CODES.O)
    static void ensureNotificationChannel() {
        // Looking the channel up first means it is created only once. IMPORTANCE_LOW lets
        // notifications on it show in the shade without being audibly intrusive on API 26 and up.
        if (sNotificationManager.getNotificationChannel(MAIN_SERVICE_CHANNEL_ID) == null) {
            NotificationChannel notificationChannel =
                    new NotificationChannel(MAIN_SERVICE_CHANNEL_ID, MAIN_SERVICE_CHANNEL_NAME,
                            NotificationManager.IMPORTANCE_LOW);
            sNotificationManager.createNotificationChannel(notificationChannel);
        }
    }

    static void showNewVersionNotification(String version) {
        // Tapping opens the activity for ACTION_MAIN in a new task, clearing any existing task
        // first.
        Intent notificationIntent = new Intent(ACTION_MAIN);

        notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_CLEAR_TASK);

        // Request code 0 with FLAG_UPDATE_CURRENT means calls with an equal intent reuse one
        // PendingIntent, refreshed rather than duplicated.
        PendingIntent intent = PendingIntent.getActivity(ServiceMain.getContext2(), 0,
                notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        String title =
                ServiceMain.getContext2().getResources().getString(R.string.notification_aviable_new_version);

        Notification.Builder notificationBuilder = new Notification.Builder(ServiceMain.getContext2())
                .setContentTitle(title)
                .setContentText(version)
                .setSmallIcon(R.drawable.ico_launcher)
                .setWhen(System.currentTimeMillis())
                .setContentIntent(intent);

        Notification notification;
        // API 26 and up route notifications through channels, so the channel is ensured and
        // attached before build. Older versions build without one.
        if (Build.VERSION.SDK_INT >= 26) {
            ensureNotificationChannel();
            notificationBuilder.setChannelId(MAIN_SERVICE_CHANNEL_ID);
            notification = notificationBuilder.build();
        } else {
            notification = notificationBuilder.build();
        }

        // This assignment replaces any flags the builder set. FLAG_INSISTENT repeats the sound
        // until the notification is cancelled or the shade is opened, and FLAG_AUTO_CANCEL removes
        // it when tapped.
        notification.flags = Notification.FLAG_INSISTENT | Notification.FLAG_AUTO_CANCEL;

        NotificationManager notificationManager =
                (NotificationManager) ServiceMain.getContext2().getSystemService(Context.NOTIFICATION_SERVICE);

        notificationManager.notify(ID_NOTIFICATION_NEW_FW, notification);
    }

    /**
     * Requires initUpdateNotification to have created sNotificationUpdateOsBuilder. Progress is
     * determinate out of 100: progress 40 draws the bar 40% full beside the status text, and the
     * title stays as set at init.
     */
    static void updateProgressNotification(String status, int progress) {
        // Intents for UI
        Intent notificationIntent = new Intent(ACTION_UPDATE);

        notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_CLEAR_TASK);

        PendingIntent intent = PendingIntent.getActivity(ServiceMain.getContext2(), 0,
                notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        sNotificationUpdateOsBuilder
                .setContentText(status)
                .setProgress(100, progress, false)
                .setContentIntent(intent);

        Notification notification;
        if (Build.VERSION.SDK_INT >= 26) {
            ensureNotificationChannel();
            sNotificationUpdateOsBuilder.setChannelId(MAIN_SERVICE_CHANNEL_ID);
            notification = sNotificationUpdateOsBuilder.build();
        } else {
            notification = sNotificationUpdateOsBuilder.build();
        }

        // Uses the same ID as initUpdateNotification, so the bar updates in place.
        sNotificationManager.notify(ID_NOTIFICATION_UPDATE_FW, notification);
    }

    /**
     * Builds the start notification into sMainNotification without posting it. Nothing here shows
     * it; callers reach it through getMainNotification.
     */
    static void showStartNotification() {
        Intent notificationIntent = new Intent(ACTION_SPLASH);
        notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_CLEAR_TASK);

        PendingIntent intent = PendingIntent.getActivity(ServiceMain.getContext2(), 0,
                notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        Notification.Builder notificationBuilder = new Notification.Builder(ServiceMain.getContext2())
                .setContentTitle(ServiceMain.getContext2().getString(R.string.core_service_notif_title_start))
                .setContentText(ServiceMain.getContext2().getString(R.string.core_service_notif_text_start))
                .setSmallIcon(R.drawable.ico_launcher)
                .setWhen(System.currentTimeMillis())
                .setContentIntent(intent);

        if (Build.VERSION.SDK_INT >= 26) {
            ensureNotificationChannel();
            notificationBuilder.setChannelId(MAIN_SERVICE_CHANNEL_ID);
            sMainNotification = notificationBuilder.build();
        } else {
            sMainNotification = notificationBuilder.build();
        }

        // FLAG_NO_CLEAR keeps the notification from being removed by a clear-all.
        sMainNotification.flags = Notification.FLAG_NO_CLEAR;
    }

    /**
     * Rebuilds the foreground notification from the device states and posts it with
     * startForeground. If every device is disconnected, it shows the alert icon with singular or
     * plural text: 1 of 1 disconnected picks the device text, 2 of 2 the devices text. If any
     * device is not disconnected, for example 1 of 2, it shows the normal start text plus password
     * and OTP buttons. An empty list leaves sMainNotification as built before.
     */
    static void showDeviceStatusNotification() {
        Intent notificationIntent = new Intent(ACTION_SPLASH);
        notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_CLEAR_TASK);

        PendingIntent intent = PendingIntent.getActivity(ServiceMain.getContext2(), 0,
                notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        List<HDevice> hDeviceList = DeviceObserver.getInstance().getHDeviceDispatcher().getHDeviceList();
        if (!hDeviceList.isEmpty()) {
            int disconnected = 0;
            for (int i = 0; i < hDeviceList.size(); i++) {
                if (hDeviceList.get(i).getStatus() == HDeviceDispatcher.DeviceState.STATE_DISCONNECTED) {
                    disconnected++;
                }
            }

            if (disconnected == hDeviceList.size()) {
                int res = hDeviceList.size() == 1 ? R.string.core_service_notif_text_start_device_disconnect :
                        R.string.core_service_notif_text_start_devices_disconnect;
                sMainNotification = createNotification(ServiceMain.getContext2().getString(R.string.core_service_notif_title_start),
                        ServiceMain.getContext2().getString(res), R.drawable.ico_launcher_alert,
                        System.currentTimeMillis(), intent, null, R.color.colorPrimaryBlueDark);
            } else {
                // The two broadcast intents differ by action, so they are distinct PendingIntents
                // even though both use request code 0.
                Intent passwordAction = new Intent("NOTIFICATION_ENTER_PASSWORD_ACTION");
                PendingIntent passwordIntent = PendingIntent.getBroadcast(ServiceMain.getContext2(),
                        0, passwordAction, PendingIntent.FLAG_UPDATE_CURRENT);

                Intent otpAction = new Intent("NOTIFICATION_ENTER_OTP_ACTION");
                PendingIntent otpIntent = PendingIntent.getBroadcast(ServiceMain.getContext2(),
                        0, otpAction, PendingIntent.FLAG_UPDATE_CURRENT);

                Map<Integer, PendingIntent> map = new HashMap<>();
                map.put(R.string.enter_password, passwordIntent);
                map.put(R.string.enter_otp, otpIntent);
                sMainNotification = createNotification(ServiceMain.getContext2().getString(R.string.core_service_notif_title_start),
                        ServiceMain.getContext2().getString(R.string.core_service_notif_text_start),
                        R.drawable.ico_launcher, System.currentTimeMillis(), intent, map, R.color.colorPrimaryBlueDark);
            }
        }

        sMainNotification.flags = Notification.FLAG_NO_CLEAR;
        // 100011 is the foreground notification's ID. Calling startForeground again with it
        // replaces the shown notification.
        ServiceMain.getInstance().startForeground(100011, sMainNotification);
    }

    /**
     * Builds a notification for both API paths. Map keys are string resource IDs used as button
     * labels, each paired with the PendingIntent fired on tap; a null map means no buttons. The
     * color is applied only on API 26 and up, since the older NotificationCompat path does not set
     * it.
     */
    private static Notification createNotification(String title, String text, int icon,
                                                   long when, PendingIntent intent, Map<Integer, PendingIntent> map, int color) {
        Notification notification;
        if (Build.VERSION.SDK_INT >= 26) {
            Notification.Builder notificationBuilder = new Notification.Builder(ServiceMain.getContext2(), MAIN_SERVICE_CHANNEL_ID)
                    .setContentTitle(title)
                    .setContentText(text)
                    .setSmallIcon(icon)
                    .setWhen(when)
                    .setContentIntent(intent)
                    .setColor(ServiceMain.getContext2().getColor(color));

            if (map != null) {
                // HashMap iteration order is unspecified, so the buttons may not appear in the
                // order they were put.
                for (Integer stringId : map.keySet()) {
                    Notification.Action action = new Notification.Action.Builder(null,
                            ServiceMain.getContext2().getString(stringId), map.get(stringId)).build();
                    notificationBuilder.addAction(action);
                }
            }

            // The channel ID was already passed to the builder constructor; this call makes sure
            // the channel exists before the notification is built.
            ensureNotificationChannel();
            notificationBuilder.setChannelId(MAIN_SERVICE_CHANNEL_ID);
            notification = notificationBuilder.build();
        } else {
            NotificationCompat.Builder notificationCompatBuilder = new NotificationCompat.Builder(ServiceMain.getContext2())
                    .setContentTitle(title)
                    .setContentText(text)
                    .setSmallIcon(icon)
                    .setWhen(when)
                    .setContentIntent(intent);

            if (map != null) {
                for (Integer stringId : map.keySet()) {
                    NotificationCompat.Action action = new NotificationCompat.Action.Builder(0,
                            ServiceMain.getContext2().getString(stringId), map.get(stringId)).build();
                    notificationCompatBuilder.addAction(action);
                }
            }

            notification = notificationCompatBuilder.build();
        }

        return notification;
    }

    /**
     * Creates the progress builder shared with updateProgressNotification. It posts a
     * non-clearable indeterminate bar (max 0, indeterminate true) until the first update arrives.
     */
    static void initUpdateNotification() {
        // Intents for UI
        Intent notificationIntent = new Intent(ACTION_UPDATE);

        notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_CLEAR_TASK);

        PendingIntent intent = PendingIntent.getActivity(ServiceMain.getContext2(), 0,
                notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        sNotificationUpdateOsBuilder =
                new Notification.Builder(ServiceMain.getContext2());
        sNotificationUpdateOsBuilder
                .setContentTitle("Progress update")
                .setContentText("init")
                .setSmallIcon(R.drawable.ico_launcher)
                .setContentIntent(intent);
        sNotificationUpdateOsBuilder.setProgress(0, 0, true);

        Notification notification;
        if (Build.VERSION.SDK_INT >= 26) {
            ensureNotificationChannel();
            sNotificationUpdateOsBuilder.setChannelId(MAIN_SERVICE_CHANNEL_ID);
            notification = sNotificationUpdateOsBuilder.build();
        } else {
            notification = sNotificationUpdateOsBuilder.build();
        }

        notification.flags = Notification.FLAG_NO_CLEAR;

        sNotificationManager.notify(ID_NOTIFICATION_UPDATE_FW, notification);
    }

    /**
     * Cancelling an ID that is not shown has no effect.
     */
    public static void deleteNotification(int id) {
        NotificationManager notificationManager =
                (NotificationManager) ServiceMain.getContext2().getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.cancel(id);
    }

    static void cancelUpdateNotification() {
        sNotificationManager.cancel(ID_NOTIFICATION_UPDATE_FW);
    }

    public static Notification getMainNotification() {
        return sMainNotification;
    }

    /**
     * Each broadcast delivered to this receiver rebuilds and re-posts the foreground notification
     * from the current device states.
     */
    static BroadcastReceiver notificationReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            showDeviceStatusNotification();
        }
    };

    /**
     * Wraps the fields in a LogData record and inserts it through LogDbFactory.
     */
    public static void saveToLog(long timeStamp, String message, String type, LogData.SOURCE src) {
        LogDbFactory.insert(LogData.makeInstance(timeStamp, message, type, src));
    }

    /**
     * Posts an alert with no tap action.
     */
    public static void sendNotification(int id, String title, String text, int icon) {
        sendNotification(id, title, text, icon, false);
    }

    /**
     * isIntent decides whether tapping opens ACTION_MAIN; the PendingIntent is created either way.
     */
    public static void sendNotification(int id, String title, String text, int icon, boolean isIntent) {
        Intent notificationIntent = new Intent(ACTION_MAIN);
        notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        PendingIntent intent = PendingIntent.getActivity(ServiceMain.getContext2(), 0,
                notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        // Cancelling first means a repeat with the same ID is posted afresh instead of updating
        // the shown one in place.
        deleteNotification(id);
        Notification notification;
        Notification.Builder notificationBuilder = new Notification.Builder(ServiceMain.getContext2())
                .setContentTitle(title)
                .setContentText(text)
                .setSmallIcon(icon)
                .setWhen(System.currentTimeMillis());
        if (isIntent) {
            notificationBuilder.setContentIntent(intent);
        }

        if (Build.VERSION.SDK_INT >= 26) {
            ensureNotificationChannel();
            notificationBuilder.setChannelId(MAIN_SERVICE_CHANNEL_ID);
            notification = notificationBuilder.build();
        } else {
            notification = notificationBuilder.build();
        }

        notification.flags = Notification.FLAG_INSISTENT | Notification.FLAG_AUTO_CANCEL;
        sNotificationManager.notify(id, notification);
    }

    /**
     * Tapping starts the system request to enable Bluetooth. Otherwise this posts like
     * sendNotification with a tap action.
     */
    public static void sendNotificationBluetoothOff(int id, String title, String text, int icon) {
        Intent notificationIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
        notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        PendingIntent intent = PendingIntent.getActivity(ServiceMain.getContext2(), 0,
                notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        deleteNotification(id);
        Notification.Builder notificationBuilder = new Notification.Builder(ServiceMain.getContext2())
                .setContentTitle(title)
                .setContentText(text)
                .setSmallIcon(icon)
                .setWhen(System.currentTimeMillis());

        Notification notification;
        if (Build.VERSION.SDK_INT >= 26) {
            ensureNotificationChannel();
            notificationBuilder.setChannelId(MAIN_SERVICE_CHANNEL_ID);
            notificationBuilder.setContentIntent(intent);
            notification = notificationBuilder.build();
        } else {
            notificationBuilder.setContentIntent(intent);
            notification = notificationBuilder.build();
        }

        notification.flags = Notification.FLAG_INSISTENT | Notification.FLAG_AUTO_CANCEL;
        sNotificationManager.notify(id, notification);
    }

    /**
     * Title, text and alert icon are fixed. Any earlier touch-guard alert is cancelled before this
     * one is posted under ID_NOTIFICATION_TOUCH_GUARD, and tapping starts the activity for
     * NOTIFICATION_TG_INTENT.
     */
    public static void sendNotificationTouchGuard() {
        String title = ServiceMain.getContext2().getString(R.string.core_guard_mode_alert_start_notify);
        String text = ServiceMain.getContext2().getString(R.string.core_guard_mode_alert_start_notify_det);

        Intent notificationIntent = new Intent(NOTIFICATION_TG_INTENT);
        notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_CLEAR_TASK);

        PendingIntent intent = PendingIntent.getActivity(ServiceMain.getContext2(), 0,
                notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        deleteNotification(ID_NOTIFICATION_TOUCH_GUARD);
        Notification notification;
        Notification.Builder notificationBuilder = new Notification.Builder(ServiceMain.getContext2())
                .setContentTitle(title)
                .setContentText(text)
                .setSmallIcon(R.drawable.ico_launcher_alert)
                .setWhen(System.currentTimeMillis());

        // Only the channel step differs by version here; the content intent and build are shared.
        if (android.os.Build.VERSION.SDK_INT >= 26) {
            ensureNotificationChannel();
            notificationBuilder.setChannelId(MAIN_SERVICE_CHANNEL_ID);
        }
        notificationBuilder.setContentIntent(intent);
        notification = notificationBuilder.build();

        notification.flags = Notification.FLAG_INSISTENT | Notification.FLAG_AUTO_CANCEL;
        NotificationManager notificationManager =
                (NotificationManager) ServiceMain.getContext2().getSystemService(Context.NOTIFICATION_SERVICE);

        notificationManager.notify(ID_NOTIFICATION_TOUCH_GUARD, notification);
    }
}
