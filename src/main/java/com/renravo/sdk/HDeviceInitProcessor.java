/*
 * Runs the start-up sequence for one connected device and reports each outcome as an Android
 * broadcast. Each step is a message code posted to workHandler. workCallback runs the matching
 * method, which queues an HCommand on hDevice, and that command's callback posts the next code
 * through callCommand. The chain reads software info first. On newer firmware it then reads the
 * initialization state and serial number and asks the cloud through sdkApiBridge whether to
 * register, log in or unregister. Every path that succeeds ends in initAfterRegistered, which
 * reads parameters, sets the date and security level, and checks the data-change timestamp to
 * decide on password synchronization. The registered and logged-in flags on hDevice carry the
 * decisions between steps, and setSdkApiBridge must be called to start the chain.
 */
package com.renravo.sdk;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.renravo.sdk.command.HCommand;
import com.renravo.sdk.command.HCommand.HCommandCallback;
import com.renravo.sdk.command.HGetIsInitializedCommand;
import com.renravo.sdk.command.HGetSerialNumber;
import com.renravo.sdk.command.HGetSoftwareInfo;
import com.renravo.sdk.command.HReadDeviceParametersCommand;
import com.renravo.sdk.command.HTimeStampDynamicStorage;
import com.renravo.sdk.command.HWriteDate;
import com.renravo.sdk.command.HWriteDynamicStorage;
import com.renravo.sdk.command.HWriteSecurityLevel;
import com.renravo.sdk.exceptions.HException;
import com.renravo.sdk.rest.Model;

import java.util.HashMap;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The class encapsulating the action of initialization, registration and
 * login devices.
 */
public class HDeviceInitProcessor {

    /** Tag for logging. */
    private static final String TAG = "DEVICE_LOGON_REG";
    /**
     * Delay passed to sendEmptyMessageDelayed before a retried step is posted again, in
     * milliseconds as the Handler API defines it.
     */
    private static long REPEAT_TIME = 1000;
    /**
     * Upper bound checked by repeatCommand. Each step starts with counterAttempt at 0, so with
     * this value at 0 the check 0 < 0 fails and no retry is ever posted.
     */
    private static int COUNT_ATTEMPT = 0;
    /**
     * Action of the broadcast sent by sendUnregisterResult, used only by the private unregister
     * path.
     */
    public static final String ACTION_UNREGISTER_DEVICE = "com.renravo.sdk.HDeviceInitProcessor.unRegisterDevice";
    /**
     * Action of the broadcast sent by sendRegisterResult. It carries errors from every step and
     * the login success, and the public unregister path also reports through it.
     */
    public static final String ACTION_REGISTER_DEVICE = "com.renravo.sdk.HDeviceInitProcessor.registerDevice";
    /**
     * Extra key under which the StatusRegistration value is stored in both the register and
     * unregister broadcasts.
     */
    public static final String KEY_FOR_REGISTRATION = "com.renravo.sdk.HDeviceInitProcessor.keyRegistration";
    public static final String KEY_ERROR_MSG = "com.renravo.sdk.HDeviceInitProcessor.msgErrorDevice";
    public static final String KEY_ERROR_CODE = "com.renravo.sdk.HDeviceInitProcessor.codeError";
    /**
     * Value sent as the message extra when the public initUnregisterDevice(HDevice) succeeds, in
     * place of readable text.
     */
    public static final String SHOW_UNREG_MESSAGE = "show_unreg_message";
    /**
     * Action broadcast by sendBroadcastEmptyTimestamp when the timestamp read is 0 or fails.
     */
    public static final String EMPTY_DATACHANGE_TIMESTAMP = "com.renravo.sdk.HDeviceInitProcessor.TIMESTAMP_EMPTY";

    /**
     * HDevice object related with current device that init.
     */
    private HDevice hDevice;

    /**
     * Counter of attempt.
     */
    private int counterAttempt = 0;

    /**
     * Handler that dispatches the initialization steps sent to the device.
     */
    private Handler workHandler;

    /**
     * HDeviceDispatcher object.
     */
    private HDeviceDispatcher hDeviceDispatcher;

    /**
     * Table id passed to HWriteDynamicStorage when the current time is written back after an empty
     * timestamp was read.
     */
    private static final int TABLE_SETTINGS = 0x21;

    // Message codes handled by `workHandler`
    /** The action of reading the device parameters. */
    private static final int HM_GET_DEVICE_PARAMETERS = 0;
    /** The action of writing the current date. */
    private static final int HM_SET_DATE = 1;
    /** The action of getting some state parameters of the device. */
    private static final int HM_GET_DEVICE_GENERAL_PARAMETERS = 2;
    /** The action of writing the security map. */
    private static final int HM_SET_SECURITY = 3;
    /** The action of getting actual states of `IsInit`. */
    private static final int HM_GET_IS_INITIALIZED = 4;
    /** The action of getting serial numbers of the device. */
    private static final int HM_GET_SERIAL_NO = 5;
    /** The action of getting software information. */
    private static final int HM_GET_SOFTWARE_INFO = 6;

