/*
 * Sets the sharedPreferences field of a CallFactory from a provider, either through an injector
 * instance or through the static injectMPreferences. The provider is asked again on each
 * injection.
 */
package com.renravo.core.communicate;

import com.renravo.core.RenravoSharedPreferences;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CallFactory_MembersInjector implements MembersInjector<CallFactory> {
  private final Provider<RenravoSharedPreferences> mPreferencesProvider;

  public CallFactory_MembersInjector(Provider<RenravoSharedPreferences> mPreferencesProvider) {
    // Checked only when the JVM runs with assertions enabled; otherwise a null provider is stored
    // and fails at the first injection.
    assert mPreferencesProvider != null;
    this.mPreferencesProvider = mPreferencesProvider;
  }

  @Override
  public void injectMembers(CallFactory instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.sharedPreferences = mPreferencesProvider.get();
  }

  public static MembersInjector<CallFactory> create(
      Provider<RenravoSharedPreferences> mPreferencesProvider) {
    return new CallFactory_MembersInjector(mPreferencesProvider);
  }

  /**
   * Unlike injectMembers, performs no null check on the instance.
   */
  public static void injectMPreferences(
      CallFactory instance, Provider<RenravoSharedPreferences> mPreferencesProvider) {
    instance.sharedPreferences = mPreferencesProvider.get();
  }
}
