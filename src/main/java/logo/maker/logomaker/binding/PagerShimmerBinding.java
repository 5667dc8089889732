/*
 * Connects a pager screen layout to ScreenBinding. A 19-slot array from mapBindings holds the root
 * LinearLayout in slot 0 and eighteen id-tagged views, among them a CustomViewPager, a
 * CircleIndicator, a ShimmerFrameLayout and ten ImageViews. The private constructor casts each
 * slot to the type ScreenBinding expects and keeps the root itself, because no superclass argument
 * receives it. A dirty flag guarded by the object lock is raised by invalidateAll and cleared by
 * executeBindings.
 */
package logo.maker.logomaker.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.facebook.shimmer.ShimmerFrameLayout;

import logo.maker.logomaker.CustomViewPager;

import me.relex.circleindicator.CircleIndicator;

public class PagerShimmerBinding extends ScreenBinding {

  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  // view ids mapped to their index in the bindings array
  static
  {
    sViewsWithIds.put(2131362929, 1);
    sViewsWithIds.put(2131362037, 2);
    sViewsWithIds.put(2131362998, 3);
    sViewsWithIds.put(2131362362, 4);
    sViewsWithIds.put(2131362357, 5);
    sViewsWithIds.put(2131363069, 6);
    sViewsWithIds.put(2131362366, 7);
    sViewsWithIds.put(2131362020, 8);
    sViewsWithIds.put(2131362022, 9);
    sViewsWithIds.put(2131362025, 10);
    sViewsWithIds.put(2131362026, 11);
    sViewsWithIds.put(2131362021, 12);
    sViewsWithIds.put(2131362027, 13);
    sViewsWithIds.put(2131362024, 14);
    sViewsWithIds.put(2131362805, 15);
    sViewsWithIds.put(2131361895, 16);
    sViewsWithIds.put(2131361894, 17);
    sViewsWithIds.put(2131362483, 18);
  }
  // views
  private final LinearLayout rootLayout;
  // dirty flag
  private  long mDirtyFlags = -1L;

  public PagerShimmerBinding(DataBindingComponent bindingComponent, View root) {
    // 19 is one root slot plus the 18 entries of sViewsWithIds. Each id owns its own slot index,
    // so adding a view means adding an entry and raising this count.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
  }
  private PagerShimmerBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The ImageView slots are passed in the order 2, 8, 12, 9, 14, 10, 11, 13, 5, 4, not by slot
    // number. The superclass parameter order therefore decides which view each field gets. The
    // pager comes from slot 6 and the indicator from slot 7.
    super(bindingComponent, root, 0
        , (TextView) bindings[17]
        , (Button) bindings[16]
        , (ImageView) bindings[2]
        , (ImageView) bindings[8]
        , (ImageView) bindings[12]
        , (ImageView) bindings[9]
        , (ImageView) bindings[14]
        , (ImageView) bindings[10]
        , (ImageView) bindings[11]
        , (ImageView) bindings[13]
        , (ImageView) bindings[5]
        , (ImageView) bindings[4]
        , (CircleIndicator) bindings[7]
        , (LinearLayout) bindings[18]
        , (ShimmerFrameLayout) bindings[15]
        , (RelativeLayout) bindings[1]
        , (TextView) bindings[3]
        , (CustomViewPager) bindings[6]
        );
    // Slot 0 is not among the superclass arguments, so this class holds the root layout itself.
    this.rootLayout = (LinearLayout) bindings[0];
    // Clears the layout tag on the root before setRootTag stores this binding as the root's tag.
    this.rootLayout.setTag(null);
    setRootTag(root);
    // Leaves the flag at 1 and schedules a rebind. That rebind only zeroes the flag, because the
    // layout binds no values.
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
      // True from construction until the first rebind completes, and again after each
      // invalidateAll.
      if (mDirtyFlags != 0) { return true; }
    }
    return false;
  }

  public void invalidateAll() {
    synchronized(this) {
        // 1 is the only bit ever set, which is enough because nothing beyond "needs rebind" is
        // tracked.
        mDirtyFlags = 1;
    }
    requestRebind();
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    // Returns true for any id and keeps no variable.
    return true;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }
}
