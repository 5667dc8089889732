/*
 * Shows FolderInfo items as image tiles with a title and an optional pro badge, and reports a
 * selected folder to ShopItemListener. Image URLs are the "domain" preference plus the item's
 * image path. While the dontShowAdKey preference is false, items whose isPro is not "0" get a
 * badge and open InAppPurchaseActivity. When the preference is true, every item goes to the
 * listener.
 */
package logo.maker.logomaker.designer.network.adapter;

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

import java.util.List;

import logo.maker.logomaker.designer.InAppPurchaseActivity;
import logo.maker.logomaker.designer.R;
import logo.maker.logomaker.designer.main.BitmapHelper;
import logo.maker.logomaker.designer.model2.FolderInfo;
import logo.maker.logomaker.designer.utils.AppPreferences;

public class ShopAdapter extends RecyclerView.Adapter <ShopAdapter.ShopViewHolder> {

    Context context;
    List<FolderInfo> items ;
    ShopItemListener listener;
    AppPreferences settings;

    public ShopAdapter(Context context, List<FolderInfo> items, ShopItemListener listener) {
        this.context = context;
        this.items = items;
        this.listener = listener;
        settings=new AppPreferences(context);
    }


    /**
     * Both helpers send the same values: folder, name, count parsed as an int, and isPro. parseInt
     * runs at tap time, so a non-numeric count throws NumberFormatException then, not during
     * binding.
     */
    private void onFreeItemClick(int adapterPosition, View v) {
        listener.onItemSelected(items.get(adapterPosition).getFolder(),items.get(adapterPosition).getName(),Integer.parseInt(items.get(adapterPosition).getCount()),items.get(adapterPosition).getIsPro());
    }
    private void onPaidItemClick(int adapterPosition, View v) {
        listener.onItemSelected(items.get(adapterPosition).getFolder(),items.get(adapterPosition).getName(),Integer.parseInt(items.get(adapterPosition).getCount()),items.get(adapterPosition).getIsPro());
    }

    @Override
    public void onBindViewHolder(@NonNull final ShopViewHolder holder, final int position) {
        // The image is loaded straight into the tile, with no thumbnail or progress indicator.
        Glide.with(context).load(settings.getString("domain") +items.get(position).getImage()).into(holder.image);
        holder.title.setText(items.get(position).getName());

        if(!settings.getBoolean(BitmapHelper.dontShowAdKey,false)){
            // Any isPro other than "0" counts as pro.
            if(!items.get(position).getIsPro().equals("0")){
                holder.badge.setVisibility(View.VISIBLE);

                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent=new Intent(context, InAppPurchaseActivity.class);
                        context.startActivity(intent);
                    }
                });
            }else{
                // Free items hide the badge so that a recycled view does not keep one left over
                // from a pro item.
                holder.badge.setVisibility(View.GONE);
                holder.itemView.setOnClickListener(v->{
                    onFreeItemClick(position,v);
                });
            }
        }else holder.itemView.setOnClickListener(v->{
            onPaidItemClick(position,v);
        });
    }

    @NonNull
    @Override
    public ShopViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Uses the same row layout as ProductAdapter and StoreAdapter; attachToRoot is false
        // because RecyclerView attaches the row.
        return new ShopViewHolder( LayoutInflater.from(context).inflate(R.layout.item_shop_list, parent,false));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class ShopViewHolder extends RecyclerView.ViewHolder{

        ImageView image;
        TextView title,badge;

        public ShopViewHolder(@NonNull View itemView) {
            super(itemView);

            image = (ImageView) itemView.findViewById(R.id.img_shape);
            title=itemView.findViewById(R.id.txt_title);
            badge=itemView.findViewById(R.id.txt_badge);

        }
    }

    public interface ShopItemListener{
        /**
         * count arrives already parsed from the item's count string.
         */
        void onItemSelected(String folder, String title, int count,String isPro);
    }

}
