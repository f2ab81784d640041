/*
 * A swipe-to-refresh grid of the photos in the media photo folder. The constructor injects the
 * presenter. onFinishInflate builds the adapter and sets up the grid (with a column count from the
 * presenter), then runs the first load. A load clears the adapter and passes the presenter the
 * photo file list, the adapter and the refresh layout, so the presenter fills the adapter. Each
 * time the view is attached to a window, the adapter is registered with the presenter again.
 */
package com.renravo.gallery.presentation.views;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renravo.RenravoApp;
import com.renravo.R;
import com.renravo.core.ConstantsCore;
import com.renravo.gallery.presentation.GalleryPresenter;
import com.renravo.gallery.presentation.adapters.ImageAdapter;

import javax.inject.Inject;

public class SecretPhotosView extends RelativeLayout {
    @Inject
    GalleryPresenter galleryPresenter;
    private ImageAdapter mAdapter;
    private TextView mEmptyFolder;
    private SwipeRefreshLayout mRefreshLayout;


    public SecretPhotosView(Context context) {
        this(context, null);
    }

    public SecretPhotosView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SecretPhotosView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        ((RenravoApp) getContext().getApplicationContext()).getComponent().inject(this);
    }

    /**
     * The adapter is cleared first, so a refresh replaces the grid's contents instead of adding to
     * them.
     */
    final void loadList() {
        mAdapter.clean();

        galleryPresenter.fetchPhotos(
                galleryPresenter.fetchFiles(ConstantsCore.MEDIA_TYPE.IMAGE, ConstantsCore.getMediaPhotoDir()),
                mAdapter, mRefreshLayout);
    }

    public ImageAdapter getAdapter() {
        return mAdapter;
    }


    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        galleryPresenter.setAdapter(mAdapter);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        if (!this.isInEditMode()) {
            RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
            mEmptyFolder = (TextView) findViewById(R.id.empty_folder_text);
            mAdapter = new ImageAdapter(ConstantsCore.MEDIA_TYPE.IMAGE, galleryPresenter);

            // The grid's column count comes from the presenter for this context.
            recyclerView.setLayoutManager(new GridLayoutManager(getContext(), galleryPresenter.calculateSpanCount(getContext())));
            recyclerView.setAdapter(mAdapter);
            loadList();

            // An item count of 0 shows the empty-folder text, and any positive count hides it.
            mAdapter.getItemsCountSubject()
                    .subscribe(itemCount -> {
                        mEmptyFolder.setVisibility(itemCount > 0 ? GONE : VISIBLE);
                    });

            mRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeRefreshLayout);
            mRefreshLayout.setColorSchemeResources(R.color.colorPrimaryBlueLight);
            // A pull to refresh reloads through the same path as the first load.
            mRefreshLayout.setOnRefreshListener(() -> loadList());

        }
    }

}
