/*
 * Connects a panel layout holding a RecyclerView to RecyclerPanelBinding. mapBindings fills a
 * six-slot array with the root RelativeLayout at slot 0 and five id-tagged views. The private
 * constructor casts each slot into the superclass arguments and stores the root locally. Binding
 * state is a single dirty flag, read and written under the object lock: invalidateAll sets it and
 * requests a rebind, and executeBindings clears it.
 */
package logo.maker.logomaker.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public class RecyclerBinding extends RecyclerPanelBinding {

  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  // view ids mapped to their index in the bindings array
  static
  {
    sViewsWithIds.put(2131362713, 1);
    sViewsWithIds.put(2131363041, 2);
    sViewsWithIds.put(2131362483, 3);
    sViewsWithIds.put(2131362227, 4);
    sViewsWithIds.put(2131362309, 5);
  }
  // views
  private final RelativeLayout rootLayout;
  // dirty flag
  private  long mDirtyFlags = -1L;

  public RecyclerBinding(DataBindingComponent bindingComponent, View root) {
    // Six slots: the root plus the five entries of sViewsWithIds.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }
  private RecyclerBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The RecyclerView comes from slot 4, the ImageView from slot 5, the LinearLayout from slot 3,
    // the inner RelativeLayout from slot 1 and the TextView from slot 2.
    super(bindingComponent, root, 0
        , (RecyclerView) bindings[4]
        , (ImageView) bindings[5]
        , (LinearLayout) bindings[3]
        , (RelativeLayout) bindings[1]
        , (TextView) bindings[2]
        );
    // Slot 0 is not passed to the superclass, so the root RelativeLayout is held here.
    this.rootLayout = (RelativeLayout) bindings[0];
    // Clears the root's layout tag before setRootTag attaches this binding to the root.
    this.rootLayout.setTag(null);
    setRootTag(root);
    // Starts a first rebind. executeBindings then only resets the flag, leaving the views
    // unchanged.
    invalidateAll();

  }

    @Override
    protected void executeBindings() {
      synchronized(this) {
        mDirtyFlags = 0;
      }
    }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      // Nonzero from construction (-1) or after invalidateAll (1); 0 only after executeBindings.
      if (mDirtyFlags != 0) { return true; }
    }
    return false;
  }

  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 1;
    }
    requestRebind();
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    // Accepts any variable id without storing it.
    return true;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No field is observed, so this never asks for a rebind.
    return false;
  }
}
