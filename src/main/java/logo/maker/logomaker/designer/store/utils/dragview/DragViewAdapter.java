package logo.maker.logomaker.designer.store.utils.dragview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Collections;
import java.util.List;

/**
 * Base of a reorderable list. Rows are dragged with an ItemTouchHelper: by the view named with
 * setDragHandleId when there is one, else by a long press. Each step moves the item in the list the
 * adapter was given, so the caller's list always has the shown order, and the DragListener hears of
 * the start, each move and the drop. A swipe, when enabled, takes the row out of the list.
 */
public abstract class DragViewAdapter extends RecyclerView.Adapter<DragViewHolder> {

    private final Context context;
    private final List<?> items;
    private DragListener dragListener;
    private boolean dragEnabled = true;
    private boolean swipeEnabled = true;
    private int dragHandleId = View.NO_ID;
    /** The row whose handle was pressed last, until handleDragEvent starts its drag. */
    private DragViewHolder pressedHolder;
    private int dragFrom = RecyclerView.NO_POSITION;
    private int dragTo = RecyclerView.NO_POSITION;

    private final ItemTouchHelper touchHelper = new ItemTouchHelper(new ItemTouchHelper.Callback() {
        @Override
        public int getMovementFlags(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder holder) {
            return makeMovementFlags(dragEnabled ? ItemTouchHelper.UP | ItemTouchHelper.DOWN : 0,
                    swipeEnabled ? ItemTouchHelper.START | ItemTouchHelper.END : 0);
        }

        @Override
        public boolean isLongPressDragEnabled() {
            return dragEnabled && dragHandleId == View.NO_ID;
        }

        @Override
        public boolean isItemViewSwipeEnabled() {
            return swipeEnabled;
        }

        @Override
        public void onSelectedChanged(RecyclerView.ViewHolder holder, int actionState) {
            super.onSelectedChanged(holder, actionState);
            if (actionState == ItemTouchHelper.ACTION_STATE_DRAG && holder != null) {
                dragFrom = dragTo = holder.getAdapterPosition();
                if (dragListener != null) {
                    dragListener.onDragStart(dragFrom);
                }
            }
        }

        @Override
        public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder holder, @NonNull RecyclerView.ViewHolder target) {
            int from = holder.getAdapterPosition();
            int to = target.getAdapterPosition();
            // Rotating the span moves the item from "from" to "to" and keeps the others in order.
            if (from < to) {
                Collections.rotate(items.subList(from, to + 1), -1);
            } else {
                Collections.rotate(items.subList(to, from + 1), 1);
            }
            notifyItemMoved(from, to);
            dragTo = to;
            if (dragListener != null) {
                dragListener.onMove(from, to);
            }
            return true;
        }

        @Override
        public void onSwiped(@NonNull RecyclerView.ViewHolder holder, int direction) {
            int position = holder.getAdapterPosition();
            items.remove(position);
            notifyItemRemoved(position);
        }

        @Override
        public void clearView(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder holder) {
            super.clearView(recyclerView, holder);
            // Also called after a swipe, when no drag was started.
            if (dragFrom != RecyclerView.NO_POSITION) {
                int from = dragFrom;
                dragFrom = RecyclerView.NO_POSITION;
                if (dragListener != null) {
                    dragListener.onDrop(from, dragTo);
                }
            }
        }
    });

    /**
     * items is the caller's own list, not a copy: drags and swipes change it.
     */
    public DragViewAdapter(Context context, List<?> items) {
        this.context = context;
        this.items = items;
    }

    public Context getContext() {
        return context;
    }

    public void setDragListener(DragListener dragListener) {
        this.dragListener = dragListener;
    }

    public void setDragEnabled(boolean dragEnabled) {
        this.dragEnabled = dragEnabled;
    }

    public void setSwipeEnabled(boolean swipeEnabled) {
        this.swipeEnabled = swipeEnabled;
    }

    /**
     * Rows are then dragged by the view with this id instead of by a long press.
     */
    public void setDragHandleId(int dragHandleId) {
        this.dragHandleId = dragHandleId;
    }

    /**
     * Starts dragging the row whose handle was pressed last, when dragging is on.
     */
    public void handleDragEvent() {
        if (dragEnabled && pressedHolder != null) {
            touchHelper.startDrag(pressedHolder);
        }
        pressedHolder = null;
    }

    /**
     * Subclasses call this after binding their views, so that the row's handle starts a drag when
     * pressed.
     */
    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onBindViewHolder(@NonNull DragViewHolder holder, int position) {
        View handle = dragHandleId == View.NO_ID ? null : holder.itemView.findViewById(dragHandleId);
        if (handle != null) {
            handle.setOnTouchListener((view, event) -> {
                if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                    pressedHolder = holder;
                    handleDragEvent();
                }
                // Not consumed, so the handle's own clicks still work.
                return false;
            });
        }
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        touchHelper.attachToRecyclerView(recyclerView);
    }

    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        // A replaced adapter lets go of the list, so only the current one reacts to drags.
        touchHelper.attachToRecyclerView(null);
    }
}
