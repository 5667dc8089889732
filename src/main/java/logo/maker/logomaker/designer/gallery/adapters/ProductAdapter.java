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
import logo.maker.logomaker.designer.model2.FolderItem;
import logo.maker.logomaker.designer.main.BitmapHelper;
import logo.maker.logomaker.designer.utils.AppPreferences;

/**
 * Shows FolderItem entries as cards with an image from the stored domain, a name and a premium
 * badge. On each bind it chooses the click action from the dontShowAdKey preference and the item's
 * pro flag. Items forward to ProductClickListener when the preference is set, or when the pro flag
 * is "0". Other items show the badge and open InAppPurchaseActivity instead. Forwarding sends
 * folder, name, the count parsed to an int, and the pro flag.
 */
public class ProductAdapter extends RecyclerView.Adapter<ProductAdapter.ProductViewHolder> {
    Context context;
    ProductClickListener listener;
    List<FolderItem> products;
    /**
     * Built from the adapter's context and read on every bind for the domain and the purchase
     * flag.
     */
    AppPreferences prefs;

    public interface ProductClickListener {
        void onProductChosen(String folder, String name, int count, String isPro);
    }

    public class ProductViewHolder extends RecyclerView.ViewHolder {
        ImageView thumbnail;
        TextView titleText;
        TextView premiumBadge;

        public ProductViewHolder(View view) {
            super(view);
            this.thumbnail = (ImageView) view.findViewById(R.id.image_view);
            this.titleText = (TextView) view.findViewById(R.id.name);
            this.premiumBadge = (TextView) view.findViewById(R.id.tw_premium);
        }
    }

    public ProductAdapter(Context context, List<FolderItem> products, ProductClickListener listener) {
        this.context = context;
        this.products = products;
        this.listener = listener;
        this.prefs = new AppPreferences(context);
    }

    private void onProductClicked(int position, View view) {
        // The count is stored as text; parseInt turns "8" into 8 and throws NumberFormatException
        // on non-numeric text.
        this.listener.onProductChosen(this.products.get(position).getFolder(), this.products.get(position).getName(), Integer.parseInt(this.products.get(position).getCount()), this.products.get(position).getIsPro());
    }

    /**
     * Identical forwarding, used from the branch where the preference flag is set.
     */
    private void onPremiumProductSelected(int position, View view) {
        this.listener.onProductChosen(this.products.get(position).getFolder(), this.products.get(position).getName(), Integer.parseInt(this.products.get(position).getCount()), this.products.get(position).getIsPro());
    }

    @Override
    public void onBindViewHolder(ProductViewHolder productViewHolder, int position) {
        // Plain concatenation with no slash added: a domain ending in "/" and an image of
        // "img/a.png" join into one path.
        String imageUrl = this.prefs.getString("domain") + this.products.get(position).getImage();
        // Glide shows a 5%-scale copy first, then cross-fades to the full image.
        Glide.with(this.context).load(imageUrl).thumbnail(0.05f).transition(DrawableTransitionOptions.withCrossFade()).into(productViewHolder.thumbnail);
        productViewHolder.titleText.setText(this.products.get(position).getName());
        // Without a purchase, items whose pro flag isn't "0" lead to the purchase screen
        if (!this.prefs.getBoolean(BitmapHelper.dontShowAdKey, false)) {
            // Any pro value other than exactly "0" takes the premium branch below.
            if (this.products.get(position).getIsPro().equals("0")) {
                productViewHolder.premiumBadge.setVisibility(View.GONE);
                // The bound position is captured, so the click forwards the item that was at that
                // index when bound.
                productViewHolder.itemView.setOnClickListener(view -> onProductClicked(position, view));
                return;
            }
            productViewHolder.premiumBadge.setVisibility(View.VISIBLE);
            productViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Opens the purchase screen without passing which item was tapped.
                    Intent intent = new Intent(context, InAppPurchaseActivity.class);
                    context.startActivity(intent);
                }
            });
        } else {
            // When the preference flag is set, every item forwards regardless of its pro flag.
            productViewHolder.itemView.setOnClickListener(view -> onPremiumProductSelected(position, view));
        }
    }

    @Override
    public ProductViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return new ProductViewHolder(LayoutInflater.from(this.context).inflate(R.layout.individual_collection_layout, viewGroup, false));
    }

    @Override
    public int getItemCount() {
        return this.products.size();
    }
}
