package logo.maker.logomaker.designer.view;

import android.content.Context;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * The text field of the add-text dialog. Its text shrinks, down to a third of the size set in the
 * layout, while the longest line would be wider than the field.
 */
public class PMAutoFitEditText extends AppCompatEditText {

    private float maxTextSize;

    public PMAutoFitEditText(Context context) {
        this(context, null);
    }

    public PMAutoFitEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        maxTextSize = getTextSize();
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        fitText(getWidth());
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        fitText(w);
    }

    private void fitText(int viewWidth) {
        // The constructor of the super class sets the text before maxTextSize is known.
        if (maxTextSize <= 0) {
            return;
        }
        int width = viewWidth - getCompoundPaddingLeft() - getCompoundPaddingRight();
        if (width <= 0) {
            return;
        }
        TextPaint paint = new TextPaint(getPaint());
        paint.setTextSize(maxTextSize);
        float widest = 0;
        for (String line : getText().toString().split("\n")) {
            widest = Math.max(widest, paint.measureText(line));
        }
        float size = maxTextSize;
        if (widest > width) {
            size = Math.max(maxTextSize / 3f, maxTextSize * width / widest);
        }
        if (Math.abs(size - getTextSize()) > 0.05f) {
            super.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
        }
    }
}
