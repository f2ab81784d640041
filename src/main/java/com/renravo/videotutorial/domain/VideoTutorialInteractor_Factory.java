/*
 * Dagger factory that builds a VideoTutorialInteractor from two Scheduler providers and then runs
 * a members injector on the new instance. The factory itself keeps no instance, so each get()
 * pulls fresh values from both providers and constructs a new object.
 */
package com.renravo.videotutorial.domain;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

import rx.Scheduler;

public final class VideoTutorialInteractor_Factory implements Factory<VideoTutorialInteractor> {
  private final MembersInjector<VideoTutorialInteractor> videoTutorialInteractorMembersInjector;

  private final Provider<Scheduler> subscribeOnProvider;

  private final Provider<Scheduler> observeOnProvider;

  public VideoTutorialInteractor_Factory(
      MembersInjector<VideoTutorialInteractor> videoTutorialInteractorMembersInjector,
      Provider<Scheduler> subscribeOnProvider,
      Provider<Scheduler> observeOnProvider) {
    // Asserts run only when Java assertions are enabled. Otherwise a null argument is stored here
    // and fails later in get().
    assert videoTutorialInteractorMembersInjector != null;
    this.videoTutorialInteractorMembersInjector = videoTutorialInteractorMembersInjector;
    assert subscribeOnProvider != null;
    this.subscribeOnProvider = subscribeOnProvider;
    assert observeOnProvider != null;
    this.observeOnProvider = observeOnProvider;
  }

  @Override
  public VideoTutorialInteractor get() {
    // The first provider supplies the subscribe-on scheduler and the second the observe-on one.
    // Swapping them would swap the threads used for the work and for delivery.
    return MembersInjectors.injectMembers(
        videoTutorialInteractorMembersInjector,
        new VideoTutorialInteractor(
            subscribeOnProvider.get(), observeOnProvider.get()));
  }

  /**
   * Static creation method equivalent to the constructor, returned as the Factory interface.
   */
  public static Factory<VideoTutorialInteractor> create(
      MembersInjector<VideoTutorialInteractor> videoTutorialInteractorMembersInjector,
      Provider<Scheduler> subscribeOnProvider,
      Provider<Scheduler> observeOnProvider) {
    return new VideoTutorialInteractor_Factory(
        videoTutorialInteractorMembersInjector,
        subscribeOnProvider,
        observeOnProvider);
  }
}
