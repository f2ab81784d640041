/*
 * Drives one device's backup. It remembers the device chosen by MAC, marks it busy while a backup
 * runs and asks the service to start it. It passes status, completion and errors to the attached
 * view through BackupViewCallbacks. setDevice must come before any backup method, because each of
 * them dereferences mDevice.
 */
package com.renravo.backup.presentation;

import com.renravo.R;
import com.renravo.core.ServiceMainAccessor;
import com.renravo.sdk.HDevice;
import com.renravo.utils.Utils;

import javax.inject.Inject;
import javax.inject.Singleton;

import viper.Router;
import viper.ViperPresenter;

/**
 * One instance is shared, so mDevice set here is the same device BackupChooseRenravoView excludes
 * from its list.
 */
@Singleton
public class BackupPresenter extends ViperPresenter<BackupViewCallbacks, Router> {

    private HDevice mDevice;
    private ServiceMainAccessor mServiceClient;
    private String mLastPass;

    @Inject
    BackupPresenter(ServiceMainAccessor serviceMainAccessor) {
        mServiceClient = serviceMainAccessor;
    }

    public HDevice getDevice() {
        return mDevice;
    }

    public void setDevice(String macAddress) {
        // Replaces the current device with whatever the service returns for this MAC.
        mDevice = mServiceClient.getDeviceByMac(macAddress);
    }

    public String getLastPass() {
        return mLastPass;
    }

    public void setLastPath(String lastPass) {
        mLastPass = lastPass;
    }

    public void updateStatus(String message, String status) {
        // Status updates are dropped silently while no view is attached.
        if (hasView())
            getView().notifyStatusChanged(mDevice.getMacAddress(), message, status);
    }

    /**
     * Clears both flags set by startBackupProcess before telling the view.
     */
    public void backupDoneSuccessfully(String deviceName, String deviceExtId) {
        mDevice.setProcessing(false);
        mDevice.setProcessingBackup(false);
        getView().notifyBackupDone(deviceName, deviceExtId);
    }

    /**
     * The device is flagged busy before the service is told to start. The view first receives the
     * backup label with an empty status string.
     */
    public void startBackupProcess(int backupType) {
        mDevice.setProcessing(true);
        mDevice.setProcessingBackup(true);
        updateStatus(Utils.getString(R.string.backup_data), "");
        mServiceClient.startedBackupData(mDevice.getMacAddress(), backupType);
    }

    public void onError() {
        mDevice.setProcessing(false);
        mDevice.setProcessingBackup(false);
        getView().onBackupError(mDevice.getMacAddress());
    }

    /**
     * Ids 0 to 2 identify the backup target. toString returns the localized label from the string
     * resource, looked up on each call, rather than the constant name.
     */
    public enum BACKUP_TYPE {
        STORAGE(0, R.string.backup_storage),
        CLOUD(1, R.string.backup_cloud),
        ANOTHER_RENRAVO(2, R.string.backup_another_renravo);

        private final int id;
        private final int textResource;

        BACKUP_TYPE(int value, int text) {
            id = value;
            textResource = text;
        }

        public int getId() {
            return id;
        }

        @Override
        public String toString() {
            return Utils.getString(textResource);
        }
    }
}
