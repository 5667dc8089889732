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

/**
 * Drives a five-star rating dialog. A rating of 5 sends the user to the store page, and 1 to 4
 * leads to a feedback form. Both paths store ratedKey = 1 in preferences; the feedback path does
 * so only once the form is submitted.
 */
public final class RatingDialogController {
    Activity activity;
    /**
     * Set by startStarAnimation so its reset runs once. Nothing in this class clears it again.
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
    logo.maker.logomaker.designer.utils.AppPreferences preferences;
    /**
     * Current rating, 0 to 5. 0 means nothing is chosen and keeps the submit button disabled.
     */
    public int selectedStars = 0;
    /**
     * Built with the no-argument Handler constructor, so it is bound to the Looper of the thread
     * that creates this controller. Messages 0 to 5 drive the intro animation.
     */
    public Handler handler = new RatingHandler(this);

    /**
     * Must run on the UI thread with a live activity. Each call builds a new dialog and replaces
     * the view fields, so only the latest dialog's views are updated.
     */
    public final void show(final Activity activity) {
        this.activity = activity;
        final Dialog dialog = new Dialog(activity, R.style.RoundCornersFullscreenDialog);
        // This window flag is set before the content is attached and cleared only after show() at
        // the end of this method. Keep that order.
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
        // Stays disabled until a star is chosen; updateFeedbackUi enables it.
        button.setEnabled(false);
        UiUtils.applyButtonStyle(activity, this.submitButton);
        this.submitButton.setText(activity.getString(R.string.labl_submit).toUpperCase());
        this.submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.e("CustomRateDialog", "onClick: m value++" + RatingDialogController.this.selectedStars);
                // Given the 0 to 5 range, this means exactly five stars.
                if (RatingDialogController.this.selectedStars > 4) {
                    dialog.dismiss();
                    RatingDialogController.this.openStorePage();
                    // The rated flag is stored even when no store app resolved and nothing opened.
                    RatingDialogController.this.preferences.putInt(BitmapHelper.ratedKey, 1);
                    Bundle bundle = new Bundle();
                    bundle.putString("Rate", "rate");
                    FirebaseAnalytics.getInstance(activity).logEvent("Rate", bundle);
                    return;
                }
                // Lower ratings open the feedback form, but not on a finishing activity, so no
                // second dialog is attached to a window being torn down.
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
                // Removing every queued message stops the intro chain from touching star views
                // after the dialog is gone. A null token matches all messages.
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
        // Stars 1 to 4 share one animation file, while star 5 uses its own. If any step throws,
        // the intro message is never queued and the stars stay still, but the click listeners
        // below are still attached.
        try {
            setupStar(this.star1);
            setupStar(this.star2);
            setupStar(this.star3);
            setupStar(this.star4);
            LottieAnimationView lottieAnimationView = this.star5;
            lottieAnimationView.setImageAssetsFolder("anim_res/");
            lottieAnimationView.setAnimation("anim_rate_star.json");
            lottieAnimationView.setRepeatCount(0);
            // Starts the star-by-star intro animation chain
            this.handler.sendEmptyMessageDelayed(0, 400L);
        } catch (Exception ignored) {
        }
        // One listener serves all five stars and tells them apart by view id.
        StarClickListener starClickListener = new StarClickListener();
        this.star1.setOnClickListener(starClickListener);
        this.star2.setOnClickListener(starClickListener);
        this.star3.setOnClickListener(starClickListener);
        this.star4.setOnClickListener(starClickListener);
        this.star5.setOnClickListener(starClickListener);
        // Skipped for a finishing activity. The flag set at the top is cleared only after show().
        if (!this.activity.isFinishing()) {
            dialog.show();
            dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        }
    }

    /**
     * Runs the intro one step per message. what 0 to 4 plays star1 to star5, and each step queues
     * the next; what 5 resets the stars through startStarAnimation. Other values are ignored.
     * Pending messages keep this controller reachable until they run or are removed. Timeline:
     * star1 plays at 400 ms, then star2 to star5 at 800, 1200, 1600 and 2000 ms, with the reset at
     * 3000 ms.
     */
    final class RatingHandler extends Handler {
        final RatingDialogController owner;

