/*
 * Lets the user crop a bitmap taken from the poster editor, either freely, to a fixed aspect ratio
 * or through one of sixteen shape masks, and hands the result back to that editor. onCreate reads
 * the "value" extra to pick image or sticker mode, loads the bitmap from a static field, applies
 * the "ratio" extra and builds the horizontal option list, whose selections set the crop view's
 * ratio, shape and shapeName. ConfirmClickListener produces the final bitmap from shapeName, then
 * either shows an interstitial whose AdClosedCallback delivers the result, or delivers it directly
 * when ads are off. The footer button instead sends the crop to a CropBridge session, and its
 * result returns through onActivityResult into saveAndReturn.
 */
package logo.maker.logomaker.designer.main;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.jaltanix.ads.MixedInterstitialManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

import logo.maker.logomaker.R;
import logo.maker.logomaker.backgroundcrop.CropBridge;
import logo.maker.logomaker.backgroundcrop.CropBridge.CropSession;
import logo.maker.logomaker.binding.CropBinding;
import logo.maker.logomaker.crop.CropImageView.CropShape;
import logo.maker.logomaker.designer.activity.BaseActivity;
import logo.maker.logomaker.designer.adapter.OptionAdapter;
import logo.maker.logomaker.designer.adutils.AdUnits;
import logo.maker.logomaker.designer.helpers.DimensionUtils;
import logo.maker.logomaker.designer.callback.ActionCallback;
import logo.maker.logomaker.designer.listener.SelectionListener;
import logo.maker.logomaker.designer.store.activities.backgrounds.BackgroundChooserActivity;
import logo.maker.logomaker.designer.store.activities.backgrounds.BackgroundCollectionActivity;
import logo.maker.logomaker.designer.utils.AppPreferences;
import logo.maker.logomaker.designer.utils.UiUtils;

/**
 * Works in two modes chosen by the "value" extra: "image" replaces BitmapHelper.cachedBitmap and
 * refreshes the poster, while "sticker" writes a PNG and reports its path through
 * ActionCallback.onResult.
 */
public class PMCropActivityTwo extends BaseActivity {

