package logo.maker.logomaker.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

/**
 * Root is views[0], the container LinearLayout, so no separate root field exists.
 */
public class ImageLinearBindingImpl extends ImageLinearBinding {

    private static final ViewDataBinding.d_2 sIncludes;
    private static final SparseIntArray sViewsWithIds;
    /**
     * Has no initializer; the constructor sets it to -1 once the super constructor returns.
     */
    private long mDirtyFlags;

    public ImageLinearBindingImpl(androidx.databinding.d_2 bindingComponent, View root) {
        // 4 is the root plus the three mapped ids.
        this(bindingComponent, root, ViewDataBinding.q(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private ImageLinearBindingImpl(androidx.databinding.d_2 bindingComponent, View root, Object[] views) {
        super(bindingComponent, root, 0
                , (ImageView) views[2]
                , (LinearLayout) views[1]
                , (LinearLayout) views[0]
                , (TextView) views[3]
        );
        // Sets all bits so n() is true until g() clears them.
        this.mDirtyFlags = -1;
        // container is views[0], so this clears the root's tag.
        this.container.setTag(null);
        u(root);
        v();
    }

    @Override
    protected void g() {
        synchronized (this) {
            this.mDirtyFlags = 0;
        }
    }

    @Override
    public boolean n() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    public void v() {
        synchronized (this) {
            // Replaces the flags with bit 1, then calls t() outside the lock.
            this.mDirtyFlags = 1;
        }
        t();
    }

    // view ids mapped to their index in the bound views array
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(2131362409, 1);
        sViewsWithIds.put(2131362381, 2);
        sViewsWithIds.put(2131362577, 3);
    }


}
