package logo.maker.logomaker.crop;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import logo.maker.logomaker.designer.main.BitmapHelper;

/**
 * Shows a bitmap fitted into the view with a crop frame over it. The frame is moved by dragging
 * inside it and resized by dragging a corner; with a fixed aspect ratio it keeps that ratio. The
 * frame is kept in bitmap pixels, so the crop is exact whatever the view's size.
 */
public class CropImageView extends View {

    /**
     * RECTANGLE crops the frame as it is; CUSTOM_SHAPE also previews BitmapHelper.cropShapeMask
     * inside the frame (the caller masks the cropped bitmap itself).
     */
    public enum CropShape {
        RECTANGLE,
        CUSTOM_SHAPE
    }

    private static final int NONE = 0;
    private static final int MOVE = 1;
    private static final int CORNER = 2;

    private Bitmap bitmap;
    /** The crop frame, in bitmap pixels. */
    private final RectF crop = new RectF();
    private boolean fixedAspectRatio;
    private int aspectX = 1;
    private int aspectY = 1;
    private CropShape cropShape = CropShape.RECTANGLE;

    private final Matrix imageMatrix = new Matrix();
    private final RectF frameOnScreen = new RectF();
    private final Paint bitmapPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private final Paint dimPaint = new Paint();
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint handlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint maskPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private final float density;
    private float scale = 1f;
    private float offsetX;
    private float offsetY;

    private int touchMode = NONE;
    /** The dragged corner's side: +1 right or bottom, -1 left or top. */
    private int cornerX;
    private int cornerY;
    private float lastX;
    private float lastY;

    public CropImageView(Context context) {
        this(context, null);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = getResources().getDisplayMetrics().density;
        dimPaint.setColor(0x99000000);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setColor(Color.WHITE);
        borderPaint.setStrokeWidth(2 * density);
        handlePaint.setColor(Color.WHITE);
        maskPaint.setAlpha(170);
    }

