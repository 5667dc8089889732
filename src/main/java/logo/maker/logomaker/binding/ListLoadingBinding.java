/*
 * Abstract binding base for a list screen with progress and shimmer views. A subclass maps the
 * layout and calls this constructor, which forwards the component, root and field count to
 * ViewDataBinding and keeps the image, container, progress bar, list and two text views in public
 * final fields.
 */
package logo.maker.logomaker.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.shimmer.ShimmerFrameLayout;

public abstract class ListLoadingBinding extends ViewDataBinding {

  public final ImageView image;

  public final LinearLayout container;

  public final ProgressBar progress;

  public final RecyclerView list;

  public final TextView title;

  public final TextView subtitle;

  protected ListLoadingBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout loading, ImageView image, ImageView imageView, LinearLayout container,
      ProgressBar progress, RecyclerView list, ShimmerFrameLayout shimmerLayout,
      TextView textView, TextView viewsCount) {
    super(_bindingComponent, _root, _localFieldCount);
    this.image = image;
    this.container = container;
    this.progress = progress;
    this.list = list;
    // ShimmerGridBinding passes slot 6 into title and slot 3 into subtitle.
    this.title = textView;
    this.subtitle = viewsCount;
  }

}
