/*
 * Lets the user choose a background for a design from a grid of images, a gallery photo, a flat
 * color or a gradient. Every path except the gradient turns the choice into a bitmap sized to the
 * screen, stores it in the static BitmapHelper.cachedBitmap and opens PMCropActivity with the
 * extra "value" set to "image", which tells the crop screen to read that field. onCreate works out
 * how many grid cells to show from connectivity and the design resources cached as JSON in
 * preferences, builds the adapter, and only then lays out the grid. Search queries are handed to
 * SearchImageActivity.
 */
package logo.maker.logomaker.designer.main;

import android.app.Activity;
import android.app.SearchManager;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;

import androidx.appcompat.widget.SearchView;
import androidx.core.content.FileProvider;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.GridLayoutManager;

import com.google.gson.Gson;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import logo.maker.logomaker.R;
import logo.maker.logomaker.binding.SearchBackgroundBinding;
import logo.maker.logomaker.customgallery.model.Image;
import logo.maker.logomaker.customgallery.ui.imagepicker.ImagePicker;
import logo.maker.logomaker.designer.activity.BaseActivity;
import logo.maker.logomaker.designer.activity.MainActivity;
import logo.maker.logomaker.designer.adapter.BackgroundAdapter;
import logo.maker.logomaker.designer.backgroundsearch.SearchImageActivity;
import logo.maker.logomaker.designer.helpers.DimensionUtils;
import logo.maker.logomaker.designer.listener.SelectionListener;
import logo.maker.logomaker.designer.model.DesignResources;
import logo.maker.logomaker.designer.network.ConnectivityReceiver;
import logo.maker.logomaker.designer.utils.AppPreferences;
import logo.maker.logomaker.designer.utils.UiUtils;

import yuku.ambilwarna.AmbilWarnaDialog;

public class PMBackgrounImageActivity extends BaseActivity implements View.OnClickListener{

    /**
     * Screen size in pixels, captured once in onCreate; every bitmap sent to the crop screen is
     * resized to these dimensions.
     */
    float screenWidth;
    float screenHeight;
    AppPreferences prefs;
    /**
     * Number of grid cells given to the adapter: the count of the first cached background entry
     * when one can be read, otherwise the length of BitmapHelper.pendingIds.
     */
    int itemCount;

    SearchBackgroundBinding binding;

    private BackgroundAdapter adapter;
    /**
     * Starting color of the color picker. The picked color goes straight to createColorBackground
     * and is not stored back here.
     */
    private int selectedColor = Color.parseColor("#4149b6");
    /**
     * Passed to the image picker as the preselection. onActivityResult declares a local list with
     * the same name, so results never land in this field.
     */
    private ArrayList<Image> selectedImages = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The binding must exist before setupSearchView, which wires listeners on its views.
        binding = DataBindingUtil.setContentView(this, R.layout.pm_activity_select_image);
        setupSearchView();
        prefs = new AppPreferences(this);

        //Resolution..
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        screenWidth = displayMetrics.widthPixels;
        screenHeight = displayMetrics.heightPixels;

        Gson gson = new Gson();
        // Cached DesignResources JSON; it may be missing (null) or empty, and each branch below
        // handles those cases.
        String jsonString = prefs.getString(BitmapHelper.offlineDataKey);
        DesignResources designResources = gson.fromJson(jsonString, DesignResources.class);

