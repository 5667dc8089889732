/*
 * Shows search themes as coloured text cards and, when one is tapped, opens SearchPosterActivity
 * with an ACTION_SEARCH intent whose "query" extra is that theme's key. The constructor creates an
 * indexed interstitial manager only when the "don't show ad" preference is false. A tap needs
 * connectivity. With ads on, the tap shows the ad for that position, and
 * SearchAdListener.onFinished later starts the activity for the same position. With ads off, the
 * tap starts the activity directly. The click handler and the callback share the posters list, so
 * it must not change between showing the ad and its completion.
 */
package logo.maker.logomaker.designer.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.jaltanix.ads.IndexedInterstitialManager;

import java.util.ArrayList;

import logo.maker.logomaker.R;
import logo.maker.logomaker.binding.CardTextBinding;
import logo.maker.logomaker.designer.adutils.AdUnits;
import logo.maker.logomaker.designer.main.BitmapHelper;
import logo.maker.logomaker.designer.main.SearchPosterActivity;
import logo.maker.logomaker.designer.model.ThemeItem;
import logo.maker.logomaker.designer.network.ConnectivityReceiver;
import logo.maker.logomaker.designer.utils.AppPreferences;
import logo.maker.logomaker.designer.utils.UiUtils;

public class SearchAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    Context context;
    ArrayList<ThemeItem> posters;
    IndexedInterstitialManager adLoader;
    AppPreferences prefs;

    public SearchAdapter(Context context, ArrayList<ThemeItem> posters) {
        this.context = context;
        this.posters = posters;
        prefs = new AppPreferences(context);
        // The ad manager is built only when ads are allowed, and the context must then be an
        // Activity for the cast to succeed.
        if (!prefs.getBoolean(BitmapHelper.dontShowAdKey,false)) {
            this.adLoader = new IndexedInterstitialManager((Activity) context);
            adLoader.configure(AdUnits.interstitialMainShow,
                    AdUnits.interstitialMainGoogleId,
                    AdUnits.interstitialMainFacebookId,
                    true, new SearchAdListener());
        }

    }

    @Override
    public int getItemCount() {
        return posters.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder vh, final int position) {

        ((SearchViewHolder) vh).binding.text.setText(posters.get(position).getTitle());

        ((SearchViewHolder) vh).binding.card.setCardBackgroundColor(Color.parseColor("#" + posters.get(position).getColor()));

        // Holding listener to binding root
        ((SearchViewHolder) vh).itemView.setOnClickListener(view -> {
            if (ConnectivityReceiver.isConnected()) {
                // adLoader is null when ads were off at construction, so this also falls through
                // to direct navigation if the preference changes later.
                if (!prefs.getBoolean(BitmapHelper.dontShowAdKey,false) && adLoader != null) {
                    // Navigation is deferred: the manager reports the same position back to
                    // SearchAdListener.onFinished when the ad flow ends.
                    adLoader.show(position);

                } else {

                    Intent intent = new Intent(context, SearchPosterActivity.class);
                    intent.setAction(Intent.ACTION_SEARCH);
                    intent.putExtra("query", posters.get(position).getKey());
                    context.startActivity(intent);
                }
            } else {
                UiUtils.showNoInternet(context);
            }


        });


    }

    /**
     * Receives the index that was passed to show() and looks up that poster again to build the
     * same search intent as the direct path.
     */
    class SearchAdListener implements IndexedInterstitialManager.IndexedAdCompleteCallback {

        @Override
        public void onFinished(int position) {

            Intent intent = new Intent(context, SearchPosterActivity.class);
            intent.setAction(Intent.ACTION_SEARCH);
            intent.putExtra("query", posters.get(position).getKey());
            context.startActivity(intent);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        CardTextBinding binding = DataBindingUtil.inflate(LayoutInflater.from(viewGroup.getContext()), R.layout.hashtag_item, viewGroup, false);

        return new SearchViewHolder(binding);
    }


    public class SearchViewHolder extends RecyclerView.ViewHolder {

        CardTextBinding binding;

        public SearchViewHolder(CardTextBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }


    }


    @Override
    public long getItemId(int position) {
        // Ids equal positions; this adapter does not call setHasStableIds.
        return position;
    }
}
