/*
 * Adapts NetworkModule.provideRepository to Dagger's Factory, handing out a RenravoRepository as
 * the Repository interface by returning the same object.
 */
package com.renravo.di;

import com.renravo.data.RenravoRepository;
import com.renravo.data.Repository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Factory for Repository. It pulls a RenravoRepository on every get() without caching, so
 * single-instance reuse must be applied outside.
 */
public final class NetworkModule_ProvideRepositoryFactory
    implements Factory<Repository> {
  private final NetworkModule module;

  private final Provider<RenravoRepository> repositoryProvider;

  public NetworkModule_ProvideRepositoryFactory(
      NetworkModule module, Provider<RenravoRepository> repositoryProvider) {
    // The asserts check arguments only when assertions are enabled; otherwise a null provider
    // fails at the first get().
    assert module != null;
    this.module = module;
    assert repositoryProvider != null;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public Repository get() {
    // The repository is fetched before the module call, and a null return becomes a
    // NullPointerException carrying the message below.
    return Preconditions.checkNotNull(
        module.provideRepository(repositoryProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Repository> create(
      NetworkModule module, Provider<RenravoRepository> repositoryProvider) {
    return new NetworkModule_ProvideRepositoryFactory(module, repositoryProvider);
  }
}
