/*
 * Lists the fonts of one server folder in a two-column grid and downloads a tapped font, either
 * for immediate use or into the collection. onCreate binds the views, reads the folder id and name
 * from the intent and calls loadFonts. loadFonts posts the folder id to "api/fontfile", and
 * FontListCallback parses the JSON reply into FontItem objects and builds a ProductAdapter with
 * this activity as its listener. A tap arrives in onItemAction, which picks a target directory and
 * calls downloadFont. downloadFont either finishes with a "finalPath" result or records the font
 * at the top of the PosterDatabase font list. Pull-to-refresh and the retry button both rerun
 * loadFonts.
 */
package logo.maker.logomaker.designer.store.activities.fonts;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.media.MediaScannerConnection;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.ANRequest;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.DownloadListener;
import com.google.gson.Gson;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import logo.maker.logomaker.designer.network.ApiManager;
import logo.maker.logomaker.designer.model2.FontItem;
import logo.maker.logomaker.designer.storage.FontPaths;
import logo.maker.logomaker.designer.storage.StorageUtils;
import logo.maker.logomaker.designer.ui.adapter.ProductAdapter;
import logo.maker.logomaker.designer.database.PosterDatabase;
import logo.maker.logomaker.designer.model.LabelHolder;
import logo.maker.logomaker.designer.network.ConnectivityReceiver;
import logo.maker.logomaker.designer.utils.AppPreferences;

public class FontChooserActivity extends AppCompatActivity implements ProductAdapter.ProductItemActionListener {
    Context context;

    ImageView backButton;
    TextView titleText;
    ImageView placeholderImage;
    ProgressBar loadingBar;
    Button retryButton;

    RecyclerView fontList;
    SwipeRefreshLayout refreshLayout;
    ProductAdapter fontAdapter;

    AppPreferences prefs;
    LinearLayout emptyLayout;

    /**
     * Sent as "font_id" in the list request; it stays 0, and folderName stays null, when the
     * intent carries no extras.
     */
    int folderId;
    String folderName;

