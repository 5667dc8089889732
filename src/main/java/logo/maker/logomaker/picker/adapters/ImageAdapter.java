/*
 * A horizontal strip of the images picked so far. It keeps its own copy of the list, loads each
 * file into a square tile with Glide, and hands the tapped Image, not its position, to the
 * listener. Any change made by the listener shows up only after setData is called again.
 */
package logo.maker.logomaker.picker.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import logo.maker.logomaker.R;
import logo.maker.logomaker.customgallery.model.Image;

/**
 * The strip of chosen pictures shown above the grid in multiple mode; tapping one hands it to the
 * listener, which removes it from the selection.
 */
public class ImageAdapter extends RecyclerView.Adapter<ImageAdapter.ImageViewHolder> {

    public interface OnImageClickListener {
        void onImageClick(Image image);
    }

    private final Context context;
    /**
     * Filled only by copying, from the constructor or from setData.
     */
    private final List<Image> images = new ArrayList<>();
    private final OnImageClickListener listener;

    public ImageAdapter(Context context, List<Image> images, OnImageClickListener listener) {
        this.context = context;
        this.listener = listener;
        this.images.addAll(images);
    }

    /**
     * Shows a copy of the list, so later changes to the caller's list need another call.
     */
    public void setData(List<Image> data) {
        images.clear();
        images.addAll(data);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ImageViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.picker_item_image, parent, false);
        // Inflating with the parent but not attaching it still gives layout params. When the strip
        // has not been measured yet and its height is 0, the tile's own height from the layout is
        // used.
        ViewGroup.LayoutParams params = view.getLayoutParams();
        // Square tiles as high as the strip.
        params.width = parent.getHeight() > 0 ? parent.getHeight() : params.height;
        return new ImageViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ImageViewHolder holder, int position) {
        final Image image = images.get(position);
        // A new Glide request on a recycled tile replaces the earlier one, so an old picture does
        // not land in the new position.
        Glide.with(context).load(new File(image.getPath())).centerCrop().into(holder.imageView);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is called without a null check, so the constructor needs a non-null
                // one.
                listener.onImageClick(image);
            }
        });
    }

    @Override
    public int getItemCount() {
        return images.size();
    }

    static class ImageViewHolder extends RecyclerView.ViewHolder {
        final ImageView imageView;

        ImageViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.picker_image);
        }
    }
}
