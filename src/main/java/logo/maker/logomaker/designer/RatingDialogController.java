/*
 * Shows a five-star rating dialog that plays a star-by-star intro animation and updates its texts
 * and image as stars are tapped. Submitting then either sends the user to the store page or, for
 * fewer than five stars, opens a feedback form. The intro is a chain of Handler messages: show
 * queues step 0, each animateStar call plays one star and queues the next step, and step 5 runs
 * the bounce rotation on the last star. A star tap clears that queue and changes selectedStars,
 * which updateFeedbackUi and the submit button both read. Rating five stars and sending a review
 * both store the rated flag and log an analytics event.
 */
package logo.maker.logomaker.designer;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.BounceInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import com.airbnb.lottie.LottieAnimationView;
import com.google.firebase.analytics.FirebaseAnalytics;

import logo.maker.logomaker.binding.FormOptionsBinding;
import logo.maker.logomaker.designer.main.BitmapHelper;
import logo.maker.logomaker.designer.utils.UiUtils;

public final class RatingDialogController {
    Activity activity;
    /**
     * Set by the first startStarAnimation call, so the reset and rotation run only while it is
     * false; later calls return at once.
     */
    boolean animating;
    private TextView hintText;
    private TextView titleText;
    private TextView subtitleText;
    AppCompatTextView descriptionText;
    private Button submitButton;
    private ImageView ratingIcon;
    private ImageView feedbackImage;
    private ObjectAnimator rotationAnimator;
    private ScaleAnimation scaleAnimation;
    private AlphaAnimation fadeAnimation;
    LottieAnimationView star1;
    LottieAnimationView star2;
    LottieAnimationView star3;
    LottieAnimationView star4;
    LottieAnimationView star5;
    /**
     * Created in show; used to store BitmapHelper.ratedKey as 1 once the user rates five stars or
     * sends a review.
     */
    logo.maker.logomaker.designer.utils.AppPreferences preferences;
    /**
     * Number of selected stars, kept between 0 and 5 by the star taps. 0 keeps the submit button
     * disabled, and 5 sends submit to the store.
     */
    public int selectedStars = 0;
    /**
     * Built with the no-argument Handler constructor, so it posts to the looper of the thread that
     * creates the controller. Its messages touch views, so that thread must be the UI thread.
     */
    public Handler handler = new RatingHandler(this);

