// Replacement for uz.shift LineColorPicker (the library is not served): a horizontal strip of
// equal colour cells; a tap selects a cell, which is drawn with a marker and reported to the
// listener.
package uz.shift.colorpicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class LineColorPicker extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int[] colors = {Color.BLACK, Color.WHITE, Color.RED, Color.GREEN, Color.BLUE};
    private int selected;
    private OnColorChangedListener listener;

    public LineColorPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
    }

    public void setColors(int[] colors) {
        this.colors = colors.clone();
        selected = Math.min(selected, Math.max(0, colors.length - 1));
        invalidate();
    }

    public void setOnColorChangedListener(OnColorChangedListener listener) {
        this.listener = listener;
    }

    private void select(int index) {
        if (index != selected) {
            selected = index;
            invalidate();
            if (listener != null) {
                listener.onColorChanged(colors[index]);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && colors.length > 0 && getWidth() > 0) {
            int index = (int) (event.getX() * colors.length / getWidth());
            select(Math.max(0, Math.min(colors.length - 1, index)));
        }
        return super.onTouchEvent(event);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (colors.length == 0) {
            return;
        }
        float cell = (float) getWidth() / colors.length;
        float height = getHeight();
        float inset = height / 5f;
        for (int i = 0; i < colors.length; i++) {
            paint.setColor(colors[i]);
            // The selected cell fills the whole height, the others leave a band above and below.
            float top = i == selected ? 0 : inset;
            canvas.drawRect(i * cell, top, (i + 1) * cell, height - top, paint);
        }
        paint.setColor(Color.luminance(colors[selected]) > 0.5f ? Color.BLACK : Color.WHITE);
        canvas.drawCircle((selected + 0.5f) * cell, height / 2f, Math.min(cell, height) / 6f, paint);
    }
}
