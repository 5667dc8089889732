/*
 * Lists the saved poster files in a public directory, newest first, in a horizontal gallery, and
 * opens a detail screen for the one tapped. Loading runs on a worker thread behind a modal
 * progress dialog; that thread fills the shared fields posterFiles, posterList, posterItems and
 * adapter, then dismisses the dialog. Its dismiss listener then attaches the adapter, logs the
 * saved-poster count once and shows the search panel when nothing was found. Unless ads are turned
 * off in preferences, native ad objects from MyApplication are mixed in between the poster rows.
 * Another screen can set the static reloadPosters flag to make onResume run the whole load again.
 */
package logo.maker.logomaker.designer.main;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

import logo.maker.logomaker.R;
import logo.maker.logomaker.binding.LayoutBindingBase;
import logo.maker.logomaker.binding.TextBinding;
import logo.maker.logomaker.designer.MyApplication;
import logo.maker.logomaker.designer.activity.BaseActivity;
import logo.maker.logomaker.designer.adapter.GalleryAdapter;
import logo.maker.logomaker.designer.adutils.AdUnits;
import logo.maker.logomaker.designer.helpers.DimensionUtils;
import logo.maker.logomaker.designer.listener.ItemClickListener;
import logo.maker.logomaker.designer.utils.AppPreferences;

public class PMMyPosterActivity extends BaseActivity {

    LayoutBindingBase binding;
    private Context context;
    /**
     * Static so code outside this activity can set it; onResume starts a new load when it is true
     * and then clears it.
     */
    public static boolean reloadPosters = false;
    /**
     * Entry count from the last listing of an existing directory. When the directory is missing it
     * keeps its old value, so on the first load it stays 0 and the search panel is shown.
     */
    private int posterCount = 0;
    /**
     * Set in onCreate so the saved poster count is logged once, after the first load finishes.
     */
    private boolean logSavedPosters = false;
    /**
     * Newest-first listing of the poster directory, written by the loader thread and read by the
     * dismiss listener.
     */
    public static File[] posterFiles;
    /**
     * Rows handed to the adapter: File objects, possibly with ad objects between them, so its
     * indexes differ from posterFiles once an ad is inserted.
     */
    ArrayList<Object> posterItems;
    private GalleryAdapter adapter;
    /**
     * Files only, with no ad rows; the whole list goes to the detail screen with the selected
     * path.
     */
    private List<File> posterList;
    AppPreferences prefs;

    /**
     * The position indexes posterItems, the same list the adapter was given, and the row there is
     * cast to File to get its path.
     */
    ItemClickListener itemClickListener = new ItemClickListener() {
        @Override
        public void onItemClick(int position) {
            openPosterDetail(((File) posterItems.get(position)).getAbsolutePath());
        }
    };

    /**
     * Builds the list and adapter off the main thread while a non-cancelable progress dialog is
     * up; dismissing the dialog hands control to DismissRefreshListener, which does the view work.
     */
    private void showLoadingDialog() {

        LayoutInflater infalInflater = (LayoutInflater) LayoutInflater.from(this);
        final TextBinding dataBinding = DataBindingUtil.inflate(infalInflater, R.layout.custom_progressbar_view, null, false);

        final Dialog dialog = new Dialog(this, R.style.NewDialog);
        // The window is kept unfocusable while it is shown so the immersive flags on its decor
        // view take effect; the flag is cleared right after show() so the dialog can take focus
        // again.
        dialog.getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        dialog.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);

        dialog.setContentView(dataBinding.getRoot());
        // The dialog must not be cancelable: dismissing it early would run the dismiss listener
        // before the worker has built the adapter.
        dialog.setCancelable(false);
        dialog.show();

        dialog.getWindow().clearFlags(
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);

