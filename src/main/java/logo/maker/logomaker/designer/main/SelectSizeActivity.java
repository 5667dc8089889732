package logo.maker.logomaker.designer.main;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.databinding.DataBindingUtil;

import com.jaltanix.ads.MixedInterstitialManager;

import java.math.BigInteger;

import logo.maker.logomaker.R;
import logo.maker.logomaker.binding.RadioEditBinding;
import logo.maker.logomaker.designer.activity.BaseActivity;
import logo.maker.logomaker.designer.adutils.AdUnits;
import logo.maker.logomaker.designer.utils.AppPreferences;

/**
 * First step of a new design: the user picks the poster's ratio, one of three presets or a
 * custom width and height, and goes on to choose a background in PMBackgrounImageActivity. The
 * ratio travels as "x:y" in BitmapHelper.currentPath, which the background, gradient and crop
 * screens read. Unless ads are off, the Interstitial_Select_Size_Screen interstitial shows first.
 */
public class SelectSizeActivity extends BaseActivity {

    /**
     * Ratios of the preset buttons, in the order of presetButtons.
     */
    private static final String[] PRESET_RATIOS = {"1:1", "4:5", "16:9"};
    private static final String[] PRESET_LABELS = {"Square 1:1", "Portrait 4:5", "Landscape 16:9"};

    RadioEditBinding binding;
    AppPreferences prefs;
    MixedInterstitialManager adManager;

    private RadioButton[] presetButtons;
    private RadioButton customButton;
    private EditText widthEdit;
    private EditText heightEdit;
    private String chosenRatio;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.pm_select_size_dialog);
        prefs = new AppPreferences(this);
        View root = binding.getRoot();

        presetButtons = new RadioButton[]{
                root.findViewById(R.id.bm_english),
                root.findViewById(R.id.bm_chinese),
                root.findViewById(R.id.bm_italic)
        };
        customButton = root.findViewById(R.id.bm_french);
        widthEdit = root.findViewById(R.id.space_ed);
        heightEdit = root.findViewById(R.id.transform_ed);
        ImageView backButton = root.findViewById(R.id.add_singature);
        Button nextButton = root.findViewById(R.id.apply_button);

        ((TextView) root.findViewById(R.id.text_message)).setText("Choose a ratio, or type a width and a height");
        for (int i = 0; i < presetButtons.length; i++) {
            presetButtons[i].setText(PRESET_LABELS[i]);
        }

        // The four choices sit in two radio groups, so each button clears the other three itself.
        OnlyOneChecked onlyOne = new OnlyOneChecked();
        for (RadioButton button : presetButtons) {
            button.setOnCheckedChangeListener(onlyOne);
        }
        customButton.setOnCheckedChangeListener(onlyOne);
        presetButtons[0].setChecked(true);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        nextButton.setOnClickListener(new NextClickListener());

        if (!prefs.getBoolean(BitmapHelper.dontShowAdKey, false)) {
            AdUnits.initAds(this, false);
            adManager = new MixedInterstitialManager(this);
            // Reloads after each close, since this screen stays open under the background chooser.
            adManager.configure(AdUnits.interstitialSelectSizeShow,
                    AdUnits.interstitialSelectSizeGoogleId,
                    AdUnits.interstitialSelectSizeFacebookId,
                    true,
                    new SizeChosenAdListener());
        }
    }

    /**
     * The chosen ratio reduced to lowest terms, e.g. 1080 x 1350 gives "4:5"; null, with a
     * message, when the custom width or height is not a whole number above 0.
     */
    private String readRatio() {
        for (int i = 0; i < presetButtons.length; i++) {
            if (presetButtons[i].isChecked()) {
                return PRESET_RATIOS[i];
            }
        }
        try {
            int width = Integer.parseInt(widthEdit.getText().toString().trim());
            int height = Integer.parseInt(heightEdit.getText().toString().trim());
            if (width > 0 && height > 0) {
                int gcd = BigInteger.valueOf(width).gcd(BigInteger.valueOf(height)).intValue();
                return (width / gcd) + ":" + (height / gcd);
            }
        } catch (NumberFormatException e) {
            // Reported below.
        }
        Toast.makeText(this, "Type a width and a height above 0", Toast.LENGTH_SHORT).show();
        return null;
    }

    private void openBackgrounds() {
        BitmapHelper.currentPath = chosenRatio;
        startActivity(new Intent(this, PMBackgrounImageActivity.class));
    }

    class OnlyOneChecked implements CompoundButton.OnCheckedChangeListener {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            if (!isChecked) {
                return;
            }
            for (RadioButton button : presetButtons) {
                if (button != buttonView) {
                    button.setChecked(false);
                }
            }
            if (customButton != buttonView) {
                customButton.setChecked(false);
            }
        }
    }

    class NextClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            chosenRatio = readRatio();
            if (chosenRatio == null) {
                return;
            }
            // With ads on, the background chooser opens once the interstitial is closed, or at
            // once when none is ready.
            if (adManager != null) {
                adManager.show();
            } else {
                openBackgrounds();
            }
        }
    }

    class SizeChosenAdListener implements MixedInterstitialManager.AdCompleteCallback {
        @Override
        public void onFinished() {
            openBackgrounds();
        }
    }
}
