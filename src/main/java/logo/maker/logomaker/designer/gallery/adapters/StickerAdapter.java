package logo.maker.logomaker.designer.gallery.adapters;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import java.io.File;
import java.util.ArrayList;

import logo.maker.logomaker.designer.R;
import logo.maker.logomaker.designer.storage.FontPaths;
import logo.maker.logomaker.designer.utils.AppPreferences;

/**
 * Shows a grid of remote stickers, one per relative path string. Each bind makes sure the local
 * sticker directory exists, and it picks the status icon by whether a downloaded copy is there. It
 * then loads the thumbnail from the stored domain plus "Sticker/" with Glide, and shows a progress
 * bar until the load ends. Tapping the card asks StickerDownloadListener for a normal download,
 * and tapping the status icon asks for a forced one. Both requests carry the path plus the
 * holder's progress bar and title view, so the listener can show progress in that cell.
 */
public class StickerAdapter extends RecyclerView.Adapter<StickerAdapter.StickerViewHolder> {
    Context context;
    StickerDownloadListener downloadListener;
    AppPreferences prefs;
    ArrayList<String> stickerPaths;

    public interface StickerDownloadListener {
        /**
         * The progress bar and text view belong to the tapped cell, so the receiver can update
         * that cell directly.
         */
        void onStickerDownloadRequested(String path, boolean forceDownload, ProgressBar progressBar, TextView textView);
    }

    public class StickerViewHolder extends RecyclerView.ViewHolder {
        ImageView statusIcon;
        ImageView thumbnail;
        ProgressBar progressBar;
        TextView titleText;

        public StickerViewHolder(View view) {
            super(view);
            this.thumbnail = (ImageView) view.findViewById(R.id.thumbnail_image);
            this.statusIcon = (ImageView) view.findViewById(R.id.download_indicator);
            this.progressBar = (ProgressBar) view.findViewById(R.id.progress_bar);
            this.titleText = (TextView) view.findViewById(R.id.title_text);
        }
    }

    public StickerAdapter(Context context, ArrayList<String> stickerPaths, StickerDownloadListener downloadListener) {
        this.context = context;
        this.stickerPaths = stickerPaths;
        this.downloadListener = downloadListener;
        this.prefs = new AppPreferences(context);
    }

    private void onDownloadClicked(int position, StickerViewHolder stickerViewHolder, View view) {
        // forceDownload is false: the request that comes from tapping the whole card.
        this.downloadListener.onStickerDownloadRequested(this.stickerPaths.get(position), false, stickerViewHolder.progressBar, stickerViewHolder.titleText);
    }

    private void onForceDownloadClicked(int position, StickerViewHolder stickerViewHolder, View view) {
        // forceDownload is true: the request that comes from tapping the status icon.
        this.downloadListener.onStickerDownloadRequested(this.stickerPaths.get(position), true, stickerViewHolder.progressBar, stickerViewHolder.titleText);
    }

    @Override
    public void onBindViewHolder(final StickerViewHolder stickerViewHolder, final int position) {
        // The directory is checked and created on every bind, so the existence test below never
        // runs against a missing folder.
        File file = new File(FontPaths.stickerDirectory);
        if (!file.exists()) {
            file.mkdirs();
        }
        // A downloaded sticker is stored as "<folder>_<file>" from the last two path segments
        String fileName = this.stickerPaths.get(position).split("/")[this.stickerPaths.get(position).split("/").length - 2] + "_" + this.stickerPaths.get(position).split("/")[this.stickerPaths.get(position).split("/").length - 1];
        // Example: "animals/cat.png" becomes "animals_cat.png". Paths need at least two segments,
        // because a path with no "/" makes the index -1 and throws ArrayIndexOutOfBoundsException.
        if (new File(FontPaths.stickerDirectory + "/" + fileName).exists()) {
            // One icon marks a sticker already on disk and another marks one not yet downloaded;
            // this is decided fresh on each bind.
            stickerViewHolder.statusIcon.setImageResource(2131231317);
        } else {
            stickerViewHolder.statusIcon.setImageResource(2131231315);
        }
        // The thumbnail comes from the server even when a local copy exists; DiskCacheStrategy.ALL
        // keeps both the source and the resized result in Glide's disk cache.
        String url = this.prefs.getString("domain") + "Sticker/" + this.stickerPaths.get(position);
        stickerViewHolder.progressBar.setVisibility(View.VISIBLE);
        Glide.with(this.context).load(url).diskCacheStrategy(DiskCacheStrategy.ALL).listener(new RequestListener<Drawable>() {
            @Override
            public boolean onResourceReady(Drawable drawable, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                // Returning false lets Glide still set the image on the target as usual; only the
                // progress bar is hidden here.
                stickerViewHolder.progressBar.setVisibility(View.GONE);
                return false;
            }

            @Override
            public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                // On failure the bar is hidden too, so a cell never keeps spinning after Glide
                // gives up.
                stickerViewHolder.progressBar.setVisibility(View.GONE);
                return false;
            }
        }).into(stickerViewHolder.thumbnail);
        // Listeners are replaced on every bind with the current position and holder, so a recycled
        // cell reports the item now shown in it.
        stickerViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onDownloadClicked(position, stickerViewHolder, view);
            }
        });
        stickerViewHolder.statusIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onForceDownloadClicked(position, stickerViewHolder, view);
            }
        });
    }

    @Override
    public StickerViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return new StickerViewHolder(LayoutInflater.from(this.context).inflate(R.layout.individual_sticker_layout, viewGroup, false));
    }

    @Override
    public int getItemCount() {
        // The count follows the caller's list object, which is kept without copying.
        return this.stickerPaths.size();
    }
}
