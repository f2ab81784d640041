package com.renravo.example.domain;

import com.renravo.di.IoThread;
import com.renravo.di.UiThread;
import com.renravo.example.data.CheeseStorage;
import com.renravo.example.presentation.CheeseViewModel;

import java.util.Collection;

import javax.inject.Inject;
import javax.inject.Singleton;

import rx.Observable;
import rx.Scheduler;

import viper.Interactor;

/**
 * The stored cheeses as view models.
 */
@Singleton
public class GetCheesesInteractor extends Interactor<Void, Collection<CheeseViewModel>> {

    private final CheeseStorage mStorage;
    private final CheeseMapper mMapper;

    @Inject
    public GetCheesesInteractor(@IoThread Scheduler subscribeOn, @UiThread Scheduler observeOn,
                                CheeseStorage storage, CheeseMapper mapper) {
        super(subscribeOn, observeOn);
        mStorage = storage;
        mMapper = mapper;
    }

    @Override
    protected Observable<Collection<CheeseViewModel>> createObservable(Void parameter) {
        return Observable.fromCallable(() -> mMapper.map(mStorage.getCheeses()));
    }
}
