/*
 * Shows poster templates mixed with Facebook and AdMob native ads, and turns a poster tap into a
 * FragmentTemplateActivity launch. getItemViewType picks one of four row codes from the footer
 * flag and the item's class, and onCreateViewHolder and onBindViewHolder must agree on those
 * codes. A poster tap goes through handleItemClick, which checks connectivity, the pro flag and
 * the stored no-ads preference. It then calls openTemplate directly, or goes through
 * showPreviewDialog and a rewarded ad, or through showUnlockDialog. Every poster image URL is the
 * stored "domain" preference followed by the poster's image path.
 */
package logo.maker.logomaker.designer.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.DataSource;
import com.facebook.ads.NativeAd;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.smarteist.autoimageslider.SliderAnimations;
import com.jaltanix.ads.AdDisplayHelper;
import com.jaltanix.ads.InterstitialAdManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import logo.maker.logomaker.R;
import logo.maker.logomaker.binding.SliderPanelBinding;
import logo.maker.logomaker.designer.InAppPurchaseActivity;
import logo.maker.logomaker.designer.adutils.AdUnits;
import logo.maker.logomaker.designer.helpers.DimensionUtils;
import logo.maker.logomaker.designer.main.BitmapHelper;
import logo.maker.logomaker.designer.main.FragmentTemplateActivity;
import logo.maker.logomaker.designer.model.Poster;
import logo.maker.logomaker.designer.network.ConnectivityReceiver;
import logo.maker.logomaker.designer.utils.AppPreferences;
import logo.maker.logomaker.designer.utils.UiUtils;

