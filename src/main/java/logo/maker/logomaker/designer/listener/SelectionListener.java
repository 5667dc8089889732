package logo.maker.logomaker.designer.listener;

/**
 * Called when an item of a grid is picked, with the adapter's list, the item's position, its file
 * path or other data, and the activity.
 */
public interface SelectionListener<A, B, C, D> {
    void onSelected(A items, B position, C data, D activity);
}
