/*
 * Binds the options panel: the public constructor maps the root and sixteen id-tagged views into a
 * seventeen-slot array, and the private one casts each slot to the type the base constructor
 * expects, in that constructor's parameter order. Because layoutTop is slot 0, the root, its tag
 * is cleared before setRootTag(root) and invalidateAll(). No variables or observable fields are
 * bound, so executeBindings() only clears the dirty flags, which every flag method reads or writes
 * under this instance's lock.
 */
package logo.maker.logomaker.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public class OptionsPanelBindingImpl extends OptionsPanelBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    /**
     * Starting at -1 makes hasPendingBindings() true from construction until executeBindings() clears the flags.
     */
    private long mDirtyFlags = -1L;

    public OptionsPanelBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // 17 slots: the root at 0 plus the 16 indices in the id table below.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }

    private OptionsPanelBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] views) {
        // Slot numbers do not follow parameter order; for example the effect row is slot 14 and
        // its label slot 16, so reordering here must keep each slot paired with its parameter.
        super(bindingComponent, root, 0
                , (LinearLayout) views[0]
                , (ImageView) views[1]
                , (FrameLayout) views[3]
                , (ImageView) views[9]
                , (ImageView) views[6]
                , (ImageView) views[12]
                , (ImageView) views[15]
                , (LinearLayout) views[8]
                , (LinearLayout) views[5]
                , (LinearLayout) views[11]
                , (LinearLayout) views[14]
                , (LinearLayout) views[4]
                , (TextView) views[10]
                , (TextView) views[7]
                , (TextView) views[13]
                , (TextView) views[16]
                , (TextView) views[2]
        );
        // layoutTop is views[0], so this acts on the root layout.
        layoutTop.setTag(null);
        setRootTag(root);
        // Flags end at 0x1 here; a later executeBindings() sets them to 0 and hasPendingBindings()
        // then returns false.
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
            // Sets only bit 0x1, discarding any other bits, then calls requestRebind() after the lock is
            // released.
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
        sViewsWithIds.put(2131362115, 3);
        sViewsWithIds.put(2131362473, 4);
        sViewsWithIds.put(2131362457, 5);
        sViewsWithIds.put(2131362315, 6);
        sViewsWithIds.put(2131362972, 7);
        sViewsWithIds.put(2131362455, 8);
        sViewsWithIds.put(2131362306, 9);
        sViewsWithIds.put(2131362967, 10);
        sViewsWithIds.put(2131362458, 11);
        sViewsWithIds.put(2131362324, 12);
        sViewsWithIds.put(2131362989, 13);
        sViewsWithIds.put(2131362462, 14);
        sViewsWithIds.put(2131362328, 15);
        sViewsWithIds.put(2131362996, 16);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Accepts any variable id by returning true and keeps nothing.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
