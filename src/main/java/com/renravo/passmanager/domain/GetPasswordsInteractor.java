package com.renravo.passmanager.domain;

import com.renravo.core.ServiceMainAccessor;
import com.renravo.di.IoThread;
import com.renravo.di.UiThread;
import com.renravo.sdk.HPassword;

import java.util.Collection;

import javax.inject.Inject;
import javax.inject.Singleton;

import rx.Observable;
import rx.Scheduler;
import rx.functions.Func0;

import viper.Interactor;

@Singleton
public class GetPasswordsInteractor extends Interactor<String, Collection<HPassword>> {

	private ServiceMainAccessor mServiceClient;

	@Inject
	public GetPasswordsInteractor(@IoThread Scheduler subscribeOn, @UiThread Scheduler observeOn,
			ServiceMainAccessor serviceClient) {
		super(subscribeOn, observeOn);

		mServiceClient = serviceClient;
	}

	@Override
	public Observable<Collection<HPassword>> createObservable(final String deviceMac) {
		// Observable.defer postpones the device lookup and list read until subscription, so they
		// run on the subscribeOn scheduler and failures reach the subscriber; the list is emitted
		// once.
		return Observable.defer(new Func0<Observable<Collection<HPassword>>>() {
			@Override
			public Observable<Collection<HPassword>> call() {
				return Observable.just(mServiceClient.getDeviceByMac(deviceMac).getPasswordList());
			}
		});
	}

}
