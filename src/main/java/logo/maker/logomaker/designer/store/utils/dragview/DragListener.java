package logo.maker.logomaker.designer.store.utils.dragview;

/**
 * Reports a row being dragged in a DragViewAdapter: where it started, each step it moves, and
 * where it was dropped.
 */
public interface DragListener {
    void onDragStart(int position);

    void onMove(int fromPosition, int toPosition);

    /**
     * fromPosition is where the drag began and toPosition where the row ended up; they are equal
     * when the row was put back where it was.
     */
    void onDrop(int fromPosition, int toPosition);
}
