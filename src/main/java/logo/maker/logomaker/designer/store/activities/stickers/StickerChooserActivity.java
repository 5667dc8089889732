/*
 * Shows the stickers of one server folder in a two-column grid and downloads the one the user
 * taps. onCreate binds views, reads the folder name, path and count from the launching intent,
 * then builds the list of sticker paths and gives it to a StickerAdapter, which reports taps back
 * through onStickerDownloadRequested. That callback either saves the sticker into the collection
 * directory and stays open, or saves it into the sticker directory and finishes with its local
 * path in the "finalPath" extra. Pull-to-refresh rebuilds the same list.
 */
package logo.maker.logomaker.designer.store.activities.stickers;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.media.MediaScannerConnection;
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

import logo.maker.logomaker.designer.storage.FontPaths;
import logo.maker.logomaker.designer.storage.StorageUtils;
import logo.maker.logomaker.designer.gallery.adapters.StickerAdapter;
import logo.maker.logomaker.designer.network.ConnectivityReceiver;
import logo.maker.logomaker.designer.utils.AppPreferences;

public class StickerChooserActivity extends AppCompatActivity
implements StickerAdapter.StickerDownloadListener {
    Context context;
    /**
     * Number of stickers in the folder; stays 0 when the extra is missing, which leaves the grid
     * empty.
     */
    int totalCount;
    ArrayList<String> stickerPaths;
    RecyclerView recyclerView;
    SwipeRefreshLayout swipeRefreshLayout;
    ImageView backButton;
    ImageView actionButton;
    TextView titleText;
    StickerAdapter stickerAdapter;
    String folderName;
    /**
     * Prefix of every sticker path; each path is later appended to the "domain" preference plus
     * "Sticker/" to form the download address.
     */
    String folderPath;
    AppPreferences appPreferences;

    private void loadStickers() {
        // A fresh list on every call, so a refresh replaces the paths instead of appending; e.g.
        // totalCount 3 and folderPath "a/b" give "a/b/1.webp", "a/b/2.webp" and "a/b/3.webp".
        this.stickerPaths = new ArrayList<>();
        // Stickers of a folder are numbered 1.webp .. totalCount.webp
        for (int i = 1; i <= this.totalCount; ++i) {
            this.stickerPaths.add(this.folderPath + "/" + i + ".webp");
        }
        // A new adapter is built on each load, so refresh redraws the whole grid.
        this.stickerAdapter = new StickerAdapter(this.context, this.stickerPaths, this);
        this.recyclerView.setLayoutManager(new GridLayoutManager(this.context, 2));
        this.recyclerView.setAdapter(this.stickerAdapter);
        // The list is built synchronously, so the refresh spinner can be stopped as soon as the
        // adapter is set.
        if (this.swipeRefreshLayout.isRefreshing()) {
            this.swipeRefreshLayout.setRefreshing(false);
        }
    }

    private void bindViews() {
        this.recyclerView = (RecyclerView)this.findViewById(2131362738);
        this.actionButton = (ImageView)this.findViewById(2131362384);
        this.backButton = (ImageView)this.findViewById(2131362383);
        this.titleText = (TextView)this.findViewById(2131362941);
        this.swipeRefreshLayout = (SwipeRefreshLayout)this.findViewById(2131362869);
    }

    private void readIntentExtras() {
        Bundle bundle = this.getIntent().getExtras();
        // With no extras, the name and path stay null and totalCount stays 0.
        if (bundle != null) {
            this.folderName = bundle.getString("FOLDER_NAME");
            this.folderPath = bundle.getString("FOLDER_PATH");
            this.totalCount = bundle.getInt("TOTAL_COUNT", 0);
        }
    }

    private void hideSystemUi() {
        this.getWindow().getDecorView().setSystemUiVisibility(4098);
    }

    private void setupViews() {
        this.actionButton.setVisibility(8);
        this.titleText.setText(this.folderName);
        this.backButton.setOnClickListener(view -> this.onBackClicked(view));
        // Half spacing as list padding plus half spacing around each item gives even gaps
        final int halfSpacing = this.getResources().getDimensionPixelSize(2131166009) / 2;
        this.recyclerView.setPadding(halfSpacing, halfSpacing, halfSpacing, halfSpacing);
        // Turning off clipping lets items scroll through the padded edge instead of being cut at
        // it.
        this.recyclerView.setClipToPadding(false);
        this.recyclerView.setClipToPadding(false);
        this.recyclerView.setClipChildren(false);
        this.recyclerView.addItemDecoration(new RecyclerView.ItemDecoration(){

            @Override
            public void getItemOffsets(Rect rect, View view, RecyclerView recyclerView, RecyclerView.State state) {
                rect.set(halfSpacing, halfSpacing, halfSpacing, halfSpacing);
            }
        });
        // Needs folderPath and totalCount, so readIntentExtras must run before this method.
        this.loadStickers();
        this.swipeRefreshLayout.setOnRefreshListener(() -> this.loadStickers());
    }

    private void onBackClicked(View view) {
        this.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.setContentView(2131558666);
        this.context = this;
        this.appPreferences = new AppPreferences(this);
        this.bindViews();
        // Order matters: views must be bound before setupViews touches them, and the extras must
        // be read before loadStickers uses them.
        this.readIntentExtras();
        this.setupViews();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            this.hideSystemUi();
        }
    }

    @Override
    public void onStickerDownloadRequested(final String stickerPath, boolean addToCollection, final ProgressBar progressBar, final TextView textView) {
        // True saves the sticker into the collection and keeps this screen open; false saves it
        // for immediate use and returns it to the caller.
        if (addToCollection) {
            String collectionDir;
            File file = new File(collectionDir = FontPaths.stickerCollectionDir);
            // Created on demand so the download has a target directory.
            if (!file.exists()) {
                file.mkdirs();
            }
            // Saved as "<folder>_<file>" to keep names unique across folders
            final String fileName = stickerPath.split("/")[stickerPath.split("/").length - 2] + "_" + stickerPath.split("/")[stickerPath.split("/").length - 1];
            final File stickerFile = new File(collectionDir + "/" + fileName);
            // An existing file means the sticker was collected before, so no request is made and
            // only a toast is shown.
            if (!new File(collectionDir + "/" + fileName).exists()) {
                if (ConnectivityReceiver.isConnected()) {
                    progressBar.setVisibility(0);
                    textView.setVisibility(0);
                    // Downloads domain + "Sticker/" + stickerPath into the collection directory
                    // under the derived name; e.g. "Animals/Cat/5.webp" is saved as "Cat_5.webp".
                    ANRequest downloadRequest = AndroidNetworking.download(this.appPreferences.getValue("domain") + "Sticker/" + stickerPath, file.getPath(), fileName).build();
                    downloadRequest.setDownloadProgressListener((bytesDownloaded, totalBytes) -> {
                        try {
                            // Multiplying by 100L first keeps the math in long so the percentage
                            // is not truncated early; 512 of 2048 bytes shows "25%".
                            textView.setText((int)(bytesDownloaded * 100L / totalBytes) + "%");
                        }
                        catch (Exception exception) {
                            exception.printStackTrace();
                        }
                    });
                    downloadRequest.startDownload(new DownloadListener(){

                        @Override
                        public void onError(ANError error) {
                            Toast.makeText(StickerChooserActivity.this.context, "Failed to download sticker", 0).show();
                            progressBar.setVisibility(8);
                            textView.setVisibility(8);
                        }

                        @Override
                        public void onDownloadComplete() {
                            progressBar.setVisibility(8);
                            textView.setVisibility(8);
                            // Registers the new file with the media scanner; the completion
                            // callback does nothing.
                            MediaScannerConnection.scanFile(StickerChooserActivity.this.context, new String[]{stickerFile.getAbsolutePath()}, null, (path, uri) -> {
                            });
                            Toast.makeText(StickerChooserActivity.this.context, "Sticker added in collection.", 0).show();
                            // Redraws every grid item now that the sticker file exists.
                            StickerChooserActivity.this.stickerAdapter.notifyDataSetChanged();
                        }
                    });
                } else {
                    // Without a connection nothing downloads and StorageUtils.showRateDialog is
                    // shown instead.
                    StorageUtils.showRateDialog(this);
                }
            } else {
                Toast.makeText(this.context, "This sticker already in collection", 0).show();
            }
        } else {
            String stickerDir;
            File file = new File(stickerDir = FontPaths.stickerDir);
            if (!file.exists()) {
                file.mkdirs();
            }
            final String fileName = stickerPath.split("/")[stickerPath.split("/").length - 2] + "_" + stickerPath.split("/")[stickerPath.split("/").length - 1];
            final File stickerFile = new File(stickerDir + "/" + fileName);
            // An already saved sticker skips the network and is returned at once below.
            if (!new File(stickerDir + "/" + fileName).exists()) {
                if (ConnectivityReceiver.isConnected()) {
                    progressBar.setVisibility(0);
                    textView.setVisibility(0);
                    ANRequest downloadRequest = AndroidNetworking.download(this.appPreferences.getValue("domain") + "Sticker/" + stickerPath, file.getPath(), fileName).build();
                    downloadRequest.setDownloadProgressListener((bytesDownloaded, totalBytes) -> textView.setText((int)(bytesDownloaded * 100L / totalBytes) + "%"));
                    downloadRequest.startDownload(new DownloadListener(){

                        @Override
                        public void onError(ANError error) {
                            Toast.makeText(StickerChooserActivity.this.context, "Failed to download sticker", 0).show();
                            progressBar.setVisibility(8);
                            textView.setVisibility(8);
                        }

                        @Override
                        public void onDownloadComplete() {
                            progressBar.setVisibility(8);
                            textView.setVisibility(8);
                            MediaScannerConnection.scanFile(StickerChooserActivity.this.context, new String[]{stickerFile.getAbsolutePath()}, null, (path, uri) -> {
                            });
                            Intent intent = new Intent();
                            // StickerCollectionActivity reads this "finalPath" extra when it gets
                            // the result for its request 20.
                            intent.putExtra("finalPath", FontPaths.stickerDir + "/" + fileName);
                            StickerChooserActivity.this.setResult(RESULT_OK, intent);
                            StickerChooserActivity.this.finish();
                        }
                    });
                } else {
                    StorageUtils.showRateDialog(this);
                }
            } else {
                // The local copy is reused, so the result is returned without downloading.
                Intent intent = new Intent();
                intent.putExtra("finalPath", stickerDir + "/" + fileName);
                this.setResult(RESULT_OK, intent);
                this.finish();
            }
        }
    }

}
