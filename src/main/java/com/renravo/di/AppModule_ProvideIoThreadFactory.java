/*
 * Dagger factory that asks AppModule for the io scheduler on each get() and throws
 * NullPointerException with the given message if the module returns null; create() only wraps the
 * constructor.
 */
package com.renravo.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import rx.Scheduler;

public final class AppModule_ProvideIoThreadFactory
    implements Factory<Scheduler> {
  private final AppModule module;

  public AppModule_ProvideIoThreadFactory(AppModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public Scheduler get() {
    return Preconditions.checkNotNull(
        module.provideIoThread(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Scheduler> create(AppModule module) {
    return new AppModule_ProvideIoThreadFactory(module);
  }
}
