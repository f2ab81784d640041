/*
 * Fills the four injected fields of the application object from providers. The constructor stores
 * one provider per field. injectMembers calls each provider's get in turn and writes each result
 * straight into the package-visible fields. The static inject methods set a single field the same
 * way.
 */
package com.renravo;

import com.renravo.core.RenravoPreferences;
import com.renravo.core.ServiceMainAccessor;
import com.renravo.data.Repository;
import com.renravo.thiefcaught.presentation.ThiefCaughtPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RenravoApp_MembersInjector implements MembersInjector<RenravoApp> {
  private final Provider<Repository> repositoryProvider;
  private final Provider<ThiefCaughtPresenter> mThiefCaughtPresenterProvider;
  private final Provider<RenravoPreferences> renravoPreferencesProvider;
  private final Provider<ServiceMainAccessor> mServiceAccessorProvider;

  public RenravoApp_MembersInjector(
      Provider<Repository> repositoryProvider,
      Provider<ThiefCaughtPresenter> mThiefCaughtPresenterProvider,
      Provider<RenravoPreferences> renravoPreferencesProvider,
      Provider<ServiceMainAccessor> mServiceAccessorProvider) {
    // The null checks use assert, so they only run when assertions are enabled; otherwise a null
    // provider fails later, at injection.
    assert repositoryProvider != null;
    this.repositoryProvider = repositoryProvider;
    assert mThiefCaughtPresenterProvider != null;
    this.mThiefCaughtPresenterProvider = mThiefCaughtPresenterProvider;
    assert renravoPreferencesProvider != null;
    this.renravoPreferencesProvider = renravoPreferencesProvider;
    assert mServiceAccessorProvider != null;
    this.mServiceAccessorProvider = mServiceAccessorProvider;
  }

  /**
   * Static factory taking the same arguments, in the same order, as the constructor.
   */
  public static MembersInjector<RenravoApp> create(
      Provider<Repository> repositoryProvider,
      Provider<ThiefCaughtPresenter> mThiefCaughtPresenterProvider,
      Provider<RenravoPreferences> renravoPreferencesProvider,
      Provider<ServiceMainAccessor> mServiceAccessorProvider) {
    return new RenravoApp_MembersInjector(
      repositoryProvider,
      mThiefCaughtPresenterProvider,
      renravoPreferencesProvider,
      mServiceAccessorProvider);
  }

  @Override
  public void injectMembers(RenravoApp instance) {
    // Rejects a null target before touching any provider, so no provider is asked for a value in
    // that case.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each injection calls get anew; whether that yields a fresh object or a shared one depends on
    // the provider.
    instance.repository = repositoryProvider.get();
    instance.thiefCaughtPresenter = mThiefCaughtPresenterProvider.get();
    instance.renravoPreferences = renravoPreferencesProvider.get();
    instance.serviceAccessor = mServiceAccessorProvider.get();
  }

  /**
   * Sets only this field and leaves the other three as they were.
   */
  public static void injectRepository(RenravoApp instance, Provider<Repository> repositoryProvider) {
    instance.repository = repositoryProvider.get();
  }

  public static void injectMThiefCaughtPresenter(RenravoApp instance, Provider<ThiefCaughtPresenter> mThiefCaughtPresenterProvider) {
    instance.thiefCaughtPresenter = mThiefCaughtPresenterProvider.get();
  }

  public static void injectRenravoPreferences(RenravoApp instance, Provider<RenravoPreferences> renravoPreferencesProvider) {
    instance.renravoPreferences = renravoPreferencesProvider.get();
  }

  public static void injectMServiceAccessor(RenravoApp instance, Provider<ServiceMainAccessor> mServiceAccessorProvider) {
    instance.serviceAccessor = mServiceAccessorProvider.get();
  }
}
