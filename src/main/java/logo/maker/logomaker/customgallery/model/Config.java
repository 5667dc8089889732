/*
 * Stores the settings of one picker screen as plain mutable fields with getters and setters, which
 * GalleryController and ImagePickerPresenter read. Each colour setter parses its string with
 * Color.parseColor and stores the resulting ARGB int, so the colour getters return ints rather
 * than strings. Nothing else is validated, and the setters can be called in any order.
 */
package logo.maker.logomaker.customgallery.model;

import android.graphics.Color;

import java.util.ArrayList;

/**
 * Settings of one picker screen: colours (given as "#rrggbb" strings), titles, single or multiple
 * selection with its limit, folder mode, camera button and the images already chosen.
 */
public class Config {

    /**
     * These colour defaults hold until a setter runs: black toolbar, status bar and background,
     * white toolbar text and icons, and a green progress bar.
     */
    private int toolbarColor = Color.BLACK;
    private int statusBarColor = Color.BLACK;
    private int toolbarTextColor = Color.WHITE;
    private int toolbarIconColor = Color.WHITE;
    private int progressBarColor = Color.GREEN;
    private int backgroundColor = Color.BLACK;
    private boolean cameraOnly;
    private boolean multipleMode;
    private boolean folderMode;
    private boolean showCamera;
    private String folderTitle;
    private String imageTitle;
    private String doneTitle;
    private String limitMessage;
    /**
     * In multiple mode GalleryController refuses a new pick once the selection size reaches this
     * value, so with the default of 1 a second pick is refused, and 0 or less refuses every pick.
     */
    private int maxSize = 1;
    /**
     * Null is allowed here; ImagePickerPresenter then writes camera shots straight into the public
     * Pictures folder.
     */
    private SavePath savePath;
    /**
     * The list starts empty rather than null, but setSelectedImages can store null, so
     * GalleryController checks for null before copying it.
     */
    private ArrayList<Image> selectedImages = new ArrayList<>();
    private boolean alwaysShowDoneButton;
    private boolean keepScreenOn;

    public int getToolbarColor() {
        return toolbarColor;
    }

    /**
     * Color.parseColor throws IllegalArgumentException on a string it cannot parse, and the field
     * then keeps its previous value.
     */
    public void setToolbarColor(String color) {
        toolbarColor = Color.parseColor(color);
    }

    public int getStatusBarColor() {
        return statusBarColor;
    }

    public void setStatusBarColor(String color) {
        statusBarColor = Color.parseColor(color);
    }

    public int getToolbarTextColor() {
        return toolbarTextColor;
    }

    public void setToolbarTextColor(String color) {
        toolbarTextColor = Color.parseColor(color);
    }

    public int getToolbarIconColor() {
        return toolbarIconColor;
    }

    public void setToolbarIconColor(String color) {
        toolbarIconColor = Color.parseColor(color);
    }

    public int getProgressBarColor() {
        return progressBarColor;
    }

    public void setProgressBarColor(String color) {
        progressBarColor = Color.parseColor(color);
    }

    public int getBackgroundColor() {
        return backgroundColor;
    }

    public void setBackgroundColor(String color) {
        backgroundColor = Color.parseColor(color);
    }

    /**
     * cameraOnly has no getter of its own and is read only through isShowCamera.
     */
    public void setCameraOnly(boolean cameraOnly) {
        this.cameraOnly = cameraOnly;
    }

    public boolean isMultipleMode() {
        return multipleMode;
    }

    public void setMultipleMode(boolean multipleMode) {
        this.multipleMode = multipleMode;
    }

    public boolean isFolderMode() {
        return folderMode;
    }

    public void setFolderMode(boolean folderMode) {
        this.folderMode = folderMode;
    }

    /**
     * A camera-only picker shows the camera button whatever showCamera says.
     */
    public boolean isShowCamera() {
        return showCamera || cameraOnly;
    }

    public void setShowCamera(boolean showCamera) {
        this.showCamera = showCamera;
    }

    public String getFolderTitle() {
        return folderTitle;
    }

    public void setFolderTitle(String folderTitle) {
        this.folderTitle = folderTitle;
    }

    public String getImageTitle() {
        return imageTitle;
    }

    public void setImageTitle(String imageTitle) {
        this.imageTitle = imageTitle;
    }

    public String getDoneTitle() {
        return doneTitle;
    }

    public void setDoneTitle(String doneTitle) {
        this.doneTitle = doneTitle;
    }

    public String getLimitMessage() {
        return limitMessage;
    }

    public void setLimitMessage(String limitMessage) {
        this.limitMessage = limitMessage;
    }

    public int getMaxSize() {
        return maxSize;
    }

    public void setMaxSize(int maxSize) {
        this.maxSize = maxSize;
    }

    public SavePath getSavePath() {
        return savePath;
    }

    public void setSavePath(SavePath savePath) {
        this.savePath = savePath;
    }

    /**
     * Returns the stored list itself, so a caller's changes reach this config; GalleryController
     * copies it once at construction, so later changes do not reach its selection.
     */
    public ArrayList<Image> getSelectedImages() {
        return selectedImages;
    }

    /**
     * Stores the given reference as it is, including null.
     */
    public void setSelectedImages(ArrayList<Image> selectedImages) {
        this.selectedImages = selectedImages;
    }

    public boolean isAlwaysShowDoneButton() {
        return alwaysShowDoneButton;
    }

    public void setAlwaysShowDoneButton(boolean alwaysShowDoneButton) {
        this.alwaysShowDoneButton = alwaysShowDoneButton;
    }

    public boolean isKeepScreenOn() {
        return keepScreenOn;
    }

    public void setKeepScreenOn(boolean keepScreenOn) {
        this.keepScreenOn = keepScreenOn;
    }
}
