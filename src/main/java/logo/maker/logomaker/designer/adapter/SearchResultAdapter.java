/*
 * Feeds a RecyclerView from one mixed list, in which ItemInfo entries become poster rows and other
 * entries become native-ad rows, picking the row type by each entry's runtime class. Tapping a
 * poster row while online does one of two things. If ads are on and a loader exists, it shows an
 * interstitial through adLoader, and the completion callback SearchClickListener then starts
 * SearchPosterActivity as an ACTION_SEARCH with the item's key. Otherwise it starts that search at
 * once. The dontShowAdKey preference is read at construction and again on every bind and click,
 * and the context is cast to Activity for the loader and ad inflation.
 */
package logo.maker.logomaker.designer.adapter;

import android.app.Activity;
import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.facebook.ads.NativeAd;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.jaltanix.ads.AdDisplayHelper;
import com.jaltanix.ads.IndexedInterstitialManager;

import java.util.ArrayList;
import java.util.List;

import logo.maker.logomaker.R;
import logo.maker.logomaker.designer.adutils.AdUnits;
import logo.maker.logomaker.designer.main.BitmapHelper;
import logo.maker.logomaker.designer.main.SearchPosterActivity;
import logo.maker.logomaker.designer.model.ItemInfo;
import logo.maker.logomaker.designer.network.ConnectivityReceiver;
import logo.maker.logomaker.designer.utils.AppPreferences;
import logo.maker.logomaker.designer.utils.UiUtils;

