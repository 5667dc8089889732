/*
 * Shows FolderItem entries as tiles with a thumbnail, a title and a pro badge, and reports the
 * chosen folder to ProductItemListener. Thumbnails are the "domain" preference plus the item's
 * image path. While the dontShowAdKey preference is false, items whose isPro is not "0" show the
 * badge and open InAppPurchaseActivity. Once the preference is true, every item reaches the
 * listener.
 */
package logo.maker.logomaker.designer.network.adapter.list;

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
import logo.maker.logomaker.designer.model2.FolderItem;
import logo.maker.logomaker.designer.utils.AppPreferences;

public class ProductAdapter extends RecyclerView.Adapter <ProductAdapter.ProductViewHolder> {

    Context context;
    List <FolderItem> items;
    ProductAdapter.ProductItemListener listener;
    AppPreferences settings;

    public ProductAdapter(Context context, List <FolderItem> items, ProductItemListener listener) {
        this.context = context;
        this.items = items;
        this.listener = listener;
        settings=new AppPreferences(context);
    }


    /**
     * Both helpers pass the same folder, name, count and isPro. count is parsed with
     * Integer.parseInt when tapped, so a non-numeric value throws NumberFormatException at that
     * moment.
     */
    private void onFreeItemClick(int adapterPosition, View v) {
        listener.onItemSelected(items.get(adapterPosition).getFolder(),items.get(adapterPosition).getName(),Integer.parseInt(items.get(adapterPosition).getCount()),items.get(adapterPosition).getIsPro());
    }
    private void onPaidItemClick(int adapterPosition, View v) {
        listener.onItemSelected(items.get(adapterPosition).getFolder(),items.get(adapterPosition).getName(),Integer.parseInt(items.get(adapterPosition).getCount()),items.get(adapterPosition).getIsPro());
    }

    @Override
    public void onBindViewHolder(@NonNull final ProductViewHolder holder, final int position) {

        // thumbnail(0.05f) first shows a copy at 5% size, then cross-fades to the full image.
        Glide.with(context).load(settings.getString("domain") +items.get(position).getImage()).thumbnail(0.05f)
                .transition(DrawableTransitionOptions.withCrossFade())
                .into(holder.thumbnail);

        holder.titleText.setText(items.get(position).getName());

        if(!settings.getBoolean(BitmapHelper.dontShowAdKey,false)){
            // isPro is compared as text, so only "0" counts as free.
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
                // The badge is hidden explicitly because the holder may be recycled from a pro
                // row.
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
    public ProductViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Shares item_shop_list with ShopAdapter, which is why the thumbnail uses the img_shape
        // id.
        return new ProductViewHolder( LayoutInflater.from(context).inflate(R.layout.item_shop_list, parent,false));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }


    /**
     * Caches the three view lookups once per inflated row.
     */
    public class ProductViewHolder extends RecyclerView.ViewHolder {

        ImageView thumbnail;
        TextView titleText,badge;

        public ProductViewHolder(@NonNull View itemView) {
            super(itemView);

            thumbnail = (ImageView) itemView.findViewById(R.id.img_shape);
            titleText=itemView.findViewById(R.id.txt_title);
            badge=itemView.findViewById(R.id.txt_badge);

        }
    }

    public interface ProductItemListener{
        /**
         * count is the int parsed from the item's count string.
         */
        void onItemSelected(String folder, String title, int count,String isPro);
    }

}
