/*
 * Lets the user build a two-colour gradient, linear or radial, preview it cropped to an aspect
 * ratio, and pass the result on to the poster screen. The two colours live in AppPreferences under
 * COLOR_1 and COLOR_2, while orientation, gradient type and radius percent are held in fields.
 * Each control reaches onClick or onProgressChanged, which updates that state and calls
 * applyGradient to redraw the preview. On done, the preview's drawing cache is cropped and stored
 * in the static BitmapHelper.cachedBitmap before the poster screen is notified or started.
 * bindViews must run before anything touches the views or animations.
 */
package logo.maker.logomaker.designer.backgrounds.fragments;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.SeekBar;

import androidx.fragment.app.Fragment;

import logo.maker.logomaker.designer.R;
import logo.maker.logomaker.designer.image.ImageUtils;
import logo.maker.logomaker.designer.main.BitmapHelper;
import logo.maker.logomaker.designer.main.GradientColorActivity;
import logo.maker.logomaker.designer.main.PMPosterActivity;
import logo.maker.logomaker.designer.utils.AppPreferences;
import logo.maker.logomaker.designer.utils.UiUtils;

import yuku.ambilwarna.AmbilWarnaDialog;

/**
 * The fragment is its own click and seek-bar listener, so a single onClick switch dispatches on
 * view id for every button.
 */
public class GradientFragment extends Fragment implements View.OnClickListener, SeekBar.OnSeekBarChangeListener {

    private static final String TAG = GradientColorActivity.class.getSimpleName();

    ImageView previewView, startColorView, endColorView;
    /**
     * Filled by bindViews in the order top-bottom, left-right, TL-BR, TR-BL;
     * highlightOrientationView depends on that order.
     */
    ImageView[] orientationViews = new ImageView[4];
    ImageView orientTopBottomView, orientLeftRightView, orientTlBrView, orientTrBlView, swapButton, doneButton, closeButton;

    GradientDrawable.Orientation orientation;

    LinearLayout linearOptions, radialOptions;
    RadioButton linearRadio, radialRadio;

    /**
     * Radial radius as a percentage of the preview's shorter side; onProgressChanged keeps it at 2
     * or more.
     */
    private int radiusPercent = 50;

    Animation linearAnimation, radialAnimation;
    AppPreferences colorPrefs;
    float previewWidth;
    float previewHeight;
    /**
     * Aspect ratio written as "w:h"; wherever a bitmap is cropped it is split on ':' and both
     * parts are parsed as ints.
     */
    String ratio = "1:1";
    /**
     * fromScreen selects what done does; any gradientType other than "LINEAR" is drawn as radial.
     */
    String fromScreen, gradientType = "LINEAR";

    public GradientFragment() {
        // Required empty public constructor
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            String mParam1 = getArguments().getString("param1");
            String mParam2 = getArguments().getString("param2");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_gradient, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // When arguments are present they replace the 1:1 default ratio and record which screen
        // opened this one.
        if (getArguments() != null) {
            fromScreen = getArguments().getString("From");
            ratio = getArguments().getString("RATIO");
        }
        if (getActivity() != null) {
            colorPrefs = new AppPreferences(getActivity());
        }
        // Views and listeners must be bound before the swatches and seek bar below are touched.
        bindViews(view);


        // Swatches show the stored colours, using the same fallback defaults that applyGradient
        // uses.
        startColorView.setBackgroundColor(colorPrefs.getInt("COLOR_1", Color.parseColor("#187A1C")));
        endColorView.setBackgroundColor(colorPrefs.getInt("COLOR_2", Color.parseColor("#8E7115")));
        orientation = GradientDrawable.Orientation.TOP_BOTTOM;

        // The seek-bar listener is already attached, so moving progress from 0 to 50 runs
        // onProgressChanged and draws the first preview; that is why orientation is set just
        // above.
        radiusSeekBar.setProgress(radiusPercent);
        radiusSeekBar.setMax(100);

        // Adding radio button functions
        if (gradientType.equals("LINEAR")) {
            linearRadio.setChecked(true);
            radialRadio.setChecked(false);
            linearOptions.setVisibility(View.VISIBLE);
            linearOptions.setAnimation(linearAnimation);
            radialOptions.setVisibility(View.GONE);

        } else {
            linearRadio.setChecked(false);
            radialRadio.setChecked(true);
            linearOptions.setVisibility(View.GONE);
            radialOptions.setVisibility(View.VISIBLE);
            radialOptions.setAnimation(radialAnimation);
        }
        highlightOrientation(orientation);

    }

