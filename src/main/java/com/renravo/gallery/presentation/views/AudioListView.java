/*
 * A swipe-to-refresh list of the audio files in the media audio folder. Setup happens in
 * onFinishInflate, after the constructor has injected the presenter. loadList asks the presenter
 * for the files and copies them into mList. The adapter is built over that same list instance, so
 * a refresh only refills it and notifies. The adapter's item-count stream toggles the empty-folder
 * text.
 */
package com.renravo.gallery.presentation.views;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renravo.RenravoApp;
import com.renravo.R;
import com.renravo.core.ConstantsCore;
import com.renravo.gallery.presentation.GalleryPresenter;
import com.renravo.gallery.presentation.adapters.MediaListAdapter;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class AudioListView extends RelativeLayout {
    @Inject
    GalleryPresenter galleryPresenter;

    private MediaListAdapter mAdapter;

    private TextView mEmptyFolder;
    /**
     * This list instance is handed to the adapter once and is never replaced, only cleared and
     * refilled.
     */
    private List<String> mList = new ArrayList<>();
    private SwipeRefreshLayout mRefreshLayout;

    public AudioListView(Context context) {
        this(context, null);
    }

    public AudioListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Injection runs here, so galleryPresenter is set before onFinishInflate uses it.
     */
    public AudioListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        ((RenravoApp) getContext().getApplicationContext()).getComponent().inject(this);
    }

    /**
     * Runs synchronously on the caller's thread; on the first call from onFinishInflate, mAdapter
     * is still null, so the notify is skipped and the adapter is built afterwards over the
     * already-filled list.
     */
    final void loadList() {
        // The adapter holds mList: a refresh refills it.
        mList.clear();
        mList.addAll(galleryPresenter.fetchFiles(ConstantsCore.MEDIA_TYPE.AUDIO, ConstantsCore.getMediaAudioDir()));
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
        // Stops the refresh spinner; this needs mRefreshLayout to be assigned, which is why it is
        // looked up before the first loadList.
        mRefreshLayout.setRefreshing(false);
    }

    public MediaListAdapter getAdapter() {
        return mAdapter;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // In the layout editor, all lookups and loading are skipped.
        if (!this.isInEditMode()) {
            mRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeRefreshLayout);
            mRefreshLayout.setColorSchemeResources(R.color.colorPrimaryBlueLight);
            // A pull to refresh reloads the list through the same path as the first load.
            mRefreshLayout.setOnRefreshListener(() -> loadList());
            loadList();
            RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
            mEmptyFolder = (TextView) findViewById(R.id.empty_folder_text);
            mAdapter = new MediaListAdapter(ConstantsCore.MEDIA_TYPE.AUDIO, galleryPresenter, mList);
            recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
            recyclerView.setAdapter(mAdapter);

            // An item count of 0 shows the empty-folder text, and any positive count hides it.
            mAdapter.getItemsCountSubject()
                    .subscribe(itemCount -> mEmptyFolder.setVisibility(itemCount > 0 ? GONE : VISIBLE));

        }
    }

}
