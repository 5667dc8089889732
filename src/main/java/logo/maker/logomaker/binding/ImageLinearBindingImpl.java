/*
 * Binds the image-and-text layout whose root is the container itself: slot 0 of the mapped array
 * goes to container, slots 1 to 3 to the other views. The constructor sets the dirty flags, clears
 * the root tag, attaches the binding to the root and calls invalidateAll(); executeBindings()
 * later just zeroes the flags under the lock.
 */
package logo.maker.logomaker.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public class ImageLinearBindingImpl extends ImageLinearBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    /**
     * Has no initializer, so it holds 0 while the super constructor runs and becomes -1 only in
     * this class's constructor.
     */
    private long mDirtyFlags;

    public ImageLinearBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private ImageLinearBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] views) {
        super(bindingComponent, root, 0
                , (ImageView) views[2]
                , (LinearLayout) views[1]
                , (LinearLayout) views[0]
                , (TextView) views[3]
        );
        // Sets all bits so hasPendingBindings() is true until executeBindings() clears them.
        this.mDirtyFlags = -1;
        // Because container is slot 0, the root, this tag reset applies to the root view before
        // setRootTag(root) attaches this binding.
        this.container.setTag(null);
        setRootTag(root);
        // Leaves the flags at 1, so a rebind is pending right after construction.
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0;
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
            // Replaces the flags with bit 1, then calls requestRebind() outside the lock.
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }

    // view ids mapped to their index in the bound views array
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(2131362409, 1);
        sViewsWithIds.put(2131362381, 2);
        sViewsWithIds.put(2131362577, 3);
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