    /**
     * Downloads the domain plus fontpath into path as name.extension, unless that file already
     * exists. With downloadrequest true the caller wants the file back, so the activity finishes
     * with RESULT_OK and a "finalPath" extra. With false the font is added to the collection table
     * and the activity stays open. progressbar and progresstext are shown only while a download
     * runs.
     */
    private void downloadFont(final String path, final String name, final String extension, String fontpath, final boolean downloadrequest, final ProgressBar progressbar, final TextView progresstext) {
        File filedownloadsdir = new File(path);
        // mkdirs also creates any missing parent directories, so the target directory exists
        // before the request writes into it.
        if (!filedownloadsdir.exists()) {
            filedownloadsdir.mkdirs();
        }
        final File fontFile = new File(path + "/" + name + "." + extension);
        // The joined path must resolve inside the target directory; otherwise a failure toast is
        // shown and nothing is downloaded.
        if (!isInsideDir(filedownloadsdir, fontFile)) {
            Toast.makeText(this.context, "failed to download font", Toast.LENGTH_SHORT).show();
            return;
        }
        // An existing file skips the network entirely and is handled by the else branch at the
        // end.
        if (!fontFile.exists()) {
            if (ConnectivityReceiver.isConnected()) {
                progressbar.setVisibility(View.VISIBLE);
                progresstext.setVisibility(View.VISIBLE);
                // The base URL is the "domain" preference, and the item's server-relative fontpath
                // is appended to it as-is.
                ANRequest downloader = AndroidNetworking.download(prefs.getString("domain") + fontpath, filedownloadsdir.getPath(), name + "." + extension).build();
                downloader.setDownloadProgressListener((bytesDownloaded, totalBytes) -> {
                    try {
                        // Example: 512 of 2048 bytes gives 512*100/2048 = 25, shown as "25%".
                        // Multiplying before dividing stops the integer percentage from rounding
                        // down to 0. A totalBytes of 0 throws ArithmeticException, which the catch
                        // swallows.
                        long progress = (bytesDownloaded * 100 / totalBytes);
                        progresstext.setText((int) progress + "%");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                });

                downloader.startDownload(new DownloadListener() {
                    @Override
                    public void onError(ANError anError) {
                        Toast.makeText(FontChooserActivity.this.context, "failed to download font", Toast.LENGTH_SHORT).show();
                        progressbar.setVisibility(View.GONE);
                        progresstext.setVisibility(View.GONE);
                    }

                    @Override
                    public void onDownloadComplete() {
                        progressbar.setVisibility(View.GONE);
                        progresstext.setVisibility(View.GONE);

                        // Registers the new file with the media scanner; the completion callback
                        // does nothing.
                        MediaScannerConnection.scanFile(FontChooserActivity.this.context, new String[]
                                {fontFile.getAbsolutePath()}, null, (scannedPath, uri) -> {
                        });
                        // Copying font in selected folder
                        if (downloadrequest) {
                            Intent output = new Intent();
                            String destinationPath = path + name + "." + extension;
                            output.putExtra("finalPath", destinationPath);
                            setResult(RESULT_OK, output);
                            FontChooserActivity.this.finish();
                        } else {
                            // The order matters: the old rows must be read before clearFonts()
                            // wipes them, or they would be lost.
                            PosterDatabase db = new PosterDatabase(FontChooserActivity.this.getApplicationContext());
                            ArrayList<LabelHolder> objects = db.getFonts();
                            db.clearFonts();

                            LabelHolder font_ = new LabelHolder();
                            font_.setLabel(path + name + "." + extension);
                            font_.setLevel(0);
                            db.insertFont(font_);

                            // The new font goes first, the existing ones move one level down
                            for (int i = 0; i < objects.size(); i++) {
                                LabelHolder h = objects.get(i);
                                h.setLevel(i + 1);
                                db.insertFont(objects.get(i));
                            }

                            FontChooserActivity.this.fontAdapter.notifyDataSetChanged();
                            Toast.makeText(FontChooserActivity.this.context, "font added in collection.", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            } else {
                // When offline, nothing is downloaded and StorageUtils.showRateDialog is shown
                // instead.
                StorageUtils.showRateDialog(this);
            }
        } else {
            // If the file is already on disk, a file request returns its path at once. A
            // collection request only reports that it exists and leaves the database untouched.
            if (downloadrequest) {
                Intent data = new Intent();
                data.putExtra("finalPath", path + "/" + name + "." + extension);
                setResult(RESULT_OK, data);
                FontChooserActivity.this.finish();
            } else {
                Toast.makeText(this.context, "font already in collection", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Both paths are resolved canonically, so "..", "." and symbolic links are followed before the
     * comparison. Example: dir /d/fonts and file /d/fonts/../x.ttf give /d/x.ttf, which does not
     * start with "/d/fonts/", so the result is false. The appended separator keeps a sibling such
     * as /d/fontsX from matching. Any IOException also returns false.
     */
    private static boolean isInsideDir(File dir, File file) {
        try {
            String base = dir.getCanonicalPath() + File.separator;
            return file.getCanonicalPath().startsWith(base);
        } catch (IOException e) {
            return false;
        }
    }

    private void bindViews() {
        fontList = findViewById(2131362742);
        refreshLayout = findViewById(2131362862);
        backButton = findViewById(2131362383);
        titleText = findViewById(2131362941);
        placeholderImage = findViewById(2131362384);
        loadingBar = findViewById(2131362627);
        emptyLayout = findViewById(2131362482);
        retryButton = findViewById(2131362012);
    }

    private void readFolderArguments() {
        Bundle arguments = getIntent().getExtras();
        if (arguments != null) {
            folderId = arguments.getInt("FOLDER_ID");
            folderName = arguments.getString("FOLDER_NAME");
        }
    }

    private void hideSystemUi() {
        int flags = 4098;
        getWindow().getDecorView().setSystemUiVisibility(flags);
    }

    private void setupViews() {
        placeholderImage.setVisibility(View.GONE);
        titleText.setText(folderName);
        backButton.setOnClickListener(this::onBackClicked);
        // Half the spacing dimension goes on the list padding and half around each item through
        // the decoration below. Gaps between cells (s/2 + s/2) and gaps at the edges (padding s/2
        // + offset s/2) therefore both equal the full dimension s.
        int mGridSpacing = getResources().getDimensionPixelSize(2131166009) / 2;
        fontList.setPadding(mGridSpacing, mGridSpacing, mGridSpacing, mGridSpacing);
        // With clipping off, items scroll through the padding area instead of being cut at its
        // edge.
        fontList.setClipToPadding(false);
        fontList.setClipChildren(false);

        fontList.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                outRect.set(mGridSpacing, mGridSpacing, mGridSpacing, mGridSpacing);
            }
        });

        // The first load runs at creation, and swipe-to-refresh reruns the same request.
        loadFonts();
        refreshLayout.setOnRefreshListener(this::loadFonts);
        retryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry shows the spinner first, then waits one second before reloading. The delay
                // runs on a Handler created on the main thread, so it runs on that thread's
                // looper.
                loadingBar.setVisibility(View.VISIBLE);
                emptyLayout.setVisibility(View.GONE);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        loadFonts();
                    }
                }, 1000);
            }
        });
    }

    private void onBackClicked(View view) {
        onBackPressed();
    }

    /**
     * When online, it shows the spinner and the list, hides the empty layout and posts the folder
     * id; FontListCallback finishes the UI work. When offline, it stops any refresh animation and
     * shows the empty layout in place of the list.
     */
    void loadFonts() {
        if (ConnectivityReceiver.isConnected()) {
            HashMap<String, String> params = new HashMap<>();
            params.put("font_id", String.valueOf(folderId));
            loadingBar.setVisibility(View.VISIBLE);
            emptyLayout.setVisibility(View.GONE);
            fontList.setVisibility(View.VISIBLE);
            ApiManager.getInstance().sendRequest(context, 1, prefs.getString("domain"), "api/fontfile", params, new FontListCallback());
        } else {
            if (refreshLayout.isRefreshing()) {
                refreshLayout.setRefreshing(false);
            }
            loadingBar.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.VISIBLE);
            fontList.setVisibility(View.GONE);
        }
    }

