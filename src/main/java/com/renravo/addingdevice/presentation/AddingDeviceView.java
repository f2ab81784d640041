/*
 * Drives the checklist shown while a device is being added. Two broadcast receivers are registered
 * while the view is attached; they tick off images as connection, registration and login progress
 * arrives, and add to a shared count of finished steps. When a processing broadcast leaves that
 * count at ALL_STAGES, the final check is shown after one second, and the presenter moves to the
 * added-device screen one second after that. A 20 second timer started on attach shows a
 * disconnect dialog unless a matching paired device connects first. Every error or disconnect
 * dialog asks the presenter to remove the current device when the user presses OK.
 */
package com.renravo.addingdevice.presentation;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.LinearLayout;

import com.renravo.RenravoApp;
import com.renravo.R;
import com.renravo.cautions.CautionProvider;
import com.renravo.core.ServiceMainAccessor;
import com.renravo.databinding.ViewAddingDeviceBinding;
import com.renravo.sdk.HDevice;
import com.renravo.sdk.rest.ErrorCodesParcer;

import javax.inject.Inject;

import viper.ViewCallbacks;

public class AddingDeviceView extends LinearLayout implements ViewCallbacks {
    private static final String TAG = "ADDING_DEVICE";

    /**
     * Milliseconds the view waits after attaching for the device to connect before it shows the
     * disconnect dialog; 20000 ms is 20 seconds.
     */
    private static final int CONNECTION_TIMEOUT = 20000;

    private ViewAddingDeviceBinding mViewAddingDeviceBinding;

    /**
     * Filled by the application component in the constructor; the dialogs and both receivers read
     * the device and navigation from it.
     */
    @Inject
    AddingDevicePresenter presenter;

    /**
     * Used only to look up the device named by the MAC extra in processing broadcasts.
     */
    @Inject
    ServiceMainAccessor serviceMainAccessor;

    public AddingDeviceView(Context context) {
        this(context, null);
    }

