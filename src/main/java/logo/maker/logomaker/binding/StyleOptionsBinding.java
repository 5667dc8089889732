/*
 * Binds the style options layout onto GradientColorBinding. mapBindings fills a 22-slot array from
 * the id table, and the private constructor casts slots 1 to 21 into the superclass parameters
 * while keeping slot 0 as the RelativeLayout root. Dirty tracking is one long guarded by the
 * instance lock: markAllDirty sets it to 1 and requests a rebind, hasPendingBindings tests it for
 * nonzero, and executeBindings resets it to 0 without touching any view.
 */
package logo.maker.logomaker.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

public class StyleOptionsBinding extends GradientColorBinding {

  private static final ViewDataBinding.IncludedLayouts sIncludes;

  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    // layout view ids mapped to their binding slots
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(2131362278, 1);
    sViewsWithIds.put(2131362998, 2);
    sViewsWithIds.put(2131362154, 3);
    sViewsWithIds.put(2131362351, 4);
    sViewsWithIds.put(2131362074, 5);
    sViewsWithIds.put(2131362352, 6);
    sViewsWithIds.put(2131363005, 7);
    sViewsWithIds.put(2131362348, 8);
    sViewsWithIds.put(2131362073, 9);
    sViewsWithIds.put(2131362347, 10);
    sViewsWithIds.put(2131363003, 11);
    sViewsWithIds.put(2131362661, 12);
    sViewsWithIds.put(2131362662, 13);
    sViewsWithIds.put(2131362441, 14);
    sViewsWithIds.put(2131362334, 15);
    sViewsWithIds.put(2131362335, 16);
    sViewsWithIds.put(2131362336, 17);
    sViewsWithIds.put(2131362337, 18);
    sViewsWithIds.put(2131362444, 19);
    sViewsWithIds.put(2131362689, 20);
    sViewsWithIds.put(2131362785, 21);
  }
  // views
  private final RelativeLayout mboundView0;

  public StyleOptionsBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
    // Twenty-two slots cover indexes 0 to 21, since 21 is the highest value in the id table.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 22, sIncludes, sViewsWithIds));
  }
  private StyleOptionsBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The casts are positional and follow GradientColorBinding's constructor: slots 9 and 5 are
    // the CardViews, 12 and 13 the RadioButtons, and 21 the SeekBar. The table and these indexes
    // must be changed together.
    super(bindingComponent, root, 0
        , (CardView) bindings[9]
        , (CardView) bindings[5]
        , (ImageView) bindings[3]
        , (ImageView) bindings[15]
        , (ImageView) bindings[16]
        , (ImageView) bindings[17]
        , (ImageView) bindings[18]
        , (ImageView) bindings[1]
        , (ImageView) bindings[10]
        , (ImageView) bindings[8]
        , (ImageView) bindings[4]
        , (ImageView) bindings[6]
        , (LinearLayout) bindings[14]
        , (LinearLayout) bindings[19]
        , (RadioButton) bindings[12]
        , (RadioButton) bindings[13]
        , (ImageView) bindings[20]
        , (SeekBar) bindings[21]
        , (TextView) bindings[11]
        , (TextView) bindings[7]
        , (TextView) bindings[2]
        );
    this.mboundView0 = (RelativeLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    markAllDirty();
  }
  /**
   * Writes under the lock that hasPendingBindings and executeBindings also take, since a long
   * write is not atomic in Java, then asks ViewDataBinding to schedule executeBindings.
   */
  public void markAllDirty() {
    synchronized(this) {
        mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  /**
   * Clears the flags and binds nothing, so hasPendingBindings is false until markAllDirty runs
   * again.
   */
  @Override
  protected void executeBindings() {
    synchronized(this) {
        mDirtyFlags = 0;
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;

  @Override
  public void invalidateAll() {
    markAllDirty();
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    return true;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }
}
