/*
 * Fills PassKeyBoard's fingerprintVerificationPresenter field through Dagger, taking a new value
 * from the Provider on each injection.
 */
package com.renravo.lock;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PassKeyBoard_MembersInjector implements MembersInjector<PassKeyBoard> {
  private final Provider<FingerprintVerificationPresenter> fingerprintVerificationPresenterProvider;

  public PassKeyBoard_MembersInjector(
      Provider<FingerprintVerificationPresenter> fingerprintVerificationPresenterProvider) {
    // The check only runs when assertions are enabled.
    assert fingerprintVerificationPresenterProvider != null;
    this.fingerprintVerificationPresenterProvider = fingerprintVerificationPresenterProvider;
  }

  public static MembersInjector<PassKeyBoard> create(
      Provider<FingerprintVerificationPresenter> fingerprintVerificationPresenterProvider) {
    return new PassKeyBoard_MembersInjector(fingerprintVerificationPresenterProvider);
  }

  @Override
  public void injectMembers(PassKeyBoard instance) {
    // A null target fails with a clear message before the field is touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.fingerprintVerificationPresenter = fingerprintVerificationPresenterProvider.get();
  }

  /**
   * Static form of the same assignment, without the null check on the instance.
   */
  public static void injectFingerprintVerificationPresenter(
      PassKeyBoard instance,
      Provider<FingerprintVerificationPresenter> fingerprintVerificationPresenterProvider) {
    instance.fingerprintVerificationPresenter = fingerprintVerificationPresenterProvider.get();
  }
}
