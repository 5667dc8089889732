/*
 * Shows a grid of numbered stickers mixed with ad rows in a RecyclerView, downloads a sticker on
 * demand and hands the local path of a downloaded one to a pick listener. Each Integer item n is
 * bound as sticker n+1. If its cached file under the stored pending path exists, the image loads
 * from disk. Otherwise a preview loads from a URL built from the stored domain, and an overlay
 * offers a download. Tapping the overlay starts a download whose StickerDownloadCallback resets
 * the shared downloadReady flag and rebinds every row, so the file check runs again. Other items
 * are bound as ad rows unless the stored don't-show-ad flag is set.
 */
package logo.maker.logomaker.designer.adapter;

import android.app.Activity;
import android.util.Log;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.DownloadListener;
import com.bumptech.glide.Glide;
import com.facebook.ads.NativeBannerAd;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.jaltanix.ads.AdDisplayHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import logo.maker.logomaker.designer.R;
import logo.maker.logomaker.designer.listener.SelectionListener;
import logo.maker.logomaker.designer.main.BitmapHelper;
import logo.maker.logomaker.designer.network.ConnectivityReceiver;
import logo.maker.logomaker.designer.utils.AppPreferences;
import logo.maker.logomaker.designer.utils.UiUtils;

public class StickerAdapter2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    static SparseBooleanArray mSelectedItemsIds = new SparseBooleanArray();
    private SelectionListener<ArrayList<String>, Integer, String, Activity> pickListener;
    Activity activity;
    String remoteFolder;
    private String stickerPrefix;
    /**
     * Allows one download at a time for the whole adapter. It is cleared when a download starts
     * and set back only by StickerDownloadCallback, so a tap meanwhile on any row shows the
     * in-progress message.
     */
    private boolean downloadReady = true;
    /**
     * Holds sticker indices as Integer (view type 0) or ad objects (types 1 and 2); the
     * constructor fills it with 0 to count-1.
     */
    ArrayList<Object> items = new ArrayList<>();
    List<String> tags;
    /**
     * Side length for the image and overlay when fixedSize is false. It starts at 0, so
     * setImageSize has to be called before stickers are bound for them to get a visible size.
     */
    int imageSize = 0;
    /**
     * When true, binding forces 100-pixel image and overlay sizes and ignores imageSize.
     */
    boolean fixedSize = false;
    AppPreferences prefHelper;

    /**
     * Receives the result of downloadSticker. Both outcomes re-enable downloads and call
     * notifyDataSetChanged, so each sticker row checks its cached file again.
     */
    class StickerDownloadCallback implements DownloadListener {
        StickerDownloadCallback() {
        }

        @Override
        public void onError(ANError error) {
            StickerAdapter2.this.downloadReady = true;
            Log.e("PMStickerAdapter", "onError: ");
            StickerAdapter2.this.notifyDataSetChanged();
            UiUtils.showMessage(StickerAdapter2.this.activity, StickerAdapter2.this.activity.getResources().getString(R.string.invalid_image_error));
        }

        @Override
        public void onDownloadComplete() {
            StickerAdapter2.this.downloadReady = true;
            StickerAdapter2.this.notifyDataSetChanged();
            Log.e("PMStickerAdapter", "onDownloadComplete: ");
        }
    }

    public class AdViewHolder extends RecyclerView.ViewHolder {
        LinearLayout adContainer;
        ShimmerFrameLayout shimmerView;

        public AdViewHolder(View itemView) {
            super(itemView);
            this.adContainer = (LinearLayout) itemView.findViewById(R.id.adContainer);
            this.shimmerView = (ShimmerFrameLayout) itemView.findViewById(R.id.shimmerLayout);
        }
    }

    /**
     * Saves the file at url into folder under stickerName and reports success or failure to a new
     * StickerDownloadCallback, which releases the downloadReady lock.
     */
    public void downloadSticker(String url, String folder, String stickerName) {
        AndroidNetworking.download(url, folder, stickerName).build().startDownload(new StickerDownloadCallback());
    }

    public class StickerViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;
        RelativeLayout downloadOverlay;
        RelativeLayout selectArea;
        ProgressBar progressBar;

        public StickerViewHolder(View view) {
            super(view);
            this.imageView = (ImageView) view.findViewById(R.id.image);
            this.downloadOverlay = (RelativeLayout) view.findViewById(R.id.overlay);
            TextView textView = (TextView) view.findViewById(R.id.cat_name);
            this.selectArea = (RelativeLayout) view.findViewById(R.id.select_area);
            this.progressBar = (ProgressBar) view.findViewById(R.id.progress);
        }
    }

    /**
     * Passing count 3 yields items 0, 1 and 2, which are bound later as stickers 1, 2 and 3, so
     * sticker files and URLs are numbered from 1.
     */
    public StickerAdapter2(Activity activity, int count, String stickerPrefix, int size, String remoteFolder) {
        this.activity = activity;
        this.tags = tags;
        // Cached file names use the mapped prefix, so a "Cartoon" set is stored as Ctoon1, Ctoon2
        // and so on.
        this.stickerPrefix = "Cartoon".equals(stickerPrefix) ? "Ctoon" : stickerPrefix;
        this.remoteFolder = remoteFolder;
        prefHelper = new AppPreferences(activity);
        for (int i = 0; i < count; i++) {
            this.items.add(Integer.valueOf(i));
        }
    }

    public void setOnStickerPickedListener(SelectionListener<ArrayList<String>, Integer, String, Activity> listener) {
        this.pickListener = listener;
    }

    public void setImageSize(int size) {
        this.imageSize = size;
    }

    public void setFixedSize(boolean fixedSize) {
        this.fixedSize = fixedSize;
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Integer items are stickers (0) and NativeBannerAd items are banner ads (1). Any other
        // object is type 2 and is drawn only if it is a Google NativeAd.
        if (items.get(position) instanceof Integer) {
            return 0;
        }
        else {
            if (items.get(position) instanceof NativeBannerAd) {
                return 1;
            } else {
                return 2;
            }
        }
    }

    @Override
    public long getItemId(int position) {
        // Ids are the positions themselves, so an item's id changes if it moves.
        return position;
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder viewHolder, final int position) {
        if (getItemViewType(position) == 0) {
            final ArrayList<Object> items = this.items;
            // Reads the Integer through the holder's adapter position and adds 1. An item value of
            // 4 gives sticker 5, so the URL ends in image5.png and the cached file is the prefix
            // plus 5.
            final int item = ((Integer) items.get(((StickerViewHolder) viewHolder).getAdapterPosition())).intValue() + 1;
            // Both branches size the image and overlay together and apply the sizes on every bind,
            // because a recycled holder keeps the previous layout values.
            if (this.fixedSize) {
                ((StickerViewHolder) viewHolder).imageView.getLayoutParams().height = 100;
                ((StickerViewHolder) viewHolder).imageView.getLayoutParams().width = 100;
                ((StickerViewHolder) viewHolder).imageView.setScaleType(ScaleType.FIT_CENTER);
                ((StickerViewHolder) viewHolder).downloadOverlay.getLayoutParams().height = 100;
                ((StickerViewHolder) viewHolder).downloadOverlay.getLayoutParams().width = 100;
            } else {
                ((StickerViewHolder) viewHolder).imageView.getLayoutParams().height = this.imageSize;
                ((StickerViewHolder) viewHolder).imageView.getLayoutParams().width = this.imageSize;
                ((StickerViewHolder) viewHolder).imageView.setScaleType(ScaleType.FIT_CENTER);
                ((StickerViewHolder) viewHolder).downloadOverlay.getLayoutParams().height = this.imageSize;
                ((StickerViewHolder) viewHolder).downloadOverlay.getLayoutParams().width = this.imageSize;
            }
            ((StickerViewHolder) viewHolder).progressBar.setVisibility(View.INVISIBLE);
            // For remoteFolder "abc" and item 3, this ends in "abc/image3.png", prefixed by the
            // stored "domain" value and stickerAssetDir.
            String finalUrl = String.format(Locale.US, prefHelper.getString("domain") + BitmapHelper.stickerAssetDir + this.remoteFolder + "/image%d.png", item);
            Log.e("PMStickerAdapter", "sticker url : " + finalUrl);
            // The cached copy has no extension: it is the prefix plus the number, inside the
            // sticker folder under the stored pending path, which is where downloads are written.
            File existFile = new File(prefHelper.getString(BitmapHelper.pendingPath) + "/sticker/" + this.stickerPrefix + item);
            // A cached file hides the download overlay and loads from disk. Otherwise the overlay
            // shows and Glide previews the remote image, with the gradient drawable as placeholder
            // and error image.
            if (existFile.exists()) {
                ((StickerViewHolder) viewHolder).downloadOverlay.setVisibility(View.GONE);
                Glide.with(this.activity).load(existFile.getPath()).thumbnail(0.1f).dontAnimate().fitCenter().placeholder(R.drawable.cw_bg_gradient).error(R.drawable.cw_bg_gradient).into(((StickerViewHolder) viewHolder).imageView);
            } else {
                ((StickerViewHolder) viewHolder).downloadOverlay.setVisibility(View.VISIBLE);
                Glide.with(this.activity).load(finalUrl).thumbnail(0.1f).dontAnimate().fitCenter().placeholder(R.drawable.cw_bg_gradient).error(R.drawable.cw_bg_gradient).into(((StickerViewHolder) viewHolder).imageView);
            }

            ((StickerViewHolder) viewHolder).selectArea.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The constructor already maps "Cartoon" to "Ctoon", so every bind, pick and
                    // download uses "Ctoon".
                    if (StickerAdapter2.this.stickerPrefix.equals("Cartoon")) {
                        StickerAdapter2.this.stickerPrefix = "Ctoon";
                    }
                    // The file is checked again at tap time, so a tap before the download finishes
                    // does nothing. The listener gets null, the bind-time position and the local
                    // path.
                    File existFile = new File(StickerAdapter2.this.prefHelper.getString(BitmapHelper.pendingPath) + "/sticker/" + StickerAdapter2.this.stickerPrefix + item);
                    if (existFile.exists()) {
                        StickerAdapter2.this.pickListener.onSelected(null, position, existFile.getPath(), StickerAdapter2.this.activity);
                    }
                }
            });
            ((StickerViewHolder) viewHolder).downloadOverlay.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Without connectivity, a message is shown and downloadReady is left
                    // untouched.
                    if (!ConnectivityReceiver.isConnected()) {
                        UiUtils.showNoConnectionMessage(StickerAdapter2.this.activity);
                    } else if (StickerAdapter2.this.downloadReady) {
                        // The lock is taken before the request, so a tap on any row gets the
                        // in-progress message until the callback releases it.
                        StickerAdapter2.this.downloadReady = false;
                        ((StickerViewHolder) viewHolder).progressBar.setVisibility(View.VISIBLE);
                        String finalUrl = String.format(Locale.US, StickerAdapter2.this.prefHelper.getString("domain") +BitmapHelper.stickerAssetDir +  StickerAdapter2.this.remoteFolder + "/image%d.png", item);
                        // Folder and name match the path that the bind-time check and the pick
                        // handler read, so the rebind after completion finds the new file.
                        File mediaStorage = new File(StickerAdapter2.this.prefHelper.getString(BitmapHelper.pendingPath) + "/sticker/");
                        String filename = StickerAdapter2.this.stickerPrefix + item;
                        Log.e("PMStickerAdapter", "download url : " + finalUrl);
                        ((StickerViewHolder) viewHolder).downloadOverlay.setVisibility(View.GONE);
                        // The overlay is hidden and the progress bar shown on this holder only.
                        // The rebind after the callback sets the progress bar back to invisible.
                        StickerAdapter2.this.downloadSticker(finalUrl, mediaStorage.getPath(), filename);
                    } else {
                        UiUtils.showMessage(StickerAdapter2.this.activity, activity.getResources().getString(R.string.progress_download_error));
                    }
                }
            });
        } else if (getItemViewType(position) == 1) {
            // When the stored don't-show flag is true, ad rows are left as inflated.
            if (!prefHelper.getBoolean(BitmapHelper.dontShowAdKey, false)){
                bindBannerAd(activity, ((AdViewHolder) viewHolder).adContainer, ((AdViewHolder) viewHolder).shimmerView, position, items);
            }
        } else if (getItemViewType(position) == 2) {
            if (!prefHelper.getBoolean(BitmapHelper.dontShowAdKey, false)){
                bindNativeAd(activity, ((AdViewHolder) viewHolder).adContainer, ((AdViewHolder) viewHolder).shimmerView, position, items);
            }
        }

    }

    /**
     * Inflates the banner layout and fills it through AdDisplayHelper. It then shows the container
     * in place of the shimmer and clears old views, so a recycled holder shows one ad.
     */
    private void bindBannerAd(Activity mContext, LinearLayout linearLayout,ShimmerFrameLayout shimmerFrameLayout, int position, List<Object> listOfNativeAd) {
        NativeBannerAd nativeBannerAd = (NativeBannerAd) listOfNativeAd.get(position);

        if (listOfNativeAd.get(position) instanceof NativeBannerAd) {
            LinearLayout adView = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.ad_unit_banner_facebook, null);
            AdDisplayHelper.bindFacebookBannerAd(mContext, nativeBannerAd, adView);

            linearLayout.setVisibility(View.VISIBLE);
            shimmerFrameLayout.setVisibility(View.GONE);
            linearLayout.removeAllViews();

            linearLayout.addView(adView);
        }

    }

    private void bindNativeAd(Activity mContext, LinearLayout linearLayout, ShimmerFrameLayout shimmerFrameLayout, int position, List<Object> listOfNativeAd) {
        // Only a Google NativeAd item is drawn, and any other type-2 object leaves the row
        // unchanged. Clearing first keeps a recycled container from stacking ads.
        if (listOfNativeAd.get(position) instanceof com.google.android.gms.ads.nativead.NativeAd) {
            linearLayout.removeAllViews();
            shimmerFrameLayout.setVisibility(View.GONE);
            NativeAdView adView = (NativeAdView) mContext.getLayoutInflater().inflate(R.layout.native_unit_ads, null);
            AdDisplayHelper.populateGoogleNativeAd((com.google.android.gms.ads.nativead.NativeAd) listOfNativeAd.get(position), adView);
            linearLayout.addView(adView);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // View type 0 gets a sticker cell, and both ad types share one container layout that is
        // filled later at bind. The id and focus calls act on the parent RecyclerView, not on the
        // new cell.
        if (viewType == 0) {
            StickerViewHolder holder = new StickerViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.sticker_item, viewGroup, false));
            viewGroup.setId(viewType);
            viewGroup.setFocusable(false);
            viewGroup.setFocusableInTouchMode(false);
            return holder;
        } else {
            return new AdViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.ad_unit_banner_container, viewGroup, false));
        }
    }
}
