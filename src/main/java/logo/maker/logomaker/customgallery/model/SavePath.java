package logo.maker.logomaker.customgallery.model;

/**
 * Where a camera shot is written: a folder name under the public Pictures folder, or, when
 * fullPath is true, an absolute folder path.
 */
public class SavePath {

    private final String path;
    private final boolean fullPath;

    public SavePath(String path, boolean fullPath) {
        this.path = path;
        this.fullPath = fullPath;
    }

    public String getPath() {
        return path;
    }

    public boolean isFullPath() {
        return fullPath;
    }
}