        RatingHandler(RatingDialogController ratingDialogController) {
            this.owner = ratingDialogController;
        }

        @Override
        public final void handleMessage(Message message) {
            int i = message.what;
            if (i != 0) {
                if (i != 1) {
                    if (i != 2) {
                        if (i != 3) {
                            if (i != 4) {
                                if (i != 5) {
                                    return;
                                }
                                RatingDialogController.startStarAnimation(this.owner);
                                return;
                            } else {
                                RatingDialogController ratingDialogController = this.owner;
                                RatingDialogController.animateStar(ratingDialogController, ratingDialogController.star5, 5);
                                return;
                            }
                        }
                        RatingDialogController ratingDialogController2 = this.owner;
                        RatingDialogController.animateStar(ratingDialogController2, ratingDialogController2.star4, 4);
                        return;
                    }
                    RatingDialogController ratingDialogController3 = this.owner;
                    RatingDialogController.animateStar(ratingDialogController3, ratingDialogController3.star3, 3);
                    return;
                }
                RatingDialogController ratingDialogController4 = this.owner;
                RatingDialogController.animateStar(ratingDialogController4, ratingDialogController4.star2, 2);
                return;
            }
            RatingDialogController ratingDialogController5 = this.owner;
            RatingDialogController.animateStar(ratingDialogController5, ratingDialogController5.star1, 1);
        }
    }

    /**
     * Shared setup for stars 1 to 4: assets come from "anim_res/" and the animation is not
     * repeated.
     */
    private static void setupStar(LottieAnimationView lottieAnimationView) {
        lottieAnimationView.setImageAssetsFolder("anim_res/");
        lottieAnimationView.setAnimation("anim_star_1to4.json");
        lottieAnimationView.setRepeatCount(0);
    }

    /**
     * Puts the stars in their idle look (1 to 4 empty, 5 filled), then wiggles star 5. The
     * animating guard lets this run only on the first call. Star clicks call it before setting
     * their own images, so the first click's reset is overwritten right away and later clicks skip
     * it.
     */
    static void startStarAnimation(RatingDialogController ratingDialogController) {
        if (ratingDialogController.animating) {
            return;
        }
        ratingDialogController.animating = true;
        cancelStarAnimation(ratingDialogController.star1);
        cancelStarAnimation(ratingDialogController.star2);
        cancelStarAnimation(ratingDialogController.star3);
        cancelStarAnimation(ratingDialogController.star4);
        cancelStarAnimation(ratingDialogController.star5);

        ratingDialogController.star1.setImageResource(R.drawable.ic_empty_rating_star);
        ratingDialogController.star2.setImageResource(R.drawable.ic_empty_rating_star);
        ratingDialogController.star3.setImageResource(R.drawable.ic_empty_rating_star);
        ratingDialogController.star4.setImageResource(R.drawable.ic_empty_rating_star);
        ratingDialogController.star5.setImageResource(R.drawable.ic_filled_rating_star);
        ratingDialogController.star5.setImageResource(R.drawable.ic_filled_rating_star);

        // Created once and kept, so it stays bound to the star5 view that existed on the first
        // run. Rotation goes 0, -50, 50, 0 degrees over 800 ms.
        if (ratingDialogController.rotationAnimator == null) {
            ratingDialogController.rotationAnimator = ObjectAnimator.ofFloat(ratingDialogController.star5, "rotation", 0.0f, -50.0f, 50.0f, 0.0f);
        }
        ratingDialogController.rotationAnimator.setInterpolator(new BounceInterpolator());
        ratingDialogController.rotationAnimator.setDuration(800L);
        ratingDialogController.rotationAnimator.start();
    }

    /**
     * Null views are ignored, as is any view for which isAnimating() returns false.
     */
    public static void cancelStarAnimation(LottieAnimationView lottieAnimationView) {
        if (lottieAnimationView == null || !lottieAnimationView.isAnimating()) {
            return;
        }
        lottieAnimationView.cancelAnimation();
    }

