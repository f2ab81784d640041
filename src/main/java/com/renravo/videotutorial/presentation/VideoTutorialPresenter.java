/*
 * Singleton presenter that runs the interactor and sends its result to the attached view, either
 * as the title list or as the no-videos state.
 */
package com.renravo.videotutorial.presentation;

import com.renravo.videotutorial.domain.VideoTutorialInteractor;

import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

import viper.ViperPresenter;

@Singleton
public class VideoTutorialPresenter extends ViperPresenter<VideoTutorialViewCallbacks, VideoTutorialRouter> {
    private VideoTutorialInteractor mVideoTutorialInteractor;

    @Inject
    public VideoTutorialPresenter(VideoTutorialInteractor videoTutorialInteractor) {
        mVideoTutorialInteractor = videoTutorialInteractor;
    }

    public void getTutorialList() {
        // Results arrive untyped and are cast to a list of strings, which is what the interactor's
        // observable emits.
        mVideoTutorialInteractor.execute(videoList -> {
            // An empty list shows the no-videos state. With no view attached the else branch runs,
            // but its own hasView check stops showList, so nothing is shown.
            if (((List<String>) videoList).isEmpty() && hasView()) {
                getView().noVideos();
            } else {
                if (hasView()) {
                    getView().showList((List<String>) videoList);
                }
            }
        }, error -> {
            // Any error also ends in the no-videos state, so the screen shows a failure the same
            // way as an empty playlist.
            if(hasView()){
                getView().noVideos();
            }
        });
    }
}
