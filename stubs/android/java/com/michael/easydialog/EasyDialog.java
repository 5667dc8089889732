// Replacement for EasyDialog (the library is not served): a tip bubble shown in a full-screen
// dialog beside an attached view, with an arrow pointing at it, an outside tint, and show and
// dismiss animations.
package com.michael.easydialog;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.Path;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.PathShape;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

public class EasyDialog {

    public static final int GRAVITY_TOP = 0;
    public static final int GRAVITY_BOTTOM = 1;
    public static final int GRAVITY_LEFT = 2;
    public static final int GRAVITY_RIGHT = 3;

    public static final int DIRECTION_X = 0;
    public static final int DIRECTION_Y = 1;

    private final Activity activity;
    private final Dialog dialog;
    private final FrameLayout root;
    private final FrameLayout frame;
    private final LinearLayout bubble;
    private final FrameLayout contentHolder;
    private final View arrow;
    private final int arrowSize;
    private View attachedView;
    private int gravity = GRAVITY_BOTTOM;
    private int backgroundColor = Color.WHITE;
    private int marginLeft;
    private int marginRight;
    private boolean touchOutsideDismiss = true;
    private boolean dismissing;
    private final List<Animator> showAnimators = new ArrayList<>();
    private final List<Animator> dismissAnimators = new ArrayList<>();

    public EasyDialog(Activity activity) {
        this.activity = activity;
        arrowSize = (int) (12 * activity.getResources().getDisplayMetrics().density);
        dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        root = new FrameLayout(activity);
        root.setOnClickListener(v -> {
            if (touchOutsideDismiss) {
                dismiss();
            }
        });
        // The frame is placed beside the attached view; the animations move the bubble inside it.
        frame = new FrameLayout(activity);
        frame.setVisibility(View.INVISIBLE);
        bubble = new LinearLayout(activity);
        bubble.setClickable(true);
        frame.addView(bubble);
        contentHolder = new FrameLayout(activity);
        arrow = new View(activity);
        root.addView(frame, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        dialog.setContentView(root);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
    }

    public EasyDialog setLayout(View layout) {
        contentHolder.removeAllViews();
        contentHolder.addView(layout);
        return this;
    }

    public EasyDialog setBackgroundColor(int color) {
        backgroundColor = color;
        return this;
    }

    public EasyDialog setLocationByAttachedView(View view) {
        attachedView = view;
        return this;
    }

    public EasyDialog setGravity(int gravity) {
        this.gravity = gravity;
        return this;
    }

    public EasyDialog setAnimationTranslationShow(int direction, int duration, float... values) {
        showAnimators.add(translation(direction, duration, values));
        return this;
    }

    public EasyDialog setAnimationAlphaShow(int duration, float... values) {
        showAnimators.add(ObjectAnimator.ofFloat(bubble, "alpha", values).setDuration(duration));
        return this;
    }

    public EasyDialog setAnimationTranslationDismiss(int direction, int duration, float... values) {
        dismissAnimators.add(translation(direction, duration, values));
        return this;
    }

    public EasyDialog setAnimationAlphaDismiss(int duration, float... values) {
        dismissAnimators.add(ObjectAnimator.ofFloat(bubble, "alpha", values).setDuration(duration));
        return this;
    }

    public EasyDialog setTouchOutsideDismiss(boolean dismiss) {
        touchOutsideDismiss = dismiss;
        return this;
    }

    public EasyDialog setMarginLeftAndRight(int left, int right) {
        marginLeft = left;
        marginRight = right;
        return this;
    }

    public EasyDialog setOutsideColor(int color) {
        root.setBackgroundColor(color);
        return this;
    }

    public Dialog getDialog() {
        return dialog;
    }

    public EasyDialog show() {
        buildBubble();
        dialog.show();
        // Placed once the bubble has its size; the show animations start from there.
        root.post(() -> {
            placeBubble();
            frame.setVisibility(View.VISIBLE);
            AnimatorSet set = new AnimatorSet();
            set.playTogether(showAnimators);
            set.start();
        });
        return this;
    }

    public void dismiss() {
        if (dismissing || !dialog.isShowing()) {
            return;
        }
        dismissing = true;
        AnimatorSet set = new AnimatorSet();
        set.playTogether(dismissAnimators);
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (!activity.isFinishing() && dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });
        set.start();
    }

