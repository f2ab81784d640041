/*
 * Builds FingerprintVerificationPresenter instances. Each get() takes the current values of both
 * interactor providers, constructs a new presenter with them, and runs the members injector on it
 * before returning it. The static create method only wraps the constructor and keeps its argument
 * order: injector, auth interactor provider, status interactor provider.
 */
package com.renravo.lock;

import com.renravo.lock.interactor.FingerprintAuthInteractor;
import com.renravo.settings.domain.GetFingerprintStatusInteractor;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class FingerprintVerificationPresenter_Factory implements Factory<FingerprintVerificationPresenter> {
  private final MembersInjector<FingerprintVerificationPresenter> fingerprintVerificationPresenterMembersInjector;
  private final Provider<FingerprintAuthInteractor> fingerprintAuthInteractorProvider;
  private final Provider<GetFingerprintStatusInteractor> getFingerprintStatusInteractorProvider;

  public FingerprintVerificationPresenter_Factory(
      MembersInjector<FingerprintVerificationPresenter> fingerprintVerificationPresenterMembersInjector,
      Provider<FingerprintAuthInteractor> fingerprintAuthInteractorProvider,
      Provider<GetFingerprintStatusInteractor> getFingerprintStatusInteractorProvider) {  
    // These asserts run only with assertions enabled; with them off, null arguments are stored and
    // fail at the first get().
    assert fingerprintVerificationPresenterMembersInjector != null;
    this.fingerprintVerificationPresenterMembersInjector = fingerprintVerificationPresenterMembersInjector;
    assert fingerprintAuthInteractorProvider != null;
    this.fingerprintAuthInteractorProvider = fingerprintAuthInteractorProvider;
    assert getFingerprintStatusInteractorProvider != null;
    this.getFingerprintStatusInteractorProvider = getFingerprintStatusInteractorProvider;
  }

  @Override
  public FingerprintVerificationPresenter get() {  
    // The providers are asked for values on every call, so whether the interactors are shared
    // depends on how those providers were built.
    return MembersInjectors.injectMembers(
        fingerprintVerificationPresenterMembersInjector, 
        new FingerprintVerificationPresenter(
            fingerprintAuthInteractorProvider.get(), 
            getFingerprintStatusInteractorProvider.get()));
  }

  public static Factory<FingerprintVerificationPresenter> create(
      MembersInjector<FingerprintVerificationPresenter> fingerprintVerificationPresenterMembersInjector,
      Provider<FingerprintAuthInteractor> fingerprintAuthInteractorProvider,
      Provider<GetFingerprintStatusInteractor> getFingerprintStatusInteractorProvider) {  
      return new FingerprintVerificationPresenter_Factory(fingerprintVerificationPresenterMembersInjector, fingerprintAuthInteractorProvider, getFingerprintStatusInteractorProvider);
  }
}
