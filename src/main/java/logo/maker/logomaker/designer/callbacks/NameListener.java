/*
 * Single-method callback that receives the new name as a string.
 */
package logo.maker.logomaker.designer.callbacks;

public interface NameListener {
    void onNameChanged(String newName);
}
