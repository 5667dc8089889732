/*
 * Shows a numbered grid of artwork images for one category, each fetched from a remote URL built
 * from stored preferences and saved as a local file once the user downloads it. A row whose file
 * exists loads it from disk and forwards taps to the SelectionListener; otherwise it shows the
 * remote image under a loading overlay whose tap starts a download through AndroidNetworking. The
 * canDownload flag, shared with the DownloadCallback inner class, is cleared when a download
 * starts and set again when it ends. The callback then rebinds every row so the new file is picked
 * up. Entries that are not Integers are bound as ad rows unless dontShowAdKey is set.
 */
package logo.maker.logomaker.designer.adapter;

import android.app.Activity;
import android.util.Log;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.androidnetworking.AndroidNetworking;
import com.bumptech.glide.Glide;
import com.facebook.ads.NativeBannerAd;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.jaltanix.ads.AdDisplayHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import logo.maker.logomaker.designer.R;
import logo.maker.logomaker.designer.main.BitmapHelper;
import logo.maker.logomaker.designer.model.ArtworkCategory;
import logo.maker.logomaker.designer.listener.SelectionListener;
import logo.maker.logomaker.designer.network.ConnectivityReceiver;
import logo.maker.logomaker.designer.utils.AppPreferences;
import logo.maker.logomaker.designer.utils.UiUtils;

