/*
 * Exposes a device's current RSSI readings as an interactor: createObservable casts its parameter
 * to Device and returns the stream from that device's RSSI calculator, dropping readings while the
 * subscriber has requested none.
 */
package com.renravo.devices.domain;

import com.renravo.core.device.Device;
import com.renravo.di.IoThread;
import com.renravo.di.UiThread;

import javax.inject.Inject;
import javax.inject.Singleton;

import rx.Observable;
import rx.Scheduler;

import viper.Interactor;

@Singleton
public class GetDeviceCurrentRssiInteractor extends Interactor {

    @Inject
    public GetDeviceCurrentRssiInteractor(@IoThread Scheduler subscribeOnScheduler, @UiThread Scheduler observeOnScheduler) {
        super(subscribeOnScheduler, observeOnScheduler);
    }

    protected Observable<Integer> observeCurrentRssi(Device uDevice) {
        return uDevice.getRssiCalculator().getCurrentRssiPublishSubject().onBackpressureDrop();
    }

    @Override
    protected Observable createObservable(Object params) {
        // A parameter that is not a Device throws ClassCastException here.
        return observeCurrentRssi((Device) params);
    }
}
