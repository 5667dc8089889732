/*
 * Drives one RecyclerView through a GridLayoutManager, swapping between an album adapter and a
 * picture adapter. setFolderAdapter and setImageAdapter each copy their list, set showingFolders,
 * resize the grid and install their adapter. The selection is seeded from the config and changed
 * by picture taps, selectImage, addSelectedImages and removeSelectedImage. Each of these changes
 * redraws the picture grid and sends a copy of the selection to the ImagesChangedListener.
 * Listeners are set with setupAdapters and setImageSelectedListener before any taps; without a
 * folder listener an album tap does nothing, and without a selection listener a picture tap
 * toggles with no check.
 */
package logo.maker.logomaker.customgallery.ui.imagepicker;

import android.content.Context;
import android.content.res.Configuration;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import logo.maker.logomaker.R;
import logo.maker.logomaker.customgallery.model.Config;
import logo.maker.logomaker.customgallery.model.Folder;
import logo.maker.logomaker.customgallery.model.Image;
import logo.maker.logomaker.picker.listeners.FolderListener;
import logo.maker.logomaker.picker.listeners.ImagesChangedListener;
import logo.maker.logomaker.picker.listeners.OnBackAction;
import logo.maker.logomaker.picker.listeners.SelectionListener;

/**
 * Runs the picker's grid: the album list or the pictures of one album in one RecyclerView, and
 * the current selection with its limit.
 */
public class GalleryController {

    private final RecyclerView recyclerView;
    private final Config config;
    private final Context context;
    private final GridLayoutManager layoutManager;
    /**
     * Keeps pick order. Image equality is by path, so contains and remove match any entry for the
     * same file.
     */
    private final ArrayList<Image> selection = new ArrayList<>();
    private final FolderGridAdapter folderAdapter = new FolderGridAdapter();
    private final ImageGridAdapter imageAdapter = new ImageGridAdapter();
    private SelectionListener selectionListener;
    private FolderListener folderListener;
    private ImagesChangedListener imagesChangedListener;
    /**
     * This starts false, so until an adapter is set, spanCount uses the picture column counts.
     */
    private boolean showingFolders;
    private String imageTitle;
    /**
     * Only Configuration.ORIENTATION_LANDSCAPE counts as lying; any other value gives the upright
     * column counts.
     */
    private int orientation;

    public GalleryController(RecyclerView recyclerView, Config config, int orientation) {
        this.recyclerView = recyclerView;
        this.config = config;
        this.context = recyclerView.getContext();
        this.orientation = orientation;
        if (config.getSelectedImages() != null) {
            selection.addAll(config.getSelectedImages());
        }
        // No adapter has been set yet, so the grid starts with 3 columns, or 5 in landscape.
        layoutManager = new GridLayoutManager(context, spanCount());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
        recyclerView.setBackgroundColor(config.getBackgroundColor());
    }

    public void setupAdapters(SelectionListener selectionListener, FolderListener folderListener) {
        this.selectionListener = selectionListener;
        this.folderListener = folderListener;
    }

    public void setImageSelectedListener(ImagesChangedListener listener) {
        this.imagesChangedListener = listener;
    }

    /**
     * The list is copied, so later changes by the caller do not show in the grid; null shows an
     * empty grid.
     */
    public void setFolderAdapter(List<Folder> folders) {
        folderAdapter.folders.clear();
        if (folders != null) {
            folderAdapter.folders.addAll(folders);
        }
        showingFolders = true;
        // This must come after showingFolders is set, because spanCount reads that flag.
        layoutManager.setSpanCount(spanCount());
        recyclerView.setAdapter(folderAdapter);
    }

    public void setImageAdapter(List<Image> images, String title) {
        imageAdapter.images.clear();
        if (images != null) {
            imageAdapter.images.addAll(images);
        }
        // getTitle returns this title while pictures are shown.
        imageTitle = title;
        showingFolders = false;
        layoutManager.setSpanCount(spanCount());
        recyclerView.setAdapter(imageAdapter);
    }

    /**
     * Asked before a picture joins or leaves the selection; isSelected is whether it is chosen
     * now. Multiple mode refuses a new picture at the limit, with the limit message. Single mode
     * lets the new picture replace the old one.
     */
    public boolean selectImage(boolean isSelected) {
        // Taking an already chosen picture out of the selection is never refused.
        if (isSelected) {
            return true;
        }
        if (config.isMultipleMode()) {
            // With maxSize 3 and three pictures chosen, 3 >= 3 holds, so the toast shows and the
            // tap is refused.
            if (selection.size() >= config.getMaxSize()) {
                Toast.makeText(context, config.getLimitMessage(), Toast.LENGTH_SHORT).show();
                return false;
            }
        } else if (!selection.isEmpty()) {
            // The caller then adds the new picture, so single mode ends with exactly one picture
            // chosen; the redraw hides the old picture's mark.
            selection.clear();
            imageAdapter.notifyDataSetChanged();
            notifySelectionChanged();
        }
        return true;
    }

    /**
     * Adds without checking the limit or whether a picture is already chosen.
     */
    public void addSelectedImages(List<Image> images) {
        selection.addAll(images);
        imageAdapter.notifyDataSetChanged();
        notifySelectionChanged();
    }

    public void removeSelectedImage(Image image) {
        selection.remove(image);
        imageAdapter.notifyDataSetChanged();
        notifySelectionChanged();
    }