    /** The SDK to be accessed through the cloud interfaces. */
    private SdkApiBridge sdkApiBridge;

    /**
     * Shared callback for the general-parameter read. Only data arrival has an effect, and it
     * merges the values into hDevice. Timeouts and errors are ignored, so that step is never
     * retried and posts no follow-up step.
     */
    private HCommandCallback readCallbackGeneralParam = new HCommandCallback() {
        @Override
        public void onDataReceived(HCommand command) {
            // The type check guards the cast, because this callback object can be handed to any
            // command.
            if (command instanceof  HReadDeviceParametersCommand) {
                HReadDeviceParametersCommand paramCommand = (HReadDeviceParametersCommand) command;
                hDevice.updateParameters(paramCommand);
            }
        }

        @Override
        public void onCallbackTimeout(HCommand command) {

        }

        @Override
        public void onCommandTimeout(HCommand command) {

        }

        @Override
        public void onError(HCommand command) {

        }
    };

    /**
     * The enum for status registration of the device.
     */
    public enum StatusRegistration {
        /**
         * Stored as a Serializable extra. Within this class only ERROR and SUCCESS are ever sent.
         */
        REGISTRATION, ERROR, IN_PROCESS_REGISTRATION, SUCCESS
    }

    /**
     * Handler for initialization the processes for registration/logon on the
     * cloud server.
     */
    private Handler.Callback workCallback = new Handler.Callback() {
        // Maps a message code to its step method and ignores unknown codes. An HException thrown
        // while a command is built or queued becomes an ERROR register broadcast carrying the
        // exception message. Returning false lets the Handler's own handleMessage run as well,
        // which does nothing for a plain Handler.
        @Override
        public boolean handleMessage(Message msg) {

            try {
                if (msg.what == HM_GET_DEVICE_PARAMETERS) {

                    tryGetDeviceParameters();

                }  else if (msg.what == HM_SET_DATE) {

                    trySetDate();

                }  else if (msg.what == HM_GET_DEVICE_GENERAL_PARAMETERS) {

                    tryGetDeviceGeneralParameters();

                }  else if (msg.what == HM_SET_SECURITY) {

                    sendSecurityLevel();

                }  else if (msg.what == HM_GET_IS_INITIALIZED) {

                    getIsInit();

                }  else if (msg.what == HM_GET_SERIAL_NO) {

                    getSerialNo();

                } else if (msg.what == HM_GET_SOFTWARE_INFO) {

                    getSoftwareInfo();

                }
            } catch (HException e) {
                e.printStackTrace();
                sendRegisterResult(StatusRegistration.ERROR, e.getMessage(), null);
            }
            return false;
        }
    };

    /**
     * Result callback handed to the register, login and unregister helpers: success() with no
     * data, or failure() with a message and a code that may be passed on as broadcast extras.
     */
    public interface RegisterHandler {
        void success();
        void failure(String msg, String code);
    }

    /**
     * Constructor.
     *
     * @param hDevice
     *            Current device that initialized
     * @param hDeviceDispatcher
     *            HDeviceDispatcher object
     */
    HDeviceInitProcessor(HDevice hDevice, HDeviceDispatcher hDeviceDispatcher) {

        // Handler(Callback) binds to the Looper of the thread that calls this constructor, so
        // every step method runs on that thread.
        this.workHandler = new Handler(workCallback);

        this.hDevice = hDevice;
        this.hDeviceDispatcher = hDeviceDispatcher;
    }

    /**
     * Sets the sdkApiBridge instance and starts reading the software info.
     * @param sdkApiBridge instance
     */
    void setSdkApiBridge(SdkApiBridge sdkApiBridge) {
        // The bridge is stored before the chain starts, because getSerialNo and the register,
        // login and unregister helpers use it later in the chain.
        this.sdkApiBridge = sdkApiBridge;
        // Software info is always the first step. Its result decides whether the init-state and
        // cloud checks run at all.
        callCommand(HM_GET_SOFTWARE_INFO);
    }

    /**
     * Resets the attempt counter and executes the command.
     *
     * @param indexCommand
     *            Command index (see {@link #HM_GET_DEVICE_GENERAL_PARAMETERS},
     *            {@link #HM_GET_DEVICE_PARAMETERS}, {@link #HM_SET_DATE},
     *            {@link #HM_SET_SECURITY},
     *            {@link #HM_GET_IS_INITIALIZED}, {@link #HM_GET_SERIAL_NO}
     *            {@link #HM_GET_SOFTWARE_INFO})
     */
    private void callCommand(int indexCommand) {
        // One counter is shared by all steps, so starting any step also resets the retry count of
        // any step still pending. For example, initAfterRegistered calls this three times in a row
        // and leaves the counter at 0.
        counterAttempt = 0;
        workHandler.sendEmptyMessage(indexCommand);
    }

