/*
 * Shows a full-screen YouTube player for either a single video or a playlist, and in the
 * background fetches one playlist's items from the YouTube Data API and logs their titles. start
 * packs the content type name, source id and playlist position into intent extras. onCreate reads
 * them back before initializing the player view, and onInitializationSuccess uses them to pick
 * what to load. A failed initialization either shows a recovery dialog, whose return through
 * onActivityResult retries initialization, or shows a toast. The background task runs alongside
 * the player and shares no state with it.
 */
package com.renravo.youtube;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.WindowManager;
import android.widget.Toast;

import com.google.android.youtube.player.YouTubeBaseActivity;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerView;
import com.google.api.client.http.HttpRequest;
import com.google.api.client.http.HttpRequestInitializer;
import com.google.api.client.http.javanet.NetHttpTransport;
import com.google.api.client.json.jackson2.JacksonFactory;
import com.google.api.services.youtube.YouTube;
import com.google.api.services.youtube.model.PlaylistItem;
import com.google.api.services.youtube.model.PlaylistItemListResponse;
import com.renravo.BuildConfig;
import com.renravo.Constants;
import com.renravo.R;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class YoutubeActivity extends YouTubeBaseActivity implements YouTubePlayer.OnInitializedListener {

    /**
     * Request code given to the error dialog, so that onActivityResult can tell the dialog's
     * return apart and retry player initialization.
     */
    private static final int RECOVERY_DIALOG_REQUEST = 1;

    /**
     * Looks up the same view that onCreate stores in youTubeView, so it works only after
     * setContentView has run.
     */
    private YouTubePlayer.Provider getYouTubePlayerProvider() {
        return (YouTubePlayerView) findViewById(R.id.youtube_view);
    }

    /**
     * The type is stored by its enum name because onInitializationSuccess compares the extra
     * against YOUTUBE_TYPE names rather than enum values.
     */
    public static void start(Context context, Constants.YOUTUBE_TYPE type, String src, int itemInPlayList) {
        Intent starter = new Intent(context, YoutubeActivity.class);
        starter.putExtra("YOUTUBE_TYPE_EXTRAS", type.name());
        starter.putExtra("YOUTUBE_SRC_EXTRAS", src);
        starter.putExtra("YOUTUBE_PLAYLIST_ITEM_EXTRAS", itemInPlayList);
        context.startActivity(starter);
    }

    private String mYoutubeType;
    private String mYoutubeSrcCode;
    private int itemInPlayList;
    private YouTubePlayerView youTubeView;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the recovery dialog's request code triggers a retry, and the result code is not
        // checked, so the player is re-initialized however the dialog was closed.
        if (requestCode == RECOVERY_DIALOG_REQUEST) {
            // Рестарт плеера в случае ошибки инициализации
            getYouTubePlayerProvider().initialize("YOUR_YOUTUBE_API_KEY", this);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The window flag is set before setContentView so the layout is first drawn already
        // full-screen.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        mYoutubeType = getIntent().getStringExtra("YOUTUBE_TYPE_EXTRAS");
        mYoutubeSrcCode = getIntent().getStringExtra("YOUTUBE_SRC_EXTRAS");
        // A missing position extra falls back to 0, the first entry passed to cuePlaylist.
        itemInPlayList = getIntent().getIntExtra("YOUTUBE_PLAYLIST_ITEM_EXTRAS", 0);

        setContentView(R.layout.view_youtube_activity);

        youTubeView = (YouTubePlayerView) findViewById(R.id.youtube_view);
        // The extras must already be read at this point, because the outcome of initialize arrives
        // later through the two listener callbacks below, and the success callback reads them.
        youTubeView.initialize("YOUR_YOUTUBE_API_KEY", this);

        // The playlist lookup runs in parallel with player setup, and its result is only logged.
        new SearchAsyncTask().execute();
    }

    @Override
    public void onInitializationFailure(YouTubePlayer.Provider provider,
                                        YouTubeInitializationResult errorReason) {
        // Recoverable errors route through the dialog and onActivityResult. Any other error
        // formats R.string.error_player with the reason's text.
        if (errorReason.isUserRecoverableError()) {
            errorReason.getErrorDialog(this, RECOVERY_DIALOG_REQUEST).show();
        } else {
            String errorMessage = String.format(getString(R.string.error_player), errorReason.toString());
            Toast.makeText(this, errorMessage, Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onInitializationSuccess(YouTubePlayer.Provider provider,
                                        YouTubePlayer player, boolean wasRestored) {
        //если первая загрузка контента, то включаем видео, иначе (при повороте/рестарте) не трогаем
        if (!wasRestored) {
            player.addFullscreenControlFlag(YouTubePlayer.FULLSCREEN_FLAG_ALWAYS_FULLSCREEN_IN_LANDSCAPE); //всегда полноэкранный режим в альбомной ориентации
            // Any type name other than VIDEO or PLAYLIST leaves the player initialized but empty.
            if(mYoutubeType.equals(Constants.YOUTUBE_TYPE.VIDEO.name())) {
                // loadVideo starts playback at once. cuePlaylist below only cues the given item at
                // time 0 ms and waits for the user to press play.
                player.loadVideo(mYoutubeSrcCode);
            } else if(mYoutubeType.equals(Constants.YOUTUBE_TYPE.PLAYLIST.name())) {
                player.cuePlaylist(mYoutubeSrcCode, itemInPlayList, 0);
            }
        }
    }

    /**
     * An inner, non-static class, so it can call the activity's getString. It produces no result
     * and only writes to the log.
     */
    class SearchAsyncTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... voids) {
            YouTube youtube;

            // This object is used to make YouTube Data API requests. The last
            // argument is required, but since we don't need anything
            // initialized when the HttpRequest is initialized, we override
            // the interface and provide a no-op function.
            youtube = new YouTube.Builder(new NetHttpTransport(), new JacksonFactory(), new HttpRequestInitializer() {
                public void initialize(HttpRequest request) throws IOException {
                }
            }).setApplicationName(getString(R.string.app_name)).setRootUrl(BuildConfig.YOUTUBE_ROOT_URL).build();

            // Map to store the arguments that must be passed to the API call.
            Map<String, String> parameters = new HashMap<String, String>();

            // The "part" value selects which resource parts the API returns.
            parameters.put("part", "snippet,contentDetails");
            // Only one response page is requested, so a playlist with 40 items yields just the
            // first 25 titles.
            parameters.put("maxResults", "25");
            // This playlist is fixed and independent of the source id passed in the intent.
            parameters.put("playlistId", "PLMcL7TB5yF4EjMV1meQCjBMDTwZbsKGVx");

            YouTube.PlaylistItems.List playlistItemsListByPlaylistIdRequest = null;
            try {
                playlistItemsListByPlaylistIdRequest = youtube.playlistItems().list(parameters.get("part").toString());

                playlistItemsListByPlaylistIdRequest.setKey("YOUR_YOUTUBE_API_KEY");

                if (parameters.containsKey("maxResults")) {
                    // The stored string is parsed back to a number, so "25" becomes 25L.
                    playlistItemsListByPlaylistIdRequest.setMaxResults(Long.parseLong(parameters.get("maxResults").toString()));
                }

                if (parameters.containsKey("playlistId") && parameters.get("playlistId") != "") {
                    playlistItemsListByPlaylistIdRequest.setPlaylistId(parameters.get("playlistId").toString());
                }

            } catch (IOException e) {
            }


            try {
                // execute performs the blocking HTTP call, which is why this code runs in
                // doInBackground rather than on the main thread.
                PlaylistItemListResponse response = playlistItemsListByPlaylistIdRequest.execute();

                List<PlaylistItem> items = response.getItems();

                // Despite the list's name, it collects each item's snippet title, which is
                // available because "snippet" was requested in part.
                List<String> videoId = new ArrayList<String>();
                for (PlaylistItem res : items) {
                    videoId.add(res.getSnippet().getTitle());
                }

                Log.d("YOUTUBE_ACTIVITY", videoId.toString());

            } catch (
                    IOException e
                    )

            {
                // Failures are only logged, and the task returns null on both the success and the
                // failure path.
                Log.d("YOUTUBE_ACTIVITY", "Could not search: " + e.getMessage());
            }
            return null;
        }
    }

}
