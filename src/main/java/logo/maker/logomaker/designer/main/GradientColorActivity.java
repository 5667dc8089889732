/*
 * Lets the user build a two-color gradient, either linear in one of four directions or radial with
 * an adjustable radius, and shows it in a preview cropped to the requested aspect ratio. Click
 * handlers, the color picker dialog and the seek bar each change one field (gradientColors,
 * orientation, gradientType or radiusPercent) and then call updateGradientPreview, which redraws
 * entirely from those fields. On Done, the preview's drawing cache becomes
 * BitmapHelper.cachedBitmap. When the screen was opened from the poster editor, that image is
 * sized to the canvas and announced by broadcast; otherwise it opens PMPosterActivity, possibly
 * after an interstitial.
 */
package logo.maker.logomaker.designer.main;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.SeekBar;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;

import com.jaltanix.ads.MixedInterstitialManager;

import logo.maker.logomaker.R;
import logo.maker.logomaker.binding.GradientColorBinding;
import logo.maker.logomaker.designer.adutils.AdUnits;
import logo.maker.logomaker.designer.image.ImageUtils;
import logo.maker.logomaker.designer.utils.AppPreferences;
import logo.maker.logomaker.designer.utils.UiUtils;

import yuku.ambilwarna.AmbilWarnaDialog;

public class GradientColorActivity extends AppCompatActivity implements View.OnClickListener, SeekBar.OnSeekBarChangeListener {

    private static final String TAG = GradientColorActivity.class.getSimpleName();
    GradientColorBinding binding;
    String source;
    float canvasWidth, canvasHeight;
    /**
     * Index 0 is the start color and index 1 is the end color. Swap, the picker and the preview
     * all rely on this order.
     */
    int[] gradientColors = {Color.parseColor("#16A085"), Color.parseColor("#F4D03F")};
    /**
     * Filled by initViews in the order top-bottom, left-right, TL-BR, TR-BL, and
     * highlightOrientation indexes it by position.
     */
    ImageView[] orientationViews = new ImageView[4];
    GradientDrawable.Orientation orientation;
    private AppPreferences prefs;
    MixedInterstitialManager adManager;
    Animation radialAnimation, linearAnimation;

    /**
     * Radial radius as a percentage of the preview's shorter side. onProgressChanged keeps it at 2
     * or above.
     */
    private int radiusPercent = 50; // Default: 50%

    /**
     * A "W:H" string with integer parts, replaced from the "RATIO" extra and parsed with
     * split(":") on every redraw.
     */
    String ratio = "1:1";
    /**
     * Either "LINEAR" or "RADIAL", compared as a string in updateGradientPreview and onCreate.
     */
    String gradientType = "LINEAR";

    private void updateGradientPreview() {
        // An empty ratio falls back to square, so the split and parse below get two numbers.
        if ("".equals(ratio)) {
            ratio =  "1:1";
        }

        GradientDrawable gradient = new GradientDrawable(orientation, new int[]{gradientColors[0], gradientColors[1]});
        gradient.mutate();

        if(gradientType.equals("LINEAR")) {
            gradient.setGradientType(GradientDrawable.LINEAR_GRADIENT);
            // The linear gradient is rendered at 160x160 and then cropped. For example, a 16:9
            // ratio keeps the middle 160x90 band.
            Bitmap icon = UiUtils.drawableToBitmap(gradient, 160, 160);

            String[] ratioArray = ratio.split(":");
            Bitmap croppedImage = cropToRatio(icon, Integer.parseInt(ratioArray[0]), Integer.parseInt(ratioArray[1]));

            binding.previewImage.setImageBitmap(croppedImage);
        } else {
            // This blank bitmap only supplies the cropped dimensions. The radial gradient is then
            // drawn directly at that size, so its center stays in the middle of the cropped area.
            Bitmap icon = Bitmap.createBitmap(160, 160, Bitmap.Config.ARGB_8888);
            String[] ratioArray = ratio.split(":");
            Bitmap croppedImage = cropToRatio(icon, Integer.parseInt(ratioArray[0]), Integer.parseInt(ratioArray[1]));

            gradient.setGradientType(GradientDrawable.RADIAL_GRADIENT);
            // The radius comes from the shorter side. At 160x90 and 50%, that is 90*50/100 = 45
            // pixels.
            if (croppedImage.getWidth() > croppedImage.getHeight()) {
                int value = croppedImage.getHeight() * radiusPercent / 100;
                gradient.setGradientRadius(value);
            } else {
                int value = croppedImage.getWidth() * radiusPercent /100;
                gradient.setGradientRadius(value);
            }

            binding.previewImage.setImageBitmap(UiUtils.drawableToBitmap(gradient, croppedImage.getWidth(), croppedImage.getHeight()));
        }
    }

