/*
 * Builds a RenravoSharedPreferences for dependency injection, passing it the Context obtained from
 * the supplied provider.
 */
package com.renravo.core;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RenravoSharedPreferences_Factory implements Factory<RenravoSharedPreferences> {
  private final Provider<Context> contextProvider;

  public RenravoSharedPreferences_Factory(Provider<Context> contextProvider) {
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  @Override
  public RenravoSharedPreferences get() {
    // Each call constructs a new instance and asks the provider for a Context again.
    return new RenravoSharedPreferences(contextProvider.get());
  }

  public static Factory<RenravoSharedPreferences> create(Provider<Context> contextProvider) {
    return new RenravoSharedPreferences_Factory(contextProvider);
  }
}
