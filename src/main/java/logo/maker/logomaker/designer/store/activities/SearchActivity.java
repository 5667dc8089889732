/*
 * Runs a server search for a word and type, shows the matches as a two-column grid and returns the
 * picked folder to the calling activity. onCreate binds the views, reads the word and type from
 * the intent and sends the first search before any listener is attached. Every later search, from
 * a submitted query, swipe-to-refresh or the retry button, posts the same two values to
 * "api/search" with a new SearchResponseHandler. That handler parses the JSON array into
 * FolderInfo items and rebuilds the adapter. The progress bar, empty text, offline layout and list
 * are switched by hand at each step, and together they make up the screen's loading state.
 */
package logo.maker.logomaker.designer.store.activities;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.Gson;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import logo.maker.logomaker.designer.R;
import logo.maker.logomaker.designer.network.ConnectivityReceiver;
import logo.maker.logomaker.designer.network.ApiManager;
import logo.maker.logomaker.designer.network.adapter.ShopAdapter;
import logo.maker.logomaker.designer.model2.FolderInfo;
import logo.maker.logomaker.designer.utils.AppPreferences;

public class SearchActivity extends AppCompatActivity implements ShopAdapter.ShopItemListener {

    Context context;
    AppPreferences prefs;

    /**
     * searchWord starts as the intent extra and is replaced by each submitted query, so refresh
     * and retry repeat the latest search; with no extras both fields stay null.
     */
    String searchWord,type;

    ShopAdapter adapter;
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

        setContentView(R.layout.activity_search);
        context = this;

        prefs = new AppPreferences(this);

        // findViews has to come first because getIntentData sets the title and sends the request
        // through these views.
        findViews();
        getIntentData();
        setupListeners();
    }

    private void findViews() {

        recyclerView = findViewById(R.id.recyclerView);
        swipeRefreshLayout = findViewById(R.id.swipeRefreshLayout);
        backButton = findViewById(R.id.backButton);
        titleText = findViewById(R.id.titleText);
        searchView = findViewById(R.id.mySearchView);
        // A second view with id searchview is hidden; only mySearchView is wired up below.
        findViewById(R.id.searchview).setVisibility(View.GONE);
        progressBar = findViewById(R.id.progressBar);
        emptyText = findViewById(R.id.emptyText);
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

        // Sticky immersive mode hides the navigation bar and lets it return only briefly on a
        // swipe; onWindowFocusChanged reapplies these flags whenever the window regains focus.
        decorView.setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
        );
    }

    private void setupListeners(){

        int paddingPx = getResources().getDimensionPixelSize(R.dimen._11sdp);
        // Half of _11sdp goes on the list padding and on each side of every item, so the outer gap
        // (padding plus item offset) equals the gap between two items: with 22 px, both are 11 +
        // 11 = 22. Integer division rounds odd sizes down, so 21 gives 10.
        int itemDecorationSpace = paddingPx / 2;
        recyclerView.setPadding(itemDecorationSpace, itemDecorationSpace, itemDecorationSpace, itemDecorationSpace);
        recyclerView.setClipToPadding(false);
        // Clipping is off so items can draw into the padding while scrolling.
        recyclerView.setClipChildren(false);

        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // Apply uniform spacing around all items
                outRect.set(itemDecorationSpace, itemDecorationSpace, itemDecorationSpace, itemDecorationSpace);
            }
        });

        backButton.setOnClickListener(this::onBackButtonClick);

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

                // A submit collapses the expanded field and puts the title back, now showing the
                // query.
                if(!searchView.isIconified())
                    searchView.onActionViewCollapsed();

                titleText.setText(query);
                titleText.setVisibility(View.VISIBLE);
                searchView.setBackground(null);

                // Storing the query makes refresh and retry repeat it rather than the intent's
                // word.
                searchWord = query;

                HashMap<String, String> extraHeaders = new HashMap<>();

                extraHeaders.put("type", type);
                extraHeaders.put("search", query);

                if (ConnectivityReceiver.isConnected()) {
                    progressBar.setVisibility(View.VISIBLE);
                    offlineLayout.setVisibility(View.GONE);
                    emptyText.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);

                    ApiManager.getInstance().sendRequest(context, 1, prefs.getString("domain"), "api/search", extraHeaders, new SearchResponseHandler());
                }
                else {

                    progressBar.setVisibility(View.GONE);
                    offlineLayout.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                }

                return false;
            }
        });

        retryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The progress bar shows at once and the reload runs one second later;
                // loadSearchResults checks the connection again and brings the offline layout back
                // if it is still down.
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

        swipeRefreshLayout.setOnRefreshListener(this::loadSearchResults);
    }

    private void onBackButtonClick(View view) {

        onBackPressed();
    }

    @Override
    public void onItemSelected(String folderName, String parentName, int notificationId, String autoId) {

        // The result carries folderName as FOLDER_PATH, parentName as FOLDER_NAME and
        // notificationId as TOTAL_COUNT; the activity then closes.
        Intent intent = new Intent();
        intent.putExtra("FOLDER_PATH", folderName);
        intent.putExtra("FOLDER_NAME", parentName);
        intent.putExtra("TOTAL_COUNT", notificationId);

        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * Online, it shows the progress bar and list, hides the empty and offline views and sends the
     * search, leaving the refresh spinner to the response handler. Offline, no response will come,
     * so the spinner is stopped here and the offline layout replaces the list.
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

            ApiManager.getInstance().sendRequest(context, 1, prefs.getString("domain"), "api/search", extraHeaders, new SearchResponseHandler());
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
        super.onResume();

        // Only matches the list and offline layout to the current connection; no request is sent,
        // so earlier results stay as they were.
        if (ConnectivityReceiver.isConnected()) {

            recyclerView.setVisibility(View.VISIBLE);
            offlineLayout.setVisibility(View.GONE);
        }
        else {

            recyclerView.setVisibility(View.GONE);
            offlineLayout.setVisibility(View.VISIBLE);
        }
    }

    class SearchResponseHandler extends ApiManager.ResponseHandler {

        @Override
        public void onFailure(String content, String url) {
            super.onFailure(content, url);

            // On failure only the loading indicators are cleared; the previous list and empty text
            // stay as they were.
            progressBar.setVisibility(View.GONE);

            if(swipeRefreshLayout.isRefreshing())
                swipeRefreshLayout.setRefreshing(false);
        }

        @Override
        public void onSuccess(String content, String url) {
            super.onSuccess(content, url);

            progressBar.setVisibility(View.GONE);

            // Only the exact body "[]" shows the empty text; parsing still goes on, so the grid
            // gets an empty list and earlier results disappear.
            if(content.equals("[]"))
                emptyText.setVisibility(View.VISIBLE);
            else
                emptyText.setVisibility(View.GONE);

            FolderInfo[] folderInfos = new Gson().fromJson(content, FolderInfo[].class);
            List<FolderInfo> results = Arrays.asList(folderInfos);

            // A new adapter and a new two-column GridLayoutManager are set on every success rather
            // than updating the old ones.
            adapter = new ShopAdapter(context, results, SearchActivity.this);

            recyclerView.setLayoutManager(new GridLayoutManager(context, 2));
            recyclerView.setAdapter(adapter);

            if(swipeRefreshLayout.isRefreshing())
                swipeRefreshLayout.setRefreshing(false);
        }
    }
}