    /**
     * Shows the bitmap with the frame reset: the whole bitmap, or the largest centred frame of
     * the fixed ratio. Null clears the view.
     */
    public void setImageBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        resetFrame();
        invalidate();
    }

    /**
     * Turning the fixed ratio on resets the frame to the ratio; turning it off keeps the frame
     * and lets it be resized freely.
     */
    public void setFixedAspectRatio(boolean fixed) {
        fixedAspectRatio = fixed;
        if (fixed) {
            resetFrame();
        }
        invalidate();
    }

    /**
     * The ratio width:height used while the ratio is fixed, e.g. (4, 5). Values below 1 are
     * ignored.
     */
    public void setAspectRatio(int aspectRatioX, int aspectRatioY) {
        if (aspectRatioX < 1 || aspectRatioY < 1) {
            return;
        }
        aspectX = aspectRatioX;
        aspectY = aspectRatioY;
        if (fixedAspectRatio) {
            resetFrame();
        }
        invalidate();
    }

    public void setCropShape(CropShape shape) {
        cropShape = shape;
        invalidate();
    }

    /**
     * The part of the bitmap inside the frame, at the bitmap's own resolution; null with no
     * bitmap.
     */
    public Bitmap getCroppedImage() {
        if (bitmap == null) {
            return null;
        }
        Rect r = new Rect();
        crop.round(r);
        r.intersect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        if (r.width() < 1 || r.height() < 1) {
            return bitmap;
        }
        return Bitmap.createBitmap(bitmap, r.left, r.top, r.width(), r.height());
    }

    /**
     * The cropped image scaled, up or down, to the largest size that fits reqWidth x reqHeight
     * with its own aspect ratio kept.
     */
    public Bitmap getScaledCroppedImage(int reqWidth, int reqHeight) {
        Bitmap cropped = getCroppedImage();
        if (cropped == null || reqWidth < 1 || reqHeight < 1) {
            return cropped;
        }
        float factor = Math.min((float) reqWidth / cropped.getWidth(), (float) reqHeight / cropped.getHeight());
        int width = Math.max(1, Math.round(cropped.getWidth() * factor));
        int height = Math.max(1, Math.round(cropped.getHeight() * factor));
        return Bitmap.createScaledBitmap(cropped, width, height, true);
    }

    private void resetFrame() {
        if (bitmap == null) {
            crop.setEmpty();
            return;
        }
        float width = bitmap.getWidth();
        float height = bitmap.getHeight();
        if (fixedAspectRatio) {
            float ratio = (float) aspectX / aspectY;
            if (width / height > ratio) {
                width = height * ratio;
            } else {
                height = width / ratio;
            }
        }
        float left = (bitmap.getWidth() - width) / 2f;
        float top = (bitmap.getHeight() - height) / 2f;
        crop.set(left, top, left + width, top + height);
    }

    private void updateMatrix() {
        int viewWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        int viewHeight = getHeight() - getPaddingTop() - getPaddingBottom();
        scale = Math.min((float) viewWidth / bitmap.getWidth(), (float) viewHeight / bitmap.getHeight());
        if (scale <= 0) {
            scale = 1f;
        }
        offsetX = getPaddingLeft() + (viewWidth - bitmap.getWidth() * scale) / 2f;
        offsetY = getPaddingTop() + (viewHeight - bitmap.getHeight() * scale) / 2f;
        imageMatrix.setScale(scale, scale);
        imageMatrix.postTranslate(offsetX, offsetY);
        imageMatrix.mapRect(frameOnScreen, crop);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (bitmap == null) {
            return;
        }
        updateMatrix();
        canvas.drawBitmap(bitmap, imageMatrix, bitmapPaint);

        RectF f = frameOnScreen;
        float imageRight = offsetX + bitmap.getWidth() * scale;
        float imageBottom = offsetY + bitmap.getHeight() * scale;
        canvas.drawRect(offsetX, offsetY, imageRight, f.top, dimPaint);
        canvas.drawRect(offsetX, f.bottom, imageRight, imageBottom, dimPaint);
        canvas.drawRect(offsetX, f.top, f.left, f.bottom, dimPaint);
        canvas.drawRect(f.right, f.top, imageRight, f.bottom, dimPaint);

        Bitmap mask = BitmapHelper.cropShapeMask;
        if (cropShape == CropShape.CUSTOM_SHAPE && mask != null && !mask.isRecycled()) {
            canvas.drawBitmap(mask, null, f, maskPaint);
        }
        canvas.drawRect(f, borderPaint);
        float handle = 6 * density;
        canvas.drawCircle(f.left, f.top, handle, handlePaint);
        canvas.drawCircle(f.right, f.top, handle, handlePaint);
        canvas.drawCircle(f.left, f.bottom, handle, handlePaint);
        canvas.drawCircle(f.right, f.bottom, handle, handlePaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (bitmap == null) {
            return false;
        }
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                updateMatrix();
                touchMode = hitTest(x, y);
                lastX = x;
                lastY = y;
                if (touchMode != NONE && getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                return touchMode != NONE;
            case MotionEvent.ACTION_MOVE:
                float dx = (x - lastX) / scale;
                float dy = (y - lastY) / scale;
                lastX = x;
                lastY = y;
                if (touchMode == MOVE) {
                    moveFrame(dx, dy);
                } else if (touchMode == CORNER) {
                    dragCorner(dx, dy);
                }
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
                if (touchMode != NONE) {
                    performClick();
                }
                touchMode = NONE;
                return true;
            case MotionEvent.ACTION_CANCEL:
                touchMode = NONE;
                return true;
            default:
                return touchMode != NONE;
        }
    }

    /**
     * A touch within 24 dp of a corner grabs that corner; one inside the frame moves it.
     */
    private int hitTest(float x, float y) {
        float reach = 24 * density;
        RectF f = frameOnScreen;
        boolean nearLeft = Math.abs(x - f.left) <= reach;
        boolean nearRight = Math.abs(x - f.right) <= reach;
        boolean nearTop = Math.abs(y - f.top) <= reach;
        boolean nearBottom = Math.abs(y - f.bottom) <= reach;
        if ((nearLeft || nearRight) && (nearTop || nearBottom)) {
            cornerX = nearRight && (!nearLeft || Math.abs(x - f.right) < Math.abs(x - f.left)) ? 1 : -1;
            cornerY = nearBottom && (!nearTop || Math.abs(y - f.bottom) < Math.abs(y - f.top)) ? 1 : -1;
            return CORNER;
        }
        return f.contains(x, y) ? MOVE : NONE;
    }

    private void moveFrame(float dx, float dy) {
        dx = Math.max(-crop.left, Math.min(dx, bitmap.getWidth() - crop.right));
        dy = Math.max(-crop.top, Math.min(dy, bitmap.getHeight() - crop.bottom));
        crop.offset(dx, dy);
    }

    /**
     * Moves the grabbed corner while the opposite corner stays put, keeping the frame inside the
     * bitmap, at least 32 dp on screen and, when fixed, at its ratio.
     */
    private void dragCorner(float dx, float dy) {
        float anchorX = cornerX > 0 ? crop.left : crop.right;
        float anchorY = cornerY > 0 ? crop.top : crop.bottom;
        float width = Math.max(0, ((cornerX > 0 ? crop.right : crop.left) + dx - anchorX) * cornerX);
        float height = Math.max(0, ((cornerY > 0 ? crop.bottom : crop.top) + dy - anchorY) * cornerY);
        float roomX = cornerX > 0 ? bitmap.getWidth() - anchorX : anchorX;
        float roomY = cornerY > 0 ? bitmap.getHeight() - anchorY : anchorY;
        float minSize = 32 * density / scale;

        if (fixedAspectRatio) {
            float ratio = (float) aspectX / aspectY;
            // The frame follows the axis the finger moved more along.
            if (Math.abs(dy) * ratio > Math.abs(dx)) {
                width = height * ratio;
            }
            width = Math.min(width, Math.min(roomX, roomY * ratio));
            width = Math.max(width, Math.min(Math.max(minSize, minSize * ratio), Math.min(roomX, roomY * ratio)));
            height = width / ratio;
        } else {
            width = Math.min(Math.max(width, Math.min(minSize, roomX)), roomX);
            height = Math.min(Math.max(height, Math.min(minSize, roomY)), roomY);
        }

        float left = cornerX > 0 ? anchorX : anchorX - width;
        float top = cornerY > 0 ? anchorY : anchorY - height;
        crop.set(left, top, left + width, top + height);
    }
}
