/*
 * Asks a subclass for the next page when a scrolling list nears its end. onScroll restarts paging
 * when the item count drops, treats any growth in the count as the pending page arriving, and
 * calls onLoadMore once fewer than visibleThreshold items lie past the visible ones, keeping its
 * return value as the loading state.
 */
package logo.maker.logomaker.designer.backgroundsearch;

import android.widget.AbsListView;

public abstract class EndlessScrollListener implements AbsListView.OnScrollListener {
    /**
     * Number of items left past the visible ones that triggers a load.
     */
    private int visibleThreshold = 6;
    private int currentPage = 0;
    private int startPage = 0;
    private int previousTotalItemCount = 0;
    private boolean loading = true;

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                         int totalItemCount) {
        // A smaller count means the list was cleared or replaced, so paging restarts; an empty
        // list counts as loading so its next growth is taken as a new page.
        if (totalItemCount < previousTotalItemCount) {
            this.currentPage = this.startPage;
            this.previousTotalItemCount = totalItemCount;
            if (totalItemCount == 0) { this.loading = true; }
        }
        if (loading && (totalItemCount > previousTotalItemCount)) {
            loading = false;
            previousTotalItemCount = totalItemCount;
            // After the first page arrives, currentPage becomes 1, so the first onLoadMore call
            // receives page 2.
            currentPage++;
        }
        // With 100 items, the first visible at 90 and 6 visible, 90 + 6 + 6 = 102 ≥ 100, so a load
        // is requested.
        if (!loading && (firstVisibleItem + visibleItemCount + visibleThreshold >= totalItemCount)) {
            loading = onLoadMore(currentPage + 1, totalItemCount);
        }
    }

    public abstract boolean onLoadMore(int page, int totalItemsCount);
}
