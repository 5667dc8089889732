package logo.maker.logomaker.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.alexvasilkov.gestures.views.GestureFrameLayout;

import logo.maker.logomaker.backgroundcrop.DrawView;

/**
 * Binds a 17-view layout. Index 0 is the root LinearLayout, kept here, and indexes 1 to 16 go to
 * DrawCropBinding in its parameter order.
 */
public class BackgroundCropBindingImpl extends DrawCropBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    private final LinearLayout rootLayout;

    /**
     * Starts at -1, so all 64 bits are set and hasPendingBindings() reports pending work until executeBindings() clears it.
     */
    private long mDirtyFlags = -1L;

    public BackgroundCropBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // 17 is the array length: the root at index 0 plus the 16 ids mapped below. It must stay
        // one above the highest index cast in the constructor.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }

    private BackgroundCropBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] views) {
        // The order must match DrawCropBinding's parameter list. The array index, not the
        // position, picks the view, so the first argument is views[10].
        super(bindingComponent, root, 0
                , (Button) views[10]
                , (ImageView) views[1]
                , (ImageView) views[3]
                , (DrawView) views[6]
                , (FrameLayout) views[5]
                , (GestureFrameLayout) views[4]
                , (FrameLayout) views[7]
                , (ProgressBar) views[8]
                , (Button) views[11]
                , (LinearLayout) views[12]
                , (Button) views[16]
                , (SeekBar) views[14]
                , (TextView) views[13]
                , (TextView) views[2]
                , (Button) views[15]
                , (Button) views[9]
        );
        rootLayout = (LinearLayout) views[0];
        rootLayout.setTag(null);
        // invalidateAll() runs last, after every field, including rootLayout, has been assigned.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        // Flags are only touched under this instance's lock, so executeBindings(), hasPendingBindings() and invalidateAll() stay consistent
        // across threads.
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
            // Replaces the flags rather than OR-ing into them, so only bit 0x1 remains. requestRebind() runs
            // after the lock is released.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    // view ids mapped to their index in the bound views array
    static {
        sIncludes = null;

        // Indexes must be unique and lie in 1..16, since 0 is the root. A repeated id key would
        // overwrite the earlier index, because put replaces.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(2131362037, 1);
        sViewsWithIds.put(2131362998, 2);
        sViewsWithIds.put(2131362154, 3);
        sViewsWithIds.put(2131362215, 4);
        sViewsWithIds.put(2131362168, 5);
        sViewsWithIds.put(2131362167, 6);
        sViewsWithIds.put(2131362499, 7);
        sViewsWithIds.put(2131362500, 8);
        sViewsWithIds.put(2131363085, 9);
        sViewsWithIds.put(2131361946, 10);
        sViewsWithIds.put(2131362514, 11);
        sViewsWithIds.put(2131362515, 12);
        sViewsWithIds.put(2131362900, 13);
        sViewsWithIds.put(2131362852, 14);
        sViewsWithIds.put(2131363053, 15);
        sViewsWithIds.put(2131362694, 16);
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
