/*
 * Runs the screen shown while one device, named by the MAC address in the intent, is being added,
 * and carries out AddingDevicePresenter's navigation through the AddingDeviceRouter methods.
 * onCreate injects the fields, looks up the device and hands it to the presenter. onStart and
 * onStop attach and detach this activity as the presenter's router, so presenter calls only reach
 * the screen while it is started. The static toUpdate decides, from permission, connection and
 * network checks, whether the firmware update screen opens.
 */
package com.renravo.addingdevice.presentation;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.renravo.BaseActivity;
import com.renravo.RenravoApp;
import com.renravo.R;
import com.renravo.cautions.CautionProvider;
import com.renravo.core.ServiceMainAccessor;
import com.renravo.devices.presentation.DevicesActivity;
import com.renravo.firmwareupdate.presentation.UpdateActivity;
import com.renravo.firmwareupdate.presentation.UpdatePresenter;
import com.renravo.sdk.HDevice;
import com.renravo.sdk.HDeviceDispatcher;
import com.renravo.utils.CUtils;
import com.renravo.utils.Utils;

import javax.inject.Inject;

public class AddingDeviceActivity extends BaseActivity implements AddingDeviceRouter {
    private static final String TAG = "ADDING_DEVICE";

    @Inject AddingDevicePresenter mAddingDevicePresenter;
    @Inject UpdatePresenter mUpdatePresenter;
    @Inject ServiceMainAccessor mServiceClient;

    private String deviceMacAddress;

    /**
     * The extra key here must match the one onCreate reads, or deviceMacAddress comes back null
     * there.
     */
    public static void start(Context context, String deviceMacAddress) {
        Intent intent = new Intent(context, AddingDeviceActivity.class);
        intent.putExtra("current_device_address", deviceMacAddress);
        context.startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        // super is not called, so back does not close the screen here; the presenter unpairs the
        // device, and both unpair outcomes route to the device list.
        mAddingDevicePresenter.removeCurrentDevice();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        deviceMacAddress = getIntent().getStringExtra("current_device_address");

        ((RenravoApp) getApplicationContext()).getComponent().inject(this);
        // The inject call on the line above fills the @Inject fields, so it has to run before this
        // first use of the presenter and the service accessor.
        mAddingDevicePresenter.setHdevice(mServiceClient.getDeviceByMac(deviceMacAddress));

        Log.d(TAG, "AddingDeviceActivity, onCreate," +
                " mAddingDevicePresenter.setHdevice(" + mServiceClient.getDeviceByMac(deviceMacAddress) + ")");

        setContentView(R.layout.view_adding_device);
    }

    @Override
    protected void onStart() {
        if (mAddingDevicePresenter != null)
            mAddingDevicePresenter.takeRouter(this);
        // The presenter can outlive this activity: if adding finished while no router was
        // attached, the flag was set, and this replays the view switch now that a router is back.
        if (mAddingDevicePresenter.isAddingFinished())
            mAddingDevicePresenter.toAddedDeviceView();

        super.onStart();
    }

    @Override
    protected void onStop() {
        if (mAddingDevicePresenter != null)
            mAddingDevicePresenter.dropRouter(this);
        super.onStop();
    }

    @Override
    public void toAddedDeviceView() {
        setContentView(R.layout.view_device_activated);
    }

    @Override
    public void toDevicesActivity() {
        DevicesActivity.start(this);
    }

    @Override
    public void toUpdate(HDevice currentDevice) {
        toUpdate(this, mUpdatePresenter, currentDevice);
    }

    /**
     * Opens the update screen for the device; the main screen's router opens it the same way.
     */
    public static void toUpdate(Activity activity, UpdatePresenter updatePresenter, HDevice currentDevice) {
        if (CUtils.checkExternalWritePermission(activity)) {
            boolean isConnected = (currentDevice.getStatus() == HDeviceDispatcher.DeviceState.STATE_CONNECTED);

            //Check if device is connected
            if (isConnected && Utils.isOnline(activity)) {
                if (currentDevice.isProcessing()) {
                    CautionProvider.generateNewSimpleDialog(activity, R.string.device_in_proccessing_title, R.string.device_in_processing_text).show();

                } else {
                    updatePresenter.setDevice(currentDevice);
                    UpdateActivity.start(activity);
                }
            } else if (!Utils.isOnline(activity)) {
                CautionProvider.generateNewToast(activity, R.string.check_internet_connection, Toast.LENGTH_LONG).show();
            } else {
                CautionProvider.generateNewToast(activity, R.string.device_disconnected, Toast.LENGTH_LONG).show();
            }

        } else {
            // Without the permission, no device or network checks run; a dialog for
            // WRITE_EXTERNAL_STORAGE is shown instead, with 20 passed through.
            CUtils.showPermissionDialog(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE, 20);
        }
    }

}
