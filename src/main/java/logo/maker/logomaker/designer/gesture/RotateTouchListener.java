/*
 * Drags and, when enabled, rotates a touched view. Each touch event goes first to a
 * ScaleGestureDetector, whose inner ScaleRotationListener turns the change in the two-finger span
 * into a rotation. The event then goes to an optional GestureDetector, and finally through a
 * single-pointer drag that translates the view. Dragging pauses while the detector reports a
 * two-finger gesture in progress, and when the finger lifts the rotation snaps to nearby right
 * angles. A RotationListener set through the chained setters hears the down, move and up events
 * for the view.
 */
package logo.maker.logomaker.designer.gesture;

import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import logo.maker.logomaker.designer.listener.Vector2D;

public class RotateTouchListener implements View.OnTouchListener {
    private RotationListener touchCallback = null;
    private float lastX;
    /**
     * Last pointer position in the view's own coordinates, set on down and when the tracked
     * pointer changes; each move measures its offset from it.
     */
    private float lastY;
    private ScaleGestureDetector scaleDetector;
    GestureDetector gestureDetector = null;
    public boolean moveEnabled = true;
    /**
     * Off by default, so two-finger gestures rotate nothing until setRotateEnabled(true) is
     * called.
     */
    public boolean rotateEnabled = false;
    public boolean touchEnabled = true;
    public float maxScale = 8f;
    public float minScale = 0.5f;

    /**
     * Id of the finger driving the drag; INVALID_POINTER_ID while no finger is being tracked.
     */
    private int activePointerId = MotionEvent.INVALID_POINTER_ID;

    public RotateTouchListener() {
        this.scaleDetector = new ScaleGestureDetector(new ScaleRotationListener());
    }

    /**
     * Maps the local offset through the view's matrix, which for vectors applies rotation and
     * scale but not translation, so the drag follows the finger in parent space; with the view
     * rotated 90 degrees, a local (10, 0) becomes a translation change of (0, 10).
     */
    private static void translateView(View v, float dx, float dy) {
        float[] data = new float[] { dx, dy };
        v.getMatrix().mapVectors(data);
        v.setTranslationX(v.getTranslationX() + data[0]);
        v.setTranslationY(v.getTranslationY() + data[1]);
    }

    private void rotateView(View v, RotationDelta d) {
        if (rotateEnabled) {
            // Keep the angle within [-180, 180] so the rotation stays continuous.
            v.setRotation(normalizeAngle(v.getRotation() + d.angleDelta));
        }
    }

    /**
     * Wraps by one turn only: 190 becomes -170, -200 becomes 160, and values inside the range pass
     * unchanged.
     */
    private static float normalizeAngle(float rotation) {
        if (rotation > 180f) {
            return rotation - 360f;
        } else if (rotation < -180f) {
            return rotation + 360f;
        }
        return rotation;
    }

    public RotateTouchListener setRotateEnabled(boolean rotateEnabled) {
        this.rotateEnabled = rotateEnabled;
        return this;
    }

    public RotateTouchListener setGestureDetector(GestureDetector gestureDetector) {
        this.gestureDetector = gestureDetector;
        return this;
    }

    public RotateTouchListener setTouchCallback(RotationListener callback) {
        touchCallback = callback;
        return this;
    }


    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // The scale detector sees every event first, even when touchEnabled is false, so its
        // isInProgress value is already current for the move case below.
        scaleDetector.onTouchEvent((View) v, event);
        // The view's parent must be a RelativeLayout or null, otherwise this cast throws.
        RelativeLayout parent = (RelativeLayout) v.getParent();

        if (gestureDetector != null) {
            gestureDetector.onTouchEvent(event);
        }

