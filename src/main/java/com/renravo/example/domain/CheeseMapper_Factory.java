package com.renravo.example.domain;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class CheeseMapper_Factory implements Factory<CheeseMapper> {
  private final MembersInjector<CheeseMapper> cheeseMapperMembersInjector;

  public CheeseMapper_Factory(MembersInjector<CheeseMapper> cheeseMapperMembersInjector) {
    assert cheeseMapperMembersInjector != null;
    this.cheeseMapperMembersInjector = cheeseMapperMembersInjector;
  }

  @Override
  public CheeseMapper get() {
    return MembersInjectors.injectMembers(cheeseMapperMembersInjector, new CheeseMapper());
  }

  public static Factory<CheeseMapper> create(MembersInjector<CheeseMapper> cheeseMapperMembersInjector) {
    return new CheeseMapper_Factory(cheeseMapperMembersInjector);
  }
}
