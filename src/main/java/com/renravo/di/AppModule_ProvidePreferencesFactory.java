/*
 * Adapts AppModule.provideRenravoPreferences to Dagger's Factory interface, so a
 * RenravoSharedPreferences is handed out as a RenravoPreferences.
 */
package com.renravo.di;

import com.renravo.core.RenravoPreferences;
import com.renravo.core.RenravoSharedPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Factory for RenravoPreferences. Each get() pulls a RenravoSharedPreferences from its provider, so
 * instance reuse depends on that provider.
 */
public final class AppModule_ProvidePreferencesFactory
    implements Factory<RenravoPreferences> {
  private final AppModule module;

  private final Provider<RenravoSharedPreferences> preferencesProvider;

  public AppModule_ProvidePreferencesFactory(
      AppModule module, Provider<RenravoSharedPreferences> preferencesProvider) {
    // This null check runs only when Java assertions are enabled; otherwise a null module fails
    // later, in get().
    assert module != null;
    this.module = module;
    assert preferencesProvider != null;
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public RenravoPreferences get() {
    // The provider is called first and the module method second; a null result from the module
    // throws NullPointerException with the message below instead of reaching the caller.
    return Preconditions.checkNotNull(
        module.provideRenravoPreferences(preferencesProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<RenravoPreferences> create(
      AppModule module, Provider<RenravoSharedPreferences> preferencesProvider) {
    return new AppModule_ProvidePreferencesFactory(module, preferencesProvider);
  }
}
