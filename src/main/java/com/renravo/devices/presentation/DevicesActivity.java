package com.renravo.devices.presentation;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Toast;

import com.renravo.BaseActivity;
import com.renravo.R;
import com.renravo.RenravoApp;
import com.renravo.about.presentation.AboutActivity;
import com.renravo.action.ActionsActivity;
import com.renravo.addingdevice.presentation.AddingDeviceActivity;
import com.renravo.activation.presentation.DeviceActivationActivity;
import com.renravo.backup.presentation.BackupChooseCloudView;
import com.renravo.backup.presentation.BackupChooseRenravoView;
import com.renravo.backup.presentation.BackupPresenter;
import com.renravo.cautions.CautionProvider;
import com.renravo.core.RenravoPreferences;
import com.renravo.core.ServiceMainAccessor;
import com.renravo.core.UserAccountManager;
import com.renravo.devices.presentation.deviceitem.DeviceItemPresenter;
import com.renravo.devices.presentation.deviceitem.DeviceItemRouter;
import com.renravo.devices.presentation.navigation.MainNavigationPresenter;
import com.renravo.devices.presentation.navigation.MainNavigationRouter;
import com.renravo.devices.presentation.securitylevel.SecurityLevelPresenter;
import com.renravo.devices.presentation.securitylevel.SecurityLevelRouter;
import com.renravo.devices.presentation.securitylevel.SecurityLevelView;
import com.renravo.devices.presentation.showmore.ShowMorePresenter;
import com.renravo.devices.presentation.showmore.ShowMoreRouter;
import com.renravo.devices.presentation.showmore.ShowMoreView;
import com.renravo.firmwareupdate.presentation.UpdatePresenter;
import com.renravo.gallery.presentation.GalleryActivity;
import com.renravo.helpsupport.HelpSupportActivity;
import com.renravo.lastseen.presentation.LastSeenActivity;
import com.renravo.lookfordevice.presentation.LookForDeviceActivity;
import com.renravo.lookfordevice.presentation.LookForDevicePresenter;
import com.renravo.notifications.presentation.NotificationsActivity;
import com.renravo.passmanager.presentation.PasswordManagerActivity;
import com.renravo.privacypolicy.PrivacyPolicyActivity;
import com.renravo.properties.presentation.DevicePropertiesActivity;
import com.renravo.restore.presentation.RestorePresenter;
import com.renravo.rfid.RfidActivity;
import com.renravo.sdk.HDevice;
import com.renravo.sdk.HDeviceBackupProcessor;
import com.renravo.sdk.HDeviceRestoreProcessor;
import com.renravo.sdk.HUtils;
import com.renravo.settings.SettingsActivity;
import com.renravo.theftalarm.presentation.TheftAlarmActivity;
import com.renravo.thiefcaught.presentation.ThiefCaughtPresenter;
import com.renravo.touchguard.presentation.TouchGuardActivity;
import com.renravo.trustedplaces.presentation.TrustedPlacesActivity;
import com.renravo.unpairdevice.UnpairDevicePresenter;
import com.renravo.unpairdevice.UnpairDeviceActivity;
import com.renravo.unregister.presentation.UnregisterActivity;
import com.renravo.utils.CUtils;
import com.renravo.utils.CUtilsFile;
import com.renravo.videotutorial.presentation.VideoTutorialActivity;
import com.rey.material.app.BottomSheetDialog;

import javax.inject.Inject;

/**
 * The main screen: the device list with its drawer, and the router of the presenters behind it,
 * including the two bottom sheets and the backup and restore progress on the device cards.
 */
