/*
 * Searches images by query, shows their thumbnails in a paged grid, and turns a tapped result into
 * a screen-fitted bitmap for PMCropActivityTwo. A search intent or saved state sets query and
 * fmcFlag. buildSearchUrl turns them into a URL, and fetchResults downloads that page's HTML,
 * parses its div.rg_meta blocks into SearchResult items and hands them to addResults. Page 0
 * replaces the list, while later pages, requested by the scroll listener through loadNextPage,
 * append to it. The results list is shared with ResultAdapter and is saved across recreation.
 */
package logo.maker.logomaker.designer.backgroundsearch;

import android.app.SearchManager;
import android.content.Context;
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

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.google.gson.Gson;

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
import logo.maker.logomaker.designer.main.PMCropActivityTwo;
import logo.maker.logomaker.designer.main.PMPosterActivity;
import logo.maker.logomaker.designer.network.ConnectivityReceiver;
import logo.maker.logomaker.designer.utils.AppPreferences;
import logo.maker.logomaker.designer.utils.UiUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class SearchBackgroundActivity extends AppCompatActivity {

    /**
     * Read only for the theme_light choice in applyStatusBarTheme.
     */
    AppPreferences preferences;
    private TextView emptyView;
    /**
     * Replaced in onCreate before the adapter is built. The adapter then wraps that same list, so
     * reassigning it later would leave the grid on the old list.
     */
    private List<SearchResult> results = new ArrayList<SearchResult>();
    private ResultAdapter resultAdapter;
    private String query;
    /**
     * Query read back from saved state; onSaveInstanceState falls back to it when query is empty.
     */
    private String savedQuery;
    private AutoCompleteSearchView searchView;
    /**
     * Comes from the is_fmc intent extra or saved state and goes with the query into
     * buildSearchUrl.
     */
    private boolean fmcFlag;
    private View loadingView;
    /**
     * Static, so the count is shared by every instance and outlives recreation of the activity.
     */
    private static int itemClickCount = 0;

    private void handleSearchIntent(Intent intent)
    {
        // Only ACTION_SEARCH intents start a search; any other action leaves query, flag and grid
        // unchanged.
        if (Intent.ACTION_SEARCH.equals(intent.getAction())) {

            query = intent.getStringExtra(SearchManager.QUERY);
            fmcFlag = intent.getBooleanExtra("is_fmc", false);

            // The loading view stays up and the empty view hidden until the request answers.
            loadingView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.INVISIBLE);

            // The text is set only when it differs, and with submit false, so setting it sends no
            // second search.
            if (!searchView.getQuery().toString().equals(query)) {
                searchView.setQuery(query, false);
            }
            // Page 0 makes addResults replace any earlier results.
            fetchResults(buildSearchUrl(), 0);
        }
    }

    private void applyStatusBarTheme()
    {
        View decor = getWindow().getDecorView();
        // The light status bar flag is added only when theme_light is on and the device runs API
        // 23 or later, where that flag exists; both branches keep immersive mode with navigation
        // hidden.
        if (preferences.getBoolean("theme_light", false) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        }
        else {
            decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_content);

        preferences = new AppPreferences(this);
        results = new ArrayList<SearchResult>(100);

        searchView = (AutoCompleteSearchView) findViewById(R.id.searchView);
        searchView.setFocusable(false);
        SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
        if (null != searchManager) {
            // Giving the view this component's searchable configuration lets submitted queries
            // come back as ACTION_SEARCH intents, which handleSearchIntent acts on.
            searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));
        }
        searchView.setIconifiedByDefault(false);

        GridView gridView = (GridView) findViewById(R.id.gridView);

        emptyView = (TextView) findViewById(R.id.emptyView);
        // The grid shows emptyView whenever the adapter holds no items.
        gridView.setEmptyView(emptyView);


        loadingView = findViewById(R.id.loadingView);

        Configuration configuration = getResources().getConfiguration();
        int orientation = configuration.orientation;
        // Five columns in landscape, two otherwise, chosen once when the activity is created.
        gridView.setNumColumns(orientation == Configuration.ORIENTATION_LANDSCAPE ? 5 : 2);

        resultAdapter = new ResultAdapter(this, results);
        gridView.setAdapter(resultAdapter);

        // Saved results are shown again without any network call. With no saved results but a
        // saved query, page 0 is fetched again. fmcFlag is restored in both cases.
        if(savedInstanceState != null) {
            savedQuery = savedInstanceState.getString("searchStringKey");

            ArrayList<SearchResult> savedResults = (ArrayList<SearchResult>) savedInstanceState.getSerializable("arrayList");
            if (null != savedResults && savedResults.size() > 0) {
                results.clear();
                results.addAll(savedResults);
                loadingView.setVisibility(View.GONE);
                resultAdapter.notifyDataSetChanged();

                fmcFlag = savedInstanceState.getBoolean("is_fmc", false);

                if (null != savedQuery && !savedQuery.isEmpty()) {
                    query = savedQuery;
                }
            } else if (null != savedQuery && !savedQuery.isEmpty()) {
                query = savedQuery;
                fmcFlag = savedInstanceState.getBoolean("is_fmc", false);
                loadingView.setVisibility(View.VISIBLE);
                emptyView.setVisibility(View.INVISIBLE);
                fetchResults(buildSearchUrl(), 0);
            }
        }
        else {
            // On a fresh start, the launching intent decides whether a search runs.
            handleSearchIntent(getIntent());
        }

        // Attached after any restore. Returning true keeps the listener in loading state until the
        // item count grows, so a page that adds no results stops further page requests.
        gridView.setOnScrollListener(new EndlessScrollListener() {
            @Override
            public boolean onLoadMore(int page, int totalItemsCount) {
                loadNextPage(page);
                return true;
            }
        });

        /*
         * Single click listener
         */
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, final View view, final int position, long id) {
                // Each tap's work runs 100 ms later on the thread that created the Handler, here
                // the main thread.
                final Handler handler = new Handler();
                Runnable runnable = new Runnable() {
                    @Override
                    public void run() {
                        itemClickCount++;
                        ImageView imageView = (ImageView) view.findViewById(R.id.imageView);
                        // A tap is acted on only when isSameDrawable does not report the
                        // placeholder image and the cell's spinner is INVISIBLE, which means
                        // ResultAdapter's thumbnail load has ended.
                        if (!ImageSearchUtils.isSameDrawable(SearchBackgroundActivity.this, imageView, R.drawable.no_magnify_placeholder_image)
                                && ((ProgressBar) view.findViewById(R.id.progressBar)).getVisibility() == View.INVISIBLE) {

                            if(ConnectivityReceiver.isConnected()) {
                                UiUtils.getInstance().showProgress(SearchBackgroundActivity.this);
                                // The full-size url, not the thumbnail, is downloaded and decoded
                                // as a Bitmap.
                                Glide.with(SearchBackgroundActivity.this)
                                        .asBitmap()
                                        .load(results.get(position).getUrl())
                                        .into(new SimpleTarget<Bitmap>() {

                                            @Override
                                            public void onLoadFailed(Drawable errorDrawable) {
                                                // A failed download only hides the progress dialog;
                                                // the user stays on the grid.
                                                UiUtils.getInstance().hideProgress();
                                            }

                                            @Override
                                            public void onResourceReady(Bitmap bitmap, com.bumptech.glide.request.transition.Transition<? super Bitmap> transition) {
                                                UiUtils.getInstance().hideProgress();
                                                try{
                                                    // The crop ratio is the size of PMPosterActivity.v1,
                                                    // normalized and reduced by the greatest common
                                                    // divisor. Normalized sizes of 1080 and 1920 give
                                                    // gcd 120 and the ratio 9:16.
                                                    int width = DimensionUtils.normalize(SearchBackgroundActivity.this, PMPosterActivity.v1.getWidth());
                                                    int height = DimensionUtils.normalize(SearchBackgroundActivity.this, PMPosterActivity.v1.getHeight());
                                                    BigInteger bigWidth = BigInteger.valueOf(width);
                                                    BigInteger bigHeight = BigInteger.valueOf(height);
                                                    int gcd = bigWidth.gcd(bigHeight).intValue();
                                                    // If both sizes are 0, the gcd is 0 and this
                                                    // division throws, which the catch below turns into
                                                    // a toast.
                                                    String ratio = (width / gcd) + ":" + (height / gcd);
                                                    // The bitmap is fitted to the screen with 101 pixels
                                                    // of height kept free. It is handed over through the
                                                    // static BitmapHelper.cachedBitmap field, and the
                                                    // intent carries only the value and ratio extras.
                                                    BitmapHelper.cachedBitmap = scaleBitmap(bitmap, 101);

                                                    Intent intent = new Intent(SearchBackgroundActivity.this, PMCropActivityTwo.class);
                                                    intent.putExtra("value", "image");
                                                    intent.putExtra("ratio", ratio);
                                                    startActivity(intent);
                                                    // The search screen finishes once the crop screen
                                                    // starts, so going back does not return to these
                                                    // results.
                                                    finish();
                                                }catch (Exception e){
                                                    e.printStackTrace();
                                                    UiUtils.showToast(SearchBackgroundActivity.this, "Something went's wrong");
                                                }
                                            }
                                        });
                            }else {
                                // Without a connection, a dialog is shown and no download starts.
                                UiUtils.showNoInternetDialog(SearchBackgroundActivity.this);
                            }
                        } else {
                            ImageView image = view.findViewById(R.id.imageView);
                            ImageSearchUtils.isSameDrawable(SearchBackgroundActivity.this, image, R.drawable.no_magnify_placeholder_image);
                        }
                    }
                };
                handler.postDelayed(runnable, 100);
            }
        });
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // setIntent makes later getIntent calls see this search rather than the one that started
        // the activity.
        setIntent(intent);
        handleSearchIntent(intent);
    }

    @Override
    protected void onSaveInstanceState(Bundle savedInstanceState)
    {
        // The query key is written only for a non-empty query, so a blank search is restored as no
        // query.
        if (null != query && !query.isEmpty()) {
            savedInstanceState.putString("searchStringKey", query);
        }
        else if (null != savedQuery && !savedQuery.isEmpty()) {
            savedInstanceState.putString("searchStringKey", savedQuery);
        }
        // An empty list is left out; onCreate then refetches page 0 from the saved query instead.
        if (null != results && results.size() > 0) {
            // Saving works because SearchResult is Serializable and results holds an ArrayList.
            savedInstanceState.putSerializable("arrayList", (Serializable)results);
        }
        savedInstanceState.putBoolean("is_fmc", fmcFlag);
        super.onSaveInstanceState(savedInstanceState);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus)
    {
        super.onWindowFocusChanged(hasFocus);

        if (hasFocus) {
            // Reapplied on each focus gain because the system can clear immersive flags while the
            // window is unfocused, for example behind a dialog.
            applyStatusBarTheme();
        }
    }

    public String getQuery()
    {
        return query;
    }

    public String buildSearchUrl()
    {
        // URL building is left to ImageSearchUtils; a null result makes loadNextPage and
        // fetchResults do nothing.
        return ImageSearchUtils.buildImageSearchUrl(getQuery(), getFmcFlag());
    }

    public boolean getFmcFlag()
    {
        return fmcFlag;
    }

    public void loadNextPage(int page)
    {
        String url = buildSearchUrl();
        if (null == url) {
            return;
        }
        // Paging parameters are added to the base URL: page 2 gives ijn=2 and start=200.
        Uri.Builder uri_builder = Uri.parse(url).buildUpon();
        uri_builder.appendQueryParameter("ijn", String.valueOf(page));
        uri_builder.appendQueryParameter("start", String.valueOf(page * 100));
        fetchResults(uri_builder.toString(), page);
    }

    // Fits the bitmap to the screen, leaving offsetHeight pixels of vertical space free
    Bitmap scaleBitmap(Bitmap bitmap, int offsetHeight) {
        // A null bitmap is returned as null.
        if (null == bitmap) {
            return null;
        }
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        float availableHeight = (float)displayMetrics.heightPixels - (float)offsetHeight;
        float screenWidth = (float)displayMetrics.widthPixels;
        float width = (float)bitmap.getWidth();
        float height = (float)bitmap.getHeight();

        float aspectRatio = width / height;
        float inverseRatio = height / width;
        float newWidth, newHeight;
        // Fits to screen width when the bitmap is wider than the screen, or when it fits the free
        // height and is not tall and narrow; otherwise fits to the free height. On a 1080×1920
        // screen with offset 101 (1819 free), 2000×1000 becomes 1080×540, 800×600 becomes 1080×810
        // (scaled up), and 600×1200, with an inverse ratio of 2.0, becomes 909×1819.
        if ((width > screenWidth) || (!(height > availableHeight) && (aspectRatio > 0.75f || !(inverseRatio > 1.5f)))) {
            // A bitmap wider than the screen takes this branch even if its scaled height exceeds
            // the free height.
            newWidth = screenWidth;
            newHeight = screenWidth * inverseRatio;
        }
        else {
            newWidth = availableHeight * aspectRatio;
            newHeight = availableHeight;
        }
        // The casts truncate the sizes, and filter false scales without smoothing.
        return Bitmap.createScaledBitmap(bitmap, (int) newWidth, (int) newHeight, false);
    }

    public void addResults(List<SearchResult> newResults, int page)
    {
        // Page 0 starts a new list; adapter.clear and results.clear empty the same backing list.
        if (page == 0) {
            resultAdapter.clear();
            results.clear();
        }
        // Items are added to results directly, so notifyDataSetChanged is what redraws the grid.
        results.addAll(newResults);
        resultAdapter.notifyDataSetChanged();
    }

    public void fetchResults(String url, final int page) {
        // With a null URL no request is made, and the loading view stays as it was.
        if (null == url) {
            return;
        }

        StringRequest stringRequest = new StringRequest(Request.Method.GET, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // Each div.rg_meta element's text is read as a JSON object and mapped by
                        // Gson onto SearchResult's annotated fields; an element whose text is not
                        // JSON is printed and skipped.
                        Element document = org.jsoup.Jsoup.parse(response);
                        List<String> imageLinks = new ArrayList<String>();
                        List<SearchResult> newResults = new ArrayList<SearchResult>();
                        for (Element element : document.select("div.rg_meta")) {
                            try {
                                JSONObject json = new JSONObject(element.text());
                                SearchResult result = new Gson()
                                        .fromJson(json.toString(), SearchResult.class);

                                // Only results with format png or jpg are kept.
                                if ((result.getFormat().equals("png") || result.getFormat().equals("jpg"))) {
                                    newResults.add(result);
                                    imageLinks.add(result.getThumbUrl());
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        // Volley delivers responses on the main thread, so views are updated
                        // directly here.
                        loadingView.setVisibility(View.GONE);
                        // page is the value captured when the request was made, so a late response
                        // still picks the right replace-or-append branch.
                        addResults(newResults, page);
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Any network error empties the whole grid, even for a later page, and shows the
                // empty view with blank text.
                loadingView.setVisibility(View.GONE);
                resultAdapter.clear();
                emptyView.setVisibility(View.VISIBLE);
                emptyView.setText("");

            }
        }) {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String>  params = new HashMap<String, String>();
                params.put("User-agent", "Mozilla/5.0 (Windows NT 6.1; Win64; x64; rv:67.0) Gecko/20100101 Firefox/67.0");
                params.put("Referer", "https://www.google.com");
                return params;
            }

            @Override
            public String getBodyContentType() {
                return "text/html; charset=utf-8";
            }
        };

        // Adding request to request queue
        ImageRequestManager.getInstance(getApplicationContext()).addToRequestQueue(stringRequest);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        // Returns true without adding items, so the options menu has no entries.
        return true;
    }
}