    private void initViews() {
        orientationViews[0] = binding.topBottomIcon;
        orientationViews[1] = binding.leftRightIcon;
        orientationViews[2] = binding.tlBrIcon;
        orientationViews[3] = binding.trBlIcon;

        binding.startColorView.setOnClickListener(this);
        binding.endColorView.setOnClickListener(this);
        binding.endPickButton.setOnClickListener(this);
        binding.linearRadio.setOnClickListener(this);
        binding.radialRadio.setOnClickListener(this);

        binding.topBottomIcon.setOnClickListener(this);
        binding.leftRightIcon.setOnClickListener(this);
        binding.tlBrIcon.setOnClickListener(this);
        binding.trBlIcon.setOnClickListener(this);

        binding.swapButton.setOnClickListener(this);
        binding.backButton.setOnClickListener(this);

        binding.radiusSeekBar.setOnSeekBarChangeListener(this);

        // Slide-in animations played when switching between the linear and radial option panels.
        linearAnimation = AnimationUtils.loadAnimation(this, R.anim.slide_in_right_100);
        radialAnimation = AnimationUtils.loadAnimation(this, R.anim.slide_in_left);
    }

    private void applyLightStatusBar() {
        View view = this.getWindow().getDecorView();
        if (prefs.getBoolean("theme_light", false) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)  {
            view.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        }
        else
            view.setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
    }

    /**
     * Highlights the icon for an orientation. Any value other than the first three maps to the
     * TR-BL icon.
     */
    private void selectOrientation(GradientDrawable.Orientation orientation) {
        if (orientation == GradientDrawable.Orientation.TOP_BOTTOM)
            highlightOrientation(R.id.top_bottom_icon);
        else if (orientation == GradientDrawable.Orientation.LEFT_RIGHT)
            highlightOrientation(R.id.left_right_icon);
        else if (orientation == GradientDrawable.Orientation.TL_BR)
            highlightOrientation(R.id.tl_br_icon);
        else
            highlightOrientation(R.id.tr_bl_icon);
    }

    /**
     * A position of "start" edits gradientColors[0], and any other value edits index 1. The dialog
     * opens at the current color, and onCancel leaves it unchanged.
     */
    private void pickColor(final String position) {

        final int color;
        if(position.equals("start")) {
            color = gradientColors[0];
        } else {
            color = gradientColors[1];
        }

        AmbilWarnaDialog colorPickerDialog = new AmbilWarnaDialog(this, color, true,
                new AmbilWarnaDialog.OnAmbilWarnaListener() {
                    @Override
                    public void onOk(AmbilWarnaDialog dialog, int color) {
                        setGradientColor(color, position);
                    }

                    @Override
                    public void onCancel(AmbilWarnaDialog dialog) {

                    }
                });
        colorPickerDialog.show();
    }

    /**
     * Height that the bitmap's full width needs at this ratio. For 16:9 on a 160-wide bitmap, that
     * is 9*160/16 = 90.
     */
    private float computeTargetHeight(int ratioWidth, int ratioHeight, float bitmapWidth, float bitmapHeight) {
        return ratioHeight * bitmapWidth / ratioWidth;
    }

