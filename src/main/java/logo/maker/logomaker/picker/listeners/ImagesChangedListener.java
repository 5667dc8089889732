package logo.maker.logomaker.picker.listeners;

import java.util.List;

import logo.maker.logomaker.customgallery.model.Image;

/**
 * Told with the whole selection each time an image is added to it or removed from it.
 */
public interface ImagesChangedListener {
    void onImagesChanged(List<Image> images);
}
