/*
 * Dagger members injector that sets VideoTutorialActivity's package-private presenter field from a
 * provider. Both the instance method and the static helper assign it, but only injectMembers
 * checks for a null target with an explicit message.
 */
package com.renravo.videotutorial.presentation;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class VideoTutorialActivity_MembersInjector
    implements MembersInjector<VideoTutorialActivity> {
  private final Provider<VideoTutorialPresenter> mVideoTutorialPresenterProvider;

  public VideoTutorialActivity_MembersInjector(
      Provider<VideoTutorialPresenter> mVideoTutorialPresenterProvider) {
    assert mVideoTutorialPresenterProvider != null;
    this.mVideoTutorialPresenterProvider = mVideoTutorialPresenterProvider;
  }

  @Override
  public void injectMembers(VideoTutorialActivity instance) {
    // Fails fast with a clear message instead of a bare dereference.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Calls the provider on every injection. Whether the same presenter comes back depends on the
    // provider's binding.
    instance.presenter = mVideoTutorialPresenterProvider.get();
  }

  public static MembersInjector<VideoTutorialActivity> create(
      Provider<VideoTutorialPresenter> mVideoTutorialPresenterProvider) {
    return new VideoTutorialActivity_MembersInjector(mVideoTutorialPresenterProvider);
  }

  /**
   * Static variant that injects only this field from a given provider, with no null check on the
   * activity.
   */
  public static void injectMVideoTutorialPresenter(
      VideoTutorialActivity instance,
      Provider<VideoTutorialPresenter> mVideoTutorialPresenterProvider) {
    instance.presenter = mVideoTutorialPresenterProvider.get();
  }
}
