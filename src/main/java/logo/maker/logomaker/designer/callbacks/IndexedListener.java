/*
 * Callback that receives a chosen position along with its string identifier.
 */
package logo.maker.logomaker.designer.callbacks;

public interface IndexedListener {
    void onItemChosen(int position, String identifier);
}
