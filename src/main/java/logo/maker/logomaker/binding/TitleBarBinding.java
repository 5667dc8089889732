/*
 * Binds a two-view title row to TitleRowBinding: the RelativeLayout root in slot 0 and one
 * TextView in slot 1, which is the only id in the table. Both views go to the superclass
 * constructor, the inherited relativeLayout1 field's tag is cleared, and a lock-guarded dirty flag
 * tracks pending rebinds.
 */
package logo.maker.logomaker.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public class TitleBarBinding extends TitleRowBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    private long mDirtyFlags = -1L;

    // Maps layout view ids to their index in the bindings array
    static {
        sViewsWithIds = new SparseIntArray();
        // The highest index is 1, so mapBindings is asked for 2 slots.
        sViewsWithIds.put(2131362923, 1);
    }

    public TitleBarBinding(androidx.databinding.DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 2, sIncludes, sViewsWithIds));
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

    private TitleBarBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 0, the root, goes to the superclass here rather than to a private field.
        super(bindingComponent, root, 0
                , (RelativeLayout) bindings[0]
                , (TextView) bindings[1]);
        // Reads the inherited relativeLayout1 field, which is reachable only after super has
        // returned.
        relativeLayout1.setTag(null);
        setRootTag(root);
        // Called last, after the root tag is set, so the first rebind is requested on a fully
        // built binding.
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Accepts any variable id and keeps nothing.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so this always returns false.
        return false;
    }
}
