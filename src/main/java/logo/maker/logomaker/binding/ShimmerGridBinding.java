/*
 * Binds a shimmer grid layout onto ListLoadingBinding. mapBindings fills a 10-slot array from the
 * id table, and the private constructor casts slots 1 to 9 into the superclass parameters while
 * keeping slot 0 as the RelativeLayout root. One long of dirty bits, guarded by the instance lock,
 * records a pending rebind: markAllDirty sets it to 1 and schedules the rebind, and
 * executeBindings clears it without changing any view.
 */
package logo.maker.logomaker.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.shimmer.ShimmerFrameLayout;

public class ShimmerGridBinding extends ListLoadingBinding {

  private static final ViewDataBinding.IncludedLayouts sIncludes;

  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    // layout view ids mapped to their binding slots
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(2131361887, 1);
    sViewsWithIds.put(2131362037, 2);
    sViewsWithIds.put(2131362998, 3);
    sViewsWithIds.put(2131362683, 4);
    sViewsWithIds.put(2131362637, 5);
    sViewsWithIds.put(2131362962, 6);
    sViewsWithIds.put(2131362309, 7);
    sViewsWithIds.put(2131362805, 8);
    sViewsWithIds.put(2131362483, 9);
  }
  // views
  private final RelativeLayout mRoot;

  public ShimmerGridBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
    // Ten slots hold indexes 0 to 9, and the highest table value is 9.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
  }
  private ShimmerGridBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Slot 2 becomes image, slot 9 container, slot 5 progress and slot 4 list, following
    // ListLoadingBinding's parameter order.
    super(bindingComponent, root, 0
        , (RelativeLayout) bindings[1]
        , (ImageView) bindings[2]
        , (ImageView) bindings[7]
        , (LinearLayout) bindings[9]
        , (ProgressBar) bindings[5]
        , (RecyclerView) bindings[4]
        , (ShimmerFrameLayout) bindings[8]
        , (TextView) bindings[6]
        , (TextView) bindings[3]
        );
    this.mRoot = (RelativeLayout) bindings[0];
    this.mRoot.setTag(null);
    setRootTag(root);
    // Replaces the initial all-ones value (-1 as a long) with 1. Both are nonzero, so the binding
    // starts pending.
    markAllDirty();
  }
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

  @Override
  protected void executeBindings() {
    // Clearing to 0 makes hasPendingBindings() report false until markAllDirty is called again.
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

  /**
   * Returns true for every id and stores nothing.
   */
  @Override
  public boolean setVariable(int variableId, Object variable) {
    return true;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }
}