        // When online, any exception while reading the cached count (for example an empty
        // backgrounds list) falls back to the bundled id count. If the cache says 40 while
        // pendingIds holds 25 entries, the adapter is still told 40.
        if (ConnectivityReceiver.isConnected()) {
            try {
                if (designResources != null) {
                    itemCount = designResources.getBackgrounds().get(0).getCount();
                    adapter = new BackgroundAdapter(this, BitmapHelper.pendingIds, itemCount);
                } else {
                    itemCount = BitmapHelper.pendingIds.length;
                    adapter = new BackgroundAdapter(this, BitmapHelper.pendingIds, itemCount);
                }
            }catch (Exception e){
                itemCount = BitmapHelper.pendingIds.length;
                adapter = new BackgroundAdapter(this, BitmapHelper.pendingIds, itemCount);
            }
        } else {
            if (jsonString != null) {
                // An empty cache means there is no offline data, so the grid shows only the
                // bundled images.
                if (jsonString.equals("")) {
                    itemCount = BitmapHelper.pendingIds.length;
                    adapter = new BackgroundAdapter(this, BitmapHelper.pendingIds, itemCount);
                } else {
                    // Offline, the cached JSON also seeds MainActivity.designResources.
                    MainActivity.designResources = new ArrayList<>();
                    // The JSON is parsed again into a new list, which replaces whatever the static
                    // MainActivity.designResources held before.
                    MainActivity.designResources.add(gson.fromJson(jsonString, DesignResources.class));
                    try {
                        itemCount = designResources.getBackgrounds().get(0).getCount();
                    } catch (Exception e) {
                        itemCount = BitmapHelper.pendingIds.length;
                    }
                    adapter = new BackgroundAdapter(this, BitmapHelper.pendingIds, itemCount);
                }
            }
        }
        binding.list.setHasFixedSize(true);
        // Runs after the adapter is built so setupGrid can pass it the cell size.
        setupGrid(getResources().getConfiguration().orientation);
        binding.list.setAdapter(adapter);
        adapter.setFixedSize(false);
        // Taps on grid items go to ImageSelectedListener, which decodes the image and opens the
        // crop screen.
        adapter.setListener(new ImageSelectedListener());
    }

    /**
     * The dialog starts at selectedColor. When alphaSupport is true it also offers transparency.
     * OK routes the result through ColorPickedListener.
     */
    private void showColorPicker(boolean alphaSupport) {
        AmbilWarnaDialog picker = new AmbilWarnaDialog(this, selectedColor, alphaSupport,new ColorPickedListener());
        picker.show();
    }

    /**
     * Sends clicks on the image and the three panels to onClick, and forces the top panel visible.
     */
    private void setupSearchView() {
        binding.emptyText.setText(getResources().getString(R.string.empty_hint));

        binding.panelTop.setVisibility(View.VISIBLE);
        binding.image.setOnClickListener(this);
        binding.panelTop.setOnClickListener(this);
        binding.panelMiddle.setOnClickListener(this);
        binding.panelBottom.setOnClickListener(this);

        binding.searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // On submit, the query goes out as a standard ACTION_SEARCH intent with an
                // "is_fmc" flag. Without a connection only a message is shown. Returning false
                // leaves the SearchView's default submit handling in place.
                if(ConnectivityReceiver.isConnected()) {
                    Intent intent = new Intent(PMBackgrounImageActivity.this, SearchImageActivity.class);
                    intent.setAction(Intent.ACTION_SEARCH);
                    intent.putExtra(SearchManager.QUERY, query);
                    intent.putExtra("is_fmc", true);
                    startActivity(intent);
                }else{
                    UiUtils.showNoConnectionMessage(PMBackgrounImageActivity.this);
                }
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Typing alone triggers nothing; only a submitted query starts a search.
                return false;
            }
        });
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Reapplying the flags each time focus returns keeps the bars hidden after dialogs or
        // other screens have shown them again.
        if (hasFocus) {
            applySystemUiFlags();
        }
    }

    private void applySystemUiFlags(){
        View decorView = getWindow().getDecorView();
        // The light status bar flag exists only from API 23, so it is added only there and only
        // when the "theme_light" preference is set.
        if (prefs.getBoolean("theme_light", false) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            decorView.setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        }else{
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        }
    }

    private void setupGrid(int orientation) {
        WindowManager windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
        DisplayMetrics displaymetrics = new DisplayMetrics();
        Display display = windowManager.getDefaultDisplay();
        display.getMetrics(displaymetrics);
        // Cells are a third of the screen width, and the division is done in integers: a 1080 px
        // wide screen gives 360 px cells, and 1000 px gives 333.
        float cellSize = (displaymetrics.widthPixels / 3);
        int horizontalSpan;
        if (adapter != null) {
            adapter.setImageSize((int) cellSize);
            horizontalSpan = 3;
        } else {
            horizontalSpan = 3;
        }

        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, horizontalSpan);
        // This lookup calls the adapter for every position, so the adapter must be set before the
        // grid lays out.
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                int viewType = adapter.getItemViewType(position);
                // View types 1 and 2 take the full row
                if (viewType == 1 || viewType == 2) {
                    return 3;
                } else {
                    return 1;
                }
            }
        });
        binding.list.setLayoutManager(gridLayoutManager);
    }

    private void createColorBackground(int selectedColor){
        // A 720x1280 bitmap filled with the chosen color, then resized to the screen, so any color
        // gives a plain full-screen background.
        Bitmap img= Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888);
        img.eraseColor(selectedColor);
        try {
            // cachedBitmap carries the image to PMCropActivity, which reads it because the "value"
            // extra is "image".
            BitmapHelper.cachedBitmap = DimensionUtils.resizeBitmap(img,(int) screenWidth,(int)screenHeight);
            Intent intent = new Intent(this, PMCropActivity.class);
            intent.putExtra("value","image");
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(data != null) {

            // The picker returns its selection under "ImagePickerImages". Only request code 101 is
            // handled, and only the first image is used, since the picker allows one image.
            ArrayList<Image> selectedImages = data.getParcelableArrayListExtra("ImagePickerImages");

            switch (requestCode) {
                case 101:
                    Image image = selectedImages.get(0);
                    Bitmap bitmap;
                    try {
                        // The authority is the package name plus ".provider", which has to match
                        // the FileProvider declared for the app.
                        Uri uri = FileProvider.getUriForFile(this, this.getApplicationContext().getPackageName() + ".provider", new File(image.getPath()));
                        bitmap = BitmapHelper.loadScaledBitmap(this, uri, screenWidth, screenHeight);
                        // The EXIF rotation is applied so the photo shows upright. A value of 90
                        // turns the bitmap a quarter turn and swaps its width and height.
                        int imgRot = BaseActivity.getExifRotation(image.getPath());
                        Matrix matrix = new Matrix();
                        matrix.postRotate(imgRot);
                        Bitmap rotatedBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
                        BitmapHelper.cachedBitmap = rotatedBitmap;
                        Intent intent = new Intent(this, PMCropActivity.class);
                        intent.putExtra("value", "image");
                        startActivity(intent);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Rebuilds the grid after rotation so the cells are recomputed from the new screen width.
        setupGrid(newConfig.orientation);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        // Views are matched by id; a click from any view whose id is not listed here does nothing.
        switch (v.getId()){
            case R.id.img_back:
                onBackPressed();
                break;
            case R.id.grid:
                // Request code 101 is the one onActivityResult handles.
                openImagePicker(false, 101);
                break;
            case R.id.gradient:{
                Intent gradientPicker = new Intent(this, GradientColorActivity.class);
                // The gradient screen receives the current ratio string and a marker naming this
                // screen as the caller.
                gradientPicker.putExtra("RATIO", BitmapHelper.currentPath);
                gradientPicker.putExtra("From","BACKGROUNDIMAGEACTIVITY");
                startActivity(gradientPicker);
            }
            break;
            case R.id.color:
                showColorPicker(true);
                break;
        }
    }

    /**
     * Configures a single-image gallery picker with a camera tile and folder view. The result
     * comes back to onActivityResult under the request code forcal.
     */
    public void openImagePicker(boolean cameraFlag, int forcal) {
        ImagePicker.Builder builder = ImagePicker.with(this);
        builder.setToolbarColor("#ffffff");
        builder.setStatusBarColor("#ffffff");
        builder.setToolbarTextColor("#505151");
        builder.setToolbarIconColor("#505151");
        builder.setProgressBarColor("#4CAF50");
        builder.setBackgroundColor("#ffffff");
        builder.setCameraOnly(false);
        builder.setMultipleMode(false);
        builder.setFolderMode(true);
        builder.setShowCamera(true);
        builder.setFolderTitle("Albums");
        builder.setImageTitle("Galleries");
        builder.setDoneTitle("Done");
        builder.setLimitMessage("You have reached selection limit");
        builder.setMaxSize(1);
        builder.setSavePath("LogoMaker");
        builder.setSelectedImages(selectedImages);
        builder.setAlwaysShowDoneButton(true);
        builder.setRequestCode(forcal);
        builder.setKeepScreenOn(true);
        builder.start();
    }

    /**
     * Cancelling leaves everything unchanged; OK builds a flat-color background from the chosen
     * color.
     */
    class ColorPickedListener implements AmbilWarnaDialog.OnAmbilWarnaListener {
        @Override
        public void onCancel(AmbilWarnaDialog dialog) {

        }

        @Override
        public void onOk(AmbilWarnaDialog dialog, int color) {
            createColorBackground(color);
        }

    }

    /**
     * The adapter passes the literal string "null" as localFile for bundled images; position then
     * indexes BitmapHelper.pendingIds. Any other value is a file path that is decoded from disk.
     * Any exception is printed and the crop screen does not open.
     */
    class ImageSelectedListener implements SelectionListener<ArrayList<String>, Integer, String, Activity> {
        @Override
        public void onSelected(final ArrayList<String> url, Integer position, final String localFile, Activity activity) {
            try {
                Bitmap bitmap;
                if (localFile.equals("null")) {
                    bitmap = BitmapFactory.decodeResource(getResources(), BitmapHelper.pendingIds[position]);
                } else {
                    bitmap = BitmapFactory.decodeFile(new File(localFile).getPath());
                }
                BitmapHelper.cachedBitmap = DimensionUtils.resizeBitmap(bitmap,(int) screenWidth,(int)screenHeight);

                try {
                    Intent intent = new Intent(PMBackgrounImageActivity.this, PMCropActivity.class);
                    intent.putExtra("value","image");
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

}
