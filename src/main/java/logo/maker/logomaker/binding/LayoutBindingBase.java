/*
 * Abstract ViewDataBinding base that exposes four of a layout's views as public final fields for
 * subclasses and callers. Its constructor forwards the component, the root and the observed-field
 * count to ViewDataBinding, then stores logoImage, titleText, resultList and searchPanel from its
 * arguments.
 */
package logo.maker.logomaker.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class LayoutBindingBase extends ViewDataBinding {
    /**
     * Assigned once in the constructor and read directly, not through getters.
     */
    public final ImageView logoImage;
    protected LayoutBindingBase(Object bindingComponent, View root, int localFieldCount, ImageView logoImage, LinearLayout linearLayout, TextView titleText, RecyclerView resultList, RelativeLayout searchPanel, LinearLayout linearLayout2, RelativeLayout relativeLayout1, TextView titleText2) {
        super(bindingComponent, root, localFieldCount);
        this.logoImage = logoImage;
        this.titleText = titleText;
        this.resultList = resultList;
        this.searchPanel = searchPanel;
    }
    public final TextView titleText;
    public final RecyclerView resultList;
    public final RelativeLayout searchPanel;
}
