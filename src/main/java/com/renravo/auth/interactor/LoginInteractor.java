/*
 * Logs a user in by sending the email and password of a LoginRequestModel to the Repository and
 * emitting the resulting TokenItem as an Observable.
 */
package com.renravo.auth.interactor;

import com.renravo.auth.model.LoginRequestModel;
import com.renravo.data.Repository;
import com.renravo.sdk.rest.TokenItem;
import com.renravo.di.IoThread;
import com.renravo.di.UiThread;

import javax.inject.Inject;
import javax.inject.Singleton;

import rx.Observable;
import rx.Scheduler;

import viper.Interactor;

@Singleton
public class LoginInteractor extends Interactor<LoginRequestModel, TokenItem> {

    private final Repository mRepository;

    @Inject
    public LoginInteractor(@IoThread Scheduler subscribeOn, @UiThread Scheduler observeOn, Repository repository) {
        super(subscribeOn, observeOn);
        mRepository = repository;
    }

    @Override
    public Observable<TokenItem> createObservable(LoginRequestModel args) {
        // A null args throws NullPointerException here, before any repository call.
        return mRepository.loginUser(args.getEmail(), args.getPassword()).toObservable();
    }
}
