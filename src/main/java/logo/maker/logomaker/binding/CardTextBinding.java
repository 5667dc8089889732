/*
 * Holds a hashtag card and its text view as final fields, set once by CardTextBindingImpl from
 * bindings[1] and bindings[2], which it finds by id.
 */
package logo.maker.logomaker.binding;

import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

/**
 * Holder for one hashtag card (hashtag_item) in SearchAdapter.
 */
public abstract class CardTextBinding extends ViewDataBinding {

    public final CardView card;

    public final TextView text;

    protected CardTextBinding(Object _bindingComponent, View _root, int _localFieldCount
        , CardView card
        , TextView text
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.card = card;
        this.text = text;
    }
}
