package logo.maker.logomaker.designer.store.utils.dragview;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Row holder of a DragViewAdapter. The adapter moves it with its ItemTouchHelper, so its
 * getAdapterPosition follows every step of a drag.
 */
public abstract class DragViewHolder extends RecyclerView.ViewHolder {

    public DragViewHolder(@NonNull View itemView) {
        super(itemView);
    }
}
