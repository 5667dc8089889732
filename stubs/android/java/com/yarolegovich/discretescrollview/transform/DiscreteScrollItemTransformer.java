// Replacement for DiscreteScrollView's item transformer type (the library is not served).
package com.yarolegovich.discretescrollview.transform;

import android.view.View;

public interface DiscreteScrollItemTransformer {
    /**
     * position is the item's distance from the centre in item widths: 0 when centred, -1 or 1
     * one item away.
     */
    void transformItem(View item, float position);
}
