/*
 * Binds the rating dialog: the public constructor maps a RelativeLayout root and ten id-tagged
 * views into an eleven-slot array, and the private one casts each slot into the base constructor's
 * parameter order, keeps the root in rootLayout, clears its tag, attaches the binding and marks it
 * dirty. The flag word is read and written only under this instance's lock; executeBindings() just
 * zeroes it because the layout binds no variables or observable fields.
 */
package logo.maker.logomaker.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;

public class RatingDialogBindingImpl extends RatingDialogBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    /**
     * Slot 0 of the mapped array; a root that is not a RelativeLayout makes the cast in the
     * constructor throw ClassCastException.
     */
    private final RelativeLayout rootLayout;

    /**
     * Starting at -1 makes hasPendingBindings() true until executeBindings() runs.
     */
    private long mDirtyFlags = -1L;

    public RatingDialogBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // Eleven slots: 0 for the root, 1 to 10 for the ids listed below.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }

    private RatingDialogBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] views) {
        // The three buttons come from slots 8, 9 and 10 and the form from slot 1, so each cast
        // must stay with its index.
        super(bindingComponent, root, 0
                , (Button) views[8]
                , (Button) views[9]
                , (Button) views[10]
                , (LinearLayout) views[1]
                , (LottieAnimationView) views[6]
                , (TextView) views[4]
                , (RatingBar) views[5]
                , (TextView) views[3]
                , (TextView) views[7]
                , (TextView) views[2]
        );
        rootLayout = (RelativeLayout) views[0];
        rootLayout.setTag(null);
        setRootTag(root);
        // Flags become 0x1 here and stay nonzero until executeBindings().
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
            // Sets the flags to 0x1 alone, then calls requestRebind() without holding the lock.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    // view ids mapped to their index in the bound views array
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(2131362489, 1);
        sViewsWithIds.put(2131362998, 2);
        sViewsWithIds.put(2131362957, 3);
        sViewsWithIds.put(2131362669, 4);
        sViewsWithIds.put(2131362670, 5);
        sViewsWithIds.put(2131362505, 6);
        sViewsWithIds.put(2131362958, 7);
        sViewsWithIds.put(2131361981, 8);
        sViewsWithIds.put(2131362010, 9);
        sViewsWithIds.put(2131362056, 10);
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
