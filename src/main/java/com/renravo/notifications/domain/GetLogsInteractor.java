package com.renravo.notifications.domain;

import com.renravo.core.db.LogDbFactory;
import com.renravo.di.IoThread;
import com.renravo.di.UiThread;

import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

import rx.Observable;
import rx.Scheduler;

import viper.Interactor;

/**
 * One page of the event log, newest first, from the given offset.
 */
@Singleton
public class GetLogsInteractor extends Interactor<Integer, List> {

    private static final int PAGE_SIZE = 20;

    @Inject
    public GetLogsInteractor(@IoThread Scheduler subscribeOn, @UiThread Scheduler observeOn) {
        super(subscribeOn, observeOn);
    }

    @Override
    protected Observable<List> createObservable(Integer offset) {
        return Observable.fromCallable(() -> LogDbFactory.getList(PAGE_SIZE, offset));
    }
}