    /**
     * Only the column count changes; tiles already inflated keep the height inflateTile gave them.
     */
    public void changeOrientation(int orientation) {
        this.orientation = orientation;
        layoutManager.setSpanCount(spanCount());
    }

    public String getTitle() {
        return showingFolders ? config.getFolderTitle() : imageTitle;
    }

    public boolean isShowDoneButton() {
        return config.isAlwaysShowDoneButton() || !selection.isEmpty();
    }

    /**
     * In folder mode, Back from an album goes back to the album list; otherwise it leaves.
     */
    public void handleBack(OnBackAction action) {
        // Passes a copy because setFolderAdapter clears folderAdapter.folders before adding;
        // passing that same list would leave the album grid empty.
        if (config.isFolderMode() && !showingFolders) {
            setFolderAdapter(new ArrayList<>(folderAdapter.folders));
            action.onBackToFolder();
        } else {
            action.onFinish();
        }
    }

    /**
     * Returns a copy, so callers cannot change the selection through it.
     */
    public List<Image> getSelectedImages() {
        return new ArrayList<>(selection);
    }

    private void notifySelectionChanged() {
        if (imagesChangedListener != null) {
            // The listener gets a copy, so its list does not change on later taps.
            imagesChangedListener.onImagesChanged(new ArrayList<>(selection));
        }
    }

    /**
     * Albums: 2 columns upright, 4 lying; pictures: 3 and 5.
     */
    private int spanCount() {
        // Example: albums lying down give 4 columns, and pictures upright give 3.
        boolean landscape = orientation == Configuration.ORIENTATION_LANDSCAPE;
        if (showingFolders) {
            return landscape ? 4 : 2;
        }
        return landscape ? 5 : 3;
    }

    /**
     * Square tiles: a tile is as high as its column is wide, once the grid has a width.
     */
    private View inflateTile(int layout, ViewGroup parent) {
        View view = LayoutInflater.from(context).inflate(layout, parent, false);
        // Before the first layout the width is 0, so the tile keeps its layout height; at 1080 px
        // with 3 columns, each tile is 360 px high.
        if (parent.getWidth() > 0) {
            view.getLayoutParams().height = parent.getWidth() / layoutManager.getSpanCount();
        }
        return view;
    }

    private class FolderGridAdapter extends RecyclerView.Adapter<FolderHolder> {
        final List<Folder> folders = new ArrayList<>();

        @NonNull
        @Override
        public FolderHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new FolderHolder(inflateTile(R.layout.picker_item_folder, parent));
        }

        @Override
        public void onBindViewHolder(@NonNull FolderHolder holder, int position) {
            final Folder folder = folders.get(position);
            holder.name.setText(folder.getFolderName());
            holder.count.setText(String.valueOf(folder.getImages().size()));
            // An empty album gets no thumbnail load; otherwise its first image serves as the
            // cover.
            if (!folder.getImages().isEmpty()) {
                Glide.with(context).load(new File(folder.getImages().get(0).getPath())).centerCrop().into(holder.image);
            }
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (folderListener != null) {
                        folderListener.onFolderSelected(folder);
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return folders.size();
        }
    }

    private class ImageGridAdapter extends RecyclerView.Adapter<ImageHolder> {
        final List<Image> images = new ArrayList<>();

        @NonNull
        @Override
        public ImageHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ImageHolder(inflateTile(R.layout.picker_item_image, parent));
        }

        @Override
        public void onBindViewHolder(@NonNull final ImageHolder holder, int position) {
            final Image image = images.get(position);
            // This is captured at bind time for the click below; the notifyDataSetChanged after
            // each change rebinds the tiles, which refreshes it.
            final boolean isSelected = selection.contains(image);
            holder.mark.setVisibility(isSelected ? View.VISIBLE : View.GONE);
            Glide.with(context).load(new File(image.getPath())).centerCrop().into(holder.image);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // If the selection listener returns false, the tap is dropped and the
                    // selection stays unchanged.
                    int adapterPosition = holder.getAdapterPosition();
                    if (selectionListener != null
                            && !selectionListener.onSelectionChanged(holder.image, adapterPosition, isSelected)) {
                        return;
                    }
                    if (isSelected) {
                        selection.remove(image);
                    } else {
                        selection.add(image);
                    }
                    // Rebinds every tile so that the marks and each tile's captured isSelected
                    // match the new selection.
                    notifyDataSetChanged();
                    notifySelectionChanged();
                }
            });
        }

        @Override
        public int getItemCount() {
            return images.size();
        }
    }

    private static class FolderHolder extends RecyclerView.ViewHolder {
        final ImageView image;
        final TextView name;
        final TextView count;

        FolderHolder(View itemView) {
            super(itemView);
            // These views come from the picker_item_folder layout inflated in FolderGridAdapter.
            image = itemView.findViewById(R.id.picker_folder_image);
            name = itemView.findViewById(R.id.picker_folder_name);
            count = itemView.findViewById(R.id.picker_folder_count);
        }
    }

    private static class ImageHolder extends RecyclerView.ViewHolder {
        final ImageView image;
        final View mark;

        ImageHolder(View itemView) {
            super(itemView);
            // These views come from the picker_item_image layout; mark is shown or hidden
            // according to whether the picture is chosen.
            image = itemView.findViewById(R.id.picker_image);
            mark = itemView.findViewById(R.id.picker_selected_mark);
        }
    }
}
