/*
 * Binds the edit-text-and-buttons layout: the public constructor maps the root and three id-tagged
 * views into a four-slot array, and the private one passes slots 1, 2 and 3 to the base fields,
 * clears the root tag and marks the binding dirty. Binding state is a single flag word under this
 * instance's lock, which executeBindings() just clears because nothing is bound.
 */
package logo.maker.logomaker.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

import logo.maker.logomaker.designer.view.PMAutoFitEditText;

public class EditTextButtonsBindingImpl extends EditTextButtonsBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    private final LinearLayout rootLayout;

    /**
     * -1 keeps hasPendingBindings() true until executeBindings() sets the flags to zero.
     */
    private long mDirtyFlags = -1L;

    public EditTextButtonsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // Four slots: the root at 0, and the edit text and two buttons at the indices set in the
        // id table.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private EditTextButtonsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] views) {
        super(bindingComponent, root, 0
                , (PMAutoFitEditText) views[1]
                , (Button) views[2]
                , (Button) views[3]
        );
        // Slot 0 must be a LinearLayout or this cast throws ClassCastException.
        rootLayout = (LinearLayout) views[0];
        rootLayout.setTag(null);
        setRootTag(root);
        // Flags go from -1 to 1 here and to 0 once executeBindings() runs.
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
            // 1L is the same bit as 0x1L in the other bindings. requestRebind() runs outside the lock.
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    // view ids mapped to their index in the bound views array
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(2131361947, 1);
        sViewsWithIds.put(2131361984, 2);
        sViewsWithIds.put(2131361988, 3);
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
