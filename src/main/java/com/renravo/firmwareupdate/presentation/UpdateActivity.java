/*
 * Runs the firmware-update screen. onCreate clears the presenter status, builds a filter for four
 * progress broadcast actions, starts the update through the presenter and shows the progress step.
 * The presenter then calls back through the step methods, which switch the visible views and
 * rebind the single control button. Progress broadcasts reach the screen only between onStart and
 * onStop, and their label and percent go to the progress views. Before a chosen firmware URL is
 * checked, the location settings are verified with Google Play services, which may show a system
 * dialog whose answer comes back in onActivityResult.
 */
package com.renravo.firmwareupdate.presentation;

import android.app.Activity;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.IntentSender;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.view.MenuItem;
import android.view.View;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResult;
import com.google.android.gms.location.LocationSettingsStatusCodes;
import com.renravo.BaseActivity;
import com.renravo.RenravoApp;
import com.renravo.R;
import com.renravo.cautions.CautionProvider;
import com.renravo.core.ServiceMainAccessor;
import com.renravo.core.device.Device;
import com.renravo.databinding.ActivityUpdateBinding;
import com.renravo.devices.presentation.DevicesActivity;
import com.renravo.devices.presentation.DevicesPresenter;
import com.renravo.sdk.HConnection;

import javax.inject.Inject;

public class UpdateActivity extends BaseActivity implements UpdateViewCallbacks {
    /**
     * Built in onCreate and passed to registerReceiver in every onStart, so onStart relies on
     * onCreate having already filled it.
     */
    private IntentFilter mIntentFilter;
    /**
     * Request code given to startResolutionForResult and matched in onActivityResult to recognise
     * the answer from the location-settings dialog.
     */
    public static final int LOCATION_REQUEST = 4322;
    /**
     * Firmware URL saved when Update is tapped, so checkFirmwareFile can receive it later from
     * either the settings callback or onActivityResult.
     */
    private String mLastFwUrl;

    @Inject
    UpdatePresenter updatePresenter;

    @Inject
    DevicesPresenter mDevicesPresenter;

    @Inject
    ServiceMainAccessor serviceMainAccessor;

