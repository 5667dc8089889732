/*
 * Follows two pointers of a multi-touch stream, a primary and a secondary, and reports a
 * two-finger gesture to a ScaleGestureListener through onScaleBegin, onScale and onScaleEnd.
 * onTouchEvent must receive every event of the stream, starting with ACTION_DOWN. It keeps copies
 * of a baseline event and the latest event, and updateStateByEvent derives from them the
 * primary-to-secondary span vector, the midpoint focus and the summed pressures, which the getters
 * expose during callbacks. Adding or lifting a finger mid-gesture ends the gesture and starts a
 * new one with a re-chosen pair, and a stream in which a tracked pointer disappears is ignored
 * until the next ACTION_DOWN.
 */
package logo.maker.logomaker.designer.gesture;

import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import logo.maker.logomaker.designer.listener.Vector2D;

public class ScaleGestureDetector {

    private final ScaleGestureListener mListener;

    private float mFocusX;
    private float mFocusY;
    private Vector2D mSpanVector = new Vector2D();

    /**
     * Private copies made with MotionEvent.obtain, recycled in resetState or when replaced;
     * mPrevEvent is the baseline, and onScale's return value can advance it.
     */
    private MotionEvent mPrevEvent;
    private MotionEvent mCurrEvent;

    private int mPrimaryPointerId;
    private int mSecondaryPointerId;

    private float mCurrPressure;
    private float mPrevPressure;

    private boolean mInProgress;
    /**
     * Decides which tracked pointer survives an extra ACTION_POINTER_DOWN: true keeps the primary,
     * false keeps the secondary.
     */
    private boolean mPrimaryIsFirst;
    /**
     * Set when a tracked pointer vanishes; onTouchEvent then returns false for every event until
     * ACTION_DOWN resets it.
     */
    private boolean mInvalidStream;

    public ScaleGestureDetector(ScaleGestureListener listener) {
        mListener = listener;
    }

    /**
     * Returns the first index that is neither other_index nor the index of pointerId, or -1 if
     * there is none; with three pointers, pointerId at index 1 and other_index 0, the result is 2,
     * and passing -1 as other_index excludes only pointerId.
     */
    private int findNewPointerIndex(MotionEvent event, int pointerId, final int other_index) {
        int total = event.getPointerCount();
        int pointer_index = event.findPointerIndex(pointerId);
        for (int loopPointerIndex = 0; loopPointerIndex < total; loopPointerIndex++) {
            if (loopPointerIndex != other_index && loopPointerIndex != pointer_index) {
                return loopPointerIndex;
            }
        }
        return -1;
    }

    /**
     * Leaves mPrimaryIsFirst, focus, span and pressures as they were.
     */
    private void resetState() {
        if (mPrevEvent != null) {
            mPrevEvent.recycle();
            mPrevEvent = null;
        }
        if (mCurrEvent != null) {
            mCurrEvent.recycle();
            mCurrEvent = null;
        }
        mInProgress = false;
        mPrimaryPointerId = -1;
        mSecondaryPointerId = -1;
        mInvalidStream = false;
    }

    /**
     * Needs mPrevEvent to be set, because it looks up the tracked pointers in both events.
     */
    private void updateStateByEvent(View mView, MotionEvent curr) {
        if (mCurrEvent != null) {
            mCurrEvent.recycle();
        }
        mCurrEvent = MotionEvent.obtain(curr);

        // Cleared first so that an invalid stream leaves a zero span rather than a stale one.
        mSpanVector.set(0, 0);

        MotionEvent prev = mPrevEvent;

        int prevIndexOfPrimary = prev.findPointerIndex(mPrimaryPointerId);
        int prevIndexOfSecondary = prev.findPointerIndex(mSecondaryPointerId);
        int currIndexOfPrimary = curr.findPointerIndex(mPrimaryPointerId);
        int currIndexOfSecondary = curr.findPointerIndex(mSecondaryPointerId);

        // If a tracked pointer is missing from either event, the stream is treated as invalid.
        if (prevIndexOfPrimary < 0 || prevIndexOfSecondary < 0 || currIndexOfPrimary < 0
                || currIndexOfSecondary < 0) {
            mInvalidStream = true;
            Log.e("PMScaleGestureDetector", "Invalid MotionEvent stream detected.", new Throwable());
            if (mInProgress) {
                // Ends an active gesture so the listener is not left mid-gesture; mInProgress
                // itself stays set, but onTouchEvent ignores later events while mInvalidStream is
                // true.
                mListener.onScaleEnd(mView, this);
            }
            return;
        }

        final float pX = prev.getX(prevIndexOfPrimary);
        final float pY = prev.getY(prevIndexOfPrimary);
        final float pX2 = prev.getX(prevIndexOfSecondary);
        final float pY2 = prev.getY(prevIndexOfSecondary);

        final float cX = curr.getX(currIndexOfPrimary);
        final float cY = curr.getY(currIndexOfPrimary);

        final float cX2 = curr.getX(currIndexOfSecondary);
        final float cY2 = curr.getY(currIndexOfSecondary);

        // The span runs from primary to secondary and the focus is its midpoint: a primary at
        // (100, 200) and a secondary at (300, 400) give span (200, 200) and focus (200, 300).
        final float rawX = cX2 - cX;
        final float rawY = cY2 - cY;

        mSpanVector.set(rawX, rawY);

        mFocusX = cX + rawX * 0.5f;
        mFocusY = cY + rawY * 0.5f;

        final long cTime = curr.getEventTime();
        final long pTime = prev.getEventTime();

        // Sums for both tracked pointers, compared against each other in the ACTION_MOVE case.
        mCurrPressure = curr.getPressure(currIndexOfPrimary) + curr.getPressure(currIndexOfSecondary);
        mPrevPressure = prev.getPressure(prevIndexOfPrimary) + prev.getPressure(prevIndexOfSecondary);
    }

