package com.renravo.example.data;

import dagger.internal.Factory;

public final class CheeseStorage_Factory implements Factory<CheeseStorage> {
  private static final CheeseStorage_Factory INSTANCE = new CheeseStorage_Factory();

  @Override
  public CheeseStorage get() {
    return new CheeseStorage();
  }

  public static Factory<CheeseStorage> create() {
    return INSTANCE;
  }
}
