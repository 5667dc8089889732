/*
 * Builds the vertical home list: each PosterType row shows a title and a horizontal list of its
 * posters, with Facebook and Google native ad rows mixed in between. The items list is kept as
 * given, so the caller adds to it and notifies. When loading is enabled, the last position is
 * shown as a spinner row whatever item it holds. Each category row builds a fresh PosterAdapter on
 * every bind. Its "see all" subtitle appears only for five or more posters and opens
 * SeeAllActivity with the type id and name, after a connectivity check.
 */
package logo.maker.logomaker.designer.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.ads.NativeAd;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.jaltanix.ads.AdDisplayHelper;

import java.util.ArrayList;
import java.util.List;

import logo.maker.logomaker.R;
import logo.maker.logomaker.binding.ListPanelBinding;
import logo.maker.logomaker.designer.main.BitmapHelper;
import logo.maker.logomaker.designer.main.SeeAllActivity;
import logo.maker.logomaker.designer.model.Poster;
import logo.maker.logomaker.designer.model.PosterType;
import logo.maker.logomaker.designer.network.ConnectivityReceiver;
import logo.maker.logomaker.designer.utils.AppPreferences;
import logo.maker.logomaker.designer.utils.UiUtils;

public class CategoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

	Context context;
	/**
	 * Stored by reference, not copied, so changes the caller makes appear after it notifies this
	 * adapter.
	 */
	private List<Object> items;
	/**
	 * When true, the last position becomes the loading row (type 2); it starts false.
	 */
	private boolean loadingEnabled;
    private AppPreferences prefs;

    public CategoryAdapter(Context context2, List<Object> types) {
		this.context = context2;
		this.items = types;
		// Item IDs are plain positions (see getItemId), so an ID follows the slot, not the
		// content.
		setHasStableIds(true);
        prefs = new AppPreferences(context2);
    }

    @NonNull
    @Override
	public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
		// Types 1 and 3 both use the small ad container and AdViewHolder; any other type, in
		// practice 2, gets the loading row, which onBindViewHolder leaves unbound.
		if(viewType == 0) {
            ListPanelBinding binding = DataBindingUtil.inflate(LayoutInflater.from(viewGroup.getContext()), R.layout.pm_category_poster_design, viewGroup, false);
            return new CategoryViewHolder(binding);
        } else if(viewType == 1) {
            return new AdViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.ad_container_small, viewGroup, false));
        } else if(viewType == 3) {
            return new AdViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.ad_container_small, viewGroup, false));
        }else {
            return new LoadingViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.loading_layout, viewGroup, false));
        }
    }

    /**
     * Copies the category's posters into a fresh Object list for the nested adapter, and shows the
     * subtitle only when there are at least five; for example, 4 posters hide it and 5 show it.
     */
    private void bindCategoryRow(CategoryAdapter.CategoryViewHolder holder, int i) {
        ArrayList<Object> allPosters;
        allPosters = new ArrayList<>();
        ArrayList<Poster> typePosters = ((PosterType) this.items.get(i)).getPosters();
        allPosters.addAll(typePosters);

        if (typePosters.size() >= 5) {
            holder.binding.subtitle.setVisibility(View.VISIBLE);
        } else {
            holder.binding.subtitle.setVisibility(View.GONE);
        }

        // A new layout manager and adapter are set on each bind, so a recycled row's horizontal
        // scroll starts again at the first poster.
        holder.binding.list.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = new PosterAdapter(context,  allPosters, Boolean.valueOf(false), ((PosterType) this.items.get(i)).getId());
        holder.binding.list.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

	@Override
	public long getItemId(int position) {
		return (long) position;
	}


	@Override
	public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, final int i) {
       if (getItemViewType(i) == 0) {
            bindCategoryRow((CategoryViewHolder) viewHolder, i);
            ((CategoryViewHolder) viewHolder).binding.title.setText(((PosterType) this.items.get(i)).getTypeName());
            ((CategoryViewHolder) viewHolder).binding.subtitle.setOnClickListener(v -> {
                if (!ConnectivityReceiver.isConnected()) {
                    UiUtils.showNoInternet(context);
                    return;
                }
                Intent intent = new Intent(context, SeeAllActivity.class);
                intent.putExtra("TYPE_ID", ((PosterType) items.get(i)).getId());
                intent.putExtra("CAT_NAME", ((PosterType) items.get(i)).getTypeName());
                context.startActivity(intent);
            });
        }else if (getItemViewType(i) == 1) {
            // When ads are turned off, the container is hidden so the row takes no space.
            if(!prefs.getBoolean(BitmapHelper.dontShowAdKey,false))
            addFacebookAd((Activity) context, ((CategoryAdapter.AdViewHolder)viewHolder).container,((CategoryAdapter.AdViewHolder)viewHolder).shimmerLayout,i,items);
            else
                ((CategoryAdapter.AdViewHolder)viewHolder).container.setVisibility(View.GONE);
        } else if (getItemViewType(i) == 3) {
            if(!prefs.getBoolean(BitmapHelper.dontShowAdKey,false))
            addAdMobAd((Activity) context, ((CategoryAdapter.AdViewHolder)viewHolder).container,((CategoryAdapter.AdViewHolder)viewHolder).shimmerLayout,i,items);
            else
                ((CategoryAdapter.AdViewHolder)viewHolder).container.setVisibility(View.GONE);
        }
	}

    @Override
    public int getItemViewType(int position) {
	    // The loading check comes first so the spinner replaces whatever item sits last; for
	    // example, 10 items with loading on make index 9 type 2.
	    if((items.size() - 1 == position) && loadingEnabled)
	        return 2;
	    else if (this.items.get(position) instanceof PosterType) {
            return 0;
        } else if (this.items.get(position) instanceof NativeAd) {
            return 1;
        } else {
	        return 3;
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Inflates the small Facebook native layout, binds the ad, shows the container, hides the
     * shimmer and swaps out the old children so a recycled holder holds one ad.
     */
    private void addFacebookAd(Activity activity, LinearLayout container, ShimmerFrameLayout shimmerLayout, int i, List<Object> items) {
        NativeAd nativeAd =(NativeAd)items.get(i);
        if (((items.get(i)) instanceof NativeAd)) {
            LinearLayout facebookAdView = (LinearLayout) LayoutInflater.from(activity).inflate(R.layout.layout_facebook_native_ad_small, null);
            AdDisplayHelper.bindFacebookNativeAd(activity, nativeAd, facebookAdView);
            container.setVisibility(View.VISIBLE);
            shimmerLayout.setVisibility(View.GONE);
            container.removeAllViews();
            container.addView(facebookAdView);
        }
    }

    /**
     * Fills the small Google native layout and replaces the container's children; items that are
     * not Google NativeAds are left unbound.
     */
    private void addAdMobAd(Activity activity, LinearLayout container, ShimmerFrameLayout shimmerLayout, int i, List<Object> items) {
        if (((items.get(i)) instanceof com.google.android.gms.ads.nativead.NativeAd)) {
            container.removeAllViews();
            shimmerLayout.setVisibility(View.GONE);
            NativeAdView nativeAdView = (NativeAdView) activity.getLayoutInflater()
                    .inflate(R.layout.layout_google_native_ad_small, null);
            AdDisplayHelper.populateGoogleNativeAd((com.google.android.gms.ads.nativead.NativeAd) items.get(i),nativeAdView);
            container.addView(nativeAdView);
        }
    }

    /**
     * Only sets the flag; the caller must notify so the last row's type is checked again.
     */
    public void enableLoading() {
        this.loadingEnabled = true;
    }

    public void disableLoading() {
        this.loadingEnabled = false;
    }

    public class LoadingViewHolder extends RecyclerView.ViewHolder {
        ProgressBar progressBar;

        LoadingViewHolder(@NonNull View itemView) {
            super(itemView);
            progressBar = itemView.findViewById(R.id.progress_bar);
        }
    }

    public class AdViewHolder extends RecyclerView.ViewHolder {
        LinearLayout container;
        ShimmerFrameLayout shimmerLayout;

        AdViewHolder(View view) {
            super(view);
            container = view.findViewById(R.id.adContainer);
            shimmerLayout = view.findViewById(R.id.shimmyLayout);
        }
    }

	public class CategoryViewHolder extends RecyclerView.ViewHolder {
        ListPanelBinding binding;

        CategoryViewHolder(ListPanelBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
            // Both text views get the asset font each time a holder is created.
            this.binding.subtitle.setTypeface(Typeface.createFromAsset(CategoryAdapter.this.context.getAssets(), BitmapHelper.fontPath));
            this.binding.title.setTypeface(Typeface.createFromAsset(CategoryAdapter.this.context.getAssets(), BitmapHelper.fontPath));
        }
    }
}
