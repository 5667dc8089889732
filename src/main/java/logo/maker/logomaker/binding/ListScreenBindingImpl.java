package logo.maker.logomaker.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Index 0 is the root RelativeLayout, which is also the container field, so no separate root field
 * is kept.
 */
public class ListScreenBindingImpl extends ListScreenBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    /**
     * -1 marks every bit dirty, so hasPendingBindings() is true until executeBindings() runs.
     */
    private long mDirtyFlags = -1L;

    public ListScreenBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // 6 covers the root at index 0 plus the five ids mapped below.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private ListScreenBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] views) {
        super(bindingComponent, root, 0
                , (ImageView) views[1]
                , (RelativeLayout) views[0]
                , (ProgressBar) views[5]
                , (RecyclerView) views[3]
                , (TextView) views[4]
                , (TextView) views[2]
        );
        // container is views[0], the root, so this clears the root's tag before setRootTag(root) and invalidateAll().
        container.setTag(null);
        setRootTag(root);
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
            // Overwrites the flags with bit 0x1 alone. requestRebind() is called outside the lock.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    // view ids mapped to their index in the bound views array
    static {
        sIncludes = null;

        // Indexes 1 to 5 must match the casts in the constructor.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(2131362037, 1);
        sViewsWithIds.put(2131362998, 2);
        sViewsWithIds.put(2131362681, 3);
        sViewsWithIds.put(2131362983, 4);
        sViewsWithIds.put(2131362635, 5);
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
