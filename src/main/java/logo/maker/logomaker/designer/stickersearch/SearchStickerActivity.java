/*
 * Lets the user search the web for sticker images and send one to the poster editor. A search
 * intent supplies the query, and buildSearchUrl turns it into a URL. fetchStickers loads that HTML
 * page with Volley, reads each div.rg_meta element's text as JSON into a SearchResult, keeps png
 * and jpg entries, and hands them to showResults for the grid. Scrolling to the end fetches later
 * pages through loadNextPage. Tapping a loaded cell reuses a cached file or downloads it, passes
 * the path to the callback taken from PMPosterActivity.actionCallback, and closes. Query, search
 * flag and results survive recreation through the saved state bundle.
 */
package logo.maker.logomaker.designer.stickersearch;

import android.app.SearchManager;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.DownloadListener;

import org.jsoup.nodes.Element;

import java.io.File;
import java.io.Serializable;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import logo.maker.logomaker.designer.R;
import logo.maker.logomaker.designer.backgroundsearch.AutoCompleteSearchView;
import logo.maker.logomaker.designer.backgroundsearch.EndlessScrollListener;
import logo.maker.logomaker.designer.backgroundsearch.ImageRequestManager;
import logo.maker.logomaker.designer.backgroundsearch.ImageSearchUtils;
import logo.maker.logomaker.designer.backgroundsearch.ResultAdapter;
import logo.maker.logomaker.designer.backgroundsearch.SearchResult;
import logo.maker.logomaker.designer.callback.ActionCallback;
import logo.maker.logomaker.designer.main.BitmapHelper;
import logo.maker.logomaker.designer.main.PMPosterActivity;
import logo.maker.logomaker.designer.network.ConnectivityReceiver;
import logo.maker.logomaker.designer.utils.AppPreferences;
import logo.maker.logomaker.designer.utils.UiUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class SearchStickerActivity extends AppCompatActivity {

    private static int clickCount = 0;
    /**
     * Copied from PMPosterActivity.actionCallback in onCreate; it receives the chosen sticker's
     * file path.
     */
    ActionCallback stickerLoader;
    /**
     * Query used to build the search URL; savedQuery holds the one restored from saved state.
     */
    private String  searchQuery;
    private String  savedQuery;
    private AppPreferences preferences;
    private AutoCompleteSearchView searchView;
    private List<SearchResult> stickers = new ArrayList<>();
    private ResultAdapter      adapter;
    private TextView           emptyView;
    private View               loadingView;
    /**
     * Passed with the query to ImageSearchUtils.buildStickerSearchUrl. It is read from the is_fmc
     * intent extra or from saved state.
     */
    private boolean            fmcSearch;

    public static String extractFileName(String url) {
        if (url == null) {
            return "";
        }
        try {
            String host = new URL(url).getHost();
            if (host.length() > 0 && url.endsWith(host)) {
                // handle ...example.com, where auto path would be "/" otherwise
                return "";
            }
        } catch (MalformedURLException e) {
            return "";
        }

        int length = url.length();

        // find end index for ?
        int lastQMPos = url.lastIndexOf('?');
        if (lastQMPos == -1) {
            lastQMPos = length;
        }

        // or #
        int lastHashPos = url.lastIndexOf('#');
        if (lastHashPos == -1) {
            lastHashPos = length;
        }

        // calculate the end index
        int endIndex = Math.min(lastQMPos, lastHashPos);
        // Searching back from endIndex - 1 ignores slashes inside the query or fragment. A URL
        // ending in '/' gives startIndex equal to endIndex and so an empty name.
        int startIndex = url.lastIndexOf('/', endIndex - 1) + 1;
        return url.substring(startIndex, endIndex);
    }

    /**
     * Starts a new search when the intent carries a search action.
     */
    private void handleSearchIntent(Intent intent) {
        // Intents with any other action are ignored and the grid stays as it is.
        if (Intent.ACTION_SEARCH.equals(intent.getAction())) {
            searchQuery = intent.getStringExtra("query");
            fmcSearch = intent.getBooleanExtra("is_fmc", false);

            loadingView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.INVISIBLE);
            // The field is updated only when it differs, and with submit false, so showing the
            // query does not fire a second search.
            if (!searchView.getQuery().toString().equals(searchQuery)) {
                searchView.setQuery(searchQuery, false);
            }

            // Page 0 makes showResults replace the current results rather than append to them.
            fetchStickers(buildSearchUrl(), 0);
        }
    }

    private void applyUiVisibility() {
        View rootView = getWindow().getDecorView();
        // The light status bar flag exists only from API 23, so older devices get just the
        // immersive flags.
        if (preferences.getBoolean("theme_light", false) && Build.VERSION.SDK_INT >= 23) {
            rootView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        } else {
            rootView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        }
    }

    /**
     * Saves into directory dirPath as stickerName. destinationPath is only handed to the callback when
     * the download completes.
     */
    public void downloadSticker(final String url, String dirPath, final String stickerName,
                                final String destinationPath) {
        // DownloadCallback hides this progress on both success and error.
        UiUtils.getInstance().showProgress(this);
        AndroidNetworking.download(url, dirPath, stickerName).build().startDownload(new DownloadCallback(destinationPath));
    }

    /**
     * The click handler finishes the activity right after starting a download. This callback may
     * therefore run after finish(), and it reports through stickerLoader rather than this
     * activity's views.
     */
    class DownloadCallback implements DownloadListener {
        String destinationPath;

        DownloadCallback(String path) {
            destinationPath = path;
        }

        @Override
        public void onDownloadComplete() {
            UiUtils.getInstance().hideProgress();
            // Reports the saved file path with position 0.
            stickerLoader.onResult(0, 0, destinationPath);
        }

        @Override
        public void onError(ANError error) {
            UiUtils.getInstance().hideProgress();
            UiUtils.showMessage(SearchStickerActivity.this, "Something went's wrong");
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        preferences = new AppPreferences(this);
        // The initial capacity of 100 is the same step loadNextPage uses for its start offset.
        stickers = new ArrayList<>(100);

        searchView = findViewById(R.id.searchview);
        findViewById(R.id.mySearchView).setVisibility(View.GONE);
        searchView.setFocusable(false);
        SearchManager searchManager = (SearchManager) getSystemService(SEARCH_SERVICE);
        if (searchManager != null) {
            // Links the view to this activity's searchable info when the system provides it.
            searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));
        }
        searchView.setIconifiedByDefault(false);

        GridView gridView = findViewById(R.id.gridview);
        emptyView = findViewById(R.id.empty_view);
        // The grid shows emptyView whenever the adapter has no items.
        gridView.setEmptyView(emptyView);

        // Read once here, so a later change to PMPosterActivity.actionCallback is not seen by this
        // activity.
        stickerLoader = PMPosterActivity.actionCallback;
        loadingView = findViewById(R.id.loading_view);
        // Five columns in landscape, two otherwise.
        int noOfColumns = getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE ? 5 : 2;
        gridView.setNumColumns(noOfColumns);
        adapter = new ResultAdapter(this, stickers);
        gridView.setAdapter(adapter);

        // There are three restore cases. A saved non-empty list is shown without any network call.
        // A saved query alone triggers a fresh page-0 fetch. With neither, nothing loads.
        if (savedInstanceState != null) {
            savedQuery = savedInstanceState.getString("searchStringKey");
            fmcSearch = savedInstanceState.getBoolean("is_fmc", false);
            ArrayList<SearchResult> arrayList = (ArrayList<SearchResult>) savedInstanceState.getSerializable("arrayList");
            if (arrayList != null && arrayList.size() > 0) {
                stickers.clear();
                stickers.addAll(arrayList);
                loadingView.setVisibility(View.GONE);
                adapter.notifyDataSetChanged();
                if (savedQuery != null && !savedQuery.isEmpty()) {
                    searchQuery = savedQuery;
                }
            } else if (savedQuery != null && !savedQuery.isEmpty()) {
                searchQuery = savedQuery;
                loadingView.setVisibility(View.VISIBLE);
                emptyView.setVisibility(View.INVISIBLE);
                fetchStickers(buildSearchUrl(), 0);
            }
        } else {
            // Get the intent, verify the action and get the query
            handleSearchIntent(getIntent());
        }

        // setup listener for endless scrolling
        gridView.setOnScrollListener(new EndlessScrollListener() {
            // Hands the listener's page index to loadNextPage.
            @Override
            public boolean onLoadMore(int page, int totalItemsCount) {
                // Triggered only when new data needs to be appended to the list
                loadNextPage(page);
                return true;
            }
        });

        // call the launchDetailsActivity when an image is clicked
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, final View view, final int position, long rowId) {
                Runnable run = new Runnable() {
                    private void handleClick() {
                        clickCount++;
                        // Taps are ignored on cells whose image is the broken-image drawable or
                        // whose progress bar is not INVISIBLE, that is, still visible or gone.
                        if (ImageSearchUtils.isSameDrawable(SearchStickerActivity.this, (ImageView) view.findViewById(R.id.imageView), R.drawable.ic_broken_image)
                                || ((ProgressBar) view.findViewById(R.id.progressBar)).getVisibility() != View.INVISIBLE) {
                            ImageSearchUtils.isSameDrawable(SearchStickerActivity.this, (ImageView) view.findViewById(R.id.imageView), R.drawable.ic_broken_image);
                            return;
                        }

                        try {
                            // Offline taps show a notice and keep the activity open.
                            if (ConnectivityReceiver.isConnected()) {
                                String imUrl = stickers.get(position).getUrl();
                                // Cached stickers live in pendingPath plus /cat/CustomStickers/
                                // under the name from extractFileName. An earlier download of the
                                // same URL is therefore reused without network.
                                File file = new File(preferences.getString(BitmapHelper.pendingPath) + "/cat/CustomStickers/" + extractFileName(imUrl));
                                if (file.exists()) {
                                    stickerLoader.onResult(position, 0, file.getPath());
                                } else {
                                    File mDirFolder = new File(preferences.getString(BitmapHelper.pendingPath) + "/cat/CustomStickers/");
                                    String stickerName = extractFileName(imUrl);
                                    // The directory and file name go to the downloader separately,
                                    // and their joined path goes to the callback.
                                    downloadSticker(imUrl, mDirFolder.getPath(), stickerName, mDirFolder.getPath() + "/" + stickerName);
                                }

                                // Closes in both branches; a started download still reports
                                // through DownloadCallback.
                                finish();
                            } else {
                                UiUtils.showNoConnection(SearchStickerActivity.this);
                            }
                        } catch (Exception e) {
                            // Any failure, such as an out-of-range position, shows a generic
                            // message and leaves the activity open.
                            e.printStackTrace();
                            UiUtils.showMessage(SearchStickerActivity.this, "Something went's wrong");
                        }
                    }

                    @Override
                    public void run() {
                        handleClick();
                    }
                };
                // The click is handled 100 ms later through a Handler on the main thread, not
                // inside the click callback.
                new Handler().postDelayed(run, 100L);
            }
        });
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // Stores the new intent so later getIntent calls return it instead of the launch intent.
        setIntent(intent);
        handleSearchIntent(intent);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // The live query takes priority over the restored one. The list is saved only when
        // non-empty, which matches the check in onCreate.
        if (searchQuery != null && !searchQuery.isEmpty()) {
            outState.putString("searchStringKey", searchQuery);
        } else if (savedQuery != null && !savedQuery.isEmpty()) {
            outState.putString("searchStringKey", savedQuery);
        }
        outState.putBoolean("is_fmc", fmcSearch);
        if (stickers != null && stickers.size() > 0) {
            outState.putSerializable("arrayList", (Serializable) stickers);
        }
        super.onSaveInstanceState(outState);
    }

    // Listen for changes to the window focus, so we can hide the Navigation bar
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            // Hide Navigation bar
            applyUiVisibility();
        }
    }

    public String getSearchQuery() {
        return searchQuery;
    }

    public String buildSearchUrl() {
        return ImageSearchUtils.buildStickerSearchUrl(getSearchQuery(), isFmcSearch());
    }

    public boolean isFmcSearch() {
        return fmcSearch;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returns true without inflating anything, so the options menu has no items.
        return true;
    }

    /**
     * load more search results when we get to the end
     */
    public void loadNextPage(int pageToLoad) {
        // Offsets step by 100. Page 2 adds ijn=2 and start=200 to the base search URL.
        int startIndex = pageToLoad * 100;
        Uri.Builder uriBuilder = Uri.parse(buildSearchUrl()).buildUpon();
        uriBuilder.appendQueryParameter("ijn", String.valueOf(pageToLoad));
        uriBuilder.appendQueryParameter("start", String.valueOf(startIndex));
        // fetch and display the next page
        fetchStickers(uriBuilder.toString(), pageToLoad);
    }

    /**
     * shows the results
     */
    public void showResults(List<SearchResult> results, int pageToLoad) {
        // Page 0 is a new search and replaces the list; any later page appends to it.
        if (pageToLoad == 0) {
            adapter.clear();
            stickers.clear();
        }
        stickers.addAll(results);
        // display the images from found sites or a message if there were none found.
        adapter.notifyDataSetChanged();
    }

    public void fetchStickers(String url, int pageToLoad) {
        // A null URL makes this a no-op, and the loading view keeps its current state.
        if (url == null) {
            return;
        }
        StringRequest stringRequest = new StringRequest(Request.Method.GET, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // The response is HTML, and each div.rg_meta element's text is read as a
                        // JSON object describing one image.
                        Element document = org.jsoup.Jsoup.parse(response);
                        List<String> tumbUrls = new ArrayList<>();
                        List<SearchResult> resultList = new ArrayList<>();
                        for (Element element : document.select("div.rg_meta")) {
                            try {
                                // Parsing through JSONObject first makes a malformed entry throw
                                // JSONException, so only that entry is skipped. Gson then maps the
                                // JSON onto SearchResult.
                                JSONObject json = new JSONObject(element.text());
                                SearchResult result = new com.google.gson.Gson().fromJson(json.toString(), SearchResult.class);
                                // Only png and jpg results are kept; other formats are dropped
                                // before display.
                                if(result.getFormat().equals("png") || result.getFormat().equals("jpg")) {
                                    resultList.add(result);
                                    tumbUrls.add(result.getThumbUrl());
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        // The loading view hides on any successful response, even one with no
                        // matches.
                        loadingView.setVisibility(View.GONE);
                        showResults(resultList, pageToLoad);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // On failure the grid is cleared and the empty view is shown with blank
                        // text.
                        loadingView.setVisibility(View.GONE);
                        adapter.clear();
                        emptyView.setVisibility(View.VISIBLE);
                        emptyView.setText("");
                    }
                }
        ) {
            @Override
            public Map<String, String> getHeaders() {
                // Every request made by this StringRequest sends a desktop browser User-agent and
                // a Referer.
                Map<String, String> headers = new HashMap<>();
                headers.put("User-agent", "Mozilla/5.0 (Windows NT 6.1; Win64; x64; rv:67.0) Gecko/20100101 Firefox/67.0");
                headers.put("Referer", "https://www.google.com");
                return headers;
            }

            @Override
            public String getBodyContentType() {
                return "text/html; charset=utf-8";
            }
        };
        // The request is queued with the application context rather than the activity.
        ImageRequestManager.getInstance(getApplicationContext()).addToRequestQueue(stringRequest);

    }
}
