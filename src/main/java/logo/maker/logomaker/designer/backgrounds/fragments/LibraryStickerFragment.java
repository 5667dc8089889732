/*
 * Lists background store categories fetched from the server and reports the chosen one to the host
 * activity. onViewCreated binds views, spaces the grid and calls loadStickers. It checks
 * connectivity and either sends the request with a StickerCallback or shows the empty layout. On
 * success the callback parses a JSON array of FolderEntry into a StoreAdapter on a two-column
 * grid. A tapped item and a search result from SearchActivity both end in listener.onFontSelected,
 * and the retry button and swipe refresh both call loadStickers again.
 */
package logo.maker.logomaker.designer.backgrounds.fragments;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.Gson;

import java.util.Arrays;
import java.util.List;

import logo.maker.logomaker.R;
import logo.maker.logomaker.designer.network.ConnectivityReceiver;
import logo.maker.logomaker.designer.network.ApiManager;
import logo.maker.logomaker.designer.network.adapter.list.StoreAdapter;
import logo.maker.logomaker.designer.callbacks.FontSelectListener;
import logo.maker.logomaker.designer.storage.StorageUtils;
import logo.maker.logomaker.designer.model2.FolderEntry;
import logo.maker.logomaker.designer.store.activities.SearchActivity;
import logo.maker.logomaker.designer.utils.AppPreferences;

/**
 * Shows the background store categories in a two-column grid. They are loaded from
 * "api/background_store" on the "domain" stored in AppPreferences. A tapped category is passed to
 * the host activity through FontSelectListener.
 */
public class LibraryStickerFragment extends Fragment implements StoreAdapter.StoreItemListener {

    RecyclerView recyclerView;
    SwipeRefreshLayout swipeRefresh;
    StoreAdapter adapter;
    FontSelectListener listener;
    EditText searchEdit;
    ProgressBar progressBar;
    LinearLayout emptyLayout;
    Button retryButton;

    AppPreferences helper;

