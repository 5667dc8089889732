/*
 * Shows downloadable font products in a RecyclerView. Each row gets a preview that Glide loads
 * from the stored "domain" prefix plus the item's image path, the font name, and an icon that
 * shows whether the font file already exists on disk. Click handling depends on the dontShowAdKey
 * preference. While it is false, items whose isPro is "0" can be opened or downloaded, and other
 * items open InAppPurchaseActivity. Once it is true, every item gets the open and download
 * handlers, which all end in ProductItemActionListener.onItemAction together with the row's
 * progress bar and cost text.
 */
package logo.maker.logomaker.designer.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import java.io.File;
import java.util.List;

import logo.maker.logomaker.designer.InAppPurchaseActivity;
import logo.maker.logomaker.designer.R;
import logo.maker.logomaker.designer.main.BitmapHelper;
import logo.maker.logomaker.designer.model2.FontItem;
import logo.maker.logomaker.designer.storage.FontPaths;
import logo.maker.logomaker.designer.utils.AppPreferences;

public class ProductAdapter extends RecyclerView.Adapter<ProductAdapter.ProductViewHolder>{

    public interface ProductItemActionListener {
        /**
         * down is true for a status-icon click and false for a whole-row click; progressBar and
         * txtCost are the clicked row's views, so the host can update them.
         */
        void onItemAction(String url, String name, String isPro, boolean down, ProgressBar progressBar, TextView txtCost);
    }

    Context context;
    List<FontItem> items;
    ProductItemActionListener listener;

    AppPreferences settings;

    public ProductAdapter(Context context, List<FontItem> list, ProductItemActionListener l){
        this.context = context;
        this.items = list;
        this.listener = l;
        // Preferences are read again on each bind, so a changed domain or dontShowAdKey takes
        // effect at the next bind.
        this.settings = new AppPreferences(context);
    }

    @NonNull
    @Override
    public ProductViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ProductViewHolder(LayoutInflater.from(context).inflate(R.layout.product_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final ProductViewHolder holder, final int position) {
        String url = items.get(position).getFont();
        // The text after the last dot becomes the extension, e.g. "fonts/Lobster.ttf" gives "ttf".
        String fileType = url.substring(url.lastIndexOf('.') + 1);
        // Show whether the font has already been downloaded
        File f = new File(FontPaths.fontsDir +"/"+items.get(position).getName()+"."+fileType);
        if (f.exists())
            holder.statusIcon.setImageResource(R.drawable.ic_check_circle_primary_24dp);
        else
            holder.statusIcon.setImageResource(R.drawable.ic_file_download_primary_24dp);

        // The spinner is shown again on each bind because holders are recycled, and both listener
        // callbacks hide it once loading ends.
        holder.progressBar.setVisibility(View.VISIBLE);
        Glide.with(context)
                .load(settings.getString("domain")+items.get(position).getImage())
                .thumbnail(0.05f)
                .transition(DrawableTransitionOptions.withCrossFade())
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        holder.progressBar.setVisibility(View.GONE);
                        // Returning false lets Glide carry on with its normal failure handling
                        // after the spinner is hidden.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        holder.progressBar.setVisibility(View.GONE);
                        // Returning false lets Glide set the drawable into logoImage itself.
                        return false;
                    }
                })
                .into(holder.logoImage);

        holder.titleText.setText(items.get(position).getName());

        // The flag reads as false when it was never stored.
        if (!settings.getBoolean(BitmapHelper.dontShowAdKey, false)){
            // Only the exact string "0" counts as free; any other value goes to the purchase
            // branch.
            if (items.get(position).getIsPro().equals("0")) {
                // Hide premium badge
                holder.premiumBadge.setVisibility(View.GONE);
                holder.statusIcon.setVisibility(View.VISIBLE);

                // Set download button actions
                holder.statusIcon.setOnClickListener(v -> onDownloadClick(position, holder, v));
                holder.itemView.setOnClickListener(v -> onOpenClick(position, holder, v));

            } else {
                // Show premium badge
                holder.premiumBadge.setVisibility(View.VISIBLE);
                // For pro items the status icon is hidden, so only the row click, which opens the
                // purchase screen, responds.
                holder.statusIcon.setVisibility(View.GONE);
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context, InAppPurchaseActivity.class);
                        context.startActivity(intent);
                    }
                });
            }
        }else {
            // Set download button actions
            holder.statusIcon.setOnClickListener(v -> onPaidDownloadClick(position, holder, v));
            // Here no visibility is set on the badge or the status icon, so they keep whatever
            // state the layout or an earlier bind left.
            holder.itemView.setOnClickListener(v -> onPaidOpenClick(position, holder, v));
        }
    }

    private void onOpenClick(int position, ProductViewHolder holder, View v){
        // Opens the item without downloading, by passing down as false.
        listener.onItemAction(items.get(position).getFont(), items.get(position).getName(), items.get(position).getIsPro(), false, holder.progressBar, holder.txtCost);
    }

    private void onDownloadClick(int position, ProductViewHolder holder, View v){
        // Same arguments as onOpenClick, with down set to true.
        listener.onItemAction(items.get(position).getFont(), items.get(position).getName(), items.get(position).getIsPro(), true, holder.progressBar, holder.txtCost);
    }

    private void onPaidOpenClick(int position, ProductViewHolder holder, View v) {
        // Same call as onOpenClick, reached from the branch where dontShowAdKey is true.
        listener.onItemAction(items.get(position).getFont(), items.get(position).getName(), items.get(position).getIsPro(), false, holder.progressBar, holder.txtCost);
    }

    private void onPaidDownloadClick(int position, ProductViewHolder holder, View v) {
        // Same call as onDownloadClick, reached from the branch where dontShowAdKey is true.
        listener.onItemAction(items.get(position).getFont(), items.get(position).getName(), items.get(position).getIsPro(), true, holder.progressBar, holder.txtCost);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class ProductViewHolder extends RecyclerView.ViewHolder{

        ImageView logoImage;
        TextView titleText;
        TextView premiumBadge;
        ImageView statusIcon;
        ProgressBar progressBar;

        /**
         * This adapter never writes txtCost; it only hands the view to the listener.
         */
        TextView txtCost;

        public ProductViewHolder(View itemView) {
            super(itemView);
            logoImage       = itemView.findViewById(R.id.font_thumbnail);
            titleText       = itemView.findViewById(R.id.font_name);
            statusIcon      = itemView.findViewById(R.id.status_icon);
            progressBar     = itemView.findViewById(R.id.progress_bar);
            premiumBadge    = itemView.findViewById(R.id.txt_premium);

            txtCost         = itemView.findViewById(R.id.txt_cost);
        }
    }
}