    /**
     * prefs must exist before setupViews, because setupViews calls loadFonts, which reads the
     * "domain" preference. readFolderArguments must also run first, so the request carries the
     * folder id and the title shows the folder name.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131558662);
        this.context = this;
        prefs = new AppPreferences(this);
        bindViews();
        readFolderArguments();
        setupViews();
    }

    /**
     * Only switches between the list and the empty layout based on current connectivity; it does
     * not reload the fonts.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (ConnectivityReceiver.isConnected()) {
            fontList.setVisibility(View.VISIBLE);
            emptyLayout.setVisibility(View.GONE);
        } else {
            fontList.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Reapplies the window flags each time the window regains focus.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            hideSystemUi();
        }
    }

    /**
     * The text after the last dot is used as the extension, so "fonts/a.ttf" gives "ttf". The
     * server-relative path itself is passed on as the download path.
     */
    @Override
    public void onItemAction(String path, String label, String extension, boolean downloadInCollection,
                             ProgressBar progressbar, final TextView progresstext) {
        String type = path.substring(path.lastIndexOf('.') + 1);

        // True saves into the collection directory and stays on this screen. False saves into the
        // fonts directory and returns the path to the caller.
        if (downloadInCollection) {
            // Copying font in collection
            final String filedownloadspath = FontPaths.collectionFontDir;
            downloadFont(filedownloadspath, label, type, path, false, progressbar, progresstext);
        } else {
            // Copying font in selected folder
            final String filedownloadspath = FontPaths.fontsDir;
            downloadFont(filedownloadspath, label, type, path, true, progressbar, progresstext);

        }

    }

    /**
     * Both callbacks hide the spinner and stop the pull-to-refresh animation. On failure the grid
     * keeps whatever adapter it already had.
     */
    class FontListCallback extends ApiManager.ResponseHandler {
        @Override
        public void onFailure(String response, String type) {
            super.onFailure(response, type);
            FontChooserActivity.this.loadingBar.setVisibility(View.GONE);
            if (FontChooserActivity.this.refreshLayout.isRefreshing()) {
                FontChooserActivity.this.refreshLayout.setRefreshing(false);
            }
        }

        @Override
        public void onSuccess(String response, String type) {
            super.onSuccess(response, type);
            FontChooserActivity.this.loadingBar.setVisibility(View.GONE);
            // Each success builds a fresh adapter and a fresh layout manager, replacing the
            // previous grid entirely. The adapter is given this activity as its listener, so taps
            // reach onItemAction.
            FontItem[] list = new Gson().fromJson(response, FontItem[].class);
            List<FontItem> folderList = Arrays.asList(list);

            FontChooserActivity.this.fontAdapter = new ProductAdapter(FontChooserActivity.this.context, folderList, FontChooserActivity.this);
            FontChooserActivity.this.fontList.setLayoutManager(new GridLayoutManager(FontChooserActivity.this.context, 2));
            FontChooserActivity.this.fontList.setAdapter(FontChooserActivity.this.fontAdapter);

            if (FontChooserActivity.this.refreshLayout.isRefreshing()) {
                FontChooserActivity.this.refreshLayout.setRefreshing(false);
            }
        }
    }
}
