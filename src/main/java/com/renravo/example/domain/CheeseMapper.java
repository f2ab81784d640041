package com.renravo.example.domain;

import com.renravo.example.presentation.CheeseViewModel;

import javax.inject.Inject;
import javax.inject.Singleton;

import viper.Mapper;

@Singleton
public class CheeseMapper extends Mapper<String, CheeseViewModel> {

    @Inject
    public CheeseMapper() {
    }

    @Override
    public CheeseViewModel map(String name) {
        return new CheeseViewModel(name);
    }
}
