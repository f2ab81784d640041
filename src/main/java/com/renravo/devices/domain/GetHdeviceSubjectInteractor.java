/*
 * Hands out the update stream that an HDevice publishes about itself: createObservable passes the
 * given device to observeHDevice, which returns that device's own subject, typed as an Observable,
 * with no operators applied.
 */
package com.renravo.devices.domain;

import com.renravo.di.IoThread;
import com.renravo.di.UiThread;
import com.renravo.sdk.HDevice;

import javax.inject.Inject;
import javax.inject.Singleton;

import rx.Observable;
import rx.Scheduler;

import viper.Interactor;

@Singleton
public class GetHdeviceSubjectInteractor extends Interactor<HDevice, HDevice> {

    @Inject
    protected GetHdeviceSubjectInteractor(@IoThread Scheduler subscribeOnScheduler, @UiThread Scheduler observeOnScheduler) {
        super(subscribeOnScheduler, observeOnScheduler);
    }

    protected Observable<HDevice> observeHDevice(HDevice uDevice) {
        return uDevice.gethDevicePublishSubject();
    }

    @Override
    protected Observable<HDevice> createObservable(HDevice params) {
        return observeHDevice(params);
    }
}
