/*
 * Binds the radio-and-edit form: the public constructor maps the root and fourteen id-tagged views
 * into a fifteen-slot array, and the private one casts slot by slot into the base constructor's
 * parameter order. The container is slot 0, the root, so its tag is cleared before
 * setRootTag(root) attaches the binding and invalidateAll() marks it dirty. With nothing bound,
 * executeBindings() only resets the flag word, and every flag access takes this instance's lock.
 */
package logo.maker.logomaker.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public class RadioEditBindingImpl extends RadioEditBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    /**
     * -1 keeps hasPendingBindings() true until executeBindings() sets the flags to zero.
     */
    private long mDirtyFlags = -1L;

    public RadioEditBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // Fifteen slots: the root at index 0 and indices 1 to 14 from the id table.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }

    private RadioEditBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] views) {
        // Slots are out of parameter order; the four radio buttons come from 6, 5, 13 and 8 and
        // the two edit texts from 11 and 12, so any change must keep each index with its
        // parameter.
        super(bindingComponent, root, 0
                , (ImageView) views[1]
                , (Button) views[14]
                , (ImageView) views[9]
                , (LinearLayout) views[0]
                , (RadioButton) views[6]
                , (RadioButton) views[5]
                , (RadioButton) views[13]
                , (RadioButton) views[8]
                , (RadioGroup) views[4]
                , (RadioGroup) views[7]
                , (TextView) views[3]
                , (TextView) views[10]
                , (TextView) views[2]
                , (EditText) views[11]
                , (EditText) views[12]
        );
        // Applies to the root, since container is views[0].
        container.setTag(null);
        setRootTag(root);
        // Sets the flags from -1 to 1; executeBindings() later drops them to 0.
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
            // Only bit 1 remains after this, and requestRebind() is called without the lock.
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    // view ids mapped to their index in the bound views array
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(2131361990, 1);
        sViewsWithIds.put(2131362998, 2);
        sViewsWithIds.put(2131362957, 3);
        sViewsWithIds.put(2131362720, 4);
        sViewsWithIds.put(2131362673, 5);
        sViewsWithIds.put(2131362672, 6);
        sViewsWithIds.put(2131362721, 7);
        sViewsWithIds.put(2131362675, 8);
        sViewsWithIds.put(2131362288, 9);
        sViewsWithIds.put(2131362984, 10);
        sViewsWithIds.put(2131363002, 11);
        sViewsWithIds.put(2131363038, 12);
        sViewsWithIds.put(2131362674, 13);
        sViewsWithIds.put(2131362013, 14);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returns true for any id and stores nothing.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