    /**
     * i is the 1-based star number and also the what of the next message, so star n queues step n.
     * The handler never passes more than 5.
     */
    static void animateStar(RatingDialogController ratingDialogController, LottieAnimationView lottieAnimationView, int i) {
        if (i > 5) {
            return;
        }
        lottieAnimationView.playAnimation();
        // 400 ms between stars; after the fifth, 1000 ms before the reset message.
        if (i < 5) {
            ratingDialogController.handler.sendEmptyMessageDelayed(i, 400L);
        } else {
            ratingDialogController.handler.sendEmptyMessageDelayed(i, 1000L);
        }
    }

    /**
     * Any tap first removes pending intro messages and runs the one-time reset, so a later intro
     * step cannot overwrite the images set here. Tapping star n sets the rating to n, showing
     * stars 1 to n as selected and the rest empty. Tapping the star equal to the current rating
     * lowers it by one and empties only that star. Example: at rating 3, tapping star 3 gives 2,
     * and tapping it again gives 3.
     */
    class StarClickListener implements View.OnClickListener {
        @Override
        public final void onClick(View view) {
            RatingDialogController.this.handler.removeCallbacksAndMessages(null);
            RatingDialogController.startStarAnimation(RatingDialogController.this);
            int id = view.getId();
            // In the set branches below, star 5 gets this filled image, matching its idle look.
            // Only its own click marks it selected.
            int starImage = R.drawable.ic_filled_rating_star;
            if (id == R.id.star1) {
                RatingDialogController ratingDialogController = RatingDialogController.this;
                LottieAnimationView targetStar;
                if (ratingDialogController.selectedStars == 1) {
                    ratingDialogController.selectedStars = 0;
                    targetStar = ratingDialogController.star1;
                    starImage = R.drawable.ic_empty_rating_star;
                } else {
                    ratingDialogController.selectedStars = 1;

                    ratingDialogController.star1.setImageResource(R.drawable.ic_selected_rating_star);
                    RatingDialogController.this.star2.setImageResource(R.drawable.ic_empty_rating_star);
                    RatingDialogController.this.star3.setImageResource(R.drawable.ic_empty_rating_star);
                    RatingDialogController.this.star4.setImageResource(R.drawable.ic_empty_rating_star);
                    targetStar = RatingDialogController.this.star5;
                }
                targetStar.setImageResource(starImage);
                RatingDialogController.updateFeedbackUi(RatingDialogController.this, view.getContext());
                return;
            }
            if (id == R.id.star2) {
                RatingDialogController ratingDialogController2 = RatingDialogController.this;
                LottieAnimationView targetStar;
                if (ratingDialogController2.selectedStars == 2) {
                    ratingDialogController2.selectedStars = 1;
                    targetStar = ratingDialogController2.star2;
                    starImage = R.drawable.ic_empty_rating_star;
                } else {
                    ratingDialogController2.selectedStars = 2;

                    ratingDialogController2.star1.setImageResource(R.drawable.ic_selected_rating_star);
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
                RatingDialogController ratingDialogController3 = RatingDialogController.this;
                LottieAnimationView targetStar;
                if (ratingDialogController3.selectedStars == 3) {
                    ratingDialogController3.selectedStars = 2;
                    targetStar = ratingDialogController3.star3;
                    starImage = R.drawable.ic_empty_rating_star;
                } else {
                    ratingDialogController3.selectedStars = 3;

                    ratingDialogController3.star1.setImageResource(R.drawable.ic_selected_rating_star);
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
                RatingDialogController ratingDialogController4 = RatingDialogController.this;
                LottieAnimationView targetStar;
                if (ratingDialogController4.selectedStars == 4) {
                    ratingDialogController4.selectedStars = 3;
                    targetStar = ratingDialogController4.star4;
                    starImage = R.drawable.ic_empty_rating_star;
                } else {
                    ratingDialogController4.selectedStars = 4;

                    ratingDialogController4.star1.setImageResource(R.drawable.ic_selected_rating_star);
                    RatingDialogController.this.star2.setImageResource(R.drawable.ic_selected_rating_star);
                    RatingDialogController.this.star3.setImageResource(R.drawable.ic_selected_rating_star);
                    RatingDialogController.this.star4.setImageResource(R.drawable.ic_selected_rating_star);
                    targetStar = RatingDialogController.this.star5;
                }
                targetStar.setImageResource(starImage);
                RatingDialogController.updateFeedbackUi(RatingDialogController.this, view.getContext());
                return;
            }
            if (id == R.id.star5) {
                RatingDialogController ratingDialogController5 = RatingDialogController.this;
                // Deselecting star 5 leaves it empty, whereas the other branches leave star 5
                // filled.
                if (ratingDialogController5.selectedStars == 5) {
                    ratingDialogController5.selectedStars = 4;
                    ratingDialogController5.star5.setImageResource(R.drawable.ic_empty_rating_star);
                } else {
                    ratingDialogController5.selectedStars = 5;

                    ratingDialogController5.star1.setImageResource(R.drawable.ic_selected_rating_star);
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
     * The market: link opens only when at least one activity resolves it, so startActivity is
     * never reached for a missing store app. Otherwise nothing happens.
     */
    public void openStorePage() {
        Intent intent = new Intent("android.intent.action.VIEW");
        intent.setData(Uri.parse("market://details?id=" + this.activity.getPackageName()));
        if (this.activity.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY).size() >= 1) {
            this.activity.startActivity(intent);
        }
    }

    /**
     * Maps selectedStars to the image, texts and submit button. 0 restores the initial hint state
     * with submit disabled. 1 to 3 share the low texts and 4 uses the high ones, all with the
     * submit label. 5 uses the high texts with the rate label and hides ratingIcon.
     */
    static void updateFeedbackUi(RatingDialogController ratingDialogController, Context context) {
        String str;
        String string;
        String string2;
        String str2;
        int i = ratingDialogController.selectedStars;
        if (i == 0) {
            ratingDialogController.feedbackImage.setImageResource(R.drawable.feedback_zero);
            ratingDialogController.hintText.setVisibility(0);
            ratingDialogController.hintText.setText(context.getResources().getString(R.string.txt_tap_to_rate));
            ratingDialogController.titleText.setVisibility(4);
            ratingDialogController.subtitleText.setVisibility(4);
            ratingDialogController.submitButton.setEnabled(false);
            ratingDialogController.submitButton.setTextColor(-1996488705);
            return;
        }
        if (i != 1) {
            if (i == 2) {
                string = context.getString(R.string.txt_feedback_title_low);
                string2 = context.getString(R.string.txt_feedback_subtitle_low);
                str2 = context.getString(R.string.labl_submit);
                str = context.getString(R.string.txt_provide_feedback);
                ratingDialogController.ratingIcon.setVisibility(0);
                ratingDialogController.feedbackImage.setImageResource(R.drawable.feedback_two);
            } else if (i == 3) {
                string = context.getString(R.string.txt_feedback_title_low);
                string2 = context.getString(R.string.txt_feedback_subtitle_low);
                str2 = context.getString(R.string.labl_submit);
                str = context.getString(R.string.txt_provide_feedback);
                ratingDialogController.ratingIcon.setVisibility(0);
                ratingDialogController.feedbackImage.setImageResource(R.drawable.feedback_three);
            } else if (i == 4) {
                string = context.getString(R.string.txt_feedback_title_high);
                string2 = context.getString(R.string.txt_feedback_subtitle_high);
                str2 = context.getString(R.string.labl_submit);
                str = context.getString(R.string.txt_provide_feedback);
                ratingDialogController.ratingIcon.setVisibility(0);
                ratingDialogController.feedbackImage.setImageResource(R.drawable.feedback_four);
            } else if (i != 5) {
                string2 = "";
                string = string2;
                str2 = string;
                str = string;
            } else {
                string = context.getString(R.string.txt_feedback_title_high);
                string2 = context.getString(R.string.txt_feedback_subtitle_high);
                str2 = context.getString(R.string.labl_rate);
                str = context.getString(R.string.txt_share_experience);
                ratingDialogController.ratingIcon.setVisibility(8);
                ratingDialogController.feedbackImage.setImageResource(R.drawable.feedback_five);
            }
        } else {
            String string3 = context.getString(R.string.txt_feedback_title_low);
            String string4 = context.getString(R.string.txt_feedback_subtitle_low);
            String string5 = context.getString(R.string.labl_submit);
            String string6 = context.getString(R.string.txt_provide_feedback);
            ratingDialogController.ratingIcon.setVisibility(0);
            ratingDialogController.feedbackImage.setImageResource(R.drawable.feedback_one);
            str = string6;
            string = string3;
            string2 = string4;
            str2 = string5;
        }
        ratingDialogController.titleText.setText(string);
        ratingDialogController.subtitleText.setText(string2);
        ratingDialogController.descriptionText.setText(str);
        ratingDialogController.submitButton.setText(str2);
        // Both animations are built once and reused on every rating change.
        if (ratingDialogController.scaleAnimation == null) {
            ratingDialogController.scaleAnimation = new ScaleAnimation(0.5f, 1.0f, 0.5f, 1.0f, 1, 0.5f, 1, 0.5f);
        }
        if (ratingDialogController.fadeAnimation == null) {
            ratingDialogController.fadeAnimation = new AlphaAnimation(0.1f, 1.0f);
        }
        // false lets each child keep its own interpolator, and the set's 200 ms duration applies
        // to both. The image grows from half to full size while fading in from 0.1 opacity.
        AnimationSet animationSet = new AnimationSet(false);
        animationSet.addAnimation(ratingDialogController.scaleAnimation);
        animationSet.addAnimation(ratingDialogController.fadeAnimation);
        animationSet.setDuration(200L);
        ratingDialogController.feedbackImage.startAnimation(animationSet);
        ratingDialogController.hintText.setVisibility(4);
        ratingDialogController.titleText.setVisibility(0);
        ratingDialogController.subtitleText.setVisibility(0);
        ratingDialogController.submitButton.setEnabled(true);
        ratingDialogController.submitButton.setTextColor(-1);
    }

    /**
     * Feedback form for ratings 1 to 4. It cannot be cancelled, so only its two buttons close it.
     * confirmButton just dismisses, logging nothing and leaving the rated flag unset.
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
                // cancelButton submits the review. It needs at least one checked box or some text;
                // otherwise a message is shown and the form stays open.
                if (!formOptionsBinding.boldCheck.isChecked() && !formOptionsBinding.italicCheck.isChecked() && !formOptionsBinding.underlineCheck.isChecked() && !formOptionsBinding.shadowCheck.isChecked() && formOptionsBinding.inputText.getText().toString().equals("")) {
                    UiUtils.showMessage(RatingDialogController.this.activity, RatingDialogController.this.activity.getResources().getString(R.string.txt_give_review));
                    return;
                }
                dialog.dismiss();
                // Each checked label, then the lowercased text, is appended after a space.
                // Example: boxes labelled "A" and "B" plus text "Hi" give " A B hi".
                String str = "";
                if (formOptionsBinding.boldCheck.isChecked()) {
                    str = " " + formOptionsBinding.boldCheck.getText().toString();
                }
                if (formOptionsBinding.italicCheck.isChecked()) {
                    str = str + " " + formOptionsBinding.italicCheck.getText().toString();
                }
                if (formOptionsBinding.underlineCheck.isChecked()) {
                    str = str + " " + formOptionsBinding.underlineCheck.getText().toString();
                }
                if (formOptionsBinding.shadowCheck.isChecked()) {
                    str = str + " " + formOptionsBinding.shadowCheck.getText().toString();
                }
                if (!formOptionsBinding.inputText.getText().toString().equals("")) {
                    str = (str + " ") + formOptionsBinding.inputText.getText().toString().toLowerCase();
                }
                Bundle bundle = new Bundle();
                bundle.putString("REVIEW", str);
                FirebaseAnalytics.getInstance(RatingDialogController.this.activity).logEvent("Review", bundle);
                // Reached only after a non-empty review has been logged.
                RatingDialogController.this.preferences.putInt(BitmapHelper.ratedKey, 1);
            }
        });
        if (!this.activity.isFinishing()) {
            dialog.show();
            dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        }
    }
}
