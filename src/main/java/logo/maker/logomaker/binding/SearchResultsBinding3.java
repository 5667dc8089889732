/*
 * Binds the search results layout onto LayoutBindingBase. mapBindings fills a 9-slot array from
 * the id table, and the private constructor casts slots 1 to 8 into the superclass parameters
 * while keeping slot 0 as the LinearLayout root. A long of dirty bits guarded by the instance lock
 * marks pending work: markAllDirty sets it and requests a rebind, and executeBindings clears it
 * and sets no view properties.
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

public class SearchResultsBinding3 extends LayoutBindingBase {

  private static final ViewDataBinding.IncludedLayouts sIncludes;

  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    // layout view ids mapped to their binding slots
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(2131362925, 1);
    sViewsWithIds.put(2131362929, 2);
    sViewsWithIds.put(2131362037, 3);
    sViewsWithIds.put(2131362998, 4);
    sViewsWithIds.put(2131362696, 5);
    sViewsWithIds.put(2131362596, 6);
    sViewsWithIds.put(2131362686, 7);
    sViewsWithIds.put(2131362483, 8);
  }
  // views
  private final LinearLayout mRoot;

  public SearchResultsBinding3(androidx.databinding.DataBindingComponent bindingComponent, View root) {
    // Nine slots hold indexes 0 to 8, with 8 being the highest table value.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
  }
  private SearchResultsBinding3(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The order must match LayoutBindingBase's parameters. Slot 7 is passed as the RecyclerView
    // and slot 6 as a TextView, and a slot holding a different view type fails its cast.
    super(bindingComponent, root, 0
        , (ImageView) bindings[3]
        , (LinearLayout) bindings[8]
        , (TextView) bindings[6]
        , (RecyclerView) bindings[7]
        , (RelativeLayout) bindings[5]
        , (LinearLayout) bindings[1]
        , (RelativeLayout) bindings[2]
        , (TextView) bindings[4]
        );
    this.mRoot = (LinearLayout) bindings[0];
    this.mRoot.setTag(null);
    setRootTag(root);
    markAllDirty();
  }
  /**
   * Sets only bit 0, then asks ViewDataBinding to schedule executeBindings.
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
    // After clearing to 0, hasPendingBindings() returns false until markAllDirty runs again.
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
   * Returns false for any field, so no observed change triggers a rebind.
   */
  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }
}
