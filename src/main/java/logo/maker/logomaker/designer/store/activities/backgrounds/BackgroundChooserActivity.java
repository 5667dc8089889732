/*
 * Lists the numbered backgrounds of one store folder in a two-column grid and saves the one the
 * user picks into FontPaths.backgroundDir. onCreate must call bindViews, then readIntentExtras,
 * then setupViews, because setupViews needs both the views and the extras to set the title and
 * build the list. Each tap or download icon reaches onBackgroundClick through BackgroundAdapter.
 * That method derives the file name, reuses the file if it is already in the collection, or
 * otherwise fetches it with AndroidNetworking, showing progress on the item's own bar and text.
 */
package logo.maker.logomaker.designer.store.activities.backgrounds;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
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

import java.io.File;
import java.util.ArrayList;

import logo.maker.logomaker.designer.R;
import logo.maker.logomaker.designer.network.ConnectivityReceiver;
import logo.maker.logomaker.designer.network.adapter.list.BackgroundAdapter;
import logo.maker.logomaker.designer.storage.FontPaths;
import logo.maker.logomaker.designer.storage.StorageUtils;
import logo.maker.logomaker.designer.utils.AppPreferences;

/**
 * Shows one background folder of the store as a two-column grid. The download icon saves a
 * background into the collection; a tap downloads it if needed and opens the crop screen, which
 * closes this screen through H once the crop is applied.
 */
public class BackgroundChooserActivity extends AppCompatActivity implements BackgroundAdapter.BackgroundListener {
    /**
     * The open chooser, or null.
     */
    public static Activity H;
    /**
     * Set to this in onCreate before loadBackgrounds, which passes it to BackgroundAdapter.
     */
    Context context;
    /**
     * Number of files in the folder, from TOTAL_COUNT; 0 when missing, which gives an empty grid.
     */
    int totalCount;
    String folderName;
    String folderPath;
    /**
     * Passed unchanged to openCrop.
     */
    boolean fromPoster;
    ArrayList<String> backgroundPaths;
    RecyclerView recyclerView;
    SwipeRefreshLayout swipeRefreshLayout;
    ImageView backButton;
    TextView titleText;
    BackgroundAdapter adapter;
    AppPreferences appPreferences;

    /**
     * Backgrounds of a folder are numbered 1.webp to totalCount.webp. Also the pull-to-refresh
     * handler.
     */
    private void loadBackgrounds() {
        // Example: folderPath "Nature" with totalCount 3 gives Nature/1.webp, Nature/2.webp and
        // Nature/3.webp. Each refresh replaces the adapter and layout manager with new ones.
        backgroundPaths = new ArrayList<>();
        for (int i = 1; i <= totalCount; ++i) {
            backgroundPaths.add(folderPath + "/" + i + ".webp");
        }
        adapter = new BackgroundAdapter(context, backgroundPaths, this);
        recyclerView.setLayoutManager(new GridLayoutManager(context, 2));
        recyclerView.setAdapter(adapter);
        // Only the pull-to-refresh path leaves the spinner running; the first load from setupViews
        // finds it already off.
        if (swipeRefreshLayout.isRefreshing()) {
            swipeRefreshLayout.setRefreshing(false);
        }
    }

    private void bindViews() {
        recyclerView = findViewById(R.id.background_chooser_list);
        backButton = findViewById(R.id.background_chooser_back);
        titleText = findViewById(R.id.background_chooser_title);
        swipeRefreshLayout = findViewById(R.id.background_chooser_refresh);
    }

