/*
 * Screen that runs the scan and acts on its result. onResume asks for location permission and
 * Bluetooth, starts the scan and schedules afterScannedRunnable after SCANNING_TIME. When it
 * fires, the scan stops; with no devices it rescans and reschedules, with one it adds it, and with
 * several it opens the chooser. onPause cancels both, and the router is attached only between
 * onStart and onStop.
 */
package com.renravo.activation.presentation;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.util.Log;

import com.renravo.BaseActivity;
import com.renravo.RenravoApp;
import com.renravo.R;
import com.renravo.addingdevice.presentation.AddingDeviceActivity;
import com.renravo.choosedevice.presentation.ChooseDeviceActivity;
import com.renravo.devices.presentation.DevicesActivity;
import com.renravo.utils.CUtils;

import javax.inject.Inject;

public class DeviceActivationActivity extends BaseActivity implements ActivationRouter {
    /**
     * Milliseconds between starting a scan and checking its results, so five seconds.
     */
    private static final int SCANNING_TIME = 5000;
    private static final String TAG = "CHOOSE_DEVICE";

    @Inject
    ActivationPresenter activationPresenter;

    private Runnable afterScannedRunnable;
    private Handler scanningHandler;

    /**
     * Makes sure the enable-Bluetooth prompt is shown at most once per activity instance, even
     * though onResume runs again after the prompt closes.
     */
    private boolean mShowBluetooth = false;

    public static void start(Context context) {
        Intent intent = new Intent(context, DeviceActivationActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void moveToDeviceActivatedView() {
        setContentView(R.layout.view_device_activated);
    }

    @Override
    public void navigateToMainScreen() {
        startActivity(new Intent(this, DevicesActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_prepare_device_activation);

        ((RenravoApp) getApplicationContext()).getComponent().inject(this);
        // The runnable refers to itself to reschedule, so it is stored in a field rather than
        // posted as a fresh lambda.
        scanningHandler = new Handler();

        afterScannedRunnable = () -> {
            activationPresenter.stopScanning();
            if (activationPresenter.getScannedDeviceList().isEmpty()) {
                // With nothing found, this loops every five seconds until a device appears or
                // onPause removes the callback.
                scanningHandler.postDelayed(afterScannedRunnable, SCANNING_TIME);
                Log.d(TAG, "scanningHandler.postDelayed(afterScannedRunnable, SCANNING_TIME)");
                activationPresenter.startScanning();
            } else if (activationPresenter.getScannedDeviceList().size() == 1) {
                Log.d("DeviceType", "DeviceActivationActivity onCreate mActivationPresenter.getScannedDeviceList().size() == 1");
                // add() uses the router, which onStart has attached by the time this runs after
                // onResume.
                activationPresenter.add(activationPresenter.getScannedDeviceList().get(0));
            } else {
                ChooseDeviceActivity.start(this);
            }
        };
    }

    @Override
    protected void onPause() {
        super.onPause();
        activationPresenter.stopScanning();
        // Without this, a pending check could fire after the screen is gone and start a new scan.
        scanningHandler.removeCallbacks(afterScannedRunnable);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String permissions[], @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            // Request code 11 must match the one used in onResume; a refused location grant closes
            // the screen.
            case 11:
                if (grantResults.length > 0 && grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    finish();
                }
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        if (!CUtils.checkLocationPermission(this)) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                this.requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 11);
            }
        }

        BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if (mBluetoothAdapter != null && !mBluetoothAdapter.isEnabled() && !mShowBluetooth) {
            mShowBluetooth = true;
            Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
            startActivity(enableBtIntent);
        }

        CUtils.checkLocation(this);
        // Scanning starts even while the permission or Bluetooth request is still open; an empty
        // result just triggers another round.
        activationPresenter.startScanning();
        scanningHandler.postDelayed(afterScannedRunnable, SCANNING_TIME);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The null checks cover the case where injection has not set the presenter.
        if (activationPresenter != null)
            activationPresenter.takeRouter(this);
    }

    @Override
    protected void onStop() {
        if (activationPresenter != null)
            activationPresenter.dropRouter(this);
        super.onStop();
    }

    @Override
    public void toAddDeviceActivity(String mac) {
        AddingDeviceActivity.start(this, mac);
    }
}
