package com.renravo.videotutorial.presentation;

import android.accounts.Account;
import android.accounts.AccountManager;

import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerView;
import com.renravo.AppHost;
import com.renravo.R;
import com.renravo.RenravoApp;
import com.renravo.core.RenravoSharedPreferences;
import com.renravo.devices.presentation.DevicesActivity;
import com.renravo.standin.Playlists;
import com.renravo.youtube.YoutubeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class VideoTutorialActivityTest {

    private static final String PLAYLIST = "PLMcL7TB5yF4EjMV1meQCjBMDTwZbsKGVx";

    private AppHost openTutorials() {
        RenravoApp app = (RenravoApp) RuntimeEnvironment.getApplication();
        ((RenravoSharedPreferences) app.getRenravoPreferences()).setFirstStart(false);
        shadowOf(AccountManager.get(app)).addAccount(new Account("user@mail.test", "com.renravo"));
        AppHost host = AppHost.start();
        host.waitFor(DevicesActivity.class, 3000);
        host.click(R.id.video_tutorial_tv).waitFor(VideoTutorialActivity.class, 1000);
        return host.run(1500);
    }

    @Test
    public void titlesComeFromThePlaylistAndATapCuesThatItem() {
        AppHost host = openTutorials();
        assertTrue(host.screen(), host.screen().contains("\"Pairing your key\" \"Passwords on your key\""));
        host.tap("Touch guard");
        YouTubePlayerView view = host.waitFor(YoutubeActivity.class, 1000).findViewById(R.id.youtube_view);
        host.run(200);
        YouTubePlayer player = view.getPlayer();
        assertEquals(PLAYLIST, player.getPlaylistId());
        assertEquals(2, player.getPlaylistIndex());
    }

    @Test
    public void aPlaylistTheServerCannotFindShowsNoVideos() {
        Playlists.delete(PLAYLIST);
        AppHost host = openTutorials();
        assertTrue(host.screen(), host.screen().contains("\"No videos\""));
    }
}