    public float getFocusX() {
        return mFocusX;
    }

    public float getFocusY() {
        return mFocusY;
    }

    public boolean isInProgress() {
        return mInProgress;
    }

    public Vector2D getSpanVector() {
        return mSpanVector;
    }


    public boolean onTouchEvent(View mView, MotionEvent event) {
        final int action = event.getActionMasked();
        // A new stream clears all state, including the invalid flag, before anything else happens.
        if (action == MotionEvent.ACTION_DOWN) {
            resetState();
        }
        if (mInvalidStream) {
            return false;
        }
        if (mInProgress) {
            switch (action) {
                case MotionEvent.ACTION_POINTER_UP: {

                    final int pointerCount = event.getPointerCount();
                    final int actionIndex = event.getActionIndex();

                    final int actionId = event.getPointerId(actionIndex);
                    boolean gestureEnded = false;

                    // With more than two fingers down the gesture can continue on another pair;
                    // with two, lifting either finger ends it.
                    if (pointerCount > 2) {
                        if (actionId == mPrimaryPointerId) {
                            // Replaces the lifted primary with a pointer that is neither the
                            // secondary nor the lifted one, then ends and restarts so the listener
                            // takes a fresh baseline.
                            final int newPointerIndex = findNewPointerIndex(event,
                                    mSecondaryPointerId, actionIndex);
                            if (newPointerIndex >= 0) {
                                mListener.onScaleEnd(mView, this);

                                mPrimaryPointerId = event.getPointerId(newPointerIndex);
                                mPrimaryIsFirst = true;
                                mPrevEvent.recycle();
                                mPrevEvent = MotionEvent.obtain(event);
                                updateStateByEvent(mView, event);

                                boolean wantsContinue = mListener.onScaleBegin(mView, this);
                                mInProgress = wantsContinue;
                            } else {
                                gestureEnded = true;
                            }
                        } else if (actionId == mSecondaryPointerId) {
                            final int newPointerIndex = findNewPointerIndex(event,
                                    mPrimaryPointerId, actionIndex);
                            if (newPointerIndex >= 0) {
                                mListener.onScaleEnd(mView, this);

                                mSecondaryPointerId = event.getPointerId(newPointerIndex);
                                mPrimaryIsFirst = false;
                                mPrevEvent.recycle();
                                mPrevEvent = MotionEvent.obtain(event);
                                updateStateByEvent(mView, event);

                                boolean wantsContinue = mListener.onScaleBegin(mView, this);
                                mInProgress = wantsContinue;
                            } else {
                                gestureEnded = true;
                            }
                        }
                        // Runs after any replacement above, and also when a finger outside the
                        // tracked pair lifts, resetting the baseline to this event.
                        mPrevEvent.recycle();
                        mPrevEvent = MotionEvent.obtain(event);
                        updateStateByEvent(mView, event);

                    } else {
                        gestureEnded = true;
                    }

                    if (gestureEnded) {
                        // The event still contains the lifting finger, so both tracked pointers
                        // resolve here.
                        updateStateByEvent(mView, event);

                        final int otherId = (actionId == mPrimaryPointerId) ? mSecondaryPointerId
                                : mPrimaryPointerId;
                        final int index = event.findPointerIndex(otherId);
                        // The focus becomes the remaining finger's position, so onScaleEnd reports
                        // where that finger is.
                        mFocusX = event.getX(index);
                        mFocusY = event.getY(index);

                        mListener.onScaleEnd(mView, this);
                        resetState();

                        // Set after resetState, which clears the ids, so the remaining finger is
                        // the primary when the next finger goes down.
                        mPrimaryPointerId = otherId;
                        mPrimaryIsFirst = true;
                    }
                }
                break;

                case MotionEvent.ACTION_POINTER_DOWN: {
                    // A new finger ends the current gesture and pairs the surviving tracked
                    // pointer with the new one.
                    mListener.onScaleEnd(mView, this);

                    final int keptPointerId = mPrimaryIsFirst ? mPrimaryPointerId : mSecondaryPointerId;

                    resetState();
                    mPrevEvent = MotionEvent.obtain(event);

                    mPrimaryPointerId = keptPointerId;
                    mSecondaryPointerId = event.getPointerId(event.getActionIndex());
                    mPrimaryIsFirst = false;

                    int primaryIndex_pd = event.findPointerIndex(mPrimaryPointerId);
                    // If the kept pointer is not in this event or is the new one, another pointer
                    // other than the new one becomes primary; a pointer-down event holds at least
                    // two pointers, so one is found.
                    if (primaryIndex_pd < 0 || mPrimaryPointerId == mSecondaryPointerId) {
                        int newPointerIndex = findNewPointerIndex(event, mSecondaryPointerId, -1);
                        mPrimaryPointerId = event.getPointerId(newPointerIndex);
                    }

                    updateStateByEvent(mView, event);
                    boolean mInProgressTemp = mListener.onScaleBegin(mView, this);
                    mInProgress = mInProgressTemp;
                }
                break;
                case MotionEvent.ACTION_MOVE:
                    updateStateByEvent(mView, event);
                    // onScale is skipped when the summed pressure falls to 67% or less of the
                    // baseline's: 1.0 before and 0.6 now gives a ratio of 0.6, so it is skipped.
                    // When the baseline pressure is 0, the ratio is infinite or NaN and the
                    // negated test lets onScale run.
                    if (!(mCurrPressure / mPrevPressure <= 0.67f)) {
                        boolean updatePrevious = mListener.onScale(mView, this);
                        // A true result makes this event the new baseline; false keeps comparing
                        // against the older one.
                        if (updatePrevious) {
                            mPrevEvent.recycle();
                            mPrevEvent = MotionEvent.obtain(event);
                        }
                    }
                    break;

                case MotionEvent.ACTION_CANCEL:
                    mListener.onScaleEnd(mView, this);
                    resetState();
                    break;

                // Resets without calling onScaleEnd.
                case MotionEvent.ACTION_UP:
                    resetState();
                    break;
            }
        } else {
            switch (action) {
                // Starts a gesture from the pointer recorded at ACTION_DOWN and the new finger;
                // mInProgress takes the listener's answer, so a false from onScaleBegin keeps the
                // detector idle.
                case MotionEvent.ACTION_POINTER_DOWN:
                    if (mPrevEvent != null) {
                        mPrevEvent.recycle();
                    }
                    mPrevEvent = MotionEvent.obtain(event);

                    int pointerIndex = event.getActionIndex();
                    int primaryIndex = event.findPointerIndex(mPrimaryPointerId);

                    mSecondaryPointerId = event.getPointerId(pointerIndex);
                    // After resetState the primary id is -1, which findPointerIndex cannot find,
                    // so any pointer other than the new one is taken.
                    if (primaryIndex < 0 || primaryIndex == pointerIndex) {
                        int new_primary_index = findNewPointerIndex(event, mSecondaryPointerId, -1);
                        int new_primary_id = event.getPointerId(new_primary_index);
                        mPrimaryPointerId = new_primary_id;
                    }
                    mPrimaryIsFirst = false;

                    updateStateByEvent(mView, event);

                    boolean mInProgress1 = mListener.onScaleBegin(mView, this);
                    mInProgress = mInProgress1;
                    break;
                case MotionEvent.ACTION_DOWN:
                    // Stores the pointer id of the first finger, not its index, as the primary.
                    int pointerIndex_down = event.getPointerId(0);
                    mPrimaryPointerId = pointerIndex_down;
                    mPrimaryIsFirst = true;
                    break;
                case MotionEvent.ACTION_UP:
                    resetState();
            }
        }
        // Returns true for every event unless the stream has been marked invalid.
        return true;
    }

    public static interface ScaleGestureListener {

        public boolean onScale(View view, ScaleGestureDetector detector);

        public boolean onScaleBegin(View view, ScaleGestureDetector detector);

        public void onScaleEnd(View view, ScaleGestureDetector detector);
    }

    /**
     * Supplies an empty onScaleEnd so subclasses only need to implement onScaleBegin and onScale.
     */
    public abstract static class SimpleScaleListener implements ScaleGestureListener {

        @Override
        public void onScaleEnd(View view, ScaleGestureDetector detector) {
        }
    }
}