    /**
     * Set in onCreate; the receiver and every step method write to its views, so none of them may
     * run before onCreate.
     */
    ActivityUpdateBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come first, because toProgressStep at the end of onCreate reads binding.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_update);
        ((RenravoApp) getApplicationContext()).getComponent().inject(this);

        // Clearing the status here means the "finish_update" check in onStart only sees a value
        // set after this point.
        updatePresenter.setUpdateStatus("");

        mIntentFilter = new IntentFilter("com.renravo.sdk.ACTION_DEVICE_PROGRESS_WF_INIT");
        mIntentFilter.addAction("com.renravo.sdk.ACTION_DEVICE_PROGRESS_WF_ERASE");
        mIntentFilter.addAction("com.renravo.sdk.ACTION_DEVICE_PROGRESS_WF_COMMIT");
        mIntentFilter.addAction("com.renravo.sdk.ACTION_DEVICE_PROGRESS_WF_APPLY");

        // onCreate runs on the UI thread, so runOnUiThread runs this immediately, before
        // toProgressStep on the next line.
        runOnUiThread(() -> updatePresenter.startUpdateProcess());
        toProgressStep();
    }

    @Override
    protected void onStart(){
        // Sent on every onStart, so a screen that returns to the foreground reports the start
        // event again.
        super.onStart();
        //Send event to analytics
        RenravoApp.getInstance().getAndInitDefaultTracker().send(new HitBuilders.EventBuilder()
                .setCategory("Updating")
                .setAction("Firmware update started")
                .build());

        if (updatePresenter != null) {
            updatePresenter.takeView(this);
        }
        // Paired with unregisterReceiver in onStop; broadcasts sent while the screen is stopped
        // are not received.
        registerReceiver(progressReceiver, mIntentFilter);

        // When the presenter already holds "finish_update", success is reported again on each
        // start.
        if (updatePresenter.getUpdateStatus().equals("finish_update")){
            updatePresenter.updatedSuccessfully();
        }
    }

    @Override
    protected void onStop() {
        if (updatePresenter != null) {
            updatePresenter.dropView(this);
        }
        // The view and receiver are detached before the update is cancelled, so no callback
        // reaches this screen during the cancel.
        unregisterReceiver(progressReceiver);
        updatePresenter.updateCanceled();
        super.onStop();
    }

    /**
     * The empty body blocks the system Back key. Leaving goes through the action-bar home button
     * and goBack, which only the update and error steps enable.
     */
    @Override
    public void onBackPressed() {
    }

    /**
     * Maps each progress action to a label. percent stays 0 for every action except COMMIT, which
     * reads it from the extra with a default of 0. Example: COMMIT with 45 shows update_commit and
     * sets the bar to 45, and a later APPLY resets the bar to 0.
     */
    BroadcastReceiver progressReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            int percent = 0;
            String action = "";
            switch (intent.getAction()) {
                case "com.renravo.sdk.ACTION_DEVICE_PROGRESS_WF_INIT":
                    action = getString(R.string.update_init);
                    break;
                case "com.renravo.sdk.ACTION_DEVICE_PROGRESS_WF_ERASE":
                    action = getString(R.string.update_erase);
                    break;
                case "com.renravo.sdk.ACTION_DEVICE_PROGRESS_WF_COMMIT":
                    action = getString(R.string.update_commit);
                    percent = intent.getIntExtra("com.renravo.sdk.PERCENT_PROGRESS", 0);
                    String.format("%d%%", percent);
                    break;
                // APPLY is the last step. The boot device is removed from the devices (stored,
                // connected and listed) by its MAC address before success is reported.
                case "com.renravo.sdk.ACTION_DEVICE_PROGRESS_WF_APPLY":
                    action = getString(R.string.update_finish);
                    //remove device from list
                    mDevicesPresenter.unpairDevice(updatePresenter.getBootDevice().getMacAddress());
                    updatePresenter.updatedSuccessfully();
                    break;
            }

            // These run after every case, so for APPLY the label and bar are written after
            // updatedSuccessfully has returned.
            binding.progressAction.setText(action);
            binding.updateProgress.setProgress(percent);
        }
    };

    /**
     * Called only from toFinishStep, after bonding with the device has been removed.
     */
    private void showRebondMessage(){
        CautionProvider.generateNewSimpleDialog(this, R.string.rebond_dialog_title, R.string.rebond_message).show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only LOCATION_REQUEST with RESULT_OK continues the update. Any other result leaves the
        // update step and its button in place, so the user can tap again.
        switch (requestCode) {
            case LOCATION_REQUEST:
                switch (resultCode) {
                    case Activity.RESULT_OK:
                        // Location settings were enabled by the user
                        toProgressStep();
                        updatePresenter.checkFirmwareFile(mLastFwUrl);
                        break;

                    default:
                        break;
                }
                break;
        }
    }

    /**
     * Creates and connects a new client on each tap and disconnects it once the status arrives. On
     * SUCCESS the update goes straight to the firmware check. RESOLUTION_REQUIRED hands off to the
     * dialog and onActivityResult. SETTINGS_CHANGE_UNAVAILABLE, or a failed dialog launch, changes
     * nothing on screen.
     */
    public void checkLocation(){
        GoogleApiClient googleApiClient = new GoogleApiClient.Builder(this)
                .addApi(LocationServices.API).build();
        googleApiClient.connect();

        LocationRequest locationRequest = LocationRequest.create();
        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder().addLocationRequest(locationRequest);
        PendingResult<LocationSettingsResult> result = LocationServices.SettingsApi.checkLocationSettings(googleApiClient, builder.build());
        result.setResultCallback(result1 -> {
            final Status status = result1.getStatus();
            googleApiClient.disconnect();

            switch (status.getStatusCode()) {
                case LocationSettingsStatusCodes.SUCCESS:
                    // Location settings are satisfied
                    toProgressStep();
                    updatePresenter.checkFirmwareFile(mLastFwUrl);
                    break;

                case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:
                    try {
                        // Show the dialog by calling startResolutionForResult(),
                        // and check the result in onActivityResult().
                        status.startResolutionForResult(UpdateActivity.this, LOCATION_REQUEST);
                    } catch (IntentSender.SendIntentException e) {
                        // Ignore the error.
                    }
                    break;

                case LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE:
                    // Location settings are not satisfied. However, we have no way to fix the
                    // settings so we won't show the dialog.
                    break;
            }
        });

    }

    /**
     * Cancels in the presenter, then finishes through super.onBackPressed, because this class's
     * own onBackPressed is empty.
     */
    private void goBack(){
        updatePresenter.updateCanceled();

        super.onBackPressed();
    }

    //Show current update status
    @Override
    public void notifyStatusChanged(String status) {
        // Shares progressAction with the receiver, so whichever of the two writes last is what the
        // user sees.
        binding.progressAction.setText(status);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = false;

        // Only home/up is handled here. Any other item returns false and is left to the default
        // handling.
        if (item.getItemId() == android.R.id.home) {
            goBack();
            result = true;
        }

        return result;
    }

    @Override
    public void toUpdateStep(String localVersion, final String newVersionFwUrl) {
        binding.hintTitle.setVisibility(View.VISIBLE);
        binding.hintDescription.setVisibility(View.VISIBLE);
        binding.updateControlButton.setVisibility(View.VISIBLE);
        binding.updateControlButton.setText(R.string.update);
        binding.updateControlButton.setOnClickListener((view) -> {
            mLastFwUrl = newVersionFwUrl;
            checkLocation();
        });
        binding.hintTitle.setText(R.string.update_hint_title);
        binding.hintDescription.setText(String.format(getString(R.string.update_ready_description), localVersion));
        binding.progressLayout.setVisibility(View.GONE);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setHomeButtonEnabled(true);
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    public void toErrorStep(String error) {
        binding.progressLayout.setVisibility(View.GONE);
        binding.updateControlButton.setVisibility(View.VISIBLE);
        binding.updateControlButton.setText(R.string.retry);
        // Retry restores the title, hides the description, shows the progress step and starts
        // again from the version check.
        binding.updateControlButton.setOnClickListener((view) -> {
            binding.hintTitle.setText(R.string.update_hint_title);
            binding.hintDescription.setVisibility(View.GONE);
            toProgressStep();
            updatePresenter.updateCanceled();
            updatePresenter.startUpdateProcess();
        });
        binding.hintTitle.setText(R.string.something_wrong_error);
        binding.hintDescription.setText(error);
        binding.hintDescription.setVisibility(View.VISIBLE);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setHomeButtonEnabled(true);
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    public void toProgressStep() {
        binding.updateControlButton.setVisibility(View.GONE);
        binding.updateProgress.setProgress(0);
        binding.progressLayout.setVisibility(View.VISIBLE);
        binding.hintDescription.setVisibility(View.GONE);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setHomeButtonEnabled(false);
            actionBar.setDisplayHomeAsUpEnabled(false);
        }
    }

    @Override
    public void toFinishStep(int message, boolean wasBootModeEnabled) {
        if (wasBootModeEnabled) {
            //In the case when boot mode was enabled it is needed to remove bonding node
            BluetoothManager bluetoothManager = (BluetoothManager) serviceMainAccessor.getContext().getSystemService(Context.BLUETOOTH_SERVICE);
            // Uses getDevice, not the boot device that was unpaired on APPLY; getRemoteDevice
            // rejects a MAC that is not valid.
            BluetoothDevice bluetoothDevice = bluetoothManager.getAdapter().getRemoteDevice(updatePresenter.getDevice().getMacAddress());
            HConnection.removeBonding(bluetoothDevice);
            serviceMainAccessor.processLinkTag((Device) updatePresenter.getDevice());

            showRebondMessage();
        }
        binding.progressLayout.setVisibility(View.GONE);
        binding.updateControlButton.setVisibility(View.VISIBLE);
        binding.updateControlButton.setText(R.string.done);
        binding.updateControlButton.setOnClickListener((view) -> {
            RenravoApp.getInstance().getAndInitDefaultTracker().send(new HitBuilders.EventBuilder()
                    .setCategory("Updating")
                    .setAction("Firmware update finished")
                    .build());
            updatePresenter.updateCanceled();
            // Cancels the presenter's state before opening the devices screen.
            DevicesActivity.start(UpdateActivity.this);
        });
        binding.hintTitle.setText(message);
        binding.hintDescription.setVisibility(View.GONE);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setHomeButtonEnabled(false);
            actionBar.setDisplayHomeAsUpEnabled(false);
        }
    }

    public static void start(Context context){
        Intent starter = new Intent(context, UpdateActivity.class);
        context.startActivity(starter);
    }

}
