package logo.maker.logomaker.customgallery.ui.imagepicker;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import logo.maker.logomaker.customgallery.model.Config;
import logo.maker.logomaker.customgallery.model.Folder;
import logo.maker.logomaker.customgallery.model.Image;
import logo.maker.logomaker.customgallery.model.SavePath;

/**
 * Loads the pictures off the main thread, takes camera shots and checks the final selection, and
 * reports each step to the attached ImagePickerView on the main thread.
 */
public class ImagePickerPresenter {

    private final ImageRepository repository;
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private ImagePickerView view;
    /** Bumped by abortLoad and by every new load; a result of an older load is dropped. */
    private int loadGeneration;
    private String capturePath;

    public ImagePickerPresenter(ImageRepository repository) {
        this.repository = repository;
    }

    public void attachView(ImagePickerView view) {
        this.view = view;
    }

    public void detachView() {
        view = null;
    }

    /**
     * Shows the spinner, reads MediaStore in the background, then reports showEmpty, or
     * onImagesLoaded with the albums when folderMode is set (an empty album list otherwise), or
     * onError.
     */
    public void loadImages(final boolean folderMode) {
        final int generation = ++loadGeneration;
        if (view != null) {
            view.showLoading(true);
        }
        executor.execute(new Runnable() {
            @Override
            public void run() {
                final List<Folder> folders = new ArrayList<>();
                List<Image> loaded = null;
                Throwable failure = null;
                try {
                    loaded = repository.loadImages(folderMode ? folders : null);
                } catch (Throwable t) {
                    failure = t;
                }
                final List<Image> images = loaded;
                final Throwable error = failure;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (view == null || generation != loadGeneration) {
                            return;
                        }
                        view.showLoading(false);
                        if (error != null) {
                            view.onError(error);
                        } else if (images.isEmpty()) {
                            view.showEmpty();
                        } else {
                            view.onImagesLoaded(images, folders);
                        }
                    }
                });
            }
        });
    }

    /**
     * Drops the result of a load still running.
     */
    public void abortLoad() {
        loadGeneration++;
    }

    /**
     * Starts the camera app writing to a new IMG_&lt;millis&gt;.jpg in the config's save folder (a
     * folder under Pictures, or the full path when the SavePath says so), shared through the
     * app's FileProvider.
     */
    public void captureImage(Activity activity, Config config, int requestCode) {
        SavePath savePath = config.getSavePath();
        File folder;
        if (savePath == null) {
            folder = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        } else if (savePath.isFullPath()) {
            folder = new File(savePath.getPath());
        } else {
            folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), savePath.getPath());
        }
        try {
            if (!folder.exists() && !folder.mkdirs()) {
                throw new IllegalStateException("Cannot create " + folder);
            }
            File file = new File(folder, "IMG_" + System.currentTimeMillis() + ".jpg");
            Uri uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".provider", file);
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            capturePath = file.getPath();
            activity.startActivityForResult(intent, requestCode);
        } catch (RuntimeException e) {
            capturePath = null;
            if (view != null) {
                view.onError(e);
            }
        }
    }

    /**
     * After the camera returns: a written shot is added to MediaStore and offered through
     * onImagesPicked. A shot that was not written is forgotten.
     */
    public void finishCaptureImage(Context context, Intent data, Config config) {
        if (capturePath == null) {
            return;
        }
        File file = new File(capturePath);
        capturePath = null;
        if (!file.exists() || file.length() == 0) {
            file.delete();
            return;
        }
        MediaScannerConnection.scanFile(context.getApplicationContext(), new String[]{file.getPath()}, null, null);
        if (view != null) {
            view.onImagesPicked(Collections.singletonList(new Image(file.getPath())));
        }
    }

    /**
     * Passes on the chosen pictures whose files still exist; nothing happens when none is left.
     */
    public void onDoneSelectImages(List<Image> selectedImages) {
        if (selectedImages == null || view == null) {
            return;
        }
        List<Image> existing = new ArrayList<>();
        for (Image image : selectedImages) {
            if (new File(image.getPath()).exists()) {
                existing.add(image);
            }
        }
        if (!existing.isEmpty()) {
            view.onImagesSelected(existing);
        }
    }
}
