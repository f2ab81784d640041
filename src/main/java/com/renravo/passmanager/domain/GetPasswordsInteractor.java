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
	public Observable<Collection<HPassword>> createObservable(String deviceMac) {
		// Observable.just takes a finished value, so the device lookup and list read run when
		// createObservable is called, not on the subscribeOn scheduler, and the list is emitted
		// once.
		return Observable.just(mServiceClient.getDeviceByMac(deviceMac).getPasswordList());
	}

}