    /**
     * Maps an orientation to its icon id; any orientation other than the first three falls through
     * to the TR_BL icon.
     */
    private void highlightOrientation(GradientDrawable.Orientation orientation) {
        if (orientation == GradientDrawable.Orientation.TOP_BOTTOM)
            highlightOrientationView(R.id.orientationTopBottom);
        else if (orientation == GradientDrawable.Orientation.LEFT_RIGHT)
            highlightOrientationView(R.id.orientationLeftRight);
        else if (orientation == GradientDrawable.Orientation.TL_BR)
            highlightOrientationView(R.id.orientationTlBr);
        else
            highlightOrientationView(R.id.orientationTrBl);
    }

    /**
     * Looks up all views, registers this fragment as the listener for every control, and loads the
     * two fade animations that play when the gradient type is switched.
     */
    private void bindViews(View view) {
        previewView = view.findViewById(R.id.preview);
        startColorView = view.findViewById(R.id.startColor);
        endColorView = view.findViewById(R.id.endColor);
        linearOptions = view.findViewById(R.id.linearOptions);
        radialOptions = view.findViewById(R.id.radialOptions);
        radiusSeekBar = view.findViewById(R.id.radiusSeekBar);
        closeButton = view.findViewById(R.id.close_gradient);
        orientTopBottomView = view.findViewById(R.id.orientationTopBottom);
        orientLeftRightView = view.findViewById(R.id.orientationLeftRight);
        orientTlBrView = view.findViewById(R.id.orientationTlBr);
        orientTrBlView = view.findViewById(R.id.orientationTrBl);
        swapButton = view.findViewById(R.id.swapColors);
        doneButton = view.findViewById(R.id.done_gradient);
        linearRadio = view.findViewById(R.id.linearRadio);
        radialRadio = view.findViewById(R.id.radialRadio);

        orientationViews[0] = orientTopBottomView;
        orientationViews[1] = orientLeftRightView;
        orientationViews[2] = orientTlBrView;
        orientationViews[3] = orientTrBlView;

        startColorView.setOnClickListener(this);
        endColorView.setOnClickListener(this);
        closeButton.setOnClickListener(this);
        linearRadio.setOnClickListener(this);
        radialRadio.setOnClickListener(this);
        orientTopBottomView.setOnClickListener(this);
        orientLeftRightView.setOnClickListener(this);
        orientTlBrView.setOnClickListener(this);
        orientTrBlView.setOnClickListener(this);
        swapButton.setOnClickListener(this);
        doneButton.setOnClickListener(this);
        radiusSeekBar.setOnSeekBarChangeListener(this);
        // Loading effects specification
        linearAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.mini_panel_fade_in);
        radialAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.buttons_panel_card_fad_in);
    }

    /**
     * Rebuilds the preview from the stored colours and the current orientation, type and radius.
     * The linear path draws at 160x160 and then centre-crops to the ratio. The radial path crops a
     * blank 160x160 bitmap only to learn the target size, then draws the gradient directly at that
     * size.
     */
    private void applyGradient() {
        // An empty ratio string would fail the split and parse below, so it falls back to 1:1.
        if ("".equals(ratio)) {
            ratio = "1:1";
        }
        GradientDrawable gradientDrawable = new GradientDrawable(orientation, new int[]{colorPrefs.getInt("COLOR_1", Color.parseColor("#187A1C")), colorPrefs.getInt("COLOR_2", Color.parseColor("#8E7115"))});
        // mutate gives this drawable its own state, so the type and radius set below do not leak
        // into other drawables that share it.
        gradientDrawable.mutate();
        Bitmap bm, cropBm;
        if (gradientType.equals("LINEAR")) {
            gradientDrawable.setGradientType(GradientDrawable.LINEAR_GRADIENT);
            bm = UiUtils.drawableToBitmap(gradientDrawable, 160, 160);
            String[] ratioSplit = ratio.split(":");
            if (bm != null) {
                cropBm = cropBitmapToRatio(bm, Integer.parseInt(ratioSplit[0]), Integer.parseInt(ratioSplit[1]));
                previewView.setImageBitmap(cropBm);
            }
        } else {
            bm = Bitmap.createBitmap(160, 160, Bitmap.Config.ARGB_8888);
            String[] ratioSplit = ratio.split(":");
            cropBm = cropBitmapToRatio(bm, Integer.parseInt(ratioSplit[0]), Integer.parseInt(ratioSplit[1]));
            gradientDrawable.setGradientType(GradientDrawable.RADIAL_GRADIENT);
            // The radius is based on the shorter side, with integer division before the float
            // conversion; for example 16:9 gives 160x90, and at 50% the radius is 90*50/100 = 45.
            if (cropBm.getWidth() > cropBm.getHeight()) {
                gradientDrawable.setGradientRadius((cropBm.getHeight() * radiusPercent) / 100);
            } else {
                gradientDrawable.setGradientRadius((cropBm.getWidth() * radiusPercent) / 100);
            }
            previewView.setImageBitmap(UiUtils.drawableToBitmap(gradientDrawable, cropBm.getWidth(), cropBm.getHeight()));
        }
    }

    /**
     * Width that keeps the ratio at the current height: ratioWidth × height / ratioHeight. For
     * 16:9 on a height of 160 this is about 284.4.
     */
    private float computeCropWidth(int ratioWidth, int ratioHeight, float mWidth, float mHeight) {
        float computedHeight = (ratioWidth * mHeight) / ratioHeight;
        return computedHeight;
    }

    /**
     * Height that keeps the ratio at the current width: ratioHeight × width / ratioWidth. For 16:9
     * on a width of 160 this is 90.
     */
    private float computeCropHeight(int ratioWidth, int ratioHeight, float mWidth, float mHeight) {

        float computedHeight = (ratioHeight * mWidth) / ratioWidth;

        return computedHeight;
    }

    /**
     * Centre-crops bm to width:height by trimming whichever dimension is too long. On 160x160,
     * 16:9 gives cropHeight 90 and cropWidth 284.4, so only the height branch runs, keeping rows
     * 35 to 124 for a 160x90 result. 9:16 keeps columns 35 to 124 for 90x160. 1:1 matches both
     * sizes and returns bm itself. A zero-sized bitmap, or an exception while cropping, also
     * returns bm unchanged.
     */
    public Bitmap cropBitmapToRatio(Bitmap bm, int width, int height) {


        if (bm.getWidth() > 0 && bm.getHeight() > 0) {
            try {
                float newWidth, newHeight;
                newWidth = bm.getWidth();
                newHeight = bm.getHeight();
                float cropHeight = computeCropHeight(width, height, newWidth, newHeight);
                float cropWidth = computeCropWidth(width, height, newWidth, newHeight);
                Bitmap cm = null;
                if (cropWidth <= newWidth && cropWidth < newWidth) {
                    cm = Bitmap.createBitmap(bm, (int) ((newWidth - cropWidth) / 2), 0, (int) cropWidth, (int) newHeight); // cropping using the calculated sizes
                }


                // Only one of the two checks can hold for a given bitmap, because cropWidth <
                // width implies cropHeight > height.
                if (cropHeight <= newHeight && cropHeight < newHeight) {
                    cm = Bitmap.createBitmap(bm, 0, (int) ((newHeight - cropHeight) / 2), (int) newWidth, (int) cropHeight); // cropping using the calculated sizes
                }

                // When the computed sizes differ from the bitmap's, the crop made above is
                // returned; an exact match keeps the original bitmap.
                if (cropWidth != newWidth || cropHeight != newHeight) {
                    return cm;
                }
                return bm;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return bm;
    }

    @Override
    public void onClick(View view) {
        // Each control updates the shared state and redraws through applyGradient; done and the
        // colour swatches instead hand off the result or open a picker.
        switch (view.getId()) {
            // Orientation Highlights
            case R.id.orientationTopBottom:
                orientation = GradientDrawable.Orientation.TOP_BOTTOM;
                highlightOrientationView(R.id.orientationTopBottom);
                applyGradient();
                break;
            case R.id.orientationLeftRight:
                orientation = GradientDrawable.Orientation.LEFT_RIGHT;
                highlightOrientationView(R.id.orientationLeftRight);
                applyGradient();
                break;
            case R.id.orientationTlBr:
                orientation = GradientDrawable.Orientation.TL_BR;
                highlightOrientationView(R.id.orientationTlBr);
                applyGradient();
                break;
            case R.id.orientationTrBl:
                orientation = GradientDrawable.Orientation.TR_BL;
                highlightOrientationView(R.id.orientationTrBl);
                applyGradient();
                break;
            // Swaps the two stored colours through local copies, refreshes both swatches from the
            // stored values, then redraws.
            case R.id.swapColors:
                int r_color1 = colorPrefs.getInt("COLOR_1", Color.parseColor("#187A1C"));
                int r_color2 = colorPrefs.getInt("COLOR_2", Color.parseColor("#8E7115"));
                colorPrefs.putInt("COLOR_1", r_color2);
                colorPrefs.putInt("COLOR_2", r_color1);
                startColorView.setBackgroundColor(colorPrefs.getInt("COLOR_1", Color.parseColor("#187A1C")));
                endColorView.setBackgroundColor(colorPrefs.getInt("COLOR_2", Color.parseColor("#8E7115")));
                applyGradient();
                break;
            case R.id.done_gradient:
                // When opened from the poster screen, the preview is cut to the size of
                // PMPosterActivity.v1 and placed in cachedBitmap. A broadcast on the
                // package-prefixed USER_ACTION action then carries the profile, value and
                // loadUserFrame extras, and the host activity finishes.
                if (fromScreen.equals("POSTERACTIVITY")) {
                    if (getActivity() != null && PMPosterActivity.v1 != null) {
                        previewWidth = PMPosterActivity.v1.getWidth();
                        previewHeight = PMPosterActivity.v1.getHeight();
                        // The drawing cache is enabled first so that getDrawingCache can return
                        // the rendered preview; if it is still null, nothing happens.
                        previewView.setDrawingCacheEnabled(true);
                        if (previewView.getDrawingCache() != null) {
                            BitmapHelper.cachedBitmap = ImageUtils.cropToSize(previewView.getDrawingCache(), (int) previewHeight, (int) previewWidth);
                            Intent intent = new Intent(getActivity().getPackageName() + ".USER_ACTION");
                            intent.putExtra("profile", "no");
                            intent.putExtra("value", "image");
                            intent.putExtra("loadUserFrame", true);
                            getActivity().sendBroadcast(intent);
                            getActivity().finish();
                        }
                    }
                } else {
                    // Otherwise the preview is cropped to the ratio again and the poster screen is
                    // started with BitmapHelper.currentPath as its ratio extra, while this
                    // activity stays open.
                    previewView.setDrawingCacheEnabled(true);
                    String[] ratioSplit = ratio.split(":");
                    if (previewView.getDrawingCache() != null) {
                        BitmapHelper.cachedBitmap = cropBitmapToRatio(previewView.getDrawingCache(), Integer.parseInt(ratioSplit[0]), Integer.parseInt(ratioSplit[1]));
                        Intent intent = new Intent(getActivity(), PMPosterActivity.class);
                        intent.putExtra("ratio", BitmapHelper.currentPath);
                        intent.putExtra("loadUserFrame", true);
                        startActivity(intent);
                    }
                }
                break;
            case R.id.startColor:
                openColorPicker("start");
                break;
            case R.id.endColor:
                openColorPicker("end");
                break;
            // Switching type changes which option panel is visible, plays that panel's fade-in,
            // and redraws with the new type.
            case R.id.linearRadio:
                linearRadio.setChecked(true);
                radialRadio.setChecked(false);
                gradientType = "LINEAR";
                linearOptions.setVisibility(View.VISIBLE);
                linearOptions.startAnimation(linearAnimation);
                radialOptions.setVisibility(View.GONE);
                applyGradient();
                break;
            case R.id.radialRadio:
                linearRadio.setChecked(false);
                radialRadio.setChecked(true);
                gradientType = "RADIAL";
                linearOptions.setVisibility(View.GONE);
                radialOptions.setVisibility(View.VISIBLE);
                radialOptions.startAnimation(radialAnimation);
                applyGradient();
                break;
        }
    }

    /**
     * Opens the picker seeded with the stored colour for the given side, where "start" means
     * COLOR_1 and anything else means COLOR_2. Only OK applies a colour; cancel leaves everything
     * as it was.
     */
    private void openColorPicker(final String side) {
        int initialColor = side.equals("start") ? colorPrefs.getInt("COLOR_1", Color.parseColor("#187A1C")) : colorPrefs.getInt("COLOR_2", Color.parseColor("#8E7115"));

        AmbilWarnaDialog colorPickerDialog = new AmbilWarnaDialog(getContext(), initialColor, true, new AmbilWarnaDialog.OnAmbilWarnaListener() {
            @Override
            public void onOk(AmbilWarnaDialog dialog, int color) {
                onColorPicked(color, side);
            }

            @Override
            public void onCancel(AmbilWarnaDialog dialog) {
            }
        });
        colorPickerDialog.show();
    }

    /**
     * Stores the picked colour for the given side, tints that swatch and redraws the preview.
     */
    public void onColorPicked(int color, String side) {
        // %08X writes all 32 bits as eight hex digits with alpha first, so negative ARGB ints are
        // handled too; opaque red 0xFFFF0000 becomes FFFF0000, and parseColor of "#" plus that
        // returns the same colour.
        String colorcode = String.format("%08X", color);
        Log.e(TAG, "updateColor: #" + colorcode);
        ImageView editedColorView;
        if (side.equals("start")) {
            colorPrefs.putInt("COLOR_1", color);
            editedColorView = startColorView;
        } else {
            colorPrefs.putInt("COLOR_2", color);
            editedColorView = endColorView;
        }
        editedColorView.setBackgroundColor(Color.parseColor("#" + colorcode));
        applyGradient();
    }


    /**
     * Tints the icon whose id equals red with colorPrimaryDark and the other three light grey; an
     * id that matches none of the first three lights the fourth.
     */
    public void highlightOrientationView(int red) {
        if (orientationViews[0].getId() == red) {
            orientationViews[0].setColorFilter(getResources().getColor(R.color.colorPrimaryDark));
            orientationViews[1].setColorFilter(getResources().getColor(R.color.light_grey));
            orientationViews[2].setColorFilter(getResources().getColor(R.color.light_grey));
            orientationViews[3].setColorFilter(getResources().getColor(R.color.light_grey));
        } else if (orientationViews[1].getId() == red) {
            orientationViews[0].setColorFilter(getResources().getColor(R.color.light_grey));
            orientationViews[1].setColorFilter(getResources().getColor(R.color.colorPrimaryDark));
            orientationViews[2].setColorFilter(getResources().getColor(R.color.light_grey));
            orientationViews[3].setColorFilter(getResources().getColor(R.color.light_grey));
        } else if (orientationViews[2].getId() == red) {
            orientationViews[0].setColorFilter(getResources().getColor(R.color.light_grey));
            orientationViews[1].setColorFilter(getResources().getColor(R.color.light_grey));
            orientationViews[2].setColorFilter(getResources().getColor(R.color.colorPrimaryDark));
            orientationViews[3].setColorFilter(getResources().getColor(R.color.light_grey));
        } else {
            orientationViews[0].setColorFilter(getResources().getColor(R.color.light_grey));
            orientationViews[1].setColorFilter(getResources().getColor(R.color.light_grey));
            orientationViews[2].setColorFilter(getResources().getColor(R.color.light_grey));
            orientationViews[3].setColorFilter(getResources().getColor(R.color.colorPrimaryDark));
        }
    }

    // SeekBar functions
    SeekBar radiusSeekBar;

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Progress 0 or 1 becomes 2 so the radial radius does not collapse to zero; on a 160 px
        // side, 2% gives 320/100 = 3 px, whereas 0% would give 0.
        radiusPercent = progress;
        if (radiusPercent <= 1) radiusPercent = 2;
        // Every progress change redraws the preview, including programmatic ones such as the
        // setProgress call in onViewCreated.
        applyGradient();
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
