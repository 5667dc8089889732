/*
 * Abstract binding base for a form with radio groups, radio buttons, two edit texts, text views,
 * two images and an apply button. Its constructor takes fifteen views in a fixed order and exposes
 * the container as its only public field.
 */
package logo.maker.logomaker.binding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class RadioEditBinding extends ViewDataBinding {

    public final LinearLayout container;

    /**
     * Arguments bind by position, so subclasses must list the views in this exact order.
     */
    protected RadioEditBinding(Object bindingComponent, View root, int localFieldCount
        , ImageView add_singature
        , Button applyButton
        , ImageView auto_remove
        , LinearLayout container
        , RadioButton bmChinese
        , RadioButton bmEnglish
        , RadioButton bmFrench
        , RadioButton bmItalic
        , RadioGroup bmRadioSize
        , RadioGroup bmRadioStyle
        , TextView cancelTextButton
        , TextView magice_cananywhere
        , TextView selectedStyle
        , EditText spaceEd
        , EditText transformEd
    ) {
        super(bindingComponent, root, localFieldCount);
        this.container = container;
    }
}
