/*
 * Dagger MembersInjector that fills the adapter's injected interactor field from a Provider.
 * Injection calls get once per injection, so whether adapters share one interactor depends on how
 * the provider is bound.
 */
package com.renravo.gallery.presentation.fullscreenimage;

import com.renravo.gallery.domain.DecryptFullScreenInteractor;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FullScreenImageActivity_ImagePagerAdapter_MembersInjector
    implements MembersInjector<FullScreenImageActivity.ImagePagerAdapter> {
  private final Provider<DecryptFullScreenInteractor> mDecryptFullScreenInteractorProvider;

  public FullScreenImageActivity_ImagePagerAdapter_MembersInjector(
      Provider<DecryptFullScreenInteractor> mDecryptFullScreenInteractorProvider) {
    // This check runs only when JVM assertions are enabled.
    assert mDecryptFullScreenInteractorProvider != null;
    this.mDecryptFullScreenInteractorProvider = mDecryptFullScreenInteractorProvider;
  }

  public static MembersInjector<FullScreenImageActivity.ImagePagerAdapter> create(
      Provider<DecryptFullScreenInteractor> mDecryptFullScreenInteractorProvider) {
    return new FullScreenImageActivity_ImagePagerAdapter_MembersInjector(
        mDecryptFullScreenInteractorProvider);
  }

  /**
   * A null target throws NullPointerException before the provider is touched.
   */
  @Override
  public void injectMembers(FullScreenImageActivity.ImagePagerAdapter instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.decryptFullScreenInteractor = mDecryptFullScreenInteractorProvider.get();
  }

  /**
   * Static form of the same assignment; it has no null check on the instance.
   */
  public static void injectMDecryptFullScreenInteractor(
      FullScreenImageActivity.ImagePagerAdapter instance,
      Provider<DecryptFullScreenInteractor> mDecryptFullScreenInteractorProvider) {
    instance.decryptFullScreenInteractor = mDecryptFullScreenInteractorProvider.get();
  }
}
