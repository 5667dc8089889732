/*
 * Single-method callback that receives one file path string when picked.
 */
package logo.maker.logomaker.designer.callbacks;

public interface PathListener {
    void onPathPicked(String filePath);
}
