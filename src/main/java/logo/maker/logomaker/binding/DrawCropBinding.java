/*
 * Abstract binding base for the draw-and-crop screen. A subclass maps the layout's views and calls
 * this constructor, which hands the binding component, root and local field count to
 * ViewDataBinding. It then keeps views such as the DrawView, the GestureFrameLayout and the zoom
 * SeekBar in public final fields. Callers reach the views through these fields, so the
 * constructor's argument order is the contract a subclass must follow.
 */
package logo.maker.logomaker.binding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.alexvasilkov.gestures.views.GestureFrameLayout;

import logo.maker.logomaker.backgroundcrop.DrawView;

public abstract class DrawCropBinding extends ViewDataBinding {

  public final Button backButton;

  public final ImageView preview;

  public final ImageView overlay;

  public final DrawView drawView;

  public final FrameLayout cropFrame;

  public final GestureFrameLayout gestureFrame;

  public final FrameLayout contentFrame;

  public final Button rotateButton;

  public final LinearLayout toolbar;

  public final Button flipButton;

  public final SeekBar zoomSeek;

  public final Button applyButton;

  public final Button resetButton;

  protected DrawCropBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button backButton, ImageView preview, ImageView overlay, DrawView drawView,
      FrameLayout cropFrame, GestureFrameLayout gestureFrame, FrameLayout contentFrame,
      ProgressBar loading, Button rotateButton, LinearLayout toolbar, Button flipButton,
      SeekBar zoomSeek, TextView zoomText, TextView title, Button applyButton,
      Button resetButton) {
    // The parameters are positional, so swapping two of the same type, such as the Button
    // arguments, still compiles but wires the wrong view to a field.
    super(_bindingComponent, _root, _localFieldCount);
    this.backButton = backButton;
    this.preview = preview;
    this.overlay = overlay;
    this.drawView = drawView;
    this.cropFrame = cropFrame;
    this.gestureFrame = gestureFrame;
    this.contentFrame = contentFrame;
    this.rotateButton = rotateButton;
    this.toolbar = toolbar;
    this.flipButton = flipButton;
    this.zoomSeek = zoomSeek;
    this.applyButton = applyButton;
    this.resetButton = resetButton;
  }

}
