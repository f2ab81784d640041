package com.renravo.example.data;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * In-memory list of cheese names for the example screen.
 */
@Singleton
public class CheeseStorage {

    private final List<String> mCheeses = new ArrayList<>();

    @Inject
    public CheeseStorage() {
    }

    public List<String> getCheeses() {
        return mCheeses;
    }
}
