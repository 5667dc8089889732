/*
 * Crop step of the design flow. The source bitmap arrives through a static field:
 * BitmapHelper.cachedBitmap when the "value" extra is "image", or PMPosterActivity.stickerBitmap
 * when it is "sticker". It is scaled to fit the screen and shown in a crop view whose aspect ratio
 * comes from BitmapHelper.currentPath in "x:y" form. On done, the cropped image is written back to
 * cachedBitmap and PMPosterActivity opens, either at once or, when ads are enabled, from
 * CropCompleteAdListener after the interstitial.
 */
package logo.maker.logomaker.designer.main;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.databinding.DataBindingUtil;

import com.jaltanix.ads.MixedInterstitialManager;

import logo.maker.logomaker.R;
import logo.maker.logomaker.binding.CropBinding;
import logo.maker.logomaker.designer.activity.BaseActivity;
import logo.maker.logomaker.designer.adutils.AdUnits;
import logo.maker.logomaker.designer.utils.AppPreferences;

public class PMCropActivity extends BaseActivity {

    Animation slideAnimation;
    CropBinding binding;
    Bitmap sourceBitmap;
    AppPreferences prefs;
    /**
     * Created only when ads are not turned off in preferences; otherwise it stays null.
     */
    MixedInterstitialManager adManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        binding = DataBindingUtil.setContentView(this, R.layout.pm_pm_activity_crop);
        prefs = new AppPreferences(this);

        initViews();
        
        // The ad is set up only when the dontShowAdKey preference is false, and
        // CropCompleteAdListener then owns the hand-off to the next screen.
        if (!prefs.getBoolean(BitmapHelper.dontShowAdKey, false)) {
            AdUnits.initAds(this, false);
            adManager = new MixedInterstitialManager(this);
            adManager.configure(AdUnits.interstitialCropDoneShow,
                    AdUnits.interstitialCropDoneGoogleId,
                    AdUnits.interstitialCropDoneFacebookId,
                    false,
                    new CropCompleteAdListener());
        }

        binding.toolbar.setVisibility(View.INVISIBLE);
        slideAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_up);
        AnimationUtils.loadAnimation(getApplicationContext(), R.anim.sliding_down);
        binding.toolbar.setVisibility(View.VISIBLE);
        binding.toolbar.startAnimation(slideAnimation);

        // The extras must contain "value". Any value other than "image" or "sticker" leaves
        // sourceBitmap null, and scaleBitmap then returns null.
        if (getIntent().getExtras().getString("value").equals("image"))
            sourceBitmap = BitmapHelper.cachedBitmap;
        else if (getIntent().getExtras().getString("value").equals("sticker"))
            sourceBitmap = PMPosterActivity.stickerBitmap;

        // Pixels reserved from the screen height before fitting. When the extra is absent, 101
        // pixels are reserved.
        int forCal = getIntent().getIntExtra("forcal", 101);
        sourceBitmap = scaleBitmap(sourceBitmap, forCal);

        binding.cropView.setImageBitmap(sourceBitmap);
        try {
            // An empty ratio allows a free crop, while "16:9" locks the crop to 16 by 9. A
            // malformed ratio throws, is printed, and leaves the crop view's default settings.
            if(BitmapHelper.currentPath.equals("")){
                binding.cropView.setFixedAspectRatio(false);
            }else {
                String temp[] = BitmapHelper.currentPath.split(":");
                int x = Integer.valueOf(temp[0]);
                int y = Integer.valueOf(temp[1]);
                binding.cropView.setFixedAspectRatio(true);
                binding.cropView.setAspectRatio(x, y);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        binding.image.setOnClickListener(new BackClickListener());
        binding.overlay.setOnClickListener(new DoneClickListener());
    }

    class BackClickListener implements View.OnClickListener{
        @Override
        public void onClick(View v) {
            onBackPressed();
        }
    }

    class DoneClickListener implements View.OnClickListener{
        @Override
        public void onClick(View v) {
            // With ads on, the hand-off waits for onFinished after the ad. Otherwise it happens
            // right here.
            if(!prefs.getBoolean(BitmapHelper.dontShowAdKey, false) && adManager != null){
                if(adManager != null) adManager.show();
            }else{
                // The cropped image replaces cachedBitmap as the input of PMPosterActivity.
                // Calling finish removes the crop screen from the back stack.
                BitmapHelper.cachedBitmap = binding.cropView.getCroppedImage();
                Intent intent = new Intent(PMCropActivity.this, PMPosterActivity.class);
                intent.putExtra("ratio", BitmapHelper.currentPath);
                intent.putExtra("loadUserFrame", true);
                startActivity(intent);
                finish();
            }
        }
    }

    class CropCompleteAdListener implements MixedInterstitialManager.AdCompleteCallback{
        @Override
        public void onFinished() {
            BitmapHelper.cachedBitmap = binding.cropView.getCroppedImage();
            Intent intent = new Intent(PMCropActivity.this, PMPosterActivity.class);
            intent.putExtra("ratio", BitmapHelper.currentPath);
            intent.putExtra("loadUserFrame", true);
            startActivity(intent);
            finish();
        }
    }

    private void initViews() {
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            applySystemUiFlags();
        }
    }

    private void applySystemUiFlags() {
        View decorView = getWindow().getDecorView();
        if (prefs.getBoolean("theme_light", false) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            decorView.setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        } else {
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Fits the bitmap to the screen width, or to the height left after forCal, without distortion.
     * On a 1080x1920 screen with forCal 101 (height 1819), a 2000x1000 bitmap is wider than the
     * screen and 1080*0.5 = 540 fits, so it becomes 1080x540. A 1000x3000 bitmap is taller than
     * 1819, so the width becomes 1819/3, giving 606x1819.
     */
    Bitmap scaleBitmap(Bitmap bitmap, int forCal) {
        if (bitmap != null) {
            DisplayMetrics displayMetrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            float width = displayMetrics.widthPixels;
            float height = (float) displayMetrics.heightPixels - forCal;

            float bWidth = bitmap.getWidth();
            float bHeight = bitmap.getHeight();

            float oldAspect = bWidth / bHeight;
            float invertY = bHeight / bWidth;

            // Fit to the screen width, or to the height left after forCal for tall bitmaps
            if ((bWidth > width && width * invertY <= height) || (!(bHeight > height) && (oldAspect > 0.75f || !(invertY > 1.5f)))) {
                height = width * invertY;
            } else {
                width = height * oldAspect;
            }

            Bitmap dst;
            // Passing false scales without bilinear filtering.
            dst = Bitmap.createScaledBitmap(bitmap, (int) width, (int) height, false);
            return dst;
        } else
            return null;
    }

}