public class SearchResultAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Row types returned by getItemViewType; onCreateViewHolder only tells data rows apart from
     * the rest, so both ad types share AdViewHolder and the ad_native_layout.
     */
    private static final int VIEW_TYPE_DATA = 0;
    private static final int VIEW_TYPE_BANNER_FB_AD = 1;
    private static final int VIEW_TYPE_BANNER_AD = 2;

    Context context;
    AppPreferences prefs;
    /**
     * Shared with the caller and read by position on every bind, click and callback. Entries are
     * ItemInfo, Facebook NativeAd, or any other object, which goes down the Google native ad path.
     */
    ArrayList<Object> items;
    /**
     * Stays null when ads were disabled at construction; the click handler checks for null before
     * calling show.
     */
    IndexedInterstitialManager adLoader;

    public SearchResultAdapter(Context context,ArrayList<Object> items) {
        this.context = context;
        this.items = items;
        prefs=new AppPreferences(context);
        // The loader is built only when the no-ads flag is false at this moment; the
        // SearchClickListener passed to configure is what opens the search after the ad.
        if(!prefs.getBoolean(BitmapHelper.dontShowAdKey,false)){
            adLoader = new IndexedInterstitialManager((Activity)context);
            adLoader.configure(AdUnits.interstitialMainShow, AdUnits.interstitialMainGoogleId, AdUnits.interstitialMainFacebookId, true, new SearchClickListener());
        }
    }

    /**
     * Inflates the Facebook native layout, fills it through AdDisplayHelper, then swaps the
     * shimmer placeholder for it; clearing adContainer first keeps a recycled holder from holding
     * two ad views.
     */
    private void bindFacebookAd(Activity activity, LinearLayout adContainer, ShimmerFrameLayout shimmerLayout, int position, List<Object> adItems) {
        NativeAd nativeAd = (NativeAd) adItems.get(position);
        if (adItems.get(position) instanceof NativeAd) {
            LinearLayout adView = (LinearLayout) LayoutInflater.from(activity).inflate(R.layout.fb_native_ad_layout, null);
            AdDisplayHelper.bindFacebookNativeAd(activity, nativeAd, adView);
            adContainer.setVisibility(View.VISIBLE);
            shimmerLayout.setVisibility(View.GONE);
            adContainer.removeAllViews();
            adContainer.addView(adView);
        }
    }

    /**
     * Same flow for a Google native ad; if the entry is not that type, the container and shimmer
     * are left as they are.
     */
    private void bindAdMobAd(Activity activity, LinearLayout adContainer, ShimmerFrameLayout shimmerLayout, int position, List<Object> adItems) {
        if (adItems.get(position) instanceof com.google.android.gms.ads.nativead.NativeAd) {
            adContainer.removeAllViews();
            shimmerLayout.setVisibility(View.GONE);
            NativeAdView adView = (NativeAdView) activity.getLayoutInflater().inflate(R.layout.admob_native_ad_layout, null);
            AdDisplayHelper.populateGoogleNativeAd((com.google.android.gms.ads.nativead.NativeAd) adItems.get(position), adView);
            adContainer.addView(adView);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        if (viewType == VIEW_TYPE_DATA) {
            View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.list_item_layout_range, viewGroup, false);
            return new PosterViewHolder(itemView);
        } else {
            View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.ad_native_layout, viewGroup, false);
            return new AdViewHolder(itemView);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) == VIEW_TYPE_DATA) {
            // The image URL is the stored domain prefix concatenated with the item's relative
            // image path, so prefix base/ and image a.png give base/a.png.
            RequestBuilder<Drawable> requestBuilder = Glide.with(context).load( prefs.getString("domain")+((ItemInfo) items.get(position)).getImage());
            requestBuilder.into(((PosterViewHolder) holder).posterImage);
            ((PosterViewHolder) holder).titleText.setText(((ItemInfo) items.get(position)).getTitle());
            ((PosterViewHolder) holder).itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Offline taps only show a message; no ad is shown and no search is opened.
                    if(ConnectivityReceiver.isConnected()) {
                        if(!prefs.getBoolean(BitmapHelper.dontShowAdKey,false) && adLoader != null) {
                            // The position is handed to the ad loader so the completion callback
                            // can find the same item once the ad flow ends.
                            adLoader.show(position);
                        }
                        else {
                            Intent searchIntent = new Intent(context, SearchPosterActivity.class);
                            searchIntent.setAction(Intent.ACTION_SEARCH);
                            searchIntent.putExtra(SearchManager.QUERY, ((ItemInfo) items.get(position)).getKey());
                            context.startActivity(searchIntent);
                        }
                    }
                    else{
                        UiUtils.showNoConnectionMessage(context);
                    }
                }
            });

        } else if(getItemViewType(position)==VIEW_TYPE_BANNER_FB_AD){
            // If ads were switched off after the list was built, ad rows stay in the list but
            // their container is hidden instead of filled.
            if(!prefs.getBoolean(BitmapHelper.dontShowAdKey,false)) {
                Activity activity=(Activity)context;
                bindFacebookAd(activity,((AdViewHolder) holder).adContainer,((AdViewHolder) holder).shimmerLayout,position,items);
            }else {
                ((AdViewHolder) holder).adContainer.setVisibility(View.GONE);
            }
        } else{
            if(!prefs.getBoolean(BitmapHelper.dontShowAdKey,false)) {
                Activity activity=(Activity)context;
                bindAdMobAd(activity,((AdViewHolder) holder).adContainer,((AdViewHolder) holder).shimmerLayout,position,items);
            }else {
                ((AdViewHolder) holder).adContainer.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        // ItemInfo is tested first, then the Facebook NativeAd class; every other entry falls
        // through to VIEW_TYPE_BANNER_AD.
        if (items.get(position) instanceof ItemInfo) {
            return VIEW_TYPE_DATA;
        } else if (items.get(position) instanceof NativeAd) {
            return VIEW_TYPE_BANNER_FB_AD;
        }
        return VIEW_TYPE_BANNER_AD;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public class AdViewHolder extends RecyclerView.ViewHolder {
        LinearLayout adContainer;
        ShimmerFrameLayout shimmerLayout;
        public AdViewHolder(View v) {
            super(v);
            adContainer=v.findViewById(R.id.ad_container);
            shimmerLayout=v.findViewById(R.id.shimmer_view_container);
        }
    }

    public class PosterViewHolder extends RecyclerView.ViewHolder {
        ImageView posterImage;
        TextView titleText, subTitleText;
        public PosterViewHolder(View v) {
            super(v);
            posterImage = v.findViewById(R.id.bgImage);
            titleText = v.findViewById(R.id.titleText);
            subTitleText = v.findViewById(R.id.itemText);
        }
    }

    class SearchClickListener implements IndexedInterstitialManager.IndexedAdCompleteCallback {
        @Override
        public void onFinished(int position) {
            Intent searchIntent = new Intent(context, SearchPosterActivity.class);
            searchIntent.setAction(Intent.ACTION_SEARCH);
            searchIntent.putExtra(SearchManager.QUERY, ((ItemInfo) items.get(position)).getKey());
            context.startActivity(searchIntent);
        }
    }
}