    /**
     * Width that the full height needs at this ratio. For 9:16 on a 160-tall bitmap, that is
     * 9*160/16 = 90.
     */
    private float computeTargetWidth(int ratioWidth, int ratioHeight, float bitmapWidth, float bitmapHeight) {
        return ratioWidth * bitmapHeight / ratioHeight;
    }

    /**
     * Center-crops to ratioWidth:ratioHeight along one axis. With a 160x160 input, 9:16 gives
     * 90x160 starting at x=35, 16:9 gives 160x90 starting at y=35, and 1:1 returns the input
     * bitmap itself.
     */
    public Bitmap cropToRatio(Bitmap bitmap, int ratioWidth, int ratioHeight) {
        float bitmapWidth = bitmap.getWidth();
        float bitmapHeight = bitmap.getHeight();
        Bitmap newBitmap = null;

        float targetWidth = computeTargetWidth(ratioWidth, ratioHeight, bitmapWidth, bitmapHeight);
        float targetHeight = computeTargetHeight(ratioWidth, ratioHeight, bitmapWidth, bitmapHeight);

        // Too wide: the full height is kept and equal strips are cut from the left and right. Here
        // (bitmapWidth - targetWidth) / 2 is the left edge of the kept region.
        if (targetWidth <= bitmapWidth && targetWidth < bitmapWidth) {
            float yOffset = ((bitmapWidth - targetWidth) / 2);
            newBitmap = Bitmap.createBitmap(bitmap, (int)yOffset, 0, (int)targetWidth, (int) bitmapHeight);
        }

        // Too tall: the full width is kept and equal strips are cut from the top and bottom. For
        // 16:9 on 160x160, the top edge is (160-90)/2 = 35.
        if (targetHeight <= bitmapHeight && targetHeight < bitmapHeight) {
            float xOffset = ((bitmapHeight - targetHeight) / 2);
            newBitmap = Bitmap.createBitmap(bitmap, 0, (int)xOffset, (int) bitmapWidth, (int)targetHeight);
        }

        // An exact match needs no crop, so the same bitmap is returned.
        if(targetWidth == bitmapWidth && targetHeight == bitmapHeight)
            newBitmap = bitmap;

        return newBitmap;
    }

