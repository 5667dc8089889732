/*
 * Searches the server for fonts by word and type, shows them as a two-column grid and downloads a
 * picked font. A font goes either into the editor folder, with its path returned to the caller, or
 * into the collection folder, where it is recorded in the font database. The search side binds the
 * views, sends the first request from the intent's word and type, then attaches the listeners, and
 * FontSearchResponseHandler parses the JSON array into FontEntry items and rebuilds the
 * DownloadAdapter. A download starts from the adapter through startDownload, which picks the
 * folder and hands off to downloadFont. downloadFont checks that the file stays inside that
 * folder, reuses a file that already exists, and on completion either finishes with a result or
 * rewrites the collection order.
 */
package logo.maker.logomaker.designer.store.activities;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.media.MediaScannerConnection;
import android.net.Uri;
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
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.ANRequest;
import com.androidnetworking.error.ANError;
import com.google.gson.Gson;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import logo.maker.logomaker.designer.R;
import logo.maker.logomaker.designer.database.PosterDatabase;
import logo.maker.logomaker.designer.model.LabelHolder;
import logo.maker.logomaker.designer.network.ConnectivityReceiver;
import logo.maker.logomaker.designer.network.ApiManager;
import logo.maker.logomaker.designer.network.adapter.DownloadAdapter;
import logo.maker.logomaker.designer.storage.FontPaths;
import logo.maker.logomaker.designer.storage.StorageUtils;
import logo.maker.logomaker.designer.model2.FontEntry;
import logo.maker.logomaker.designer.utils.AppPreferences;

public class SearchFontActivity extends AppCompatActivity implements DownloadAdapter.DownloadListener {

    Context context;
    AppPreferences prefs;

    /**
     * searchWord starts as the intent extra and is replaced by each submitted query, so refresh
     * and retry repeat the latest search; with no extras both fields stay null.
     */
    String searchWord,type;

    DownloadAdapter adapter;
    RecyclerView recyclerView;

