/*
 * Binds the shimmer list screen: the public constructor maps a LinearLayout root and nine
 * id-tagged views into a ten-slot array, and the private one casts them into the base fields in
 * parameter order, keeps the root in rootLayout, clears its tag, attaches the binding and calls
 * invalidateAll(). Flag access is serialized on this instance; executeBindings() only resets the
 * flags, since no variables or observable fields exist.
 */
package logo.maker.logomaker.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.shimmer.ShimmerFrameLayout;

public class ShimmerListBindingImpl extends ShimmerListBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    private final LinearLayout rootLayout;

    /**
     * -1 sets all bits, so hasPendingBindings() reports pending work until executeBindings() clears them.
     */
    private long mDirtyFlags = -1L;

    public ShimmerListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // Ten slots: the root at 0 and nine mapped views at 1 to 9.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }

    private ShimmerListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] views) {
        // Slot order differs from parameter order: layoutError is slot 8, refreshList 9 and the
        // two shimmers 3 and 7, so edits must keep each slot with its parameter.
        super(bindingComponent, root, 0
                , (LinearLayout) views[8]
                , (ImageView) views[1]
                , (LinearLayout) views[4]
                , (LinearLayout) views[9]
                , (ProgressBar) views[6]
                , (RecyclerView) views[5]
                , (ShimmerFrameLayout) views[3]
                , (ShimmerFrameLayout) views[7]
                , (TextView) views[2]
        );
        // rootLayout is slot 0; this cast fails with ClassCastException if the root is not a
        // LinearLayout.
        rootLayout = (LinearLayout) views[0];
        rootLayout.setTag(null);
        setRootTag(root);
        // Leaves the flags at 0x1 so a rebind is pending after construction.
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    public void invalidateAll() {
        synchronized (this) {
            // Only bit 0x1 survives this assignment. requestRebind() is called after the lock is released.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    // view ids mapped to their index in the bound views array
    static {
        sIncludes = null;

        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(2131362037, 1);
        sViewsWithIds.put(2131362998, 2);
        sViewsWithIds.put(2131362805, 3);
        sViewsWithIds.put(2131362483, 4);
        sViewsWithIds.put(2131362688, 5);
        sViewsWithIds.put(2131362636, 6);
        sViewsWithIds.put(2131362806, 7);
        sViewsWithIds.put(2131361898, 8);
        sViewsWithIds.put(2131362486, 9);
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
