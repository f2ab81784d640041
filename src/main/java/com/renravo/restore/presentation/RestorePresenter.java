/*
 * Drives the restore flow for one device. startRestoreProcedure fetches backup paths through the
 * interactor, and filesReady caches them and asks the view to show a chooser. onFileItemClicked
 * records the chosen path and asks for passwords, then startRestoringProcess marks the device busy
 * and forwards the passwords to the service. setDevice and setFilesDialog must be called before
 * these steps, because mDevice and mFilesDialog are dereferenced without null checks. The success
 * and password-error callbacks clear the device's processing flag.
 */
package com.renravo.restore.presentation;

import android.support.v7.app.AlertDialog;
import android.util.Log;

import com.renravo.R;
import com.renravo.core.ServiceMainAccessor;
import com.renravo.restore.domain.GetBackupFilesInteractor;
import com.renravo.sdk.HDevice;
import com.renravo.utils.Utils;

import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

import viper.Router;
import viper.ViperPresenter;

@Singleton
public class RestorePresenter extends ViperPresenter<RestoreViewCallbacks, Router> {

    private final String TAG = "restore";

    private GetBackupFilesInteractor mGetFilesInteractor;
    /**
     * Last list delivered by the interactor; positions passed to onFileItemClicked index into it.
     */
    private List<String> mCachedFiles;
    private ServiceMainAccessor mServiceClient;
    private HDevice mDevice;
    private String selectedPath;
    private AlertDialog mFilesDialog;

    @Inject
    RestorePresenter(GetBackupFilesInteractor getFilesInteractor,
                     ServiceMainAccessor serviceMainAccessor){
        mGetFilesInteractor = getFilesInteractor;
        mServiceClient = serviceMainAccessor;
    }

    private void fetchFiles() {
        // The base interactor delivers untyped objects, so results are cast to a list of paths
        // here and the error is cast to Exception before it reaches the view.
        mGetFilesInteractor.execute(files -> filesReady((List<String>) files),
                error -> getView().onError((Exception) error));
    }

    public void updateStatus(String status, String progress) {
        getView().notifyStatusChanged(mDevice.getMacAddress(), status, progress);
    }

    public void restoreDoneSuccessfully() {
        mDevice.setProcessing(false);
        getView().notifyRestoreDone();
    }

    public void notifyPassError() {
        mDevice.setProcessing(false);
        getView().notifyPassError();
    }

    final void filesReady(List<String> files) {
        Log.d(TAG, "Files READY");
        mCachedFiles = files;
        // The status update reads mDevice's MAC address, so a device must already be set when the
        // files arrive.
        updateStatus(Utils.getString(R.string.start_restore_procedure), "");
        getView().showFileChoosingDialog(mCachedFiles);
    }

    public void startRestoreProcedure() {
        Log.d(TAG, "Start RESTORE");
        fetchFiles();
    }

    public void onFileItemClicked(int position) {
        mFilesDialog.dismiss();
        // The position must lie within the cached list, or get throws IndexOutOfBoundsException.
        selectedPath = mCachedFiles.get(position);
        Log.d(TAG, "BACKUP FILE CHOOSED: " + selectedPath);
        getView().showPasswordDialog(selectedPath);
    }

    public void startRestoringProcess(String oldPass, String newPass) {
        mDevice.setProcessing(true);
        Log.d(TAG, "GO-GO-GO Restore" + selectedPath);


        updateStatus(Utils.getString(R.string.restore_data), "");

        // The device is identified by its MAC address. The processing flag set above is cleared
        // later by restoreDoneSuccessfully or notifyPassError.
        mServiceClient.startedRestoreData(mDevice.getMacAddress(), oldPass, newPass);
    }

    public void setDevice(HDevice device) {
        Log.d(TAG, "Setup device: " + device.getMacAddress());
        mDevice = device;
    }

    public HDevice getDevice() {
        return mDevice;
    }

    public HDevice getCurrentDevice() {
        return mDevice;
    }

    /**
     * Stored so that onFileItemClicked can dismiss it; the same dialog is returned so the caller
     * can keep using it inline.
     */
    public AlertDialog setFilesDialog(AlertDialog dialog) {
        Log.d(TAG, "Start Files dialog!");
        mFilesDialog = dialog;
        return mFilesDialog;
    }
}