    /**
     * show must run before any other method, since it sets activity, preferences and every view
     * field the others use.
     */
    public final void show(final Activity activity) {
        this.activity = activity;
        final Dialog dialog = new Dialog(activity, R.style.RoundCornersFullscreenDialog);
        dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        dialog.getWindow().getDecorView().setSystemUiVisibility(5890);
        dialog.setContentView(R.layout.popup_custom_rating);
        this.preferences = new logo.maker.logomaker.designer.utils.AppPreferences(activity);
        this.hintText = (TextView) dialog.findViewById(R.id.hint_text);
        this.titleText = (TextView) dialog.findViewById(R.id.title_text);
        this.subtitleText = (TextView) dialog.findViewById(R.id.subtitle_text);
        this.descriptionText = (AppCompatTextView) dialog.findViewById(R.id.description_text);
        Button button = (Button) dialog.findViewById(R.id.btn_rate_app);
        this.submitButton = button;
        // Stays disabled until updateFeedbackUi sees at least one selected star.
        button.setEnabled(false);
        UiUtils.applyButtonStyle(activity, this.submitButton);
        // Upper-cased only here; updateFeedbackUi later replaces it with the plain label for any
        // nonzero count.
        this.submitButton.setText(activity.getString(R.string.labl_submit).toUpperCase());
        this.submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.e("CustomRateDialog", "onClick: m value++" + RatingDialogController.this.selectedStars);
                // Only 5 stars pass this check. The rated flag is stored and the event logged even
                // when openStorePage finds no store app and does nothing.
                if (RatingDialogController.this.selectedStars > 4) {
                    dialog.dismiss();
                    RatingDialogController.this.openStorePage();
                    RatingDialogController.this.preferences.putInt(BitmapHelper.ratedKey, 1);
                    Bundle bundle = new Bundle();
                    bundle.putString("Rate", "rate");
                    FirebaseAnalytics.getInstance(activity).logEvent("Rate", bundle);
                    return;
                }
                // For 1 to 4 stars, a finishing activity makes this return without dismissing or
                // opening the review form.
                if (activity.isFinishing()) {
                    return;
                }
                dialog.dismiss();
                RatingDialogController.this.showReviewDialog();
            }
        });
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                // Clears pending intro steps so no queued message plays or resets stars after the
                // dialog is gone, then stops any Lottie animation still running.
                RatingDialogController.this.handler.removeCallbacksAndMessages(null);
                RatingDialogController.cancelStarAnimation(RatingDialogController.this.star1);
                RatingDialogController.cancelStarAnimation(RatingDialogController.this.star2);
                RatingDialogController.cancelStarAnimation(RatingDialogController.this.star3);
                RatingDialogController.cancelStarAnimation(RatingDialogController.this.star4);
                RatingDialogController.cancelStarAnimation(RatingDialogController.this.star5);
            }
        });
        this.feedbackImage = (ImageView) dialog.findViewById(R.id.feedback_image);
        this.ratingIcon = (ImageView) dialog.findViewById(R.id.rating_icon);
        this.star1 = (LottieAnimationView) dialog.findViewById(R.id.star1);
        this.star2 = (LottieAnimationView) dialog.findViewById(R.id.star2);
        this.star3 = (LottieAnimationView) dialog.findViewById(R.id.star3);
        this.star4 = (LottieAnimationView) dialog.findViewById(R.id.star4);
        this.star5 = (LottieAnimationView) dialog.findViewById(R.id.star5);
        // Stars 1 to 4 share one animation file and star 5 has its own. Any exception while
        // loading is swallowed, and since the first message is queued inside the try, a failure
        // also skips the intro chain.
        try {
            setupStar(this.star1);
            setupStar(this.star2);
            setupStar(this.star3);
            setupStar(this.star4);
            LottieAnimationView star = this.star5;
            star.setImageAssetsFolder("anim_res/");
            star.setAnimation("anim_rate_star.json");
            star.setRepeatCount(0);
            // Starts the star-by-star intro animation chain
            this.handler.sendEmptyMessageDelayed(0, 400L);
        } catch (Exception ignored) {
        }
        StarClickListener starClickListener = new StarClickListener();
        this.star1.setOnClickListener(starClickListener);
        this.star2.setOnClickListener(starClickListener);
        this.star3.setOnClickListener(starClickListener);
        this.star4.setOnClickListener(starClickListener);
        this.star5.setOnClickListener(starClickListener);
        // Skipped if the activity is finishing; otherwise the non-focusable flag set before
        // showing is cleared once the dialog is up.
        if (!this.activity.isFinishing()) {
            dialog.show();
            dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        }
    }

    /**
     * Runs one intro step per message: what 0 to 4 plays star1 to star5 through animateStar, what
     * 5 starts the rotation, and any other value is ignored. With the delays used, star1 plays at
     * 400 ms and each next star 400 ms later, up to star5 at 2000 ms, with the rotation at 3000
     * ms.
     */
    final class RatingHandler extends Handler {
        final RatingDialogController owner;

        RatingHandler(RatingDialogController controller) {
            this.owner = controller;
        }

        @Override
        public final void handleMessage(Message message) {
            int step = message.what;
            if (step != 0) {
                if (step != 1) {
                    if (step != 2) {
                        if (step != 3) {
                            if (step != 4) {
                                if (step != 5) {
                                    return;
                                }
                                RatingDialogController.startStarAnimation(this.owner);
                                return;
                            } else {
                                RatingDialogController controller = this.owner;
                                RatingDialogController.animateStar(controller, controller.star5, 5);
                                return;
                            }
                        }
                        RatingDialogController controller = this.owner;
                        RatingDialogController.animateStar(controller, controller.star4, 4);
                        return;
                    }
                    RatingDialogController controller = this.owner;
                    RatingDialogController.animateStar(controller, controller.star3, 3);
                    return;
                }
                RatingDialogController controller = this.owner;
                RatingDialogController.animateStar(controller, controller.star2, 2);
                return;
            }
            RatingDialogController controller = this.owner;
            RatingDialogController.animateStar(controller, controller.star1, 1);
        }
    }

    /**
     * Loads the shared 1-to-4 star animation from anim_res/ and plays it once, with no repeats.
     */
    private static void setupStar(LottieAnimationView star) {
        star.setImageAssetsFolder("anim_res/");
        star.setAnimation("anim_star_1to4.json");
        star.setRepeatCount(0);
    }

    /**
     * Stops every star animation, shows stars 1 to 4 empty and star 5 filled, then bounce-rotates
     * star5 from 0 to -50 to 50 and back to 0 degrees over 800 ms. The animator is created on
     * first use and reused afterwards.
     */
    static void startStarAnimation(RatingDialogController controller) {
        if (controller.animating) {
            return;
        }
        controller.animating = true;
        cancelStarAnimation(controller.star1);
        cancelStarAnimation(controller.star2);
        cancelStarAnimation(controller.star3);
        cancelStarAnimation(controller.star4);
        cancelStarAnimation(controller.star5);

        controller.star1.setImageResource(R.drawable.ic_empty_rating_star);
        controller.star2.setImageResource(R.drawable.ic_empty_rating_star);
        controller.star3.setImageResource(R.drawable.ic_empty_rating_star);
        controller.star4.setImageResource(R.drawable.ic_empty_rating_star);
        controller.star5.setImageResource(R.drawable.ic_filled_rating_star);
        controller.star5.setImageResource(R.drawable.ic_filled_rating_star);

        if (controller.rotationAnimator == null) {
            controller.rotationAnimator = ObjectAnimator.ofFloat(controller.star5, "rotation", 0.0f, -50.0f, 50.0f, 0.0f);
        }
        controller.rotationAnimator.setInterpolator(new BounceInterpolator());
        controller.rotationAnimator.setDuration(800L);
        controller.rotationAnimator.start();
    }

    /**
     * Null views are ignored, as is any view for which isAnimating() returns false.
     */
    public static void cancelStarAnimation(LottieAnimationView star) {
        if (star == null || !star.isAnimating()) {
            return;
        }
        star.cancelAnimation();
    }

    /**
     * starNumber is the 1-based star number and also the what of the next message, so star n queues step n.
     * The handler never passes more than 5.
     */
    static void animateStar(RatingDialogController controller, LottieAnimationView star, int starNumber) {
        // Waits 400 ms before the next star, and 1000 ms after star 5 before step 5 runs the
        // rotation. Example: starNumber 3 plays star3 and queues what 3, which the handler maps to
        // star4.
        if (starNumber > 5) {
            return;
        }
        star.playAnimation();
        if (starNumber < 5) {
            controller.handler.sendEmptyMessageDelayed(starNumber, 400L);
        } else {
            controller.handler.sendEmptyMessageDelayed(starNumber, 1000L);
        }
    }

    /**
     * Toggles the tapped star. Tapping star n when selectedStars is n lowers it to n - 1 and
     * empties only star n. Any other tap sets selectedStars to n, marks stars 1 to n as selected
     * and leaves the rest of stars 1 to 4 empty. Example: at 3, tapping star3 gives 2 and tapping
     * star4 gives 4.
     */
    class StarClickListener implements View.OnClickListener {
        @Override
        public final void onClick(View view) {
            // Stops the intro chain and runs the reset before the images below are set, so the
            // reset cannot overwrite the new selection; while animating is true the reset is
            // skipped.
            RatingDialogController.this.handler.removeCallbacksAndMessages(null);
            RatingDialogController.startStarAnimation(RatingDialogController.this);
            int id = view.getId();
            int starImage = R.drawable.ic_filled_rating_star;
            if (id == R.id.star1) {
                RatingDialogController controller = RatingDialogController.this;
                LottieAnimationView targetStar;
                if (controller.selectedStars == 1) {
                    controller.selectedStars = 0;
                    targetStar = controller.star1;
                    starImage = R.drawable.ic_empty_rating_star;
                } else {
                    controller.selectedStars = 1;

                    controller.star1.setImageResource(R.drawable.ic_selected_rating_star);
                    RatingDialogController.this.star2.setImageResource(R.drawable.ic_empty_rating_star);
                    RatingDialogController.this.star3.setImageResource(R.drawable.ic_empty_rating_star);
                    RatingDialogController.this.star4.setImageResource(R.drawable.ic_empty_rating_star);
                    targetStar = RatingDialogController.this.star5;
                }
                // For a new selection below 5, star5 gets the filled image; when deselecting,
                // starImage was switched to the empty image for the tapped star.
                targetStar.setImageResource(starImage);
                RatingDialogController.updateFeedbackUi(RatingDialogController.this, view.getContext());
                return;
            }
            if (id == R.id.star2) {
                RatingDialogController controller = RatingDialogController.this;
                LottieAnimationView targetStar;
                if (controller.selectedStars == 2) {
                    controller.selectedStars = 1;
                    targetStar = controller.star2;
                    starImage = R.drawable.ic_empty_rating_star;
                } else {
                    controller.selectedStars = 2;

                    controller.star1.setImageResource(R.drawable.ic_selected_rating_star);
                    RatingDialogController.this.star2.setImageResource(R.drawable.ic_selected_rating_star);
                    RatingDialogController.this.star3.setImageResource(R.drawable.ic_empty_rating_star);
                    RatingDialogController.this.star4.setImageResource(R.drawable.ic_empty_rating_star);
                    targetStar = RatingDialogController.this.star5;
                }
                targetStar.setImageResource(starImage);
                RatingDialogController.updateFeedbackUi(RatingDialogController.this, view.getContext());
                return;
            }
            if (id == R.id.star3) {
                RatingDialogController controller = RatingDialogController.this;
                LottieAnimationView targetStar;
                if (controller.selectedStars == 3) {
                    controller.selectedStars = 2;
                    targetStar = controller.star3;
                    starImage = R.drawable.ic_empty_rating_star;
                } else {
                    controller.selectedStars = 3;

                    controller.star1.setImageResource(R.drawable.ic_selected_rating_star);
                    RatingDialogController.this.star2.setImageResource(R.drawable.ic_selected_rating_star);
                    RatingDialogController.this.star3.setImageResource(R.drawable.ic_selected_rating_star);
                    RatingDialogController.this.star4.setImageResource(R.drawable.ic_empty_rating_star);
                    targetStar = RatingDialogController.this.star5;
                }
                targetStar.setImageResource(starImage);
                RatingDialogController.updateFeedbackUi(RatingDialogController.this, view.getContext());
                return;
            }
            if (id == R.id.star4) {
                RatingDialogController controller = RatingDialogController.this;
                LottieAnimationView targetStar;
                if (controller.selectedStars == 4) {
                    controller.selectedStars = 3;
                    targetStar = controller.star4;
                    starImage = R.drawable.ic_empty_rating_star;
                } else {
                    controller.selectedStars = 4;

                    controller.star1.setImageResource(R.drawable.ic_selected_rating_star);
                    RatingDialogController.this.star2.setImageResource(R.drawable.ic_selected_rating_star);
                    RatingDialogController.this.star3.setImageResource(R.drawable.ic_selected_rating_star);
                    RatingDialogController.this.star4.setImageResource(R.drawable.ic_selected_rating_star);
                    targetStar = RatingDialogController.this.star5;
                }
                targetStar.setImageResource(starImage);
                RatingDialogController.updateFeedbackUi(RatingDialogController.this, view.getContext());
                return;
            }
            // Star 5 sets its images directly instead of through targetStar; deselecting it gives
            // 4 and leaves stars 1 to 4 as they were.
            if (id == R.id.star5) {
                RatingDialogController controller = RatingDialogController.this;
                if (controller.selectedStars == 5) {
                    controller.selectedStars = 4;
                    controller.star5.setImageResource(R.drawable.ic_empty_rating_star);
                } else {
                    controller.selectedStars = 5;

                    controller.star1.setImageResource(R.drawable.ic_selected_rating_star);
                    RatingDialogController.this.star2.setImageResource(R.drawable.ic_selected_rating_star);
                    RatingDialogController.this.star3.setImageResource(R.drawable.ic_selected_rating_star);
                    RatingDialogController.this.star4.setImageResource(R.drawable.ic_selected_rating_star);
                    RatingDialogController.this.star5.setImageResource(R.drawable.ic_selected_rating_star);
                }
                RatingDialogController.updateFeedbackUi(RatingDialogController.this, view.getContext());
            }
        }
    }

    /**
     * Opens the store page for this app's own package when some activity can handle the market
     * URI; otherwise it does nothing, with no web fallback.
     */
    public void openStorePage() {
        Intent intent = new Intent("android.intent.action.VIEW");
        intent.setData(Uri.parse("market://details?id=" + this.activity.getPackageName()));
        if (this.activity.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY).size() >= 1) {
            this.activity.startActivity(intent);
        }
    }

    /**
     * Picks texts and an image for selectedStars. Counts 1 to 3 share the low title and subtitle,
     * and 4 and 5 share the high ones. Counts 1 to 4 keep the submit label and feedback prompt
     * with the rating icon visible, while 5 uses the rate label and share prompt and hides the
     * icon with View.GONE (8).
     */
    static void updateFeedbackUi(RatingDialogController controller, Context context) {
        String description;
        String title;
        String subtitle;
        String buttonLabel;
        int stars = controller.selectedStars;
        // A count of 0 brings back the tap-to-rate hint and disables the button, then returns
        // before the texts and animation below.
        if (stars == 0) {
            controller.feedbackImage.setImageResource(R.drawable.feedback_zero);
            controller.hintText.setVisibility(0);
            controller.hintText.setText(context.getResources().getString(R.string.txt_tap_to_rate));
            // 4 is View.INVISIBLE, which hides the texts but keeps their space.
            controller.titleText.setVisibility(4);
            controller.subtitleText.setVisibility(4);
            controller.submitButton.setEnabled(false);
            controller.submitButton.setTextColor(-1996488705);
            return;
        }
        if (stars != 1) {
            if (stars == 2) {
                title = context.getString(R.string.txt_feedback_title_low);
                subtitle = context.getString(R.string.txt_feedback_subtitle_low);
                buttonLabel = context.getString(R.string.labl_submit);
                description = context.getString(R.string.txt_provide_feedback);
                controller.ratingIcon.setVisibility(0);
                controller.feedbackImage.setImageResource(R.drawable.feedback_two);
            } else if (stars == 3) {
                title = context.getString(R.string.txt_feedback_title_low);
                subtitle = context.getString(R.string.txt_feedback_subtitle_low);
                buttonLabel = context.getString(R.string.labl_submit);
                description = context.getString(R.string.txt_provide_feedback);
                controller.ratingIcon.setVisibility(0);
                controller.feedbackImage.setImageResource(R.drawable.feedback_three);
            } else if (stars == 4) {
                title = context.getString(R.string.txt_feedback_title_high);
                subtitle = context.getString(R.string.txt_feedback_subtitle_high);
                buttonLabel = context.getString(R.string.labl_submit);
                description = context.getString(R.string.txt_provide_feedback);
                controller.ratingIcon.setVisibility(0);
                controller.feedbackImage.setImageResource(R.drawable.feedback_four);
            } else if (stars != 5) {
                subtitle = "";
                title = subtitle;
                buttonLabel = title;
                description = title;
            } else {
                title = context.getString(R.string.txt_feedback_title_high);
                subtitle = context.getString(R.string.txt_feedback_subtitle_high);
                buttonLabel = context.getString(R.string.labl_rate);
                description = context.getString(R.string.txt_share_experience);
                controller.ratingIcon.setVisibility(8);
                controller.feedbackImage.setImageResource(R.drawable.feedback_five);
            }
        } else {
            String lowTitle = context.getString(R.string.txt_feedback_title_low);
            String lowSubtitle = context.getString(R.string.txt_feedback_subtitle_low);
            String submitLabel = context.getString(R.string.labl_submit);
            String feedbackPrompt = context.getString(R.string.txt_provide_feedback);
            controller.ratingIcon.setVisibility(0);
            controller.feedbackImage.setImageResource(R.drawable.feedback_one);
            description = feedbackPrompt;
            title = lowTitle;
            subtitle = lowSubtitle;
            buttonLabel = submitLabel;
        }
        controller.titleText.setText(title);
        controller.subtitleText.setText(subtitle);
        controller.descriptionText.setText(description);
        controller.submitButton.setText(buttonLabel);
        // The scale and fade animations are created on first use and reused. The image grows from
        // half size around its center and fades in from 0.1 to full alpha, and the set's 200 ms
        // duration applies to both.
        if (controller.scaleAnimation == null) {
            controller.scaleAnimation = new ScaleAnimation(0.5f, 1.0f, 0.5f, 1.0f, 1, 0.5f, 1, 0.5f);
        }
        if (controller.fadeAnimation == null) {
            controller.fadeAnimation = new AlphaAnimation(0.1f, 1.0f);
        }
        AnimationSet animationSet = new AnimationSet(false);
        animationSet.addAnimation(controller.scaleAnimation);
        animationSet.addAnimation(controller.fadeAnimation);
        animationSet.setDuration(200L);
        controller.feedbackImage.startAnimation(animationSet);
        // Any nonzero count hides the hint, shows the title and subtitle, and enables submit.
        controller.hintText.setVisibility(4);
        controller.titleText.setVisibility(0);
        controller.subtitleText.setVisibility(0);
        controller.submitButton.setEnabled(true);
        controller.submitButton.setTextColor(-1);
    }

    /**
     * Opens the feedback form used for 1 to 4 stars. It cannot be cancelled, so it closes only
     * through its two buttons.
     */
    void showReviewDialog() {
        final Dialog dialog = new Dialog(this.activity, R.style.RoundCornersFullscreenDialog);
        final FormOptionsBinding formOptionsBinding = (FormOptionsBinding) androidx.databinding.DataBindingUtil.inflate(LayoutInflater.from(this.activity), R.layout.pm_rate_app_user_feedback, null, false);
        dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        dialog.getWindow().getDecorView().setSystemUiVisibility(5890);
        dialog.setContentView(formOptionsBinding.getRoot());
        if (dialog.getWindow() != null) {
            dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimationStyle;
        }
        dialog.setCancelable(false);
        UiUtils.applyButtonStyle(this.activity, formOptionsBinding.confirmButton);
        UiUtils.applyButtonStyle(this.activity, formOptionsBinding.cancelButton);
        // This button only closes the form, logging nothing and leaving the rated flag unset.
        formOptionsBinding.confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (RatingDialogController.this.activity.isFinishing()) {
                    return;
                }
                dialog.dismiss();
            }
        });
        formOptionsBinding.cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Requires at least one checked box or some typed text; otherwise a message asks
                // for a review and the form stays open.
                if (!formOptionsBinding.boldCheck.isChecked() && !formOptionsBinding.italicCheck.isChecked() && !formOptionsBinding.underlineCheck.isChecked() && !formOptionsBinding.shadowCheck.isChecked() && formOptionsBinding.inputText.getText().toString().equals("")) {
                    UiUtils.showMessage(RatingDialogController.this.activity, RatingDialogController.this.activity.getResources().getString(R.string.txt_give_review));
                    return;
                }
                dialog.dismiss();
                // Each checked box adds a space and its label, then any typed text is added after
                // a space in lower case. Example: only the bold box checked and the text "Slow
                // app" give a space, the bold box's label, a space, and "slow app".
                String review = "";
                if (formOptionsBinding.boldCheck.isChecked()) {
                    review = " " + formOptionsBinding.boldCheck.getText().toString();
                }
                if (formOptionsBinding.italicCheck.isChecked()) {
                    review = review + " " + formOptionsBinding.italicCheck.getText().toString();
                }
                if (formOptionsBinding.underlineCheck.isChecked()) {
                    review = review + " " + formOptionsBinding.underlineCheck.getText().toString();
                }
                if (formOptionsBinding.shadowCheck.isChecked()) {
                    review = review + " " + formOptionsBinding.shadowCheck.getText().toString();
                }
                if (!formOptionsBinding.inputText.getText().toString().equals("")) {
                    review = (review + " ") + formOptionsBinding.inputText.getText().toString().toLowerCase();
                }
                Bundle bundle = new Bundle();
                bundle.putString("REVIEW", review);
                FirebaseAnalytics.getInstance(RatingDialogController.this.activity).logEvent("Review", bundle);
                // Sending a review sets the same rated flag as choosing five stars.
                RatingDialogController.this.preferences.putInt(BitmapHelper.ratedKey, 1);
            }
        });
        if (!this.activity.isFinishing()) {
            dialog.show();
            dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        }
    }
}