    @Override
    public void onClick(View v) {
        // Every handled click except Back and Done updates one field and then redraws the preview.
        switch (v.getId()) {
            case R.id.start_color_view:
                pickColor("start");
                break;

            case R.id.end_color_view:
                pickColor("end");
                break;

            case R.id.top_bottom_icon:
                orientation = GradientDrawable.Orientation.TOP_BOTTOM;
                highlightOrientation(R.id.top_bottom_icon);
                updateGradientPreview();
                break;

            case R.id.left_right_icon:
                orientation = GradientDrawable.Orientation.LEFT_RIGHT;
                highlightOrientation(R.id.left_right_icon);
                updateGradientPreview();
                break;

            case R.id.tl_br_icon:
                orientation = GradientDrawable.Orientation.TL_BR;
                highlightOrientation(R.id.tl_br_icon);
                updateGradientPreview();
                break;

            case R.id.tr_bl_icon:
                orientation = GradientDrawable.Orientation.TR_BL;
                highlightOrientation(R.id.tr_bl_icon);
                updateGradientPreview();
                break;

            case R.id.linear_radio:
                binding.linearRadio.setChecked(true);
                binding.radialRadio.setChecked(false);
                gradientType = "LINEAR";

                binding.linearLayout.setVisibility(View.VISIBLE);
                binding.linearLayout.startAnimation(linearAnimation);
                binding.radialLayout.setVisibility(View.GONE);
                updateGradientPreview();
                break;

            case R.id.radial_radio:
                binding.linearRadio.setChecked(false);
                binding.radialRadio.setChecked(true);
                gradientType = "RADIAL";

                binding.linearLayout.setVisibility(View.GONE);
                binding.radialLayout.setVisibility(View.VISIBLE);
                binding.radialLayout.startAnimation(radialAnimation);
                updateGradientPreview();
                break;

            // Swaps the start and end colors, repaints both swatches and redraws.
            case R.id.swap_button:
                int startColor = gradientColors[0];
                gradientColors[0] = gradientColors[1];
                gradientColors[1] = startColor;
                binding.startColorView.setBackgroundColor(gradientColors[0]);
                binding.endColorView.setBackgroundColor(gradientColors[1]);
                updateGradientPreview();
                break;

            case R.id.back_button:
                onBackPressed();
                break;

            case R.id.done_button:
                // When opened from the poster screen, the preview is sized to the live canvas and
                // handed back through BitmapHelper.cachedBitmap and a package-scoped USER_ACTION
                // broadcast, instead of starting a new editor.
                if(source.equals("POSTERACTIVITY")) {
                    canvasWidth = PMPosterActivity.canvasView.getWidth();
                    canvasHeight = PMPosterActivity.canvasView.getHeight();

                    // The drawing cache must be enabled before getDrawingCache returns the
                    // preview's rendered pixels. The canvas height is passed to cropToSize before
                    // the width.
                    binding.previewImage.setDrawingCacheEnabled(true);
                    BitmapHelper.cachedBitmap = ImageUtils.cropToSize(binding.previewImage.getDrawingCache(), (int)canvasHeight, (int) canvasWidth);

                    Intent intent = new Intent(getPackageName() + ".USER_ACTION");
                    intent.putExtra("profile", "no");
                    intent.putExtra("value", "image");
                    intent.putExtra("loadUserFrame", true);
                    sendBroadcast(intent);
                    finish();
                } else {
                    // With ads disabled, or with no manager, the editor opens at once.
                    if (prefs.getBoolean(BitmapHelper.dontShowAdKey, false) || adManager == null) {
                        openEditor();
                    } else if (adManager != null) {
                        // The editor opens in GradientDoneAdListener once the interstitial ends.
                        adManager.show();
                    }
                }
                break;
        }
    }

    /**
     * Crops the preview's drawing cache to the ratio again and stores it in
     * BitmapHelper.cachedBitmap for PMPosterActivity. It passes BitmapHelper.currentPath as the
     * "ratio" extra, then finishes, so pressing Back in the editor skips this screen.
     */
    private void openEditor() {
        binding.previewImage.setDrawingCacheEnabled(true);
        String[] ratioArray = ratio.split(":");
        BitmapHelper.cachedBitmap = cropToRatio(binding.previewImage.getDrawingCache(),
                Integer.parseInt(ratioArray[0]), Integer.parseInt(ratioArray[1]));

        Intent intent = new Intent(GradientColorActivity.this, PMPosterActivity.class);
        intent.putExtra("ratio", BitmapHelper.currentPath);
        intent.putExtra("loadUserFrame", true);
        startActivity(intent);
        finish();
    }

    /**
     * The interstitial manager calls this when the ad ends, and only then does the editor open.
     */
    class GradientDoneAdListener implements MixedInterstitialManager.AdCompleteCallback {
        @Override
        public void onFinished() {
            openEditor();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_gradient_color);
        prefs = new AppPreferences(this);
        // With ads on, Done shows the interstitial that the crop screen shows before the editor.
        if (!prefs.getBoolean(BitmapHelper.dontShowAdKey, false)) {
            AdUnits.initAds(this, false);
            adManager = new MixedInterstitialManager(this);
            adManager.configure(AdUnits.interstitialCropDoneShow, AdUnits.interstitialCropDoneGoogleId,
                    AdUnits.interstitialCropDoneFacebookId, false, new GradientDoneAdListener());
        }

        if (getIntent().getExtras() != null) {
            // source decides where Done sends the gradient: "POSTERACTIVITY" means back to the
            // open poster.
            source = getIntent().getExtras().getString("From");
            ratio = getIntent().getExtras().getString("RATIO");
        }

