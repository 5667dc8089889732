/*
 * Binds the crop list layout onto CropBinding. mapBindings fills an 11-slot array from the id
 * table, and the private constructor hands slots 1 to 10 to CropBinding while keeping slot 0 as
 * the LinearLayout root. A long of dirty bits guarded by the instance lock tracks pending work:
 * markAllDirty sets bit 0 and schedules a rebind, and executeBindings clears it and assigns
 * nothing to the views.
 */
package logo.maker.logomaker.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import logo.maker.logomaker.crop.CropImageView;

public class CropListBinding extends CropBinding {

  private static final ViewDataBinding.IncludedLayouts sIncludes;

  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    // layout view ids mapped to their binding slots
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(2131362037, 1);
    sViewsWithIds.put(2131362998, 2);
    sViewsWithIds.put(2131362154, 3);
    sViewsWithIds.put(2131362695, 4);
    sViewsWithIds.put(2131362126, 5);
    sViewsWithIds.put(2131362261, 6);
    sViewsWithIds.put(2131362206, 7);
    sViewsWithIds.put(2131362707, 8);
    sViewsWithIds.put(2131362321, 9);
    sViewsWithIds.put(2131362125, 10);
  }
  // views
  private final LinearLayout mboundView0;

  public CropListBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
    // Eleven slots cover indexes 0 to 10, since 10 is the highest table value.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
  }
  private CropListBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The casts are positional: slot 1 becomes image, slot 10 list, slot 5 cropView and slot 3
    // overlay, matching CropBinding's parameter order.
    super(bindingComponent, root, 0
        , (ImageView) bindings[1]
        , (RecyclerView) bindings[10]
        , (CropImageView) bindings[5]
        , (ImageView) bindings[3]
        , (RelativeLayout) bindings[7]
        , (ImageView) bindings[6]
        , (ImageView) bindings[9]
        , (RelativeLayout) bindings[4]
        , (RelativeLayout) bindings[8]
        , (TextView) bindings[2]
        );
    this.mboundView0 = (LinearLayout) bindings[0];
    // Clears the root's binding tag after mapping; setRootTag then ties the root view to this
    // binding.
    this.mboundView0.setTag(null);
    setRootTag(root);
    markAllDirty();
  }
  public void markAllDirty() {
    synchronized(this) {
        mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  /**
   * Returns true for any nonzero flags, which are read under the lock shared with markAllDirty and
   * executeBindings.
   */
  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    // After this, hasPendingBindings() returns false until markAllDirty runs again.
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
