package logo.maker.logomaker.designer;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

/**
 * Calls loadMoreItems once the end of the list is in view, unless a load is running or the last
 * page has been reached.
 */
public abstract class EndlessScrollListener extends RecyclerView.t {
    RecyclerView.o layoutManager;

    @Override
    public void d(RecyclerView recyclerView, int i, int i2) {
        super.d(recyclerView, i, i2);

        // The constructor's manager picks the branch, but the counts come from the manager the
        // RecyclerView holds now. Both must be the same type or the cast throws.
        if (this.layoutManager instanceof StaggeredGridLayoutManager) {
            StaggeredGridLayoutManager staggeredGridLayoutManager = (StaggeredGridLayoutManager) recyclerView.getLayoutManager();
            int visibleCount = staggeredGridLayoutManager.N();
            int totalCount = staggeredGridLayoutManager.c0();
            // Only the first entry of the returned array is used.
            int firstVisible = staggeredGridLayoutManager.l2(null)[0];
            // Example: visibleCount 10 and firstVisible 90 with totalCount 100 gives 100 >= 100,
            // so more items load. A negative firstVisible never loads.
            if (!isLoading() && !isLastPage() && visibleCount + firstVisible >= totalCount && firstVisible >= 0) {
                loadMoreItems();
            }
        }
        if (this.layoutManager instanceof GridLayoutManager) {
            GridLayoutManager gridLayoutManager = (GridLayoutManager) recyclerView.getLayoutManager();
            int visibleCount2 = gridLayoutManager.N();
            int totalCount2 = gridLayoutManager.c0();
            int firstVisible2 = gridLayoutManager.e2();
            if (!isLoading() && !isLastPage() && visibleCount2 + firstVisible2 >= totalCount2 && firstVisible2 >= 0) {
                loadMoreItems();
            }
        }
    }

    public EndlessScrollListener(RecyclerView.o layoutManager) {
        this.layoutManager = layoutManager;
    }

    protected abstract void loadMoreItems();

    public abstract boolean isLastPage();

    public abstract boolean isLoading();
}
