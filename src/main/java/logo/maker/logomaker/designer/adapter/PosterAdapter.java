package logo.maker.logomaker.designer.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import logo.maker.logomaker.R;

/**
 * The posters of one category: the horizontal row of a category in the Posters tab, or the
 * two-column grid of its "See all" screen. A tap works as in TemplateAdapter (the poster's
 * templates, or the PRO preview and unlock), and the templates open with the category's id as
 * TYPE_ID.
 */
public class PosterAdapter extends TemplateAdapter {
    private final boolean grid;

    /**
     * grid false gives the row's fixed-width cells, true the grid cells that fill a column.
     */
    public PosterAdapter(Context context, ArrayList<Object> posters, Boolean grid, int typeId) {
        super(context, posters);
        this.grid = grid;
        this.typeId = typeId;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        if (viewType == 0 && !grid) {
            return new TemplateViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_poster_row, viewGroup, false));
        }
        return super.onCreateViewHolder(viewGroup, viewType);
    }
}
