/*
 * Dagger MembersInjector that sets SecretPhotosView's presenter field from a Provider. The view's
 * constructor triggers it through the app component, and each injection calls get once.
 */
package com.renravo.gallery.presentation.views;

import com.renravo.gallery.presentation.GalleryPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SecretPhotosView_MembersInjector implements MembersInjector<SecretPhotosView> {
  private final Provider<GalleryPresenter> mGalleryPresenterProvider;

  public SecretPhotosView_MembersInjector(Provider<GalleryPresenter> mGalleryPresenterProvider) {
    // This check runs only when JVM assertions are enabled.
    assert mGalleryPresenterProvider != null;
    this.mGalleryPresenterProvider = mGalleryPresenterProvider;
  }

  public static MembersInjector<SecretPhotosView> create(
      Provider<GalleryPresenter> mGalleryPresenterProvider) {
    return new SecretPhotosView_MembersInjector(mGalleryPresenterProvider);
  }

  @Override
  public void injectMembers(SecretPhotosView instance) {
    // A null view throws NullPointerException before the provider is used.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.galleryPresenter = mGalleryPresenterProvider.get();
  }

  /**
   * Static form of the same assignment, without the null check.
   */
  public static void injectMGalleryPresenter(
      SecretPhotosView instance, Provider<GalleryPresenter> mGalleryPresenterProvider) {
    instance.galleryPresenter = mGalleryPresenterProvider.get();
  }
}
