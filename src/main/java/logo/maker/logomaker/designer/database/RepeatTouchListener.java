/*
 * Turns press-and-hold on a view into repeated clicks. On touch down it clicks once, shows the
 * overlay image, plays a fade-in, and schedules repeatRunnable after initialDelay milliseconds.
 * From then on the runnable reschedules itself every repeatInterval milliseconds and clicks the
 * same view. Touch up or cancel removes the pending runnable, which ends the chain. The handler,
 * runnable and pressedView are shared between onTouch and the runnable.
 */
package logo.maker.logomaker.designer.database;

import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import logo.maker.logomaker.designer.R;
import logo.maker.logomaker.designer.main.PMPosterActivity;

public class RepeatTouchListener implements View.OnTouchListener {
    private final View.OnClickListener clickListener;
    private final int repeatInterval;
    private ImageView overlay;
    private int initialDelay;
    private View pressedView;
    private Handler handler = new Handler();
    private Runnable repeatRunnable = new RepeatRunnable();

    class RepeatRunnable implements Runnable {
        @Override
        public void run() {
            // Reposts itself before clicking, so the chain keeps running at repeatInterval until
            // onTouch removes the callback.
            RepeatTouchListener.this.handler.postDelayed(this, RepeatTouchListener.this.repeatInterval);
            RepeatTouchListener.this.clickListener.onClick(RepeatTouchListener.this.pressedView);
        }
    }

    /**
     * Zero delays are allowed: with initialDelay 0 the first repeat follows the down click at
     * once.
     */
    public RepeatTouchListener(int initialDelay, int repeatInterval, ImageView overlay, View.OnClickListener clickListener) {
        if (clickListener == null) {
            throw new IllegalArgumentException("null runnable");
        } else if (initialDelay < 0 || repeatInterval < 0) {
            throw new IllegalArgumentException("negative interval");
        } else {
            this.initialDelay = initialDelay;
            this.repeatInterval = repeatInterval;
            this.clickListener = clickListener;
            this.overlay = overlay;
        }
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        switch (motionEvent.getAction()) {
            // MotionEvent action 0 is ACTION_DOWN, 1 is ACTION_UP and 3 is ACTION_CANCEL.
            case 0:
                if (overlay.getVisibility() == View.GONE) {
                    overlay.setVisibility(View.VISIBLE);
                }

                // Clears any pending run first, so a second down cannot start a second chain
                // alongside the first.
                this.handler.removeCallbacks(this.repeatRunnable);
                this.handler.postDelayed(this.repeatRunnable, this.initialDelay);
                this.pressedView = view;
                view.setPressed(true);
                clickListener.onClick(view);
                view.startAnimation(AnimationUtils.loadAnimation(PMPosterActivity.context, R.anim.fadein));
                return true;
            // Only a real lift hides the overlay; a cancel stops repeating but leaves the overlay
            // visible.
            case 1:
                overlay.setVisibility(View.GONE);
                // falls through to stop repeating
            case 3:
                this.handler.removeCallbacks(this.repeatRunnable);
                this.pressedView.setPressed(false);
                this.pressedView = null;
                return true;
            // Moves and other actions return false, so the event is not consumed here.
            default:
                return false;
        }
    }
}
