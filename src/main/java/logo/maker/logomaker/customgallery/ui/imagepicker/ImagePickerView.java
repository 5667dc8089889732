package logo.maker.logomaker.customgallery.ui.imagepicker;

import java.util.List;

import logo.maker.logomaker.customgallery.model.Folder;
import logo.maker.logomaker.customgallery.model.Image;

/**
 * The screen that ImagePickerPresenter drives. Every call arrives on the main thread.
 */
public interface ImagePickerView {

    void showLoading(boolean isLoading);

    /** The device holds no picture. */
    void showEmpty();

    /** All pictures, newest first, and the same pictures grouped into albums. */
    void onImagesLoaded(List<Image> images, List<Folder> folders);

    /** The user finished choosing; the list is not empty. */
    void onImagesSelected(List<Image> images);

    /** A camera shot was saved and is offered for selection. */
    void onImagesPicked(List<Image> images);

    void onError(Throwable throwable);
}