        // Must run before selectOrientation, because highlightOrientation reads the
        // orientationViews that this fills.
        initViews();

        orientation = GradientDrawable.Orientation.TOP_BOTTOM;
        // Changing the progress notifies onProgressChanged, which redraws the preview. That is why
        // orientation is set just above.
        binding.radiusSeekBar.setProgress(radiusPercent);
        binding.radiusSeekBar.setMax(100);

        // gradientType still holds its "LINEAR" default here, so the linear panel starts out
        // visible.
        if(gradientType.equals("LINEAR")) {
            binding.linearRadio.setChecked(true);
            binding.radialRadio.setChecked(false);

            binding.linearLayout.setVisibility(View.VISIBLE);
            binding.linearLayout.setAnimation(linearAnimation);
            binding.radialLayout.setVisibility(View.GONE);
        } else {
            binding.linearRadio.setChecked(false);
            binding.radialRadio.setChecked(true);

            binding.linearLayout.setVisibility(View.GONE);
            binding.radialLayout.setVisibility(View.VISIBLE);
            binding.radialLayout.setAnimation(radialAnimation);
        }

        selectOrientation(orientation);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Progress of 0 or 1 becomes 2, so the radius never drops below 2% of the shorter side.
        // Every change redraws, including changes made from code.
        radiusPercent = progress;
        if (radiusPercent <= 1) {
            radiusPercent = 2;
        }
        updateGradientPreview();
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            applyLightStatusBar();
        }
    }

    /**
     * Tints the icon whose id matches with the accent color and the other three gray. An id that
     * matches none of the first three tints the fourth.
     */
    public void highlightOrientation(int id) {
        if(orientationViews[0].getId() == id) {
            orientationViews[0].setColorFilter(getResources().getColor(R.color.colorAccent));
            orientationViews[1].setColorFilter(getResources().getColor(R.color.colorGray));
            orientationViews[2].setColorFilter(getResources().getColor(R.color.colorGray));
            orientationViews[3].setColorFilter(getResources().getColor(R.color.colorGray));
        } else if(orientationViews[1].getId() == id) {
            orientationViews[0].setColorFilter(getResources().getColor(R.color.colorGray));
            orientationViews[1].setColorFilter(getResources().getColor(R.color.colorAccent));
            orientationViews[2].setColorFilter(getResources().getColor(R.color.colorGray));
            orientationViews[3].setColorFilter(getResources().getColor(R.color.colorGray));
        } else if(orientationViews[2].getId() == id) {
            orientationViews[0].setColorFilter(getResources().getColor(R.color.colorGray));
            orientationViews[1].setColorFilter(getResources().getColor(R.color.colorGray));
            orientationViews[2].setColorFilter(getResources().getColor(R.color.colorAccent));
            orientationViews[3].setColorFilter(getResources().getColor(R.color.colorGray));
        } else {
            orientationViews[0].setColorFilter(getResources().getColor(R.color.colorGray));
            orientationViews[1].setColorFilter(getResources().getColor(R.color.colorGray));
            orientationViews[2].setColorFilter(getResources().getColor(R.color.colorGray));
            orientationViews[3].setColorFilter(getResources().getColor(R.color.colorAccent));
        }
    }

    public void setGradientColor(int color, String position) {
        // Masks the color to 32 bits and prints eight uppercase hex digits. For example,
        // 0xFF16A085 becomes "#FF16A085", which Color.parseColor reads back with its alpha for the
        // swatch.
        String hex = String.format("%08X", (0xFFFFFFFF & color));
        hex = "#"+hex;
        Log.e(TAG, "updateColor: "+hex);

        // As in pickColor, only "start" selects index 0.
        if(position.equals("start")) {
            gradientColors[0] = color;
            binding.startColorView.setBackgroundColor(Color.parseColor(hex));
        } else {
            gradientColors[1] = color;
            binding.endColorView.setBackgroundColor(Color.parseColor(hex));
        }
        updateGradientPreview();
    }
}
