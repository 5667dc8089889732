/*
 * Shows a grid of drawable resource thumbnails loaded with Glide and marks one selected cell. Taps
 * only report the tapped position to the ItemClickListener. The mark moves only when
 * setSelectedPosition is called, which rebinds every cell.
 */
package logo.maker.logomaker.designer.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import logo.maker.logomaker.designer.R;
import logo.maker.logomaker.designer.listener.ItemClickListener;

public class ThumbnailAdapter3 extends RecyclerView.Adapter<ThumbnailAdapter3.ThumbnailViewHolder> {

    public static class ThumbnailViewHolder extends RecyclerView.ViewHolder {
        ImageView thumbnailView;
        ImageView selectionMark;

        public ThumbnailViewHolder(View itemView) {
            super(itemView);

            thumbnailView = (ImageView) itemView.findViewById(R.id.image);
            selectionMark = (ImageView) itemView.findViewById(R.id.selection_mark);
            LinearLayout select_area = (LinearLayout) itemView.findViewById(R.id.select_area);
        }
    }

    /**
     * Starts at 500, so for arrays of up to 500 ids no cell is marked until setSelectedPosition is
     * called.
     */
    int selectedPosition = 500;
    ItemClickListener clickListener;
    Context context;
    int[] resourceIds;

    public ThumbnailAdapter3(Context context, int[] resourceIds, ItemClickListener clickListener) {
        this.context = context;
        this.clickListener = clickListener;
        this.resourceIds = resourceIds;
    }

    @Override
    public void onBindViewHolder(final ThumbnailViewHolder holder, final int position) {
        Glide.with(context).load(resourceIds[position]).into(holder.thumbnailView);
        // Both visibilities are set because a holder can be rebound after selection changes.
        if (selectedPosition == position) {
            holder.selectionMark.setVisibility(View.VISIBLE);
        } else {
            holder.selectionMark.setVisibility(View.INVISIBLE);
        }

        // Reports the position captured at bind time, not the holder's current adapter position,
        // and does not change the selection itself.
        holder.thumbnailView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickListener.onItemClick(position);
            }
        });
    }

    @Override
    public ThumbnailViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ThumbnailViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.grid_image_item, parent, false));
    }

    @Override
    public long getItemId(int position) {
        return (long) position;
    }

    @Override
    public int getItemViewType(int position) {
        // Each position has its own view type, so RecyclerView does not reuse one position's
        // holder for another.
        return position;
    }

    /**
     * Rebinding all cells is what hides the old mark and shows the new one.
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return resourceIds.length;
    }
}
