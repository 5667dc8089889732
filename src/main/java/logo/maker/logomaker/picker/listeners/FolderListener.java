package logo.maker.logomaker.picker.listeners;

import logo.maker.logomaker.customgallery.model.Folder;

/**
 * Told when the user opens an album in the folder grid.
 */
public interface FolderListener {
    void onFolderSelected(Folder folder);
}
