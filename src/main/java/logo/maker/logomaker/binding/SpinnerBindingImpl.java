/*
 * Binds the spinner layout: the public constructor maps a RelativeLayout root and six views into a
 * seven-slot array, and the private one casts them into the base constructor's parameter order,
 * keeps the root in rootLayout, clears its tag, attaches the binding and marks it dirty.
 * executeBindings() only clears the flags, and all flag reads and writes hold this instance's
 * lock.
 */
package logo.maker.logomaker.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.facebook.shimmer.R;

public class SpinnerBindingImpl extends SpinnerBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    private final RelativeLayout rootLayout;

    /**
     * -1 marks all bits dirty until executeBindings() clears them.
     */
    private long mDirtyFlags = -1L;

    public SpinnerBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // Seven slots: the root at 0 and slots 1 to 6 from the id table.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private SpinnerBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] views) {
        // The label is slot 6 and the spinner slot 5, so these are the views that end up in the
        // public fields.
        super(bindingComponent, root, 0
                , (TextView) views[6]
                , (LinearLayout) views[2]
                , (LinearLayout) views[3]
                , (Spinner) views[5]
                , (TextView) views[4]
                , (TextView) views[1]
        );
        rootLayout = (RelativeLayout) views[0];
        rootLayout.setTag(null);
        setRootTag(root);
        // Flags go from -1 to 1 and stay nonzero until executeBindings().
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

    /**
     * hasPendingBindings() only tests for nonzero, so which bits are set does not matter in this
     * class.
     */
    public void invalidateAll() {
        synchronized (this) {
            // Only bit 1 stays set, and requestRebind() runs after the lock is released.
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    // view ids mapped to their index in the bound views array
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(2131363026, 1);
        sViewsWithIds.put(R.id.linear, 2);
        sViewsWithIds.put(2131362492, 3);
        sViewsWithIds.put(2131363019, 4);
        sViewsWithIds.put(2131362822, 5);
        sViewsWithIds.put(2131362346, 6);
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
