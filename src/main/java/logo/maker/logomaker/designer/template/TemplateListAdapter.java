/*
 * Lists PlanItem rows in a RecyclerView and copies each item's title, subtitle, details and label
 * into one template_item layout. The badge shows per item through hasBadge. The icon and label
 * show only on the row at selectedPosition. setSelectedPosition rebinds every row, so moving the
 * selection updates both the old and the new row.
 */
package logo.maker.logomaker.designer.template;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import logo.maker.logomaker.designer.R;

public class TemplateListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public class TemplateViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout badgeLayout;
        TextView detailText;
        TextView labelText;
        ImageView iconView;
        TextView subtitleText;

        TextView titleText;

        public TemplateViewHolder(View view) {
            super(view);
            this.titleText = (TextView) view.findViewById(R.id.title);
            this.subtitleText = (TextView) view.findViewById(R.id.sub_title);
            this.detailText = (TextView) view.findViewById(R.id.details);
            this.iconView = (ImageView) view.findViewById(R.id.item_pricing_income_feather);
            CardView cardView = (CardView) view.findViewById(R.id.cv_profit_data);
            this.badgeLayout = (RelativeLayout) view.findViewById(R.id.relative_layout);
            this.labelText = (TextView) view.findViewById(R.id.label);
        }
    }

    /**
     * Defaults to 0, so the first row shows its icon and label until another position is selected.
     */
    int selectedPosition;
    ArrayList<PlanItem> items;

    public TemplateListAdapter(ArrayList<PlanItem> items, TemplateCallback callback) {
        this.items = items;
    }

    public void setSelectedPosition(int position) {
        this.selectedPosition = position;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder viewHolder, int position) {
        ((TemplateViewHolder) viewHolder).titleText.setText(this.items.get(position).getTitle());
        ((TemplateViewHolder) viewHolder).subtitleText.setText(this.items.get(position).getSubtitle());
        ((TemplateViewHolder) viewHolder).detailText.setText(this.items.get(position).getDetails());
        ((TemplateViewHolder) viewHolder).labelText.setText(this.items.get(position).getLabel());
        // Both visibilities are set because holders are recycled and would otherwise keep the
        // previous item's badge state.
        if (this.items.get(position).hasBadge()) {
            ((TemplateViewHolder) viewHolder).badgeLayout.setVisibility(View.VISIBLE);
        } else {
            ((TemplateViewHolder) viewHolder).badgeLayout.setVisibility(View.GONE);
        }
        // The early return skips hiding the icon and label for the selected row. The label text is
        // still set on other rows while hidden, so it appears as soon as they become selected.
        if (this.selectedPosition == position) {
            ((TemplateViewHolder) viewHolder).iconView.setVisibility(View.VISIBLE);
            ((TemplateViewHolder) viewHolder).labelText.setVisibility(View.VISIBLE);
            return;
        }
        ((TemplateViewHolder) viewHolder).iconView.setVisibility(View.GONE);
        ((TemplateViewHolder) viewHolder).labelText.setVisibility(View.GONE);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int position) {
        return new TemplateViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.template_item, viewGroup, false));
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, so a row's id follows its place in the list and not the PlanItem it
        // shows.
        return (long) position;
    }
}
