/*
 * Dagger MembersInjector that sets AudioListView's presenter field from a Provider. The view's
 * constructor calls it through the app component, and each injection takes one value from the
 * provider.
 */
package com.renravo.gallery.presentation.views;

import com.renravo.gallery.presentation.GalleryPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AudioListView_MembersInjector implements MembersInjector<AudioListView> {
  private final Provider<GalleryPresenter> mGalleryPresenterProvider;

  public AudioListView_MembersInjector(Provider<GalleryPresenter> mGalleryPresenterProvider) {
    // This check runs only when JVM assertions are enabled.
    assert mGalleryPresenterProvider != null;
    this.mGalleryPresenterProvider = mGalleryPresenterProvider;
  }

  public static MembersInjector<AudioListView> create(
      Provider<GalleryPresenter> mGalleryPresenterProvider) {
    return new AudioListView_MembersInjector(mGalleryPresenterProvider);
  }

  @Override
  public void injectMembers(AudioListView instance) {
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
      AudioListView instance, Provider<GalleryPresenter> mGalleryPresenterProvider) {
    instance.galleryPresenter = mGalleryPresenterProvider.get();
  }
}