    /**
     * Unselected icons for the option list, parallel to selectedThumbResIds and ratioLabels: all
     * three have 24 entries and index i in each describes the same option that ShapeSelectListener
     * handles in case i. Adding an option means adding an entry to all three arrays and a matching
     * switch case.
     */
    private int[] thumbnailResIds = {
            R.drawable.editor_main_ic_crop_custom,
            R.drawable.editor_main_ic_crop_custom,
            R.drawable.editor_main_ic_crop_h_2by3,
            R.drawable.editor_main_ic_crop_h_3by2,
            R.drawable.editor_main_ic_crop_h_3by4,
            R.drawable.editor_main_ic_crop_h_4by3,
            R.drawable.editor_main_ic_crop_h_4by5,
            R.drawable.editor_main_ic_crop_h_5by4,
            R.drawable.editor_main_ic_crop_custom_shape1,
            R.drawable.editor_main_ic_crop_custom_shape2,
            R.drawable.editor_main_ic_crop_custom_shape3,
            R.drawable.editor_main_ic_crop_custom_shape4,
            R.drawable.editor_main_ic_crop_custom_shape5,
            R.drawable.editor_main_ic_crop_custom_shape6,
            R.drawable.editor_main_ic_crop_custom_shape7,
            R.drawable.editor_main_ic_crop_custom_shape8,
            R.drawable.editor_main_ic_crop_custom_shape9,
            R.drawable.editor_main_ic_crop_custom_shape10,
            R.drawable.editor_main_ic_crop_custom_shape11,
            R.drawable.editor_main_ic_crop_custom_shape12,
            R.drawable.editor_main_ic_crop_custom_shape13,
            R.drawable.editor_main_ic_crop_custom_shape14,
            R.drawable.editor_main_ic_crop_custom_shape15,
            R.drawable.editor_main_ic_crop_custom_shape16
    };
    /**
     * Selected-state icons at the same indices as thumbnailResIds; the eight ratio entries reuse
     * their unselected icons, so only the shape entries change look when picked.
     */
    private int[] selectedThumbResIds = {
            R.drawable.editor_main_ic_crop_custom,
            R.drawable.editor_main_ic_crop_custom,
            R.drawable.editor_main_ic_crop_h_2by3,
            R.drawable.editor_main_ic_crop_h_3by2,
            R.drawable.editor_main_ic_crop_h_3by4,
            R.drawable.editor_main_ic_crop_h_4by3,
            R.drawable.editor_main_ic_crop_h_4by5,
            R.drawable.editor_main_ic_crop_h_5by4,
            R.drawable.editor_main_ic_crop_custom_shape1_selected,
            R.drawable.editor_main_ic_crop_custom_shape2_selected,
            R.drawable.editor_main_ic_crop_custom_shape3_selected,
            R.drawable.editor_main_ic_crop_custom_shape4_selected,
            R.drawable.editor_main_ic_crop_custom_shape5_selected,
            R.drawable.editor_main_ic_crop_custom_shape6_selected,
            R.drawable.editor_main_ic_crop_custom_shape7_selected,
            R.drawable.editor_main_ic_crop_custom_shape8_selected,
            R.drawable.editor_main_ic_crop_custom_shape9_selected,
            R.drawable.editor_main_ic_crop_custom_shape10_selected,
            R.drawable.editor_main_ic_crop_custom_shape11_selected,
            R.drawable.editor_main_ic_crop_custom_shape12_selected,
            R.drawable.editor_main_ic_crop_custom_shape13_selected,
            R.drawable.editor_main_ic_crop_custom_shape14_selected,
            R.drawable.editor_main_ic_crop_custom_shape15_selected,
            R.drawable.editor_main_ic_crop_custom_shape16_selected
    };
    /**
     * Labels at the same indices: 0 is free-form, 1 to 7 are fixed ratios and 8 to 23 are the
     * shape masks.
     */
    private String[] ratioLabels = {
            "Custom", "1:1", "2:3", "3:2", "3:4", "4:3", "4:5", "5:4",
            "Shape 1", "Shape 2", "Shape 3", "Shape 4", "Shape 5", "Shape 6", "Shape 7", "Shape 8",
            "Shape 9", "Shape 10", "Shape 11", "Shape 12", "Shape 13", "Shape 14", "Shape 15", "Shape 16"
    };
    CropBinding binding;
    /**
     * The bitmap being edited: in onCreate it is the source from the poster editor, and
     * ConfirmClickListener replaces it with the cropped result before delivery.
     */
    Bitmap currentBitmap;
    /**
     * Target size taken from the display in onCreate: the full screen width, and the screen height
     * minus 104 dp. It is used to scale the rectangle crop, the footer hand-off and the image
     * loaded back from CropBridge.
     */
    float cropWidth, cropHeight;
    /**
     * Both callbacks point at PMPosterActivity.instance, read once in onCreate, so they refer to
     * whatever poster screen was current at that moment.
     */
    ActionCallback posterEditor;
    Refreshable posterRefresher;
    /**
     * Set by ShapeSelectListener to "RECTANGLE" or "SHAPE1" to "SHAPE16"; ConfirmClickListener
     * matches it to pick a grey mask. The empty default makes confirm take the plain rectangle
     * path until a shape is chosen.
     */
    String shapeName = "";
    Animation fadeInAnimation;
    AppPreferences preferences;
    /**
     * Stays null when the ad-free preference is set, which ConfirmClickListener checks before
     * showing anything.
     */
    MixedInterstitialManager adManager;
    /**
     * mediaType is "image" or "sticker" and decides how the result is delivered; aspectRatio is
     * the raw "ratio" extra passed to applyRatio.
     */
    String mediaType, aspectRatio;
    private OptionAdapter shapeAdapter;

