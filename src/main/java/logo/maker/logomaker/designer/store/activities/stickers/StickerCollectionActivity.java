/*
 * Hosts three sticker tabs in a ViewPager and passes whichever sticker the user finally picks back
 * to its own caller in the "finalStickerPath" extra. A sticker path reported through onNameChanged
 * is returned at once; a folder reported through onResult opens StickerChooserActivity with
 * request 20, whose "finalPath" result is rewrapped and returned. A search typed in the text field
 * opens SearchActivity with request 30, and the folder it returns goes through onResult like any
 * other folder. The tab strip and pager are linked both ways so taps and swipes stay in step.
 */
package logo.maker.logomaker.designer.store.activities.stickers;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import logo.maker.logomaker.designer.stickers.ui.LatestStickersFragment;
import logo.maker.logomaker.designer.stickers.ui.MyStickersFragment;
import logo.maker.logomaker.designer.stickers.ui.StickerStoreFragment;
import logo.maker.logomaker.designer.storage.StorageUtils;
import logo.maker.logomaker.designer.callbacks.ActionListener;
import logo.maker.logomaker.designer.callbacks.NameListener;
import logo.maker.logomaker.designer.callbacks.ResultListener;
import logo.maker.logomaker.designer.gallery.adapters.FragmentListPagerAdapter;
import logo.maker.logomaker.designer.store.activities.SearchActivity;

