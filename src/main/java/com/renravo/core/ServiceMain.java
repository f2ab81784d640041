package com.renravo.core;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Binder;
import android.os.IBinder;
import android.provider.Settings;
import android.text.format.DateFormat;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;

import com.renravo.R;
import com.renravo.RenravoApp;
import com.renravo.action.data.Action;
import com.renravo.core.db.ActionDBFactory;
import com.renravo.core.device.DeviceObserver;
import com.renravo.core.location.LocationHelper;
import com.renravo.passmanager.domain.PasswordManagerServiceModern;
import com.renravo.sdk.HDevice;
import com.renravo.sdk.HDeviceBackupProcessor;
import com.renravo.sdk.HDeviceBootloaderProcessor;
import com.renravo.sdk.HDeviceDispatcher;
import com.renravo.sdk.HDeviceRestoreProcessor;
import com.renravo.sdk.HDeviceScanner;
import com.renravo.sdk.HEventFactory;
import com.renravo.sdk.exceptions.HExceptionBluetooth;
import com.renravo.theftalarm.domain.LinkLossProcessorModern;
import com.renravo.touchguard.domain.ModernTouchGuard;
import com.renravo.trustedplaces.data.DeviceCriterion;
import com.renravo.trustedplaces.data.ProfileCriterion;
import com.renravo.trustedplaces.data.TrustedPlacesDispatcher;
import com.renravo.utils.CUtilsFile;

import java.io.File;

import javax.inject.Inject;

/**
 * The long-lived service behind the app: it owns the device layer, the account the devices
 * connect for, the foreground notification and the backup, restore and firmware processors.
 * RenravoApp binds it and calls init() once ServiceMainAccessor holds it.
 */
public class ServiceMain extends Service {

    public static final String ACTION_STATE_CHANGED = "com.renravo.core.ServiceMain.ACTION_STATE_CHANGED";

    private static final String TAG = "ServiceMain";
    private static final int ID_NOTIFICATION_MAIN = 100011;
    private static final String UPDATE_STATUS_FINISHED = "finish_update";

    private static ServiceMain sInstance;

    @Inject RenravoSharedPreferences mPreferences;
    @Inject TrustedPlacesDispatcher trustedPlacesDispatcher;
    @Inject LinkLossProcessorModern linkLossProcessor;
    @Inject ModernTouchGuard touchGuard;

    private final IBinder mBinder = new ServiceMainBinder();
    private String mUpdateStatus = "";
    private boolean mReceiversRegistered;

