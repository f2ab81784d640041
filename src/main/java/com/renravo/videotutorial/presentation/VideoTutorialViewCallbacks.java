/*
 * Callbacks the presenter invokes on the attached screen: showList with the fetched titles, and
 * noVideos for an empty or failed fetch.
 */
package com.renravo.videotutorial.presentation;

import java.util.List;

import viper.ViewCallbacks;

public interface VideoTutorialViewCallbacks extends ViewCallbacks {
    void showList(List<String> videoList);

    void noVideos();
}
