package logo.maker.logomaker.designer.store.utils.dragview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

/**
 * The list that shows a DragViewAdapter. The adapter attaches its ItemTouchHelper when it is set
 * here, so rows are reordered by dragging.
 */
public class DragRecyclerView extends RecyclerView {

    public DragRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }
}
