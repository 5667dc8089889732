/*
 * Base holder for a row that pairs a title and subtitle with a nested RecyclerView. The
 * constructor stores all three views.
 */
package logo.maker.logomaker.binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Holder for one category row (pm_category_poster_design) in CategoryAdapter.
 */
public abstract class ListPanelBinding extends ViewDataBinding {

    public final RecyclerView list;

    public final TextView subtitle;

    public final TextView title;

    /**
     * The parameters run list, subtitle, title. ListPanelBindingImpl passes its bindings indices
     * 3, 2, 1 in that order, the reverse of the order its id map assigns.
     */
    protected ListPanelBinding(Object _bindingComponent, View _root, int _localFieldCount
        , RecyclerView list
        , TextView subtitle
        , TextView title
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.list = list;
        this.subtitle = subtitle;
        this.title = title;
    }
}
