/*
 * Sends an RSSI-interval change command to every device the service accessor lists and merges the
 * per-device outcomes into one Observable. The device list is read once when the Observable is
 * built; each index from Observable.range becomes an inner Observable that queues the command on
 * its device when subscribed and ends through the command callback. Because flatMap merges the
 * inner streams, results arrive in callback order, not list order.
 */
package com.renravo.settings.domain;

import com.renravo.R;
import com.renravo.core.ServiceMainAccessor;
import com.renravo.di.IoThread;
import com.renravo.di.UiThread;
import com.renravo.sdk.HDevice;
import com.renravo.sdk.command.HChangeRssiInterval;
import com.renravo.sdk.command.HCommand;
import com.renravo.sdk.exceptions.HException;
import com.renravo.sdk.exceptions.HExceptionProtoCoder;

import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

import rx.Observable;
import rx.Scheduler;
import rx.Subscriber;
import rx.functions.Func1;

import viper.Interactor;

@Singleton
public class WriteRssiTransmissionIntervalInteractor extends Interactor<Integer, HCommand.HCOMMAND_RESULT> {
    private ServiceMainAccessor mServiceClient;

    @Inject
    protected WriteRssiTransmissionIntervalInteractor(@IoThread Scheduler ioObserveOn, @UiThread Scheduler uiObserveOn,
                                                      ServiceMainAccessor serviceClient) {
        super(ioObserveOn, uiObserveOn);
        this.mServiceClient = serviceClient;
    }

    /**
     * With an empty device list, range(0, 0) emits nothing and the stream completes without
     * results. An error from any device ends the merged stream, so outcomes of devices still
     * pending are lost.
     */
    protected Observable<HCommand.HCOMMAND_RESULT> writeRssiTransmissionInterval(Integer interval) {
        final List<HDevice> hDeviceList = mServiceClient.getHDeviceList();
        return Observable.range(0, hDeviceList.size()).flatMap(new Func1<Integer, Observable<HCommand.HCOMMAND_RESULT>>() {
            @Override
            public Observable<HCommand.HCOMMAND_RESULT> call(final Integer index) {
                return Observable.create(new Observable.OnSubscribe<HCommand.HCOMMAND_RESULT>() {
                    @Override
                    public void call(final Subscriber<? super HCommand.HCOMMAND_RESULT> subscriber) {
                        final HCommand.HCommandCallback callback = new HCommand.HCommandCallback() {
                            @Override
                            public void onCallbackTimeout(HCommand command) {
                                // Both timeouts and a device error end the stream with onError;
                                // onDataReceived emits the result and completes.
                                subscriber.onError(new HExceptionProtoCoder(R.string.command_callback_timeout));
                            }

                            @Override
                            public void onCommandTimeout(HCommand command) {
                                subscriber.onError(new HExceptionProtoCoder(R.string.command_timeout));
                            }

                            @Override
                            public void onDataReceived(HCommand command) {
                                subscriber.onNext(command.getResult());
                                subscriber.onCompleted();
                            }

                            @Override
                            public void onError(HCommand command) {
                                // The error text is taken from the command's result.
                                subscriber.onError(new HException(command.getResult().getStringRepresent()));
                            }
                        };
                        // Queuing the command can throw HException; it is routed to this device's
                        // subscriber as onError instead of escaping call().
                        try {
                            HDevice device = hDeviceList.get(index);
                            device.addCommand(new HChangeRssiInterval(device, 0x1388L, interval, callback));
                        } catch (HException e) {
                            subscriber.onError(e);
                        }
                    }
                });
            }
        });
    }

    @Override
    protected Observable<HCommand.HCOMMAND_RESULT> createObservable(Integer value) {
        return writeRssiTransmissionInterval(value);
    }
}
