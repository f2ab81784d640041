/*
 * Builds SecurityLevelPresenter instances for dependency injection. create stores a members
 * injector and three providers. Each get call pulls values from the providers, passes them to the
 * constructor, and then lets the members injector fill any injected fields before returning the
 * object. get builds a new presenter on every call and keeps no reference to it.
 */
package com.renravo.devices.presentation.securitylevel;

import com.renravo.core.RenravoPreferences;
import com.renravo.theftalarm.domain.LinkLossProcessorModern;
import com.renravo.touchguard.domain.ModernTouchGuard;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class SecurityLevelPresenter_Factory implements Factory<SecurityLevelPresenter> {
  private final MembersInjector<SecurityLevelPresenter> securityLevelPresenterMembersInjector;

  private final Provider<RenravoPreferences> preferencesProvider;

  private final Provider<ModernTouchGuard> touchGuardProvider;

  private final Provider<LinkLossProcessorModern> linkLossProcessorModernProvider;

  public SecurityLevelPresenter_Factory(
      MembersInjector<SecurityLevelPresenter> securityLevelPresenterMembersInjector,
      Provider<RenravoPreferences> preferencesProvider,
      Provider<ModernTouchGuard> touchGuardProvider,
      Provider<LinkLossProcessorModern> linkLossProcessorModernProvider) {
    // These asserts run only when the JVM has assertions enabled; otherwise a null provider is
    // stored and fails later in get.
    assert securityLevelPresenterMembersInjector != null;
    this.securityLevelPresenterMembersInjector = securityLevelPresenterMembersInjector;
    assert preferencesProvider != null;
    this.preferencesProvider = preferencesProvider;
    assert touchGuardProvider != null;
    this.touchGuardProvider = touchGuardProvider;
    assert linkLossProcessorModernProvider != null;
    this.linkLossProcessorModernProvider = linkLossProcessorModernProvider;
  }

  @Override
  public SecurityLevelPresenter get() {
    // Constructor arguments are taken in preferences, touch guard, link-loss order, matching the
    // presenter constructor's parameter order.
    return MembersInjectors.injectMembers(
        securityLevelPresenterMembersInjector,
        new SecurityLevelPresenter(
            preferencesProvider.get(),
            touchGuardProvider.get(),
            linkLossProcessorModernProvider.get()));
  }

  /**
   * Static entry point that adds nothing beyond calling the constructor.
   */
  public static Factory<SecurityLevelPresenter> create(
      MembersInjector<SecurityLevelPresenter> securityLevelPresenterMembersInjector,
      Provider<RenravoPreferences> preferencesProvider,
      Provider<ModernTouchGuard> touchGuardProvider,
      Provider<LinkLossProcessorModern> linkLossProcessorModernProvider) {
    return new SecurityLevelPresenter_Factory(
        securityLevelPresenterMembersInjector,
        preferencesProvider,
        touchGuardProvider,
        linkLossProcessorModernProvider);
  }
}
