/*
 * Runs a multi-stage device unregistration as one RxJava chain in which the device and the server
 * take turns: five device commands and five Repository calls in strict order. Each device reply
 * buffer is Base64-encoded into the shared Model and posted through the Repository, and each
 * server reply buffer is decoded into commandBuf for the next device command while the Model's
 * stage advances by one. The fields device, mModel and commandBuf carry this state between steps.
 * Any callback error, timeout or server error message ends the chain with onError.
 */
package com.renravo.unregister.interactor;

import android.util.Base64;
import android.util.Log;

import com.renravo.R;
import com.renravo.data.Repository;
import com.renravo.di.IoThread;
import com.renravo.di.UiThread;
import com.renravo.sdk.HDevice;
import com.renravo.sdk.command.HCommand;
import com.renravo.sdk.command.HUnregisterDeviceCommand;
import com.renravo.sdk.exceptions.HException;
import com.renravo.sdk.exceptions.HExceptionProtoCoder;
import com.renravo.sdk.rest.Model;
import com.renravo.unregister.model.UnregisterDeviceModel;

import javax.inject.Inject;
import javax.inject.Singleton;

import rx.Observable;
import rx.Scheduler;
import rx.Subscriber;

import viper.Interactor;

@Singleton
public class UnregisterInteractor extends Interactor<UnregisterDeviceModel, Model> {

    /**
     * Stage of the first device command; parceModel adds one after each successful server reply,
     * so commands go out at stages 0 through 4.
     */
    private final static int FIRST_STAGE = 0;
    private static final String TAG = "UNREGISTER";
    private static final String BEARER_STRING = "Bearer ";

    HUnregisterDeviceCommand unregisterCommand;
    private HCommand.HCommandCallback mCallback;
    HDevice device;
    private Model mModel;

    private final Repository mRepository;

    /**
     * Only a server reply that carries a buffer overwrites this, so a reply without one leaves the
     * previous value in place.
     */
    byte[] commandBuf;

    @Inject
    public UnregisterInteractor(@IoThread Scheduler subscribeOn, @UiThread Scheduler observeOn, Repository repository) {
        super(subscribeOn, observeOn);
        mRepository = repository;
    }

    @Override
    protected Observable<Model> createObservable(UnregisterDeviceModel customObject) {
        return buildUnregisterChain(customObject);
    }

    protected Observable<Model> buildUnregisterChain(UnregisterDeviceModel model) {
        return Observable
                .create(subscriber -> {
                    device = model.gethDevice();
                    mModel = model.getModel();
                    // Each subscription restarts the stage count at zero on the model it was
                    // given.
                    mModel.setStage(FIRST_STAGE);
                    executeDevice(subscriber);
                })
                .flatMap(object -> apiCall((HUnregisterDeviceCommand) object))
                .flatMap(m -> Observable.create(subscriber -> {
                    parceModel(subscriber, m);
                    // On a server error parceModel has already called onError, so no further
                    // device command is sent and the chain stops.
                    if (m.getErrorMessage() == null) executeDevice(subscriber);
                }))
                .flatMap(object -> apiCall((HUnregisterDeviceCommand) object))
                .flatMap(m -> Observable.create(subscriber -> {
                    parceModel(subscriber, m);
                    if (m.getErrorMessage() == null) executeDevice(subscriber);
                }))
                .flatMap(object -> apiCall((HUnregisterDeviceCommand) object))
                .flatMap(m -> Observable.create(subscriber -> {
                    parceModel(subscriber, m);
                    if (m.getErrorMessage() == null) executeDevice(subscriber);
                }))
                .flatMap(object -> apiCall((HUnregisterDeviceCommand) object))
                .flatMap(m -> Observable.create(subscriber -> {
                    parceModel(subscriber, m);
                    if (m.getErrorMessage() == null) executeDevice(subscriber);
                }))
                .flatMap(object -> apiCall((HUnregisterDeviceCommand) object));
    }


    private Observable<Model> apiCall(HUnregisterDeviceCommand command) {
        mModel.setFirmwareVersion(device.getStringVersion());
        String strBuf = Base64.encodeToString(command.getBuf(), Base64.DEFAULT);
        mModel.setBuf(strBuf);
        return mRepository.unregisterDevice(mModel);
    }

    /**
     * Enqueues one unregister command for the current stage and bridges its asynchronous callback
     * into the subscriber: received data becomes onNext with the command, and errors and both
     * timeout kinds become onError.
     */
    private void executeDevice(final Subscriber<Object> subscriber) {
        mCallback = new HCommand.HCommandCallback() {
            @Override
            public void onError(HCommand Command) {
                subscriber.onError(new HException(Command.getResult().getStringRepresent()));
            }

            @Override
            public void onDataReceived(HCommand command) {
                subscriber.onNext(command);
            }

            @Override
            public void onCallbackTimeout(HCommand command) {
                subscriber.onError(new HExceptionProtoCoder(R.string.command_callback_timeout));
            }

            @Override
            public void onCommandTimeout(HCommand command) {
                subscriber.onError(new HExceptionProtoCoder(R.string.command_timeout));
            }
        };

        // Failures while building or enqueuing the command reach the subscriber instead of
        // escaping Observable.create.
        try {
            Log.d(TAG,"Unregister stage = " + String.valueOf(mModel.getStage()));
            unregisterCommand = new HUnregisterDeviceCommand(device, 5000L, mModel.getStage(), mCallback);
            unregisterCommand.setBuf(commandBuf);
            device.addCommand(unregisterCommand);
        } catch (HExceptionProtoCoder hExceptionProtoCoder) {
            hExceptionProtoCoder.printStackTrace();
            subscriber.onError(hExceptionProtoCoder);
        } catch (HException e) {
            e.printStackTrace();
            subscriber.onError(e);
        }
    }

    /**
     * Applies one server reply. An error message fails the chain; otherwise the reply buffer is
     * copied into mModel, the stage is incremented, and a non-null buffer is decoded into
     * commandBuf. For example, after a successful stage-0 reply the stage becomes 1, and
     * executeDevice sends that next.
     */
    private void parceModel(Subscriber<Object> subscriber, Model m) {
        if (m.getErrorMessage() != null) {
            subscriber.onError(new Exception(m.getErrorMessage()));
        } else {
            mModel.setBuf(m.getBuf());
            mModel.setStage(mModel.getStage() + 1);
            if (m.getBuf() != null && m.getErrorMessage() == null) {
                commandBuf = Base64.decode(m.getBuf(), Base64.DEFAULT);
            }
        }
    }

}