public class StickerCollectionActivity extends AppCompatActivity
implements ResultListener,
NameListener {
    /**
     * Used only as the screen title; null when the intent carries no extras.
     */
    String chooseType;
    Context context;
    TabLayout tabLayout;
    ViewPager viewPager;
    ImageView actionButton;
    ImageView backButton;
    TextView titleText;
    EditText searchInput;
    /**
     * Switches to page 1, the "Library" tab by the order tabs are added; viewPager is null until
     * bindViews runs, hence the check.
     */
    public ActionListener actionListener = new ActionListener(){

        @Override
        public void onAction() {
            if (StickerCollectionActivity.this.viewPager != null) {
                StickerCollectionActivity.this.viewPager.setCurrentItem(1);
            }
        }
    };
    MyStickersFragment myStickersFragment;
    StickerStoreFragment stickerStoreFragment;
    LatestStickersFragment latestStickersFragment;

    private void bindViews() {
        this.tabLayout = (TabLayout)this.findViewById(2131362873);
        this.viewPager = (ViewPager)this.findViewById(2131363061);
        this.actionButton = (ImageView)this.findViewById(2131362384);
        this.backButton = (ImageView)this.findViewById(2131362383);
        this.titleText = (TextView)this.findViewById(2131362941);
        this.searchInput = (EditText)this.findViewById(2131362184);
    }

    private void readIntentExtras() {
        Bundle bundle = this.getIntent().getExtras();
        if (bundle != null) {
            this.chooseType = bundle.getString("CHOOSE_TYPE");
        }
    }

    private void hideSystemUi() {
        View view = this.getWindow().getDecorView();
        if (Build.VERSION.SDK_INT >= 23) {
            view.setSystemUiVisibility(4098);
        } else {
            view.setSystemUiVisibility(4098);
        }
    }

    private void setupContent() {
        this.myStickersFragment = new MyStickersFragment();
        this.stickerStoreFragment = new StickerStoreFragment();
        this.latestStickersFragment = new LatestStickersFragment();
        this.titleText.setText(this.chooseType);
        this.actionButton.setVisibility(8);
        this.backButton.setOnClickListener(view -> this.onBackClicked(view));
        // Tab order must match the fragment order added below, because a tab's position is used
        // directly as the pager page index.
        this.tabLayout.addTab(this.tabLayout.newTab().setText("Collected"));
        this.tabLayout.addTab(this.tabLayout.newTab().setText("Library"));
        this.tabLayout.addTab(this.tabLayout.newTab().setText("Latest"));
        this.tabLayout.setTabGravity(1);
        this.tabLayout.setTabTextColors(this.getResources().getColor(2131099931), this.getResources().getColor(2131099967));
        this.tabLayout.setSelectedTabIndicatorColor(this.getResources().getColor(2131099966));
        Bundle bundle = new Bundle();
        bundle.putString("Value", "Is Here");
        this.myStickersFragment.setArguments(bundle);
        FragmentListPagerAdapter fragmentListPagerAdapter = new FragmentListPagerAdapter(this.getSupportFragmentManager(), 1);
        fragmentListPagerAdapter.addFragment(this.myStickersFragment);
        fragmentListPagerAdapter.addFragment(this.stickerStoreFragment);
        fragmentListPagerAdapter.addFragment(this.latestStickersFragment);
        this.viewPager.setAdapter(fragmentListPagerAdapter);
        // Swipes move the tab indicator here, and the tab listener below moves the pager on taps.
        this.viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(this.tabLayout));
        // With three pages, this limit keeps all three fragments alive while the user switches
        // tabs.
        this.viewPager.setOffscreenPageLimit(3);
        this.tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener(){

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                StickerCollectionActivity.this.viewPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }
        });
        this.searchInput.setOnEditorActionListener(new TextView.OnEditorActionListener(){

            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                // 3 = IME_ACTION_SEARCH, 6 = IME_ACTION_DONE
                if (actionId == 3 || actionId == 6) {
                    // An empty field only shows a toast and no search starts.
                    if (StickerCollectionActivity.this.searchInput.getText().toString().isEmpty() || StickerCollectionActivity.this.searchInput.getText().length() == 0) {
                        Toast.makeText(StickerCollectionActivity.this.context, "Please enter text to search ", 0).show();
                    } else {
                        StorageUtils.hideKeyboard(StickerCollectionActivity.this, StickerCollectionActivity.this.searchInput);
                        Intent intent = new Intent(StickerCollectionActivity.this.context, SearchActivity.class);
                        intent.putExtra("type", "Sticker");
                        intent.putExtra("SEARCH_WORD", StickerCollectionActivity.this.searchInput.getText().toString());
                        // Request 30; onActivityResult turns the returned folder into a
                        // StickerChooserActivity launch.
                        StickerCollectionActivity.this.startActivityForResult(intent, 30);
                        // Cleared after launch so the field is empty on return.
                        StickerCollectionActivity.this.searchInput.getText().clear();
                    }
                    // Returning true consumes search and done actions; any other action returns
                    // false and keeps its default handling.
                    return true;
                }
                return false;
            }
        });
    }

    private void onBackClicked(View view) {
        this.onBackPressed();
    }

    @Override
    public void onNameChanged(String stickerPath) {
        // A direct pick skips the chooser and ends this screen with the path.
        Intent intent = new Intent();
        intent.putExtra("finalStickerPath", stickerPath);
        this.setResult(RESULT_OK, intent);
        this.finish();
    }

    @Override
    public void onResult(String folderPath, String folderName, int totalCount) {
        Intent intent = new Intent(this.context, StickerChooserActivity.class);
        intent.putExtra("FOLDER_PATH", folderPath);
        intent.putExtra("FOLDER_NAME", folderName);
        intent.putExtra("TOTAL_COUNT", totalCount);
        // Request 20; the chosen sticker comes back through onActivityResult.
        this.startActivityForResult(intent, 20);
    }

    // 20: sticker picked in StickerChooserActivity, 30: folder picked in SearchActivity
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // -1 is RESULT_OK; a pick in the chooser closes this screen too, so the caller receives
        // the path straight away. A null intent leaves this screen open.
        if (requestCode == 20 && resultCode == -1) {
            if (intent != null) {
                String finalPath = intent.getStringExtra("finalPath");
                Intent resultIntent = new Intent();
                resultIntent.putExtra("finalStickerPath", finalPath);
                this.setResult(RESULT_OK, resultIntent);
                this.finish();
            }
        } else if (requestCode == 30 && resultCode == -1 && intent != null) {
            String folderName = intent.getStringExtra("FOLDER_NAME");
            // A missing count becomes 0, which opens the chooser with an empty grid.
            this.onResult(intent.getStringExtra("FOLDER_PATH"), folderName, intent.getIntExtra("TOTAL_COUNT", 0));
        }
        super.onActivityResult(requestCode, resultCode, intent);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.getWindow().setSoftInputMode(3);
        this.setContentView(2131558667);
        this.context = this;
        this.bindViews();
        this.readIntentExtras();
        this.setupContent();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            this.hideSystemUi();
        }
    }

}
