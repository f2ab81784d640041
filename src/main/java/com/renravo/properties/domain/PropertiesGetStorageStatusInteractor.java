/*
 * Turns a device MAC address into a one-shot storage-use query and delivers the device's reply as
 * an Rx stream. createObservable, the base-class hook, delegates to createStorageStatusObservable.
 * On each subscription, that method builds a fresh callback, looks the device up through
 * ServiceMainAccessor and queues an HStorageUseCommand on it. Replies and failures arrive later
 * through the callback and are forwarded to the subscriber.
 */
package com.renravo.properties.domain;

import com.renravo.R;
import com.renravo.core.ServiceMainAccessor;
import com.renravo.di.IoThread;
import com.renravo.di.UiThread;
import com.renravo.sdk.HDevice;
import com.renravo.sdk.command.HCommand;
import com.renravo.sdk.command.HStorageUseCommand;
import com.renravo.sdk.exceptions.HException;
import com.renravo.sdk.exceptions.HExceptionProtoCoder;

import javax.inject.Inject;
import javax.inject.Singleton;

import rx.Observable;
import rx.Scheduler;

import viper.Interactor;

/**
 * One shared instance. Each subscription has its own callback.
 */
@Singleton
public class PropertiesGetStorageStatusInteractor extends Interactor<String, HStorageUseCommand> {

    private ServiceMainAccessor mServiceClient;

    /**
     * A fixed 0, passed as HStorageUseCommand's third constructor argument on every query.
     */
    private static final int MEMORY_FETCH_PARAMETER = 0;
    @Inject
    protected PropertiesGetStorageStatusInteractor(@IoThread Scheduler subscribeOn, @UiThread Scheduler observeOn,
                                                   ServiceMainAccessor serviceMainAccessor) {
        super(subscribeOn, observeOn);
        mServiceClient = serviceMainAccessor;
    }

    protected Observable<HStorageUseCommand> createStorageStatusObservable(String deviceMac) {
        return Observable.create(subscriber ->
        {

            // Built inside the subscribe lambda, so each subscriber gets its own callback and
            // concurrent queries on the shared instance do not overwrite one another.
            HCommand.HCommandCallback callback = new HCommand.HCommandCallback() {
                @Override
                public void onError(HCommand command) {
                    // Three failure paths map to onError: the device's own result text, or a fixed
                    // string resource for a callback timeout or a command timeout.
                    subscriber.onError(new HException(command.getResult().getStringRepresent()));
                }

                @Override
                public void onCallbackTimeout(HCommand command) {
                    subscriber.onError(new HExceptionProtoCoder(R.string.command_callback_timeout));
                }

                @Override
                public void onCommandTimeout(HCommand command) {
                    subscriber.onError(new HExceptionProtoCoder(R.string.command_timeout));
                }

                @Override
                public void onDataReceived(HCommand command) {
                    subscriber.onNext((HStorageUseCommand) command);
                }
            };

            HDevice device = mServiceClient.getDeviceByMac(deviceMac);
            try {
                // If queueing throws, the error is logged and also sent to the subscriber, so the
                // stream ends in onError instead of waiting for a callback that will not come.
                device.addCommand(new HStorageUseCommand(device, 6000L, MEMORY_FETCH_PARAMETER, callback));
            } catch (HException e) {
                e.printStackTrace();
                subscriber.onError(e);
            }

        });
    }

    @Override
    protected Observable<HStorageUseCommand> createObservable(String request) {
        return createStorageStatusObservable(request);
    }
}
