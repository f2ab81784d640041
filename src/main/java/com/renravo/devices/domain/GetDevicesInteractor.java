/*
 * Supplies the service's current HDevice list as a one-item stream. createObservable casts its
 * parameter to Integer and calls observeDevices, which wraps whatever list the ServiceMainAccessor
 * returns.
 */
package com.renravo.devices.domain;

import com.renravo.core.ServiceMainAccessor;
import com.renravo.di.IoThread;
import com.renravo.di.UiThread;
import com.renravo.sdk.HDevice;

import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

import rx.Observable;
import rx.Scheduler;

import viper.Interactor;

@Singleton
public class GetDevicesInteractor extends Interactor {

    private ServiceMainAccessor mServiceClient;

    @Inject
    public GetDevicesInteractor(@IoThread Scheduler subscribeOnScheduler, @UiThread Scheduler observeOnScheduler,
                                ServiceMainAccessor serviceClient) {
        super(subscribeOnScheduler, observeOnScheduler);
        mServiceClient = serviceClient;
    }

    protected Observable<List<HDevice>> observeDevices(Integer params) {
        // Observable.just reads the list when this method runs, not at subscription, so the read
        // happens on the caller's thread and every subscriber receives that same list object.
        return Observable.just(mServiceClient.getHDeviceList());
    }

    @Override
    protected Observable createObservable(Object params) {
        return observeDevices((Integer) params);
    }
}
