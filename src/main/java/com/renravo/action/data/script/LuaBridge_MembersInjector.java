package com.renravo.action.data.script;

import com.renravo.trustedplaces.data.TrustedPlacesDispatcher;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets trustedPlacesDispatcher on a LuaBridge from its provider.
 */
public final class LuaBridge_MembersInjector implements MembersInjector<LuaBridge> {
  private final Provider<TrustedPlacesDispatcher> trustedPlacesDispatcherProvider;

  public LuaBridge_MembersInjector(Provider<TrustedPlacesDispatcher> trustedPlacesDispatcherProvider) {
    assert trustedPlacesDispatcherProvider != null;
    this.trustedPlacesDispatcherProvider = trustedPlacesDispatcherProvider;
  }

  public static MembersInjector<LuaBridge> create(
      Provider<TrustedPlacesDispatcher> trustedPlacesDispatcherProvider) {
    return new LuaBridge_MembersInjector(trustedPlacesDispatcherProvider);
  }

  @Override
  public void injectMembers(LuaBridge instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.trustedPlacesDispatcher = trustedPlacesDispatcherProvider.get();
  }

  public static void injectTrustedPlacesDispatcher(
      LuaBridge instance, Provider<TrustedPlacesDispatcher> trustedPlacesDispatcherProvider) {
    instance.trustedPlacesDispatcher = trustedPlacesDispatcherProvider.get();
  }
}
