/*
 * Hosts the template browser: onCreate wires the four tab views and the icon to onClick, then
 * fills R.id.container. setupListeners already commits a TemplateListFragment for tab 0, but
 * setupCategoryFragment commits its PosterListFragment replace afterwards, and transactions run in
 * commit order, so the poster list is shown first. Each tab tap replaces the container with a new
 * TemplateListFragment for that tab's category name. On focus the system bars are hidden, with
 * light status-bar styling when the theme_light preference is set and the platform supports it.
 */
package logo.maker.logomaker.designer.main;

import android.os.Build;
import android.os.Bundle;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import logo.maker.logomaker.R;
import logo.maker.logomaker.binding.OptionsPanelBinding;
import logo.maker.logomaker.designer.activity.BaseActivity;
import logo.maker.logomaker.designer.fragment.PosterListFragment;
import logo.maker.logomaker.designer.utils.AppPreferences;

public class PMTemplatesActivity extends BaseActivity implements View.OnClickListener {

    OptionsPanelBinding binding;

    AppPreferences prefs;

    /**
     * Order matches the tab indexes passed to showCategory: 0 layoutSize, 1 layoutColor, 2
     * layoutStyle, 3 layoutEffect.
     */
    String[] categories = {"MY_TEMP", "FREE_TEMP", "FRIDAY_TEMP", "SPORT_TEMP"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.pm_activity_templates);
        prefs = new AppPreferences(PMTemplatesActivity.this);
        setupListeners();
        setupCategoryFragment();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    private void setupListeners() {
        binding.iconImage.setOnClickListener(this);
        binding.layoutSize.setOnClickListener(this);
        binding.layoutColor.setOnClickListener(this);
        binding.layoutStyle.setOnClickListener(this);
        binding.layoutEffect.setOnClickListener(this);

        resetMyTab();
        showCategory(0);
    }

    private void setupCategoryFragment() {
        PosterListFragment categoryFragment = new PosterListFragment();
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.replace(R.id.container, categoryFragment, "CategoryFragment");
        // commitAllowingStateLoss does not throw if state was already saved, though the change can
        // then be lost on restore.
        ft.commitAllowingStateLoss();
    }

    @Override
    public void onClick(View view) {
        // Each tab calls its reset method and then showCategory with the matching index; the
        // img_back case runs only if a view with that id has this listener.
        switch (view.getId()) {
            case R.id.layoutSize:
                resetMyTab();
                showCategory(0);
                break;
            case R.id.layoutColor:
                resetFreeTab();
                showCategory(1);
                break;
            case R.id.layoutStyle:
                resetFridayTab();
                showCategory(2);
                break;
            case R.id.layoutEffect:
                resetSportTab();
                showCategory(3);
                break;
            case R.id.img_back:
                onBackPressed();
                break;
        }
    }

    /**
     * categoryIndex must lie from 0 to 3, within categories, or the lookup throws. Each call
     * builds a new fragment with POSTER_ID and TYPE_ID fixed at 0; for example, index 2 passes
     * FRIDAY_TEMP as categoryName.
     */
    public void showCategory(int categoryIndex) {
        String category = categories[categoryIndex];
        Fragment categoryListFragment = new TemplateListFragment();
        Bundle args = new Bundle();
        args.putString("categoryName", category);
        args.putInt("POSTER_ID", 0);
        args.putInt("TYPE_ID", 0);
        categoryListFragment.setArguments(args);
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        // No back-stack entry is added, so Back leaves the activity instead of stepping through
        // earlier tabs.
        ft.replace(R.id.container, categoryListFragment);
        ft.commitAllowingStateLoss();
    }

    private void resetMyTab() {
    }

    private void resetFreeTab() {
    }

    private void resetFridayTab() {
    }

    private void resetSportTab() {
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            applyStatusBarTheme();
        }
    }

    private void applyStatusBarTheme() {
        View decorView = getWindow().getDecorView();
        // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR exists only from API 23, so older devices always take
        // the plain branch; theme_light defaults to false.
        if (prefs.getBoolean("theme_light", false) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        } else {
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        }
    }
}
