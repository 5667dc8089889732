/*
 * Linear layout whose measured width is forced to nine sixteenths of its height measure value,
 * giving a 9:16 portrait frame whatever the parent's width constraint.
 */
package logo.maker.logomaker.designer;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class LinearLayoutCustom extends LinearLayout {

    public LinearLayoutCustom(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        setMeasuredDimension(heightMeasureSpec * 9 / 16, heightMeasureSpec);
    }
}
