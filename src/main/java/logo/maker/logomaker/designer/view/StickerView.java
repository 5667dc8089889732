/*
 * An image layer that can be moved, turned, resized, tinted, faded and mirrored on the poster. The
 * constructor adds its children in a fixed order: the border first, then the image as child 1,
 * then the three handles on top. Touches on the body take one of two routes, chosen by
 * setTouchMode. RotateTouchListener drags the layer and calls back through the onTouch*2 methods,
 * or, when the layer is locked, a tap detector only reports down and tap. The handle listeners
 * change the layout size, position and rotation directly. getComponentInfo and setComponentInfo
 * copy that same state, with opacity, tint, source and lock, to and from a Sticker.
 */
package logo.maker.logomaker.designer.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;

import java.io.File;

import logo.maker.logomaker.R;
import logo.maker.logomaker.designer.database.Sticker;
import logo.maker.logomaker.designer.gesture.RotateTouchListener;
import logo.maker.logomaker.designer.gesture.TextLayerView;

/**
 * An image layer of the poster. Like TextLayerView it is dragged and turned with
 * RotateTouchListener, scaled from its corner handle, turned from its rotate handle and deleted
 * from its delete handle, and it reports these through a TextLayerView.Callback. Its state goes to
 * and comes from a Sticker row. Child 1 is the image itself, which the layer list previews.
 */
public class StickerView extends RelativeLayout implements RotateTouchListener.RotationListener {

    /**
     * True while the layer can be dragged. LayerListAdapter sets it from setTouchMode.
     */
    public boolean touchEnabled;
    /**
     * Child 0, stretched over the layer inside a margin of half a handle on each side.
     */
    private final ImageView borderView;
    private final ImageView imageView;
    private final ImageView deleteHandle;
    private final ImageView rotateHandle;
    private final ImageView scaleHandle;
    /**
     * 20 dp in pixels. It sizes the handles and the border inset, and twice this value is the
     * smallest side a scale drag allows.
     */
    private final int handleSize;
    private final GestureDetector tapDetector;
    private TextLayerView.Callback callback;
    /**
     * 0 means the layer can be dragged; setComponentInfo turns touch off for any other value.
     */
    private int lock;
    private int opacity = 100;
    /**
     * 0 means no tint. It is saved as decimal text in the Sticker label.
     */
    private int color;
    /**
     * A local file path or a URL. Empty means setComponentInfo loads nothing and the current image
     * stays.
     */
    private String resUrl = "";

    public StickerView(Context context) {
        super(context);
        // Set first because the border margins and addHandle both read it.
        handleSize = dp(20);
        // The default size is a 120 dp square until a Sticker row gives another size.
        int size = dp(120);
        setLayoutParams(new RelativeLayout.LayoutParams(size, size));

        borderView = new ImageView(context);
        borderView.setImageResource(R.drawable.text_layer_border);
        borderView.setScaleType(ImageView.ScaleType.FIT_XY);
        RelativeLayout.LayoutParams borderParams = new RelativeLayout.LayoutParams(-1, -1);
        // Each handle is one handleSize square in a corner, so its centre sits exactly on a corner
        // of this inset border.
        borderParams.setMargins(handleSize / 2, handleSize / 2, handleSize / 2, handleSize / 2);
        addView(borderView, borderParams);

        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // Copies the border's margins so the image fills the same inset box. Adding it second is
        // what makes it child 1.
        addView(imageView, new RelativeLayout.LayoutParams(borderParams));

        // The handles are added after the image, so they draw above it and get touches first.
        deleteHandle = addHandle(R.drawable.text_layer_delete_handle, ALIGN_PARENT_TOP, ALIGN_PARENT_LEFT);
        rotateHandle = addHandle(R.drawable.text_layer_rotate_handle, ALIGN_PARENT_BOTTOM, ALIGN_PARENT_LEFT);
        scaleHandle = addHandle(R.drawable.text_layer_scale_handle, ALIGN_PARENT_BOTTOM, ALIGN_PARENT_RIGHT);
        deleteHandle.setOnClickListener(new DeleteClickListener());
        rotateHandle.setOnTouchListener(new RotateHandleListener());
        scaleHandle.setOnTouchListener(new ScaleHandleListener());

        // Used only by the locked-mode touch listener.
        tapDetector = new GestureDetector(context, new TapListener());
        // Handles and border stay hidden until the first touch down shows them.
        setBorderVisibility(false);
        touchEnabled = setTouchMode(true);
    }

    private int dp(int value) {
        // Truncates toward zero. For example, 20 dp at density 2.0 gives 40 px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    private ImageView addHandle(int resId, int verticalRule, int horizontalRule) {
        ImageView handle = new ImageView(getContext());
        handle.setImageResource(resId);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(handleSize, handleSize);
        params.addRule(verticalRule);
        params.addRule(horizontalRule);
        addView(handle, params);
        return handle;
    }

