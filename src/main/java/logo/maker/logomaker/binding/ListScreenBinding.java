/*
 * Abstract binding base for a list screen, exposing its image, container, progress bar, recycler
 * view and two text views as public final fields. The constructor forwards the root and field
 * count to ViewDataBinding and then stores each view exactly as passed, so a subclass must supply
 * them in parameter order.
 */
package logo.maker.logomaker.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class ListScreenBinding extends ViewDataBinding {

    public final ImageView imageView;
    public final RelativeLayout container;
    public final ProgressBar progressBar;
    public final RecyclerView recyclerView;
    public final TextView titleText;
    public final TextView subtitleText;

    protected ListScreenBinding(Object bindingComponent, View root, int localFieldCount
        , ImageView imageView
        , RelativeLayout container
        , ProgressBar progressBar
        , RecyclerView recyclerView
        , TextView titleText
        , TextView subtitleText
    ) {
        super(bindingComponent, root, localFieldCount);
        this.imageView = imageView;
        this.container = container;
        this.progressBar = progressBar;
        this.recyclerView = recyclerView;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
    }
}
