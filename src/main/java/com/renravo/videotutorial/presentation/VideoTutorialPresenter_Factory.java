/*
 * Dagger factory for VideoTutorialPresenter. get() asks the provider for an interactor, constructs
 * a new presenter with it and runs the members injector on that presenter before returning it. The
 * factory keeps no instance, so every get() call creates a new presenter.
 */
package com.renravo.videotutorial.presentation;

import com.renravo.videotutorial.domain.VideoTutorialInteractor;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class VideoTutorialPresenter_Factory implements Factory<VideoTutorialPresenter> {
  private final MembersInjector<VideoTutorialPresenter> videoTutorialPresenterMembersInjector;

  private final Provider<VideoTutorialInteractor> videoTutorialInteractorProvider;

  public VideoTutorialPresenter_Factory(
      MembersInjector<VideoTutorialPresenter> videoTutorialPresenterMembersInjector,
      Provider<VideoTutorialInteractor> videoTutorialInteractorProvider) {
    // These checks run only with Java assertions enabled. Otherwise a null argument is stored and
    // surfaces as a NullPointerException on the first get().
    assert videoTutorialPresenterMembersInjector != null;
    this.videoTutorialPresenterMembersInjector = videoTutorialPresenterMembersInjector;
    assert videoTutorialInteractorProvider != null;
    this.videoTutorialInteractorProvider = videoTutorialInteractorProvider;
  }

  @Override
  public VideoTutorialPresenter get() {
    // The interactor is fetched on each call, so the presenter receives whatever instance the
    // provider's binding yields.
    return MembersInjectors.injectMembers(
        videoTutorialPresenterMembersInjector,
        new VideoTutorialPresenter(videoTutorialInteractorProvider.get()));
  }

  /**
   * Static creation method that mirrors the constructor.
   */
  public static Factory<VideoTutorialPresenter> create(
      MembersInjector<VideoTutorialPresenter> videoTutorialPresenterMembersInjector,
      Provider<VideoTutorialInteractor> videoTutorialInteractorProvider) {
    return new VideoTutorialPresenter_Factory(
        videoTutorialPresenterMembersInjector, videoTutorialInteractorProvider);
  }
}
