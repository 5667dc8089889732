package logo.maker.logomaker.customgallery.ui.imagepicker;

import android.app.Activity;
import android.content.Intent;

import java.util.ArrayList;

import logo.maker.logomaker.customgallery.model.Image;
import logo.maker.logomaker.designer.main.PMGalleryImageActivity;

/**
 * Entry point of the device picker: ImagePicker.with(activity), the Builder's settings, then
 * start(), which opens the gallery screen (device pictures plus a camera shot) for a result under
 * the request code. The screen hands the chosen picture on to the crop screen itself. That screen
 * has its own look and takes one picture, so only the request code of the settings is used.
 */
public class ImagePicker {

    private ImagePicker() {
    }

    public static Builder with(Activity activity) {
        return new Builder(activity);
    }

    public static class Builder {
        private final Activity activity;
        private int requestCode = 100;

        Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder setToolbarColor(String color) {
            return this;
        }

        public Builder setStatusBarColor(String color) {
            return this;
        }

        public Builder setToolbarTextColor(String color) {
            return this;
        }

        public Builder setToolbarIconColor(String color) {
            return this;
        }

        public Builder setProgressBarColor(String color) {
            return this;
        }

        public Builder setBackgroundColor(String color) {
            return this;
        }

        public Builder setCameraOnly(boolean cameraOnly) {
            return this;
        }

        public Builder setMultipleMode(boolean multipleMode) {
            return this;
        }

        public Builder setFolderMode(boolean folderMode) {
            return this;
        }

        public Builder setShowCamera(boolean showCamera) {
            return this;
        }

        public Builder setFolderTitle(String title) {
            return this;
        }

        public Builder setImageTitle(String title) {
            return this;
        }

        public Builder setDoneTitle(String title) {
            return this;
        }

        public Builder setLimitMessage(String message) {
            return this;
        }

        public Builder setMaxSize(int maxSize) {
            return this;
        }

        public Builder setSavePath(String path) {
            return this;
        }

        public Builder setSelectedImages(ArrayList<Image> images) {
            return this;
        }

        public Builder setAlwaysShowDoneButton(boolean show) {
            return this;
        }

        public Builder setRequestCode(int requestCode) {
            this.requestCode = requestCode;
            return this;
        }

        public Builder setKeepScreenOn(boolean keepScreenOn) {
            return this;
        }

        public void start() {
            activity.startActivityForResult(new Intent(activity, PMGalleryImageActivity.class), requestCode);
        }
    }
}
