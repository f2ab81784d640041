package com.renravo.youtube;

import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerView;
import com.renravo.AppHost;
import com.renravo.R;
import com.renravo.RenravoApp;
import com.renravo.auth.presentation.AuthActivity;
import com.renravo.core.RenravoSharedPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

@RunWith(RobolectricTestRunner.class)
public class YoutubeActivityTest {

    @Test
    public void signInScreensVideoLinkCuesThePlaylistAtItsStart() {
        RenravoApp app = (RenravoApp) RuntimeEnvironment.getApplication();
        ((RenravoSharedPreferences) app.getRenravoPreferences()).setFirstStart(false);
        AppHost host = AppHost.start();
        host.waitFor(AuthActivity.class, 3000);
        host.tap("Video tutorial");
        YoutubeActivity activity = host.waitFor(YoutubeActivity.class, 1000);
        YouTubePlayer player = ((YouTubePlayerView) activity.findViewById(R.id.youtube_view)).getPlayer();
        assertEquals("PLMcL7TB5yF4EjMV1meQCjBMDTwZbsKGVx", player.getPlaylistId());
        assertEquals(0, player.getPlaylistIndex());
        assertFalse(player.isPlaying());
    }
}