    private ObjectAnimator translation(int direction, int duration, float... values) {
        return ObjectAnimator.ofFloat(bubble, direction == DIRECTION_X ? "translationX" : "translationY", values)
                .setDuration(duration);
    }

    /** The content in a rounded box of the background colour, with the arrow on the side facing the attached view. */
    private void buildBubble() {
        GradientDrawable box = new GradientDrawable();
        box.setColor(backgroundColor);
        box.setCornerRadius(arrowSize / 2f);
        contentHolder.setBackground(box);
        boolean vertical = gravity == GRAVITY_TOP || gravity == GRAVITY_BOTTOM;
        float a = arrowSize;
        float h = arrowSize / 2f;
        float[] corners = gravity == GRAVITY_TOP ? new float[]{0, 0, a, 0, h, a}
                : gravity == GRAVITY_BOTTOM ? new float[]{0, a, a, a, h, 0}
                : gravity == GRAVITY_LEFT ? new float[]{0, 0, 0, a, a, h}
                : new float[]{a, 0, a, a, 0, h};
        Path path = new Path();
        path.moveTo(corners[0], corners[1]);
        path.lineTo(corners[2], corners[3]);
        path.lineTo(corners[4], corners[5]);
        path.close();
        ShapeDrawable arrowShape = new ShapeDrawable(new PathShape(path, arrowSize, arrowSize));
        arrowShape.getPaint().setColor(backgroundColor);
        arrow.setBackground(arrowShape);
        bubble.removeAllViews();
        bubble.setOrientation(vertical ? LinearLayout.VERTICAL : LinearLayout.HORIZONTAL);
        boolean arrowFirst = gravity == GRAVITY_BOTTOM || gravity == GRAVITY_RIGHT;
        if (arrowFirst) {
            bubble.addView(arrow, new LinearLayout.LayoutParams(arrowSize, arrowSize));
        }
        bubble.addView(contentHolder);
        if (!arrowFirst) {
            bubble.addView(arrow, new LinearLayout.LayoutParams(arrowSize, arrowSize));
        }
    }

    /** Puts the bubble beside the attached view, kept inside the screen margins, and aims the arrow at the view's centre. */
    private void placeBubble() {
        int[] rootOnScreen = new int[2];
        root.getLocationOnScreen(rootOnScreen);
        int[] target = new int[2];
        int targetWidth = 0;
        int targetHeight = 0;
        if (attachedView != null) {
            attachedView.getLocationOnScreen(target);
            targetWidth = attachedView.getWidth();
            targetHeight = attachedView.getHeight();
        }
        float targetX = target[0] - rootOnScreen[0];
        float targetY = target[1] - rootOnScreen[1];
        float centreX = targetX + targetWidth / 2f;
        float centreY = targetY + targetHeight / 2f;
        int width = frame.getWidth();
        int height = frame.getHeight();
        float x;
        float y;
        if (gravity == GRAVITY_TOP || gravity == GRAVITY_BOTTOM) {
            x = clamp(centreX - width / 2f, marginLeft, root.getWidth() - marginRight - width);
            y = gravity == GRAVITY_TOP ? targetY - height : targetY + targetHeight;
            arrow.setX(clamp(centreX - x - arrowSize / 2f, 0, width - arrowSize));
        } else {
            x = gravity == GRAVITY_LEFT ? targetX - width : targetX + targetWidth;
            y = clamp(centreY - height / 2f, 0, root.getHeight() - height);
            arrow.setY(clamp(centreY - y - arrowSize / 2f, 0, height - arrowSize));
        }
        frame.setX(x);
        frame.setY(y);
    }

    private static float clamp(float value, float min, float max) {
        return Math.max(min, Math.min(value, Math.max(min, max)));
    }
}
