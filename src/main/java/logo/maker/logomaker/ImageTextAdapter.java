/*
 * Adapter that shows each label beside the icon at the same index, using one row layout for both
 * the closed view and the drop-down list.
 */
package logo.maker.logomaker;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

public class ImageTextAdapter extends ArrayAdapter<String> {
    private Context context;
    private int[] iconResIds;
    private String[] labels;

    /**
     * labels and iconResIds are paired by index; iconResIds must be at least as long as labels, or
     * createRowView throws ArrayIndexOutOfBoundsException for the extra positions.
     */
    public ImageTextAdapter(Context context, String[] labels, int[] iconResIds) {
        super(context, 2131558658, labels);
        this.context = context;
        this.labels = labels;
        this.iconResIds = iconResIds;
    }

    public View createRowView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) this.context.getSystemService("layout_inflater");
        // A fresh row is inflated on every call; convertView is not reused.
        View row = inflater.inflate(2131558658, parent, false);
        ((TextView) row.findViewById(R.id.label)).setText(this.labels[position]);
        ((ImageView) row.findViewById(R.id.icon)).setImageResource(this.iconResIds[position]);
        return row;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return createRowView(position, convertView, parent);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return createRowView(position, convertView, parent);
    }
}
