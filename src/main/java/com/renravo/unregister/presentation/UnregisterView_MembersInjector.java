/*
 * Fills UnregisterView's presenter field from a provider. The view requests this from its
 * constructor, so the presenter is set before onFinishInflate wires the buttons to it.
 */
package com.renravo.unregister.presentation;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class UnregisterView_MembersInjector implements MembersInjector<UnregisterView> {
  // Supplies the presenter, the same singleton the activity receives.
  private final Provider<UnregisterPresenter> mUnregisterPresenterProvider;

  public UnregisterView_MembersInjector(Provider<UnregisterPresenter> mUnregisterPresenterProvider) {
    assert mUnregisterPresenterProvider != null;
    this.mUnregisterPresenterProvider = mUnregisterPresenterProvider;
  }

  public static MembersInjector<UnregisterView> create(
      Provider<UnregisterPresenter> mUnregisterPresenterProvider) {
    return new UnregisterView_MembersInjector(mUnregisterPresenterProvider);
  }

  @Override
  public void injectMembers(UnregisterView instance) {
    // A null target is rejected with NullPointerException before any provider is queried.
    if (instance == null) {
          throw new NullPointerException("Cannot inject members into a null reference");
        }
    instance.presenter = mUnregisterPresenterProvider.get();
  }

  // Static variant that sets the field directly, without the null check.
  public static void injectMUnregisterPresenter(
      UnregisterView instance, Provider<UnregisterPresenter> mUnregisterPresenterProvider) {
    instance.presenter = mUnregisterPresenterProvider.get();
  }
}
