/*
 * Builds a PasswordManagerPresenter for Dagger: get() pulls one instance from each of the five
 * providers, passes them to the presenter constructor, then hands the new object to the members
 * injector so field and method injection run after construction. Each call to get() creates a new
 * presenter and calls every provider once. create() is a static shortcut to the constructor and
 * takes the same arguments in the same order.
 */
package com.renravo.passmanager.presentation;

import com.renravo.core.RenravoPreferences;
import com.renravo.core.ServiceMainAccessor;
import com.renravo.passmanager.domain.GetPasswordsInteractor;
import com.renravo.passmanager.domain.RemovePasswordInteractor;
import com.renravo.passmanager.domain.WritePasswordInteractor;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class PasswordManagerPresenter_Factory implements Factory<PasswordManagerPresenter> {
  private final MembersInjector<PasswordManagerPresenter> passwordManagerPresenterMembersInjector;

  private final Provider<GetPasswordsInteractor> passwordsInteractorProvider;

  private final Provider<WritePasswordInteractor> writePasswordInteractorProvider;

  private final Provider<RemovePasswordInteractor> removePasswordInteractorProvider;

  private final Provider<ServiceMainAccessor> serviceMainAccessorProvider;

  private final Provider<RenravoPreferences> preferencesProvider;

  public PasswordManagerPresenter_Factory(
      MembersInjector<PasswordManagerPresenter> passwordManagerPresenterMembersInjector,
      Provider<GetPasswordsInteractor> passwordsInteractorProvider,
      Provider<WritePasswordInteractor> writePasswordInteractorProvider,
      Provider<RemovePasswordInteractor> removePasswordInteractorProvider,
      Provider<ServiceMainAccessor> serviceMainAccessorProvider,
      Provider<RenravoPreferences> preferencesProvider) {
    // These null checks are Java assertions, so they run only when assertions are enabled with
    // -ea. Otherwise a null argument is stored as is and only surfaces as a NullPointerException
    // on the first get().
    assert passwordManagerPresenterMembersInjector != null;
    this.passwordManagerPresenterMembersInjector = passwordManagerPresenterMembersInjector;
    assert passwordsInteractorProvider != null;
    this.passwordsInteractorProvider = passwordsInteractorProvider;
    assert writePasswordInteractorProvider != null;
    this.writePasswordInteractorProvider = writePasswordInteractorProvider;
    assert removePasswordInteractorProvider != null;
    this.removePasswordInteractorProvider = removePasswordInteractorProvider;
    assert serviceMainAccessorProvider != null;
    this.serviceMainAccessorProvider = serviceMainAccessorProvider;
    assert preferencesProvider != null;
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public PasswordManagerPresenter get() {
    // Construction comes first and member injection second, so injected members are set on an
    // already built presenter. The provider calls follow the constructor's parameter order: read
    // passwords, write, remove, service accessor, preferences.
    return MembersInjectors.injectMembers(
        passwordManagerPresenterMembersInjector,
        new PasswordManagerPresenter(
            passwordsInteractorProvider.get(),
            writePasswordInteractorProvider.get(),
            removePasswordInteractorProvider.get(),
            serviceMainAccessorProvider.get(),
            preferencesProvider.get()));
  }

  /**
   * Returns the factory typed as Factory, so callers see only get(); the constructor's assertions
   * apply here too.
   */
  public static Factory<PasswordManagerPresenter> create(
      MembersInjector<PasswordManagerPresenter> passwordManagerPresenterMembersInjector,
      Provider<GetPasswordsInteractor> passwordsInteractorProvider,
      Provider<WritePasswordInteractor> writePasswordInteractorProvider,
      Provider<RemovePasswordInteractor> removePasswordInteractorProvider,
      Provider<ServiceMainAccessor> serviceMainAccessorProvider,
      Provider<RenravoPreferences> preferencesProvider) {
    return new PasswordManagerPresenter_Factory(
        passwordManagerPresenterMembersInjector,
        passwordsInteractorProvider,
        writePasswordInteractorProvider,
        removePasswordInteractorProvider,
        serviceMainAccessorProvider,
        preferencesProvider);
  }
}
