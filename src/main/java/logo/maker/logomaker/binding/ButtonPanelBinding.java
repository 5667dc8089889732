/*
 * Binds the button-panel layout. mapBindings fills a 9-slot array from the static id table, and
 * the private constructor passes slots 1 to 8 to ButtonPanelBase while keeping slot 0 as the
 * LinearLayout root. Rebinding state is one long of dirty bits under the instance lock;
 * markAllDirty sets it and executeBindings clears it, updating no views.
 */
package logo.maker.logomaker.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public class ButtonPanelBinding extends ButtonPanelBase {

  private static final ViewDataBinding.IncludedLayouts sIncludes;

  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    // layout view ids mapped to their binding slots
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(2131362998, 1);
    sViewsWithIds.put(2131362645, 2);
    sViewsWithIds.put(2131362069, 3);
    sViewsWithIds.put(2131362850, 4);
    sViewsWithIds.put(2131362646, 5);
    sViewsWithIds.put(2131362044, 6);
    sViewsWithIds.put(2131362797, 7);
    sViewsWithIds.put(2131362604, 8);
  }
  // views
  private final LinearLayout mRoot;

  public ButtonPanelBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
    // Size 9 covers slots 0 through 8, since 8 is the highest index in the table.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
  }
  private ButtonPanelBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (Button) bindings[6]
        , (TextView) bindings[3]
        , (Button) bindings[8]
        , (TextView) bindings[2]
        , (TextView) bindings[5]
        , (Button) bindings[7]
        , (TextView) bindings[4]
        , (TextView) bindings[1]
        );
    // Slot 0 is absent from the id table and holds the root found by its binding tag.
    this.mRoot = (LinearLayout) bindings[0];
    this.mRoot.setTag(null);
    setRootTag(root);
    markAllDirty();
  }
  public void markAllDirty() {
    synchronized(this) {
        // Taken under the lock that hasPendingBindings() and executeBindings() also use, so a long write is never seen half done.
        mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  /**
   * Reads the flags under the lock, so a value written by markAllDirty on another thread is seen
   * whole. Any nonzero value, including the initial all-ones, means pending.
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
   * Returns true for every id and keeps no reference to the value.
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
