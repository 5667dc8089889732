/*
 * Binds a list of FontEntry items into rows with a thumbnail, a name and an icon that shows
 * whether the font file is already on disk. Taps never download anything here. They call
 * DownloadListener.startDownload with the entry's font path, name and pro flag, an isFree flag,
 * and the row's own progress bar and status text, so the listener can report progress inside that
 * row. AppPreferences supplies the "domain" prefix for thumbnail URLs and the dontShowAdKey flag.
 * While that flag is false, entries whose isPro is not "0" open InAppPurchaseActivity instead of
 * downloading.
 */
package logo.maker.logomaker.designer.network.adapter;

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
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.target.Target;

import java.io.File;
import java.util.List;

import logo.maker.logomaker.designer.InAppPurchaseActivity;
import logo.maker.logomaker.designer.R;
import logo.maker.logomaker.designer.main.BitmapHelper;
import logo.maker.logomaker.designer.model2.FontEntry;
import logo.maker.logomaker.designer.storage.FontPaths;
import logo.maker.logomaker.designer.utils.AppPreferences;

public class DownloadAdapter extends RecyclerView.Adapter <DownloadAdapter.DownloadViewHolder> {

    Context context;
    List<FontEntry> items;
    AppPreferences settings;

    DownloadListener listener;


    public DownloadAdapter(Context context, List<FontEntry> fonts, DownloadListener listener) {
        this.context = context;
        this.items = fonts;
        this.listener = listener;
        settings=new AppPreferences(context);
    }


    /**
     * The four click helpers differ only in isFree: onFreeDownloadClick and onFreeIconClick pass
     * true, while the two paid helpers pass false.
     */
    private void onFreeDownloadClick(int adapterPosition, DownloadViewHolder holder, View v) {
        listener.startDownload(items.get(adapterPosition).getFont(),items.get(adapterPosition).getName(),items.get(adapterPosition).getIsPro(), true, holder.progress, holder.statusText);
    }
    private void onPaidDownloadClick(int adapterPosition, DownloadViewHolder holder, View v) {
        listener.startDownload(items.get(adapterPosition).getFont(),items.get(adapterPosition).getName(),items.get(adapterPosition).getIsPro(), false, holder.progress, holder.statusText);
    }
    private void onFreeIconClick(int adapterPosition, DownloadViewHolder holder, View v) {
        listener.startDownload(items.get(adapterPosition).getFont(),items.get(adapterPosition).getName(),items.get(adapterPosition).getIsPro(), true, holder.progress, holder.statusText);
    }
    private void onPaidIconClick(int adapterPosition, DownloadViewHolder holder, View v) {
        listener.startDownload(items.get(adapterPosition).getFont(),items.get(adapterPosition).getName(),items.get(adapterPosition).getIsPro(), false, holder.progress, holder.statusText);
    }

    @Override
    public void onBindViewHolder(@NonNull final DownloadViewHolder holder, final int position) {

        // The extension is the text after the last dot of the font path. For example,
        // "fonts/r.ttf" gives "ttf".
        String ext = items.get(position).getFont().substring(items.get(position).getFont().lastIndexOf('.') + 1);
        // Downloaded state is checked at fontDir/name.ext; for example, name "Roboto" with font
        // "fonts/r.ttf" checks "Roboto.ttf". A path without a dot makes lastIndexOf return -1, so
        // ext becomes the whole path. The icon reflects the file only at bind time.
        File file = new File(FontPaths.fontDir + "/" + items.get(position).getName() + "." + ext);
        if (file.exists()) {
            holder.downloadIcon.setImageResource(R.drawable.downloaded);
        } else {
            holder.downloadIcon.setImageResource(R.drawable.download);
        }
        holder.nameText.setText(items.get(position).getName());

        // The spinner covers the thumbnail load, and both listener callbacks hide it; returning
        // false from them lets Glide still apply the image, or its failure handling, to the
        // target.
        holder.progress.setVisibility(View.VISIBLE);
        // thumbnail(0.05f) first shows a copy at 5% of the full size while the full image loads.
        Glide.with(context).load(settings.getString("domain") +items.get(position).getImage()).thumbnail(0.05f)
                .transition(DrawableTransitionOptions.withCrossFade()).listener(new com.bumptech.glide.request.RequestListener <Drawable>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object o, Target <Drawable> target, boolean b) {
                holder.progress.setVisibility(View.GONE);
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target <Drawable> target, com.bumptech.glide.load.DataSource dataSource, boolean b) {
                holder.progress.setVisibility(View.GONE);
                return false;
            }
        }).into(holder.thumbnail);

        // While the ad-free flag is false the pro check applies; isPro is compared as a string, so
        // any value other than "0" counts as pro.
        if(!settings.getBoolean(BitmapHelper.dontShowAdKey,false)){
            if(items.get(position).getIsPro().equals("0")){


                holder.badge.setVisibility(View.GONE);
                holder.downloadIcon.setVisibility(View.VISIBLE);

                // Tapping the icon passes isFree true, and tapping elsewhere on the row passes
                // false.
                holder.downloadIcon.setOnClickListener(v->{
                    onFreeDownloadClick(position,holder,v);
                });
                holder.itemView.setOnClickListener(v->{
                    onPaidDownloadClick(position,holder,v);
                });

            }else{
                // Pro rows hide the download icon and send a row tap to the purchase screen
                // instead of the listener.
                holder.badge.setVisibility(View.VISIBLE);
                holder.downloadIcon.setVisibility(View.GONE);

                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent=new Intent(context, InAppPurchaseActivity.class);
                        context.startActivity(intent);
                    }
                });
            }
        }else {
            // With the flag set, every entry is downloadable whatever its isPro value; icon and
            // row taps again pass true and false.
            holder.downloadIcon.setOnClickListener(v -> {
                onFreeIconClick(position, holder, v);
            });
            holder.itemView.setOnClickListener(v -> {
                onPaidIconClick(position, holder, v);
            });
        }
    }

    @NonNull
    @Override
    public DownloadViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row to the parent itself.
        return new DownloadViewHolder( LayoutInflater.from(context).inflate(R.layout.item_download_list, parent,false));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class DownloadViewHolder extends RecyclerView.ViewHolder {

        ImageView thumbnail, downloadIcon;
        ProgressBar progress;

        TextView nameText, statusText,badge;

        public DownloadViewHolder(@NonNull View itemView) {
            super(itemView);

            thumbnail = (ImageView) itemView.findViewById(R.id.img_preview);
            downloadIcon = (ImageView) itemView.findViewById(R.id.img_download);
            nameText = (TextView) itemView.findViewById(R.id.txt_name);
            badge=itemView.findViewById(R.id.txt_badge);

            progress = (ProgressBar) itemView.findViewById(R.id.progressBar_);
            statusText = (TextView) itemView.findViewById(R.id.txt_state);
        }
    }

    public interface DownloadListener{
        /**
         * url receives the entry's font path and dirName its name; the progress bar and status
         * view belong to the tapped row.
         */
        void startDownload(String url, String dirName, String isPro, boolean isFree, ProgressBar progressBar, TextView statusTextView);
    }

}
