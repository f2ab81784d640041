// Stand-in for the YouTube Android Player API's YouTubeBaseActivity: that API is served by no
// registry and needs the YouTube app, which can't run here.
package com.google.android.youtube.player;

import android.app.Activity;

/**
 * The activity a YouTubePlayerView lives in.
 */
public class YouTubeBaseActivity extends Activity {
}
