/*
 * Fills UnregisterActivity's presenter field from a provider each time injectMembers runs.
 */
package com.renravo.unregister.presentation;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class UnregisterActivity_MembersInjector implements MembersInjector<UnregisterActivity> {
  private final Provider<UnregisterPresenter> mUnregisterPresenterProvider;

  public UnregisterActivity_MembersInjector(Provider<UnregisterPresenter> mUnregisterPresenterProvider) {
    assert mUnregisterPresenterProvider != null;
    this.mUnregisterPresenterProvider = mUnregisterPresenterProvider;
  }

  public static MembersInjector<UnregisterActivity> create(
      Provider<UnregisterPresenter> mUnregisterPresenterProvider) {
    return new UnregisterActivity_MembersInjector(mUnregisterPresenterProvider);
  }

  @Override
  public void injectMembers(UnregisterActivity instance) {
    // A null target is rejected with NullPointerException before any provider is queried.
    if (instance == null) {
          throw new NullPointerException("Cannot inject members into a null reference");
        }
    // The provider is asked on every call; because UnregisterPresenter is a singleton, each
    // activity receives the same presenter.
    instance.presenter = mUnregisterPresenterProvider.get();
  }

  // Static variant that sets the field directly, without the null check.
  public static void injectMUnregisterPresenter(
      UnregisterActivity instance, Provider<UnregisterPresenter> mUnregisterPresenterProvider) {
    instance.presenter = mUnregisterPresenterProvider.get();
  }
}
