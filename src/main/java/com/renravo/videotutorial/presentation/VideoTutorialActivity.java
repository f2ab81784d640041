/*
 * Screen that lists video tutorial titles and opens the chosen one in a player screen. onCreate
 * injects the presenter and inflates the data-bound layout. onStart attaches this activity as both
 * view and router and asks for the list, and onStop detaches it. The presenter answers through
 * showList or noVideos, and each of these hides the progress bar.
 */
package com.renravo.videotutorial.presentation;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ArrayAdapter;

import com.google.android.gms.analytics.HitBuilders;
import com.renravo.Constants;
import com.renravo.RenravoApp;
import com.renravo.R;
import com.renravo.databinding.ViewVideoTutorialBinding;
import com.renravo.youtube.YoutubeActivity;

import java.util.List;

import javax.inject.Inject;

public class VideoTutorialActivity extends AppCompatActivity implements VideoTutorialRouter, VideoTutorialViewCallbacks {
    @Inject
    VideoTutorialPresenter presenter;
    private ViewVideoTutorialBinding mViewVideoTutorialBinding;

    public static void start(Context context) {
        Intent intent = new Intent(context, VideoTutorialActivity.class);
        context.startActivity(intent);
    }

    /**
     * Used for an empty result and for a failed fetch. The binding is already set here, because
     * onCreate runs before onStart attaches the view.
     */
    @Override
    public void noVideos() {
        mViewVideoTutorialBinding.progressBar.setVisibility(View.GONE);
        mViewVideoTutorialBinding.noVideosTv.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((RenravoApp) getApplicationContext()).getComponent().inject(this);
        mViewVideoTutorialBinding = DataBindingUtil.setContentView(this, R.layout.view_video_tutorial);
        // Sends one analytics event per creation, so recreating the activity, for example on
        // rotation, sends it again.
        RenravoApp.getInstance().getAndInitDefaultTracker().send(new HitBuilders.EventBuilder()
                .setCategory("Devices/video istruction show")
                .setAction("View Video Tutorials")
                .build());
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (presenter != null) {
            presenter.takeRouter(this);
            presenter.takeView(this);
            // Fetches afresh on every start, so returning to the screen reloads the list.
            presenter.getTutorialList();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (presenter != null) {
            presenter.dropRouter(this);
            presenter.dropView(this);
        }
    }

    @Override
    public void showList(List<String> videoList) {
        mViewVideoTutorialBinding.progressBar.setVisibility(View.GONE);
        mViewVideoTutorialBinding.tutorialList.setVisibility(View.VISIBLE);
        // Each title fills the video_title view of the item layout.
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
                R.layout.video_list_item, R.id.video_title, videoList);
        mViewVideoTutorialBinding.tutorialList.setAdapter(adapter);
        // The clicked row's position is used as the item index within the same playlist the
        // interactor reads, so titles must stay in response order.
        mViewVideoTutorialBinding.tutorialList.setOnItemClickListener((parent, view, position, id) ->
                YoutubeActivity.start(this, Constants.YOUTUBE_TYPE.PLAYLIST, "PLMcL7TB5yF4EjMV1meQCjBMDTwZbsKGVx", position));
    }
}
