/*
 * Calls loadMoreItems when a RecyclerView is scrolled to its last item, unless the subclass
 * reports it is already loading or has no more pages. The layout manager given to the constructor
 * only picks which branch runs, while the counts come from the RecyclerView's current layout
 * manager. Other layout managers, such as a plain LinearLayoutManager, never trigger loading.
 */
package logo.maker.logomaker.designer;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

public abstract class EndlessScrollListener extends RecyclerView.OnScrollListener {
    RecyclerView.LayoutManager layoutManager;

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);

        if (this.layoutManager instanceof StaggeredGridLayoutManager) {
            StaggeredGridLayoutManager staggeredGridLayoutManager = (StaggeredGridLayoutManager) recyclerView.getLayoutManager();
            int visibleCount = staggeredGridLayoutManager.getChildCount();
            int totalCount = staggeredGridLayoutManager.getItemCount();
            // Uses the first span's first visible position. Example: 6 children visible from
            // position 44 with 50 items gives 6 + 44 = 50 >= 50, so more items load. The
            // firstVisible >= 0 check skips the case where no position is found.
            int firstVisible = staggeredGridLayoutManager.findFirstVisibleItemPositions(null)[0];
            if (!isLoading() && !isLastPage() && visibleCount + firstVisible >= totalCount && firstVisible >= 0) {
                loadMoreItems();
            }
        }
        if (this.layoutManager instanceof GridLayoutManager) {
            GridLayoutManager gridLayoutManager = (GridLayoutManager) recyclerView.getLayoutManager();
            int visibleCount = gridLayoutManager.getChildCount();
            int totalCount = gridLayoutManager.getItemCount();
            // Same test as the staggered branch. The two classes are unrelated, so at most one
            // branch runs per scroll.
            int firstVisible = gridLayoutManager.findFirstVisibleItemPosition();
            if (!isLoading() && !isLastPage() && visibleCount + firstVisible >= totalCount && firstVisible >= 0) {
                loadMoreItems();
            }
        }
    }

    public EndlessScrollListener(RecyclerView.LayoutManager layoutManager) {
        this.layoutManager = layoutManager;
    }

    protected abstract void loadMoreItems();

    public abstract boolean isLastPage();

    public abstract boolean isLoading();
}
