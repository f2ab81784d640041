package com.renravo.notifications.presentation;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;

/**
 * A RecyclerView scroll listener useful for implementing infinite scrollin capabilities in
 * Android.
 *
 * Users may extend this class and define the <code>onLoadMore()</code> callback function which is
 * triggered when they should fetch the next page of data.
 */
public abstract class EndlessRecyclerViewScrollListener extends RecyclerView.OnScrollListener {
    // The minimum amount of items to have below your current scroll position
  // before loading more.
  private int visibleThreshold = 5;
  // The current offset index of data you have loaded
  private int currentPage = 0;
  // The total number of items in the dataset after the last load
  private int previousTotalItemCount = 0;
  // True if we are still waiting for the last set of data to load.
  private boolean loading = true;
  // Sets the starting page index out
    private int startingPageIndex = 0;

    RecyclerView.LayoutManager layoutManager;

    public EndlessRecyclerViewScrollListener(GridLayoutManager layoutManager) {
        this.layoutManager = layoutManager;
        // The threshold counts items, not rows, so it is scaled by the span count. With 3 spans
        // the default 5 becomes 15, which keeps loading about five rows ahead of the end.
        visibleThreshold = visibleThreshold * layoutManager.getSpanCount();
    }

    public EndlessRecyclerViewScrollListener(LinearLayoutManager layoutManager) {
        this.layoutManager = layoutManager;
    }

    public EndlessRecyclerViewScrollListener(StaggeredGridLayoutManager layoutManager) {
        this.layoutManager = layoutManager;
        visibleThreshold = visibleThreshold * layoutManager.getSpanCount();
    }

    /**
     * Returns the largest position across all spans, e.g. {7, 9, 8} gives 9. An empty array
     * returns 0.
     */
    public int getLastVisibleItem(int[] lastVisibleItemPositions) {
        int maxSize = 0;
        for (int i = 0; i < lastVisibleItemPositions.length; i++) {
            if (i == 0) {
                maxSize = lastVisibleItemPositions[i];
            }
            else if (lastVisibleItemPositions[i] > maxSize) {
                maxSize = lastVisibleItemPositions[i];
            }
        }
        return maxSize;
    }

    // This happens many times a second during a scroll, so be wary of the code you place here.
    // We are given a few useful parameters to help us work out if we need to load some more data,
    // but first we check if we are waiting for the previous load to finish.
  @Override
  public void onScrolled(RecyclerView view, int dx, int dy) {

        // If the layout manager is none of the three handled types, lastVisibleItemPosition stays
        // 0.
        int totalItemCount = layoutManager.getItemCount();
        int lastVisibleItemPosition = 0;


      if (layoutManager instanceof StaggeredGridLayoutManager) {
          // A staggered grid reports one last-visible position per span. Passing null lets the
          // layout manager allocate the array.
          int[] lastVisibleItemPositions = ((StaggeredGridLayoutManager) layoutManager).findLastVisibleItemPositions(null);
          // get maximum element within the list
          lastVisibleItemPosition = getLastVisibleItem(lastVisibleItemPositions);
      } else if (layoutManager instanceof GridLayoutManager) {
          lastVisibleItemPosition = ((GridLayoutManager) layoutManager).findLastVisibleItemPosition();
      } else if (layoutManager instanceof LinearLayoutManager) {
          lastVisibleItemPosition = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
      }

      // If the total item count is zero and the previous isn't, assume the
    // list is invalidated and should be reset back to initial state
    if (totalItemCount < previousTotalItemCount) {
      // A shrinking count restarts page numbering. Loading is forced back on only when the list is
      // empty, so the next non-empty count is taken as the first page arriving; a non-empty
      // shrunken list is taken as a page that has already arrived.
      this.currentPage = this.startingPageIndex;
      this.previousTotalItemCount = totalItemCount;
      this.loading = (totalItemCount == 0);
    }
    // If it’s still loading, we check to see if the dataset count has
    // changed, if so we conclude it has finished loading and update the current page
    // number and total item count.
    if (loading && (totalItemCount > previousTotalItemCount)) {
      // Loading clears only when the count grows. A load that adds nothing leaves loading true,
      // and no further onLoadMore call happens until the count changes or resetState runs.
      loading = false;
      previousTotalItemCount = totalItemCount;
    }

    // If it isn’t currently loading, we check to see if we have breached
    // the visibleThreshold and need to reload more data.
    // If we do need to reload some more data, we execute onLoadMore to fetch the data.
    // threshold should reflect how many total columns there are too
    if (!loading && (lastVisibleItemPosition + visibleThreshold) > totalItemCount) {
      currentPage++;
      onLoadMore(currentPage, totalItemCount, view);
      // Set after the callback so later scroll events in the same gesture do not request the same
      // page again.
      loading = true;
    }
  }

  // Defines the process for actually loading more data based on page
    public abstract void onLoadMore(int page, int totalItemsCount, RecyclerView view);

  // Call this method whenever performing new searches
  public void resetState() {
    // Loading starts true, so nothing is requested until the first data arrives and the count
    // grows past 0.
    this.currentPage = this.startingPageIndex;
    this.previousTotalItemCount = 0;
    this.loading = true;
  }
}
