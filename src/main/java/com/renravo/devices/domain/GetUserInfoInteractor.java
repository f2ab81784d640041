/*
 * Loads the user's info from the Repository as a stream of UserInfoViewModel. createObservable
 * forwards its String parameter to observeUserInfo, which asks the repository for user info and
 * converts the result with toObservable.
 */
package com.renravo.devices.domain;

import com.renravo.data.Repository;
import com.renravo.di.IoThread;
import com.renravo.di.UiThread;
import com.renravo.sdk.rest.UserInfoViewModel;

import javax.inject.Inject;
import javax.inject.Singleton;

import rx.Observable;
import rx.Scheduler;

import viper.Interactor;

@Singleton
public class GetUserInfoInteractor extends Interactor<String, UserInfoViewModel> {

    /**
     * Injected data source, assigned once in the constructor.
     */
    private final Repository mRepository;

    @Inject
    public GetUserInfoInteractor(@IoThread Scheduler subscribeOnScheduler, @UiThread Scheduler observeOnScheduler,
                          Repository repository) {
        // The schedulers go to the Interactor base class; only the repository is kept in this
        // class.
        super(subscribeOnScheduler, observeOnScheduler);
        mRepository = repository;
    }

    protected Observable<UserInfoViewModel> observeUserInfo(String login) {
        return mRepository.getUserInfo().toObservable();
    }

    @Override
    protected Observable<UserInfoViewModel> createObservable(String params) {
        // params must be a String or null, or ClassCastException is thrown.
        return observeUserInfo(params);
    }
}
