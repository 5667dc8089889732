/*
 * Shows FolderEntry items as cards, each with an image built from the stored domain, a name and a
 * premium badge. Clicks are wired on every bind from two inputs: the dontShowAdKey preference and
 * the item's pro flag. When the preference is set, every item forwards its folder, name, numeric
 * count and pro flag to PremiumProductClickListener. When it is not set, items flagged "0" hide
 * the badge and forward the same way, and all others show the badge and open
 * InAppPurchaseActivity.
 */
package logo.maker.logomaker.designer.gallery.adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;

import java.util.List;

import logo.maker.logomaker.designer.InAppPurchaseActivity;
import logo.maker.logomaker.designer.R;
import logo.maker.logomaker.designer.model2.FolderEntry;
import logo.maker.logomaker.designer.main.BitmapHelper;
import logo.maker.logomaker.designer.utils.AppPreferences;

public class PremiumProductAdapter extends RecyclerView.Adapter<PremiumProductAdapter.PremiumProductViewHolder> {
    Context context;
    PremiumProductClickListener listener;
    List<FolderEntry> products;
    /**
     * Read on every bind, so a change to the stored domain or purchase flag shows on the next
     * rebind.
     */
    AppPreferences prefs;

    public interface PremiumProductClickListener {
        /**
         * The count is stored as text and arrives here already parsed to an int.
         */
        void onPremiumProductChosen(String folder, String name, int count, String isPro);
    }

    public class PremiumProductViewHolder extends RecyclerView.ViewHolder {
        ImageView thumbnail;
        TextView titleText;
        TextView premiumBadge;

        public PremiumProductViewHolder(View view) {
            super(view);
            this.thumbnail = (ImageView) view.findViewById(R.id.image_view);
            this.titleText = (TextView) view.findViewById(R.id.name);
            this.premiumBadge = (TextView) view.findViewById(R.id.tw_premium);
        }
    }

    public PremiumProductAdapter(Context context, List<FolderEntry> products, PremiumProductClickListener listener) {
        this.context = context;
        this.products = products;
        this.listener = listener;
        this.prefs = new AppPreferences(context);
    }

    private void onPremiumClicked(int position, View view) {
        // Integer.parseInt turns a count of "12" into 12 and throws NumberFormatException for
        // non-numeric text.
        this.listener.onPremiumProductChosen(this.products.get(position).getFolder(), this.products.get(position).getName(), Integer.parseInt(this.products.get(position).getCount()), this.products.get(position).getIsPro());
    }

    /**
     * Same forwarding as onPremiumClicked; it is reached from the branch where the preference flag
     * is set.
     */
    private void onPurchasedClicked(int position, View view) {
        this.listener.onPremiumProductChosen(this.products.get(position).getFolder(), this.products.get(position).getName(), Integer.parseInt(this.products.get(position).getCount()), this.products.get(position).getIsPro());
    }

    @Override
    public void onBindViewHolder(PremiumProductViewHolder premiumProductViewHolder, int position) {
        // The domain and image path are joined with no separator, so the stored domain must end
        // where the image path begins. Glide first shows a copy at 5% size, then cross-fades to
        // the full image.
        Glide.with(this.context).load(this.prefs.getString("domain") + this.products.get(position).getImage()).thumbnail(0.05f).transition(DrawableTransitionOptions.withCrossFade()).into(premiumProductViewHolder.thumbnail);
        premiumProductViewHolder.titleText.setText(this.products.get(position).getName());
        // Without a purchase, items whose pro flag isn't "0" lead to the purchase screen
        if (!this.prefs.getBoolean(BitmapHelper.dontShowAdKey, false)) {
            // Only the exact string "0" counts as free; any other value, including "1" or an empty
            // string, is treated as premium.
            if (this.products.get(position).getIsPro().equals("0")) {
                premiumProductViewHolder.premiumBadge.setVisibility(View.GONE);
                // The position is captured at bind time, and the click forwards the item at that
                // index.
                premiumProductViewHolder.itemView.setOnClickListener(view -> onPremiumClicked(position, view));
                return;
            }
            premiumProductViewHolder.premiumBadge.setVisibility(View.VISIBLE);
            premiumProductViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Starting an activity from the adapter's context; the purchase screen gets no
                    // item details.
                    Intent intent = new Intent(PremiumProductAdapter.this.context, InAppPurchaseActivity.class);
                    PremiumProductAdapter.this.context.startActivity(intent);
                }
            });
        } else {
            // With the preference flag set, the pro flag is never checked and every item forwards.
            premiumProductViewHolder.itemView.setOnClickListener(view -> onPurchasedClicked(position, view));
        }
    }

    @Override
    public PremiumProductViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return new PremiumProductViewHolder(LayoutInflater.from(this.context).inflate(R.layout.individual_collection_layout, viewGroup, false));
    }

    @Override
    public int getItemCount() {
        return this.products.size();
    }
}
