/*
 * Sets the presenter field of a VideoListView from a Provider, through an instance made by create
 * or through the static injectMGalleryPresenter. Each injection asks the provider again, so
 * sharing depends on the provider's binding.
 */
package com.renravo.gallery.presentation.views;

import com.renravo.gallery.presentation.GalleryPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class VideoListView_MembersInjector implements MembersInjector<VideoListView> {
  private final Provider<GalleryPresenter> mGalleryPresenterProvider;

  public VideoListView_MembersInjector(Provider<GalleryPresenter> mGalleryPresenterProvider) {
    // Runs only with assertions enabled; otherwise a null provider fails at get().
    assert mGalleryPresenterProvider != null;
    this.mGalleryPresenterProvider = mGalleryPresenterProvider;
  }

  public static MembersInjector<VideoListView> create(
      Provider<GalleryPresenter> mGalleryPresenterProvider) {
    return new VideoListView_MembersInjector(mGalleryPresenterProvider);
  }

  @Override
  public void injectMembers(VideoListView instance) {
    // The static injector below skips this check and fails on the field write.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = mGalleryPresenterProvider.get();
  }

  public static void injectMGalleryPresenter(
      VideoListView instance, Provider<GalleryPresenter> mGalleryPresenterProvider) {
    instance.presenter = mGalleryPresenterProvider.get();
  }
}
