/*
 * Shows the user's saved templates by hosting a TemplateListFragment in the R.id.fragment
 * container, built with category "MY_TEMP" and poster and type ids of 0. The fragment is replaced
 * in onCreate and again in every onResume, so coming back to this screen rebuilds the list from
 * scratch. The back image goes through onBackPressed, and the bar flags are set again whenever the
 * window gains focus.
 */
package logo.maker.logomaker.designer.main;

import android.os.Build;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import logo.maker.logomaker.R;
import logo.maker.logomaker.binding.IconRowBinding;
import logo.maker.logomaker.designer.utils.AppPreferences;

public class DraftActivity extends AppCompatActivity {
    IconRowBinding binding;
    AppPreferences prefs;

    /**
     * Hides the navigation bar in sticky immersive mode. The light status bar flag is added only
     * when the "theme_light" preference is set and the API level is at least 23, where that flag
     * exists.
     */
    private void applyLightStatusBar() {
        View view = this.getWindow().getDecorView();
        if (prefs.getBoolean("theme_light", false) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)  {
            view.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        }
        else
            view.setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
    }

    public void showDraftFragment() {
        Fragment fragment = new TemplateListFragment();
        Bundle args = new Bundle();
        args.putString("categoryName", "MY_TEMP");
        args.putInt("POSTER_ID", 0);
        args.putInt("TYPE_ID", 0);
        fragment.setArguments(args);

        // replace, not add, so each call swaps in a new fragment instead of stacking them.
        // onResume follows onCreate, so a fresh launch builds the fragment twice.
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.fragment, fragment);
        fragmentTransaction.commit();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_draft);
        prefs = new AppPreferences(this);

        binding.imageView1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        showDraftFragment();
    }

    @Override
    protected void onResume() {
        super.onResume();
        showDraftFragment();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            applyLightStatusBar();
        }
    }
}
