/*
 * Registers the device by relaying between the device and a web service. In each stage an
 * HSetMasterKeyCommand goes to the device, its returned buffer goes to callDeviceRegister, and the
 * server's reply buffer feeds the next stage's command. mModel carries the stage and buffer
 * between rounds, and mCommand holds the current stage's command. Commands are queued through a
 * main-looper handler, and server replies arrive on the main thread. The exchange ends with
 * success when the device answers at LAST_STAGE, or at the first failure passed to the
 * RegisterHandler.
 */
package com.renravo.sdk;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Base64;

import com.renravo.sdk.command.HCommand;
import com.renravo.sdk.command.HSetMasterKeyCommand;
import com.renravo.sdk.exceptions.HException;
import com.renravo.sdk.exceptions.HExceptionProtoCoder;
import com.renravo.sdk.rest.Model;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class HDeviceInitRegister {

    /**
     * The only message code mHandlerDevice handles.
     */
    private static final int EXECUTE_DEVICE = 0;
    private static final int FIRST_STAGE = 0;
    private static final int THIRD_STAGE = 2;
    /**
     * Compared with the stage in the device's reply: 2 triggers a progress broadcast, and 5 ends
     * the exchange.
     */
    private static final int LAST_STAGE = 5;

    private HSetMasterKeyCommand mCommand;
    private HDevice mDevice;
    private Model mModel;
    private HDeviceInitProcessor.RegisterHandler mHandler;
    private SdkApiBridge sdkApiBridge;
    private HDeviceDispatcher mHDeviceDispatcher;

    public HDeviceInitRegister(HDevice device, Model model,HDeviceDispatcher mHDeviceDispatcher, HDeviceInitProcessor.RegisterHandler handler,
                               SdkApiBridge sdkApiBridge) {
        mModel = model;
        mHandler = handler;
        mDevice = device;
        this.sdkApiBridge = sdkApiBridge;
        this.mHDeviceDispatcher = mHDeviceDispatcher;
    }

    /**
     * The stage 0 command must exist before queuing, because executeDevice skips while mCommand is
     * null.
     */
    public void execute() {
        initCommand(FIRST_STAGE);
        mModel.setStage(FIRST_STAGE);
        callCommand(EXECUTE_DEVICE);
    }

    private void initCommand(int stage) {
        try {
            // 5000 is the timeout value for this command; each stage gets a new command and
            // callback.
            mCommand = new HSetMasterKeyCommand(mDevice, 5000, stage, new HCommand.HCommandCallback() {

                @Override
                public void onCommandTimeout(HCommand command) {
                    mHandler.failure("command timeout error, check connection", null);
                }

                @Override
                public void onError(HCommand command) {
                    byte[] errorCommand = command.getErrorData();
                    String message = "";
                    byte errorData = -1;

                    if (errorCommand != null) {
                        message += "Error on device: ";
                        // The code is the second byte of the error data; for example, {1, 7}
                        // reports code 7 with its description, while shorter or missing data
                        // leaves it at -1.
                        errorData = errorCommand.length >= 2 ? errorCommand[1] : -1;
                        message += HCommand.getDeviceErrorByCode(errorData).getStringRepresent();
                    } else {
                        // With no error data, the message has no description and the code string
                        // is "-1".
                        message += "Error on device: ";
                    }
                    mHandler.failure(message, String.valueOf(errorData));
                }

                @Override
                public void onDataReceived(HCommand command) {
                    HSetMasterKeyCommand registerCommand = (HSetMasterKeyCommand) command;
                    // Stage 2 only broadcasts; the exchange still continues to the server below.
                    if (registerCommand.getStage() == THIRD_STAGE) {
                        sendRegisterProcedureStage(THIRD_STAGE);
                    }
                    if (registerCommand.getStage() == LAST_STAGE) {
                        // Success is reported before the final broadcast, and no further server
                        // call follows.
                        mHandler.success();
                        sendRegisterProcedureStage(LAST_STAGE);
                    } else {
                        executeWeb();
                    }
                }

                @Override
                public void onCallbackTimeout(HCommand command) {
                    mHandler.failure("callback timeout error, check connection", null);
                }
            });
        } catch (HExceptionProtoCoder hExceptionProtoCoder) {
            hExceptionProtoCoder.printStackTrace();
            // A null mCommand makes the next executeDevice do nothing, so the device receives
            // nothing after this failure.
            mCommand = null;
            mHandler.failure(hExceptionProtoCoder.getMessage(), null);
        }
    }

    @SuppressLint("HandlerLeak")
    private Handler mHandlerDevice = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case EXECUTE_DEVICE:
                    executeDevice();
                    break;
            }
        }
    };

    private void callCommand(int what) {
        // Posts to the main thread's queue rather than calling executeDevice directly.
        mHandlerDevice.sendEmptyMessage(what);
    }

    private void executeDevice() {
        // Skips silently when initCommand failed.
        if (mDevice != null && mCommand != null) {
            try {
                mDevice.addCommand(mCommand);
            } catch (HExceptionProtoCoder hExceptionProtoCoder) {
                hExceptionProtoCoder.printStackTrace();
                mHandler.failure(hExceptionProtoCoder.getMessage(), null);
            } catch (HException hException) {
                hException.printStackTrace();
                mHandler.failure(hException.getMessage(), null);
            }
        }
    }

    private void executeWeb() {
        // Sends the device's reply buffer to the server as Base64 inside mModel.
        String buf = Base64.encodeToString(mCommand.getBuf(), Base64.DEFAULT);
        mModel.setBuf(buf);
        // The request runs on an io thread, and its result is handled on the main thread.
        sdkApiBridge.callDeviceRegister(mModel).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<Model>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                String message = e.getMessage();
                mHandler.failure(message, "");
            }

            @Override
            public void onNext(Model responseModel) {

                // A non-null error message ends the exchange with the server's code. Otherwise the
                // stage advances by one, so a reply after stage 4 builds the stage 5 command.
                if (responseModel.getErrorMessage() != null) {
                    String code = responseModel.getErrorCode();
                    mHandler.failure(responseModel.getErrorMessage(), code);
                } else {
                    mModel.setBuf(responseModel.getBuf());
                    int stage = mModel.getStage() + 1;
                    mModel.setStage(stage);
                    initCommand(stage);
                    // The new command receives the decoded server buffer only when it was built
                    // and the reply includes a buffer.
                    if (mCommand != null && responseModel.getBuf() != null && responseModel.getErrorMessage() == null) {
                        byte[] bufToService = Base64.decode(responseModel.getBuf(), Base64.DEFAULT);
                        mCommand.setBuf(bufToService);
                    }
                    callCommand(EXECUTE_DEVICE);
                }
            }
        });
    }

    private void sendRegisterProcedureStage(int stage) {
        // Receivers match this action and read the device MAC address and the stage number.
        Intent intent = new Intent("com.renravo.sdk.HDeviceInitRegister.registerProcedure");
        intent.putExtra("MAC_ADDRESS_KEY", mDevice.getMacAddress());
        intent.putExtra("com.renravo.sdk.ProcedureStage", stage);
        mHDeviceDispatcher.getContext().sendBroadcast(intent);
    }
}