    /**
     * Repeat command.
     *
     * @param indexCommand
     *            Command index (see {@link #HM_GET_DEVICE_GENERAL_PARAMETERS},
     *            {@link #HM_GET_DEVICE_PARAMETERS}, {@link #HM_SET_DATE},
     *            {@link #HM_SET_SECURITY},
     *            {@link #HM_GET_IS_INITIALIZED}, {@link #HM_GET_SERIAL_NO}
     *            {@link #HM_GET_SOFTWARE_INFO})
     */
    private void repeatCommand(int indexCommand) {
        // A retry is posted only while the shared counter is below COUNT_ATTEMPT. Once the limit
        // is reached nothing is posted, and the chain stops at that step with no broadcast.
        if (counterAttempt < COUNT_ATTEMPT) {
            counterAttempt++;
            workHandler.sendEmptyMessageDelayed(indexCommand, REPEAT_TIME);
        }
    }

    /**
     * Always includes the MAC address of this processor's hDevice and the status. The message and
     * code extras are added only when non-null, so receivers must handle them being absent.
     */
    private void sendRegisterResult(StatusRegistration statusRegistration, String msgError, String code) {
        Intent intent = new Intent(ACTION_REGISTER_DEVICE);
        intent.putExtra("MAC_ADDRESS_KEY", hDevice.getMacAddress());
        intent.putExtra(KEY_FOR_REGISTRATION, statusRegistration);
        if (msgError != null)
            intent.putExtra(KEY_ERROR_MSG, msgError);
        if (code != null)
            intent.putExtra(KEY_ERROR_CODE, code);
        hDeviceDispatcher.getContext().sendBroadcast(intent);
    }

    /**
     * Same layout as sendRegisterResult but under the unregister action, so receivers can tell the
     * two flows apart.
     */
    private void sendUnregisterResult(StatusRegistration statusRegistration, String msg, String code) {
        Intent intent = new Intent(ACTION_UNREGISTER_DEVICE);
        intent.putExtra("MAC_ADDRESS_KEY", hDevice.getMacAddress());
        intent.putExtra(KEY_FOR_REGISTRATION, statusRegistration);
        if (msg != null)
            intent.putExtra(KEY_ERROR_MSG, msg);
        if (code != null)
            intent.putExtra(KEY_ERROR_CODE, code);
        hDeviceDispatcher.getContext().sendBroadcast(intent);
    }

    /**
     * Reads the registration and login state of the device.
     * @throws HException HException.
     */
    private void getIsInit() throws HException {
        // With a null device nothing is queued and the chain ends silently. The same holds in the
        // other step methods that check hDevice.
        if(hDevice != null) {
            HGetIsInitializedCommand cmd =
                    new HGetIsInitializedCommand(hDevice, 2000, new HCommandCallback() {
                        // Timeouts and errors of this read are ignored, so the chain stops here
                        // with no broadcast.
                        @Override
                        public void onCallbackTimeout(HCommand command) {

                        }

                        @Override
                        public void onCommandTimeout(HCommand command) {

                        }

                        @Override
                        public void onDataReceived(HCommand command) {
                            // The two flags are stored whatever their values. The decision that
                            // uses them is made in getSerialNo after the serial number arrives.
                            HGetIsInitializedCommand com = (HGetIsInitializedCommand) command;

                            boolean loggedIn = com.isLoggedIn();
                            boolean registered = com.isRegistered();
                            hDevice.setLoggedIn(loggedIn);
                            Log.d(TAG, "HDeviceInitProcessor getIsInit onDataReceived " +
                                    " hDevice.setLoggedIn = " + loggedIn);
                            hDevice.setRegistered(registered);
                            Log.d(TAG, "HDeviceInitProcessor getIsInit onDataReceived" +
                                    " hDevice.setRegistered = " + registered);

                            Logger.d("test", "logged in: " + loggedIn);
                            Logger.d("test", "register: " + registered);

                            callCommand(HM_GET_SERIAL_NO);
                        }

                        @Override
                        public void onError(HCommand command) {

                        }
                    });
            hDevice.addCommand(cmd);
        }
    }

