/*
 * Dagger factory for RenravoRepository; it keeps only the RenravoApi provider.
 */
package com.renravo.data;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds a new RenravoRepository from the provided RenravoApi on every get().
 */
public final class RenravoRepository_Factory implements Factory<RenravoRepository> {
  private final Provider<RenravoApi> apiProvider;

  public RenravoRepository_Factory(Provider<RenravoApi> apiProvider) {
    // Checked only when assertions are enabled.
    assert apiProvider != null;
    this.apiProvider = apiProvider;
  }

  @Override
  public RenravoRepository get() {
    return new RenravoRepository(apiProvider.get());
  }

  public static Factory<RenravoRepository> create(Provider<RenravoApi> apiProvider) {
    return new RenravoRepository_Factory(apiProvider);
  }
}
