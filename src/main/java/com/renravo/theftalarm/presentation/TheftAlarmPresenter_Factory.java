/*
 * Creates TheftAlarmPresenter objects for dependency injection from five providers and a members
 * injector. Each get() call asks every provider for a value in the order the presenter constructor
 * takes them: service accessor, preferences, save interactor, link-loss processor, trusted-places
 * dispatcher. It then builds a presenter and runs the members injector on it. get() itself always
 * constructs a new instance, even though the presenter class is marked @Singleton. create only
 * forwards to the constructor.
 */
package com.renravo.theftalarm.presentation;

import com.renravo.core.RenravoPreferences;
import com.renravo.core.ServiceMainAccessor;
import com.renravo.theftalarm.domain.LinkLossProcessorModern;
import com.renravo.theftalarm.domain.SaveTheftAlarmToDeviceInteractor;
import com.renravo.trustedplaces.data.TrustedPlacesDispatcher;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class TheftAlarmPresenter_Factory implements Factory<TheftAlarmPresenter> {
  /**
   * Run on each new presenter by MembersInjectors.injectMembers, so any field injection is applied
   * on top of the constructor arguments.
   */
  private final MembersInjector<TheftAlarmPresenter> theftAlarmPresenterMembersInjector;

  private final Provider<ServiceMainAccessor> serviceMainAccessorProvider;

  private final Provider<RenravoPreferences> preferencesProvider;

  private final Provider<SaveTheftAlarmToDeviceInteractor>
      saveTheftAlarmToDeviceInteractorProvider;

  private final Provider<LinkLossProcessorModern> linkLossProcessorModernProvider;

  private final Provider<TrustedPlacesDispatcher> trustedPlacesDispatcherProvider;

  public TheftAlarmPresenter_Factory(
      MembersInjector<TheftAlarmPresenter> theftAlarmPresenterMembersInjector,
      Provider<ServiceMainAccessor> serviceMainAccessorProvider,
      Provider<RenravoPreferences> preferencesProvider,
      Provider<SaveTheftAlarmToDeviceInteractor> saveTheftAlarmToDeviceInteractorProvider,
      Provider<LinkLossProcessorModern> linkLossProcessorModernProvider,
      Provider<TrustedPlacesDispatcher> trustedPlacesDispatcherProvider) {
    // These asserts check only when assertions are enabled; otherwise a null provider surfaces as
    // a NullPointerException in get().
    assert theftAlarmPresenterMembersInjector != null;
    this.theftAlarmPresenterMembersInjector = theftAlarmPresenterMembersInjector;
    assert serviceMainAccessorProvider != null;
    this.serviceMainAccessorProvider = serviceMainAccessorProvider;
    assert preferencesProvider != null;
    this.preferencesProvider = preferencesProvider;
    assert saveTheftAlarmToDeviceInteractorProvider != null;
    this.saveTheftAlarmToDeviceInteractorProvider = saveTheftAlarmToDeviceInteractorProvider;
    assert linkLossProcessorModernProvider != null;
    this.linkLossProcessorModernProvider = linkLossProcessorModernProvider;
    assert trustedPlacesDispatcherProvider != null;
    this.trustedPlacesDispatcherProvider = trustedPlacesDispatcherProvider;
  }

  @Override
  public TheftAlarmPresenter get() {
    // The argument order must match the TheftAlarmPresenter constructor. The providers are read on
    // every call, so a provider that returns new objects gives each presenter its own
    // dependencies.
    return MembersInjectors.injectMembers(
        theftAlarmPresenterMembersInjector,
        new TheftAlarmPresenter(
            serviceMainAccessorProvider.get(),
            preferencesProvider.get(),
            saveTheftAlarmToDeviceInteractorProvider.get(),
            linkLossProcessorModernProvider.get(),
            trustedPlacesDispatcherProvider.get()));
  }

  /**
   * Static entry point that returns the factory typed as Factory<TheftAlarmPresenter>.
   */
  public static Factory<TheftAlarmPresenter> create(
      MembersInjector<TheftAlarmPresenter> theftAlarmPresenterMembersInjector,
      Provider<ServiceMainAccessor> serviceMainAccessorProvider,
      Provider<RenravoPreferences> preferencesProvider,
      Provider<SaveTheftAlarmToDeviceInteractor> saveTheftAlarmToDeviceInteractorProvider,
      Provider<LinkLossProcessorModern> linkLossProcessorModernProvider,
      Provider<TrustedPlacesDispatcher> trustedPlacesDispatcherProvider) {
    return new TheftAlarmPresenter_Factory(
        theftAlarmPresenterMembersInjector,
        serviceMainAccessorProvider,
        preferencesProvider,
        saveTheftAlarmToDeviceInteractorProvider,
        linkLossProcessorModernProvider,
        trustedPlacesDispatcherProvider);
  }
}
