/*
 * Connects a grid layout containing a shimmer placeholder to GridScreenBinding. mapBindings
 * returns a ten-slot array with the root at slot 0 and nine id-tagged views. The private
 * constructor casts each slot to the type the superclass expects. A locked dirty flag is the only
 * state: -1 at creation, 1 after invalidateAll, and 0 once executeBindings runs.
 */
package logo.maker.logomaker.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.facebook.shimmer.ShimmerFrameLayout;

public class GridShimmerBinding extends GridScreenBinding {

  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  // view ids mapped to their index in the bindings array
  static
  {
    sViewsWithIds.put(2131362037, 1);
    sViewsWithIds.put(2131362998, 2);
    sViewsWithIds.put(2131362226, 3);
    sViewsWithIds.put(2131362030, 4);
    sViewsWithIds.put(2131362281, 5);
    sViewsWithIds.put(2131362805, 6);
    sViewsWithIds.put(2131361895, 7);
    sViewsWithIds.put(2131361894, 8);
    sViewsWithIds.put(2131362483, 9);
  }
  // dirty flag
  private  long mDirtyFlags = -1L;

  public GridShimmerBinding(DataBindingComponent bindingComponent, View root) {
    // Ten slots: the root plus the nine entries in sViewsWithIds. Adding a view needs both a new
    // map entry and a larger count.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
  }
  private GridShimmerBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Slot 0, the root, becomes containerLayout. Slot 1 becomes imageView, slot 4 contentLayout
    // and slot 3 gridView. The ShimmerFrameLayout comes from slot 6.
    super(bindingComponent, root, 0
        , (LinearLayout) bindings[0]
        , (TextView) bindings[8]
        , (Button) bindings[7]
        , (ImageView) bindings[1]
        , (RelativeLayout) bindings[4]
        , (GridView) bindings[3]
        , (ImageView) bindings[5]
        , (LinearLayout) bindings[9]
        , (ShimmerFrameLayout) bindings[6]
        , (TextView) bindings[2]
        );
    // containerLayout is the root here, so this clears the root's layout tag before setRootTag
    // attaches the binding.
    this.containerLayout.setTag(null);
    setRootTag(root);
    // Marks the binding dirty and requests a rebind. The later executeBindings only clears the
    // flag.
    invalidateAll();

  }

    @Override
    protected void executeBindings() {
      synchronized(this) {
        // No view values are bound, so finishing a rebind just resets the flag.
        mDirtyFlags = 0;
      }
    }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      // The lock matches the one in invalidateAll and executeBindings, so each read sees the
      // flag's latest value.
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
    // Reports every variable id as handled and stores nothing.
    return true;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No observed fields exist, so a change notification never triggers a rebind.
    return false;
  }
}