    /**
     * Makes the footer a hand-off button: the current crop is scaled to cropWidth by cropHeight,
     * written as a PNG by saveBitmapToUri, and its file Uri becomes the source of a new CropBridge
     * session started from this activity. If saving fails, null is passed as the source.
     */
    private void bindCropButton() {
        binding.footer.setVisibility(View.VISIBLE);

        binding.footer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bitmap original = binding.cropView.getCroppedImage();
                Bitmap scaled = DimensionUtils.resizeBitmap(original, (int) cropWidth, (int) cropHeight);
                CropSession session = CropBridge.newSession();
                session.setSource(saveBitmapToUri(PMCropActivityTwo.this, scaled));
                session.start(PMCropActivityTwo.this);
            }
        });
    }

    /**
     * Called from onWindowFocusChanged so the flags are applied again each time the window regains
     * focus, since immersive flags can be cleared while the window is in the background.
     */
    private void updateStatusBarStyle() {
        // Immersive mode; dark status bar icons on the light theme
        Window window = getWindow();
        View decorView = window.getDecorView();
        boolean isLight = preferences.getBoolean("theme_light", false);

        // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR exists only from API 23 (M), so older devices and the
        // dark theme get the same immersive flags without it.
        if (isLight && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        } else {
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        }
    }

    /**
     * Wires the three parallel arrays into an OptionAdapter shown as a horizontal list, with
     * ShapeSelectListener receiving the tapped index.
     */
    private void setupRatioList() {
        binding.list.setHasFixedSize(true);

        shapeAdapter = new OptionAdapter(
                thumbnailResIds,
                selectedThumbResIds,
                ratioLabels,
                this
        );

        LinearLayoutManager linear = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        binding.list.setLayoutManager(linear);
        binding.list.setAdapter(shapeAdapter);

        // Two seconds after setup the list scrolls to its last item, index 23, so the shape
        // options at the end come into view without the user swiping.
        binding.list.postDelayed(new Runnable() {
            @Override
            public void run() {
                binding.list.smoothScrollToPosition(shapeAdapter.getItemCount() - 1);
            }
        }, 2000);

        shapeAdapter.setListener(new ShapeSelectListener());
    }

    /**
     * Parses the "ratio" extra: null leaves the crop view as it is, an empty string frees the
     * aspect ratio, and "N:D" fixes it to N by D. For example "4:5" splits into ["4", "5"] and
     * sets a fixed 4:5 frame. The value must contain a colon with integers on both sides,
     * otherwise the split or the parse throws.
     */
    private void applyRatio(String ratio) {
        if (ratio != null) {
            if (ratio.equals("")) {
                binding.cropView.setFixedAspectRatio(false);
            } else {
                String[] ratios = ratio.split(":");
                int nn = Integer.valueOf(ratios[0]);
                int dd = Integer.valueOf(ratios[1]);

                binding.cropView.setFixedAspectRatio(true);
                binding.cropView.setAspectRatio(nn, dd);
            }
        }
    }

    /**
     * Only request code 368 is handled. On RESULT_OK the returned Uri is decoded at cropWidth by
     * cropHeight and passed to saveAndReturn, which finishes the activity. An IOException is
     * printed and the screen stays open.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 368) {
            switch (resultCode) {
                case Activity.RESULT_OK: {
                    Uri uri = CropBridge.getUri(data);
                    try {
                        Bitmap cutout = BitmapHelper.loadScaledBitmap(this, uri, cropWidth, cropHeight);
                        saveAndReturn(cutout);

                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    break;
                }
                // A result code of 3680 is passed to CropBridge.getError; every other result code
                // is treated as a cancel and only printed.
                case 3680: {
                    CropBridge.getError(data);
                    break;
                }
                default: {
                    System.out.print("User cancelled the CutOut screen");
                    break;
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Order matters here: the layout is inflated before any binding use, bindCropButton runs
     * before the mode branch so image mode can hide the footer it just showed, and the display
     * size is measured before the bitmap and option list are set up.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        binding = DataBindingUtil.setContentView(this, R.layout.pm_pm_activity_crop);

        preferences = new AppPreferences(this);
        // Ads are set up only when the ad-free flag is false. AdClosedCallback is registered here
        // because it is what delivers the cropped result after the interstitial closes.
        if (!preferences.getBoolean(BitmapHelper.dontShowAdKey, false)) {
            AdUnits.initAds(this, false);

            adManager = new MixedInterstitialManager(PMCropActivityTwo.this);
            adManager.configure(AdUnits.interstitialInnerCropShow, AdUnits.interstitialInnerCropGoogleId,
                    AdUnits.interstitialInnerCropFacebookId, false, new AdClosedCallback());
        }

        bindCropButton();
        posterEditor = PMPosterActivity.instance;
        posterRefresher = PMPosterActivity.instance;
        binding.toolbar.setVisibility(View.INVISIBLE);
        fadeInAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.small_to_big);
        AnimationUtils.loadAnimation(getApplicationContext(), R.anim.big_to_small);
        binding.toolbar.setVisibility(View.VISIBLE);
        binding.toolbar.startAnimation(fadeInAnimation);
        BitmapHelper.loadArconTypeface(PMCropActivityTwo.this);

        // The "value" extra must be present; getExtras() and getString("value") are dereferenced
        // without a null check.
        if (getIntent().getExtras().getString("value").equals("image")) {
            aspectRatio = getIntent().getExtras().getString("ratio");
            mediaType = "image";
            // Image mode edits the shared BitmapHelper.cachedBitmap without the shape list or
            // footer. Sticker mode edits PMPosterActivity.stickerBitmap with both shown.
            currentBitmap = BitmapHelper.cachedBitmap;
            binding.list.setVisibility(View.GONE);
            binding.footer.setVisibility(View.GONE);
            // Applied before setImageBitmap and setupRatioList, so the incoming ratio is the
            // starting frame until the user taps an option in the list.
            applyRatio(aspectRatio);
        } else if (getIntent().getExtras().getString("value").equals("sticker")) {
            aspectRatio = getIntent().getExtras().getString("ratio");
            mediaType = "sticker";
            currentBitmap = PMPosterActivity.stickerBitmap;
            binding.list.setVisibility(View.VISIBLE);
            binding.footer.setVisibility(View.VISIBLE);
            applyRatio(aspectRatio);
        }

        DisplayMetrics displaymetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        cropWidth = displaymetrics.widthPixels;
        // The 104 dp are subtracted from the screen height. For example, if dpToPx(104) returns
        // 312 on a 1080 by 1920 screen, the target becomes 1080 by 1608.
        cropHeight = displaymetrics.heightPixels - DimensionUtils.dpToPx(this, 104);

        binding.cropView.setImageBitmap(currentBitmap);

        binding.image.setOnClickListener(new CancelClickListener());
        // The two buttons are unusual: the view bound as image cancels, and the view bound as
        // overlay confirms.
        binding.overlay.setOnClickListener(new ConfirmClickListener());
        setupRatioList();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            updateStatusBarStyle();
        }
    }

    public Uri saveBitmapToUri(Context context, Bitmap bitmap) {
        File savedImage = new File(preferences.getString(BitmapHelper.pendingPath), "/tempimage");
        if (savedImage.exists() || savedImage.mkdirs()) {
            long timestamp = System.currentTimeMillis();
            String fileName = "Photo_" + timestamp;
            String fileNameToSave = fileName + ".png";
            String filePathToSave = savedImage.getPath() + File.separator + fileNameToSave;

            // Target file inside the temp folder
            File createImageFile = new File(filePathToSave);
            try {
                // FileOutputStream would create the file anyway; the explicit createNewFile only
                // matters for an existing-file check and does not change the result.
                if (!createImageFile.exists()) {
                    createImageFile.createNewFile();
                }

                // Write the bitmap to the image file
                try (FileOutputStream out = new FileOutputStream(createImageFile)) {
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                    out.flush();
                }

                // Return the file URI for the image file
                return Uri.fromFile(createImageFile);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Cuts the bitmap to a shape: the mask drawable is scaled to exactly the bitmap's size, the
     * bitmap is drawn first, and the mask is drawn over it in DST_IN mode, so each result pixel
     * keeps the bitmap's colour with its alpha multiplied by the mask's alpha. For a 400 by 400
     * crop, a mask pixel with alpha 0 makes that pixel fully transparent, and alpha 128 leaves it
     * about half opaque. ARGB_8888 is needed to hold the transparency.
     */
    public Bitmap applyShapeMask(Bitmap originalBitmap, int shapeMaskResId) {
        int width = originalBitmap.getWidth();
        int height = originalBitmap.getHeight();
        Bitmap shapeMask = Bitmap.createScaledBitmap(UiUtils.drawableToBitmap(getResources().getDrawable(shapeMaskResId)), width, height, true);
        Bitmap resultBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(resultBitmap);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // Set the PorterDuff mode to DST_IN to include only the area
        // where the shape mask is drawn (i.e., inside the shape).
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
        // Draw the original bitmap on the canvas.
        canvas.drawBitmap(originalBitmap, 0, 0, null);
        // Draw the shape mask on the canvas to clip the original bitmap.
        canvas.drawBitmap(shapeMask, 0, 0, paint);
        // Reset the Xfermode to SRC_OVER to avoid affecting other drawing operations.
        paint.setXfermode(null);
        return resultBitmap;
    }

    /**
     * Saves the final bitmap the same way as saveBitmapToUri, then hands the file path to the
     * poster editor through onResult(0, 0, path) and finishes with RESULT_OK and "profile" set to
     * "no". If the folder can't be made, the file is missing after writing, or writing throws,
     * nothing is delivered and the activity stays open.
     */
    void saveAndReturn(Bitmap final_bitmap) {
        File savedImage = new File(preferences.getString(BitmapHelper.pendingPath), "/tempimage");
        if (savedImage.exists() || savedImage.mkdirs()) {
            long timestamp = System.currentTimeMillis();
            String fileName = "Photo_" + timestamp;
            String fileNameToSave = fileName + ".png";
            String filePathToSave = savedImage.getPath() + File.separator + fileNameToSave;

            // Target file inside the temp folder
            File createImageFile = new File(filePathToSave);
            try {
                if (!createImageFile.exists()) {
                    createImageFile.createNewFile();
                }

                // Write the bitmap to the image file
                try (FileOutputStream out = new FileOutputStream(createImageFile)) {
                    final_bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                    out.flush();
                }

                if (createImageFile.exists()) {
                    posterEditor.onResult(0, 0, createImageFile.getPath());
                    Bundle conData = new Bundle();
                    conData.putString("profile", "no");
                    Intent intent = new Intent();
                    intent.putExtras(conData);
                    setResult(RESULT_OK, intent);
                    finish();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Applies the option at the tapped index, using the same numbering as the three arrays. Index
     * 0 frees the aspect ratio, 1 to 7 fix the ratio shown in ratioLabels, and 8 to 23 fix 1:1
     * with CUSTOM_SHAPE. Each case also sets shapeName and hides flipButton. An index outside 0 to
     * 23 changes nothing.
     */
    class ShapeSelectListener implements SelectionListener<ArrayList<String>, Integer, String, Activity> {

        @Override
        public void onSelected(
                ArrayList<String> selectionCollection,
                Integer selectedIndex,
                String selectedItem,
                Activity act
        ) {
            switch (selectedIndex) {
                // Free-form rectangle. shapeName goes back to "RECTANGLE" so confirm skips masking
                // even if a shape was chosen earlier.
                case 0:
                    binding.cropView.setFixedAspectRatio(false);
                    binding.cropView.setCropShape(CropShape.RECTANGLE);
                    shapeName = "RECTANGLE";
                    binding.flipButton.setVisibility(View.GONE);
                    binding.cropView.setVisibility(View.VISIBLE);
                    break;
                case 1:
                    binding.cropView.setFixedAspectRatio(true);
                    binding.cropView.setAspectRatio(1, 1);
                    binding.cropView.setCropShape(CropShape.RECTANGLE);
                    shapeName = "RECTANGLE";
                    binding.flipButton.setVisibility(View.GONE);
                    binding.cropView.setVisibility(View.VISIBLE);
                    break;
                case 2:
                    binding.cropView.setFixedAspectRatio(true);
                    binding.cropView.setAspectRatio(2, 3);
                    binding.cropView.setCropShape(CropShape.RECTANGLE);
                    shapeName = "RECTANGLE";
                    binding.flipButton.setVisibility(View.GONE);
                    binding.cropView.setVisibility(View.VISIBLE);
                    break;
                case 3:
                    binding.cropView.setFixedAspectRatio(true);
                    binding.cropView.setAspectRatio(3, 2);
                    binding.cropView.setCropShape(CropShape.RECTANGLE);
                    shapeName = "RECTANGLE";
                    binding.flipButton.setVisibility(View.GONE);
                    binding.cropView.setVisibility(View.VISIBLE);
                    break;
                case 4:
                    binding.cropView.setFixedAspectRatio(true);
                    binding.cropView.setAspectRatio(3, 4);
                    binding.cropView.setCropShape(CropShape.RECTANGLE);
                    shapeName = "RECTANGLE";
                    binding.flipButton.setVisibility(View.GONE);
                    binding.cropView.setVisibility(View.VISIBLE);
                    break;
                case 5:
                    binding.cropView.setFixedAspectRatio(true);
                    binding.cropView.setAspectRatio(4, 3);
                    binding.cropView.setCropShape(CropShape.RECTANGLE);
                    shapeName = "RECTANGLE";
                    binding.flipButton.setVisibility(View.GONE);
                    binding.cropView.setVisibility(View.VISIBLE);
                    break;
                case 6:
                    binding.cropView.setFixedAspectRatio(true);
                    binding.cropView.setAspectRatio(4, 5);
                    binding.cropView.setCropShape(CropShape.RECTANGLE);
                    shapeName = "RECTANGLE";
                    binding.flipButton.setVisibility(View.GONE);
                    binding.cropView.setVisibility(View.VISIBLE);
                    break;
                case 7:
                    binding.cropView.setFixedAspectRatio(true);
                    binding.cropView.setAspectRatio(5, 4);
                    binding.cropView.setCropShape(CropShape.RECTANGLE);
                    shapeName = "RECTANGLE";
                    binding.flipButton.setVisibility(View.GONE);
                    binding.cropView.setVisibility(View.VISIBLE);
                    break;
                // Shape options store their outline in the shared static
                // BitmapHelper.cropShapeMask and a 1:1 frame. The mask used on confirm is a
                // different drawable (the grey one picked by shapeName in ConfirmClickListener),
                // so a shape change needs both drawables updated together.
                case 8:
                    binding.cropView.setFixedAspectRatio(true);
                    binding.cropView.setAspectRatio(1, 1);
                    binding.cropView.setCropShape(CropShape.CUSTOM_SHAPE);
                    BitmapHelper.cropShapeMask = Bitmap.createBitmap(UiUtils.drawableToBitmap(getResources().getDrawable(R.drawable.shape_crop_one)));
                    shapeName = "SHAPE1";
                    binding.flipButton.setVisibility(View.GONE);
                    binding.cropView.setVisibility(View.VISIBLE);
                    break;
                case 9:
                    binding.cropView.setFixedAspectRatio(true);
                    binding.cropView.setAspectRatio(1, 1);
                    binding.cropView.setCropShape(CropShape.CUSTOM_SHAPE);
                    BitmapHelper.cropShapeMask = Bitmap.createBitmap(UiUtils.drawableToBitmap(getResources().getDrawable(R.drawable.shape_crop_two)));
                    shapeName = "SHAPE2";
                    binding.flipButton.setVisibility(View.GONE);
                    binding.cropView.setVisibility(View.VISIBLE);
                    break;
                case 10:
                    binding.cropView.setFixedAspectRatio(true);
                    binding.cropView.setAspectRatio(1, 1);
                    binding.cropView.setCropShape(CropShape.CUSTOM_SHAPE);
                    BitmapHelper.cropShapeMask = Bitmap.createBitmap(UiUtils.drawableToBitmap(getResources().getDrawable(R.drawable.shape_crop_three)));
                    shapeName = "SHAPE3";
                    binding.flipButton.setVisibility(View.GONE);
                    binding.cropView.setVisibility(View.VISIBLE);
                    break;
                case 11:
                    binding.cropView.setFixedAspectRatio(true);
                    binding.cropView.setAspectRatio(1, 1);
                    binding.cropView.setCropShape(CropShape.CUSTOM_SHAPE);
                    BitmapHelper.cropShapeMask = Bitmap.createBitmap(UiUtils.drawableToBitmap(getResources().getDrawable(R.drawable.shape_crop_four)));
                    shapeName = "SHAPE4";
                    binding.flipButton.setVisibility(View.GONE);
                    binding.cropView.setVisibility(View.VISIBLE);
                    break;
                case 12:
                    binding.cropView.setFixedAspectRatio(true);
                    binding.cropView.setAspectRatio(1, 1);
                    binding.cropView.setCropShape(CropShape.CUSTOM_SHAPE);
                    BitmapHelper.cropShapeMask = Bitmap.createBitmap(UiUtils.drawableToBitmap(getResources().getDrawable(R.drawable.shape_crop_five)));
                    shapeName = "SHAPE5";
                    binding.flipButton.setVisibility(View.GONE);
                    binding.cropView.setVisibility(View.VISIBLE);
                    break;
                case 13:
                    binding.cropView.setFixedAspectRatio(true);
                    binding.cropView.setAspectRatio(1, 1);
                    binding.cropView.setCropShape(CropShape.CUSTOM_SHAPE);
                    BitmapHelper.cropShapeMask = Bitmap.createBitmap(UiUtils.drawableToBitmap(getResources().getDrawable(R.drawable.shape_crop_six)));
                    shapeName = "SHAPE6";
                    binding.flipButton.setVisibility(View.GONE);
                    binding.cropView.setVisibility(View.VISIBLE);
                    break;
                case 14:
                    binding.cropView.setFixedAspectRatio(true);
                    binding.cropView.setAspectRatio(1, 1);
                    binding.cropView.setCropShape(CropShape.CUSTOM_SHAPE);
                    BitmapHelper.cropShapeMask = Bitmap.createBitmap(UiUtils.drawableToBitmap(getResources().getDrawable(R.drawable.shape_crop_seven)));
                    shapeName = "SHAPE7";
                    binding.flipButton.setVisibility(View.GONE);
                    binding.cropView.setVisibility(View.VISIBLE);
                    break;
                case 15:
                    binding.cropView.setFixedAspectRatio(true);
                    binding.cropView.setAspectRatio(1, 1);
                    binding.cropView.setCropShape(CropShape.CUSTOM_SHAPE);
                    BitmapHelper.cropShapeMask = Bitmap.createBitmap(UiUtils.drawableToBitmap(getResources().getDrawable(R.drawable.shape_crop_eight)));
                    shapeName = "SHAPE8";
                    binding.flipButton.setVisibility(View.GONE);
                    binding.cropView.setVisibility(View.VISIBLE);
                    break;
                case 16:
                    binding.cropView.setFixedAspectRatio(true);
                    binding.cropView.setAspectRatio(1, 1);
                    binding.cropView.setCropShape(CropShape.CUSTOM_SHAPE);
                    BitmapHelper.cropShapeMask = Bitmap.createBitmap(UiUtils.drawableToBitmap(getResources().getDrawable(R.drawable.shape_crop_nine)));
                    shapeName = "SHAPE9";
                    binding.flipButton.setVisibility(View.GONE);
                    binding.cropView.setVisibility(View.VISIBLE);
                    break;
                case 17:
                    binding.cropView.setFixedAspectRatio(true);
                    binding.cropView.setAspectRatio(1, 1);
                    binding.cropView.setCropShape(CropShape.CUSTOM_SHAPE);
                    BitmapHelper.cropShapeMask = Bitmap.createBitmap(UiUtils.drawableToBitmap(getResources().getDrawable(R.drawable.shape_crop_ten)));
                    shapeName = "SHAPE10";
                    binding.flipButton.setVisibility(View.GONE);
                    binding.cropView.setVisibility(View.VISIBLE);
                    break;
                case 18:
                    binding.cropView.setFixedAspectRatio(true);
                    binding.cropView.setAspectRatio(1, 1);
                    binding.cropView.setCropShape(CropShape.CUSTOM_SHAPE);
                    BitmapHelper.cropShapeMask = Bitmap.createBitmap(UiUtils.drawableToBitmap(getResources().getDrawable(R.drawable.shape_crop_eleven)));
                    shapeName = "SHAPE11";
                    binding.flipButton.setVisibility(View.GONE);
                    binding.cropView.setVisibility(View.VISIBLE);
                    break;
                case 19:
                    binding.cropView.setFixedAspectRatio(true);
                    binding.cropView.setAspectRatio(1, 1);
                    binding.cropView.setCropShape(CropShape.CUSTOM_SHAPE);
                    BitmapHelper.cropShapeMask = Bitmap.createBitmap(UiUtils.drawableToBitmap(getResources().getDrawable(R.drawable.shape_crop_twelve)));
                    shapeName = "SHAPE12";
                    binding.flipButton.setVisibility(View.GONE);
                    binding.cropView.setVisibility(View.VISIBLE);
                    break;
                case 20:
                    binding.cropView.setFixedAspectRatio(true);
                    binding.cropView.setAspectRatio(1, 1);
                    binding.cropView.setCropShape(CropShape.CUSTOM_SHAPE);
                    BitmapHelper.cropShapeMask = Bitmap.createBitmap(UiUtils.drawableToBitmap(getResources().getDrawable(R.drawable.shape_crop_thirteen)));
                    shapeName = "SHAPE13";
                    binding.flipButton.setVisibility(View.GONE);
                    binding.cropView.setVisibility(View.VISIBLE);
                    break;
                case 21:
                    binding.cropView.setFixedAspectRatio(true);
                    binding.cropView.setAspectRatio(1, 1);
                    binding.cropView.setCropShape(CropShape.CUSTOM_SHAPE);
                    BitmapHelper.cropShapeMask = Bitmap.createBitmap(UiUtils.drawableToBitmap(getResources().getDrawable(R.drawable.shape_crop_fourteen)));
                    shapeName = "SHAPE14";
                    binding.flipButton.setVisibility(View.GONE);
                    binding.cropView.setVisibility(View.VISIBLE);
                    break;
                case 22:
                    binding.cropView.setFixedAspectRatio(true);
                    binding.cropView.setAspectRatio(1, 1);
                    binding.cropView.setCropShape(CropShape.CUSTOM_SHAPE);
                    BitmapHelper.cropShapeMask = Bitmap.createBitmap(UiUtils.drawableToBitmap(getResources().getDrawable(R.drawable.shape_crop_fifteen)));
                    shapeName = "SHAPE15";
                    binding.flipButton.setVisibility(View.GONE);
                    binding.cropView.setVisibility(View.VISIBLE);
                    break;
                case 23:
                    binding.cropView.setFixedAspectRatio(true);
                    binding.cropView.setAspectRatio(1, 1);
                    binding.cropView.setCropShape(CropShape.CUSTOM_SHAPE);
                    BitmapHelper.cropShapeMask = Bitmap.createBitmap(UiUtils.drawableToBitmap(getResources().getDrawable(R.drawable.shape_crop_sixteen)));
                    shapeName = "SHAPE16";
                    binding.flipButton.setVisibility(View.GONE);
                    binding.cropView.setVisibility(View.VISIBLE);
                    break;

            }
        }
    }
    
    /**
     * Builds the final bitmap, closes the background picker screens if they are open, and delivers
     * the result either directly or after an interstitial.
     */
    class ConfirmClickListener implements View.OnClickListener {

        @Override
        public void onClick(View view) {

            // A shape name selects its grey mask, applied to the crop at its natural size. Any
            // other value, including "RECTANGLE" and the empty default, takes the else branch,
            // which asks the crop view for an image scaled to cropWidth by cropHeight.
            if (shapeName.equals("SHAPE1")) {
                currentBitmap = applyShapeMask(binding.cropView.getCroppedImage(), R.drawable.shape_one_grey);
            } else if (shapeName.equals("SHAPE2")) {
                currentBitmap = applyShapeMask(binding.cropView.getCroppedImage(), R.drawable.shape_two_grey);
            } else if (shapeName.equals("SHAPE3")) {
                currentBitmap = applyShapeMask(binding.cropView.getCroppedImage(), R.drawable.shape_three_grey);
            } else if (shapeName.equals("SHAPE4")) {
                currentBitmap = applyShapeMask(binding.cropView.getCroppedImage(), R.drawable.shape_four_grey);
            } else if (shapeName.equals("SHAPE5")) {
                currentBitmap = applyShapeMask(binding.cropView.getCroppedImage(), R.drawable.shape_five_grey);
            } else if (shapeName.equals("SHAPE6")) {
                currentBitmap = applyShapeMask(binding.cropView.getCroppedImage(), R.drawable.shape_six_grey);
            } else if (shapeName.equals("SHAPE7")) {
                currentBitmap = applyShapeMask(binding.cropView.getCroppedImage(), R.drawable.shape_seven_grey);
            } else if (shapeName.equals("SHAPE8")) {
                currentBitmap = applyShapeMask(binding.cropView.getCroppedImage(), R.drawable.shape_eight_grey);
            } else if (shapeName.equals("SHAPE9")) {
                currentBitmap = applyShapeMask(binding.cropView.getCroppedImage(), R.drawable.shape_nine_grey);
            } else if (shapeName.equals("SHAPE10")) {
                currentBitmap = applyShapeMask(binding.cropView.getCroppedImage(), R.drawable.shape_ten_grey);
            } else if (shapeName.equals("SHAPE11")) {
                currentBitmap = applyShapeMask(binding.cropView.getCroppedImage(), R.drawable.shape_eleven_grey);
            } else if (shapeName.equals("SHAPE12")) {
                currentBitmap = applyShapeMask(binding.cropView.getCroppedImage(), R.drawable.shape_twelve_grey);
            } else if (shapeName.equals("SHAPE13")) {
                currentBitmap = applyShapeMask(binding.cropView.getCroppedImage(), R.drawable.shape_thirteen_grey);
            } else if (shapeName.equals("SHAPE14")) {
                currentBitmap = applyShapeMask(binding.cropView.getCroppedImage(), R.drawable.shape_fourteen_grey);
            } else if (shapeName.equals("SHAPE15")) {
                currentBitmap = applyShapeMask(binding.cropView.getCroppedImage(), R.drawable.shape_fifteen_grey);
            } else if (shapeName.equals("SHAPE16")) {
                currentBitmap = applyShapeMask(binding.cropView.getCroppedImage(), R.drawable.shape_sixteen_grey);
            } else {
                currentBitmap = binding.cropView.getScaledCroppedImage((int) cropWidth, (int) cropHeight);
            }

            // The background chooser and collection screens expose static instances in H; they are
            // finished so that, once this screen closes, control returns past them instead of
            // landing on a chooser.
            if (BackgroundChooserActivity.H != null) {
                BackgroundChooserActivity.H.finish();
            }
            if (BackgroundCollectionActivity.H != null) {
                BackgroundCollectionActivity.H.finish();
            }

            // Without ad-free, the result is delivered from AdClosedCallback.onFinished once the
            // interstitial ends, not from here. With ad-free, or with no interstitial manager, it is
            // delivered directly below.
            if (!preferences.getBoolean(BitmapHelper.dontShowAdKey, false) && adManager != null) {
                // show interstitial
                if (adManager != null) {
                    adManager.show();
                }
            } else {
                // Image mode fits the result to the poster image view's current width and height,
                // stores it in the shared BitmapHelper.cachedBitmap and asks the poster to refresh
                // before finishing. When posterImageView is null nothing happens and the screen
                // stays open.
                if (mediaType.equals("image")) {
                    if (PMPosterActivity.posterImageView != null) {
                        BitmapHelper.cachedBitmap = DimensionUtils.resizeBitmap(currentBitmap,
                                PMPosterActivity.posterImageView.getWidth(), PMPosterActivity.posterImageView.getHeight());
                        posterRefresher.refresh();
                        Bundle conData = new Bundle();
                        conData.putString("profile", "no");
                        Intent intent = new Intent();
                        intent.putExtras(conData);
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                } else {
                    // Sticker mode saves currentBitmap at its current size here, while
                    // AdClosedCallback first resizes it to cropWidth by cropHeight, so the two
                    // paths can deliver bitmaps of different sizes.
                    saveAndReturn(currentBitmap);
                }
            }
        }
    }

    /**
     * Finishes without calling setResult, so the caller receives RESULT_CANCELED and the poster
     * state is not touched.
     */
    class CancelClickListener implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            finish();
        }
    }

    /**
     * Runs once the interstitial configured in onCreate completes and performs the delivery that
     * ConfirmClickListener skipped. It relies on currentBitmap and mediaType being set by confirm
     * and onCreate before the ad was shown.
     */
    class AdClosedCallback implements MixedInterstitialManager.AdCompleteCallback {

        @Override
        public void onFinished() {
            if (mediaType.equals("image")) {
                if (PMPosterActivity.posterImageView != null) {
                    BitmapHelper.cachedBitmap = DimensionUtils.resizeBitmap(currentBitmap,
                            PMPosterActivity.posterImageView.getWidth(), PMPosterActivity.posterImageView.getHeight());
                    posterRefresher.refresh();

                    Bundle conData = new Bundle();
                    conData.putString("profile", "no");
                    Intent intent = new Intent();
                    intent.putExtras(conData);
                    setResult(RESULT_OK, intent);
                    finish();
                }
            } else {
                // Sticker results are resized to the crop target before saving. For example, on
                // the 1080 by 1608 target above, saveAndReturn receives a bitmap fitted to that
                // size and passes its file path to the poster editor.
                saveAndReturn(DimensionUtils.resizeBitmap(currentBitmap, (int) cropWidth, (int) cropHeight));
            }
        }
    }
}
