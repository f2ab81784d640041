/*
 * Runs a staged unregister exchange that alternates between the device and the web service.
 * execute builds the stage-0 command and posts EXECUTE_DEVICE to a main-looper handler, which
 * queues the command on the device. When the device answers, executeWeb sends the command's buffer
 * in mModel through sdkApiBridge. A good reply advances mModel's stage, builds the next command
 * carrying the server's buffer and posts it again. The loop ends with success at stage 5, or with
 * failure on any device, encoding or web error.
 */
package com.renravo.sdk;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Base64;
import android.util.Log;

import com.renravo.sdk.command.HCommand;
import com.renravo.sdk.command.HUnregisterDeviceCommand;
import com.renravo.sdk.exceptions.HException;
import com.renravo.sdk.exceptions.HExceptionProtoCoder;
import com.renravo.sdk.rest.Model;

import rx.Observable;
import rx.Subscriber;
import rx.schedulers.Schedulers;

import java.util.concurrent.Executor;

public class HDeviceInitUnregister {
	private final static int EXECUTE_DEVICE = 0;
	private final static int LAST_STAGE = 4;
    private final static int FIRST_STAGE = 0;
	private final static String TAG = "UNREGISTER";

    private SdkApiBridge sdkApiBridge;
	private Model mModel;
	private HDeviceInitProcessor.RegisterHandler mHandler;
	private HUnregisterDeviceCommand mCommand;
	private String mToken;
	private HDevice mDevice;

    /**
     * Bound to the main looper, so commands are queued on the device from the main thread.
     * executeWeb also uses it as the executor for web results, so every step of the loop runs on
     * that one thread.
     */
    private Handler mHandlerDevice = new Handler(Looper.getMainLooper()) {
        @Override
		public void handleMessage(Message msg) {
			if (msg.what == EXECUTE_DEVICE) {
				executeDevice();
			}
		}
	};

	/**
	 * sdkApiBridge is not set here. execute stores it, and executeWeb needs it, but executeWeb is
	 * reached only after execute.
	 */
	HDeviceInitUnregister(HDevice device, Model model, String token, HDeviceInitProcessor.RegisterHandler handler) {
		this.mModel = model;
		this.mHandler = handler;
		this.mToken = token;
		this.mDevice = device;
	}

	private void callCommand(int what) {
		mHandlerDevice.sendEmptyMessage(what);
	}
	
	/**
	 * Queues whatever mCommand holds, and the callback built in initCommand carries the loop on.
	 * With a null device nothing is queued and no callback fires.
	 */
	private void executeDevice() {
		if (mDevice != null) {
			try {
				mDevice.addCommand(mCommand);
			} catch (HExceptionProtoCoder e) {
				e.printStackTrace();
				mHandler.failure(e.getMessage(), null);
			} catch (HException e) {
				e.printStackTrace();
				mHandler.failure(e.getMessage(), null);
			}

		}
	}