public class DevicesActivity extends BaseActivity implements DevicesRouter, MainNavigationRouter,
        DeviceItemRouter, ShowMoreRouter, SecurityLevelRouter {

    private static final int UNPAIR_REQUEST = 1;
    private static final int UNREGISTER_REQUEST = 2;

    @Inject RenravoPreferences mRenravoPreferences;
    @Inject DevicesPresenter mDevicesPresenter;
    @Inject MainNavigationPresenter mainNavigationPresenter;
    @Inject DeviceItemPresenter mDeviceItemPresenter;
    @Inject ShowMorePresenter mShowMorePresenter;
    @Inject SecurityLevelPresenter mSecurityLevelPresenter;
    @Inject UpdatePresenter mUpdatePresenter;
    @Inject BackupPresenter mBackupPresenter;
    @Inject RestorePresenter mRestorePresenter;
    @Inject ThiefCaughtPresenter mThiefCaughtPresenter;
    @Inject ServiceMainAccessor mServiceClient;
    @Inject UnpairDevicePresenter mUnpairDevicePresenter;
    @Inject LookForDevicePresenter mLookForDevicePresenter;

    private DrawerLayout mDrawer;
    private BottomSheetDialog mSecurityLevelDialog;
    private BottomSheetDialog mShowMoreDialog;
    private AlertDialog mBackupTargetDialog;
    private boolean mTrackingBackup;
    private boolean mTrackingRestore;
    /**
     * Where a finished backup goes on: the cloud app picked for it, or the device picked to take
     * it over. Set only for those backup types.
     */
    private String mBackupCloudPackage;
    private HDevice mBackupTargetDevice;
    /**
     * The catch the thief-caught dialog was last opened for, so a resume does not open it twice.
     */
    private String mShownCrimePath;

    private final BroadcastReceiver mBackupReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            HDevice device = mBackupPresenter.getDevice();
            if (HDeviceBackupProcessor.ACTION_PROGRESSING.equals(action)) {
                mBackupPresenter.updateStatus(getString(R.string.backup_data),
                        intent.getIntExtra(HDeviceBackupProcessor.PERCENT_PROGRESS, 0) + "%");
            } else if (HDeviceBackupProcessor.ACTION_PROGRESS_FINISHED.equals(action)) {
                stopTrackingBackupProgress(device.getMacAddress());
                mDevicesPresenter.saveLastBackupTimeStamp(device.getMacAddress(),
                        HUtils.getCurrentTimeWithTimeZoneOffset());
                mBackupPresenter.backupDoneSuccessfully(device.getName(), device.getMacAddress());
                handOverBackup(intent.getIntExtra(HDeviceBackupProcessor.BACKUP_TYPE, HDeviceBackupProcessor.TYPE_STORAGE),
                        intent.getStringExtra(HDeviceBackupProcessor.BACKUP_FILE_PATH));
            } else if (HDeviceBackupProcessor.ACTION_ERROR.equals(action)) {
                mBackupPresenter.onError();
            }
        }
    };

    private final BroadcastReceiver mRestoreReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (HDeviceRestoreProcessor.ACTION_PROGRESSING.equals(action)) {
                mRestorePresenter.updateStatus(getString(R.string.restore_synchronizing),
                        intent.getIntExtra(HDeviceRestoreProcessor.PERCENT_PROGRESS, 0) + "%");
            } else if (HDeviceRestoreProcessor.ACTION_PROGRESS_FINISHED.equals(action)) {
                mRestorePresenter.restoreDoneSuccessfully();
            } else if (HDeviceRestoreProcessor.ACTION_ERROR_PASSWORD.equals(action)) {
                mRestorePresenter.notifyPassError();
            } else if (HDeviceRestoreProcessor.ACTION_ERROR.equals(action)) {
                stopTrackingRestoreProgress();
                CautionProvider.generateNewToast(DevicesActivity.this, R.string.something_wrong_error,
                        Toast.LENGTH_LONG).show();
            }
        }
    };

    public static void start(Context context) {
        context.startActivity(new Intent(context, DevicesActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((RenravoApp) getApplicationContext()).getComponent().inject(this);
        setContentView(R.layout.activity_navigation_drawer);

        Toolbar toolbar = findViewById(R.id.custom_toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayShowTitleEnabled(false);
        }
        mDrawer = findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, mDrawer, toolbar,
                R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        mDrawer.addDrawerListener(toggle);
        toggle.syncState();
    }

    @Override
    protected void onStart() {
        super.onStart();
        mDevicesPresenter.takeRouter(this);
        mainNavigationPresenter.takeRouter(this);
        mDeviceItemPresenter.takeRouter(this);
        mShowMorePresenter.takeRouter(this);
        mSecurityLevelPresenter.takeRouter(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A key renamed on another screen shows its new name once the cards are drawn again.
        mDevicesPresenter.refreshDeviceItems();
        if (mThiefCaughtPresenter.isCrimeHappened()
                && !mThiefCaughtPresenter.getCrimeSourcesPath().equals(mShownCrimePath)) {
            mShownCrimePath = mThiefCaughtPresenter.getCrimeSourcesPath();
            mThiefCaughtPresenter.openThiefCaughtDialog(this);
        }
    }

    @Override
    protected void onStop() {
        mDevicesPresenter.dropRouter(this);
        mainNavigationPresenter.dropRouter(this);
        mDeviceItemPresenter.dropRouter(this);
        mShowMorePresenter.dropRouter(this);
        mSecurityLevelPresenter.dropRouter(this);
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        if (mTrackingBackup) {
            unregisterReceiver(mBackupReceiver);
            mTrackingBackup = false;
        }
        if (mTrackingRestore) {
            unregisterReceiver(mRestoreReceiver);
            mTrackingRestore = false;
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        if (mDrawer.isDrawerOpen(GravityCompat.START)) {
            mDrawer.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Unpair and remove-from-account hand back the removed device's address under "mac address".
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if ((requestCode == UNPAIR_REQUEST || requestCode == UNREGISTER_REQUEST)
                && resultCode == RESULT_OK && data != null) {
            mDevicesPresenter.removeDevicesRecyclerView(data.getStringExtra("mac address"));
        }
    }

    private boolean checkStoragePermission() {
        if (CUtils.checkExternalWritePermission(this)) {
            return true;
        }
        CUtils.showPermissionDialog(this, Manifest.permission.WRITE_EXTERNAL_STORAGE, 20);
        return false;
    }

    private void closeDrawer() {
        mDrawer.closeDrawer(GravityCompat.START);
    }

    private void startBackup(BackupPresenter.BACKUP_TYPE type) {
        mBackupPresenter.startBackupProcess(type.getId());
        // The card shows the progress once it is drawn again; drawing it starts the tracking.
        mDevicesPresenter.refreshDeviceItems();
    }

    /**
     * A cloud backup is sent to the app picked for it; a backup for another device is restored
     * onto it, with the account password the backup was made with.
     */
    private void handOverBackup(int backupType, String backupFilePath) {
        if (backupType == HDeviceBackupProcessor.TYPE_CLOUD && mBackupCloudPackage != null) {
            Intent send = new Intent(Intent.ACTION_SEND);
            send.setType("application/octet-stream");
            send.putExtra(Intent.EXTRA_STREAM, CUtilsFile.getUriFromFileName(backupFilePath));
            send.setPackage(mBackupCloudPackage);
            startActivity(send);
        } else if (backupType == HDeviceBackupProcessor.TYPE_RENRAVO && mBackupTargetDevice != null) {
            mRestorePresenter.setDevice(mBackupTargetDevice);
            mDevicesPresenter.showProgressField(mBackupTargetDevice.getMacAddress(), true);
            startTrackingRestoreProgress();
            mRestorePresenter.startRestoringProcess(backupFilePath, UserAccountManager.getPassword());
        }
    }

    private void openBackupTargetDialog(int titleResource, View targetView) {
        mBackupTargetDialog = CautionProvider.generateNewSimpleDialog(this, titleResource, targetView);
        mBackupTargetDialog.show();
    }

    private void chooseBackupType(BackupPresenter.BACKUP_TYPE type) {
        mBackupCloudPackage = null;
        mBackupTargetDevice = null;
        if (type == BackupPresenter.BACKUP_TYPE.CLOUD) {
            BackupChooseCloudView cloudView = (BackupChooseCloudView) getLayoutInflater()
                    .inflate(R.layout.view_backup_choose_cloud, null);
            cloudView.getPickedPackageSubject().subscribe(packageName -> {
                mBackupTargetDialog.dismiss();
                mBackupCloudPackage = packageName;
                startBackup(type);
            });
            openBackupTargetDialog(R.string.backup_cloud, cloudView);
        } else if (type == BackupPresenter.BACKUP_TYPE.ANOTHER_RENRAVO) {
            BackupChooseRenravoView renravoView = (BackupChooseRenravoView) getLayoutInflater()
                    .inflate(R.layout.view_backup_choose_renravo, null);
            renravoView.getPickedDeviceSubject().subscribe(device -> {
                mBackupTargetDialog.dismiss();
                mBackupTargetDevice = device;
                startBackup(type);
            });
            openBackupTargetDialog(R.string.backup_another_renravo, renravoView);
        } else {
            startBackup(type);
        }
    }

    // DevicesRouter

    @Override
    public void toActivateDeviceActivity() {
        DeviceActivationActivity.start(this);
    }

    @Override
    public void openSecurityLevelBootomSheet() {
        mSecurityLevelDialog = new BottomSheetDialog(this, R.style.AppTheme_BottomSheetDialog);
        SecurityLevelView securityLevelView = (SecurityLevelView) getLayoutInflater()
                .inflate(R.layout.view_security_level_dialog, null);
        securityLevelView.setCurrentHDevice(mDevicesPresenter.getCurrentDevice());
        mSecurityLevelDialog.setContentView(securityLevelView);
        mSecurityLevelDialog.show();
    }

    @Override
    public void closeSecurityLevelBottomSheet() {
        if (mSecurityLevelDialog != null) {
            mSecurityLevelDialog.dismiss();
        }
    }

    @Override
    public void toSettingsActivity() {
        SettingsActivity.start(this);
    }

    @Override
    public void toVideoTutorialActivity() {
        VideoTutorialActivity.start(this);
    }

    @Override
    public void toLastSeenActivity(String macAddress) {
        LastSeenActivity.start(this, macAddress);
    }

    @Override
    public void startTrackingBackupProgress() {
        if (!mTrackingBackup) {
            IntentFilter filter = new IntentFilter(HDeviceBackupProcessor.ACTION_PROGRESSING);
            filter.addAction(HDeviceBackupProcessor.ACTION_PROGRESS_FINISHED);
            filter.addAction(HDeviceBackupProcessor.ACTION_ERROR);
            registerReceiver(mBackupReceiver, filter);
            mTrackingBackup = true;
        }
    }

    @Override
    public void startTrackingRestoreProgress() {
        if (!mTrackingRestore) {
            IntentFilter filter = new IntentFilter(HDeviceRestoreProcessor.ACTION_PROGRESSING);
            filter.addAction(HDeviceRestoreProcessor.ACTION_PROGRESS_FINISHED);
            filter.addAction(HDeviceRestoreProcessor.ACTION_ERROR);
            filter.addAction(HDeviceRestoreProcessor.ACTION_ERROR_PASSWORD);
            registerReceiver(mRestoreReceiver, filter);
            mTrackingRestore = true;
        }
    }

    /**
     * The message is the address of the device whose backup stopped.
     */
    @Override
    public void stopTrackingBackupProgress(String msg) {
        if (mTrackingBackup) {
            unregisterReceiver(mBackupReceiver);
            mTrackingBackup = false;
        }
        mDevicesPresenter.showProgressField(msg, false);
    }

    @Override
    public void stopTrackingRestoreProgress() {
        if (mTrackingRestore) {
            unregisterReceiver(mRestoreReceiver);
            mTrackingRestore = false;
        }
        HDevice device = mRestorePresenter.getDevice();
        if (device != null) {
            device.setProcessing(false);
            mDevicesPresenter.showProgressField(device.getMacAddress(), false);
        }
    }

    // MainNavigationRouter

    @Override
    public void helpSupportOpen() {
        closeDrawer();
        HelpSupportActivity.start(this);
    }

    @Override
    public void aboutOpen() {
        closeDrawer();
        AboutActivity.start(this);
    }

    @Override
    public void galleryOpen() {
        closeDrawer();
        GalleryActivity.start(this);
    }

    @Override
    public void trustedPlacesOpen() {
        closeDrawer();
        TrustedPlacesActivity.start(this);
    }

    @Override
    public void settingsOpen() {
        closeDrawer();
        SettingsActivity.start(this);
    }

    @Override
    public void rfidOpen() {
        closeDrawer();
        RfidActivity.start(this);
    }

    @Override
    public void notificationOpen() {
        closeDrawer();
        NotificationsActivity.start(this);
    }

    @Override
    public void privacyPolicyOpen() {
        closeDrawer();
        PrivacyPolicyActivity.start(this);
    }

    // DeviceItemRouter and SecurityLevelRouter

    @Override
    public void toMyPasswordsActivity(String deviceId) {
        PasswordManagerActivity.start(this, deviceId);
    }

    @Override
    public void toTheftAlarmActivity(String deviceId) {
        TheftAlarmActivity.start(this, deviceId);
    }

    @Override
    public void toTouchGuardActivity(String deviceId) {
        TouchGuardActivity.start(this, deviceId);
    }

    @Override
    public void toShowMoreBottomView(HDevice hDevice) {
        mShowMoreDialog = new BottomSheetDialog(this, R.style.AppTheme_BottomSheetDialog);
        ShowMoreView showMoreView = (ShowMoreView) getLayoutInflater()
                .inflate(R.layout.view_show_more_dialog, null);
        showMoreView.setCurrentHDevice(hDevice);
        mShowMoreDialog.setContentView(showMoreView);
        mShowMoreDialog.show();
    }

    // ShowMoreRouter

    @Override
    public void closeShowMoreDialog() {
        if (mShowMoreDialog != null) {
            mShowMoreDialog.dismiss();
        }
    }

    /**
     * Asks where the backup goes: the backups folder, a cloud app or another device.
     */
    @Override
    public void toBackupActivity(HDevice currentDevice) {
        if (!checkStoragePermission()) {
            return;
        }
        mBackupPresenter.setDevice(currentDevice.getMacAddress());
        BackupPresenter.BACKUP_TYPE[] types = BackupPresenter.BACKUP_TYPE.values();
        String[] labels = new String[types.length];
        for (int i = 0; i < types.length; i++) {
            labels[i] = types[i].toString();
        }
        new AlertDialog.Builder(this)
                .setTitle(R.string.backup_text)
                .setItems(labels, (dialog, which) -> chooseBackupType(types[which]))
                .show();
    }

    @Override
    public void toLookForDeviceActivity(HDevice currentDevice) {
        mLookForDevicePresenter.setDevice(currentDevice);
        LookForDeviceActivity.start(this);
    }

    @Override
    public void toPropertiesActivity(HDevice currentDevice) {
        Intent intent = new Intent(this, DevicePropertiesActivity.class);
        intent.putExtra("mac address", currentDevice.getMacAddress());
        startActivity(intent);
    }

    @Override
    public void toRemoveDeviceActivity(HDevice currentDevice) {
        Intent intent = new Intent(this, UnregisterActivity.class);
        intent.putExtra("mac address", currentDevice.getMacAddress());
        startActivityForResult(intent, UNREGISTER_REQUEST);
    }

    /**
     * The restore lists the backup files, asks for one and its password, then writes it back.
     */
    @Override
    public void toRestore(HDevice currentDevice) {
        if (!checkStoragePermission()) {
            return;
        }
        mRestorePresenter.setDevice(currentDevice);
        mDevicesPresenter.showProgressField(currentDevice.getMacAddress(), true);
        startTrackingRestoreProgress();
        mRestorePresenter.startRestoreProcedure();
    }

    @Override
    public void toSetActionButtonActivity(HDevice currentDevice) {
        ActionsActivity.start(this, currentDevice.getMacAddress());
    }

    @Override
    public void toTouchGuardActivity(HDevice currentDevice) {
        TouchGuardActivity.start(this, currentDevice.getMacAddress());
    }

    @Override
    public void toUnpairActivity(HDevice currentDevice) {
        mUnpairDevicePresenter.setDevice(currentDevice);
        startActivityForResult(new Intent(this, UnpairDeviceActivity.class), UNPAIR_REQUEST);
    }

    @Override
    public void toUpdate(HDevice currentDevice) {
        AddingDeviceActivity.toUpdate(this, mUpdatePresenter, currentDevice);
    }
}
