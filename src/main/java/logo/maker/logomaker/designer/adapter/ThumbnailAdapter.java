/*
 * Lists fixed thumbnails: each row loads a drawable resource id with Glide, shows the title at the
 * same index, and reports a tap on the row to an ItemClickListener. The item count comes from
 * imageIds alone.
 */
package logo.maker.logomaker.designer.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import logo.maker.logomaker.R;
import logo.maker.logomaker.designer.listener.ItemClickListener;
import logo.maker.logomaker.designer.utils.AppPreferences;

public class ThumbnailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    Context context;
    ItemClickListener clickListener;
    private int[] imageIds;
    private String[] titles;

    public class ThumbnailViewHolder extends RecyclerView.ViewHolder {
        ImageView thumbnail;
        TextView titleText;

        ThumbnailViewHolder(View view) {
            super(view);
            this.thumbnail = (ImageView) view.findViewById(R.id.iv_thumbnail);
            this.titleText = (TextView) view.findViewById(R.id.title_text);
        }
    }

    /**
     * imageIds and titles are kept by reference and read by index. Because imageIds sets the
     * count, a titles array shorter than imageIds throws ArrayIndexOutOfBoundsException on bind.
     */
    public ThumbnailAdapter(Context context, int[] imageIds, String[] names, String[] titles, ItemClickListener itemClickListener) {
        this.context = context;
        this.imageIds = imageIds;
        this.titles = titles;
        this.clickListener = itemClickListener;
        new AppPreferences(context);
    }

    @Override
    public int getItemCount() {
        return this.imageIds.length;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int i) {
        ThumbnailViewHolder thumbnailViewHolder = (ThumbnailViewHolder) holder;
        thumbnailViewHolder.titleText.setText(this.titles[i]);
        // Glide loads the int as a resource id, so each entry must be a valid drawable id.
        com.bumptech.glide.Glide.with(this.context).load(this.imageIds[i]).into(thumbnailViewHolder.thumbnail);
        thumbnailViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener is called without a null check, so a non-null listener is required.
                // i is the position captured at bind time.
                ThumbnailAdapter.this.clickListener.onItemClick(i);
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new ThumbnailViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.thumbnail_item, viewGroup, false));
    }

    @Override
    public long getItemId(int i) {
        // Ids equal positions.
        return (long) i;
    }
}
