/*
 * Binds the color grid layout onto ShareImageBinding. mapBindings walks the root and fills a
 * 20-slot array from the id table, and the private constructor casts slots 1 to 19 into the
 * superclass parameters while keeping slot 0 as the LinearLayout root. Dirty tracking uses one
 * long guarded by the instance lock: markAllDirty sets it to 1 and schedules a rebind,
 * hasPendingBindings tests it for nonzero, and executeBindings resets it and sets nothing on any
 * view.
 */
package logo.maker.logomaker.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.facebook.shimmer.ShimmerFrameLayout;

public class ColorGridBinding extends ShareImageBinding {

  private static final ViewDataBinding.IncludedLayouts sIncludes;

  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    // layout view ids mapped to their binding slots
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(2131362929, 1);
    sViewsWithIds.put(2131362037, 2);
    sViewsWithIds.put(2131363025, 3);
    sViewsWithIds.put(2131362023, 4);
    sViewsWithIds.put(2131362045, 5);
    sViewsWithIds.put(2131362264, 6);
    sViewsWithIds.put(2131362262, 7);
    sViewsWithIds.put(2131362474, 8);
    sViewsWithIds.put(2131362512, 9);
    sViewsWithIds.put(2131362020, 10);
    sViewsWithIds.put(2131362022, 11);
    sViewsWithIds.put(2131362025, 12);
    sViewsWithIds.put(2131362026, 13);
    sViewsWithIds.put(2131362021, 14);
    sViewsWithIds.put(2131362027, 15);
    sViewsWithIds.put(2131362024, 16);
    sViewsWithIds.put(2131362805, 17);
    sViewsWithIds.put(2131361898, 18);
    sViewsWithIds.put(2131362483, 19);
  }
  // views
  private final LinearLayout mRoot;

  public ColorGridBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
    // Twenty slots hold indexes 0 to 19. The table's highest slot is 19, and slot 0 is the tagged
    // root.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds));
  }
  private ColorGridBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The casts are positional and must match ShareImageBinding's constructor: slot 18 comes first
    // as a LinearLayout, and slot 17 is the ShimmerFrameLayout. Editing the id table therefore
    // means editing these indexes too.
    super(bindingComponent, root, 0
        , (LinearLayout) bindings[18]
        , (ImageView) bindings[2]
        , (ImageView) bindings[5]
        , (ImageView) bindings[10]
        , (ImageView) bindings[14]
        , (ImageView) bindings[11]
        , (ImageView) bindings[4]
        , (ImageView) bindings[16]
        , (ImageView) bindings[12]
        , (ImageView) bindings[13]
        , (ImageView) bindings[15]
        , (ImageView) bindings[7]
        , (LinearLayout) bindings[6]
        , (LinearLayout) bindings[19]
        , (LinearLayout) bindings[8]
        , (LinearLayout) bindings[9]
        , (ShimmerFrameLayout) bindings[17]
        , (RelativeLayout) bindings[1]
        , (TextView) bindings[3]
        );
    this.mRoot = (LinearLayout) bindings[0];
    this.mRoot.setTag(null);
    setRootTag(root);
    markAllDirty();
  }
  /**
   * Writes under the same lock that hasPendingBindings and executeBindings take, because a long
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

  @Override
  protected void executeBindings() {
    // Resets every bit, so hasPendingBindings() reports false until markAllDirty runs again.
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
   * Accepts any id and value, returns true and stores nothing.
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
