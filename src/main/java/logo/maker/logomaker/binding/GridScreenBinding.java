/*
 * Abstract holder for a grid screen. A subclass passes ten views, in parameter order, to the
 * constructor. Four of them are kept as public final fields: the first LinearLayout, the first
 * ImageView, the RelativeLayout and the GridView.
 */
package logo.maker.logomaker.binding;

import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.facebook.shimmer.ShimmerFrameLayout;

public abstract class GridScreenBinding extends ViewDataBinding {
    public final LinearLayout containerLayout;

    public final ImageView imageView;

    public final RelativeLayout contentLayout;

    public final GridView gridView;

    /**
     * Views are matched by position, so the imageView argument, not imageView2, becomes the
     * imageView field. A subclass has to keep this exact order.
     */
    protected GridScreenBinding(Object obj, View view, int i, LinearLayout linearLayout, TextView textView, Button button, ImageView imageView, RelativeLayout relativeLayout, GridView gridView, ImageView imageView2, LinearLayout linearLayout2, ShimmerFrameLayout shimmerFrameLayout, TextView textView2) {
        super(obj, view, i);
        this.containerLayout = linearLayout;
        this.imageView = imageView;
        this.contentLayout = relativeLayout;
        this.gridView = gridView;
    }
}
