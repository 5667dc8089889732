package logo.maker.logomaker.customgallery.ui.imagepicker;

import android.app.Activity;
import android.content.Intent;

import java.util.ArrayList;

import logo.maker.logomaker.customgallery.model.Config;
import logo.maker.logomaker.customgallery.model.Image;
import logo.maker.logomaker.customgallery.model.SavePath;
import logo.maker.logomaker.designer.main.PMGalleryImageActivity;

/**
 * Entry point of the device picker: ImagePicker.with(activity), the Builder's settings, then
 * start(), which opens the gallery screen (device pictures plus a camera shot) for a result under
 * the request code. The screen hands the chosen picture on to the crop screen itself.
 */
public class ImagePicker {

    private ImagePicker() {
    }

    public static Builder with(Activity activity) {
        return new Builder(activity);
    }

    public static class Builder {
        private final Activity activity;
        private final Config config = new Config();
        private int requestCode = 100;

        Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder setToolbarColor(String color) {
            config.setToolbarColor(color);
            return this;
        }

        public Builder setStatusBarColor(String color) {
            config.setStatusBarColor(color);
            return this;
        }

        public Builder setToolbarTextColor(String color) {
            config.setToolbarTextColor(color);
            return this;
        }

        public Builder setToolbarIconColor(String color) {
            config.setToolbarIconColor(color);
            return this;
        }

        public Builder setProgressBarColor(String color) {
            config.setProgressBarColor(color);
            return this;
        }

        public Builder setBackgroundColor(String color) {
            config.setBackgroundColor(color);
            return this;
        }

        public Builder setCameraOnly(boolean cameraOnly) {
            config.setCameraOnly(cameraOnly);
            return this;
        }

        public Builder setMultipleMode(boolean multipleMode) {
            config.setMultipleMode(multipleMode);
            return this;
        }

        public Builder setFolderMode(boolean folderMode) {
            config.setFolderMode(folderMode);
            return this;
        }

        public Builder setShowCamera(boolean showCamera) {
            config.setShowCamera(showCamera);
            return this;
        }

        public Builder setFolderTitle(String title) {
            config.setFolderTitle(title);
            return this;
        }

        public Builder setImageTitle(String title) {
            config.setImageTitle(title);
            return this;
        }

        public Builder setDoneTitle(String title) {
            config.setDoneTitle(title);
            return this;
        }

        public Builder setLimitMessage(String message) {
            config.setLimitMessage(message);
            return this;
        }

        public Builder setMaxSize(int maxSize) {
            config.setMaxSize(maxSize);
            return this;
        }

        /**
         * A folder name under the public Pictures folder.
         */
        public Builder setSavePath(String path) {
            config.setSavePath(new SavePath(path, false));
            return this;
        }

        public Builder setSelectedImages(ArrayList<Image> images) {
            config.setSelectedImages(images);
            return this;
        }

        public Builder setAlwaysShowDoneButton(boolean show) {
            config.setAlwaysShowDoneButton(show);
            return this;
        }

        public Builder setRequestCode(int requestCode) {
            this.requestCode = requestCode;
            return this;
        }

        public Builder setKeepScreenOn(boolean keepScreenOn) {
            config.setKeepScreenOn(keepScreenOn);
            return this;
        }

        public void start() {
            activity.startActivityForResult(new Intent(activity, PMGalleryImageActivity.class), requestCode);
        }
    }
}
