/*
 * Sends a time stamp dynamic storage command to an HDevice and reports the outcome as an
 * Observable. Nothing is sent until subscription: each subscriber causes a new
 * HTimeStampDynamicStorage command to be queued. That command carries a callback that turns
 * received data into onNext and turns timeouts or device errors into onError on that same
 * subscriber.
 */
package com.renravo.devices.domain;

import com.renravo.R;
import com.renravo.di.IoThread;
import com.renravo.di.UiThread;
import com.renravo.sdk.HDevice;
import com.renravo.sdk.command.HCommand;
import com.renravo.sdk.command.HTimeStampDynamicStorage;
import com.renravo.sdk.exceptions.HException;
import com.renravo.sdk.exceptions.HExceptionProtoCoder;

import javax.inject.Inject;
import javax.inject.Singleton;

import rx.Observable;
import rx.Scheduler;

import viper.Interactor;

@Singleton
public class GetTimeStampDynStorInteractor extends Interactor<HDevice, HTimeStampDynamicStorage> {

    @Inject
    protected GetTimeStampDynStorInteractor(@IoThread Scheduler subscribeOnScheduler, @UiThread Scheduler observeOnScheduler) {
        super(subscribeOnScheduler, observeOnScheduler);
    }

    protected Observable<HTimeStampDynamicStorage> observeTimeStampDynamicStorage(HDevice hDevice) {
        return Observable.create(subscriber -> {
            // The callback is held in a local variable, so each subscription keeps its own
            // reference.
            HCommand.HCommandCallback callback = new HCommand.HCommandCallback() {
                @Override
                public void onCallbackTimeout(HCommand command) {
                    // Both timeout paths fail with HExceptionProtoCoder, each carrying its own
                    // string resource id so the two kinds of timeout can be told apart.
                    subscriber.onError(new HExceptionProtoCoder(R.string.command_callback_timeout));
                }

                @Override
                public void onCommandTimeout(HCommand command) {
                    subscriber.onError(new HExceptionProtoCoder(R.string.command_timeout));
                }

                @Override
                public void onDataReceived(HCommand command) {
                    // The received data is delivered as the command object itself, cast to
                    // HTimeStampDynamicStorage.
                    subscriber.onNext((HTimeStampDynamicStorage) command);
                }

                @Override
                public void onError(HCommand command) {
                    // The error message is the string form of the command's result.
                    subscriber.onError(new HException(command.getResult().getStringRepresent()));
                }
            };
            try {
                // addCommand can throw HException synchronously; the catch below forwards that
                // case to the subscriber as onError, so a failed enqueue still ends the stream
                // with an error.
                hDevice.addCommand(new HTimeStampDynamicStorage(hDevice, 6000L, callback));
            } catch (HException e) {
                e.printStackTrace();
                subscriber.onError(e);
            }
        });
    }

    @Override
    protected Observable<HTimeStampDynamicStorage> createObservable(HDevice params) {
        return observeTimeStampDynamicStorage(params);
    }
}
