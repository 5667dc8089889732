/*
 * Shows a grid of numbered background tiles, each of which either loads from a local file or
 * offers a download, with ad rows mixed in by item type. Binding a tile turns its list index into
 * a 1-based number, uses it to build a remote URL from the "domain" preference and a local path
 * under the pending-path preference plus "/bg/", and picks the source by whether that file exists.
 * Tapping download starts one download at a time, guarded by the shared downloadEnabled flag.
 * DownloadListener clears that guard on success or error and rebinds the whole list so tiles see
 * the new file. Tapping select hands the local path to the listener only once the file is on disk.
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

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.error.ANError;
import com.bumptech.glide.Glide;
import com.facebook.ads.NativeBannerAd;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.jaltanix.ads.AdDisplayHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import logo.maker.logomaker.R;
import logo.maker.logomaker.designer.listener.SelectionListener;
import logo.maker.logomaker.designer.main.BitmapHelper;
import logo.maker.logomaker.designer.network.ConnectivityReceiver;
import logo.maker.logomaker.designer.utils.AppPreferences;
import logo.maker.logomaker.designer.utils.UiUtils;

public class BackgroundAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static SparseBooleanArray imageState = new SparseBooleanArray();
    Activity activity;
    Map<Integer, ProgressBar> progressMap = new HashMap();
    /**
     * Holds the row models: an Integer is a background tile (type 0), a NativeBannerAd is a banner
     * ad (type 1), and any other object is a Google native ad (type 2).
     */
    private ArrayList<Object> items = new ArrayList();
    /**
     * Called with a null list, the bind-time position, the local file path and the activity when a
     * downloaded tile is tapped.
     */
    private SelectionListener<ArrayList<String>, Integer, String, Activity> listener;
    /**
     * Edge length in pixels used for tiles when fixedSize is false; it starts at 0, so callers set
     * it, or set fixedSize, before the list binds.
     */
    int imageSize = 0;
    private boolean fixedSize = false;
    /**
     * Shared by every tile so only one download runs at a time; cleared when a download starts and
     * set again by DownloadListener on completion or error.
     */
    private boolean downloadEnabled = true;
    AppPreferences prefs;

    /**
     * Fills items with Integers 0 to urlCount-1, so every row starts as a background tile; for
     * example, urlCount 3 gives items 0, 1 and 2, which bind to backgrounds 1, 2 and 3.
     */
    public BackgroundAdapter(Activity activity2 ,int[] icons, int urlCount) {
        this.activity = activity2;
        prefs = new AppPreferences(activity);
        // One tile per index, so the list stays empty when urlCount is zero or negative.
        for (int i = 0; i < urlCount; i++) {
            this.items.add(i);
        }
    }

    public void setListener(SelectionListener listener2) {
        this.listener = listener2;
    }

    public void setImageSize(int imageSize2) {
        this.imageSize = imageSize2;
    }

    public void setFixedSize(boolean fixedSize2) {
        this.fixedSize = fixedSize2;
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The checks run in order: Integer first, then NativeBannerAd, and anything else falls
        // through to type 2.
        if (this.items.get(position) instanceof Integer) {
            return 0;
        } else if (this.items.get(position) instanceof NativeBannerAd) {
            return 1;
        } else {
            return 2;
        }
    }

    @Override
    public long getItemId(int position) {
        return (long) position;
    }

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int i) {
		if (getItemViewType(i) == 0) {
			// Adds one to the stored index because URLs and file names are 1-based; item 0 becomes
			// number 1 and the file "background1".
			final int intValue = ((Integer) this.items.get(((BackgroundViewHolder) viewHolder).getAdapterPosition())).intValue() + 1;
			((BackgroundViewHolder) viewHolder).progressBar.setVisibility(View.GONE);

            // Appends the shared pattern to the domain and fills in the number; Locale.US keeps
            // the digits ASCII whatever the device locale is.
            String stickerUrl = String. format (Locale.US, prefs.getString("domain")+ BitmapHelper.backgroundImagePattern, intValue);
            Log.e("PMBackgroundAdapter", "sticker url : " + stickerUrl);
            // The same path is rebuilt in the select handler and split into folder and name in the
            // download handler, so all three must stay in step.
            File f = new File((prefs.getString(BitmapHelper.pendingPath))+"/bg/"+"background"+intValue);
            // Whether the file exists decides both the image source and whether the download
            // overlay covers the tile.
            if(f.exists()){
				((BackgroundViewHolder) viewHolder).downloadLayout.setVisibility(View.GONE);
                Glide.with(this.activity).load(f.getPath()).thumbnail(0.1f).dontAnimate().fitCenter().placeholder(R.drawable.placeholder).error(R.drawable.placeholder).into(((BackgroundViewHolder) viewHolder).thumbnail);
            }else {
                ((BackgroundViewHolder) viewHolder).downloadLayout.setVisibility(View.VISIBLE);
                Glide.with(this.activity).load(stickerUrl).thumbnail(0.1f).dontAnimate().fitCenter().placeholder(R.drawable.placeholder).error(R.drawable.placeholder).into(((BackgroundViewHolder) viewHolder).thumbnail);
            }
			// fixedSize forces 100-pixel square tiles; otherwise imageSize sets both sides, and
			// the overlay gets the same size so it covers the thumbnail exactly.
			if (this.fixedSize) {
				((BackgroundViewHolder) viewHolder).thumbnail.getLayoutParams().height = 100;
				((BackgroundViewHolder) viewHolder).thumbnail.getLayoutParams().width = 100;
				((BackgroundViewHolder) viewHolder).thumbnail.setScaleType(ImageView.ScaleType.CENTER_CROP);
				((BackgroundViewHolder) viewHolder).downloadLayout.getLayoutParams().height = 100;
				((BackgroundViewHolder) viewHolder).downloadLayout.getLayoutParams().width = 100;
			} else {
				((BackgroundViewHolder) viewHolder).thumbnail.getLayoutParams().height = this.imageSize;
				((BackgroundViewHolder) viewHolder).thumbnail.getLayoutParams().width = this.imageSize;
				((BackgroundViewHolder) viewHolder).thumbnail.setScaleType(ImageView.ScaleType.CENTER_CROP);
				((BackgroundViewHolder) viewHolder).downloadLayout.getLayoutParams().height = this.imageSize;
				((BackgroundViewHolder) viewHolder).downloadLayout.getLayoutParams().width = this.imageSize;
			}
			((BackgroundViewHolder) viewHolder).selectLayout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					// Checks the file again at tap time rather than at bind time, so a tile whose
					// file arrived after binding still selects, and taps on tiles that are not
					// downloaded do nothing.
					File f = new File((prefs.getString(BitmapHelper.pendingPath))+"/bg/"+"background"+intValue);
					if (f.exists()) {
						// Passes i, the position captured when this holder was bound.
						listener.onSelected(null, i, f.getPath(), activity);
					}
				}
			});

			((BackgroundViewHolder) viewHolder).downloadLayout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
                    // Checks connectivity before touching the guard, so an offline tap does not
                    // block later downloads.
                    if (!ConnectivityReceiver.isConnected()) {
                        UiUtils.showNoInternet(activity);
                        return;
                    }
					if (downloadEnabled) {
						// The guard is cleared before the request starts, so a second tap on any
						// tile shows the already-downloading toast instead.
						downloadEnabled = false;
						((BackgroundViewHolder) viewHolder).progressBar.setVisibility(View.VISIBLE);
                        String stickerUrl = String. format (Locale.US, prefs.getString("domain")+ BitmapHelper.backgroundImagePattern, intValue);
                        // Folder and name together give the same path the bind and select code
                        // check for.
                        File downloadPath = new File((prefs.getString(BitmapHelper.pendingPath))+"/bg/");;
                        String downloadName = "background"+intValue;
                        Log.e("PMBackgroundAdapter", "download url : " + stickerUrl);
						((BackgroundViewHolder) viewHolder).downloadLayout.setVisibility(View.GONE);
						downloadFile(stickerUrl, downloadPath.getPath(), downloadName);
					} else {
                        UiUtils.showToast(activity,activity.getResources().getString(R.string.already_downloading));
					}
				}
			});
		} else if (getItemViewType(i) == 1) {
            // When the dontShowAdKey preference is true, the ad holder is left as inflated and no
            // ad is attached.
            if(!prefs.getBoolean(BitmapHelper.dontShowAdKey,false))
                addBannerAd(activity, ((AdViewHolder)viewHolder).container,((AdViewHolder)viewHolder).shimmerLayout,i,items);
		} else if (getItemViewType(i) == 2) {
            if(!prefs.getBoolean(BitmapHelper.dontShowAdKey,false))
                addNativeAd(activity, ((AdViewHolder)viewHolder).container,((AdViewHolder)viewHolder).shimmerLayout,i,items);
		}
	}

    /**
     * Inflates the Facebook banner layout, binds the ad into it, hides the shimmer placeholder and
     * replaces the container's children, so a recycled holder never stacks two ads.
     */
    private void addBannerAd(Activity activity, LinearLayout container, ShimmerFrameLayout shimmerLayout, int i, List<Object> items) {
        NativeBannerAd nativeAd =(NativeBannerAd)items.get(i);
        if (((items.get(i)) instanceof NativeBannerAd)) {
            LinearLayout facebookAdView = (LinearLayout) LayoutInflater.from(activity).inflate(R.layout.layout_facebook_banner_ad, null);
            AdDisplayHelper.bindFacebookBannerAd(activity, nativeAd, facebookAdView);
            container.setVisibility(View.VISIBLE);
            shimmerLayout.setVisibility(View.GONE);
            container.removeAllViews();
            container.addView(facebookAdView);
        }
    }

    /**
     * Same flow for a Google native ad: clears the container, hides the shimmer and adds the
     * populated NativeAdView; it does nothing if the item is not a NativeAd.
     */
    private void addNativeAd(Activity activity, LinearLayout container, ShimmerFrameLayout shimmerLayout, int i, List<Object> items) {
        if (((items.get(i)) instanceof NativeAd)) {
            container.removeAllViews();
            shimmerLayout.setVisibility(View.GONE);
            NativeAdView nativeAdView = (NativeAdView) activity.getLayoutInflater()
                    .inflate(R.layout.layout_google_native_ad, null);
            AdDisplayHelper.populateGoogleNativeAd((NativeAd) items.get(i),nativeAdView);
            container.addView(nativeAdView);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Type 0 gets the tile layout; types 1 and 2 share the ad container layout and holder.
        if (i == 0) {
            return new BackgroundViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.background, viewGroup, false));
        }
        return new AdViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.ad_container, viewGroup, false));

    }

    /**
     * Saves the URL's content into downloadPath under downloadName, with callbacks going to
     * DownloadListener.
     */
    public void downloadFile(String sticker_url, String downloadPath, String downloadName) {
        AndroidNetworking.download(sticker_url, downloadPath, downloadName).build().startDownload(new DownloadListener());
    }

    public class AdViewHolder extends RecyclerView.ViewHolder {
        LinearLayout container;
        ShimmerFrameLayout shimmerLayout;

        public AdViewHolder(View view) {
            super(view);
            container = view.findViewById(R.id.adContainer);
            shimmerLayout = view.findViewById(R.id.shimmyLayout);
        }
    }

    /**
     * No tile position is tracked, so both callbacks rebind the whole list; each rebind re-reads
     * file existence to restore the right overlay state.
     */
    class DownloadListener implements com.androidnetworking.interfaces.DownloadListener {
        DownloadListener() {
        }

        @Override
        public void onDownloadComplete() {
            downloadEnabled = true;
            BackgroundAdapter.this.notifyDataSetChanged();
            Log.e("PMBackgroundAdapter", "onDownloadComplete: ");
        }

        @Override
        public void onError(ANError error) {
            downloadEnabled = true;
            BackgroundAdapter.this.notifyDataSetChanged();
            Log.e("PMBackgroundAdapter", "onError: ");
            // On error, the user also gets a toast, and the overlay comes back on rebind because
            // the file is still missing.
            UiUtils.showToast(activity,activity.getResources().getString(R.string.error_downloading_file));
        }
    }

	/**
	 * Holds the views of a background tile: download overlay, thumbnail, select target and
	 * progress bar.
	 */
	public class BackgroundViewHolder extends RecyclerView.ViewHolder {
		RelativeLayout downloadLayout;
		ImageView thumbnail;
		LinearLayout selectLayout;
		ProgressBar progressBar;

		public BackgroundViewHolder(View view) {
			super(view);
			this.downloadLayout = view.findViewById(R.id.download_layout);
			this.thumbnail = view.findViewById(R.id.thumb);
			this.selectLayout =  view.findViewById(R.id.selectLayout);
			this.progressBar =  view.findViewById(R.id.progressBar);
		}
	}

}
