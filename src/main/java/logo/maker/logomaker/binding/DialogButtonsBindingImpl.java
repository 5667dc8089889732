/*
 * Concrete binding for the two-button layout: the public constructor collects the root and four
 * id-tagged views into a five-slot array, the private one casts them into the base class, and
 * invalidateAll() then marks the binding dirty. Dirty state lives in one long guarded by this
 * instance's lock; executeBindings() only clears it, since no variables or observable fields are
 * bound.
 */
package logo.maker.logomaker.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public class DialogButtonsBindingImpl extends DialogButtonsBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    private final RelativeLayout rootLayout;

    /**
     * -1 keeps hasPendingBindings() true until executeBindings() resets the flags to zero.
     */
    private long mDirtyFlags = -1L;

    public DialogButtonsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // The array has 5 slots: index 0 for the root and 1 to 4 from the id table below.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private DialogButtonsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] views) {
        // Each cast throws ClassCastException if the view found at that index has a different
        // type.
        super(bindingComponent, root, 0
                , (Button) views[4]
                , (Button) views[3]
                , (TextView) views[1]
                , (TextView) views[2]
        );
        rootLayout = (RelativeLayout) views[0];
        rootLayout.setTag(null);
        setRootTag(root);
        // After this call the flags are 0x1, so hasPendingBindings() stays true until
        // executeBindings() resets them to 0.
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
            // Replaces the flags with 0x1, and requestRebind() then runs without holding the lock.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    // view ids mapped to their index in the bound views array
    static {
        sIncludes = null;

        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(2131363033, 1);
        sViewsWithIds.put(2131363034, 2);
        sViewsWithIds.put(2131362058, 3);
        sViewsWithIds.put(2131362054, 4);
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
