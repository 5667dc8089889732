/*
 * Hosts the font picker: four tabbed pages (Collected, Library, Latest, Custom) in a ViewPager,
 * plus a search box. onItemChosen, the IndexedListener callback, opens FontChooserActivity with
 * request 22. Submitting a search opens SearchFontActivity with request 32. A "finalPath" result
 * from either activity is passed to onFolderSelected, the FolderListener callback.
 * onFolderSelected copies the file into FilePaths.fontsDir when it is missing there, then finishes
 * with the path as "finalBackgroundPath".
 */
package logo.maker.logomaker.designer.store.activities.fonts;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import java.io.File;
import java.io.IOException;

import logo.maker.logomaker.designer.callbacks.ActionListener;
import logo.maker.logomaker.designer.callbacks.FolderListener;
import logo.maker.logomaker.designer.callbacks.IndexedListener;
import logo.maker.logomaker.designer.fonts.ui.FontAddFragment;
import logo.maker.logomaker.designer.fonts.ui.FontCollectionFragment;
import logo.maker.logomaker.designer.fonts.ui.FontLatestFragment;
import logo.maker.logomaker.designer.fonts.ui.FontLibraryFragment;
import logo.maker.logomaker.designer.storage.StorageUtils;
import logo.maker.logomaker.designer.ui.adapter.FragmentListPagerAdapter;
import logo.maker.logomaker.designer.main.FilePaths;
import logo.maker.logomaker.designer.store.activities.SearchFontActivity;

public class FontCollectionActivity extends AppCompatActivity implements IndexedListener, FolderListener {
    /**
     * Jumps to page 1, which is the Library tab in the order set up below. The null check covers a
     * call made before the pager is bound.
     */
    public ActionListener tabSwitchListener = new ActionListener() {
        @Override
        public void onAction() {
            if (FontCollectionActivity.this.viewPager != null) {
                FontCollectionActivity.this.viewPager.setCurrentItem(1);
            }
        }
    };
    Context context;
    /**
     * Shown as the title; it stays null when the intent has no extras.
     */
    String chooseType;

    TabLayout tabLayout;
    ViewPager viewPager;

    ImageView backButton;
    ImageView homeIcon;
    TextView titleText;

    FontCollectionFragment collectedFragment;
    FontLatestFragment latestFragment;
    FontLibraryFragment libraryFragment;
    FontAddFragment customFragment;
    EditText searchInput;

    private void bindViews() {
        tabLayout = findViewById(2131362873);
        viewPager = findViewById(2131363061);
        homeIcon = findViewById(2131362384);
        backButton = findViewById(2131362383);
        titleText = findViewById(2131362941);
        searchInput = findViewById(2131362184);
    }

    private void readChooseType() {
        Bundle arguments = getIntent().getExtras();
        if (arguments != null) {
            chooseType = arguments.getString("CHOOSE_TYPE");
        }
    }

    private void hideSystemUi() {
        int flags = 4098;
        getWindow().getDecorView().setSystemUiVisibility(flags);
    }

    /**
     * Tabs and pager pages are added in the same order, so a tab's position equals its page index.
     * The two listeners below keep tabs and pages in step in both directions.
     */
    private void setupTabs() {
        titleText.setText(chooseType);
        homeIcon.setVisibility(View.GONE);
        backButton.setOnClickListener(this::onBackClicked);
        collectedFragment = new FontCollectionFragment();
        libraryFragment = new FontLibraryFragment();
        latestFragment = new FontLatestFragment();
        customFragment = new FontAddFragment();
        TabLayout.Tab tab = tabLayout.newTab();

        tab.setText("Collected");
        tabLayout.addTab(tab);

        tab = tabLayout.newTab();
        tab.setText("Library");
        tabLayout.addTab(tab);

        tab = tabLayout.newTab();
        tab.setText("Latest");
        tabLayout.addTab(tab);

        tab = tabLayout.newTab();
        tab.setText("Custom");
        tabLayout.addTab(tab);

        tabLayout.setTabGravity(1);
        tabLayout.setTabTextColors(getResources().getColor(2131099931), getResources().getColor(2131099967));
        tabLayout.setSelectedTabIndicatorColor(getResources().getColor(2131099966));

        FragmentListPagerAdapter pagerAdapter = new FragmentListPagerAdapter(getSupportFragmentManager(), 1);
        pagerAdapter.addFragment(collectedFragment);
        pagerAdapter.addFragment(libraryFragment);
        pagerAdapter.addFragment(latestFragment);
        pagerAdapter.addFragment(customFragment);

        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(this.tabLayout));
        // A limit of 4 keeps all four pages alive while off screen, so switching tabs does not
        // rebuild fragments.
        viewPager.setOffscreenPageLimit(4);
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                FontCollectionActivity.this.viewPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        searchInput.setOnEditorActionListener((v, actionId, event) -> onSearchAction(v, actionId, event));
    }

    private void onBackClicked(View view) {
        onBackPressed();
    }

    /**
     * Acts only on the search and done keyboard actions and returns true to consume them; any
     * other action returns false. Empty input shows a toast instead of opening the search.
     */
    private boolean onSearchAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_ACTION_DONE) {
            if (!searchInput.getText().toString().isEmpty() && searchInput.getText().length() != 0) {
                StorageUtils.hideKeyboard(this, searchInput);
                Intent intent = new Intent(this.context, SearchFontActivity.class);
                intent.putExtra("type", "Font");
                intent.putExtra("SEARCH_WORD", searchInput.getText().toString());
                startActivityForResult(intent, 32);
                // Clearing the field after starting the search leaves it empty when the user comes
                // back.
                searchInput.getText().clear();
            } else {
                Toast.makeText(this.context, "Please enter text to search", Toast.LENGTH_SHORT).show();
            }
            return true;
        }
        return false;
    }

    @Override
    public void onFolderSelected(String path) {
        try {
            String filedownloadspath = FilePaths.fontsDir;
            File filedownloadsdir = new File(filedownloadspath);
            if (!filedownloadsdir.exists()) {
                // mkdir creates only the last path level, unlike mkdirs.
                filedownloadsdir.mkdir();
            }

            String fontName = path.substring(path.lastIndexOf("/") + 1);
            String destinationPath = filedownloadspath + fontName;
            File destFile = new File(destinationPath);

            if (!destFile.exists()) {
                StorageUtils.copyOrMoveFile(new File(path), filedownloadsdir, false);
            }

        } catch (IOException e) {
            e.printStackTrace();
        }

        Intent output = new Intent();
        output.putExtra("finalBackgroundPath", path);
        setResult(RESULT_OK, output);
        finish();
    }

    @Override
    public void onItemChosen(int id, String title) {
        Intent intent = new Intent(this.context, FontChooserActivity.class);
        intent.putExtra("FOLDER_NAME", title);
        intent.putExtra("FOLDER_ID", id);
        startActivityForResult(intent, 22);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results from both child activities carry the path under "finalPath". Cancelled results
        // and a null intent are ignored.
        if (((requestCode == 22 && resultCode == RESULT_OK) || (requestCode == 32 && resultCode == RESULT_OK)) && data != null) {
            String path = data.getStringExtra("finalPath");
            onFolderSelected(path);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setSoftInputMode(3);
        setContentView(2131558663);
        this.context = this;
        bindViews();
        readChooseType();
        setupTabs();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            hideSystemUi();
        }
    }
}
