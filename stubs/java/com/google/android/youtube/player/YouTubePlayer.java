// Stand-in for the YouTube Android Player API's YouTubePlayer: that API is served by no registry
// and needs the YouTube app, which can't run here.
package com.google.android.youtube.player;

/**
 * A plain player that keeps what it was asked to play: a video it plays at once, or a playlist
 * item it cues, paused at its start time.
 */
public class YouTubePlayer {

    public static final int FULLSCREEN_FLAG_ALWAYS_FULLSCREEN_IN_LANDSCAPE = 4;

    /**
     * Something that can initialize a player.
     */
    public interface Provider {
        void initialize(String developerKey, OnInitializedListener listener);
    }

    public interface OnInitializedListener {
        void onInitializationSuccess(Provider provider, YouTubePlayer player, boolean wasRestored);

        void onInitializationFailure(Provider provider, YouTubeInitializationResult result);
    }

    private int fullscreenControlFlags;
    private String videoId;
    private String playlistId;
    private int playlistIndex;
    private int startTimeMillis;
    private boolean playing;

    YouTubePlayer() {
    }

    public void addFullscreenControlFlag(int flag) {
        fullscreenControlFlags |= flag;
    }

    public void loadVideo(String videoId) {
        this.videoId = videoId;
        playlistId = null;
        playlistIndex = 0;
        startTimeMillis = 0;
        playing = true;
    }

    public void cuePlaylist(String playlistId, int startIndex, int timeMillis) {
        videoId = null;
        this.playlistId = playlistId;
        playlistIndex = startIndex;
        startTimeMillis = timeMillis;
        playing = false;
    }

    public int getFullscreenControlFlags() {
        return fullscreenControlFlags;
    }

    public String getVideoId() {
        return videoId;
    }

    public String getPlaylistId() {
        return playlistId;
    }

    public int getPlaylistIndex() {
        return playlistIndex;
    }

    public int getStartTimeMillis() {
        return startTimeMillis;
    }

    public boolean isPlaying() {
        return playing;
    }
}
