/*
 * Abstract binding base for the background search layout. BackgroundSearchBinding maps the views
 * and calls this constructor, which forwards the component, root and field count to
 * ViewDataBinding. It stores the header, list, image, three panels, AutoCompleteSearchView and
 * emptyText in public final fields.
 */
package logo.maker.logomaker.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.shimmer.ShimmerFrameLayout;

import logo.maker.logomaker.designer.backgroundsearch.AutoCompleteSearchView;

public abstract class SearchBackgroundBinding extends ViewDataBinding {

  public final LinearLayout header;

  public final RecyclerView list;

  public final ImageView image;

  public final RelativeLayout panelTop;

  public final RelativeLayout panelMiddle;

  public final RelativeLayout panelBottom;

  public final AutoCompleteSearchView searchView;

  public final TextView emptyText;

  protected SearchBackgroundBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout header, TextView panelOption, Button buttonView, RecyclerView list,
      ImageView image, RelativeLayout panelTop, RelativeLayout panelMiddle,
      RelativeLayout panelBottom, ImageView buttonHide, ImageView buttonClose,
      ImageView buttonRandom, ImageView buttonDraw, LinearLayout buttonUpload,
      AutoCompleteSearchView searchView, ShimmerFrameLayout shimmerLayout, TextView emptyText) {
    // The fields are assigned after ViewDataBinding's constructor returns, so
    // BackgroundSearchBinding can clear header's tag once this constructor finishes.
    super(_bindingComponent, _root, _localFieldCount);
    this.header = header;
    this.list = list;
    this.image = image;
    this.panelTop = panelTop;
    this.panelMiddle = panelMiddle;
    this.panelBottom = panelBottom;
    this.searchView = searchView;
    this.emptyText = emptyText;
  }

}
