/*
 * Shows theme entries in a RecyclerView using the theme_item layout, each with a preview that
 * Glide loads from the stored "domain" prefix plus the entry's image path and its name. While the
 * dontShowAdKey preference is false, entries whose isPro is "0" report a click to
 * ProductListListener, and the rest show the premium badge and open InAppPurchaseActivity. Once
 * the flag is true, every entry reports to the listener. The listener gets the entry's id, name
 * and isPro string.
 */
package logo.maker.logomaker.designer.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;

import java.util.List;

import logo.maker.logomaker.designer.InAppPurchaseActivity;
import logo.maker.logomaker.designer.R;
import logo.maker.logomaker.designer.main.BitmapHelper;
import logo.maker.logomaker.designer.model2.ThemeEntry;
import logo.maker.logomaker.designer.utils.AppPreferences;

public class ProductListAdapter extends RecyclerView.Adapter<ProductListAdapter.ProductListViewHolder>{

    public interface ProductListListener {
        void onItemSelected(int id, String name, String isPro);
    }

    Context context;
    List<ThemeEntry> items;
    ProductListListener listener;

    AppPreferences settings;

    public ProductListAdapter(Context context, List<ThemeEntry> list, ProductListListener l){
        this.context    = context;
        this.items      = list;
        this.listener   = l;

        // Preferences are read on each bind, so a changed domain or dontShowAdKey takes effect at
        // the next bind.
        settings = new AppPreferences(context);
    }

    @NonNull
    @Override
    public ProductListViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ProductListViewHolder(LayoutInflater.from(context).
                inflate(R.layout.theme_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ProductListViewHolder holder, final int position) {
        Glide.with(context)
                .load(settings.getString("domain")+items.get(position).getImage())
                .thumbnail(0.05f)
                .transition(DrawableTransitionOptions.withCrossFade())
                .into(holder.image);

        holder.titleText.setText(items.get(position).getName());

        // The flag reads as false when it was never stored.
        if (!settings.getBoolean(BitmapHelper.dontShowAdKey, false)){
            // Only the exact string "0" counts as free; any other value leads to the purchase
            // screen.
            if (items.get(position).getIsPro().equals("0")) {
                // Hide premium badge
                holder.premiumBadge.setVisibility(View.GONE);
                // Set item click action
                holder.itemView.setOnClickListener(v -> onItemClick(position, v));
            } else {
                // Show premium badge
                holder.premiumBadge.setVisibility(View.VISIBLE);
                // The purchase screen is started from the context given to the adapter.
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context, InAppPurchaseActivity.class);
                        context.startActivity(intent);
                    }
                });
            }
        }else {
            // Set item click action
            holder.itemView.setOnClickListener(v -> onItemClickUnlocked(position, v));
        }
    }


    /**
     * Same call as onItemClick, reached from the branch where dontShowAdKey is true; position is
     * the value captured at bind time.
     */
    private void onItemClickUnlocked(int position, View v) {
        // Call select template listener
        listener.onItemSelected(items.get(position).getId(), items.get(position).getName(), items.get(position).getIsPro());
    }
    private void onItemClick(int position, View v){
        // Call select template listener
        listener.onItemSelected(items.get(position).getId(), items.get(position).getName(), items.get(position).getIsPro());
    }

    @Override
    public int getItemCount() {
        // The count comes from the same list that binding indexes, so every bound position has an
        // entry.
        return items.size();
    }

    public class ProductListViewHolder extends RecyclerView.ViewHolder{

        ImageView image;
        TextView titleText;
        TextView premiumBadge;

        public ProductListViewHolder(View itemView) {
            super(itemView);
            image           = itemView.findViewById(R.id.theme_thumbnail);
            titleText       = itemView.findViewById(R.id.theme_name);
            premiumBadge    = itemView.findViewById(R.id.txt_premium);
        }
    }
}
