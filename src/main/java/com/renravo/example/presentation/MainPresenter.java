package com.renravo.example.presentation;

import com.renravo.example.domain.GetCheesesInteractor;

import javax.inject.Inject;
import javax.inject.Singleton;

import viper.Router;
import viper.ViewCallbacks;
import viper.ViperPresenter;

@Singleton
public class MainPresenter extends ViperPresenter<ViewCallbacks, Router> {

    private final GetCheesesInteractor mGetCheesesInteractor;

    @Inject
    public MainPresenter(GetCheesesInteractor getCheesesInteractor) {
        mGetCheesesInteractor = getCheesesInteractor;
    }
}