public class StickerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    static {
        new SparseBooleanArray();
    }

    /**
     * Side length in pixels for the image and the overlay when fixedSize is false; it starts at 0,
     * so unless setItemSize runs before binding, rows get zero width and height.
     */
    int itemSize = 0;
    /**
     * When true, every row uses a 100 by 100 square instead of itemSize; the value is set as raw
     * pixels, not dp.
     */
    boolean fixedSize = false;
    /**
     * Prefix of each saved file's name, so image 5 is stored as folderName followed by 5 under the
     * art directory.
     */
    private String folderName;
    /**
     * Filled by the constructor with Integers 0 to length-1; each value plus one is the image
     * number used in URLs and file names.
     */
    ArrayList<Object> stickerIds = new ArrayList<>();
    ArrayList<ArtworkCategory> artItems;
    int[] artIndexes;
    /**
     * Path segment placed between artworkAssetDir and /imageN.png in every remote URL.
     */
    String artCategory;
    Activity activity;
    AppPreferences prefs;
    private SelectionListener<ArrayList<String>, Integer, String, Activity> clickListener;
    // Only one download may run at a time
    private boolean canDownload = true;

    public StickerAdapter(Activity activities, int length, String folder, int annotationIndex, String category) {
        this.activity = activities;
        this.artItems = artItems;
        this.artIndexes = artIndexes;
        this.folderName = folder;
        this.prefs = new AppPreferences(this.activity);
        this.artCategory = category;
        // Example: length 3 gives entries 0, 1 and 2, which become images 1, 2 and 3.
        for (int i = 0; i < length; i++) {
            this.stickerIds.add(i);
        }
    }

    /**
     * Inflates native_ad_layout_horiz, binds the com.facebook.ads banner into it, then replaces
     * the container's children so a recycled row holds a single ad view.
     */
    private void bindNativeBannerAd(Activity activity, LinearLayout linearLayout, ShimmerFrameLayout shimmerFrameLayout, int position, List<Object> list) {
        NativeBannerAd nativeAd = (NativeBannerAd) list.get(position);
        if (list.get(position) instanceof NativeBannerAd) {
            LinearLayout linearLayout2 = (LinearLayout) LayoutInflater.from(activity).inflate(R.layout.native_ad_layout_horiz, null);
            AdDisplayHelper.bindFacebookBannerAd(activity, nativeAd, linearLayout2);
            linearLayout.setVisibility(View.VISIBLE);
            shimmerFrameLayout.setVisibility(View.GONE);
            linearLayout.removeAllViews();
            linearLayout.addView(linearLayout2);
        }
    }

    private void bindNativeAd(Activity activity, LinearLayout linearLayout, ShimmerFrameLayout shimmerFrameLayout, int position, List<Object> list) {
        if (list.get(position) instanceof NativeAd) {
            linearLayout.removeAllViews();
            shimmerFrameLayout.setVisibility(View.GONE);
            NativeAdView nativeAdView = (NativeAdView) activity.getLayoutInflater().inflate(R.layout.nativeads, null);
            AdDisplayHelper.populateGoogleNativeAd((NativeAd) list.get(position), nativeAdView);
            linearLayout.addView(nativeAdView);
        }
    }

    /**
     * Saves the response as strFileName inside destinationPath and reports to DownloadCallback,
     * which sets canDownload back to true; a direct call skips the canDownload check done in the
     * overlay click handler.
     */
    public void downloadArt(String url, String destinationPath, String strFileName) {
        AndroidNetworking.download(url, destinationPath, strFileName).build().startDownload(new DownloadCallback());
    }

    public void setClickListener(SelectionListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * The value sets both the width and the height of the image and the overlay.
     */
    public void setItemSize(int height) {
        this.itemSize = height;
    }

    public void setFixedSize(boolean fixed) {
        this.fixedSize = fixed;
    }

    @Override
    public int getItemCount() {
        return this.stickerIds.size();
    }

    @Override
    public int getItemViewType(int i) {
        // Integer ids are artwork rows; com.facebook.ads.NativeBannerAd is type 1 and any other
        // class is type 2.
        if (this.stickerIds.get(i) instanceof Integer) {
            return 0;
        }
        return this.stickerIds.get(i) instanceof NativeBannerAd ? 1 : 2;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {

        if (getItemViewType(position) == 0) {
            // Adding one makes image numbers start at 1: id 0 maps to image1.png and to the file
            // name folderName followed by 1.
            final int number = (Integer) stickerIds.get(((StickerViewHolder) holder).getAdapterPosition()) + 1;
            ((StickerViewHolder) holder).progressBar.setVisibility(View.INVISIBLE);
            // Locale.US gives ASCII digits for %d. The domain, artworkAssetDir and category become
            // part of the format pattern, so a '%' in any of them would be read as a format
            // specifier.
            String url = String.format(Locale.US, prefs.getString("domain")  + BitmapHelper.artworkAssetDir + artCategory + "/image%d.png", number);
            Log.e("PMStickerAdapter", "art url : " + url);
            // This is the same path the download writes to, since destinationPath is pendingPath
            // plus /art and the file name is folderName plus number.
            File file = new File(prefs.getString(BitmapHelper.pendingPath) + "/art/" + folderName + number);
            // An existing file means the image was downloaded, so the overlay is hidden and the
            // local copy is shown; otherwise the remote URL serves as a preview beneath the
            // overlay.
            if (file.exists()) {
                ((StickerViewHolder) holder).loadingLayout.setVisibility(View.GONE);
                Glide.with(activity)
                        .load(file.getPath())
                        .thumbnail(0.1f)
                        .dontAnimate()
                        .fitCenter()
                        .placeholder(R.drawable.placeholder_ic)
                        .error(R.drawable.placeholder_ic)
                        .into(((StickerViewHolder) holder).image);
            } else {
                ((StickerViewHolder) holder).loadingLayout.setVisibility(View.VISIBLE);
                Glide.with(activity)
                        .load(url)
                        .thumbnail(0.1f)
                        .dontAnimate()
                        .fitCenter()
                        .placeholder(R.drawable.placeholder_ic)
                        .error(R.drawable.placeholder_ic)
                        .into(((StickerViewHolder) holder).image);
            }

            // fixedSize takes priority over itemSize; both branches give the image and the overlay
            // the same square size.
            if (fixedSize) {
                ((StickerViewHolder) holder).image.getLayoutParams().height = (int) 100;
                ((StickerViewHolder) holder).image.getLayoutParams().width = (int) 100;
                ((StickerViewHolder) holder).image.setScaleType(ImageView.ScaleType.FIT_CENTER);
                ((StickerViewHolder) holder).loadingLayout.getLayoutParams().height = (int) 100;
                ((StickerViewHolder) holder).loadingLayout.getLayoutParams().width = (int) 100;
            } else {
                ((StickerViewHolder) holder).image.getLayoutParams().height = (int) itemSize;
                ((StickerViewHolder) holder).image.getLayoutParams().width = (int) itemSize;
                ((StickerViewHolder) holder).image.setScaleType(ImageView.ScaleType.FIT_CENTER);
                ((StickerViewHolder) holder).loadingLayout.getLayoutParams().height = (int) itemSize;
                ((StickerViewHolder) holder).loadingLayout.getLayoutParams().width = (int) itemSize;
            }
            ((StickerViewHolder) holder).artLayout.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    // The existence check is repeated at tap time because a download may have
                    // finished since the bind; taps on images not yet saved are ignored.
                    File file = new File(prefs.getString(BitmapHelper.pendingPath) + "/art/" + folderName + number);
                    if (file.exists()) {
                        // The listener receives null for its list argument, plus the bind-time
                        // position and the local file path.
                        clickListener.onSelected(null, position, file.getPath(), activity);
                    }
                }
            });
            ((StickerViewHolder) holder).loadingLayout.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    // An offline tap only shows a notice and leaves canDownload and the overlay
                    // unchanged.
                    if (!ConnectivityReceiver.isConnected()) {
                        UiUtils.showNoInternet(activity);
                    } else if (canDownload) {
                        // Cleared before the download starts, so a second tap on this or any other
                        // row shows the wait message until DownloadCallback resets it.
                        canDownload = false;
                        ((StickerViewHolder) holder).progressBar.setVisibility(View.VISIBLE);
                        String url = String.format(Locale.US, prefs.getString("domain") + BitmapHelper.artworkAssetDir + artCategory + "/image%d.png", number);
                        String destinationPath = new File(prefs.getString(BitmapHelper.pendingPath) + "/art/").getPath();
                        String strFileName = folderName + number ;
                        Log.e("PMStickerAdapter", "download url : " + url);
                        ((StickerViewHolder) holder).loadingLayout.setVisibility(View.GONE);
                        downloadArt(url, destinationPath, strFileName);
                    } else {
                        UiUtils.showMessage(activity, activity.getResources().getString(R.string.plz_wait_complete));
                    }
                }
            });
        } else if (getItemViewType(position) == 1) {
            if (!prefs.getBoolean(BitmapHelper.dontShowAdKey, false)) {
                Activity activity = this.activity;
                AdViewHolder adViewHolder = (AdViewHolder) holder;
                bindNativeBannerAd(activity, adViewHolder.adContainer, adViewHolder.shimmerLayout, position, this.stickerIds);
            }
        } else if (getItemViewType(position) == 2 && !prefs.getBoolean(BitmapHelper.dontShowAdKey, false)) {
            Activity activity2 = this.activity;
            AdViewHolder adViewHolder = (AdViewHolder) holder;
            bindNativeAd(activity2, adViewHolder.adContainer, adViewHolder.shimmerLayout, position, this.stickerIds);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        if (i == 0) {
            StickerViewHolder holder = new StickerViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_art, viewGroup, false));
            // Keeping the row itself out of focus leaves click handling to artLayout and
            // loadingLayout.
            holder.itemView.setFocusable(false);
            holder.itemView.setFocusableInTouchMode(false);
            return holder;
        }
        return new AdViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_ad_layout_art, viewGroup, false));
    }

    @Override
    public long getItemId(int i) {
        // The id is the position itself, so it identifies a slot rather than an image.
        return (long) i;
    }

    public class StickerViewHolder extends RecyclerView.ViewHolder {
        ImageView image;
        RelativeLayout loadingLayout, artLayout;
        ProgressBar progressBar;

        public StickerViewHolder(View view) {
            super(view);
            this.image = (ImageView) view.findViewById(R.id.img_art);
            this.loadingLayout = (RelativeLayout) view.findViewById(R.id.loading_layout);
            TextView textView = (TextView) view.findViewById(R.id.txt_art);
            this.artLayout = (RelativeLayout) view.findViewById(R.id.art_layout);
            this.progressBar = (ProgressBar) view.findViewById(R.id.progress_bar);
        }
    }

    public class AdViewHolder extends RecyclerView.ViewHolder {
        LinearLayout adContainer;
        ShimmerFrameLayout shimmerLayout;

        public AdViewHolder(View view) {
            super(view);
            this.adContainer = (LinearLayout) view.findViewById(R.id.adview_container);
            this.shimmerLayout = (ShimmerFrameLayout) view.findViewById(R.id.shimmer_view_container);
        }
    }

    /**
     * Declared as an inner class so it shares canDownload with the adapter and can call
     * notifyDataSetChanged on it.
     */
    class DownloadCallback implements com.androidnetworking.interfaces.DownloadListener {
        // Download failed
        @Override
        public void onError(com.androidnetworking.error.ANError anError) {
            canDownload = true;
            Log.e("PMStickerAdapter", "onError: ");
            // Rebinding every row shows the overlay again on the failed row, since no file exists
            // for it yet.
            notifyDataSetChanged();
            UiUtils.showMessage(activity, activity.getResources().getString(R.string.try_again));
        }

        // Download finished
        @Override
        public void onDownloadComplete() {
            canDownload = true;
            // Rebinding every row lets onBindViewHolder find the new file, hide the overlay and
            // load the local copy.
            notifyDataSetChanged();
            Log.e("PMStickerAdapter", "onDownloadComplete: ");
        }
    }
}
