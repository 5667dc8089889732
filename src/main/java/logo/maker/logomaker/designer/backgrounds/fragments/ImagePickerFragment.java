/*
 * Runs a gallery picker whose chosen photo is handed to a crop screen. onViewCreated builds a
 * fixed Config for single selection in folder mode, then binds views, creates the
 * GalleryController and ImagePickerPresenter, and asks for storage permission. A grant leads to
 * refreshImages, and the presenter's results come back through the ImagePickerView callbacks,
 * mainly onImagesLoaded, showLoading and showEmpty. A tap reaches the controller through
 * selectionListener, and its change callback calls onDone. onImagesSelected then decodes the first
 * image, rotates it by its EXIF angle, scales it to the screen and opens a crop activity. A
 * ContentObserver registered in onStart reloads on media changes, and onDestroy releases the
 * presenter, the observer and the handler.
 */
package logo.maker.logomaker.designer.backgrounds.fragments;

import android.Manifest;
import android.content.Intent;
import android.content.res.Configuration;
import android.database.ContentObserver;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;

import logo.maker.logomaker.R;
import logo.maker.logomaker.customgallery.model.Config;
import logo.maker.logomaker.customgallery.model.Folder;
import logo.maker.logomaker.customgallery.model.Image;
import logo.maker.logomaker.customgallery.model.SavePath;
import logo.maker.logomaker.customgallery.ui.imagepicker.GalleryController;
import logo.maker.logomaker.customgallery.ui.imagepicker.ImagePickerPresenter;
import logo.maker.logomaker.customgallery.ui.imagepicker.ImagePickerView;
import logo.maker.logomaker.customgallery.ui.imagepicker.ImageRepository;
import logo.maker.logomaker.customgallery.widget.ImagePickerToolbar;
import logo.maker.logomaker.customgallery.widget.ProgressWheel;
import logo.maker.logomaker.designer.activity.BaseActivity;
import logo.maker.logomaker.designer.helpers.DimensionUtils;
import logo.maker.logomaker.designer.main.BitmapHelper;
import logo.maker.logomaker.designer.main.PMCropActivity;
import logo.maker.logomaker.designer.main.PMCropActivityTwo;
import logo.maker.logomaker.designer.main.PMPosterActivity;
import logo.maker.logomaker.picker.adapters.ImageAdapter;
import logo.maker.logomaker.picker.helpers.GalleryUtils;
import logo.maker.logomaker.picker.helpers.Logger;
import logo.maker.logomaker.picker.helpers.PermissionUtils;
import logo.maker.logomaker.picker.listeners.FolderListener;
import logo.maker.logomaker.picker.listeners.ImagesChangedListener;
import logo.maker.logomaker.picker.listeners.OnBackAction;
import logo.maker.logomaker.picker.listeners.SelectionListener;

public class ImagePickerFragment extends Fragment implements ImagePickerView {
    private ImagePickerToolbar toolbar;
    private RecyclerView imageRecycler;
    private ProgressWheel progressWheel;
    private View emptyView;

    /**
     * Built in onViewCreated, so it is null until then; bindViews, setupPresenters and
     * setupToolbar all read it.
     */
    public Config config;
    /**
     * Created in setupPresenters; updateToolbar, handleBack, onDone and setFolderImages
     * dereference it, so they only work after onViewCreated has run.
     */
    public GalleryController galleryController;

    private ImagePickerPresenter presenter;
    private ContentObserver mediaObserver;
    private Handler handler;
    private Logger logger;