        Thread t = new Thread(new Runnable() {
            @Override
            public void run() {

                try {

                    // Sets posterFiles and posterCount only when the directory exists; otherwise
                    // the values from an earlier load remain.
                    loadPosterFiles();
                    posterList = new ArrayList<>(Arrays.asList(posterFiles));
                    context = PMMyPosterActivity.this;
                    if(posterFiles != null) {

                        posterItems = new ArrayList<>();

                        // Ad rows are only mixed in while the dontShowAdKey preference is false;
                        // otherwise posterItems is a plain copy of posterFiles.
                        if(!prefs.getBoolean(BitmapHelper.dontShowAdKey, false)) {
                            for (int i = 0; i < posterFiles.length; i++) {

                                // An ad slot comes before each even index from 2 on. Five posters
                                // give P0, P1, ad, P2, P3, ad, P4. A slot is skipped when the
                                // chosen list is empty, and every slot takes item 0, so the same
                                // ad object can show up more than once.
                                if (i % 2 == 0 && i != 0) {

                                    try {
                                        // add ad
                                        switch (AdUnits.nativePosterListShow) {
                                            case "Google":
                                                if (MyApplication.getPendingItems().size() > 0)
                                                    posterItems.add(MyApplication.getPendingItems().get(0));
                                                break;
                                            case "Facebook":
                                                if (MyApplication.getCachedItems().size() > 0)
                                                    posterItems.add(MyApplication.getCachedItems().get(0));
                                                break;
                                            case "Google_Fail_Facebook":
                                                if (MyApplication.getPendingItems().size() > 0) {
                                                    posterItems.add(MyApplication.getPendingItems().get(0));
                                                } else if (MyApplication.getCachedItems().size() > 0) {
                                                    posterItems.add(MyApplication.getCachedItems().get(0));
                                                }
                                                break;
                                            case "Facebook_Fail_Google":
                                                if (MyApplication.getCachedItems().size() > 0) {
                                                    posterItems.add(MyApplication.getCachedItems().get(0));
                                                } else if (MyApplication.getPendingItems().size() > 0) {
                                                    posterItems.add(MyApplication.getPendingItems().get(0));
                                                }
                                                break;
                                            case "Any":
                                                // A random draw picks the source: 42 is even and
                                                // takes from the pending list, 17 is odd and takes
                                                // from the cached list.
                                                if (AdUnits.randomInRange(1, 100) % 2 == 0) {
                                                    if (MyApplication.getPendingItems().size() > 0)
                                                        posterItems.add(MyApplication.getPendingItems().get(0));
                                                } else {
                                                    if (MyApplication.getCachedItems().size() > 0)
                                                        posterItems.add(MyApplication.getCachedItems().get(0));
                                                }
                                                break;
                                            default:
                                                break;
                                        }
                                    } catch (Exception ex) {
                                        ex.printStackTrace();
                                    }
                                }
                                // add poster file
                                posterItems.add(posterFiles[i]);
                            }
                        } else {
                            posterItems.addAll(Arrays.asList(posterFiles));
                        }
                        // Only built here; it is attached to the RecyclerView in the dismiss
                        // listener, because views may only be changed on the main thread.
                        adapter = new GalleryAdapter(PMMyPosterActivity.this, posterItems, itemClickListener, false);
                        // Keeps the progress dialog up for one more second after the adapter is
                        // ready.
                        Thread.sleep(1000);
                    }
                } catch (Exception e) {
                    // Any Exception is logged and the code still reaches dismiss(), so the dialog
                    // does not stay on screen after a failed load.
                    Log.e("PMMyPosterActivity", "run: " + e);
                }
                // Dismissing triggers DismissRefreshListener, which shows the result of this load.
                dialog.dismiss();
            }
        });
        t.start();

        dialog.setOnDismissListener(new DismissRefreshListener());
    }

    /**
     * Passes the tapped file's absolute path together with the full file list, so the detail
     * screen gets every poster and not just the one selected.
     */
    private void openPosterDetail(String s) {

        Bundle b = new Bundle();
        b.putString("SELECTED_POSTER", s);
        // The cast works because posterList is created as an ArrayList, which is Serializable; the
        // List type alone is not.
        b.putSerializable("LIST_POSTER", (Serializable) posterList);
        Intent intent = new Intent(this, PMDetailViewPoster.class);
        intent.putExtras(b);
        startActivity(intent);
    }

    /**
     * Sorts by last-modified time, newest first: for files stamped 200 and 100, compare(200-file,
     * 100-file) returns negative, so the 200 file comes first.
     */
    class NewestFirstComparator implements Comparator<File> {
        @Override
        public int compare(File file1, File file2) {
            return Long.compare(file2.lastModified(), file1.lastModified());
        }
    }

    class BackClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            onBackPressed();
        }
    }

    /**
     * Finishes a load on the main thread: attaches the new adapter, logs the count if asked to,
     * and toggles the empty-state panel.
     */
    class DismissRefreshListener implements DialogInterface.OnDismissListener {

        @Override
        public void onDismiss(DialogInterface dialog) {

            binding.resultList.setAdapter(adapter);

            // Runs on the main thread after the loader thread has stored posterFiles.
            if (logSavedPosters) {
                // Cleared at once, so a reload started from onResume does not log the count a
                // second time.
                logSavedPosters = false;
                if (posterFiles != null && posterFiles.length > 0) {

                    Bundle bundle = new Bundle();
                    bundle.putInt("SavedPOster", posterFiles.length);
                    FirebaseAnalytics.getInstance(PMMyPosterActivity.this).logEvent("SavedPoster", bundle);
                }
            }

            // posterCount comes from the directory listing, so ad rows never affect this check.
            if (posterCount == 0) {
                binding.searchPanel.setVisibility(View.VISIBLE);
            } else {
                binding.searchPanel.setVisibility(View.GONE);
            }
        }
    }

    /**
     * The light status bar flag only exists from API 23 (M), so older devices get the plain
     * immersive flags even when "theme_light" is set.
     */
    private void applyWindowTheme() {
        View decorView = getWindow().getDecorView();
        if (prefs.getBoolean("theme_light", false) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        else
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
    }

    private void initialize() {
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        binding = (LayoutBindingBase) DataBindingUtil.setContentView(this, R.layout.pm_activity_saved_history);

        prefs = new AppPreferences(this);

        initialize();

        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);

        DimensionUtils.dpToPx(this, 10);

        binding.titleText.setTypeface(getPrimaryTypeface());

        binding.logoImage.setOnClickListener(new BackClickListener());

        // The saved poster count is logged by the dismiss listener once this load has finished.
        logSavedPosters = true;
        showLoadingDialog();

        binding.resultList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The flag is cleared after the load starts, so it triggers only one reload per request.
        if (reloadPosters) {
            showLoadingDialog();
            reloadPosters = false;
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) applyWindowTheme();
    }

    /**
     * Runs on the loader thread and writes the shared posterFiles and posterCount fields that the
     * main thread reads later.
     */
    public void loadPosterFiles() {
        File directory = new File(FilePaths.publicLogoDir);
        if (directory.isDirectory()) {
            posterFiles = directory.listFiles();
            posterCount = posterFiles.length;
            // Sorts the array in place, so posterList, copied from it afterwards, is also newest
            // first.
            Arrays.sort(posterFiles, new NewestFirstComparator());
        }
    }
}