    SwipeRefreshLayout swipeRefreshLayout;
    ImageView backButton;
    TextView titleText,emptyText;
    SearchView searchView;
    ProgressBar progressBar;
    LinearLayout offlineLayout;
    Button retryButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_search_font);
        context = this;

        prefs = new AppPreferences(this);

        findViews();
        // findViews must run before getIntentData, which sets the title and sends the request
        // through these views.
        getIntentData();
        setupListeners();
    }

    private void findViews() {

        recyclerView = findViewById(R.id.fontRecyclerView);
        swipeRefreshLayout = findViewById(R.id.fontSwipeRefreshLayout);
        backButton = findViewById(R.id.backButton);
        titleText = findViewById(R.id.titleText);
        searchView = findViewById(R.id.mySearchView);
        progressBar = findViewById(R.id.fontProgressBar);
        emptyText = findViewById(R.id.fontEmptyText);
        offlineLayout = findViewById(R.id.offlineLayout);
        retryButton = findViewById(R.id.retryButton);
    }

    private void getIntentData(){

        Bundle bundle = getIntent().getExtras();

        if(bundle != null) {
            searchWord = bundle.getString("SEARCH_WORD");
            type = bundle.getString("type");
        }

        titleText.setText(searchWord);
        loadSearchResults();
    }

    private void hideSystemUi() {

        View decorView = getWindow().getDecorView();

        decorView.setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
        );
    }

    private void setupListeners(){

        int paddingPx = getResources().getDimensionPixelSize(R.dimen._11sdp);
        // Half of _11sdp goes on the list padding and on each item's four sides, so the edge gaps
        // and the gaps between items both come to one full _11sdp.
        int itemDecorationSpace = paddingPx / 2;
        recyclerView.setPadding(itemDecorationSpace, itemDecorationSpace, itemDecorationSpace, itemDecorationSpace);
        recyclerView.setClipToPadding(false);
        recyclerView.setClipChildren(false);

        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // Apply uniform spacing around all items
                outRect.set(itemDecorationSpace, itemDecorationSpace, itemDecorationSpace, itemDecorationSpace);
            }
        });

        backButton.setOnClickListener(this::onBackButtonClick);

        // Expanding the field hides the title and shows the bar background; closing or submitting
        // reverses both.
        searchView.setOnSearchClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                titleText.setVisibility(View.GONE);
                searchView.setBackground(getResources().getDrawable(R.drawable.search_bar_bg));
            }
        });

        searchView.setOnCloseListener(new SearchView.OnCloseListener() {
            @Override
            public boolean onClose() {

                titleText.setVisibility(View.VISIBLE);
                searchView.setBackground(null);

                return false;
            }
        });

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextChange(String newText) {

                return false;
            }

            @Override
            public boolean onQueryTextSubmit(String query) {

                if(!searchView.isIconified())
                    searchView.onActionViewCollapsed();

                titleText.setText(query);
                titleText.setVisibility(View.VISIBLE);
                searchView.setBackground(null);

                // Keeping the query makes refresh and retry repeat it.
                searchWord = query;

                HashMap<String, String> extraHeaders = new HashMap<>();

                extraHeaders.put("type", type);
                extraHeaders.put("search", query);

                if (ConnectivityReceiver.isConnected()) {
                    progressBar.setVisibility(View.VISIBLE);
                    offlineLayout.setVisibility(View.GONE);
                    emptyText.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);

                    ApiManager.getInstance().sendRequest(context, 1, prefs.getString("domain"), "api/search", extraHeaders, new FontSearchResponseHandler());
                }
                else {

                    progressBar.setVisibility(View.GONE);
                    offlineLayout.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                }

                return false;
            }
        });


        // Refreshing repeats the current searchWord; the response handler, or the offline branch
        // of loadSearchResults, stops the spinner.
        swipeRefreshLayout.setOnRefreshListener(this::loadSearchResults);

        retryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The progress bar shows at once and the reload runs one second later;
                // loadSearchResults checks the connection again and restores the offline layout if
                // still offline.
                progressBar.setVisibility(View.VISIBLE);
                offlineLayout.setVisibility(View.GONE);

                Handler handler = new Handler();
                Runnable mRunnable = new Runnable() {
                    @Override
                    public void run() {

                        loadSearchResults();
                    }
                };
                handler.postDelayed(mRunnable, 1000);
            }
        });
    }

    private void onBackButtonClick(View view) {

        onBackPressed();
    }

    /**
     * Called by DownloadAdapter with the row's own progress bar and label, which downloadFont
     * shows and updates during the transfer.
     */
    @Override
    public void startDownload(String link, String cName,String extention, boolean isAddToCollecitno, ProgressBar progressBar, TextView downloadingTv) {

        // The font's file extension is taken from the download link
        // Takes the text after the last dot, so "fonts/a.b.ttf" gives "ttf".
        String ex = link.substring(link.lastIndexOf('.') + 1);

        // A link with no dot makes the extension the whole link, since -1 + 1 = 0. Collection
        // downloads go to collectionFontsPath and keep the screen open; editor downloads go to
        // editorFontsPath and finish with the path.
        if (isAddToCollecitno) {

            downloadFont(FontPaths.collectionFontsPath, cName, ex, link, false, progressBar, downloadingTv);

        } else {

            downloadFont(FontPaths.editorFontsPath, cName, ex, link, true, progressBar, downloadingTv);
        }
    }

    /**
     * Works in three steps: make sure the folder exists, check that the target stays inside it,
     * then either download the font or reuse the existing file. isFromTextEditor decides the
     * outcome both after a download and when the file is already there.
     */
    private void downloadFont(String path, String folderName, String fontExtension, String downloadLink, boolean isFromTextEditor, final ProgressBar progressBar, final TextView downloadingTv) {

        File createFolder = new File(path);

        if (!createFolder.exists()) {
            createFolder.mkdirs();
        }

        // The same path + "/" + folderName + "." + fontExtension string is rebuilt for the
        // finalPath result, so the caller receives the path checked here.
        File finalFile = new File(path + "/" + folderName + "." + fontExtension);

        // A folderName such as "../x" resolves outside the folder and is refused with the generic
        // failure toast before anything is fetched.
        if (!isInsideFolder(createFolder, finalFile)) {

            Toast.makeText(context, "failed to download font ", Toast.LENGTH_SHORT).show();
            return;
        }

        // An existing file is never fetched again, whichever mode was asked for.
        if (!finalFile.exists()) {

            if (ConnectivityReceiver.isConnected()) {

                progressBar.setVisibility(View.VISIBLE);
                downloadingTv.setVisibility(View.VISIBLE);

                // The stored domain and the link are joined with no separator added, and the file
                // is written into the folder under the name checked above.
                final ANRequest request = AndroidNetworking.download(prefs.getString("domain") + downloadLink, createFolder.getPath(), folderName + "." + fontExtension).build();

                request.setDownloadProgressListener((bytes, total) -> {
                    try {

                        // Percent received, e.g. 512 of 2048 bytes gives 51200 / 2048 = 25; a
                        // total of zero throws ArithmeticException, which the catch prints, and
                        // the label keeps its previous text.
                        int progress = (int) (bytes * 100 / total);
                        downloadingTv.setText(String.valueOf(progress) + "%");

                    } catch (Exception e) {

                        e.printStackTrace();
                    }
                });

                request.startDownload(new com.androidnetworking.interfaces.DownloadListener() {
                    @Override
                    public void onError(ANError error) {

                        // A failed download leaves the database and the activity result untouched
                        // and the screen stays open.
                        Toast.makeText(context, "failed to download font ", Toast.LENGTH_SHORT).show();
                        progressBar.setVisibility(View.GONE);
                        downloadingTv.setVisibility(View.GONE);
                    }

                    @Override
                    public void onDownloadComplete() {

                        progressBar.setVisibility(View.GONE);
                        downloadingTv.setVisibility(View.GONE);

                        // Makes the new file known to the media scanner; the completion callback
                        // does nothing.
                        MediaScannerConnection.scanFile(context, new String[]{finalFile.getAbsolutePath()}, null,
                                new MediaScannerConnection.OnScanCompletedListener() {
                                    @Override
                                    public void onScanCompleted(String path, Uri uri) {

                                    }
                                });

                        if (isFromTextEditor) {

                            Intent intent = new Intent();
                            intent.putExtra("finalPath", path + "/" + folderName + "." + fontExtension);
                            setResult(RESULT_OK, intent);
                            finish();

                        } else {

                            // The new font goes first in the collection list, the existing ones move one level down
                            PosterDatabase db = new PosterDatabase(getApplicationContext());
                            // getFonts must run before clearFonts or the old list would be lost.
                            // The new font gets level 0 and each old font is reinserted at its
                            // index plus one: with A at 0 and B at 1, the table becomes new 0, A
                            // 1, B 2.
                            ArrayList<LabelHolder> fonts = db.getFonts();
                            db.clearFonts();
                            LabelHolder font = new LabelHolder();
                            font.setLabel(finalFile.getPath());
                            font.setLevel(0);
                            db.insertFont(font);
                            for (int i = 0; i < fonts.size(); i++) {
                                fonts.get(i).setLevel(i + 1);
                                db.insertFont(fonts.get(i));
                            }

                            // Rebinds every row of the current adapter after the collection
                            // changes.
                            adapter.notifyDataSetChanged();
                            Toast.makeText(context, "Font added in collection", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }
            else {

                // Offline, nothing is fetched and StorageUtils.showRateDialog is shown instead;
                // the row's progress views were never made visible here.
                StorageUtils.showRateDialog(this);
            }
        }
        else {

            // For the editor, an existing file is handed back exactly as after a download; for the
            // collection, the database is left alone and the user is told the font is already
            // there.
            if (isFromTextEditor) {

                Intent intent = new Intent();
                intent.putExtra("finalPath", path + "/" + folderName + "." + fontExtension);
                setResult(RESULT_OK, intent);
                finish();

            } else {

                Toast.makeText(context, "This font already in collection", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Compares canonical paths, which resolve "." and ".." segments and, where possible, symbolic
     * links. The appended separator keeps a sibling such as "/fonts2/a" from matching the folder
     * "/fonts". Any IOException while resolving counts as outside.
     */
    private static boolean isInsideFolder(File folder, File file) {

        try {
            String base = folder.getCanonicalPath() + File.separator;
            return file.getCanonicalPath().startsWith(base);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Online, it shows the progress bar and list, hides the empty and offline views and sends the
     * search. Offline, no response will come, so the refresh spinner is stopped here and the
     * offline layout replaces the list.
     */
    void loadSearchResults() {


        if (ConnectivityReceiver.isConnected()) {

            HashMap<String, String> extraHeaders = new HashMap<>();
            extraHeaders.put("search", searchWord);
            extraHeaders.put("type", type);

            progressBar.setVisibility(View.VISIBLE);
            offlineLayout.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            emptyText.setVisibility(View.GONE);

            ApiManager.getInstance().sendRequest(context, 1, prefs.getString("domain"), "api/search", extraHeaders, new FontSearchResponseHandler());
        }
        else {

            if(swipeRefreshLayout.isRefreshing())
                swipeRefreshLayout.setRefreshing(false);

            progressBar.setVisibility(View.GONE);
            offlineLayout.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

        finish();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

        // When the window gains focus, hide the system UI.
        if (hasFocus) {

            hideSystemUi();
        }
    }

    @Override
    protected void onResume() {
        // Only matches the list and offline layout to the current connection; no new search is
        // sent on resume.
        super.onResume();

        if (ConnectivityReceiver.isConnected()) {

            recyclerView.setVisibility(View.VISIBLE);
            offlineLayout.setVisibility(View.GONE);
        }
        else {

            recyclerView.setVisibility(View.GONE);
            offlineLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Both callbacks hide the progress bar and stop the refresh spinner; only success replaces the
     * list.
     */
    class FontSearchResponseHandler extends ApiManager.ResponseHandler {

        @Override
        public void onFailure(String content, String url) {
            // On failure the previous list and empty text stay as they were.
            super.onFailure(content, url);

            progressBar.setVisibility(View.GONE);
            if(swipeRefreshLayout.isRefreshing())
                swipeRefreshLayout.setRefreshing(false);
        }

        @Override
        public void onSuccess(String content, String url) {
            super.onSuccess(content, url);

            // Only the exact body "[]" shows the empty text; parsing still goes on, so the grid
            // gets an empty list and old results disappear.
            if(content.equals("[]"))
                emptyText.setVisibility(View.VISIBLE);
            else
                emptyText.setVisibility(View.GONE);

            progressBar.setVisibility(View.GONE);

            FontEntry[] entries = new Gson().fromJson(content, FontEntry[].class);
            List<FontEntry> results = Arrays.asList(entries);

            // A new DownloadAdapter and a new two-column GridLayoutManager are set on every
            // success; the adapter field then points at this instance, which a later collection
            // download refreshes.
            adapter = new DownloadAdapter(context, results, SearchFontActivity.this);

            recyclerView.setLayoutManager(new GridLayoutManager(context, 2));
            recyclerView.setAdapter(adapter);

            if(swipeRefreshLayout.isRefreshing())
                swipeRefreshLayout.setRefreshing(false);
        }
    }

}
