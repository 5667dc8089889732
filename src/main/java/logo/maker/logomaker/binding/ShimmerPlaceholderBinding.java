/*
 * Binds a small row layout with four mapped views to IconRowBinding. Its id table mixes one key
 * from the shimmer library's R class with three numeric ids, and mapBindings fills five slots. The
 * private constructor hands slots 1 to 4 to the superclass and keeps the RelativeLayout root from
 * slot 0. The dirty flag only records whether a rebind is pending, and executeBindings clears it
 * without setting any view state.
 */
package logo.maker.logomaker.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.facebook.shimmer.R;

public class ShimmerPlaceholderBinding extends IconRowBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    private long mDirtyFlags = -1L;
    private final RelativeLayout rootLayout;

    // Maps layout view ids to their index in the bindings array
    static {
        sViewsWithIds = new SparseIntArray();
        // R.id.linear comes from com.facebook.shimmer.R, imported above; the view with that id
        // lands in slot 1 and is cast to RelativeLayout.
        sViewsWithIds.put(R.id.linear, 1);
        sViewsWithIds.put(2131362037, 2);
        sViewsWithIds.put(2131362998, 3);
        sViewsWithIds.put(2131362115, 4);
    }

    public ShimmerPlaceholderBinding(androidx.databinding.DataBindingComponent bindingComponent, View view) {
        // Five slots: the root at 0 plus indices 1 to 4.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 5, sIncludes, sViewsWithIds));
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
            if (mDirtyFlags != 0L) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    private ShimmerPlaceholderBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The arguments go in as ImageView (slot 2), RelativeLayout (slot 4), RelativeLayout (slot
        // 1) and TextView (slot 3), matching the superclass constructor's parameter order.
        super(bindingComponent, root, 0
                , (ImageView) bindings[2]
                , (RelativeLayout) bindings[4]
                , (RelativeLayout) bindings[1]
                , (TextView) bindings[3]);
        // The root is kept privately and is not handed to the superclass.
        this.rootLayout = ((RelativeLayout) bindings[0]);
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Last, so the first rebind is requested once every field is set.
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returns true for any id without storing the value.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
