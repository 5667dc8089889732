/*
 * Keeps two bitmaps: the source, held for reset(), and a mutable ARGB_8888 copy whose pixels the
 * strokes clear. Before each draw and each touch, a fit-and-centre matrix is rebuilt from the
 * current view and bitmap sizes. Touches go back through its inverse, so strokes land in bitmap
 * pixels whatever the zoom. rotate() and flip() apply one matrix to both bitmaps, keeping reset()
 * and the strokes aligned. Until setBitmap() is called, drawing shows nothing and touches are
 * refused.
 */
package logo.maker.logomaker.backgroundcrop;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Shows a picture fitted into the view and erases it where the finger draws: the strokes make
 * the picture transparent, for cutting a subject out of its background.
 */
public class DrawView extends View {

    private Bitmap original;
    /**
     * The copy the strokes erase, null until a bitmap is set; getBitmap() returns this object
     * itself, while reset(), rotate() and flip() replace it.
     */
    private Bitmap working;
    /**
     * A Canvas stays bound to the bitmap it was made with, so this is rebuilt each time working is
     * replaced.
     */
    private Canvas workingCanvas;
    private final Paint bitmapPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private final Paint erasePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Maps bitmap pixels to view pixels; inverse maps touch points the other way.
     */
    private final Matrix matrix = new Matrix();
    private final Matrix inverse = new Matrix();
    /**
     * Reused buffer for mapPoints, so a touch allocates nothing.
     */
    private final float[] point = new float[2];
    private final float brushSize;
    /**
     * The previous stroke point, in bitmap pixels, so that each move draws a segment from it.
     */
    private float lastX;
    private float lastY;

    public DrawView(Context context) {
        this(context, null);
    }

    public DrawView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 24 dp in screen pixels, for example 72 px at density 3.
        brushSize = 24 * getResources().getDisplayMetrics().density;
        // CLEAR sets covered pixels to fully transparent instead of painting a colour, which is
        // what makes a stroke erase.
        erasePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        erasePaint.setStyle(Paint.Style.STROKE);
        // A round cap turns the single drawPoint on touch-down into a round dot, and round joins
        // leave no notches where segments meet.
        erasePaint.setStrokeCap(Paint.Cap.ROUND);
        erasePaint.setStrokeJoin(Paint.Join.ROUND);
    }

    /**
     * Shows an editable copy of the bitmap; the bitmap itself is kept for reset().
     */
    public void setBitmap(Bitmap bitmap) {
        original = bitmap;
        reset();
    }

    /**
     * The picture with the erased parts transparent, at the source's size.
     */
    public Bitmap getBitmap() {
        return working;
    }

    /**
     * Undoes every stroke.
     */
    public void reset() {
        if (original == null) {
            working = null;
            workingCanvas = null;
        } else {
            // The copy is mutable so a Canvas can draw into it, and ARGB_8888 so it has an alpha
            // channel even when the source has none.
            working = original.copy(Bitmap.Config.ARGB_8888, true);
            // Marks the copy as having alpha so that cleared pixels are kept transparent rather
            // than treated as opaque.
            working.setHasAlpha(true);
            workingCanvas = new Canvas(working);
        }
        invalidate();
    }

    /**
     * Turns the picture, strokes included, a quarter turn clockwise.
     */
    public void rotate() {
        Matrix turn = new Matrix();
        turn.setRotate(90);
        transform(turn);
    }

    /**
     * Mirrors the picture, strokes included, left to right.
     */
    public void flip() {
        Matrix mirror = new Matrix();
        mirror.setScale(-1, 1);
        transform(mirror);
    }

    private void transform(Matrix change) {
        if (original == null) {
            return;
        }
        // The source is turned too, so a later reset() gives back the turned picture instead of
        // undoing the turn.
        original = Bitmap.createBitmap(original, 0, 0, original.getWidth(), original.getHeight(), change, true);
        Bitmap turned = Bitmap.createBitmap(working, 0, 0, working.getWidth(), working.getHeight(), change, true);
        // createBitmap with a matrix may give an immutable bitmap, which a Canvas cannot draw
        // into, so that case is copied.
        working = turned.isMutable() ? turned : turned.copy(Bitmap.Config.ARGB_8888, true);
        working.setHasAlpha(true);
        workingCanvas = new Canvas(working);
        invalidate();
    }

    private void updateMatrix() {
        // Fits the whole bitmap: for a 1080x1920 view and a 2160x1440 bitmap, min(0.5, 1.33) gives
        // 0.5, then the offset is (0, 600) and the stroke width is 72 / 0.5 = 144 bitmap pixels.
        float scale = Math.min((float) getWidth() / working.getWidth(), (float) getHeight() / working.getHeight());
        // A view that is not laid out yet has a width or height of 0; falling back to 1 keeps the
        // matrix invertible and the stroke width finite.
        if (scale <= 0) {
            scale = 1f;
        }
        matrix.setScale(scale, scale);
        matrix.postTranslate((getWidth() - working.getWidth() * scale) / 2f, (getHeight() - working.getHeight() * scale) / 2f);
        matrix.invert(inverse);
        // The brush keeps its size on screen whatever the picture's resolution.
        erasePaint.setStrokeWidth(brushSize / scale);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (working == null) {
            return;
        }
        // Rebuilt on every draw because the view size can change between frames.
        updateMatrix();
        canvas.drawBitmap(working, matrix, bitmapPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (working == null) {
            return false;
        }
        updateMatrix();
        point[0] = event.getX();
        point[1] = event.getY();
        // With the matrix above, a touch at (540, 960) maps to ((540 - 0) / 0.5, (960 - 600) /
        // 0.5) = (1080, 720), the bitmap's centre.
        inverse.mapPoints(point);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = point[0];
                lastY = point[1];
                // A tap without movement still erases a dot.
                workingCanvas.drawPoint(lastX, lastY, erasePaint);
                break;
            case MotionEvent.ACTION_MOVE:
                // Joining each sample to the last leaves no gaps when the finger moves fast.
                workingCanvas.drawLine(lastX, lastY, point[0], point[1], erasePaint);
                lastX = point[0];
                lastY = point[1];
                break;
            case MotionEvent.ACTION_UP:
                // Reports the finished touch as a click, as View expects of views that handle
                // touches themselves.
                performClick();
                break;
            default:
                break;
        }
        invalidate();
        // Returning true on the down event is what keeps the later move and up events coming to
        // this view.
        return true;
    }
}
