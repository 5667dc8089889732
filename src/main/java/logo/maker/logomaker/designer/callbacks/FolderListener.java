/*
 * Single-method callback that receives one folder name string on selection.
 */
package logo.maker.logomaker.designer.callbacks;

public interface FolderListener {
    void onFolderSelected(String folderName);
}
