/*
 * Connects a spinner row layout to SpinnerBinding2. mapBindings gathers the root and four
 * id-tagged views into a five-slot array, and the private constructor casts them into the
 * superclass arguments. A dirty flag guarded by the object lock is -1 at creation, 1 after
 * invalidateAll and 0 after executeBindings, and hasPendingBindings reports whether it is nonzero.
 */
package logo.maker.logomaker.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class SpinnerRowBinding extends SpinnerBinding2 {

  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  // view ids mapped to their index in the bindings array
  static
  {
    sViewsWithIds.put(2131362489, 1);
    sViewsWithIds.put(2131362998, 2);
    sViewsWithIds.put(2131362822, 3);
    sViewsWithIds.put(2131362014, 4);
  }
  // dirty flag
  private  long mDirtyFlags = -1L;

  public SpinnerRowBinding(DataBindingComponent bindingComponent, View root) {
    // Five slots: the root at 0 plus the four entries of sViewsWithIds.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }
  private SpinnerRowBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Slot 0, the root, is passed as linearLayout2, so it becomes containerLayout. The Spinner
    // comes from slot 3 and the two text views from slots 4 and 2.
    super(bindingComponent, root, 0
        , (TextView) bindings[4]
        , (LinearLayout) bindings[1]
        , (LinearLayout) bindings[0]
        , (Spinner) bindings[3]
        , (TextView) bindings[2]
        );
    // containerLayout is the root, so this clears the root's layout tag before setRootTag stores
    // the binding on it.
    this.containerLayout.setTag(null);
    setRootTag(root);
    // Requests a first rebind, which only zeroes the flag because nothing is bound.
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
      // Stays true until the first executeBindings, and becomes true again after each
      // invalidateAll.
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
    // Treats every variable id as accepted while keeping nothing.
    return true;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No observed fields, so change notifications never mark this binding dirty.
    return false;
  }
}
