/*
 * Draws a spinning arc. Each onDraw places a 90-degree stroke at an angle taken from the clock
 * and, while the view is shown, asks for the next frame, so redraws alone drive the spin.
 */
package logo.maker.logomaker.customgallery.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

/**
 * An indeterminate spinner: a quarter arc in the bar colour that turns once a second while the
 * view is on screen.
 */
public class ProgressWheel extends View {

    private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF arcBounds = new RectF();

    public ProgressWheel(Context context, AttributeSet attrs) {
        super(context, attrs);
        barPaint.setStyle(Paint.Style.STROKE);
        barPaint.setStrokeCap(Paint.Cap.ROUND);
        barPaint.setColor(Color.GREEN);
        barPaint.setStrokeWidth(4 * getResources().getDisplayMetrics().density);
    }

    public void setBarColor(int color) {
        barPaint.setColor(color);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The bounds are inset by the full stroke width, so the thick, round-capped line is not
        // cut off at the view's edges.
        float inset = barPaint.getStrokeWidth();
        arcBounds.set(getPaddingLeft() + inset, getPaddingTop() + inset,
                getWidth() - getPaddingRight() - inset, getHeight() - getPaddingBottom() - inset);
        // The angle follows uptime, one turn per 1000 ms: at 250 ms past a whole second the arc
        // starts at 90 degrees.
        float start = (SystemClock.uptimeMillis() % 1000L) * 360f / 1000f;
        canvas.drawArc(arcBounds, start, 90f, false, barPaint);
        // Frames are requested only while the view and its parents are visible, so a hidden wheel
        // stops redrawing.
        if (isShown()) {
            postInvalidateOnAnimation();
        }
    }
}
