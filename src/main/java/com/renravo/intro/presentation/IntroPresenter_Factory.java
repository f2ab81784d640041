/*
 * Implements Dagger's Factory for IntroPresenter by calling its no-argument constructor and
 * passing each new instance through the members injector before returning it. Each get() call
 * builds a fresh object, so any single-instance scoping has to be applied by whatever wraps this
 * factory.
 */
package com.renravo.intro.presentation;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class IntroPresenter_Factory implements Factory<IntroPresenter> {
  private final MembersInjector<IntroPresenter> introPresenterMembersInjector;

  public IntroPresenter_Factory(MembersInjector<IntroPresenter> introPresenterMembersInjector) {
    assert introPresenterMembersInjector != null;
    this.introPresenterMembersInjector = introPresenterMembersInjector;
  }

  @Override
  public IntroPresenter get() {
    return MembersInjectors.injectMembers(introPresenterMembersInjector, new IntroPresenter());
  }

  public static Factory<IntroPresenter> create(MembersInjector<IntroPresenter> introPresenterMembersInjector) {
    return new IntroPresenter_Factory(introPresenterMembersInjector);
  }
}
