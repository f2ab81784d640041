/*
 * Sets the presenter field of a TouchGuardPhotosView from a Provider, either through an instance
 * made by create or through the static injectMGalleryPresenter. Every injection calls the provider
 * again, so whether views share one presenter depends on how the provider is bound.
 */
package com.renravo.gallery.presentation.views;

import com.renravo.gallery.presentation.GalleryPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TouchGuardPhotosView_MembersInjector
    implements MembersInjector<TouchGuardPhotosView> {
  private final Provider<GalleryPresenter> mGalleryPresenterProvider;

  public TouchGuardPhotosView_MembersInjector(Provider<GalleryPresenter> mGalleryPresenterProvider) {
    // This check runs only when assertions are enabled; otherwise a null provider fails later, at
    // get().
    assert mGalleryPresenterProvider != null;
    this.mGalleryPresenterProvider = mGalleryPresenterProvider;
  }

  public static MembersInjector<TouchGuardPhotosView> create(
      Provider<GalleryPresenter> mGalleryPresenterProvider) {
    return new TouchGuardPhotosView_MembersInjector(mGalleryPresenterProvider);
  }

  @Override
  public void injectMembers(TouchGuardPhotosView instance) {
    // The static injector below has no such check and throws on the field write instead.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = mGalleryPresenterProvider.get();
  }

  public static void injectMGalleryPresenter(
      TouchGuardPhotosView instance, Provider<GalleryPresenter> mGalleryPresenterProvider) {
    instance.presenter = mGalleryPresenterProvider.get();
  }
}