    public AddingDeviceView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Both shorter constructors end here, so injection runs for every instance; the application
     * context must be a RenravoApp or the cast fails.
     */
    public AddingDeviceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        ((RenravoApp) context.getApplicationContext()).getComponent().inject(this);
    }

    /**
     * Shows a one-button dialog built from a string resource. Pressing OK removes the current
     * device, logs any exception from that removal instead of passing it on, and then closes the
     * dialog.
     */
    private void showDialog(int message_string_id) {
        CautionProvider.generateNewSimpleDialog(getContext(),
                getContext().getString(message_string_id),
                R.string.OK, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        try {
                            presenter.removeCurrentDevice();
                        } catch (Exception e) {
                            Log.d(TAG, "showDialog, mAddingDevicePresenter.removeCurrentDevice() exception: " + e.getMessage());
                        }
                        dialog.dismiss();
                    }
                }).show();
    }

    /**
     * Has the same OK behaviour as showDialog but without the try block around
     * removeCurrentDevice, and it takes a title plus ready-made message text instead of a resource
     * id.
     */
    final void showErrorDialog(int title, String message_string_id) {
        CautionProvider.generateNewSimpleDialog(getContext(), title, message_string_id,
                R.string.OK, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        presenter.removeCurrentDevice();
                        dialog.dismiss();
                    }
                }).show();
    }

    /**
     * Untitled variant, used for unregister failures, where the message comes straight from the
     * broadcast extra.
     */
    final void showErrorDialog(String message_string_id) {
        CautionProvider.generateNewSimpleDialog(getContext(), message_string_id,
                R.string.OK, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        presenter.removeCurrentDevice();
                        dialog.dismiss();
                    }
                }).show();
    }

    /**
     * Handles progress broadcasts from the device setup steps, and each recognised stage sets its
     * check image and adds to count. On the full path the six increments are connection, register
     * stage 2, register stage 5, login stage 2, login stage 4, and a register broadcast for a
     * device that is registered and logged in.
     */
    BroadcastReceiver initProcessReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String mac = intent.getStringExtra("MAC_ADDRESS_KEY");
            String msg = intent.getStringExtra("com.renravo.sdk.HDeviceInitProcessor.msgErrorDevice");
            String code = intent.getStringExtra("com.renravo.sdk.HDeviceInitProcessor.codeError");
            // Looked up by the MAC extra; the result may be null, which the register branch checks
            // before counting.
            final HDevice currentDevice = serviceMainAccessor.getDeviceByMac(mac);

            switch (intent.getAction()) {
                case "com.renravo.sdk.HDeviceInitProcessor.registerDevice":
                    // A non-null code means registration failed. An empty code is shown as a
                    // generic web server error; otherwise ErrorCodesParcer turns the number and
                    // message into text.
                    if (code != null) {
                        String error;
                        error = code.equals("") ? getResources().getString(R.string.error_web_server) : ErrorCodesParcer.errorTextFromErrorCode(Integer.parseInt(code), msg);

                        showErrorDialog(R.string.registration_error, error);
                    }
                    // Counts a step only when the service already reports the device as both
                    // registered and logged in; this check runs even after an error dialog was
                    // shown.
                    if (currentDevice != null
                            && currentDevice.isRegistered()
                            && currentDevice.isLoggedIn()) {
                        count++;
                    }
                    break;
                case "com.renravo.sdk.HDeviceInitProcessor.unRegisterDevice":
                    showErrorDialog(msg);
                    break;
                case "com.renravo.sdk.HDeviceInitRegister.registerProcedure":
                    int stageReg = intent.getIntExtra("com.renravo.sdk.ProcedureStage", 0);
                    if (stageReg == REGISTRATION_THERD_STAGE) {
                        mViewAddingDeviceBinding.firmwareIntegrityImg
                                .setImageResource(R.drawable.ic_check);
                        count++;
                    } else if (stageReg == REGISTRATION_LAST_STAGE) {
                        mViewAddingDeviceBinding.hardwareIntegrityImg
                                .setImageResource(R.drawable.ic_check);
                        count++;
                    } else if (stageReg == 100) {
                        mViewAddingDeviceBinding.firmwareIntegrityImg
                                .setImageResource(R.drawable.ic_check);
                        mViewAddingDeviceBinding.hardwareIntegrityImg
                                .setImageResource(R.drawable.ic_check);
                        count = count + 2;
                    }
                    break;
                case "com.renravo.sdk.HDeviceInitLogin.loginProcedure":
                    int stageLogon = intent.getIntExtra("com.renravo.sdk.ProcedureStage", 0);
                    if (stageLogon == LOGON_THERD_STAGE) {
                        mViewAddingDeviceBinding.establishSecChannelImg
                                .setImageResource(R.drawable.ic_check);
                        count++;
                    } else if (stageLogon == LOGON_LAST_STAGE) {
                        mViewAddingDeviceBinding.setupUserProtectionImg
                                .setImageResource(R.drawable.ic_check);
                        count++;
                    }
                    break;
                // Authorisation ticks all four integrity and protection images and sets count
                // straight to ALL_STAGES, so the finish sequence below always starts.
                case "com.renravo.sdk.bluetooth.le.ACTION_DEVICE_AUTHORIZED":
                    mViewAddingDeviceBinding.firmwareIntegrityImg
                            .setImageResource(R.drawable.ic_check);
                    mViewAddingDeviceBinding.hardwareIntegrityImg
                            .setImageResource(R.drawable.ic_check);
                    mViewAddingDeviceBinding.establishSecChannelImg
                            .setImageResource(R.drawable.ic_check);
                    mViewAddingDeviceBinding.setupUserProtectionImg
                            .setImageResource(R.drawable.ic_check);
                    count = ALL_STAGES;
                    break;
                default:
                    break;
            }
            // Checked only here, after a processing broadcast, so an increment from the connection
            // receiver alone does not start the finish. The test is for equality, so a count
            // pushed past six by a repeated stage does not match.
            if (count == ALL_STAGES) {
                // Created on the receiver's thread, which is the main thread for receivers
                // registered without a handler, so the posted steps can update views.
                final Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mViewAddingDeviceBinding.finishTransactionImg
                                .setImageResource(R.drawable.ic_check);

                        // Reuses the same handler to wait another second after the final tick
                        // before handing navigation to the presenter, about two seconds in total.
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                presenter.toAddedDeviceView();
                            }
                        }, 1000);
                    }
                }, 1000);
            }
        }
    };
    /**
     * Replaced on every attach and kept in a field, so the connection receiver and
     * onDetachedFromWindow cancel the same instance that was posted.
     */
    Runnable connectionTimeoutTask;

    /**
     * Watches connection changes for the device held by the presenter, matched by MAC address;
     * broadcasts about other devices are ignored.
     */
    BroadcastReceiver deviceConnectionReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String mac = intent.getStringExtra("com.renravo.sdk.bluetooth.le.EXTRA_ADDRESS");
            switch (intent.getAction()) {
                case "com.renravo.sdk.bluetooth.le.ACTION_DEVICE_CONNECTED":
                    Log.d(TAG, "ACTION_DEVICE_CONNECTED, MacAddress = " + mac);
                    // A matching connection counts only if the device is paired; it then cancels
                    // the timeout so the disconnect dialog is not shown.
                    if (presenter.getHdevice().getMacAddress().equals(mac)) {
                        if(presenter.getHdevice().isPaired()){
                            mViewAddingDeviceBinding.deviceConnectedCheckImg.setImageResource(R.drawable.ic_check);
                            AddingDeviceView.this.removeCallbacks(connectionTimeoutTask);
                            count++;
                        }
                    }
                    break;
                case "com.renravo.sdk.bluetooth.le.ACTION_DEVICE_DISCONNECTED":
                    // Losing the device mid-process shows the same dialog as the timeout, and its
                    // OK removes the device.
                    if (presenter.getHdevice().getMacAddress().equals(mac)) {
                        showDialog(R.string.device_disconnect_during_adding);
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Number of steps completed so far, shared by both receivers, compared with ALL_STAGES and
     * reset to zero on detach.
     */
    int count;

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        // Receivers are registered on each attach and unregistered in onDetachedFromWindow, so the
        // view reacts only while it is attached.
        IntentFilter filterProcess = new IntentFilter();
        filterProcess.addAction("com.renravo.sdk.HDeviceInitProcessor.registerDevice");
        filterProcess.addAction("com.renravo.sdk.HDeviceInitProcessor.unRegisterDevice");
        filterProcess.addAction("com.renravo.sdk.HDeviceInitRegister.registerProcedure");
        filterProcess.addAction("com.renravo.sdk.HDeviceInitLogin.loginProcedure");
        filterProcess.addAction("com.renravo.sdk.bluetooth.le.ACTION_DEVICE_AUTHORIZED");
        registerAppReceiver(initProcessReceiver, filterProcess);


        IntentFilter filterConnection = new IntentFilter("com.renravo.sdk.bluetooth.le.ACTION_DEVICE_DISCONNECTED");
        filterConnection.addAction("com.renravo.sdk.bluetooth.le.ACTION_DEVICE_CONNECTED");
        registerAppReceiver(deviceConnectionReceiver, filterConnection);


        // Reads the binding set in onFinishInflate, which runs before the view is attached.
        mViewAddingDeviceBinding.deviceNameTxt.setText(presenter.getHdevice().getName());

        connectionTimeoutTask = new Runnable() {
            @Override
            public void run() {
                showDialog(R.string.device_disconnect_during_adding);
            }
        };
        // Posted on the view's own queue, so removeCallbacks on this view cancels it.
        this.postDelayed(connectionTimeoutTask, CONNECTION_TIMEOUT);
    }

    private void registerAppReceiver(BroadcastReceiver receiver, IntentFilter filter) {
        // From API level 33 on, the receiver is registered as not exported, so broadcasts from
        // other apps are not delivered to it; older versions use the plain overload.
        if (Build.VERSION.SDK_INT >= 33) {
            getContext().registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            getContext().registerReceiver(receiver, filter);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Unregistering both receivers and removing the timer stops callbacks into a detached
        // view. Resetting count lets a later attach start the checklist from zero.
        getContext().unregisterReceiver(initProcessReceiver);
        getContext().unregisterReceiver(deviceConnectionReceiver);
        removeCallbacks(connectionTimeoutTask);
        count = 0;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mViewAddingDeviceBinding = ViewAddingDeviceBinding.bind(this);
    }

    private static final int REGISTRATION_THERD_STAGE = 2;
    private static final int REGISTRATION_LAST_STAGE = 5;
    private static final int LOGON_THERD_STAGE = 2;
    private static final int LOGON_LAST_STAGE = 4;
    private static final int ALL_STAGES = 6;
}
