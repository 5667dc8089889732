/*
 * Shows a row of options with icons and labels, exactly one of which is highlighted. Tapping an
 * option records its position, passes the position to the listener with a null list and an empty
 * string, and rebinds every row. The rebind restyles the old choice as unselected and the new one
 * as selected. The selected row uses the icons array with a dark tint and the active label color;
 * the others use default_icons with a gray tint, the inactive color and the asset font. The row
 * count comes from default_icons, so icons and labels need at least that many entries.
 */
package logo.maker.logomaker.designer.adapter;

import android.app.Activity;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import logo.maker.logomaker.R;
import logo.maker.logomaker.binding.IconRowBinding2;
import logo.maker.logomaker.designer.listener.SelectionListener;
import logo.maker.logomaker.designer.main.BitmapHelper;

public class OptionAdapter extends RecyclerView.Adapter<OptionAdapter.OptionViewHolder> {
    int[] icons;
    int[] default_icons;
    String[] labels;
    Activity activity;
    private SelectionListener<ArrayList<String>,Integer,String,Activity> listener;
    private Typeface typeface;
    /**
     * Starts at 0, so the first option is highlighted before any tap.
     */
    private int selectedPosition = 0;

    public OptionAdapter(int[] default_icons,int[] icons, String[] labels, Activity activity) {
        this.default_icons = default_icons;
        this.labels = labels;
        this.icons = icons;
        this.activity = activity;
        // The font is loaded once here and reused for every unselected label.
        typeface = Typeface.createFromAsset(activity.getAssets(), BitmapHelper.fontPath);

    }

    @NonNull
    @Override
    public OptionViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        IconRowBinding2 binding =
                DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()),
                        R.layout.pm_crop_item, parent, false);
        return new OptionViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(OptionViewHolder holder, int position) {
        // The listener must be set before the first tap; the handler uses the position captured at
        // bind time.
        holder.binding.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedPosition = position;
                listener.onSelected(null,position,"",activity);
                // Rebinding everything lets the previously selected row redraw in the unselected
                // style.
                notifyDataSetChanged();
            }
        });

        if(selectedPosition==position){
            holder.binding.icon.setImageResource(icons[position]);
            holder.binding.icon.setColorFilter(ContextCompat.getColor(activity, R.color.semi_black));
            holder.binding.label.setText(labels[position]);
            holder.binding.label.setTextColor(activity.getResources().getColor(R.color.option_label_active));
        }else {
            // The unselected row finishes with the default_icons image, a gray tint, the inactive
            // color and the custom font; only this branch sets the typeface.
            holder.binding.icon.setImageResource(icons[position]);
            holder.binding.icon.setColorFilter(ContextCompat.getColor(activity, R.color.semi_gray));
            holder.binding.label.setText(labels[position]);
            holder.binding.label.setTextColor(activity.getResources().getColor(R.color.option_label_inactive));
            holder.binding.icon.setImageResource(default_icons[position]);
            holder.binding.label.setText(labels[position]);
            holder.binding.label.setTextColor(activity.getResources().getColor(R.color.option_label_inactive));
            holder.binding.label.setTypeface(typeface);

        }
    }

    @Override
    public int getItemCount() {
        // The item count follows default_icons.length; icons and labels are indexed by the same
        // position, so they must be at least as long.
        return default_icons.length;
    }

    public void setListener(SelectionListener listener) {
        this.listener = listener;
    }

    public class OptionViewHolder extends RecyclerView.ViewHolder {
        IconRowBinding2 binding;

        public OptionViewHolder(IconRowBinding2 binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
