package logo.maker.logomaker.designer.listener;

/**
 * Called with the position of the tapped item.
 */
public interface ItemClickListener {
    void onItemClick(int position);
}
