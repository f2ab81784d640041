/*
 * Registers a user by forwarding the whole RegisterRequestModel to the Repository and emitting its
 * RegistrationResponceModel through an Observable, scheduled by the Interactor base with the
 * injected schedulers.
 */
package com.renravo.auth.interactor;

import com.renravo.auth.model.RegisterRequestModel;
import com.renravo.data.Repository;
import com.renravo.di.IoThread;
import com.renravo.di.UiThread;
import com.renravo.sdk.rest.RegistrationResponceModel;

import javax.inject.Inject;
import javax.inject.Singleton;

import rx.Observable;
import rx.Scheduler;

import viper.Interactor;

@Singleton
public class RegisterInteractor extends Interactor<RegisterRequestModel, RegistrationResponceModel> {

    private final Repository mRepository;

    @Inject
    public RegisterInteractor(@IoThread Scheduler subscribeOn, @UiThread Scheduler observeOn, Repository repository) {
        super(subscribeOn, observeOn);
        mRepository = repository;
    }

    /**
     * Because it is protected, a subclass can override this to swap the repository call;
     * createObservable always goes through it.
     */
    protected Observable<RegistrationResponceModel> registerUser(RegisterRequestModel model) {
        return mRepository.registerUser(model).toObservable();
    }

    @Override
    protected Observable<RegistrationResponceModel> createObservable(RegisterRequestModel args) {
        return registerUser(args);
    }
}
