/*
 * Fetches the titles of one fixed YouTube playlist and delivers them as an RxJava stream to a
 * presenter. The base class calls createObservable, which casts the request to Void and hands off
 * to loadVideoTitles. That method's Observable runs the blocking fetch in getListVideoTitles each
 * time it is subscribed, then emits one list and completes, or emits the error. The IO- and
 * UI-qualified schedulers are passed straight through to the base Interactor.
 */
package com.renravo.videotutorial.domain;

import android.util.Log;

import com.google.api.client.http.HttpRequest;
import com.google.api.client.http.HttpRequestInitializer;
import com.google.api.client.http.javanet.NetHttpTransport;
import com.google.api.client.json.jackson2.JacksonFactory;
import com.google.api.services.youtube.YouTube;
import com.google.api.services.youtube.model.PlaylistItem;
import com.google.api.services.youtube.model.PlaylistItemListResponse;
import com.renravo.BuildConfig;
import com.renravo.di.IoThread;
import com.renravo.di.UiThread;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

import rx.Observable;
import rx.Scheduler;
import rx.Subscriber;

import viper.Interactor;

@Singleton
public class VideoTutorialInteractor extends Interactor {

    /**
     * Injected as a singleton. The two schedulers come from the IoThread and UiThread qualifiers
     * and go unchanged to the base class.
     */
    @Inject
    protected VideoTutorialInteractor(@IoThread Scheduler subscribeOn, @UiThread Scheduler observeOn) {
        super(subscribeOn, observeOn);
    }

    /**
     * Builds a YouTube Data API client and requests up to 25 items of the fixed playlist with the
     * snippet and contentDetails parts. It then collects each item's snippet title in response
     * order. An IOException from execute is logged and the empty list is returned, so the
     * presenter treats it as having no videos.
     */
    private final List<String> getListVideoTitles() {
        final List<String> titlesList = new ArrayList<>();

        // The request initializer does nothing, so requests get no extra headers. The root URL
        // comes from the build configuration, and the key set below identifies the caller.
        YouTube youTubeService = new YouTube.Builder(
                new NetHttpTransport(), new JacksonFactory(), new HttpRequestInitializer() {
            @Override
            public void initialize(HttpRequest request) throws IOException {
            }
        }).setRootUrl(BuildConfig.YOUTUBE_ROOT_URL).build();


        YouTube.PlaylistItems.List playListItemRequest = null;
        try {
            // Parameters are staged in a map and then copied onto the request. maxResults is
            // parsed from its string form, so "25" becomes 25L.
            HashMap<String, String> parameters = new HashMap<String, String>();
            parameters.put("part", "snippet,contentDetails");
            parameters.put("maxResults", "25");
            parameters.put("playlistId", "PLMcL7TB5yF4EjMV1meQCjBMDTwZbsKGVx");

            playListItemRequest = youTubeService.playlistItems().list(parameters.get("part").toString());
            playListItemRequest.setKey("YOUR_YOUTUBE_API_KEY");
            if (parameters.containsKey("maxResults")) {
                playListItemRequest.setMaxResults(Long.parseLong(parameters.get("maxResults").toString()));
            }
            if (parameters.containsKey("playlistId") && parameters.get("playlistId") != "") {
                playListItemRequest.setPlaylistId(parameters.get("playlistId").toString());
            }
        } catch (IOException e) {
            Log.d("YOUTUBE_ACTIVITY", "Could not init: " + e.getMessage());
        }

        // Call the API and log the titles.
        try {
            PlaylistItemListResponse videoTitleResponse = playListItemRequest.execute();
            List<PlaylistItem> videoTitleList = videoTitleResponse.getItems();
            for (PlaylistItem video : videoTitleList) {
                titlesList.add(video.getSnippet().getTitle());
            }
            Log.d("YOUTUBE_ACTIVITY", titlesList.toString());
        } catch (IOException e) {
            Log.d("YOUTUBE_ACTIVITY", "Could not search: " + e.getMessage());
        }
        return titlesList;
    }

    /**
     * The Void argument is unused. Each subscription performs a fresh fetch, so subscribing twice
     * calls the API twice.
     */
    protected Observable<List<String>> loadVideoTitles(final Void nullVoid) {

        return Observable.create(new Observable.OnSubscribe<List<String>>() {
            @Override
            public void call(final Subscriber<? super List<String>> subscriber) {
                // Any exception thrown during the fetch, including unchecked ones, goes to onError
                // instead of escaping to the caller of subscribe.
                try {
                    subscriber.onNext(getListVideoTitles());
                    subscriber.onCompleted();
                } catch (Exception e) {
                    subscriber.onError(e);
                }
            }
        });
    }

    /**
     * Called by the base Interactor with the request object. Because of the cast, callers must
     * pass null or a Void.
     */
    @Override
    protected Observable createObservable(Object request) {
        return loadVideoTitles((Void) request);
    }

}