    /**
     * Carries the firmware write on: it starts once the bootloader device's notifications are on
     * (also after it reconnects between the bootloader and the firmware part), and it follows the
     * progress in the update notification.
     */
    private final BroadcastReceiver mUpdateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (HDeviceDispatcher.ACTION_DEVICE_UPDATE_WF.equals(action)) {
                HDevice device = getDeviceObserver().getHDeviceDispatcher()
                        .getHDeviceByAddress(intent.getStringExtra(HDeviceDispatcher.EXTRA_ADDRESS));
                if (device != null && device.getBootloaderProcessor() != null) {
                    startOsUpdate(device.getMacAddress(), true);
                }
            } else if (HDeviceBootloaderProcessor.ACTION_COMMIT_DEVICE_PROGRESS_WF.equals(action)) {
                RenravoNotificationManager.updateProgressNotification(getString(R.string.update_commit),
                        intent.getIntExtra(HDeviceBootloaderProcessor.PERCENT_PROGRESS, 0));
            } else if (HDeviceBootloaderProcessor.ACTION_APPLY_DEVICE_PROGRESS_WF.equals(action)
                    && HDeviceBootloaderProcessor.APPLY_SUCCESS.equals(intent.getStringExtra(HDeviceBootloaderProcessor.STEP_KEY))
                    && !intent.getBooleanExtra(HDeviceBootloaderProcessor.MEMORY_TYPE, false)) {
                // Only the firmware apply ends the update; the bootloader apply is followed by it.
                setUpdateStatus(UPDATE_STATUS_FINISHED);
                RenravoNotificationManager.cancelUpdateNotification();
            }
        }
    };

    /**
     * Runs the action the user stored for a device's button event, off the main thread: photos,
     * recordings and scripts take their time. Events with no stored action do nothing.
     */
    private final BroadcastReceiver mButtonReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String mac = intent.getStringExtra(HDeviceDispatcher.EXTRA_ADDRESS);
            String event = intent.getAction();
            new Thread(() -> {
                Action action = ActionDBFactory.getAction(mac, event);
                if (action != null) {
                    action.run();
                }
            }).start();
        }
    };

    public class ServiceMainBinder extends Binder {
        public ServiceMain getService() {
            return ServiceMain.this;
        }
    }

    public static ServiceMain getInstance() {
        return sInstance;
    }

    /**
     * The service while it runs, else the application: callers read it before the service is
     * created (RenravoNotificationManager's statics, UserAccountManager).
     */
    public static Context getContext2() {
        return sInstance != null ? sInstance : RenravoApp.getContext();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        sInstance = this;
        RenravoNotificationManager.showStartNotification();
        startForeground(ID_NOTIFICATION_MAIN, RenravoNotificationManager.getMainNotification());
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }

    @Override
    public void onDestroy() {
        if (sInstance == this) {
            sInstance = null;
        }
        super.onDestroy();
    }

    /**
     * Runs once ServiceMainAccessor holds this service: the injected objects read the accessor's
     * context when they are built.
     */
    public void init() {
        ((RenravoApp) getApplication()).getComponent().inject(this);
        try {
            DeviceObserver.getInstance(this).initializeDeviceDispatcher();
        } catch (HExceptionBluetooth e) {
            Log.e(TAG, "No Bluetooth, the device layer is not created", e);
            return;
        }
        initAccount();

        // The status notification (with its password and OTP actions while a key is connected)
        // follows each key's connection as well as the link errors the dispatcher reports.
        IntentFilter statusFilter = new IntentFilter(ACTION_STATE_CHANGED);
        statusFilter.addAction(HDeviceDispatcher.ACTION_DEVICE_CONNECTED);
        statusFilter.addAction(HDeviceDispatcher.ACTION_DEVICE_DISCONNECTED);
        registerReceiver(RenravoNotificationManager.notificationReceiver, statusFilter);
        IntentFilter updateFilter = new IntentFilter(HDeviceDispatcher.ACTION_DEVICE_UPDATE_WF);
        updateFilter.addAction(HDeviceBootloaderProcessor.ACTION_COMMIT_DEVICE_PROGRESS_WF);
        updateFilter.addAction(HDeviceBootloaderProcessor.ACTION_APPLY_DEVICE_PROGRESS_WF);
        registerReceiver(mUpdateReceiver, updateFilter);
        registerReceiver(mButtonReceiver, HEventFactory.makeHEventIntentFilter());
        mReceiversRegistered = true;

        BackupJobService.schedule(this);
    }

    /**
     * Devices connect only for the dispatcher's current user, so the signed-in account becomes it,
     * with the token stored for that account.
     */
    public void initAccount() {
        HDeviceDispatcher dispatcher = getDeviceObserver().getHDeviceDispatcher();
        dispatcher.setCurrentUserId(UserAccountManager.getAccountName());
        UserAccountManager.presetDispatcherTokenAccount();
    }

    public void stopAll() {
        if (mReceiversRegistered) {
            unregisterReceiver(RenravoNotificationManager.notificationReceiver);
            unregisterReceiver(mUpdateReceiver);
            unregisterReceiver(mButtonReceiver);
            mReceiversRegistered = false;
        }
        stopLocationTrack();
        if (getDeviceObserver() != null) {
            getDeviceObserver().stopAll();
        }
        stopForeground(true);
    }

    public DeviceObserver getDeviceObserver() {
        return DeviceObserver.getInstance();
    }

    public String getUpdateStatus() {
        return mUpdateStatus;
    }

    public void setUpdateStatus(String updateStatus) {
        mUpdateStatus = updateStatus;
    }

    /**
     * Reads the tag's storage into an encrypted .hb file in the backups folder; the account
     * password is its key, the one a restore asks for.
     */
    public void startBackup(String mac, int type) {
        HDevice device = getDeviceObserver().getDeviceByAddress(mac);
        String path = CUtilsFile.getDirPathToSaveBackup() + File.separator
                + device.getName() + "_" + DateFormat.format("yyyy-MM-dd_HH-mm-ss", System.currentTimeMillis()) + ".hb";
        new HDeviceBackupProcessor(this, device, path, UserAccountManager.getPassword(), type)
                .startBackupProcedure();
    }

    public void startRestore(String mac, String backupFilePath, String password) {
        HDevice device = getDeviceObserver().getDeviceByAddress(mac);
        new HDeviceRestoreProcessor(this, device, backupFilePath, password).startBackupProcedure();
    }

    /**
     * Gives the bootloader device its processor (bootloader part first, then the firmware) and
     * starts writing when asked to or when its connection is already up; otherwise the write
     * starts when the connection comes up.
     */
    public void startOsUpdate(String mac, boolean isStart) {
        HDevice device = getDeviceObserver().getHDeviceDispatcher().getHDeviceByAddress(mac);
        if (device == null) {
            return;
        }
        if (device.getBootloaderProcessor() == null) {
            device.setBootloaderProcessor(new HDeviceBootloaderProcessor(this, device,
                    getDeviceObserver().getHDeviceDispatcher(), ConstantsCore.getPathFirmware(),
                    HDeviceBootloaderProcessor.Memory.BOOTLOADER));
            RenravoNotificationManager.initUpdateNotification();
        }
        boolean connected = device.getHConnection() != null && device.getHConnection().isNotificationsEnabled();
        if (isStart || connected) {
            device.getBootloaderProcessor().startWriteOs();
        }
    }

    public void startScan(HDeviceScanner.HLeScanCallback callback) {
        try {
            HDeviceScanner.makeInstance(this).startLeScan(callback);
        } catch (HExceptionBluetooth e) {
            callback.scanningIsStopped(e.getMessage());
        }
    }

    public void unregisterCallbackScan() {
        try {
            HDeviceScanner.makeInstance(this).stopCallbackScan();
        } catch (HExceptionBluetooth e) {
            Log.e(TAG, "No Bluetooth", e);
        }
    }

    public void addViewOnTop(View view, WindowManager.LayoutParams params) {
        ((WindowManager) getSystemService(WINDOW_SERVICE)).addView(view, params);
    }

    public void removeViewFromTop(View view) {
        ((WindowManager) getSystemService(WINDOW_SERVICE)).removeView(view);
    }

    /**
     * After a device leaves the phone: its trusted-device entry goes, and the touch guard it
     * armed is switched off.
     */
    public void deactivateAllFunctions(String mac) {
        DeviceCriterion trustedDevice = trustedPlacesDispatcher.getDeviceCriterion(mac);
        if (trustedDevice != null) {
            if (trustedDevice.getProfiles().contains(ProfileCriterion.PROFILE.TOUCH_GUARD)) {
                touchGuard.disable();
            }
            trustedPlacesDispatcher.removeTrustedItem(trustedDevice);
        }
    }

    public boolean isAccessibilityServiceEnabled() {
        String enabledServices = Settings.Secure.getString(getContentResolver(),
                Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES);
        if (enabledServices == null) {
            return false;
        }
        ComponentName passwordService = new ComponentName(this, PasswordManagerServiceModern.class);
        TextUtils.SimpleStringSplitter splitter = new TextUtils.SimpleStringSplitter(':');
        splitter.setString(enabledServices);
        for (String service : splitter) {
            if (passwordService.equals(ComponentName.unflattenFromString(service))) {
                return true;
            }
        }
        return false;
    }

    public void startLocationTrack() {
        LocationHelper.startLocationTrack(this);
    }

    public void stopLocationTrack() {
        LocationHelper.stopLocationTrack();
    }
}
