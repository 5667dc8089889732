/*
 * Binds the checkbox form layout onto FormOptionsBinding. mapBindings fills a 10-slot array from
 * the id table, and the private constructor casts slots 1 to 9 into the superclass parameters
 * while keeping slot 0 as the RelativeLayout root. One long of dirty bits, guarded by the instance
 * lock, records a pending rebind: markAllDirty sets it and requests a rebind, and executeBindings
 * clears it without changing views.
 */
package logo.maker.logomaker.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public class CheckboxFormBinding extends FormOptionsBinding {

  private static final ViewDataBinding.IncludedLayouts sIncludes;

  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    // layout view ids mapped to their binding slots
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(2131363011, 1);
    sViewsWithIds.put(2131362097, 2);
    sViewsWithIds.put(2131362098, 3);
    sViewsWithIds.put(2131362099, 4);
    sViewsWithIds.put(2131362100, 5);
    sViewsWithIds.put(2131362101, 6);
    sViewsWithIds.put(2131362175, 7);
    sViewsWithIds.put(2131362054, 8);
    sViewsWithIds.put(2131362061, 9);
  }
  // views
  private final RelativeLayout mRoot;

  public CheckboxFormBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
    // Ten slots hold indexes 0 to 9, with 9 being the highest value in the table.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
  }
  private CheckboxFormBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Order follows FormOptionsBinding's parameters: slots 8 and 9 become confirmButton and
    // cancelButton, slots 2 to 6 become the five checkboxes, and slot 7 becomes inputText.
    super(bindingComponent, root, 0
        , (Button) bindings[8]
        , (Button) bindings[9]
        , (CheckBox) bindings[2]
        , (CheckBox) bindings[3]
        , (CheckBox) bindings[4]
        , (CheckBox) bindings[5]
        , (CheckBox) bindings[6]
        , (EditText) bindings[7]
        , (TextView) bindings[1]
        );
    this.mRoot = (RelativeLayout) bindings[0];
    this.mRoot.setTag(null);
    setRootTag(root);
    // Replaces the all-ones initial value with 1. Both are nonzero, so the binding starts out
    // pending.
    markAllDirty();
  }
  public void markAllDirty() {
    synchronized(this) {
        // Taken under the lock that hasPendingBindings() and executeBindings() share, since long writes are not atomic in Java.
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
    // Clearing to 0 makes hasPendingBindings() return false until markAllDirty is called again.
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

  /**
   * Returns false for every field, so no observed change marks the binding dirty.
   */
  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }
}
