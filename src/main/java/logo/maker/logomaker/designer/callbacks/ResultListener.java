/*
 * Callback that receives a file path, a display name and an integer size.
 */
package logo.maker.logomaker.designer.callbacks;

public interface ResultListener {
    void onResult(String filePath, String displayName, int size);
}
