/*
 * An image-search screen that shows results in a grid and passes a tapped image on to a crop
 * screen. A search intent or a saved bundle sets searchQuery, and buildSearchUrl combines it with
 * the fmc flag. requestResults then fetches the HTML on ImageRequestManager's queue and keeps the
 * png and jpg entries as SearchResult objects. addResults replaces the results on page 0 and
 * appends them on later pages, and the endless scroll listener asks for further pages through
 * loadPage. A tapped cell's full image is downloaded with Glide, stored in
 * BitmapHelper.cachedBitmap, and opened in a crop activity.
 */
package logo.maker.logomaker.designer.backgroundsearch;

import android.app.SearchManager;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Menu;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

import org.jsoup.nodes.Element;

import java.io.Serializable;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import logo.maker.logomaker.designer.R;
import logo.maker.logomaker.designer.helpers.DimensionUtils;
import logo.maker.logomaker.designer.main.BitmapHelper;
import logo.maker.logomaker.designer.main.PMCropActivity;
import logo.maker.logomaker.designer.main.PMCropActivityTwo;
import logo.maker.logomaker.designer.main.PMPosterActivity;
import logo.maker.logomaker.designer.network.ConnectivityReceiver;
import logo.maker.logomaker.designer.utils.AppPreferences;
import logo.maker.logomaker.designer.utils.UiUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class GoogleSearchBackgroundActivity extends AppCompatActivity {
    private TextView emptyView;
    private ResultAdapter resultAdapter;
    /**
     * This is the same list handed to ResultAdapter. It is changed in place and then followed by
     * notifyDataSetChanged, never replaced.
     */
    private List<SearchResult> results;
    private String searchQuery;
    private View progressView;
    private AutoCompleteSearchView searchView;
    /**
     * Holds the query restored from a saved bundle. onSaveInstanceState falls back to it when
     * searchQuery is empty.
     */
    private String savedQuery;
    /**
     * Read from the "is_fmc" extra or the saved bundle. It is passed to buildImageSearchUrl and
     * saved again on every onSaveInstanceState.
     */
    private boolean fmc;
    private static int clickCount = 0;
    /**
     * Chooses the crop path after a tap: PMCropActivityTwo with the poster ratio when true,
     * PMCropActivity otherwise.
     */
    boolean fromPosterActivity;
    AppPreferences prefs;
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }

    /**
     * Only SEARCH actions are handled; other intents leave the screen unchanged. The progress view
     * is shown before the page-0 request and hidden again by that request's callbacks.
     */
    private void handleSearchIntent(Intent intent) {
        if ("android.intent.action.SEARCH".equals(intent.getAction())) {
            this.searchQuery = intent.getStringExtra("query");
            this.fromPosterActivity = intent.getExtras().getBoolean("IsFromPosterActivity");
            this.fmc = intent.getBooleanExtra("is_fmc", false);
            this.progressView.setVisibility(View.VISIBLE);
            this.emptyView.setVisibility(View.INVISIBLE);
            // The field is rewritten only when its text differs. false sets the text without
            // submitting, so no second search intent is raised.
            if (!this.searchView.getQuery().toString().equals(this.searchQuery)) {
                this.searchView.setQuery(this.searchQuery, false);
            }
            requestResults(buildSearchUrl(), 0);
        }
    }

    /**
     * Always hides the navigation bar in sticky immersive mode. The light-status-bar flag is added
     * only when the "theme_light" preference is true and the API level is at least 23.
     */
    private void applyWindowStyle() {
        View decorView = getWindow().getDecorView();
        if (prefs.getBoolean("theme_light", false)
                && Build.VERSION.SDK_INT >= 23) {
            decorView.setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        } else {
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_search_results);
        prefs = new AppPreferences(this);
        // The capacity of 100 only presizes the list; its size still starts at zero.
        this.results = new ArrayList(100);
        this.searchView = (AutoCompleteSearchView) findViewById(R.id.search_view);
        this.searchView.setFocusable(false);
        // The searchable info for this component lets a submitted query come back as a SEARCH
        // intent, which handleSearchIntent reads in onCreate or onNewIntent.
        SearchManager searchManager = (SearchManager) getSystemService("search");
        if (searchManager != null) {
            this.searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));
        }
        this.searchView.setIconifiedByDefault(false);
        GridView gridView = (GridView) findViewById(R.id.gridView_search);
        this.emptyView = (TextView) findViewById(R.id.no_results_text_view);
        gridView.setEmptyView(this.emptyView);
        this.progressView = findViewById(R.id.progress_loading_images);
        // The grid shows 5 columns in landscape and 2 in portrait.
        gridView.setNumColumns(getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE ? 5 : 2);
        this.resultAdapter = new ResultAdapter(this, this.results);
        gridView.setAdapter(this.resultAdapter);
        // A non-null bundle means the activity is being recreated. Saved results are reused
        // without a network call. When there are none but a query was saved, page 0 is fetched
        // again.
        if (bundle != null) {
            this.savedQuery = bundle.getString("searchStringKey");
            this.fromPosterActivity = bundle.getBoolean("IsFromPosterActivity", false);
            this.fmc = bundle.getBoolean("is_fmc", false);
            ArrayList savedResults = (ArrayList) bundle.getSerializable("arrayList");
            if (savedResults == null || savedResults.size() <= 0) {
                String restoredQuery = this.savedQuery;
                if (restoredQuery != null && !restoredQuery.isEmpty()) {
                    this.searchQuery = this.savedQuery;
                    this.progressView.setVisibility(View.VISIBLE);
                    this.emptyView.setVisibility(View.INVISIBLE);
                    requestResults(buildSearchUrl(), 0);
                }
            } else {
                this.results.clear();
                this.results.addAll(savedResults);
                this.progressView.setVisibility(View.GONE);
                this.resultAdapter.notifyDataSetChanged();
                this.fmc = bundle.getBoolean("is_fmc", false);
                String restoredQuery = this.savedQuery;
                if (restoredQuery != null && !restoredQuery.isEmpty()) {
                    this.searchQuery = this.savedQuery;
                }
            }
        } else {
            // On a first launch the starting intent supplies the query, fmc and
            // fromPosterActivity.
            handleSearchIntent(getIntent());
        }
        gridView.setOnScrollListener(new EndlessScrollListener() {
            @Override
            public boolean onLoadMore(int page, int totalItemsCount) {
                // The page number comes from the scroll listener and is passed straight to
                // loadPage, which turns it into the ijn and start parameters.
                GoogleSearchBackgroundActivity.this.loadPage(page);
                return true;
            }
        });
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, final View view, final int position, long id) {
                // The tap is handled 100 ms later on the main thread. `view` and `position` are final so
                // the Runnable can read them.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        GoogleSearchBackgroundActivity.clickCount++;
                            // A tap acts only when the cell's image is no longer
                            // progress_loading_bg and its progress bar is INVISIBLE, that is, once
                            // the thumbnail has finished loading.
                            if (!ImageSearchUtils.isSameDrawable(GoogleSearchBackgroundActivity.this, (ImageView) view.findViewById(R.id.imageView), R.drawable.progress_loading_bg) && ((ProgressBar) view.findViewById(R.id.progressBar)).getVisibility() == View.INVISIBLE) {
                                if (ConnectivityReceiver.isConnected()) {
                                    UiUtils.getInstance().showLoading(GoogleSearchBackgroundActivity.this);
                                    // The full-size getUrl image is loaded, not the thumbnail, for
                                    // the item at the tapped grid position. The loading indicator
                                    // shown above is hidden in either callback.
                                    Glide.with(GoogleSearchBackgroundActivity.this).asBitmap().load(((SearchResult) GoogleSearchBackgroundActivity.this.results.get(position)).getUrl()).into(new SimpleTarget<Bitmap>() {
                                        @Override
                                        public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
                                            UiUtils.getInstance().hideLoading();
                                            if (GoogleSearchBackgroundActivity.this.fromPosterActivity) {
                                                try {
                                                    // The poster's size is converted to dp and reduced
                                                    // by its gcd to a ratio string. For example, 300x200
                                                    // dp gives gcd 100 and "3:2". If both sides are 0,
                                                    // the gcd is 0 and the division throws, and the
                                                    // catch shows the error message instead.
                                                    int posterWidth = DimensionUtils.pxToDp(GoogleSearchBackgroundActivity.this,PMPosterActivity.posterView.getWidth());
                                                    int posterHeight = DimensionUtils.pxToDp(GoogleSearchBackgroundActivity.this, PMPosterActivity.posterView.getHeight());
                                                    int gcd = BigInteger.valueOf(posterWidth).gcd(BigInteger.valueOf(posterHeight)).intValue();
                                                    StringBuilder ratioBuilder = new StringBuilder();
                                                    ratioBuilder.append(posterWidth / gcd);
                                                    ratioBuilder.append(":");
                                                    ratioBuilder.append(posterHeight / gcd);
                                                    String ratio = ratioBuilder.toString();
                                                    // On the poster path the bitmap is first scaled to
                                                    // the screen with 101 px taken off the height. The
                                                    // other path stores it unscaled.
                                                    BitmapHelper.cachedBitmap = GoogleSearchBackgroundActivity.this.scaleBitmapForScreen(bitmap, 101);
                                                    Intent intent = new Intent(GoogleSearchBackgroundActivity.this, PMCropActivityTwo.class);
                                                    intent.putExtra("value", "image");
                                                    intent.putExtra("ratio", ratio);
                                                    GoogleSearchBackgroundActivity.this.startActivity(intent);
                                                    // Only the poster path finishes this activity after
                                                    // starting the crop screen; the other path leaves it
                                                    // running.
                                                    GoogleSearchBackgroundActivity.this.finish();
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                    UiUtils.showMessage(GoogleSearchBackgroundActivity.this, "Something went's wrong");
                                                }
                                            } else {
                                                try {
                                                    BitmapHelper.cachedBitmap = bitmap;
                                                    Intent intent = new Intent(GoogleSearchBackgroundActivity.this, PMCropActivity.class);
                                                    intent.putExtra("value", "image");
                                                    GoogleSearchBackgroundActivity.this.startActivity(intent);
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                    UiUtils.showMessage(GoogleSearchBackgroundActivity.this, "Something went's wrong");
                                                }
                                            }
                                        }

                                        @Override
                                        public void onLoadFailed(Drawable errorDrawable) {
                                            // The loading indicator is hidden on failure too, so
                                            // it does not stay on screen when the download fails.
                                            super.onLoadFailed(errorDrawable);
                                            UiUtils.getInstance().hideLoading();
                                        }
                                    });
                                } else {
                                    UiUtils.showNoInternet(GoogleSearchBackgroundActivity.this);
                                }
                            } else {
                                ImageSearchUtils.isSameDrawable(GoogleSearchBackgroundActivity.this,
                                        (ImageView) view.findViewById(R.id.imageView), R.drawable.progress_loading_bg);
                            }
                    }
                }, 100);
            }
        });
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls return this search rather than the one that first
        // started the activity.
        setIntent(intent);
        handleSearchIntent(intent);
    }

    @Override
    protected void onSaveInstanceState(Bundle bundle) {
        // The live query is saved first, falling back to savedQuery. This keeps a restored query
        // through repeated recreation even if no new search ran.
        String currentQuery = this.searchQuery;
        if (currentQuery == null || currentQuery.isEmpty()) {
            String restoredQuery = this.savedQuery;
            if (restoredQuery != null && !restoredQuery.isEmpty()) {
                bundle.putString("searchStringKey", this.savedQuery);
            }
        } else {
            bundle.putString("searchStringKey", this.searchQuery);
        }
        List<SearchResult> currentResults = this.results;
        // Results are saved only when non-empty, matching onCreate, which restores only a
        // non-empty list. Every SearchResult in it must also be Serializable for the bundle to be
        // written.
        if (currentResults != null && currentResults.size() > 0) {
            bundle.putSerializable("arrayList", (Serializable) this.results);
        }
        bundle.putBoolean("is_fmc", this.fmc);
        bundle.putBoolean("IsFromPosterActivity", this.fromPosterActivity);
        super.onSaveInstanceState(bundle);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // The window style is reapplied every time the window regains focus, not just once in
        // onCreate.
        if (hasFocus) {
            applyWindowStyle();
        }
    }

    public String getSearchQuery() {
        return this.searchQuery;
    }

    public String buildSearchUrl() {
        return ImageSearchUtils.buildImageSearchUrl(getSearchQuery(), isFmc());
    }

    public boolean isFmc() {
        return this.fmc;
    }

    /**
     * Adds the page parameters to the base search URL. For page 2 these are ijn=2 and start=200.
     * The same page number is passed on so that addResults appends rather than replaces.
     */
    public void loadPage(int page) {
        android.net.Uri.Builder uriBuilder = Uri.parse(buildSearchUrl()).buildUpon();
        uriBuilder.appendQueryParameter("ijn", String.valueOf(page));
        uriBuilder.appendQueryParameter("start", String.valueOf(page * 100));
        requestResults(uriBuilder.toString(), page);
    }

    /**
     * The image is fitted to the screen width unless it is a narrow image that fits within the
     * screen height. For a screen of 1080x1920 and compensateY 101, the usable height is 1819. A
     * 500x500 bitmap fits the width and becomes 1080x1080. A 400x1000 bitmap (height/width 2.5,
     * above 1.5) fits the height and becomes 727x1819. Any bitmap wider than the screen is fitted
     * to the width even when the resulting height exceeds 1819. Smaller images are enlarged as
     * well, and null returns null.
     */
    Bitmap scaleBitmapForScreen(Bitmap bitmap, int compensateY) {
        float newHeight;
        if (bitmap == null) {
            return null;
        }
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        float targetWidth = (float) displayMetrics.widthPixels;
        float availableHeight = ((float) displayMetrics.heightPixels) - ((float) compensateY);
        float width = (float) bitmap.getWidth();
        float height = (float) bitmap.getHeight();
        float aspectRatio = width / height;
        float inverseRatio = height / width;
        // The inner test reduces to height/width being at most 1.5, because a width/height above
        // 0.75 already implies a height/width below 1.5.
        if (width > targetWidth || (!(height > availableHeight) && (aspectRatio > 0.75f || !(inverseRatio > 1.5f)))) {
            newHeight = inverseRatio * targetWidth;
        } else {
            newHeight = availableHeight;
            targetWidth = availableHeight * aspectRatio;
        }
        return Bitmap.createScaledBitmap(bitmap, (int) targetWidth, (int) newHeight, false);
    }


    /**
     * Page 0 replaces everything in both the adapter and the backing list, and any other page
     * appends. The adapter is notified once either way.
     */
    public void addResults(List<SearchResult> newResults, int page) {
        if (page == 0) {
            this.resultAdapter.clear();
            this.results.clear();
        }
        this.results.addAll(newResults);
        this.resultAdapter.notifyDataSetChanged();
    }

    public GoogleSearchBackgroundActivity() {
        new ArrayList();
    }

    public void requestResults(String url, final int page) {
        // A null URL is ignored: no request is made and the progress view stays as it is.
        if (url != null) {
            // Method 0 is Volley's GET.
            StringRequest stringRequest = new StringRequest(0, url, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    // Each div.rg_meta element's text is parsed as a JSON object and mapped onto
                    // SearchResult with Gson. Entries that fail to parse are skipped one by one,
                    // so a single bad entry does not drop the page.
                    Element document = org.jsoup.Jsoup.parse(response);
                    List<String> thumbUrls = new ArrayList();
                    List<SearchResult> newResults = new ArrayList<>();
                    for (Element element : document.select("div.rg_meta")) {
                        try {
                            JSONObject json = new JSONObject(element.text());
                            SearchResult searchResult = (SearchResult) new com.google.gson.Gson().fromJson(json.toString(), SearchResult.class);
                            // Only results whose format is exactly "png" or "jpg" are kept; any
                            // other value, including null, is dropped.
                            if ("png".equals(searchResult.getFormat()) || "jpg".equals(searchResult.getFormat())) {
                                newResults.add(searchResult);
                                thumbUrls.add(searchResult.getThumbUrl());
                            }
                        } catch (JSONException | com.google.gson.JsonParseException e) {
                            e.printStackTrace();
                        }
                    }
                    // Progress is hidden even when no entries survive. For page 0 the grid then
                    // empties and its empty view becomes visible through setEmptyView.
                    GoogleSearchBackgroundActivity.this.progressView.setVisibility(View.GONE);
                    GoogleSearchBackgroundActivity.this.addResults(newResults, page);
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError volleyError) {
                    // Any failure clears the adapter, even on a later page, and shows the empty
                    // view with blank text.
                    GoogleSearchBackgroundActivity.this.progressView.setVisibility(View.GONE);
                    GoogleSearchBackgroundActivity.this.resultAdapter.clear();
                    GoogleSearchBackgroundActivity.this.emptyView.setVisibility(View.VISIBLE);
                    GoogleSearchBackgroundActivity.this.emptyView.setText("");
                }
            }) {
                @Override
                public Map<String, String> getHeaders() {
                    HashMap headers = new HashMap();
                    headers.put("User-agent", "Mozilla/5.0 (Windows NT 6.1; Win64; x64; rv:67.0) Gecko/20100101 Firefox/67.0");
                    headers.put("Referer", "https://www.google.com");
                    return headers;
                }

                @Override
                public String getBodyContentType() {
                    return "text/html; charset=utf-8";
                }
            };
            ImageRequestManager.getInstance(getApplicationContext()).addToRequestQueue(stringRequest);
        }
    }
}
