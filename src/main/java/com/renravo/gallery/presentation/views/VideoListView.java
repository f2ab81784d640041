/*
 * Lists video files from ConstantsCore.getMediaVideoDir() vertically, with swipe-to-refresh and an
 * empty-folder message. The view owns the backing list mList, and the adapter is built around that
 * same list. loadList refills mList from the presenter, so refreshes reach the adapter through
 * notifyDataSetChanged. onFinishInflate sets up the refresh layout first because loadList stops
 * its spinner, then loads, and only then creates the adapter.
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

public class VideoListView extends RelativeLayout {
    @Inject
    GalleryPresenter presenter;

    private MediaListAdapter mAdapter;
    private SwipeRefreshLayout mRefreshLayout;
    private TextView mEmptyFolder;
    /**
     * Cleared and refilled in place, never replaced, so the adapter keeps reading the current
     * contents.
     */
    private List<String> mList = new ArrayList<>();

    public VideoListView(Context context) {
        this(context, null);
    }

    public VideoListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VideoListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        ((RenravoApp) getContext().getApplicationContext()).getComponent().inject(this);
    }

    /**
     * Refills mList with the fetched files and stops the refresh spinner.
     */
    final void loadList() {
        // The adapter holds mList: a refresh refills it.
        mList.clear();
        mList.addAll(presenter.fetchFiles(ConstantsCore.MEDIA_TYPE.VIDEO, ConstantsCore.getMediaVideoDir()));
        // On the first load from onFinishInflate the adapter does not exist yet, and it later
        // starts from the already filled list.
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
        // fetchFiles returns the full list, so loading is done by this point and the spinner can
        // stop.
        mRefreshLayout.setRefreshing(false);
    }

    public MediaListAdapter getAdapter() {
        return mAdapter;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        if (!isInEditMode()) {
            // Assigned before loadList, which calls setRefreshing on it.
            mRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeRefreshLayout);
            mRefreshLayout.setColorSchemeResources(R.color.colorPrimaryBlueLight);
            mRefreshLayout.setOnRefreshListener(this::loadList);

            loadList();

            RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
            mEmptyFolder = (TextView) findViewById(R.id.empty_folder_text);
            mAdapter = new MediaListAdapter(ConstantsCore.MEDIA_TYPE.VIDEO, presenter, mList);
            recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
            recyclerView.setAdapter(mAdapter);

            mAdapter.getItemsCountSubject().subscribe(integer -> {
                // A count of 0 shows the empty-folder text; any positive count hides it.
                mEmptyFolder.setVisibility(integer > 0 ? GONE : VISIBLE);
            });
        }
    }
}
