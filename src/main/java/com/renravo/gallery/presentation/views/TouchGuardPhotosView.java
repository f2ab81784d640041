/*
 * Shows image files from the directory given by ConstantsCore.getGuardModePhotoDirDefault() in a
 * grid, with swipe-to-refresh and an empty-folder message. The constructor injects the presenter
 * through the application component. Once the children exist, onFinishInflate wires the recycler,
 * adapter and refresh layout. Each load clears the adapter, then hands the presenter's file list,
 * the adapter and the refresh layout to fetchPhotos. The adapter's item-count stream drives the
 * empty-folder text.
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

public class TouchGuardPhotosView extends RelativeLayout {

    @Inject
    GalleryPresenter presenter;

    /**
     * Created in onFinishInflate, so getAdapter returns null before inflation finishes or in edit
     * mode.
     */
    private ImageAdapter mAdapter;
    private SwipeRefreshLayout mRefreshLayout;
    private TextView mEmptyFolder;

    public TouchGuardPhotosView(Context context) {
        this(context, null);
    }

    public TouchGuardPhotosView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The other constructors delegate here, so injection sets presenter before onFinishInflate
     * uses it.
     */
    public TouchGuardPhotosView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        ((RenravoApp) getContext().getApplicationContext()).getComponent().inject(this);
    }

    final void loadList() {
        // Clearing first keeps a refresh from adding onto the previous items.
        mAdapter.clean();
        presenter.fetchPhotos(presenter.fetchFiles(ConstantsCore.MEDIA_TYPE.IMAGE, ConstantsCore.getGuardModePhotoDirDefault()), mAdapter, mRefreshLayout);
    }

    public ImageAdapter getAdapter() {
        return mAdapter;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // In the layout editor nothing is wired, and the view shows only its inflated children.
        if (!isInEditMode()) {
            RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
            mEmptyFolder = (TextView) findViewById(R.id.empty_folder_text);
            mAdapter = new ImageAdapter(ConstantsCore.MEDIA_TYPE.IMAGE, presenter);
            // The presenter picks the column count for this context.
            recyclerView.setLayoutManager(new GridLayoutManager(getContext(), presenter.calculateSpanCount(getContext())));
            recyclerView.setAdapter(mAdapter);

            loadList();

            mAdapter.getItemsCountSubject().subscribe(integer -> {
                // A count of 0 shows the empty-folder text; any positive count hides it.
                mEmptyFolder.setVisibility(integer > 0 ? GONE : VISIBLE);
            });

            mRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeRefreshLayout);
            mRefreshLayout.setColorSchemeResources(R.color.colorPrimaryBlueLight);
            mRefreshLayout.setOnRefreshListener(this::loadList);
        }
    }
}
