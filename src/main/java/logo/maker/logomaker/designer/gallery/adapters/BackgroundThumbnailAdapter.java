/*
 * Backs a grid of images loaded with Glide from a list of path strings. Each view holder sets its
 * click and long-click listeners once, in its constructor. Those listeners look up the item with
 * getAdapterPosition when they fire, so a recycled holder reports the item it currently shows. A
 * click passes the path to ThumbnailActionListener; a long press passes the path and its position.
 */
package logo.maker.logomaker.designer.gallery.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

import logo.maker.logomaker.designer.R;

public class BackgroundThumbnailAdapter extends RecyclerView.Adapter<BackgroundThumbnailAdapter.ThumbnailViewHolder> {
    Context context;
    ThumbnailActionListener listener;
    /**
     * The caller's list object is kept as is, so the caller's additions or removals show after a
     * notify call.
     */
    ArrayList<String> paths;

    public interface ThumbnailActionListener {
        void onThumbnailClicked(String path);

        /**
         * The position lets the receiver remove the entry from the shared list and notify the
         * adapter.
         */
        void onThumbnailLongClicked(String path, int position);
    }

    public class ThumbnailViewHolder extends RecyclerView.ViewHolder {
        ImageView thumbnail;

        public ThumbnailViewHolder(View view) {
            super(view);
            ImageView imageView = (ImageView) view.findViewById(R.id.thumbnail_image);
            this.thumbnail = imageView;
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onThumbnailClick(view);
                }
            });
            this.thumbnail.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    return onThumbnailLongClick(view);
                }
            });
        }

        private void onThumbnailClick(View view) {
            // The position is resolved when the click fires, not when the item was bound.
            BackgroundThumbnailAdapter.this.listener.onThumbnailClicked(BackgroundThumbnailAdapter.this.paths.get(getAdapterPosition()));
        }

        /**
         * Returning true consumes the long press, so Android does not also deliver a regular
         * click when the finger lifts.
         */
        private boolean onThumbnailLongClick(View view) {
            BackgroundThumbnailAdapter.this.listener.onThumbnailLongClicked(BackgroundThumbnailAdapter.this.paths.get(getAdapterPosition()), getAdapterPosition());
            return true;
        }
    }

    public BackgroundThumbnailAdapter(Context context, ArrayList<String> paths, ThumbnailActionListener listener) {
        this.context = context;
        this.paths = paths;
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(ThumbnailViewHolder thumbnailViewHolder, int position) {
        // Glide loads the path string straight into the holder's image and handles recycled
        // targets itself.
        Glide.with(this.context).load(this.paths.get(position)).into(thumbnailViewHolder.thumbnail);
    }

    @Override
    public ThumbnailViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return new ThumbnailViewHolder(LayoutInflater.from(this.context).inflate(R.layout.individual_thumbnail, viewGroup, false));
    }

    @Override
    public int getItemCount() {
        // The item count follows the shared list, so it changes as soon as the caller edits that
        // list.
        return this.paths.size();
    }
}