    private View.OnClickListener backListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            handleBack();
        }
    };

    private View.OnClickListener cameraListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            openCamera();
        }
    };

    private View.OnClickListener doneListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            onDone();
        }
    };

    /**
     * Read from the "IsFromPosterActivity" argument. It picks PMCropActivityTwo with an aspect
     * ratio taken from the poster view; otherwise PMCropActivity opens with no ratio.
     */
    boolean fromPoster;
    /**
     * Display size in pixels, used as the bounds for resizeBitmap. It stays 0 if onViewCreated ran
     * without an activity.
     */
    float screenWidth;
    float screenHeight;

    private FolderListener folderListener = new FolderListener() {
        @Override
        public void onFolderSelected(Folder folder) {
            setFolderImages(folder.getImages(), folder.getFolderName());
        }
    };

    /**
     * Passes only the new checked state to the controller and returns its answer; the view and
     * position arguments are ignored.
     */
    private SelectionListener selectionListener = new SelectionListener() {
        @Override
        public boolean onSelectionChanged(View imageView, int imagePosition, boolean newValue) {
            return galleryController.selectImage(newValue);
        }
    };

    public ImageAdapter imageAdapter;
    /**
     * Starts as the ArrayList handed to config.setSelectedImages. Each ImagesChangedListener call
     * then replaces it with the controller's list.
     */
    public List<Image> selectedImages = new ArrayList<>();
    public RecyclerView selectedRecycler;
    public TextView countText;
    LinearLayout selectionLayout;

    /**
     * The logger singleton is fetched at construction so permission results can be logged whenever
     * they arrive.
     */
    public ImagePickerFragment() {
        this.logger = Logger.getInstance();
    }

    /**
     * Uses request code 102, which onRequestPermissionsResult matches. An immediate grant reloads
     * images, and the rationale and retry paths both re-request. A denial here does nothing; a
     * denial through the system dialog finishes the activity.
     */
    private void requestStoragePermission() {
        final String[] permissions = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE};

        PermissionUtils.checkPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE,
                new PermissionUtils.PermissionCallback() {
                    @Override public void onShowRationale() {

                        if (getActivity() != null) {
                            PermissionUtils.requestPermissions(getActivity(), permissions, 102);
                        }
                    }

                    @Override public void onPermissionGranted() {
                        refreshImages();
                    }

                    @Override public void onPermissionDenied() {
                    }

                    @Override public void onRetry() {

                        if (getActivity() != null) {
                            PermissionUtils.requestPermissions(getActivity(), permissions, 102);
                        }
                    }
                });
    }

    private void showFolders(List<Folder> folders) {
        galleryController.setFolderAdapter(folders);
        updateToolbar();
    }

    private void setupPresenters() {

        // The controller gets the orientation at creation time; later changes reach it only
        // through onConfigurationChanged.
        galleryController = new GalleryController(imageRecycler, config, getResources().getConfiguration().orientation);
        galleryController.setupAdapters(selectionListener, folderListener);
        galleryController.setImageSelectedListener(new ImagesChangedListener() {
            @Override public void onImagesChanged(List<Image> images) {
                updateToolbar();
                // In single mode the first non-empty selection completes the pick at once, so no
                // Done tap is needed.
                if (!config.isMultipleMode() && !images.isEmpty()) {
                    onDone();
                }
                // onDone has already been called with the controller's own selection before this
                // field is updated.
                selectedImages = images;
                if (config.isMultipleMode()) {
                    imageAdapter.setData(selectedImages);
                    // Scrolls to the newest selection; with three images it scrolls to position 2.
                    selectedRecycler.scrollToPosition(images.size() - 1);
                    // This local shadows the field. For example, 2 picked with a maximum of 5
                    // shows "2/5".
                    int selectedImages = images.size();
                    int selectionLimit = config.getMaxSize();
                    countText.setText(selectedImages + "/" + selectionLimit);
                }
            }
        });
        // The presenter only delivers results after attachView(this). detachView in onDestroy
        // undoes this.
        presenter = new ImagePickerPresenter(new ImageRepository(getActivity()));
        presenter.attachView(this);
    }

    private void setupToolbar() {
        toolbar.applyConfig(config);
        toolbar.setOnBackClickListener(backListener);
        toolbar.setOnCameraClickListener(cameraListener);
        toolbar.setOnDoneClickListener(doneListener);
    }

    private void bindViews(View view) {
        toolbar = (ImagePickerToolbar) view.findViewById(R.id.ef_imagepicker_toolbar);
        imageRecycler = (RecyclerView) view.findViewById(R.id.ef_image_recycler_view);
        progressWheel = (ProgressWheel) view.findViewById(R.id.ef_progress_bar);
        emptyView = view.findViewById(R.id.ef_empty_images_view);

        // Reads config, so config must be assigned before bindViews is called.
        progressWheel.setBarColor(config.getProgressBarColor());
    }

    /**
     * The empty view is hidden in both states; only showEmpty makes it visible.
     */
    @Override public void showLoading(boolean isLoading) {
        progressWheel.setVisibility(isLoading ? View.VISIBLE : View.GONE);
        imageRecycler.setVisibility(isLoading ? View.GONE : View.VISIBLE);
        emptyView.setVisibility(View.GONE);
    }

    /**
     * In folder mode the album list is shown first. Otherwise all images appear flat, under the
     * config's image title ("Galleries" as set here).
     */
    @Override public void onImagesLoaded(List<Image> images, List<Folder> folders) {
        if (config.isFolderMode()) {
            showFolders(folders);
        } else {
            setFolderImages(images, config.getImageTitle());
        }
    }

    @Override public void onImagesSelected(List<Image> images) {

        Intent imagePickerIntent = new Intent();
        imagePickerIntent.putParcelableArrayListExtra("ImagePickerImages",
                (ArrayList<? extends Parcelable>) images);
        // Only the first image is used. This runs before either try block, so an empty list throws
        // here instead of being caught.
        Image image = images.get(0);

        if (getActivity() != null) {

            if (fromPoster) {
                try {
                    Bitmap rotate_bitmap = BitmapFactory.decodeFile(image.getPath());
                    // The EXIF angle in degrees becomes a rotation matrix; for example, 90 turns
                    // the decoded bitmap a quarter turn so it displays upright.
                    int orientation = BaseActivity.getExifRotation(image.getPath());
                    Matrix rotate_matrix = new Matrix();
                    rotate_matrix.postRotate(orientation);

                    // With no poster view, nothing is decoded into the cache and no activity
                    // starts.
                    if (PMPosterActivity.posterView != null) {
                        int W = DimensionUtils.pxToDp(getActivity(), PMPosterActivity.posterView.getWidth());
                        int H = DimensionUtils.pxToDp(getActivity(), PMPosterActivity.posterView.getHeight());

                        // Reduces the poster's dp size to its smallest ratio. For example, 360×640
                        // has gcd 40, giving "9:16". If both sides are 0 the gcd is 0, the
                        // division throws, and the catch below absorbs it.
                        BigInteger gcd = BigInteger.valueOf(W).gcd(BigInteger.valueOf(H));
                        int finalW = W / gcd.intValue();
                        int finalH = H / gcd.intValue();
                        String ratio = finalW + ":" + finalH;
                        if (rotate_bitmap != null) {
                            // Creating a bitmap over the full source with the matrix applies the
                            // rotation; true turns on bilinear filtering.
                            Bitmap selected_bitmap = Bitmap.createBitmap(rotate_bitmap, 0, 0,
                                    rotate_bitmap.getWidth(), rotate_bitmap.getHeight(),
                                    rotate_matrix, true);
                            // The bitmap goes to the crop screen through this static field, since
                            // the intent only carries "value" and "ratio".
                            BitmapHelper.cachedBitmap = DimensionUtils.resizeBitmap(selected_bitmap, (int) screenWidth, (int) screenHeight);
                            Intent i = new Intent(getActivity(), PMCropActivityTwo.class);
                            i.putExtra("value", "image");
                            i.putExtra("ratio", ratio);
                            startActivity(i);
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                try {
                    Bitmap rotate_bitmap = BitmapFactory.decodeFile(image.getPath());
                    int orientation = BaseActivity.getExifRotation(image.getPath());
                    Matrix rotate_matrix = new Matrix();
                    rotate_matrix.postRotate(orientation);

                    // A file that cannot be decoded yields null, so nothing is cached and no crop
                    // screen opens.
                    if (rotate_bitmap != null) {
                        Bitmap selected_bitmap = Bitmap.createBitmap(rotate_bitmap, 0, 0,
                                rotate_bitmap.getWidth(), rotate_bitmap.getHeight(),
                                rotate_matrix, true);
                        BitmapHelper.cachedBitmap = DimensionUtils.resizeBitmap(selected_bitmap, (int) screenWidth, (int) screenHeight);


                        Intent i = new Intent(getActivity(), PMCropActivity.class);
                        i.putExtra("value", "image");
                        startActivity(i);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }

    }

    /**
     * Runs after a camera capture. The captured images are added only if the controller accepts a
     * selection change. The permission request then triggers a reload so the new photo appears.
     */
    @Override public void onImagesPicked(List<Image> images) {
        if (galleryController.selectImage(false)) {
            galleryController.addSelectedImages(images);
        }

        requestStoragePermission();
    }

    /**
     * A NullPointerException is reported as a missing folder; every other error gets the generic
     * load failure message.
     */
    @Override public void onError(Throwable throwable) {
        String message = getString(R.string.ef_error_could_not_load_images);
        if (throwable instanceof NullPointerException) {
            message = getString(R.string.ef_error_folder_doesnt_exist);
        }
        Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Starts a capture through the presenter with request code 101, which onActivityResult
     * matches. It does nothing if the device has no camera or there is no activity.
     */
    public void openGallery() {

        if (getActivity() != null && GalleryUtils.isCameraAvailable(getActivity())) {
            presenter.captureImage(getActivity(), config, 101);
        }
    }

    /**
     * Checks the camera permission with request code 103. An immediate grant goes straight to
     * openGallery.
     */
    public void openCamera() {
        final String[] persmissions = new String[]{Manifest.permission.CAMERA};

        PermissionUtils.checkPermission(getActivity(), Manifest.permission.CAMERA, new PermissionUtils.PermissionCallback() {
            @Override public void onShowRationale() {

                if (getActivity() != null) {
                    PermissionUtils.requestPermissions(getActivity(), persmissions, 103);
                }
            }

            @Override public void onPermissionGranted() {
                openGallery();
            }

            @Override public void onPermissionDenied() {

            }

            @Override public void onRetry() {

                if (getActivity() != null) {
                    PermissionUtils.requestPermissions(getActivity(), persmissions, 103);
                }
            }
        });
    }

    @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // -1 is Activity.RESULT_OK, so a cancelled capture is ignored.
        if (requestCode == 101 && resultCode == -1) {
            presenter.finishCaptureImage(getActivity(), data, config);
        }
    }

    @Override public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        galleryController.changeOrientation(newConfig.orientation);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both argument values are read and discarded.
        if (getArguments() != null) {
            getArguments().getString("param1");
            getArguments().getString("param2");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_image_picker, container, false);
        return view;
    }


    /**
     * Stops any running load before detaching, so no callback reaches a destroyed fragment. It
     * also unregisters the observer and drops pending handler messages.
     */
    @Override public void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.abortLoad();
            presenter.detachView();
        }

        if (mediaObserver != null) {
            if (getActivity() != null) {
                getActivity().getContentResolver().unregisterContentObserver(mediaObserver);
            }

            mediaObserver = null;
        }

        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }

    @Override public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                                     int[] grantResults) {
        // For 102, a grant reloads and returns. A denial logs and finishes the activity, and then
        // also passes the camera check below, which only logs again. Codes 103 and unknown codes
        // both end in that check.
        switch (requestCode) {
            case 102:
                final boolean isExtPermissionGranted = PermissionUtils.hasGranted(grantResults);
                if (isExtPermissionGranted) {
                    logger.debug(
                            "Write External permission granted");
                    refreshImages();
                    return;
                }
                logger.warn("Permission not granted: results len = " +
                        grantResults.length +
                        " Result code = " +
                        (grantResults.length > 0 ? grantResults[0] : "(empty)"));

                if (getActivity() != null) {
                    getActivity().finish();
                }
                break;
            case 103:
                break;
            default:
                logger.debug(
                        "Got unexpected permission result: " + requestCode);
                // For an unknown code, a grant in the check below still calls openGallery.
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }

        // Every result that did not return above also goes through the camera check
        final boolean isPermissionGranted = PermissionUtils.hasGranted(grantResults);
        if (isPermissionGranted) {
            logger.debug(
                    "Camera permission granted");
            openGallery();
            return;
        }
        logger.warn("Permission not granted: results len = " +
                grantResults.length +
                " Result code = " +
                (grantResults.length > 0 ? grantResults[0] : "(empty)"));
    }

    @Override public void onResume() {
        super.onResume();
        if (getView() == null) {
            return;
        }
        // The root view must hold focus for the key listener below to receive the back key.
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener(new View.OnKeyListener() {
            @Override public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Reacting only to ACTION_UP gives one handleBack call per press. Returning true
                // consumes the event so the activity's own back handling does not also run.
                if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
                    handleBack();
                    return true;
                }
                return false;
            }
        });
    }

    @Override public void onStart() {
        super.onStart();
        // The handler survives stop/start cycles and is only cleared in onDestroy.
        if (handler == null) {
            handler = new Handler();
        }
        // Unregisters the previous observer before creating a new one, so repeated onStart calls
        // never leave two observers each triggering a reload.
        if (mediaObserver != null && getActivity() != null) {
            getActivity().getContentResolver().unregisterContentObserver(mediaObserver);
        }
        // onChange is delivered on the handler's thread and reloads the whole gallery on any
        // change.
        mediaObserver = new ContentObserver(handler) {
            @Override
            public void onChange(boolean selfChange) {
                refreshImages();
            }
        };

        // false means only changes reported for this exact URI are observed, not those reported
        // for descendant URIs.
        if (getActivity() != null) {
            getActivity().getContentResolver()
                    .registerContentObserver(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, false,
                            mediaObserver);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        if (getActivity() != null) {
            DisplayMetrics displayMetrics = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            screenWidth = displayMetrics.widthPixels;
            screenHeight = displayMetrics.heightPixels;
        }

        if (getArguments() != null) {
            fromPoster = getArguments().getBoolean("IsFromPosterActivity");
        }

        // Must come before bindViews, setupPresenters and setupToolbar, which all read it.
        config = new Config();

        /* Setting Up Config */
        config.setToolbarColor("#1B1A1A");
        config.setStatusBarColor("#1B1A1A");
        config.setToolbarTextColor("#787878");
        config.setToolbarIconColor("#787878");
        config.setProgressBarColor("#4CAF50");
        config.setBackgroundColor("#000000");
        config.setCameraOnly(false);
        // Single mode hides the selection header below and makes the first pick call onDone.
        config.setMultipleMode(false);
        config.setFolderMode(true);
        config.setShowCamera(false);
        config.setFolderTitle("Albums");
        config.setImageTitle("Galleries");
        config.setDoneTitle("Done");
        config.setLimitMessage("You have reached selection limit");
        // Multiple mode pairs this limit with the selection count, shown as "count/limit".
        int limit = 1;
        config.setMaxSize(limit);
        config.setSavePath(new SavePath(
                "LogoMaker", false));
        // The cast holds because the field was initialised as an ArrayList.
        config.setSelectedImages((ArrayList<Image>) selectedImages);
        config.setAlwaysShowDoneButton(true);
        config.setKeepScreenOn(true);


        countText = view.findViewById(R.id.count_text);
        selectedRecycler = view.findViewById(R.id.selected_recycler);
        selectionLayout = view.findViewById(R.id.header_layout);


        // Multiple mode shows the running count and a horizontal strip of picks; tapping an item
        // in the strip removes it from the controller's selection.
        if (config.isMultipleMode()) {

            selectedImages = config.getSelectedImages();
            int selectedImages = this.selectedImages.size();
            int selectionLimit = config.getMaxSize();
            countText.setText(selectedImages + "/" + selectionLimit);

            imageAdapter = new ImageAdapter(getActivity(), this.selectedImages, new ImageAdapter.OnImageClickListener() {
                @Override
                public void onImageClick(Image image) {
                    galleryController.removeSelectedImage(image);
                }
            });

            selectedRecycler.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
            selectedRecycler.setAdapter(imageAdapter);
        } else {
            selectionLayout.setVisibility(View.GONE);
        }

        // bindViews must run first because GalleryController takes imageRecycler and the toolbar
        // must exist before setupToolbar.
        bindViews(view);
        setupPresenters();
        setupToolbar();

        // This request starts the first load; no images load until storage permission is granted.
        requestStoragePermission();

    }

    public void refreshImages() {
        // Cancels any load in progress so an older result cannot overwrite the new one.
        presenter.abortLoad();
        presenter.loadImages(config.isFolderMode());
    }

    public void updateToolbar() {
        toolbar.setTitle(galleryController.getTitle());
        toolbar.showDoneButton(galleryController.isShowDoneButton());
    }

    /**
     * The controller decides the outcome. Inside an album it returns to the folder list and
     * refreshes the toolbar title and Done button; otherwise the host activity finishes.
     */
    public void handleBack() {

        galleryController.handleBack(new OnBackAction() {

            @Override public void onBackToFolder() {
                updateToolbar();
            }

            @Override public void onFinish() {

                if (getActivity() != null) {
                    getActivity().finish();
                }
            }
        });
    }

    /**
     * Sends the controller's current selection to the presenter, which returns it through
     * onImagesSelected.
     */
    public void onDone() {
        presenter.onDoneSelectImages(galleryController.getSelectedImages());
    }

    public void setFolderImages(List<Image> images, String title) {
        galleryController.setImageAdapter(images, title);
        updateToolbar();
    }

    /**
     * Hides the spinner and the grid together, so only the empty message remains.
     */
    @Override public void showEmpty() {
        progressWheel.setVisibility(View.GONE);
        imageRecycler.setVisibility(View.GONE);
        emptyView.setVisibility(View.VISIBLE);
    }
}
