package logo.maker.logomaker.customgallery.ui.imagepicker;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import logo.maker.logomaker.customgallery.model.Folder;
import logo.maker.logomaker.customgallery.model.Image;

/**
 * Reads the device's pictures from MediaStore.Images, newest first, and groups them into albums
 * by their bucket (the folder that holds the file).
 */
public class ImageRepository {

    private static final String[] PROJECTION = {
            MediaStore.Images.Media.DATA,
            MediaStore.Images.Media.BUCKET_DISPLAY_NAME
    };

    private final Context context;

    public ImageRepository(Context context) {
        this.context = context.getApplicationContext();
    }

    /**
     * Returns every picture whose file still exists and, when folders is not null, adds one
     * Folder per bucket to it, in the order of each bucket's newest picture. A picture without a
     * bucket name is grouped under its parent folder's name.
     *
     * @throws NullPointerException when the provider gives no cursor
     */
    public List<Image> loadImages(List<Folder> folders) {
        Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                PROJECTION, null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
        if (cursor == null) {
            throw new NullPointerException("No cursor for " + MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        }
        List<Image> images = new ArrayList<>();
        Map<String, Folder> byBucket = new LinkedHashMap<>();
        try {
            int pathColumn = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            int bucketColumn = cursor.getColumnIndex(MediaStore.Images.Media.BUCKET_DISPLAY_NAME);
            while (cursor.moveToNext()) {
                String path = cursor.getString(pathColumn);
                if (path == null) {
                    continue;
                }
                File file = new File(path);
                if (!file.exists()) {
                    continue;
                }
                Image image = new Image(path);
                images.add(image);

                String bucket = bucketColumn >= 0 ? cursor.getString(bucketColumn) : null;
                if (bucket == null && file.getParentFile() != null) {
                    bucket = file.getParentFile().getName();
                }
                Folder folder = byBucket.get(bucket);
                if (folder == null) {
                    folder = new Folder(bucket);
                    byBucket.put(bucket, folder);
                }
                folder.getImages().add(image);
            }
        } finally {
            cursor.close();
        }
        if (folders != null) {
            folders.addAll(byBucket.values());
        }
        return images;
    }
}
