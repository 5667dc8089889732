/*
 * Binds a list of font file paths, held as LabelHolder labels, to rows that show each font's file
 * name drawn in that font, on top of the drag support of DragViewAdapter. onCreateViewHolder
 * inflates a row, and FontViewHolder wires the drag and name-click listeners once per holder;
 * onBindViewHolder fills the row and rewires the action button on every bind. Clicks go back
 * through FontActionListener: a name click passes the path, and an action click passes the path,
 * the row's current position and the item's level. The same list instance is given to the
 * superclass and kept in fonts.
 */
package logo.maker.logomaker.designer.ui.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.DragEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import java.io.File;
import java.util.ArrayList;

import logo.maker.logomaker.designer.R;
import logo.maker.logomaker.designer.model.LabelHolder;
import logo.maker.logomaker.designer.store.utils.dragview.DragViewAdapter;
import logo.maker.logomaker.designer.store.utils.dragview.DragViewHolder;

public class FontListAdapter extends DragViewAdapter {

    /**
     * Callbacks to the hosting screen; onFontAction's option receives the row position and
     * theme_id receives the item's level.
     */
    public interface FontActionListener {
        void onFontChosen(String path);
        void onFontAction(String path, int option,  int theme_id);
    }

    FontActionListener listener;
    ArrayList<LabelHolder> fonts;
    public FontListAdapter(Context context, ArrayList<LabelHolder> f, FontActionListener listener) {
        super(context, f);
        this.fonts = f;
        this.listener = listener;
    }

    private final class FontViewHolder extends DragViewHolder{
        ImageView thumbnail;
        TextView nameText;
        ImageView actionButton;
        FontViewHolder(View v){
            super(v);
            thumbnail = v.findViewById(R.id.thumbnail);
            nameText = v.findViewById(R.id.f_name);
            actionButton = v.findViewById(R.id.action_btn);
            // Each drag event on the thumbnail is forwarded to the adapter and reported as handled
            // by returning true.
            thumbnail.setOnDragListener((view, dragEvent) -> onDrag(view, dragEvent));
            nameText.setOnClickListener(v1 -> onNameClick(v1));
        }
        private boolean onDrag(View v, DragEvent e){
            FontListAdapter.this.handleDragEvent();
            return true;
        }
        private void onNameClick(View view) {
            // The position is read at click time, so the path matches the item the row shows now,
            // even after items have moved.
            listener.onFontChosen(fonts.get(getAdapterPosition()).getLabel());
        }
    }

    @Override
    public void onBindViewHolder(@NonNull DragViewHolder holder, final int position) {
        // Display name is the file name without its extension
        String path = fonts.get(position).getLabel();
        // For example, "/sdcard/fonts/Open.Sans.ttf" gives the last segment "Open.Sans.ttf" and
        // then "Open"; a name with no dot keeps its whole last segment.
        String[] split = path.split("/");
        String name = split[split.length-1].split("\\.")[0];
        FontViewHolder thisHolder = (FontViewHolder) holder;
        // Passes the thumbnail's view id to the superclass on every bind.
        setDragHandleId(thisHolder.thumbnail.getId());
        thisHolder.nameText.setText(name);

        File f = new File(fonts.get(position).getLabel());
        // A missing or unreadable file falls back to sans serif, because Typeface.createFromFile
        // throws a RuntimeException when it cannot build a font; every branch sets a typeface,
        // which replaces one left on a recycled row.
        if (f.exists()){
            try {
                thisHolder.nameText.setTypeface(Typeface.createFromFile(f));
            }catch (RuntimeException e){
                thisHolder.nameText.setTypeface(Typeface.SANS_SERIF);
            }
        }else {
            thisHolder.nameText.setTypeface(Typeface.SANS_SERIF);
        }
        // The position is read when the click happens and passed as the option argument.
        thisHolder.actionButton.setOnClickListener(v -> { int p = thisHolder.getAdapterPosition(); listener.onFontAction(fonts.get(p).getLabel(), p, fonts.get(p).getLevel()); });
        // The superclass bind runs after this row's views are filled.
        super.onBindViewHolder(holder, position);
    }

    @NonNull
    @Override
    public FontViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new FontViewHolder(LayoutInflater.from(getContext())
                .inflate(R.layout.font_item_large, viewGroup, false));
    }

    @Override
    public int getItemCount() {
        // The count comes from the same list that binding indexes, so every position maps to an
        // item.
        return fonts.size();
    }


}