    public StickerView setCallback(TextLayerView.Callback callback) {
        // Returns this so that creation and setup can be chained.
        this.callback = callback;
        return this;
    }

    /**
     * Returns its argument, so that callers can set touchEnabled in the same statement. A locked
     * layer still comes to the front and reports taps, but it does not move.
     */
    public boolean setTouchMode(boolean enabled) {
        if (enabled) {
            // Each call installs a new listener and replaces the earlier one, so its drag state is
            // not carried over.
            setOnTouchListener(new RotateTouchListener().setRotateEnabled(true).setTouchCallback(this));
        } else {
            setOnTouchListener(new OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // Raises the layer above its siblings even though it cannot move.
                    v.bringToFront();
                    return tapDetector.onTouchEvent(event);
                }
            });
        }
        return enabled;
    }

    public int getLock() {
        return lock;
    }

    public void setLock(int lock) {
        this.lock = lock;
    }

    public void notifyTouchUp() {
        if (callback != null) {
            callback.onTouchUp(this);
        }
    }

    public void setBorderVisibility(boolean visible) {
        int visibility = visible ? View.VISIBLE : View.GONE;
        // GONE rather than INVISIBLE, so the hidden handles also stop getting clicks and touches.
        borderView.setVisibility(visibility);
        deleteHandle.setVisibility(visibility);
        rotateHandle.setVisibility(visibility);
        scaleHandle.setVisibility(visibility);
    }

    /**
     * The image as shown, or null while a remote image is still loading.
     */
    public Bitmap getBitmap() {
        Drawable drawable = imageView.getDrawable();
        return drawable instanceof BitmapDrawable ? ((BitmapDrawable) drawable).getBitmap() : null;
    }

    /**
     * Opacity in percent, like a text layer's.
     */
    public void setOpacity(int opacity) {
        this.opacity = opacity;
        // Maps percent to view alpha, for example 50 to 0.5. Only the image fades, not the border
        // or the handles.
        imageView.setAlpha(opacity / 100f);
    }

    public int getOpacity() {
        return opacity;
    }

    /**
     * A colour of 0 shows the image in its own colours; any other colour tints it.
     */
    public void setColor(int color) {
        this.color = color;
        if (color == 0) {
            imageView.clearColorFilter();
        } else {
            // SRC_IN keeps the image's own alpha and replaces its colours with the tint, so the
            // shape shows as a solid silhouette.
            imageView.setColorFilter(color, PorterDuff.Mode.SRC_IN);
        }
    }

    /**
     * Mirrors the image by turning it half round its vertical axis.
     */
    public void flip() {
        // Any Y rotation other than 0 goes back to 0, so repeated calls switch between 0 and 180.
        imageView.setRotationY(imageView.getRotationY() == 0 ? 180 : 0);
    }

    public Sticker getComponentInfo() {
        Sticker sticker = new Sticker();
        sticker.setPosX(getX());
        sticker.setPosY(getY());
        // The size comes from the layout params rather than the measured size, and it does not
        // include the rotation.
        sticker.setWidth(getLayoutParams().width);
        sticker.setHeight(getLayoutParams().height);
        sticker.setRotation(getRotation());
        sticker.setYRotation(imageView.getRotationY());
        sticker.setOpacity(opacity);
        // The colour is stored as decimal text. For example, opaque red 0xFFFF0000 becomes
        // "-65536", which parseInt reads back.
        sticker.setLabel(String.valueOf(color));
        sticker.setResUrl(resUrl);
        sticker.setLocked(lock);
        return sticker;
    }

    /**
     * Applies a saved or downloaded row. Position and size are taken as they are, so a caller
     * that has them in another scale converts them first.
     */
    public void setComponentInfo(Sticker sticker) {
        // The params are changed in place, then set again so that the view lays itself out with
        // the new size.
        getLayoutParams().width = sticker.getWidth();
        getLayoutParams().height = sticker.getHeight();
        setLayoutParams(getLayoutParams());
        setX(sticker.getPosX());
        setY(sticker.getPosY());
        setRotation(sticker.getRotation());
        imageView.setRotationY(sticker.getYRotation());
        setOpacity(sticker.getOpacity());
        // A null or non-numeric label makes parseInt throw NumberFormatException, and the layer
        // then shows untinted.
        try {
            setColor(Integer.parseInt(sticker.getLabel()));
        } catch (NumberFormatException e) {
            setColor(0);
        }
        // A local file is decoded at once; anything else is taken as a URL and loaded by Glide.
        resUrl = sticker.getResUrl() == null ? "" : sticker.getResUrl();
        if (new File(resUrl).exists()) {
            imageView.setImageBitmap(BitmapFactory.decodeFile(resUrl));
        } else if (!resUrl.equals("")) {
            Glide.with(getContext()).load(resUrl).into(imageView);
        }
        lock = sticker.getLocked();
        // Only lock 0 gives a draggable layer. Any other value installs the tap-only listener.
        touchEnabled = setTouchMode(lock == 0);
    }

    @Override
    public void onTouchDown2(View v) {
        // Shows the handles on every touch down. Nothing in this class hides them again on touch
        // up.
        setBorderVisibility(true);
        if (callback != null) {
            callback.onTouchDown(v);
        }
    }

    @Override
    public void onTouchUp2(View v) {
        if (callback != null) {
            callback.onTouchUp(v);
        }
    }

    @Override
    public void onTouchMove2(View v) {
        if (callback != null) {
            callback.onTouchMove(v);
        }
    }

    class TapListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onDown(MotionEvent e) {
            if (callback != null) {
                callback.onTouchDown(StickerView.this);
            }
            // Returning true from onDown is needed, or GestureDetector drops the gesture and
            // onSingleTapUp never comes.
            return true;
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            notifyTouchUp();
            return true;
        }
    }

    /**
     * Grows or shrinks the layer by the drag of the corner handle, measured in the layer's own
     * axes, and keeps its centre in place. No side gets smaller than two handles.
     */
    class ScaleHandleListener implements OnTouchListener {
        float startX, startY;
        int startWidth, startHeight;
        float startLeft, startTop;

        @Override
        public boolean onTouch(View view, MotionEvent event) {
            // Stops the parent from taking the handle drag over, for example to scroll.
            getParent().requestDisallowInterceptTouchEvent(true);
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    startX = event.getRawX();
                    startY = event.getRawY();
                    startWidth = getLayoutParams().width;
                    startHeight = getLayoutParams().height;
                    startLeft = getX();
                    startTop = getY();
                    if (callback != null) {
                        callback.onScaleDown(StickerView.this);
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    // The drag is projected onto the layer's own axes. At 90 degrees, a drag of dx
                    // 0 and dy 30 gives growX 30 and growY 0, so moving down widens the layer.
                    double angle = Math.toRadians(getRotation());
                    float dx = event.getRawX() - startX;
                    float dy = event.getRawY() - startY;
                    int growX = (int) (dx * Math.cos(angle) + dy * Math.sin(angle));
                    int growY = (int) (dy * Math.cos(angle) - dx * Math.sin(angle));
                    // The growth is doubled because the centre stays fixed and both sides move
                    // out. For example, a start width of 240 with growX 30 gives 300. The floor is
                    // 2 × handleSize.
                    int width = Math.max(handleSize * 2, startWidth + growX * 2);
                    int height = Math.max(handleSize * 2, startHeight + growY * 2);
                    getLayoutParams().width = width;
                    getLayoutParams().height = height;
                    setLayoutParams(getLayoutParams());
                    // Moves the left edge back by half the growth: a width going from 240 to 300
                    // shifts x left by 30.
                    setX(startLeft - (width - startWidth) / 2f);
                    setY(startTop - (height - startHeight) / 2f);
                    if (callback != null) {
                        callback.onScaleMove(StickerView.this);
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    if (callback != null) {
                        callback.onScaleUp(StickerView.this);
                    }
                    break;
            }
            return true;
        }
    }

    /**
     * Turns the layer with the finger's sweep round the layer's centre, as TextLayerView's rotate
     * handle does.
     */
    class RotateHandleListener implements OnTouchListener {
        float centerX, centerY;
        double offset;

        @Override
        public boolean onTouch(View view, MotionEvent event) {
            getParent().requestDisallowInterceptTouchEvent(true);
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    Rect bounds = new Rect();
                    // The layer's centre is taken once, from its visible bounds at touch down, and
                    // is used for the whole drag.
                    getGlobalVisibleRect(bounds);
                    centerX = bounds.exactCenterX();
                    centerY = bounds.exactCenterY();
                    // The offset keeps the layer from jumping at touch down. For example, rotation
                    // 30 with the finger at 100 degrees gives an offset of -70, and a move to 110
                    // degrees then sets 40.
                    offset = getRotation() - angleTo(event);
                    if (callback != null) {
                        callback.onRotateDown(StickerView.this);
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    setRotation((float) (angleTo(event) + offset));
                    if (callback != null) {
                        callback.onRotateMove(StickerView.this);
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    if (callback != null) {
                        callback.onRotateUp(StickerView.this);
                    }
                    break;
            }
            return true;
        }

        private double angleTo(MotionEvent event) {
            // atan2 of the centre minus the finger gives an angle in degrees in (-180, 180]. Only
            // the change between moves matters, because of the offset.
            return Math.toDegrees(Math.atan2(centerY - event.getRawY(), centerX - event.getRawX()));
        }
    }

    class DeleteClickListener implements OnClickListener {
        @Override
        public void onClick(View v) {
            // The view removes itself before onDeleted is called. The callback gets no view, so it
            // has to know which layer was deleted.
            ViewGroup parent = (ViewGroup) getParent();
            if (parent != null) {
                parent.removeView(StickerView.this);
            }
            if (callback != null) {
                callback.onDeleted();
            }
        }
    }
}