        if (touchEnabled) {
            switch (event.getAction() & MotionEvent.ACTION_MASK) {
                case MotionEvent.ACTION_DOWN:
                    if (parent != null) {
                        // Stops the parent from intercepting the rest of this gesture, for example
                        // to scroll.
                        parent.requestDisallowInterceptTouchEvent(true);
                    }
                    if (touchCallback != null) {
                        touchCallback.onTouchDown2(v);
                    }
                    if (v instanceof TextLayerView) {
                        TextLayerView textLayerView = (TextLayerView) v;
                        textLayerView.setBorderVisibility(true);
                    }

                    lastX = event.getX();
                    lastY = event.getY();
                    activePointerId = event.getPointerId(0);
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (parent != null) {
                        parent.requestDisallowInterceptTouchEvent(true);
                    }

                    if (touchCallback != null) {
                        touchCallback.onTouchMove2(v);
                    }

                    // findPointerIndex gives -1 when the tracked pointer is not in this event, and
                    // then the move is ignored.
                    int pointerIndex_move = event.findPointerIndex(activePointerId);
                    if (pointerIndex_move != -1) {
                        float x = event.getX(pointerIndex_move);
                        float y = event.getY(pointerIndex_move);
                        if (!scaleDetector.isInProgress()) {
                            // lastX and lastY are not updated here, because event coordinates are
                            // relative to the view; moving the view under the finger brings the
                            // finger back near its old local point, so each offset is the step
                            // since the previous move.
                            translateView(v, (x - lastX), (y - lastY));
                        }
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    activePointerId = MotionEvent.INVALID_POINTER_ID;
                    if (touchCallback != null) {
                        touchCallback.onTouchUp2(v);
                    }

                    // Snap the rotation to 90, 0 or 180 degrees when within 5 degrees of it.
                    float finalRotation = v.getRotation();
                    // Each check compares the magnitude with a target and keeps the sign, running
                    // in sequence on the updated value: 87 becomes 90, -93 becomes -90, -177
                    // becomes -180 and 4 becomes 0.
                    float snapAngle = 90.0f;
                    float snapThreshold = 5.0f;

                    if(Math.abs(snapAngle - Math.abs(finalRotation)) <= snapThreshold) {
                        if(finalRotation > 0) {
                            finalRotation = snapAngle;
                        } else {
                            finalRotation = -snapAngle;
                        }
                    }

                    snapAngle = 0.0f;
                    if(Math.abs(snapAngle - Math.abs(finalRotation)) <= snapThreshold) {
                        if(finalRotation > 0) {
                            finalRotation = snapAngle;
                        } else {
                            finalRotation = -snapAngle;
                        }
                    }

                    snapAngle = 180.0f;
                    if(Math.abs(snapAngle - Math.abs(finalRotation)) <= snapThreshold) {
                        if(finalRotation > 0) {
                            finalRotation = snapAngle;
                        } else {
                            finalRotation = -snapAngle;
                        }
                    }

                    // Applied on every ACTION_UP, whether or not rotateEnabled is set.
                    v.setRotation(finalRotation);

                    Log.i("testing", "Final Rotation : " + finalRotation);


                    break;
                case MotionEvent.ACTION_CANCEL:
                    // Cancel only clears the tracked pointer: there is no onTouchUp2 call and no
                    // snapping.
                    activePointerId = MotionEvent.INVALID_POINTER_ID;
                    break;
                case MotionEvent.ACTION_POINTER_UP:
                    // Decodes the lifting finger's index from the action bits; if it was the
                    // tracked finger, tracking moves to index 0 or 1, whichever is not lifting,
                    // and lastX/lastY restart there so the view does not jump.
                    int pointerIndex_pointerUp = (event.getAction() & MotionEvent.ACTION_POINTER_INDEX_MASK) >> MotionEvent.ACTION_POINTER_INDEX_SHIFT;
                    int pointerId = event.getPointerId(pointerIndex_pointerUp);
                    if (pointerId == activePointerId) {
                        final int newPointerIndex = pointerIndex_pointerUp == 0 ? 1 : 0;
                        lastX = event.getX(newPointerIndex);
                        lastY = event.getY(newPointerIndex);
                        activePointerId = event.getPointerId(newPointerIndex);
                    }
                    break;
            }
        }
        // Always consumes the event, so later events of the gesture keep arriving.
        return true;
    }

    /**
     * Holder that carries one rotation step from onScale to rotateView.
     */
    private class RotationDelta {
        public float angleDelta;
    }

    private class ScaleRotationListener extends ScaleGestureDetector.SimpleScaleListener {
        private float focusX;
        private float focusY;
        /**
         * Span captured at gesture start, the baseline for every angle measured in onScale.
         */
        private Vector2D spanVector = new Vector2D();

        @Override
        public boolean onScaleBegin(View view, ScaleGestureDetector detector) {
            focusX = detector.getFocusX();
            focusY = detector.getFocusY();

            spanVector.set(detector.getSpanVector());
            return true;
        }

        @Override
        public boolean onScale(View view, ScaleGestureDetector detector) {
            RotationDelta d = new RotationDelta();
            // Measures the angle from the span saved in onScaleBegin to the current span, as
            // computed by Vector2D.getAngle; moveEnabled decides whether it is computed at all,
            // and rotateView then applies it only when rotateEnabled is true.
            d.angleDelta = (moveEnabled ? Vector2D.getAngle(spanVector, detector.getSpanVector()) : 0);

            if (touchEnabled) {
                detector.getFocusX();
            }

            if (touchEnabled) {
                detector.getFocusY();
            }

            float currentMinScale = minScale;
            float currentMaxScale = maxScale;
            rotateView(view, d);

            // Returning false leaves the detector's baseline event at the gesture start, so its
            // pressure check keeps comparing against that event.
            return false;
        }
    }

    /**
     * Each callback receives the touched view: down and move are sent before local handling, up
     * before snapping, and a cancel sends nothing.
     */
    public interface RotationListener {
        void onTouchDown2(View v);
        void onTouchUp2(View v);
        void onTouchMove2(View v);
    }
}
