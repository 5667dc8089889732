/*
 * Binds the search-results layout's views to the typed fields of SearchResultsBinding. mapBindings
 * fills a 47-slot array from the id table. The private constructor casts slots 1 to 46 into the
 * superclass constructor and keeps slot 0, the root LinearLayout, in its own field. The dirty flag
 * is -1 at first, 1 after invalidateAll and 0 after executeBindings, and it is always read or
 * written under the object's lock.
 */
package logo.maker.logomaker.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import logo.maker.logomaker.designer.backgroundsearch.AutoCompleteSearchViewCustom;

public class SearchResultsBinding2 extends SearchResultsBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    private long mDirtyFlags = -1L;
    /**
     * Root of the layout, taken from slot 0; it is not passed to the superclass, so only this
     * class holds it.
     */
    private final LinearLayout containerLayout;

    // Maps layout view ids to their index in the bindings array
    static {
        // Indices run from 1 to 46 in the order of the puts; 46 is the highest, so 47 slots are
        // requested below.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(2131362826, 1);
        // Example: index 2 is cast to AutoCompleteSearchViewCustom in the private constructor, so
        // the layout view with this id must be of that type.
        sViewsWithIds.put(2131362773, 2);
        sViewsWithIds.put(2131362699, 3);
        sViewsWithIds.put(2131362289, 4);
        sViewsWithIds.put(2131362995, 5);
        sViewsWithIds.put(2131362677, 6);
        sViewsWithIds.put(2131362640, 7);
        sViewsWithIds.put(2131362684, 8);
        sViewsWithIds.put(2131362642, 9);
        sViewsWithIds.put(2131362077, 10);
        sViewsWithIds.put(2131361892, 11);
        sViewsWithIds.put(2131361893, 12);
        sViewsWithIds.put(2131362389, 13);
        sViewsWithIds.put(2131362943, 14);
        sViewsWithIds.put(2131362942, 15);
        sViewsWithIds.put(2131362994, 16);
        sViewsWithIds.put(2131362973, 17);
        sViewsWithIds.put(2131362679, 18);
        sViewsWithIds.put(2131362990, 19);
        sViewsWithIds.put(2131362363, 20);
        sViewsWithIds.put(2131362487, 21);
        sViewsWithIds.put(2131362413, 22);
        sViewsWithIds.put(2131362443, 23);
        sViewsWithIds.put(2131363008, 24);
        sViewsWithIds.put(2131362448, 25);
        sViewsWithIds.put(2131363023, 26);
        sViewsWithIds.put(2131362442, 27);
        sViewsWithIds.put(2131363018, 28);
        sViewsWithIds.put(2131362428, 29);
        sViewsWithIds.put(2131363010, 30);
        sViewsWithIds.put(2131362714, 31);
        sViewsWithIds.put(2131362310, 32);
        sViewsWithIds.put(2131362715, 33);
        sViewsWithIds.put(2131361998, 34);
        sViewsWithIds.put(2131361993, 35);
        sViewsWithIds.put(2131362011, 36);
        sViewsWithIds.put(2131362009, 37);
        sViewsWithIds.put(2131363040, 38);
        sViewsWithIds.put(2131362685, 39);
        sViewsWithIds.put(2131362641, 40);
        sViewsWithIds.put(2131362472, 41);
        sViewsWithIds.put(2131362287, 42);
        sViewsWithIds.put(2131362311, 43);
        sViewsWithIds.put(2131362282, 44);
        sViewsWithIds.put(2131362332, 45);
        sViewsWithIds.put(2131362326, 46);
    }

    public SearchResultsBinding2(androidx.databinding.DataBindingComponent bindingComponent, View view) {
        // Slot 0 is the root; slots with no matching view stay null and are passed on as null.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 47, sIncludes, sViewsWithIds));
    }

    @Override
    protected void executeBindings() {
        // Clears the flag under the lock; no view state is set.
        synchronized (this) {
            mDirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        // Any nonzero value, including the starting -1, means a rebind is pending.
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
        // Runs after the flag is set, so the executeBindings it schedules finds the bindings
        // marked dirty.
        requestRebind();
    }

    private SearchResultsBinding2(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The argument order is fixed by the superclass constructor, not by slot number: slot 11
        // comes first, for instance, and slot 46 comes thirteenth.
        super(bindingComponent, root, 0
                , (ImageView) bindings[11]
                , (ImageView) bindings[12]
                , (CardView) bindings[35]
                , (CardView) bindings[34]
                , (CardView) bindings[37]
                , (CardView) bindings[36]
                , (CardView) bindings[10]
                , (ImageView) bindings[44]
                , (ImageView) bindings[42]
                , (ImageView) bindings[4]
                , (ImageView) bindings[32]
                , (ImageView) bindings[43]
                , (ImageView) bindings[46]
                , (ImageView) bindings[45]
                , (ImageView) bindings[20]
                , (ImageView) bindings[13]
                , (ImageView) bindings[29]
                , (ImageView) bindings[27]
                , (ImageView) bindings[23]
                , (ImageView) bindings[25]
                , (LinearLayout) bindings[22]
                , (LinearLayout) bindings[21]
                , (LinearLayout) bindings[41]
                , (ProgressBar) bindings[7]
                , (ProgressBar) bindings[40]
                , (ProgressBar) bindings[9]
                , (RecyclerView) bindings[6]
                , (RecyclerView) bindings[39]
                , (RecyclerView) bindings[18]
                , (RecyclerView) bindings[8]
                , (RelativeLayout) bindings[3]
                , (RelativeLayout) bindings[31]
                , (CardView) bindings[33]
                , (AutoCompleteSearchViewCustom) bindings[2]
                , (RelativeLayout) bindings[1]
                , (TextView) bindings[15]
                , (TextView) bindings[14]
                , (TextView) bindings[24]
                , (TextView) bindings[30]
                , (TextView) bindings[17]
                , (TextView) bindings[28]
                , (TextView) bindings[19]
                , (TextView) bindings[16]
                , (TextView) bindings[5]
                , (TextView) bindings[26]
                , (TextView) bindings[38]);
        // A root of any type other than LinearLayout would throw ClassCastException here.
        this.containerLayout = ((LinearLayout) bindings[0]);
        this.containerLayout.setTag(null);
        setRootTag(root);
        // Called last so the first rebind is requested only after every field is set.
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Accepts any id and keeps nothing.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The observed-field count passed to super is 0, so no field change can trigger a rebind.
        return false;
    }
}
