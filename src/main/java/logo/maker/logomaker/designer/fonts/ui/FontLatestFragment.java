/*
 * Fetches the latest fonts from the server and shows them in a two-column grid. loadFonts sends
 * "api/latest_font" to the base address stored under the "domain" preference when online;
 * otherwise it shows the empty view. LatestFontCallback parses the reply into ThemeItem objects
 * and builds a new ProductGridAdapter. Taps come back through onItemSelected and go to the host's
 * IndexedListener. Pull-to-refresh calls loadFonts directly, while the retry button waits one
 * second first.
 */
package logo.maker.logomaker.designer.fonts.ui;

import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.Gson;

import java.util.Arrays;
import java.util.List;

import logo.maker.logomaker.designer.R;
import logo.maker.logomaker.designer.network.ApiManager;
import logo.maker.logomaker.designer.ui.adapter.ProductGridAdapter;
import logo.maker.logomaker.designer.callbacks.IndexedListener;
import logo.maker.logomaker.designer.model2.ThemeItem;
import logo.maker.logomaker.designer.network.ConnectivityReceiver;
import logo.maker.logomaker.designer.utils.AppPreferences;

public class FontLatestFragment extends Fragment implements ProductGridAdapter.ProductGridListener {
    SwipeRefreshLayout refreshLayout;
    RecyclerView recyclerView;
    ProductGridAdapter adapter;
    ProgressBar progressBar;
    LinearLayout emptyView;
    Button retryButton;
    IndexedListener listener;
    /**
     * Despite its name this holds AppPreferences, read only for the "domain" value.
     */
    AppPreferences loadingDialog;

    @Override
    public void onItemSelected(int index, String t1, String t2) {
        // Only the index and the first string reach the host; t2 is dropped.
        listener.onItemChosen(index, t1);
    }

    void loadFonts() {
        // Returns without changing any view when the fragment has no activity.
        if (getActivity() == null) return;
        if (ConnectivityReceiver.isConnected()) {
            progressBar.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            // The base address comes from stored preferences; the endpoint path is added by
            // ApiManager.
            String domain = loadingDialog.get("domain");
            ApiManager.getInstance().sendRequest(getActivity(), 1,
                    domain, "api/latest_font", null, new LatestFontCallback());
        } else {
            // Offline, the spinner and progress bar are cleared at once and the empty view with
            // the retry button replaces the grid.
            if (refreshLayout.isRefreshing()) refreshLayout.setRefreshing(false);
            progressBar.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }
    }

    class LatestFontCallback extends ApiManager.ResponseHandler {
        @Override
        public void onFailure(String res, String err) {
            // On failure the existing adapter and grid stay as they were; only the loading
            // indicators are cleared.
            super.onFailure(res, err);
            progressBar.setVisibility(View.GONE);
            if (refreshLayout.isRefreshing()) refreshLayout.setRefreshing(false);
        }

        @Override
        public void onSuccess(String res, String resp) {
            super.onSuccess(res, resp);
            progressBar.setVisibility(View.GONE);
            if (getActivity() == null) return;
            // The response body must be a JSON array. Each success replaces the adapter rather
            // than updating the old one.
            ThemeItem[] themes = new Gson().fromJson(res, ThemeItem[].class);
            List<ThemeItem> themeList = Arrays.asList(themes);
            adapter = new ProductGridAdapter(FontLatestFragment.this.getActivity(), themeList, FontLatestFragment.this);
            recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
            recyclerView.setAdapter(adapter);
            if (refreshLayout.isRefreshing()) refreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            listener = (IndexedListener) context;
        } catch (ClassCastException cce) {
            Log.i("FontLatest", "onAttach: you must implement onFontCategoryChoose");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_font_latest, container, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // onResume only switches between grid and empty view; it does not fetch again.
        if (ConnectivityReceiver.isConnected()) {
            recyclerView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
        } else {
            recyclerView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        refreshLayout = view.findViewById(R.id.refresh_layout);
        recyclerView = view.findViewById(R.id.recycler_view);
        progressBar = view.findViewById(R.id.progress_bar);
        emptyView = view.findViewById(R.id.linear_empty_view);
        retryButton = view.findViewById(R.id.button_Refresh);
        loadingDialog = new AppPreferences(getActivity());
        // Half of padding_little is used both as the list padding and as each item's offset on
        // every side. For example, 8 px gives 4 px each, so the gap between two items (4 + 4)
        // equals the gap at the edges (4 + 4).
        int boundry = getResources().getDimensionPixelSize(R.dimen.padding_little);
        int space = boundry / 2;
        recyclerView.setPadding(space, space, space, space);
        // Turning off clipping lets items draw and scroll into the padded area.
        recyclerView.setClipToPadding(false);
        recyclerView.setClipChildren(false);
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                outRect.set(space, space, space, space);
            }
        });
        loadFonts();
        refreshLayout.setOnRefreshListener(this::loadFonts);
        retryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                progressBar.setVisibility(View.VISIBLE);
                emptyView.setVisibility(View.GONE);
                // here we have add a delay to show progressbar for some time
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        loadFonts();
                    }
                }, 1000);
            }
        });
    }

}
