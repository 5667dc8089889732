/*
 * Abstract binding base for a list screen with a back image, title, recycler view, progress bar,
 * two shimmer placeholders, an error layout, an ad container and a refresh layout. The constructor
 * passes the root and field count to ViewDataBinding and then stores each of its nine views in the
 * matching public final field, so callers reach every view directly.
 */
package logo.maker.logomaker.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.shimmer.ShimmerFrameLayout;

/**
 * Subclasses pass the nine views in this order; the parameter names fix which view goes where.
 * Binds activity_see_all.
 */
public abstract class ShimmerListBinding extends ViewDataBinding {

    public final LinearLayout layoutError;
    public final ImageView imgBack;
    public final LinearLayout adContainer;
    public final LinearLayout refreshList;
    public final ProgressBar progressBar;
    public final RecyclerView recyclerView;
    public final ShimmerFrameLayout shimmerLayout;
    public final ShimmerFrameLayout shimmer2;
    public final TextView title;

    protected ShimmerListBinding(Object bindingComponent, View root, int localFieldCount
        , LinearLayout layoutError
        , ImageView imgBack
        , LinearLayout adContainer
        , LinearLayout refreshList
        , ProgressBar progressBar
        , RecyclerView recyclerView
        , ShimmerFrameLayout shimmerLayout
        , ShimmerFrameLayout shimmer2
        , TextView title
    ) {
        // Fields are assigned only after the base constructor returns, so they are still null
        // while ViewDataBinding's constructor runs.
        super(bindingComponent, root, localFieldCount);
        this.layoutError = layoutError;
        this.imgBack = imgBack;
        this.adContainer = adContainer;
        this.refreshList = refreshList;
        this.progressBar = progressBar;
        this.recyclerView = recyclerView;
        this.shimmerLayout = shimmerLayout;
        this.shimmer2 = shimmer2;
        this.title = title;
    }
}
