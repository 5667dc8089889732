/*
 * Connects the button-bar layout to ButtonBarBinding's fields. The public constructor has
 * ViewDataBinding.mapBindings collect the root and seven id-tagged views into an eight-slot array,
 * and the private constructor casts each slot and hands it to the superclass. No variables are
 * bound, so the dirty flag is the only state: invalidateAll raises it and requests a rebind,
 * executeBindings clears it, and hasPendingBindings reads it, each under the object lock.
 */
package logo.maker.logomaker.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class ButtonBarImageBinding extends ButtonBarBinding {

  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  // view ids mapped to their index in the bindings array
  static
  {
    sViewsWithIds.put(2131362489, 1);
    sViewsWithIds.put(2131361990, 2);
    sViewsWithIds.put(2131363028, 3);
    sViewsWithIds.put(2131363017, 4);
    sViewsWithIds.put(2131362041, 5);
    sViewsWithIds.put(2131362013, 6);
    sViewsWithIds.put(2131362047, 7);
  }
  // views
  private final LinearLayout rootLayout;
  // dirty flag
  private  long mDirtyFlags = -1L;

  public ButtonBarImageBinding(DataBindingComponent bindingComponent, View root) {
    // The array size of 8 is slot 0 for the root plus slots 1 to 7 from sViewsWithIds.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
  }
  private ButtonBarImageBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Slot order differs from argument order. Slot 2 becomes imageView, slots 5, 7 and 6 become
    // the first, second and third buttons, slot 4 becomes titleText and slot 3 becomes
    // subtitleText.
    super(bindingComponent, root, 0
        , (ImageView) bindings[2]
        , (Button) bindings[5]
        , (Button) bindings[7]
        , (Button) bindings[6]
        , (LinearLayout) bindings[1]
        , (TextView) bindings[4]
        , (TextView) bindings[3]
        );
    this.rootLayout = (LinearLayout) bindings[0];
    // Clears the root's layout tag before setRootTag stores this binding on the root view.
    this.rootLayout.setTag(null);
    setRootTag(root);
    // Sets the flag to 1 and schedules a first executeBindings, which only resets the flag because
    // no view values are bound.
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
    // Answers true for any variable id and stores nothing.
    return true;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Returning false means no observed field change ever marks this binding dirty.
    return false;
  }
}