    private void readIntentExtras() {
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            folderName = extras.getString("FOLDER_NAME");
            folderPath = extras.getString("FOLDER_PATH");
            // Defaults to 0 when the extra is absent. Without any extras, every field keeps its
            // Java default.
            totalCount = extras.getInt("TOTAL_COUNT", 0);
            fromPoster = extras.getBoolean("IsFromPosterActivity");
        }
    }

    private void setupViews() {
        titleText.setText(folderName);
        backButton.setOnClickListener(view -> onBackPressed());
        // Half spacing as list padding plus half spacing around each item gives even gaps.
        final int halfSpacing = getResources().getDimensionPixelSize(R.dimen.grid_spacing) / 2;
        // Example: a grid_spacing of 16px gives 8px of padding plus 8px on each item side. That
        // makes 16px between neighbours and 16px at the edges.
        recyclerView.setPadding(halfSpacing, halfSpacing, halfSpacing, halfSpacing);
        // Lets items and their offsets draw into the padding while scrolling instead of being cut
        // off at it.
        recyclerView.setClipToPadding(false);
        recyclerView.setClipChildren(false);
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect rect, View view, RecyclerView parent, RecyclerView.State state) {
                rect.set(halfSpacing, halfSpacing, halfSpacing, halfSpacing);
            }
        });
        loadBackgrounds();
        swipeRefreshLayout.setOnRefreshListener(this::loadBackgrounds);
    }

    /**
     * The file is saved into the background collection as "<folder>_<file>", the name
     * BackgroundAdapter looks for to mark it as downloaded, by the download icon and by a tap
     * alike. A file already there is not fetched again.
     */
    @Override
    public void onBackgroundClick(String path, boolean isDownload, ProgressBar progressBar, TextView statusTextView) {
        // mkdirs also creates any missing parent folders.
        File dir = new File(FontPaths.backgroundDir);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        String[] parts = path.split("/");
        // Example: "Nature/3.webp" gives "Nature_3.webp".
        String fileName = parts[parts.length - 2] + "_" + parts[parts.length - 1];
        File file = new File(dir, fileName);
        // A saved file is used at once, with no connectivity check or download.
        if (file.exists()) {
            if (isDownload) {
                Toast.makeText(context, "This background already in collection", Toast.LENGTH_SHORT).show();
            } else {
                BackgroundCollectionActivity.openCrop(this, file.getPath(), fromPoster);
            }
            return;
        }
        // Checked only for files not yet saved, so items already in the collection still open
        // offline.
        if (!ConnectivityReceiver.isConnected()) {
            StorageUtils.showRateDialog(this);
            return;
        }
        progressBar.setVisibility(View.VISIBLE);
        statusTextView.setVisibility(View.VISIBLE);
        // The server address is the domain stored in preferences plus "Background/" plus the
        // relative path. The file is written straight under its collection name.
        ANRequest request = AndroidNetworking.download(appPreferences.getString("domain") + "Background/" + path, dir.getPath(), fileName).build();
        request.setDownloadProgressListener((bytesDownloaded, totalBytes) -> {
            // An unknown length (0) shows no percentage.
            if (totalBytes > 0) {
                // Multiplies as long before the int cast. Example: 512000 of 2048000 bytes shows
                // 25%.
                statusTextView.setText((int) (bytesDownloaded * 100L / totalBytes) + "%");
            }
        });
        request.startDownload(new DownloadListener() {
            @Override
            public void onDownloadComplete() {
                progressBar.setVisibility(View.GONE);
                statusTextView.setVisibility(View.GONE);
                if (isDownload) {
                    Toast.makeText(context, "Background added in collection.", Toast.LENGTH_SHORT).show();
                    // Redraws the grid so that the saved item shows as downloaded.
                    adapter.notifyDataSetChanged();
                } else {
                    BackgroundCollectionActivity.openCrop(BackgroundChooserActivity.this, file.getPath(), fromPoster);
                }
            }

            @Override
            public void onError(ANError error) {
                Toast.makeText(context, "Failed to download background", Toast.LENGTH_SHORT).show();
                progressBar.setVisibility(View.GONE);
                statusTextView.setVisibility(View.GONE);
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.store_background_chooser);
        context = this;
        H = this;
        appPreferences = new AppPreferences(this);
        bindViews();
        readIntentExtras();
        setupViews();
    }

    @Override
    protected void onDestroy() {
        // Cleared only if no newer chooser has replaced it, so destroying an older instance does
        // not null out the open one.
        if (H == this) {
            H = null;
        }
        super.onDestroy();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            // Reapplied each time the window regains focus, for example after a dialog or the crop
            // screen closes.
            getWindow().getDecorView().setSystemUiVisibility(4098);
        }
    }
}
