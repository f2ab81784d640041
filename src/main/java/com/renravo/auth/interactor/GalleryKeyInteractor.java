/*
 * Fetches a gallery key token from the Repository as an Observable, run through the Interactor
 * base with the injected schedulers.
 */
package com.renravo.auth.interactor;

import com.renravo.data.GalleryKeyToken;
import com.renravo.data.Repository;
import com.renravo.di.IoThread;
import com.renravo.di.UiThread;

import javax.inject.Inject;

import rx.Observable;
import rx.Scheduler;

import viper.Interactor;

public class GalleryKeyInteractor extends Interactor<String, GalleryKeyToken> {

    private final Repository mRepository;

    @Inject
    public GalleryKeyInteractor(@IoThread Scheduler subscribeOn, @UiThread Scheduler observeOn, Repository repository) {
        super(subscribeOn, observeOn);
        mRepository = repository;
    }

    /**
     * Asks the repository for its key and adapts the result with toObservable; createObservable
     * routes every request here.
     */
    protected Observable<GalleryKeyToken> fetchKey(String value) {
        return mRepository.getKey().toObservable();
    }

    @Override
    protected Observable<GalleryKeyToken> createObservable(String args) {
        // args must be a String or null, or ClassCastException is thrown.
        return fetchKey(args);
    }
}
