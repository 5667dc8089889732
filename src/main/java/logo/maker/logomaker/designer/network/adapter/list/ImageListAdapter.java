/*
 * Shows images that Glide loads straight from the given path strings, with no domain prefix, and
 * forwards taps and long presses to ImageListener. Click handlers are attached once per view
 * holder. They look up the path from the holder's current adapter position at the moment of the
 * tap.
 */
package logo.maker.logomaker.designer.network.adapter.list;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;

import java.util.ArrayList;

import logo.maker.logomaker.designer.R;

public class ImageListAdapter extends RecyclerView.Adapter <ImageListAdapter.ImageViewHolder> {

    Context context;
    ArrayList<String> paths;
    ImageListAdapter.ImageListener listener;

    public ImageListAdapter(Context context, ArrayList<String> paths, ImageListener listener) {
        this.context = context;
        this.paths = paths;
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(@NonNull final ImageViewHolder holder, final int position) {
        // thumbnail(0.05f) shows a copy at 5% of the full size first, then cross-fades to the full
        // image.
        Glide.with(context).load(paths.get(position)).thumbnail(0.05f).transition(DrawableTransitionOptions.withCrossFade()).into(holder.thumbnail);
    }

    @NonNull
    @Override
    public ImageViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ImageViewHolder( LayoutInflater.from(context).inflate(R.layout.item_image_list, parent,false));
    }

    @Override
    public int getItemCount() {
        return paths.size();
    }

    public class ImageViewHolder extends RecyclerView.ViewHolder{

        ImageView thumbnail;

        public ImageViewHolder(@NonNull View itemView) {
            super(itemView);
            thumbnail = (ImageView) itemView.findViewById(R.id.img_thumbnail);
            // These are set in the constructor rather than in onBindViewHolder, so they are not
            // rebuilt on each bind; the position is read at tap time instead of being captured.
            thumbnail.setOnClickListener(v-> handleClick(v));
            thumbnail.setOnLongClickListener(v-> handleLongClick(v));
        }

        private void handleClick(View v) {
            listener.onItemClick(paths.get(getAdapterPosition()));
        }
        private boolean handleLongClick(View v) {
            // The long press also reports the current position alongside the path.
            listener.onItemLongClick(paths.get(getAdapterPosition()), getAdapterPosition());
            // Returning true consumes the long press, so releasing the finger does not run
            // handleClick.
            return true;
        }
    }

    public interface ImageListener{

        void onItemClick(String path);
        void onItemLongClick(String path, int position);
    }
}
