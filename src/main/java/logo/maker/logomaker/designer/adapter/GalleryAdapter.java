/*
 * Feeds a RecyclerView with a mixed list of image files and native ad objects, choosing a view
 * type for each element by its runtime class. For files, onBindViewHolder picks the small or the
 * large card path by the limited flag. That path tags the thumbnail with the file, decodes the
 * bitmap through Glide and, once it arrives, sizes the card from the bitmap's rounded aspect
 * ratio. Ad elements are inflated into the shared ad row unless the stored dontShowAdKey flag is
 * set. The limited flag also caps the list at five rows and selects the compact row layout in
 * onCreateViewHolder.
 */
package logo.maker.logomaker.designer.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.facebook.ads.NativeAd;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.jaltanix.ads.AdDisplayHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import logo.maker.logomaker.designer.R;
import logo.maker.logomaker.designer.helpers.DimensionUtils;
import logo.maker.logomaker.designer.listener.ItemClickListener;
import logo.maker.logomaker.designer.main.BitmapHelper;
import logo.maker.logomaker.designer.utils.AppPreferences;

public class GalleryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Must be an Activity whenever the list holds ads, because onBindViewHolder casts it to
     * Activity before inflating ad views; it also drives Glide and every dp conversion.
     */
    Context context;
    /**
     * Holds File entries for images and native ad objects side by side; getItemViewType decides by
     * class, so an element of any other class falls into view type 2.
     */
    ArrayList<Object> items;
    /**
     * True selects the compact row layout, the 135dp-wide card sizes and a cap of five rows; false
     * selects the full layout and 300dp-wide cards with no cap.
     */
    boolean limited;
    private ItemClickListener listener;
    /**
     * Read on every ad bind for dontShowAdKey, which defaults to false, so ads show when the key
     * was never stored.
     */
    private AppPreferences prefs;

    public GalleryAdapter(Context context, ArrayList<Object> items, ItemClickListener itemClickListener, boolean limited) {
        this.context = context;
        this.items = items;
        this.listener = itemClickListener;
        this.limited = limited;
        this.prefs = new AppPreferences(this.context);
    }

    // Sizes the small card from the image's rounded aspect ratio
    private void setSmallCardSize(final RecyclerView.ViewHolder holder, final int position) {
        // The file is stored as a view tag before the asynchronous load starts, so the callback
        // can tell whether this recycled holder still shows the same file.
        final File file = (File) this.items.get(position);
        ((ImageViewHolder) holder).thumbnail.setTag(R.id.item_thumbnail, file);
        // A SimpleTarget is used instead of loading straight into the view because the card size
        // can only be chosen once the decoded bitmap's width and height are known.
        Glide.with(this.context)
                .asBitmap()
                .load((File) this.items.get(position))
                .placeholder(R.drawable.placeholder_ic).into(new SimpleTarget<Bitmap>() {

            @Override
            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                // If the holder was rebound to another position while this load ran, the tag now
                // holds a different file, and applying this bitmap would show the wrong image at
                // the wrong size.
                if (!file.equals(((ImageViewHolder) holder).thumbnail.getTag(R.id.item_thumbnail))) {
                    return;
                }
                double width = (double) resource.getWidth();
                double height = (double) resource.getHeight();
                ((ImageViewHolder) holder).thumbnail.setImageBitmap(resource);
                Double.isNaN(width);
                Double.isNaN(height);
                // Rounding to two decimals lets close ratios share a branch: 1080x1920 gives
                // 0.5625, formatted as 0.56, which lands in the 0.56 to 0.6 range and gets a
                // 135x240dp card. Locale.US keeps the decimal separator a dot, since a comma, as
                // some locales write it, would make Double.valueOf throw NumberFormatException.
                double aspectRatio = Double.valueOf(String.format(Locale.US, "%.2f", width / height)).doubleValue();
                // Width stays 135dp in every branch and only the height follows the ratio; for
                // example 1920x1080 rounds to 1.78 and gets a 135x75dp card.
                if (aspectRatio == 1.00d) {
                    ViewGroup.LayoutParams layoutParams = new LinearLayout.LayoutParams(DimensionUtils.dpToPx(GalleryAdapter.this.context, 135), DimensionUtils.dpToPx(GalleryAdapter.this.context, 135));
                    ((ImageViewHolder) holder).thumbnailCard.setLayoutParams(layoutParams);
                } else if (aspectRatio >= 0.56d && aspectRatio <= 0.6d) {
                    ViewGroup.LayoutParams layoutParams = new LinearLayout.LayoutParams(DimensionUtils.dpToPx(GalleryAdapter.this.context, 135), DimensionUtils.dpToPx(GalleryAdapter.this.context, 240));
                    ((ImageViewHolder) holder).thumbnailCard.setLayoutParams(layoutParams);
                } else if (aspectRatio >= 0.72d && aspectRatio <= 0.76d) {
                    ViewGroup.LayoutParams layoutParams = new LinearLayout.LayoutParams(DimensionUtils.dpToPx(GalleryAdapter.this.context, 135), DimensionUtils.dpToPx(GalleryAdapter.this.context, 180));
                    ((ImageViewHolder) holder).thumbnailCard.setLayoutParams(layoutParams);
                } else if (aspectRatio >= 1.33d && aspectRatio <= 1.35d) {
                    ViewGroup.LayoutParams layoutParams = new LinearLayout.LayoutParams(DimensionUtils.dpToPx(GalleryAdapter.this.context, 135), DimensionUtils.dpToPx(GalleryAdapter.this.context, 101));
                    ((ImageViewHolder) holder).thumbnailCard.setLayoutParams(layoutParams);
                } else if (aspectRatio >= 1.78d && aspectRatio <= 1.80d) {
                    ViewGroup.LayoutParams layoutParams = new LinearLayout.LayoutParams(DimensionUtils.dpToPx(GalleryAdapter.this.context, 135), DimensionUtils.dpToPx(GalleryAdapter.this.context, 75));
                    ((ImageViewHolder) holder).thumbnailCard.setLayoutParams(layoutParams);
                } else if (aspectRatio >= 2.28d && aspectRatio <= 2.32d) {
                    ViewGroup.LayoutParams layoutParams = new LinearLayout.LayoutParams(DimensionUtils.dpToPx(GalleryAdapter.this.context, 135), DimensionUtils.dpToPx(GalleryAdapter.this.context, 59));
                    ((ImageViewHolder) holder).thumbnailCard.setLayoutParams(layoutParams);
                } else if (aspectRatio == 2.00d) {
                    ViewGroup.LayoutParams layoutParams = new LinearLayout.LayoutParams(DimensionUtils.dpToPx(GalleryAdapter.this.context, 135), DimensionUtils.dpToPx(GalleryAdapter.this.context, 67));
                    ((ImageViewHolder) holder).thumbnailCard.setLayoutParams(layoutParams);
                } else if (aspectRatio >= 3.29d && aspectRatio <= 3.33d) {
                    ViewGroup.LayoutParams layoutParams = new LinearLayout.LayoutParams(DimensionUtils.dpToPx(GalleryAdapter.this.context, 135), DimensionUtils.dpToPx(GalleryAdapter.this.context, 45));
                    ((ImageViewHolder) holder).thumbnailCard.setLayoutParams(layoutParams);
                } else if (aspectRatio == 0.67d) {
                    ViewGroup.LayoutParams layoutParams = new LinearLayout.LayoutParams(DimensionUtils.dpToPx(GalleryAdapter.this.context, 135), DimensionUtils.dpToPx(GalleryAdapter.this.context, 202));
                    ((ImageViewHolder) holder).thumbnailCard.setLayoutParams(layoutParams);
                } else if (aspectRatio == 1.5d || aspectRatio == 1.51d) {
                    ViewGroup.LayoutParams layoutParams = new LinearLayout.LayoutParams(DimensionUtils.dpToPx(GalleryAdapter.this.context, 135), DimensionUtils.dpToPx(GalleryAdapter.this.context, 90));
                    ((ImageViewHolder) holder).thumbnailCard.setLayoutParams(layoutParams);
                } else {
                    // Any ratio not matched above, such as 0.80 or 1.20, gets the 135x180dp card.
                    ViewGroup.LayoutParams layoutParams = new LinearLayout.LayoutParams(DimensionUtils.dpToPx(GalleryAdapter.this.context, 135), DimensionUtils.dpToPx(GalleryAdapter.this.context, 180));
                    ((ImageViewHolder) holder).thumbnailCard.setLayoutParams(layoutParams);
                }
            }
        });

    }

    // Sizes the large card from the image's rounded aspect ratio
    private void setLargeCardSize(final RecyclerView.ViewHolder holder, final int position) {
        // Same tag scheme as the small card, keyed by the file, so late results for recycled
        // holders are dropped.
        final File file = (File) this.items.get(position);
        ((ImageViewHolder) holder).thumbnail.setTag(R.id.item_thumbnail, file);
        Glide.with(this.context)
                .asBitmap()
                .load((File) this.items.get(position))
                .placeholder(R.drawable.placeholder_ic).into(new SimpleTarget<Bitmap>() {

            @Override
            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                // A stale result returns before touching the badge, so the badge keeps whatever
                // state the newer bind gave it.
                if (!file.equals(((ImageViewHolder) holder).thumbnail.getTag(R.id.item_thumbnail))) {
                    return;
                }
                ((ImageViewHolder) holder).loadingBadge.setVisibility(View.GONE);
                double width = (double) resource.getWidth();
                double height = (double) resource.getHeight();
                ((ImageViewHolder) holder).thumbnail.setImageBitmap(resource);
                Double.isNaN(width);
                Double.isNaN(height);
                // Same two-decimal rounding as the small card, but most branches here test exact
                // values: 1080x1920 gives 0.56 and a 280x600dp card, while 0.58 matches no branch
                // and falls to the 300x400dp default.
                double aspectRatio = Double.valueOf(String.format(Locale.US, "%.2f", width / height)).doubleValue();
                if (aspectRatio == 1.00d) {
                    ViewGroup.LayoutParams layoutParams = new RelativeLayout.LayoutParams(DimensionUtils.dpToPx(GalleryAdapter.this.context, 300), DimensionUtils.dpToPx(GalleryAdapter.this.context, 300));
                    ((ImageViewHolder) holder).thumbnailCard.setLayoutParams(layoutParams);
                } else if (aspectRatio == 0.57d || aspectRatio == 0.56d) {
                    ViewGroup.LayoutParams layoutParams = new RelativeLayout.LayoutParams(DimensionUtils.dpToPx(GalleryAdapter.this.context, 280), DimensionUtils.dpToPx(GalleryAdapter.this.context, 600));
                    ((ImageViewHolder) holder).thumbnailCard.setLayoutParams(layoutParams);
                } else if (aspectRatio == 0.75d || aspectRatio == 0.72d) {
                    ViewGroup.LayoutParams layoutParams = new RelativeLayout.LayoutParams(DimensionUtils.dpToPx(GalleryAdapter.this.context, 300), DimensionUtils.dpToPx(GalleryAdapter.this.context, 400));
                    ((ImageViewHolder) holder).thumbnailCard.setLayoutParams(layoutParams);
                } else if (aspectRatio == 1.33d) {
                    ViewGroup.LayoutParams layoutParams = new RelativeLayout.LayoutParams(DimensionUtils.dpToPx(GalleryAdapter.this.context, 300), DimensionUtils.dpToPx(GalleryAdapter.this.context, 225));
                    ((ImageViewHolder) holder).thumbnailCard.setLayoutParams(layoutParams);
                } else if (aspectRatio == 1.78d || aspectRatio == 1.79d) {
                    ViewGroup.LayoutParams layoutParams = new RelativeLayout.LayoutParams(DimensionUtils.dpToPx(GalleryAdapter.this.context, 300), DimensionUtils.dpToPx(GalleryAdapter.this.context, 170));
                    ((ImageViewHolder) holder).thumbnailCard.setLayoutParams(layoutParams);
                } else if (aspectRatio == 2.28d || aspectRatio == 2.29d) {
                    ViewGroup.LayoutParams layoutParams = new RelativeLayout.LayoutParams(DimensionUtils.dpToPx(GalleryAdapter.this.context, 300), DimensionUtils.dpToPx(GalleryAdapter.this.context, 131));
                    ((ImageViewHolder) holder).thumbnailCard.setLayoutParams(layoutParams);
                } else if (aspectRatio == 2.00d) {
                    ViewGroup.LayoutParams layoutParams = new RelativeLayout.LayoutParams(DimensionUtils.dpToPx(GalleryAdapter.this.context, 300), DimensionUtils.dpToPx(GalleryAdapter.this.context, 150));
                    ((ImageViewHolder) holder).thumbnailCard.setLayoutParams(layoutParams);
                } else if (aspectRatio >= 3.00d && aspectRatio <= 3.33d) {
                    // A range rather than exact values: a 3000x1000 image rounds to 3.00 and a
                    // 1000x300 one to 3.33, and both get a 300x100dp card.
                    ViewGroup.LayoutParams layoutParams = new RelativeLayout.LayoutParams(DimensionUtils.dpToPx(GalleryAdapter.this.context, 300), DimensionUtils.dpToPx(GalleryAdapter.this.context, 100));
                    ((ImageViewHolder) holder).thumbnailCard.setLayoutParams(layoutParams);
                } else if (aspectRatio == 0.67d) {
                    ViewGroup.LayoutParams layoutParams = new RelativeLayout.LayoutParams(DimensionUtils.dpToPx(GalleryAdapter.this.context, 300), DimensionUtils.dpToPx(GalleryAdapter.this.context, 450));
                    ((ImageViewHolder) holder).thumbnailCard.setLayoutParams(layoutParams);
                } else if (aspectRatio == 1.5d || aspectRatio == 1.51d) {
                    ViewGroup.LayoutParams layoutParams = new RelativeLayout.LayoutParams(DimensionUtils.dpToPx(GalleryAdapter.this.context, 300), DimensionUtils.dpToPx(GalleryAdapter.this.context, 200));
                    ((ImageViewHolder) holder).thumbnailCard.setLayoutParams(layoutParams);
                } else {
                    ViewGroup.LayoutParams layoutParams = new RelativeLayout.LayoutParams(DimensionUtils.dpToPx(GalleryAdapter.this.context, 300), DimensionUtils.dpToPx(GalleryAdapter.this.context, 400));
                    ((ImageViewHolder) holder).thumbnailCard.setLayoutParams(layoutParams);
                }
            }
        });

    }

    /**
     * Inflates ad_background_sticker, fills it through AdDisplayHelper.bindFacebookNativeAd and
     * swaps it into the container, showing the container and hiding the shimmer placeholder.
     */
    private void bindNativeAd(Activity activity, LinearLayout linearLayout, ShimmerFrameLayout shimmerFrameLayout, int position, List<Object> list) {
        NativeAd nativeAd = (NativeAd) list.get(position);
        if (list.get(position) instanceof NativeAd) {
            LinearLayout linearLayout2 = (LinearLayout) LayoutInflater.from(activity).inflate(R.layout.ad_background_sticker, null);
            AdDisplayHelper.bindFacebookNativeAd(activity, nativeAd, linearLayout2);
            linearLayout.setVisibility(View.VISIBLE);
            shimmerFrameLayout.setVisibility(View.GONE);
            // Clearing first means a recycled row shows only the current ad instead of stacking a
            // new view next to an older one.
            linearLayout.removeAllViews();
            linearLayout.addView(linearLayout2);
        }
    }

    /**
     * Handles view type 2 elements that are com.google.android.gms native ads, using the
     * nativeads_custom_size layout; elements of any other class leave the row untouched.
     */
    private void bindAdMobAd(Activity activity, LinearLayout linearLayout, ShimmerFrameLayout shimmerFrameLayout, int position, List<Object> list) {
        if (list.get(position) instanceof com.google.android.gms.ads.nativead.NativeAd) {
            linearLayout.removeAllViews();
            shimmerFrameLayout.setVisibility(View.GONE);
            NativeAdView nativeAdView = (NativeAdView) activity.getLayoutInflater().inflate(R.layout.nativeads_custom_size, null);
            AdDisplayHelper.populateGoogleNativeAd((com.google.android.gms.ads.nativead.NativeAd) list.get(position), nativeAdView);
            linearLayout.addView(nativeAdView);
        }
    }

    @Override
    public int getItemCount() {
        // Example: with 12 entries a limited adapter reports 5 rows and an unlimited one 12; with
        // 3 entries both report 3.
        if (this.limited) {
            if (this.items.size() < 5) {
                return this.items.size();
            }
            return 5;
        }
        return this.items.size();
    }

    @Override
    public int getItemViewType(int i) {
        // File maps to 0 and com.facebook.ads.NativeAd to 1; every other class maps to 2, which
        // the ad row binds only when it is a Google native ad.
        if (this.items.get(i) instanceof File) {
            return 0;
        }
        return this.items.get(i) instanceof NativeAd ? 1 : 2;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Type 0 rows can be cast to ImageViewHolder because onCreateViewHolder builds that holder
        // for type 0 and only for type 0.
        if (getItemViewType(position) == 0) {
            if (this.limited) {
                setSmallCardSize(holder, position);
            } else {
                ((ImageViewHolder) holder).loadingBadge.setVisibility(View.GONE);
                setLargeCardSize(holder, position);
            }
            ((ImageViewHolder) holder).thumbnail.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    // The position is the one captured at bind time; the listener gets an index,
                    // not the file, and resolves the item from that.
                    GalleryAdapter.this.listener.onItemClick(position);
                }
            });
        } else if (getItemViewType(position) == 1) {
            // Ads show unless the stored dontShowAdKey flag is true; when it is, the ad container
            // is hidden and nothing is inflated.
            if (!this.prefs.getBoolean(BitmapHelper.dontShowAdKey, false)) {
                // The cast requires the adapter to have been built with an Activity; any other
                // Context throws ClassCastException here.
                Activity activity = (Activity) GalleryAdapter.this.context;
                AdViewHolder adViewHolder = (AdViewHolder) holder;
                bindNativeAd(activity, adViewHolder.adContainer, adViewHolder.shimmerLayout, position, GalleryAdapter.this.items);
                return;
            }
            ((AdViewHolder) holder).adContainer.setVisibility(View.GONE);
        } else if (getItemViewType(position) == 2) {
            if (!this.prefs.getBoolean(BitmapHelper.dontShowAdKey, false)) {
                Activity activity = (Activity) GalleryAdapter.this.context;
                AdViewHolder adViewHolder = (AdViewHolder) holder;
                bindAdMobAd(activity, adViewHolder.adContainer, adViewHolder.shimmerLayout, position, GalleryAdapter.this.items);
                return;
            }
            ((AdViewHolder) holder).adContainer.setVisibility(View.GONE);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Types 1 and 2 share one ad holder and layout; only type 0 chooses between the limited
        // and the full image layouts.
        if (i == 0) {
            if (this.limited) {
                return new ImageViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_user_gallery_limited, viewGroup, false));
            }
            return new ImageViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_user_gallery, viewGroup, false));
        }
        return new AdViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_ad_layout, viewGroup, false));
    }

    @Override
    public long getItemId(int i) {
        // The id is the position itself, so it names a slot rather than a file and changes when
        // entries shift.
        return (long) i;
    }

    /**
     * Declared as an inner class because the constructor reads the outer adapter's context to
     * start the loader animation.
     */
    class ImageViewHolder extends RecyclerView.ViewHolder {
        ImageView thumbnail;
        CardView thumbnailCard;
        ImageView loadingBadge;

        ImageViewHolder(View view) {
            super(view);
            this.thumbnail = (ImageView) view.findViewById(R.id.item_thumbnail);
            ImageView resize = (ImageView) view.findViewById(R.id.resize);
            this.thumbnailCard = (CardView) view.findViewById(R.id.cardView);
            this.loadingBadge = (ImageView) view.findViewById(R.id.loading_badge);
            // The animated loader starts once per holder creation, not per bind, so a recycled
            // holder keeps whatever badge visibility the last bind left.
            Glide.with(GalleryAdapter.this.context).asGif().load(R.drawable.ic_loader).centerCrop().into(this.loadingBadge);
        }
    }

    /**
     * Used for both ad view types; the shimmer view is the placeholder that the bind methods hide
     * once an ad view is added.
     */
    public class AdViewHolder extends RecyclerView.ViewHolder {
        LinearLayout adContainer;
        ShimmerFrameLayout shimmerLayout;

        public AdViewHolder(View view) {
            super(view);
            this.adContainer = (LinearLayout) view.findViewById(R.id.adview_container);
            this.shimmerLayout = (ShimmerFrameLayout) view.findViewById(R.id.shimmer_view_container);
        }
    }
}