public class TemplateAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    Context context;
    /**
     * Mixed list of Poster, Facebook NativeAd and AdMob NativeAd objects, held by reference from
     * the caller. The adapter only reads it.
     */
    ArrayList<Object> items;
    AppPreferences prefs;
    /**
     * When true, the last position is drawn as a progress row, whatever object sits there. It is
     * toggled by enableFooterAd and disableFooterAd.
     */
    private boolean showFooterAd;
    /**
     * Sent as TYPE_ID with a poster's templates. PosterAdapter sets its category's id.
     */
    int typeId = 1;

    /**
     * Used by both ad row kinds (1 and 2). The shimmer is hidden once an ad view is put into the
     * container.
     */
    public class AdViewHolder extends RecyclerView.ViewHolder {
        LinearLayout adContainer;
        ShimmerFrameLayout shimmerLayout;

        AdViewHolder(View view) {
            super(view);
            this.adContainer = (LinearLayout) view.findViewById(R.id.fl_adplaceholder);
            this.shimmerLayout = (ShimmerFrameLayout) view.findViewById(R.id.shimmer_container);
        }
    }

    /**
     * Footer row that shows progress and binds no data.
     */
    public class ProgressViewHolder extends RecyclerView.ViewHolder {
        ProgressViewHolder(View view) {
            super(view);
            ProgressBar progressBar = (ProgressBar) view.findViewById(R.id.progressbararr);
        }
    }

    public class TemplateViewHolder extends RecyclerView.ViewHolder {
        ImageView loadingPlaceholder;
        ImageView premiumBadge;
        TextView numberText;
        ImageView thumbnail;

        TemplateViewHolder(View view) {
            super(view);
            this.thumbnail = (ImageView) view.findViewById(R.id.thumbnail);
            this.premiumBadge = (ImageView) view.findViewById(R.id.premium_badge);
            this.loadingPlaceholder = (ImageView) view.findViewById(R.id.loading_placeholder);
            this.numberText = (TextView) view.findViewById(R.id.tv_posterCount);
            // The placeholder GIF is loaded once per holder here, not on every bind. Binds only
            // toggle its visibility.
            com.bumptech.glide.Glide.with(TemplateAdapter.this.context).asGif().load(R.drawable.ic_placeholder).into(this.loadingPlaceholder);
        }
    }

    /**
     * itemList is kept by reference, so the caller's later changes show up once the RecyclerView
     * is notified.
     */
    public TemplateAdapter(Context context, ArrayList<Object> itemList) {
        this.context = context;
        this.items = itemList;
        this.prefs = new AppPreferences(context);
    }

    public void enableFooterAd() {
        this.showFooterAd = true;
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    // 0: poster, 1: Facebook native ad, 2: AdMob native ad, 3: progress footer on the last item
    @Override
    public int getItemViewType(int position) {
        // The footer check comes first, so with the flag set the last item never renders as a
        // poster or ad. Example: with 10 items and the footer on, position 9 gives 3 while
        // positions 0 to 8 go by their class.
        if (this.items.size() - 1 == position && this.showFooterAd) {
            return 3;
        }
        if (this.items.get(position) instanceof Poster) {
            return 0;
        }
        // Anything that is neither a Poster nor a Facebook NativeAd is treated as an AdMob ad (2).
        return this.items.get(position) instanceof NativeAd ? 1 : 2;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) == 0) {
            final TemplateViewHolder templateViewHolder = (TemplateViewHolder) holder;
            templateViewHolder.numberText.setText(String.valueOf(((Poster) this.items.get(position)).getNumberOfTemplate()));
            int height = ((Poster) this.items.get(position)).getHeight();
            // thumbnail height in dp depends on the poster's height
            if (height == 400) {
                // Width -1 is MATCH_PARENT, so only the height varies. For example, 300 gives 160
                // dp and 528 gives 320 dp. Any height below 150 gives 70 dp. Unlisted heights such
                // as 250 fall back to 210 dp, the same as 400.
                templateViewHolder.thumbnail.setLayoutParams(new RelativeLayout.LayoutParams(-1, DimensionUtils.dpToPx(this.context, 210)));
            } else if (height < 150) {
                templateViewHolder.thumbnail.setLayoutParams(new RelativeLayout.LayoutParams(-1, DimensionUtils.dpToPx(this.context, 70)));
            } else if (height == 225) {
                templateViewHolder.thumbnail.setLayoutParams(new RelativeLayout.LayoutParams(-1, DimensionUtils.dpToPx(this.context, 120)));
            } else if (height == 300) {
                templateViewHolder.thumbnail.setLayoutParams(new RelativeLayout.LayoutParams(-1, DimensionUtils.dpToPx(this.context, 160)));
            } else if (height == 528) {
                templateViewHolder.thumbnail.setLayoutParams(new RelativeLayout.LayoutParams(-1, DimensionUtils.dpToPx(this.context, 320)));
            } else if (height == 169) {
                templateViewHolder.thumbnail.setLayoutParams(new RelativeLayout.LayoutParams(-1, DimensionUtils.dpToPx(this.context, 80)));
            } else {
                templateViewHolder.thumbnail.setLayoutParams(new RelativeLayout.LayoutParams(-1, DimensionUtils.dpToPx(this.context, 210)));
            }
            // The placeholder is shown again on every bind because a recycled holder may have
            // hidden it for an earlier item. It is hidden only when the new image is ready.
            templateViewHolder.loadingPlaceholder.setVisibility(0);
            // A random colour from R.array.pastel_colors fills the thumbnail while it loads. A new
            // one is picked on each bind, so rebinding the same poster can change its colour.
            int color = this.context.getResources().getIntArray(R.array.pastel_colors)[new Random().nextInt(this.context.getResources().getIntArray(R.array.pastel_colors).length)];
            templateViewHolder.thumbnail.setBackgroundColor(color);
            // thumbnail(0.05f) first shows a copy at 5% of full size, then cross-fades to the full
            // image.
            com.bumptech.glide.Glide.with(this.context).load(this.prefs.getString("domain") + ((Poster) this.items.get(position)).getPosterImage()).thumbnail(0.05f).transition(com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions.withCrossFade()).listener(new com.bumptech.glide.request.RequestListener<Drawable>() {
                @Override
                public boolean onResourceReady(Drawable drawable, Object model, com.bumptech.glide.request.target.Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                    templateViewHolder.loadingPlaceholder.setVisibility(8);
                    // Returning false lets Glide still put the drawable into the target.
                    return false;
                }

                @Override
                public boolean onLoadFailed(com.bumptech.glide.load.engine.GlideException exception, Object model, com.bumptech.glide.request.target.Target<Drawable> target, boolean isFirstResource) {
                    // On failure the placeholder stays visible, and returning false leaves error
                    // handling to Glide.
                    return false;
                }
            }).into(templateViewHolder.thumbnail);
            // The no-ads flag hides the badge on every poster. Otherwise only isPro == 1 shows it.
            // showUnlockDialog later reads this visibility as its pro test.
            if (this.prefs.getBoolean(BitmapHelper.dontShowAdKey, false)) {
                templateViewHolder.premiumBadge.setVisibility(8);
            } else if (((Poster) this.items.get(position)).getIsPro() == 1) {
                templateViewHolder.premiumBadge.setVisibility(0);
            } else {
                templateViewHolder.premiumBadge.setVisibility(8);
            }
            // Both position and holder are captured at bind time and used when the click arrives.
            templateViewHolder.thumbnail.setOnClickListener(view -> handleItemClick(position, holder, view));
        } else if (getItemViewType(position) == 1) {
            // With the no-ads flag set, the ad container is hidden instead of filled.
            if (!this.prefs.getBoolean(BitmapHelper.dontShowAdKey, false)) {
                showFacebookAd((Activity) this.context, ((AdViewHolder) holder).adContainer, ((AdViewHolder) holder).shimmerLayout, position, this.items);
            } else {
                ((AdViewHolder) holder).adContainer.setVisibility(8);
            }
        } else if (getItemViewType(position) == 2) {
            if (!this.prefs.getBoolean(BitmapHelper.dontShowAdKey, false)) {
                showAdmobAd((Activity) this.context, ((AdViewHolder) holder).adContainer, ((AdViewHolder) holder).shimmerLayout, position, this.items);
            } else {
                ((AdViewHolder) holder).adContainer.setVisibility(8);
            }
        }
    }

    /**
     * Online: free posters, or any poster when the no-ads flag is set, open directly, and pro
     * posters go to the preview dialog. Offline: the unlock dialog is shown, and its button
     * repeats the connectivity check.
     */
    private void handleItemClick(int position, RecyclerView.ViewHolder holder, View view) {
        if (ConnectivityReceiver.isConnected()) {
            if (((Poster) this.items.get(position)).getIsPro() != 1 || this.prefs.getBoolean(BitmapHelper.dontShowAdKey, false)) {
                openTemplate(position);
            } else {
                showPreviewDialog((TemplateViewHolder) holder, position, ((Poster) this.items.get(position)).getHeight());
            }
        } else {
            showUnlockDialog(this.context, (TemplateViewHolder) holder, position, ((Poster) this.items.get(position)).getHeight());
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        if (viewType == 0) {
            return new TemplateViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.template_item, viewGroup, false));
        }
        if (viewType == 1) {
            return new AdViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.ads, viewGroup, false));
        }
        // Any other code, which getItemViewType produces only as 3, gets the progress row.
        return viewType == 2 ? new AdViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.ads, viewGroup, false)) : new ProgressViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.progressbar, viewGroup, false));
    }

    @Override
    public long getItemId(int position) {
        return (long) position;
    }

    /**
     * i is the list position and i2 the poster height, passed on to showPreviewDialog. When the
     * button finds the device online, the dialog closes and takes the same split as a tap, with a
     * visible premium badge meaning pro. When it is still offline, the dialog closes and opens a
     * fresh copy of itself. The prompt therefore stays until the connection returns or the user
     * cancels it.
     */
    public void showUnlockDialog(Context dialogContext, TemplateViewHolder templateViewHolder, final int i, final int i2) {
        final Dialog dialog = new Dialog(dialogContext, R.style.SBSloaderStyle);
        dialog.setContentView(R.layout.badge_dialog);
        dialog.setCancelable(true);
        if (dialog.getWindow() != null) {
            dialog.getWindow().getAttributes().windowAnimations = R.style.PauseDialogAnimation;
        }
        final Button unlockBtn = (Button) dialog.findViewById(R.id.unlockBtn);
        final TextView titleText = (TextView) dialog.findViewById(R.id.tv_title);
        Typeface typeface = Typeface.createFromAsset(dialogContext.getAssets(), BitmapHelper.fontPath);
        titleText.setTypeface(typeface);
        unlockBtn.setTypeface(typeface);
        UiUtils.applyButtonStyle(dialogContext, unlockBtn);
        unlockBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ConnectivityReceiver.isConnected()) {
                    dialog.dismiss();
                    if (templateViewHolder.premiumBadge.getVisibility() == 0) {
                        TemplateAdapter.this.showPreviewDialog(templateViewHolder, i, i2);
                    } else {
                        TemplateAdapter.this.openTemplate(i);
                    }
                } else {
                    dialog.dismiss();
                    TemplateAdapter.this.showUnlockDialog(dialogContext, templateViewHolder, i, i2);
                }
            }
        });
        dialog.show();
    }

    private void showPreviewDialog(TemplateViewHolder holder, int position, int height) {
        // Premium preview with a two-page slider and the poster image sized by height. Its
        // subtitle button unlocks through a rewarded ad, the title button opens the purchase
        // screen, and the icon closes it.
        SliderPanelBinding binding = (SliderPanelBinding) androidx.databinding.DataBindingUtil.inflate(LayoutInflater.from(this.context), R.layout.pm_unlock_dialog, (ViewGroup) null, false);
        Dialog dialog = new Dialog(this.context, R.style.SBSloaderStyle);
        dialog.setContentView(binding.getRoot());
        if (dialog.getWindow() != null) {
            dialog.getWindow().getAttributes().windowAnimations = R.style.PauseDialogAnimation;
        }
        binding.slider.setSliderAdapter(new ImageSliderAdapter(this.context, i -> showPagePosition(binding, i)));
        binding.slider.setIndicatorAnimation(com.smarteist.autoimageslider.IndicatorAnimations.WORM);
        binding.slider.setSliderTransformAnimation(SliderAnimations.VERTICALFLIPTRANSFORMATION);
        RelativeLayout.LayoutParams layoutParams = null;
        // The preview is always 200 dp wide. Heights scale up the thumbnail mapping: 300 gives a
        // 200 dp square, 528 gives 355 dp, and below 150 gives 88 dp. Any unlisted height ends as
        // 266 dp through the null fallback below.
        if (height == 400) {
            layoutParams = new RelativeLayout.LayoutParams(DimensionUtils.dpToPx(this.context, 200), DimensionUtils.dpToPx(this.context, 266));
        } else if (height < 150) {
            layoutParams = new RelativeLayout.LayoutParams(DimensionUtils.dpToPx(this.context, 200), DimensionUtils.dpToPx(this.context, 88));
        } else if (height == 225) {
            layoutParams = new RelativeLayout.LayoutParams(DimensionUtils.dpToPx(this.context, 200), DimensionUtils.dpToPx(this.context, 150));
        } else if (height == 300) {
            layoutParams = new RelativeLayout.LayoutParams(DimensionUtils.dpToPx(this.context, 200), DimensionUtils.dpToPx(this.context, 200));
        } else if (height == 528) {
            layoutParams = new RelativeLayout.LayoutParams(DimensionUtils.dpToPx(this.context, 200), DimensionUtils.dpToPx(this.context, 355));
        } else if (height == 169) {
            layoutParams = new RelativeLayout.LayoutParams(DimensionUtils.dpToPx(this.context, 200), DimensionUtils.dpToPx(this.context, 112));
        }
        if (layoutParams == null) {
            layoutParams = new RelativeLayout.LayoutParams(DimensionUtils.dpToPx(this.context, 200), DimensionUtils.dpToPx(this.context, 266));
        }
        binding.image.setLayoutParams(layoutParams);
        // addRule(14) is RelativeLayout.CENTER_HORIZONTAL. The view already holds this same params
        // object, so these later changes still apply. The margins are raw pixels, not dp.
        layoutParams.addRule(14);
        layoutParams.setMargins(5, 5, 5, 5);
        com.bumptech.glide.Glide.with(this.context).load(this.prefs.getString("domain") + ((Poster) this.items.get(position)).getPosterImage()).into(binding.image);
        UiUtils.applyButtonStyle(this.context, binding.subtitle);
        UiUtils.applyButtonStyle(this.context, binding.title);
        binding.subtitle.setOnClickListener(view -> onUnlockClick(position, dialog, view));
        binding.icon.setOnClickListener(view -> dialog.dismiss());
        binding.title.setOnClickListener(view -> onGoPremiumClick(dialog, view));
        dialog.show();
    }

    private void showPagePosition(SliderPanelBinding binding, int page) {
        // The toast reports the slider's current page, not the index passed in by the click.
        Toast.makeText(this.context, "Selected Position is " + binding.slider.getCurrentPagePosition(), Toast.LENGTH_SHORT).show();
    }

    /**
     * With the no-ads flag set, this path only closes the dialog and opens no template.
     */
    private void onUnlockClick(int position, Dialog dialog, View view) {
        if (!this.prefs.getBoolean(BitmapHelper.dontShowAdKey, false)) {
            showRewardedAd(position);
        }
        dialog.dismiss();
    }

    private void onGoPremiumClick(Dialog dialog, View view) {
        // Rows are refreshed before the purchase screen opens, because rows pick up a changed
        // no-ads flag only when rebound.
        notifyDataSetChanged();
        this.context.startActivity(new Intent(this.context, InAppPurchaseActivity.class));
        dialog.dismiss();
    }

    /**
     * Shows a loader, then an interstitial from InterstitialAdManager with the rewarded-poster
     * unit id. The template opens only when onResult reports true. onAdLoaded and onFailed hide
     * the loader, and onFailed also shows the error dialog.
     */
    private void showRewardedAd(int i) {
        UiUtils.getInstance().showLoader((Activity) this.context);
        new InterstitialAdManager((Activity) this.context).showInterstitial(AdUnits.rewardPosterGoogleId, new InterstitialAdManager.Callback() {
            @Override
            public void onResult(boolean z) {
                if (z) {
                    TemplateAdapter.this.openTemplate(i);
                }
            }

            @Override
            public void onFailed() {
                UiUtils.getInstance().hideLoader();
                TemplateAdapter.this.showErrorDialog();
            }

            @Override
            public void onAdLoaded() {
                UiUtils.getInstance().hideLoader();
            }
        });
    }

    /**
     * Only POSTER_ID varies between calls. The other extras are constant for one adapter.
     */
    void openTemplate(int position) {
        Intent intent = new Intent(this.context, FragmentTemplateActivity.class);
        // categoryName is "FREE_TEMP" for pro and free posters alike.
        intent.putExtra("categoryName", "FREE_TEMP");
        intent.putExtra("POSTER_ID", ((Poster) this.items.get(position)).getId());
        intent.putExtra("TYPE_ID", this.typeId);
        intent.putExtra("TITLE", "Templates");
        this.context.startActivity(intent);
    }

    /**
     * On every bind a new facebook_native_ad view is inflated and bound, the shimmer is hidden,
     * and the container's old views are removed first. A recycled holder therefore shows only the
     * current ad.
     */
    private void showFacebookAd(Activity activity, LinearLayout container, ShimmerFrameLayout shimmerFrameLayout, int position, List<Object> list) {
        NativeAd nativeAd = (NativeAd) list.get(position);
        if (list.get(position) instanceof NativeAd) {
            LinearLayout adView = (LinearLayout) LayoutInflater.from(activity).inflate(R.layout.facebook_native_ad, (ViewGroup) null);
            AdDisplayHelper.bindFacebookNativeAd(activity, nativeAd, adView);
            container.setVisibility(0);
            shimmerFrameLayout.setVisibility(8);
            container.removeAllViews();
            container.addView(adView);
        }
    }

    /**
     * AdMob follows the same replace-on-bind pattern with a fresh ad_unified NativeAdView filled
     * by AdDisplayHelper.
     */
    private void showAdmobAd(Activity activity, LinearLayout container, ShimmerFrameLayout shimmerFrameLayout, int position, List<Object> list) {
        if (list.get(position) instanceof com.google.android.gms.ads.nativead.NativeAd) {
            container.removeAllViews();
            shimmerFrameLayout.setVisibility(8);
            NativeAdView nativeAdView = (NativeAdView) activity.getLayoutInflater().inflate(R.layout.ad_unified, (ViewGroup) null);
            AdDisplayHelper.populateGoogleNativeAd((com.google.android.gms.ads.nativead.NativeAd) list.get(position), nativeAdView);
            container.addView(nativeAdView);
        }
    }

    public void disableFooterAd() {
        this.showFooterAd = false;
    }

    /**
     * Non-cancellable message shown when the rewarded ad fails. Only the OK button closes it. All
     * three views use the app font from BitmapHelper.fontPath.
     */
    void showErrorDialog() {
        Dialog dialog = new Dialog(this.context, R.style.SBSloaderStyle);
        dialog.setContentView(R.layout.custom_dialog_anim);
        dialog.setCancelable(false);
        if (dialog.getWindow() != null) {
            dialog.getWindow().getAttributes().windowAnimations = R.style.PauseDialogAnimation;
        }
        TextView messageText = (TextView) dialog.findViewById(R.id.dialogInfo_tv);
        TextView titleText = (TextView) dialog.findViewById(R.id.tv_title);
        Button button = (Button) dialog.findViewById(R.id.btnOK);
        titleText.setText(this.context.getResources().getString(R.string.dialog_title));
        messageText.setText(this.context.getResources().getString(R.string.rewarded_ad_show_error));
        button.setText(this.context.getResources().getString(R.string.ok_button));
        button.setTypeface(Typeface.createFromAsset(this.context.getAssets(), BitmapHelper.fontPath));
        titleText.setTypeface(Typeface.createFromAsset(this.context.getAssets(), BitmapHelper.fontPath));
        messageText.setTypeface(Typeface.createFromAsset(this.context.getAssets(), BitmapHelper.fontPath));
        UiUtils.applyButtonStyle(this.context, button);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }
}
