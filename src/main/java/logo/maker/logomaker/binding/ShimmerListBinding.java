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
 */
public abstract class ShimmerListBinding extends ViewDataBinding {

    protected ShimmerListBinding(Object bindingComponent, View root, int localFieldCount
        , LinearLayout layoutError
        , ImageView imgError
        , LinearLayout layoutShimmer
        , LinearLayout refreshList
        , ProgressBar progressBar
        , RecyclerView recyclerView
        , ShimmerFrameLayout shimmer1
        , ShimmerFrameLayout shimmer2
        , TextView textError
    ) {
        super(bindingComponent, root, localFieldCount);
    }
}
