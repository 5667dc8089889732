package logo.maker.logomaker.designer.view;

import android.content.Context;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A text view that shrinks its text until it fits its own bounds. The size given through
 * setTextSize is the largest size tried, and setMinTextSize the smallest; between the two the
 * largest size whose layout fits the view's width and height is used. A text layer sets 500 sp
 * and 0, so its text always fills the box it is scaled to.
 */
public class PMAutoResizeTextView extends AppCompatTextView {

    private float maxTextSize;
    private float minTextSize = 0f;
    /**
     * Set while the fitted size is written back, so that the write does not become the new
     * largest size.
     */
    private boolean resizing;

    public PMAutoResizeTextView(Context context) {
        this(context, null);
    }

    public PMAutoResizeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        maxTextSize = getTextSize();
    }

    /**
     * The smallest size in pixels that the text may shrink to.
     */
    public void setMinTextSize(float minTextSize) {
        this.minTextSize = minTextSize;
        requestLayout();
    }

    @Override
    public void setTextSize(int unit, float size) {
        if (!resizing) {
            maxTextSize = TypedValue.applyDimension(unit, size, getResources().getDisplayMetrics());
        }
        super.setTextSize(unit, size);
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        requestLayout();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        resizeText(right - left - getCompoundPaddingLeft() - getCompoundPaddingRight(),
                bottom - top - getCompoundPaddingTop() - getCompoundPaddingBottom());
    }

    /**
     * Binary search over the sizes between the smallest and the largest one, to a tenth of a
     * pixel. With no room or no text nothing changes.
     */
    private void resizeText(int width, int height) {
        CharSequence text = getText();
        if (width <= 0 || height <= 0 || text == null || text.length() == 0 || maxTextSize <= 0) {
            return;
        }
        float low = Math.max(minTextSize, 0.1f);
        float high = Math.max(maxTextSize, low);
        if (fits(text, high, width, height)) {
            low = high;
        }
        while (high - low > 0.1f) {
            float middle = (low + high) / 2f;
            if (fits(text, middle, width, height)) {
                low = middle;
            } else {
                high = middle;
            }
        }
        if (Math.abs(low - getTextSize()) > 0.05f) {
            resizing = true;
            super.setTextSize(TypedValue.COMPLEX_UNIT_PX, low);
            resizing = false;
        }
    }

    private boolean fits(CharSequence text, float size, int width, int height) {
        TextPaint paint = new TextPaint(getPaint());
        paint.setTextSize(size);
        StaticLayout layout = StaticLayout.Builder.obtain(text, 0, text.length(), paint, width)
                .setAlignment(Layout.Alignment.ALIGN_NORMAL)
                .setLineSpacing(getLineSpacingExtra(), getLineSpacingMultiplier())
                .setIncludePad(getIncludeFontPadding())
                .build();
        // A word wider than the box is broken by the layout, so the widest line is checked too.
        for (int i = 0; i < layout.getLineCount(); i++) {
            if (layout.getLineWidth(i) > width) {
                return false;
            }
        }
        return layout.getHeight() <= height;
    }
}
