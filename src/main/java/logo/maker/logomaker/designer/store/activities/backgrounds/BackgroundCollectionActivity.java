package logo.maker.logomaker.designer.store.activities.backgrounds;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import java.math.BigInteger;

import logo.maker.logomaker.designer.R;
import logo.maker.logomaker.designer.backgrounds.fragments.BackgroundCollectionFragment;
import logo.maker.logomaker.designer.backgrounds.fragments.GradientFragment;
import logo.maker.logomaker.designer.backgrounds.fragments.ImagePickerFragment;
import logo.maker.logomaker.designer.backgrounds.fragments.LatestBackgroundFragment;
import logo.maker.logomaker.designer.backgrounds.fragments.LibraryStickerFragment;
import logo.maker.logomaker.designer.callbacks.ActionListener;
import logo.maker.logomaker.designer.callbacks.FontSelectListener;
import logo.maker.logomaker.designer.callbacks.PathListener;
import logo.maker.logomaker.designer.gallery.adapters.FragmentListPagerAdapter;
import logo.maker.logomaker.designer.helpers.DimensionUtils;
import logo.maker.logomaker.designer.main.BitmapHelper;
import logo.maker.logomaker.designer.main.PMCropActivity;
import logo.maker.logomaker.designer.main.PMCropActivityTwo;
import logo.maker.logomaker.designer.main.PMPosterActivity;

/**
 * The background store: Collected, Library, Latest, Gallery and Gradient tabs. A category from the
 * Library or Latest tab opens in BackgroundChooserActivity; a collected or downloaded background
 * goes to the crop screen, with the poster's ratio when the editor opened the store (extra
 * IsFromPosterActivity). PMCropActivityTwo closes this screen through H once the crop is applied.
 */
public class BackgroundCollectionActivity extends AppCompatActivity implements FontSelectListener, PathListener {
    /**
     * The open store, or null.
     */
    public static Activity H;
    /**
     * Page 1 is the "Library" tab, because tabs and pager pages are added in the same order.
     */
    public ActionListener tabSwitchListener = new ActionListener() {
        @Override
        public void onAction() {
            if (BackgroundCollectionActivity.this.viewPager != null) {
                BackgroundCollectionActivity.this.viewPager.setCurrentItem(1);
            }
        }
    };
    Context context;
    String chooseType;
    boolean fromPoster;

    TabLayout tabLayout;
    ViewPager viewPager;
    ImageView backButton;
    TextView titleText;

    BackgroundCollectionFragment collectedFragment;
    LibraryStickerFragment libraryFragment;
    LatestBackgroundFragment latestFragment;
    ImagePickerFragment galleryFragment;
    GradientFragment gradientFragment;

    private void bindViews() {
        tabLayout = findViewById(R.id.background_store_tabs);
        viewPager = findViewById(R.id.background_store_pager);
        backButton = findViewById(R.id.background_store_back);
        titleText = findViewById(R.id.background_store_title);
    }