	private void executeWeb() {
        Log.d(TAG, "executeWeb() started");
        
        String base64 = Base64.encodeToString(mCommand.getBuf(),
                Base64.DEFAULT);
        mModel.setBuf(base64);

        Observable<Model> unregisterDevice = sdkApiBridge.unregisterDevice(mModel);

        // The request runs on an IO thread, while results are posted back through mHandlerDevice
        // so onNext and onError run on the main looper.
        unregisterDevice.subscribeOn(Schedulers.io())
                .observeOn(Schedulers.from(new Executor() {
                    @Override
                    public void execute(Runnable command) {
                        mHandlerDevice.post(command);
                    }
                }))
                .subscribe(new Subscriber<Model>() {
                    @Override
                    public void onCompleted() {
                        Log.d(TAG, "executeWeb() - onCompleted()");
                    }

                    @Override
                    public void onError(Throwable e) {

                        String errorMessage = e.getMessage();

                        // Web and transport errors carry an empty code. Device errors carry the
                        // device byte as text, and the timeouts carry null.
                        String errorCode = "";
                        mHandler.failure(errorMessage, errorCode);
                        Log.d(TAG, "executeWeb() - onError()" + errorMessage);
                    }

                    @Override
                    public void onNext(Model model) {
                        Log.d(TAG, "executeWeb() - onNext()");
                        // A reply with an error message stops the loop without advancing the
                        // stage.
                        if (model.getErrorMessage() != null) {
                            String errorCode = model.getErrorCode();
                            mHandler.failure(model.getErrorMessage(), errorCode);

                        } else {
                            mModel.setBuf(model.getBuf());
                            // The stage is advanced on mModel, the object sent in the next round,
                            // and the command for that stage is built. For example, a good reply
                            // in stage 2 builds the stage-3 command.
                            int nextStage = mModel.getStage() + 1;
                            mModel.setStage(nextStage);
                            initCommand(nextStage);
                            // initCommand leaves mCommand null after an encoding error and has
                            // already reported the failure.
                            if (mCommand == null) {
                                return;
                            }

                            if ((model.getBuf() != null)
                                    && (model.getErrorMessage() == null)) {
                                byte[] bufBytes = Base64.decode(model.getBuf(),
                                        Base64.DEFAULT);
                                mCommand.setBuf(bufBytes);
                            }
                            // A good reply in stage 4 makes nextStage 5. The stage-5 command is
                            // built but never queued, and success is reported instead.
                            if (nextStage == 5) {
                                mHandler.success();
                            } else {
                                callCommand(EXECUTE_DEVICE);
                            }
                        }
                    }
                });

	}

	/**
	 * Replaces mCommand with a command for the given stage. Its callback sends received data on to
	 * executeWeb, while errors and both timeouts end the exchange through mHandler.failure.
	 */
	private void initCommand(int stage) {

		try {
			mCommand = new HUnregisterDeviceCommand(mDevice, 5000, stage,
					new HCommand.HCommandCallback() {

						@Override
						public void onError(HCommand command) {
							Log.d(TAG, "HUnregisterDeviceCommand - onError()");
							byte[] dataError = command.getErrorData();

							String errorDescription;
							byte error_device;
							String error_code;
							// The device error code is the second byte, so data {x, 3} reports
							// code "3". Without that byte the code is (byte)0xFF, which
							// String.valueOf gives as "-1" because byte is signed.
							if (dataError != null && dataError.length >= 2) {
								errorDescription = HCommand.getDeviceErrorByCode(dataError[1]).getStringRepresent();
								errorDescription = "Error on device: " + errorDescription;
								error_device = dataError[1];
							} else {
								errorDescription = "Error on device: ";
								error_device = (byte)0xFF;
							}
							error_code = String.valueOf(error_device);

							mHandler.failure(errorDescription, error_code);
						}

						@Override
						public void onDataReceived(HCommand command) {
							Log.d(TAG, "HUnregisterDeviceCommand - onDataReceived()");
							executeWeb();
						}

						@Override
						public void onCallbackTimeout(HCommand command) {
							Log.d(TAG, "HUnregisterDeviceCommand - onCallbackTimeout()");
							mHandler.failure("error callback timeout, check your connection and try again", null);
						}

						@Override
						public void onCommandTimeout(HCommand command) {
							Log.d(TAG, "HUnregisterDeviceCommand - onCommandTimeout()");
							mHandler.failure("error command timeout, check your connection and try again", null);
						}
					});
		} catch (HExceptionProtoCoder e) {
			e.printStackTrace();
			mCommand = null;
			mHandler.failure(e.getMessage(), null);
		}
	}

    /**
     * Stores the bridge for executeWeb and starts at stage 0. The first device step is posted
     * rather than run directly, so it too runs on the main looper.
     */
    public void execute(SdkApiBridge sdkApiBridge) {
        this.sdkApiBridge = sdkApiBridge;
        initCommand(FIRST_STAGE);
        mModel.setStage(FIRST_STAGE);
        if (mCommand == null) {
            return;
        }
        callCommand(EXECUTE_DEVICE);
    }
}