    /**
     * Get serial number of device.
     * @throws HException HException.
     */
    private void getSerialNo() throws HException {
        if(hDevice != null) {
            // As in getIsInit, a timeout or error on this read ends the chain without a broadcast.
            HGetSerialNumber cmd = new HGetSerialNumber(hDevice, 2000, new HCommandCallback() {
                @Override
                public void onCallbackTimeout(HCommand command) {

                }

                @Override
                public void onCommandTimeout(HCommand command) {

                }

                @Override
                public void onDataReceived(HCommand command) {
                    HGetSerialNumber com = (HGetSerialNumber) command;
                    String serialNo = com.getSerialNumber();
                    hDevice.setSerialNo(serialNo);

                    // Both flags true (as set by getIsInit) means the cloud check is skipped and
                    // the post-login steps start at once. Any other combination asks the server
                    // first.
                    if(hDevice.isRegistered() && hDevice.isLoggedIn()) {
                        initAfterRegistered();
                        Log.d(TAG, "HDeviceInitProcessor getSerialNo onDataReceived " +
                                "--- initAfterRegistered()");

                    } else {
                        // The query model carries the serial number and uses the user id from
                        // hDevice as its host name.
                        Model regDev = new Model();
                        regDev.setSerialNo(hDevice.getSerialNo());
                        regDev.setHostName(hDevice.getUserId());

                        Log.d(TAG, "HDeviceInitProcessor getSerialNo " +
                                "getUserToken present = " + (HDeviceDispatcher.getInstance().getUserToken() != null));

                        // The network call runs on the RxJava io scheduler, and its callbacks run
                        // on the Android main thread, where broadcasts and the next steps start.
                        sdkApiBridge.callCheckDeviceStatus(regDev).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<Model>() {
                            @Override
                            public void onCompleted() {
                                Log.d(TAG, "HDeviceInitProcessor getSerialNo onDataCompleted!!!!!!!!!!!");
                            }

                            @Override
                            public void onError(Throwable e) {
                                Log.d(TAG, "HDeviceInitProcessor getSerialNo onError!!!!!!!!!!!");
                                String errMsg = e.getMessage();
                                // A network failure becomes an ERROR register broadcast with the
                                // exception message. The registration steps are not started.
                                sendRegisterResult(StatusRegistration.ERROR, errMsg, "");
                            }

                            @Override
                            public void onNext(Model modelDev) {
                                boolean isBoolParam = modelDev.isBoolParam();
                                boolean isRegistered = hDevice.isRegistered();
                                // Only a false isBoolParam together with a device that reports
                                // itself registered leads to unregistering. Every other pair goes
                                // to initRegisterDevice, which picks register or login. Example:
                                // device registered, not logged in, server false leads to
                                // unregister. Server true instead leads to initRegisterDevice and
                                // its login branch. An unregistered device always leads to
                                // initRegisterDevice.
                                if (!isBoolParam && isRegistered){
                                    initUnregisterDevice();
                                    Log.d(TAG, "HDeviceInitProcessor getSerialNo " +
                                            "CheckDeviceRegistrationStatus onNext " +
                                            "--- initUnregisterDevice()!!!! " +
                                            "isRegistered="+ isRegistered+
                                            " , isBoolParam="+isBoolParam);
                                }else {
                                    initRegisterDevice();
                                    Log.d(TAG, "HDeviceInitProcessor getSerialNo " +
                                            "CheckDeviceRegistrationStatus onNext " +
                                            "--- initRegisterDevice()!!!!  isRegistered="+ isRegistered+
                                            " , isBoolParam="+isBoolParam);
                                }
                            }
                        });
                    }
                }

                @Override
                public void onError(HCommand command) {

                }
            });
            hDevice.addCommand(cmd);
        }
    }

    /**
     * Get  software information.
     *
     * @throws HException HException
     */
    private void getSoftwareInfo() throws HException {

        if(hDevice != null) {
            HGetSoftwareInfo cmd = new HGetSoftwareInfo(hDevice, 2000, new HCommandCallback() {

                @Override
                public void onCallbackTimeout(HCommand command) {

                }

                @Override
                public void onCommandTimeout(HCommand command) {
                    // Only a command timeout is reported, as a connection-timeout ERROR. A
                    // callback timeout is ignored.
                    sendRegisterResult(StatusRegistration.ERROR, "Device connection timeout", null);
                }

                @Override
                public void onDataReceived(HCommand command) {
                    HGetSoftwareInfo com = (HGetSoftwareInfo) command;
                    Log.d("DEVICE_TYPE", "Device type: " + com.getTypeDevice());
                    // All eight version and type fields are copied before the version check,
                    // because the check below reads them back from hDevice.
                    hDevice.setFwv(com.getFwv());
                    hDevice.setFwsv(com.getFwsv());
                    hDevice.setFwr(com.getFwr());
                    hDevice.setType(com.getTypeDevice());
                    hDevice.setBdt(com.getBdt());
                    hDevice.setBmjv(com.getBmjv());
                    hDevice.setBmnv(com.getBmnv());
                    hDevice.setBrev(com.getBrev());

                    // The firmware counts as new if either version number exceeds 1 or the
                    // revision is at least 48. Example: 1, 1, 47 is old, so the device is treated
                    // as registered and logged in with no state check. 1, 1, 48 is new, so the
                    // init-state read runs.
                    boolean versionFwNew = hDevice.getFwv() > 1 ||
                            hDevice.getFwsv() > 1 ||
                            hDevice.getFwr() >= 48;

                    if (versionFwNew)
                    {
                        callCommand(HM_GET_IS_INITIALIZED);
                    } else {
                        initAfterRegistered();
                        Log.d(TAG, "HDeviceInitProcessor getSerialNo getSoftwareInfo() onDataReceived " +
                                "--- initAfterRegistered()");
                    }

                    Log.d("DeviceType", "HDeviceInitProcessor " + hDevice.getName() + ", type = " + com.getTypeDevice());
                }

                @Override
                public void onError(HCommand command) {
                    // Byte 1 of the error data holds the device error code. The length check keeps
                    // that index in range.
                    byte[] errData = command.getErrorData();
                    if (errData != null && errData.length > 1) {
                        // A device that does not support the software-info command is handled like
                        // old firmware. Any other error, or error data shorter than two bytes,
                        // ends the chain silently.
                        if (HCommand.getDeviceErrorByCode(errData[1]) == HCommand.HCOMMAND_RESULT.COMMAND_NOT_SUPPORTED) {
                            initAfterRegistered();
                            Log.d(TAG, "HDeviceInitProcessor getSerialNo getSoftwareInfo() onError " +
                                    "--- initAfterRegistered()");
                        }
                    }
                }
            });
            hDevice.addCommand(cmd);
        }
    }

    /**
     * Initializing send command after registration/logon.
     */
    private void initAfterRegistered() {

        // Both flags are forced true locally, whatever path led here, including the old-firmware
        // path that never asked the device or the cloud.
        hDevice.setRegistered(true);
        Log.d(TAG, "HDeviceInitProcessor initAfterRegistered registered" +
                " = hDevice.setRegistered(true)");
        hDevice.setLoggedIn(true);
        Log.d(TAG, "HDeviceInitProcessor initAfterRegistered loggedIn" +
                " = hDevice.setLoggedIn(true)");

        // The three steps are posted back to back and run in posting order on workHandler. The
        // date step is posted later, only after the parameter read finishes.
        callCommand(HM_GET_DEVICE_PARAMETERS);
        callCommand(HM_GET_DEVICE_GENERAL_PARAMETERS);
        callCommand(HM_SET_SECURITY);

        // The authorized broadcast goes out without waiting for the posted steps or the timestamp
        // read to finish.
        Intent intent = new Intent(
                "com.renravo.sdk.bluetooth.le.ACTION_DEVICE_AUTHORIZED");
        intent.putExtra("com.renravo.sdk.bluetooth.le.EXTRA_ADDRESS",
                hDevice.getMacAddress());
        hDeviceDispatcher.getContext().sendBroadcast(intent);

        try {

            // Reads the device's last data-change timestamp, which decides whether passwords must
            // be synchronized.
            HTimeStampDynamicStorage cmd = new HTimeStampDynamicStorage(hDevice, 6000,
                    new HCommandCallback() {
                        @Override
                        public void onCallbackTimeout(HCommand command) {
                            Log.d(TAG, "...Error 2...");
                        }

                        @Override
                        public void onCommandTimeout(HCommand command) {
                            Log.d(TAG, "...Error 1...");
                        }

                        @Override
                        public void onDataReceived(HCommand command) {
                            HTimeStampDynamicStorage command1 =
                                    (HTimeStampDynamicStorage) command;
                            long timeStamp = command1.getmTimeStamp();
                            android.util.Log.d("hdz_time", "Read timestamp: " + timeStamp);

                            // Passwords are synchronized when the device timestamp is newer than
                            // the stored one or no passwords are held locally, and the new
                            // timestamp is then stored. Example: stored 100, read 150 gives a sync
                            // and stores 150. Read 100 with a non-empty list does nothing.
                            if ((timeStamp > hDevice.getLastChangesTimeStamp()) ||
                                    hDevice.getPasswordList().isEmpty()) {
                                Log.d(TAG, ") ) Start passwords synchronization ( ( ");

                                HDevicePasswordManagerProcessorModern passwordManagerProcessor =
                                        new HDevicePasswordManagerProcessorModern(hDeviceDispatcher.getContext(),
                                        hDevice, null);
                                passwordManagerProcessor.execute();

                                hDevice.setLastChangesTimeStamp(timeStamp);
                            }
                            // A zero timestamp is announced by broadcast. The current time with
                            // timezone offset is then written back as decimal text. For example,
                            // 12345 is written as the five bytes of "12345" to TABLE_SETTINGS with
                            // 6 as the next argument.
                            if(timeStamp == 0)
                            {
                                sendBroadcastEmptyTimestamp();

                                long currentTimeStamp = HUtils.getCurrentTimeWithTimeZoneOffset();
                                HWriteDynamicStorage cmd = null;
                                try {
                                    cmd = new HWriteDynamicStorage(hDevice, 5000,
                                            TABLE_SETTINGS, 6, (String.valueOf(currentTimeStamp)).getBytes(),  null);
                                    hDevice.addCommand(cmd);
                                } catch (HException e) {
                                    // A failure to build the write command is only logged. The
                                    // empty-timestamp broadcast has already been sent.
                                    Log.e(TAG, e.getMessage());
                                }
                            }
                        }
                        // If the timestamp cannot be read, the empty-timestamp broadcast is sent
                        // and passwords are synchronized unconditionally. Both timeout callbacks
                        // only log.
                        @Override
                        public void onError(HCommand command) {
                            android.util.Log.d("hdz_time", "...Error 3...");
                            sendBroadcastEmptyTimestamp();
                            // Start passwords synchronization
                            HDevicePasswordManagerProcessorModern passwordManagerProcessor =
                                    new HDevicePasswordManagerProcessorModern(
                                            hDeviceDispatcher.getContext(), hDevice, null);
                            passwordManagerProcessor.execute();
                        }
                    });
            Log.d(TAG, "Reading last changes time stamp ...");
            hDevice.addCommand(cmd);

        } catch (HException e) {
            e.printStackTrace();
        }
    }

    /**
     * Uses the same address extra key as the authorized broadcast, unlike the register broadcasts,
     * which use MAC_ADDRESS_KEY.
     */
    private void sendBroadcastEmptyTimestamp(){
        Intent i = new Intent(EMPTY_DATACHANGE_TIMESTAMP);
        i.putExtra("com.renravo.sdk.bluetooth.le.EXTRA_ADDRESS", hDevice.getMacAddress());
        hDeviceDispatcher.getContext().sendBroadcast(i);
    }

    /**
     * Get the base model information current Android device.
     *
     * @return Initialized Model object
     */
    private static Model initModelWithUserData(HDeviceDispatcher hDeviceDispatcher) {
        // Builds the Android host description shared by register, login and unregister. The empty
        // host name set first is replaced by Build.MODEL. If the package lookup fails, the client
        // name keeps its fixed prefix with an empty version part.
        Context context = hDeviceDispatcher.getContext();

        Model model = new Model();

        model.setHostName("");
        model.setOSVersion("Android " + Build.VERSION.RELEASE);// 'Android 4.4'
        model.setOSCode(3); // Android OS code
        PackageInfo pInfo = null;
        try {
            pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        model.setClientName("Renravo Safe " + (pInfo != null ? pInfo.versionName : "")); // Application Name/Version
        model.setHostName(Build.MODEL);

        return model;
    }

    /**
     * Picks one of three branches from the device flags. Not registered starts registration,
     * registered but not logged in starts login, and both true does nothing.
     */
    private void initRegisterDevice() {

        Model model = initModelWithUserData(hDeviceDispatcher);

        // Filling the device information
        model.setSerialNo(hDevice.getSerialNo());
        model.setFirmwareVersion(hDevice.getStringVersion());

        if (!hDevice.isRegistered()) {
            String txt = "==============register procedure==================";
            Logger.d("test", txt);  // for Test
            android.util.Log.d(TAG, "Register procedure");
            HDeviceInitRegister hDeviceInitRegister = new HDeviceInitRegister(hDevice, model,
                    hDeviceDispatcher, new RegisterHandler() {
                @Override
                public void success() {
                    // After a registration reported as successful, the method calls itself again.
                    // Now that the device is registered, the second call takes the login branch,
                    // and if the device is already logged in it does nothing. A SUCCESS broadcast
                    // comes only from the login branch.
                    if (hDevice.isRegistered()) {
                        // -------- Device was registered!
                        // logon Device
                        initRegisterDevice();
                        Log.d(TAG, "HDeviceInitProcessor initRegisterDevice() " +
                                "HDeviceInitRegister new RegisterHandler() " +
                                "--- initRegisterDevice();");

                        hDevice.setErrorRegistration(false);

                        sendRegistrationAlreadyExists();

                    } else {
                        // The helper called success but the device still is not registered, so
                        // this counts as an error and the error flag is set.
                        sendRegisterResult(StatusRegistration.ERROR, "unknown Registration error", null);
                        hDevice.setErrorRegistration(true);
                        android.util.Log.d(TAG, "initRegisterDevice() - success() - unknown Registration error !!!");
                    }
                }
                @Override
                public void failure(String msg, String code) {
                    sendRegisterResult(StatusRegistration.ERROR, msg, code);
                    hDevice.setErrorRegistration(true);
                }
            }, sdkApiBridge);

            hDeviceInitRegister.execute();

        } else if (!hDevice.isLoggedIn()) {
            // The stage broadcast is sent before login starts, because reaching this branch means
            // registration already exists.
            sendRegistrationAlreadyExists();

            String txt = "==============logon procedure==================";
            Logger.d("test", txt);  // for Test
            android.util.Log.d(TAG, "Logon procedure");
            HDeviceInitLogin logon = new HDeviceInitLogin(hDevice, model, hDeviceDispatcher,
                    new RegisterHandler() {
                        @Override
                        public void success() {
                            // Login counts as successful only if both flags are now true. The
                            // post-login steps are then started and SUCCESS is broadcast.
                            if (hDevice.isRegistered() && hDevice.isLoggedIn()) {
                                // -------- Device was registered/Logon!
                                initAfterRegistered();
                                Log.d(TAG, "HDeviceInitProcessor initRegisterDevice() " +
                                        "HDeviceInitLogin new RegisterHandler() " +
                                        "--- initAfterRegistered()");

                                sendRegisterResult(StatusRegistration.SUCCESS, null, null);
                                hDevice.setErrorRegistration(false);
                            } else {
                                Log.d(TAG, "HDeviceInitProcessor initRegisterDevice() " +
                                        "HDeviceInitLogin new RegisterHandler() " +
                                        "--- logon failure!!!");

                                sendRegisterResult(StatusRegistration.ERROR, "unknown Logon error", null);
                                hDevice.setErrorRegistration(true);
                            }
                        }

                        @Override
                        public void failure(String msg, String code) {
                            sendRegisterResult(StatusRegistration.ERROR, msg, code);
                            hDevice.setErrorRegistration(true);
                        }
                    }, sdkApiBridge);
            logon.execute();

        }
    }

    /**
     * Method unregistering device on cloud.
     */
    private void initUnregisterDevice() {

        // Works on this processor's device but takes its context and user token from the
        // dispatcher singleton. Results go out under the unregister action.
        Model unregisterModel = initModelWithUserData(HDeviceDispatcher.getInstance());

        // Filling the device information
        unregisterModel.setSerialNo(hDevice.getSerialNo());
        unregisterModel.setFirmwareVersion(hDevice.getStringVersion());

        // Unregister device
        HDeviceInitUnregister unregister = new HDeviceInitUnregister(hDevice, unregisterModel,
                HDeviceDispatcher.getInstance().getUserToken(),
                new RegisterHandler() {
                    @Override
                    public void success() {
                        String txt = "======success unregister======";
                        Logger.d("test", txt);  // for Test
                        android.util.Log.d(TAG, txt);
                        // The helper's success counts only if the device's registered flag is now
                        // false. Otherwise an ERROR is sent and the error flag is set.
                        if (!hDevice.isRegistered()) {
                            sendUnregisterResult(StatusRegistration.SUCCESS,
                                    "Old registration was deleted. Please, connect your Renravo Key once again", null);
                        } else {
                            sendUnregisterResult(StatusRegistration.ERROR, "Unknown error", null);
                            hDevice.setErrorRegistration(true);
                        }
                    }

                    @Override
                    public void failure(String msg, String code) {
                        String txt = "======failure unregister======";
                        Logger.d("test", txt);  // for Test
                        android.util.Log.d(TAG, txt);
                        // A failed unregister is broadcast but, unlike register and login
                        // failures, does not set the device's error flag.
                        sendUnregisterResult(StatusRegistration.ERROR, msg, code);
                    }
                });
        unregister.execute(sdkApiBridge);
    }

    /**
     * Initializes the unregister procedure for the given device.
     * @param device HDevice for which the unregister is called.
     */
    public void initUnregisterDevice(HDevice device) {
        // Unregisters the given device, but results go through sendRegisterResult. The broadcast
        // therefore uses the register action and carries the MAC address of this processor's
        // hDevice, not that of device.
        Model unregisterModel = initModelWithUserData(HDeviceDispatcher.getInstance());

        // Filling the device information
        unregisterModel.setSerialNo(device.getSerialNo());
        unregisterModel.setFirmwareVersion(device.getStringVersion());

        // Unregister device
        HDeviceInitUnregister unregister = new HDeviceInitUnregister(device, unregisterModel,
                HDeviceDispatcher.getInstance().getUserToken(),
                new RegisterHandler() {
                    @Override
                    public void success() {
                        String txt = "======success unregister======";
                        Logger.d("test", txt);  // for Test
                        android.util.Log.d(TAG, txt);
                        if (!device.isRegistered()) {
                            // On success the message extra is SHOW_UNREG_MESSAGE, so receivers of
                            // the register action can tell this case apart from a login success,
                            // which sends no message.
                            sendRegisterResult(StatusRegistration.SUCCESS, SHOW_UNREG_MESSAGE, null);
                        } else {
                            sendRegisterResult(StatusRegistration.ERROR, "unknown error", null);
                            device.setErrorRegistration(true);
                        }
                    }

                    @Override
                    public void failure(String msg, String code) {
                        String txt = "======failure unregister======";
                        Logger.d("test", txt);  // for Test
                        android.util.Log.d(TAG, txt);
                        sendRegisterResult(StatusRegistration.ERROR, msg, code);
                    }
                });
        unregister.execute(sdkApiBridge);
    }

    /**
     * Send broadcast with info that key registration already passed.
     */
    private void sendRegistrationAlreadyExists() {
        // Stage value 100 in this broadcast marks that the key registration step is already
        // complete.
        Intent i = new Intent("com.renravo.sdk.HDeviceInitRegister.registerProcedure");
        i.putExtra("com.renravo.sdk.ProcedureStage", 100);
        hDeviceDispatcher.getContext().sendBroadcast(i);
    }

    /**
     * Getting of parameters of the device.
     *
     * @throws HException
     *             Exception
     */
    private void tryGetDeviceParameters() throws HException {

        // On success the parameters are merged into the device, announced through the dispatcher,
        // and the date step follows. Timeouts only retry. On error the date step is posted first,
        // then a retry of this read is attempted.
        if (hDevice != null) {

            HCommand cmd = new HReadDeviceParametersCommand(hDevice, 5000, new HCommandCallback() {
                @Override
                public void onCallbackTimeout(HCommand command) {
                    Logger.d("My_log", "**** onCallbackTimeout");
                    repeatCommand(HM_GET_DEVICE_PARAMETERS);
                }

                @Override
                public void onCommandTimeout(HCommand command) {
                    Logger.d("My_log", "**** onCommandTimeout");
                    repeatCommand(HM_GET_DEVICE_PARAMETERS);
                }

                @Override
                public void onDataReceived(HCommand command) {

                    // If the command is of another type or has no device, nothing is updated and
                    // the date step is never posted, so that branch of the chain ends here.
                    if (command instanceof HReadDeviceParametersCommand &&
                            command.getHDevice() != null) {

                        // Update the current device
                        command.getHDevice().updateParameters(
                                (HReadDeviceParametersCommand) command);

                        // Send update parameters data to other sources like
                        // notification
                        Intent i = new Intent(
                                "com.renravo.sdk.ACTION_CHANGE_DEVICES_PARAMETERS");
                        i.putExtra("com.renravo.sdk.bluetooth.le.EXTRA_ADDRESS",
                                command.getHDevice().getMacAddress());
                        HDeviceDispatcher.getInstance().broadcastIntent(i);

                        callCommand(HM_SET_DATE);
                    }
                }

                @Override
                public void onError(HCommand command) {
                    Logger.d("My_log", "**** onError");

                    callCommand(HM_SET_DATE);
                    repeatCommand(HM_GET_DEVICE_PARAMETERS);
                }
            });
            hDevice.addCommand(cmd);
        }
    }

    /**
     * Setting the current date on the device.
     *
     * @throws HException
     *             Exception
     */
    private void trySetDate() throws HException {

        if (hDevice != null) {
            // Success has no follow-up, so the date write ends its branch of the chain. Every
            // failure goes to repeatCommand.
            HCommand cmd = new HWriteDate(hDevice, 5000, new HCommandCallback() {

                @Override
                public void onCallbackTimeout(HCommand command) {
                    repeatCommand(HM_SET_DATE);
                }

                @Override
                public void onCommandTimeout(HCommand command) {
                    repeatCommand(HM_SET_DATE);
                }

                @Override
                public void onDataReceived(HCommand command) {

                }

                @Override
                public void onError(HCommand command) {
                    repeatCommand(HM_SET_DATE);
                }
            });
            hDevice.addCommand(cmd);
        }
    }

    /**
     * Sending information about the device an authorization level to add it to
     * the cloud server.
     *
     * @throws HException
     *             Exception
     */
    private void sendSecurityLevel() throws HException {
        // The security map always holds the single entry 0 mapped to true and is stored on the
        // device before the write command reads it.
        HashMap<Integer, Boolean> securityLevel = new HashMap<Integer, Boolean>();

        // Default map of security level
        securityLevel.put(0, true);

        hDevice.setSecurityMap(securityLevel);

        // With a null callback the result of the write is not observed, and there is no retry or
        // broadcast for it.
        HCommand cmd = new HWriteSecurityLevel(hDevice, 5000, null);
        hDevice.addCommand(cmd);
    }

    /**
     * Getting of general parameters of the device.
     *
     * @throws HException
     *             Exception
     */
    private void tryGetDeviceGeneralParameters() throws HException {

        if (hDevice != null) {
            // The GENERAL parameter set is read with the shared callback, which only merges the
            // values. Unlike the full read, nothing is broadcast and no step follows.
            HCommand cmd = new HReadDeviceParametersCommand(hDevice, 5000, readCallbackGeneralParam,
                    HReadDeviceParametersCommand.PARAM.GENERAL);
            hDevice.addCommand(cmd);
        }
    }
}