    /**
     * Only the search and done IME actions are handled and consumed; any other action returns
     * false and keeps its default handling. Empty text shows a toast instead of starting a search.
     */
    private boolean onSearchAction(TextView view, int actionId, KeyEvent keyEvent) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH ||
                actionId == EditorInfo.IME_ACTION_DONE) {
            if (searchEdit.getText().toString().isEmpty() || searchEdit.getText().length() == 0) {
                Toast.makeText(getActivity(), "Please enter text to search", Toast.LENGTH_SHORT).show();
            } else {
                if (getActivity() != null) {
                    StorageUtils.hideKeyboard(getActivity(), searchEdit);
                    Intent intent = new Intent(getActivity(), SearchActivity.class);
                    intent.putExtra("type","Background");
                    intent.putExtra("SEARCH_WORD", searchEdit.getText().toString());
                    // Request code 31 is matched in onActivityResult.
                    startActivityForResult(intent, 31);
                    // Cleared after the word is copied into the intent, so the search still
                    // receives it.
                    searchEdit.getText().clear();
                }
            }
            return true;
        }
        return false;
    }

    @Override
    public void onItemSelected(String source, String folderName, int count, String details) {
        listener.onFontSelected(source, folderName, count);
    }

    class StickerCallback extends ApiManager.ResponseHandler {


        @Override
        public void onFailure(String errorMessage, String label) {
            // A failure only hides the spinner and stops the refresh indicator. Any grid from an
            // earlier load stays, and the empty layout is not shown.
            super.onFailure(errorMessage, label);

            progressBar.setVisibility(View.GONE);
            if (swipeRefresh.isRefreshing()) {
                swipeRefresh.setRefreshing(false);
            }
        }

        @Override
        public void onSuccess(String responseJson, String label) {
            super.onSuccess(responseJson, label);

            progressBar.setVisibility(View.GONE);
            // The response can arrive after the fragment has detached; the activity check stops
            // the grid being rebuilt then.
            if (getActivity() != null) {

                Gson gson = new Gson();
                // Expects a top-level JSON array; "[]" produces an empty grid.
                FolderEntry[] folderEntries = (FolderEntry[]) gson.fromJson(responseJson, FolderEntry[].class);
                List<FolderEntry> entries = Arrays.asList(folderEntries);
                // Each successful load replaces the adapter and layout manager instead of updating
                // the old ones.
                adapter = new StoreAdapter(getActivity(), entries, LibraryStickerFragment.this);
                recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
                recyclerView.setAdapter(adapter);
                if (swipeRefresh.isRefreshing()) {
                    swipeRefresh.setRefreshing(false);
                }
            }
        }
    }

    void loadStickers() {
        if (getActivity() != null) {
            if (ConnectivityReceiver.isConnected()) {
                progressBar.setVisibility(View.VISIBLE);
                emptyLayout.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
                // The URL is the stored "domain" preference with "api/background_store" appended.
                ApiManager.getInstance().sendRequest(getActivity(), 1, helper.getString("domain"), "api/background_store", null, new StickerCallback());
            } else {
                // Offline, the refresh indicator and spinner are stopped and the empty layout with
                // the retry button is shown.
                if (swipeRefresh.isRefreshing()) {
                    swipeRefresh.setRefreshing(false);
                }
                progressBar.setVisibility(View.GONE);
                emptyLayout.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
            }
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // -1 is Activity.RESULT_OK. A missing count defaults to 0.
        if (requestCode == 31 && resultCode == -1 && intent != null) {
            String folderName = intent.getStringExtra("FOLDER_NAME");
            String folderPath = intent.getStringExtra("FOLDER_PATH");
            int totalCount = intent.getIntExtra("TOTAL_COUNT", 0);
            listener.onFontSelected(folderPath, folderName, totalCount);
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // If the activity does not implement FontSelectListener, the cast failure is only
            // logged and listener stays null.
            listener = (FontSelectListener) activity;
        } catch (ClassCastException e) {
            Log.i("LibraryStickerFragment", "onAttach:  you must implement onBackgroundCategoryChoose");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_library_sticker, container, false);

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Only switches visibility on resume; no reload happens here.
        if (ConnectivityReceiver.isConnected()) {
            recyclerView.setVisibility(View.VISIBLE);
            emptyLayout.setVisibility(View.GONE);

        } else {
            recyclerView.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        helper = new AppPreferences(getActivity());
        recyclerView = view.findViewById(R.id.recycler_view);

        swipeRefresh = view.findViewById(R.id.swipe_refresh);
        searchEdit = view.findViewById(R.id.search_edit);
        progressBar = view.findViewById(R.id.progress_bar);
        emptyLayout = view.findViewById(R.id.empty_layout);
        retryButton = view.findViewById(R.id.retry_button);
        searchEdit.setOnEditorActionListener((textView, actionId, keyEvent) -> onSearchAction(textView, actionId, keyEvent));

        // Half of full_margin is used both as padding and as each item's offset on every side. For
        // example, 16px gives 8px, so neighbours sit 16px apart and 16px from the edges.
        int px = getResources().getDimensionPixelSize(R.dimen.full_margin) / 2;
        recyclerView.setPadding(px, px, px, px);
        recyclerView.setClipToPadding(false);
        // Turning clipping off lets items and their offsets draw into the padded border.
        recyclerView.setClipChildren(false);
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect,
                                       View view, RecyclerView parent, RecyclerView.State state) {
                outRect.set(px, px, px, px);
            }
        });

        loadStickers();

        retryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The spinner appears at once, and the load runs 1000 ms later. loadStickers
                // checks connectivity again and shows the empty layout if still offline.
                progressBar.setVisibility(View.VISIBLE);
                emptyLayout.setVisibility(View.GONE);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        loadStickers();
                    }
                }, 1000);
            }
        });

        // Every path in loadStickers and StickerCallback clears the refresh indicator when it
        // finishes.
        swipeRefresh.setOnRefreshListener(this::loadStickers);
    }
}