    private void readIntentExtras() {
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            chooseType = extras.getString("CHOOSE_TYPE");
            fromPoster = extras.getBoolean("IsFromPosterActivity");
        }
    }

    private void hideSystemUi() {
        getWindow().getDecorView().setSystemUiVisibility(4098);
    }

    private void setupTabs() {
        if (chooseType != null) {
            titleText.setText(chooseType);
        }
        backButton.setOnClickListener(view -> onBackPressed());
        collectedFragment = new BackgroundCollectionFragment();
        libraryFragment = new LibraryStickerFragment();
        latestFragment = new LatestBackgroundFragment();
        galleryFragment = new ImagePickerFragment();
        gradientFragment = new GradientFragment();
        // The gallery and gradient tabs finish the way PMBackgrounImageActivity's do, or hand the
        // picture to the editor when it opened the store.
        Bundle args = new Bundle();
        args.putBoolean("IsFromPosterActivity", fromPoster);
        args.putString("From", fromPoster ? "POSTERACTIVITY" : "BACKGROUNDIMAGEACTIVITY");
        args.putString("RATIO", BitmapHelper.currentPath);
        galleryFragment.setArguments(args);
        gradientFragment.setArguments(new Bundle(args));

        // Tab i is page i, so the tabs are added in the pager's order.
        for (String title : new String[]{"Collected", "Library", "Latest", "Gallery", "Gradient"}) {
            tabLayout.addTab(tabLayout.newTab().setText(title));
        }
        tabLayout.setTabGravity(TabLayout.GRAVITY_CENTER);
        tabLayout.setTabTextColors(getResources().getColor(R.color.tab_text_normal), getResources().getColor(R.color.tab_text_selected));
        tabLayout.setSelectedTabIndicatorColor(getResources().getColor(R.color.tab_indicator));

        FragmentListPagerAdapter pagerAdapter = new FragmentListPagerAdapter(getSupportFragmentManager(), 1);
        pagerAdapter.addFragment(collectedFragment);
        pagerAdapter.addFragment(libraryFragment);
        pagerAdapter.addFragment(latestFragment);
        pagerAdapter.addFragment(galleryFragment);
        pagerAdapter.addFragment(gradientFragment);
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        // All five pages stay alive while the user switches tabs.
        viewPager.setOffscreenPageLimit(5);
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                BackgroundCollectionActivity.this.viewPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }

    /**
     * A category of the Library or Latest tab: its backgrounds are folderPath/1.webp to
     * folderPath/count.webp.
     */
    @Override
    public void onFontSelected(String folderPath, String folderName, int count) {
        Intent intent = new Intent(context, BackgroundChooserActivity.class);
        intent.putExtra("FOLDER_PATH", folderPath);
        intent.putExtra("FOLDER_NAME", folderName);
        intent.putExtra("TOTAL_COUNT", count);
        intent.putExtra("IsFromPosterActivity", fromPoster);
        startActivity(intent);
    }

    /**
     * A background of the Collected tab.
     */
    @Override
    public void onPathPicked(String filePath) {
        openCrop(this, filePath, fromPoster);
    }

    /**
     * Hands the picture to the crop screen through BitmapHelper.cachedBitmap, scaled to the screen
     * as the gallery tab does. For the editor the crop keeps the poster's ratio in dp reduced by
     * the gcd, e.g. 360x640 gives "9:16"; otherwise PMCropActivity starts a new poster. A file
     * that cannot be decoded opens nothing.
     */
    static void openCrop(Activity activity, String path, boolean fromPoster) {
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        if (bitmap == null) {
            return;
        }
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        BitmapHelper.cachedBitmap = DimensionUtils.resizeBitmap(bitmap, metrics.widthPixels, metrics.heightPixels);
        Intent intent;
        if (fromPoster) {
            int width = DimensionUtils.pxToDp(activity, PMPosterActivity.posterView.getWidth());
            int height = DimensionUtils.pxToDp(activity, PMPosterActivity.posterView.getHeight());
            int gcd = BigInteger.valueOf(width).gcd(BigInteger.valueOf(height)).intValue();
            intent = new Intent(activity, PMCropActivityTwo.class);
            intent.putExtra("ratio", width / gcd + ":" + height / gcd);
        } else {
            intent = new Intent(activity, PMCropActivity.class);
        }
        intent.putExtra("value", "image");
        activity.startActivity(intent);
    }

    /**
     * The gallery tab asks for its permissions and the camera through this activity, so their
     * answers are passed on to it.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        galleryFragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        galleryFragment.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setSoftInputMode(3);
        setContentView(R.layout.store_background_collection);
        context = this;
        H = this;
        bindViews();
        readIntentExtras();
        setupTabs();
    }

    @Override
    protected void onDestroy() {
        if (H == this) {
            H = null;
        }
        super.onDestroy();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            hideSystemUi();
        }
    }
}
