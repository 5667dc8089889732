/*
 * Connects a layout of two buttons, two LinearLayouts and two text views to FooterBinding.
 * mapBindings fills a six-slot array with the root in slot 0 and five id-tagged views in slots 1
 * to 5. The private constructor casts each slot into the superclass arguments. A dirty flag starts
 * at -1, is set to 1 by invalidateAll and is reset to 0 by executeBindings; hasPendingBindings
 * reports whether it is nonzero.
 */
package logo.maker.logomaker.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class ButtonPairBinding extends FooterBinding {

  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  // view ids mapped to their index in the bindings array
  static
  {
    sViewsWithIds.put(2131362489, 1);
    sViewsWithIds.put(2131362998, 2);
    sViewsWithIds.put(2131362957, 3);
    sViewsWithIds.put(2131362035, 4);
    sViewsWithIds.put(2131362013, 5);
  }
  // dirty flag
  private  long mDirtyFlags = -1L;

  public ButtonPairBinding(DataBindingComponent bindingComponent, View root) {
    // Six slots: the root plus the five entries of sViewsWithIds.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }
  private ButtonPairBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The root LinearLayout from slot 0 goes to the superclass instead of a local field, so the
    // tag below is cleared through the inherited container field.
    super(bindingComponent, root, 0
        , (Button) bindings[5]
        , (Button) bindings[4]
        , (LinearLayout) bindings[1]
        , (LinearLayout) bindings[0]
        , (TextView) bindings[3]
        , (TextView) bindings[2]
        );
    this.container.setTag(null);
    setRootTag(root);
    // Queues the first rebind. Since executeBindings only zeroes the flag, this changes no view.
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
      // Returns true from construction (-1) until the first executeBindings, and afterwards only
      // after another invalidateAll.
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
    // Accepts every variable id without keeping it.
    return true;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }
}
