package logo.maker.logomaker.customgallery.model;

import java.util.ArrayList;

/**
 * An album: the images of one MediaStore bucket, newest first.
 */
public class Folder {

    private final String folderName;
    private final ArrayList<Image> images = new ArrayList<>();

    public Folder(String folderName) {
        this.folderName = folderName;
    }

    public String getFolderName() {
        return folderName;
    }

    public ArrayList<Image> getImages() {
        return images;
    }
}
