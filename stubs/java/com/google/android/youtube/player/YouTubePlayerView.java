// Stand-in for the YouTube Android Player API's YouTubePlayerView: that API is served by no
// registry and needs the YouTube app, which can't run here.
package com.google.android.youtube.player;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * A plain view holding a stand-in player. Initialization answers on the main thread, as the
 * real view does once its player service is bound.
 */
public class YouTubePlayerView extends FrameLayout implements YouTubePlayer.Provider {

    private YouTubePlayer player;

    public YouTubePlayerView(Context context) {
        this(context, null);
    }

    public YouTubePlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Any non-empty key is accepted; an empty one fails as an invalid developer key. Each call
     * makes a new player, so wasRestored is always false.
     */
    @Override
    public void initialize(String developerKey, YouTubePlayer.OnInitializedListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (TextUtils.isEmpty(developerKey)) {
                listener.onInitializationFailure(this,
                        YouTubeInitializationResult.DEVELOPER_KEY_INVALID);
            } else {
                player = new YouTubePlayer();
                listener.onInitializationSuccess(this, player, false);
            }
        });
    }

    /**
     * The player made by the last successful initialize, or null.
     */
    public YouTubePlayer getPlayer() {
        return player;
    }
}
