/*
 * Single-method callback that takes no arguments, used to signal an action.
 */
package logo.maker.logomaker.designer.callbacks;

public interface ActionListener {
    void onAction();
}
