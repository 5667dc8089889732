/*
 * Abstract binding base for an options panel built from a top layout, an icon, a frame, four
 * icons, five option rows and five labels. The constructor takes all seventeen views in a fixed
 * order and keeps seven of them as public final fields: the top layout, icon image, frame and the
 * color, size, style and effect rows.
 */
package logo.maker.logomaker.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class OptionsPanelBinding extends ViewDataBinding {

    public final LinearLayout layoutTop;
    public final ImageView iconImage;
    public final FrameLayout frame;
    public final LinearLayout layoutColor;
    public final LinearLayout layoutSize;
    public final LinearLayout layoutStyle;
    public final LinearLayout layoutEffect;

    /**
     * The order of the LinearLayout row parameters decides which row lands in which field; a
     * swapped argument compiles without error.
     */
    protected OptionsPanelBinding(Object bindingComponent, View root, int localFieldCount
        , LinearLayout layoutTop
        , ImageView iconImage
        , FrameLayout frame
        , ImageView icFrame
        , ImageView icColor
        , ImageView icSize
        , ImageView icEffect
        , LinearLayout layoutColor
        , LinearLayout layoutSize
        , LinearLayout layoutStyle
        , LinearLayout layoutEffect
        , LinearLayout layoutBox
        , TextView tvBox
        , TextView tvColor
        , TextView tvSize
        , TextView tvEffect
        , TextView tvStyle
    ) {
        super(bindingComponent, root, localFieldCount);
        this.layoutTop = layoutTop;
        this.iconImage = iconImage;
        this.frame = frame;
        this.layoutColor = layoutColor;
        this.layoutSize = layoutSize;
        this.layoutStyle = layoutStyle;
        this.layoutEffect = layoutEffect;
    }
}
