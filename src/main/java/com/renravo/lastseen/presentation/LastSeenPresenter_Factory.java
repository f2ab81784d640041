/*
 * Builds LastSeenPresenter instances. Each get() constructs a new presenter from the accessor
 * provider's current value, then runs the members injector on it before returning it. The static
 * create method only wraps the constructor.
 */
package com.renravo.lastseen.presentation;

import com.renravo.core.ServiceMainAccessor;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class LastSeenPresenter_Factory implements Factory<LastSeenPresenter> {
  private final MembersInjector<LastSeenPresenter> lastSeenPresenterMembersInjector;
  private final Provider<ServiceMainAccessor> serviceMainAccessorProvider;

  public LastSeenPresenter_Factory(
      MembersInjector<LastSeenPresenter> lastSeenPresenterMembersInjector,
      Provider<ServiceMainAccessor> serviceMainAccessorProvider) {  
    // These asserts run only with assertions enabled; with them off, null arguments are stored and
    // fail at the first get().
    assert lastSeenPresenterMembersInjector != null;
    this.lastSeenPresenterMembersInjector = lastSeenPresenterMembersInjector;
    assert serviceMainAccessorProvider != null;
    this.serviceMainAccessorProvider = serviceMainAccessorProvider;
  }

  @Override
  public LastSeenPresenter get() {  
    // Construction comes first, so the constructor argument is set before member injection touches
    // the object.
    return MembersInjectors.injectMembers(
        lastSeenPresenterMembersInjector, new LastSeenPresenter(serviceMainAccessorProvider.get()));
  }

  public static Factory<LastSeenPresenter> create(
      MembersInjector<LastSeenPresenter> lastSeenPresenterMembersInjector,
      Provider<ServiceMainAccessor> serviceMainAccessorProvider) {  
      return new LastSeenPresenter_Factory(lastSeenPresenterMembersInjector, serviceMainAccessorProvider);
  }
}
