package logo.maker.logomaker.picker.listeners;

import android.view.View;

/**
 * Asked before an image tile changes its selection. isSelected is the tile's state before the
 * tap; returning false leaves it unchanged.
 */
public interface SelectionListener {
    boolean onSelectionChanged(View imageView, int imagePosition, boolean isSelected);
}
