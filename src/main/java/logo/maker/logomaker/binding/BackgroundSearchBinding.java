/*
 * Binds the background-search layout to the fields of SearchBackgroundBinding. The public
 * constructor has ViewDataBinding.mapBindings walk the root and fill a 16-slot array, using the
 * static id table to place each view it finds at its index. The private constructor then casts
 * those slots into the superclass parameters. A single long of dirty bits, guarded by the instance
 * lock, records whether a rebind is pending: markAllDirty sets it and requests a rebind, and
 * executeBindings clears it without changing any view.
 */
package logo.maker.logomaker.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.shimmer.ShimmerFrameLayout;

import logo.maker.logomaker.designer.backgroundsearch.AutoCompleteSearchView;

public class BackgroundSearchBinding extends SearchBackgroundBinding {

  /**
   * Stays null, so mapBindings expands no included layouts into the slot array.
   */
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    // layout view ids mapped to their binding slots
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(2131362037, 1);
    sViewsWithIds.put(2131362998, 2);
    sViewsWithIds.put(2131362773, 3);
    sViewsWithIds.put(2131361950, 4);
    sViewsWithIds.put(2131361992, 5);
    sViewsWithIds.put(2131362283, 6);
    sViewsWithIds.put(2131361999, 7);
    sViewsWithIds.put(2131362307, 8);
    sViewsWithIds.put(2131362001, 9);
    sViewsWithIds.put(2131362308, 10);
    sViewsWithIds.put(2131362030, 11);
    sViewsWithIds.put(2131362805, 12);
    sViewsWithIds.put(2131361895, 13);
    sViewsWithIds.put(2131361894, 14);
    sViewsWithIds.put(2131362483, 15);
  }

  public BackgroundSearchBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
    // The array size 16 is the highest slot in the table (15) plus one. Slot 0 has no table entry
    // and is filled from the root's binding tag.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
  }
  private BackgroundSearchBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Slot indexes must line up with the superclass parameter order: slot 0 becomes header, slot 4
    // becomes list and slot 3 becomes searchView. A slot that holds a different view type fails
    // its cast.
    super(bindingComponent, root, 0
        , (LinearLayout) bindings[0]
        , (TextView) bindings[14]
        , (Button) bindings[13]
        , (RecyclerView) bindings[4]
        , (ImageView) bindings[1]
        , (RelativeLayout) bindings[5]
        , (RelativeLayout) bindings[7]
        , (RelativeLayout) bindings[9]
        , (ImageView) bindings[11]
        , (ImageView) bindings[6]
        , (ImageView) bindings[8]
        , (ImageView) bindings[10]
        , (LinearLayout) bindings[15]
        , (AutoCompleteSearchView) bindings[3]
        , (ShimmerFrameLayout) bindings[12]
        , (TextView) bindings[2]
        );
    this.header.setTag(null);
    setRootTag(root);
    markAllDirty();
  }
  /**
   * Sets bit 0 as the only dirty bit, then asks ViewDataBinding to schedule executeBindings.
   */
  public void markAllDirty() {
    synchronized(this) {
        // Taken under the lock that hasPendingBindings() and executeBindings() use, since long writes are not atomic in Java.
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

  /**
   * Clears the dirty bits without touching any view, so hasPendingBindings returns false until the
   * next markAllDirty.
   */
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

  @Override
  public boolean setVariable(int variableId, Object variable) {
    return true;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }
}
