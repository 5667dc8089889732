/*
 * Abstract binding base for the crop layout. A subclass maps the views and passes them to this
 * constructor, which forwards the binding component, root and local field count to ViewDataBinding
 * and keeps views in public final fields for callers to reach directly.
 */
package logo.maker.logomaker.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import logo.maker.logomaker.crop.CropImageView;

public abstract class CropBinding extends ViewDataBinding {

  public final ImageView image;

  public final RecyclerView list;

  public final CropImageView cropView;

  public final ImageView overlay;

  public final RelativeLayout toolbar;

  public final ImageView flipButton;

  public final RelativeLayout footer;

  protected CropBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView image, RecyclerView list, CropImageView cropView, ImageView overlay,
      RelativeLayout toolbar, ImageView flipButton, ImageView rotateButton,
      RelativeLayout loading, RelativeLayout footer, TextView title) {
    // The local field count passes through unchanged; CropListBinding passes 0.
    super(_bindingComponent, _root, _localFieldCount);
    this.image = image;
    this.list = list;
    this.cropView = cropView;
    this.overlay = overlay;
    this.toolbar = toolbar;
    this.flipButton = flipButton;
    this.footer = footer;
  }

}
