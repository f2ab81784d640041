/*
 * Dagger factory that hands out AndroidSchedulers.mainThread() through AppModule.provideUiThread
 * on each get(). A null from the module raises NullPointerException, and the module reference is
 * set once and never changed.
 */
package com.renravo.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import rx.Scheduler;

public final class AppModule_ProvideUiThreadFactory
    implements Factory<Scheduler> {
  private final AppModule module;

  public AppModule_ProvideUiThreadFactory(AppModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public Scheduler get() {
    return Preconditions.checkNotNull(
        module.provideUiThread(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Scheduler> create(AppModule module) {
    return new AppModule_ProvideUiThreadFactory(module);
  }
}
