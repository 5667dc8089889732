/*
 * Fetches the font categories from the server and shows them in a two-column grid. loadCategories
 * sends "api/font_category" to the address stored under the "domain" preference when connected;
 * otherwise it switches to the empty view. LibraryCategoryCallback turns the reply into ThemeEntry
 * objects for a new ProductListAdapter. A chosen category goes to the host's IndexedListener with
 * its index and first string. Refresh reloads at once, while the retry button shows progress for
 * one second before reloading.
 */
package logo.maker.logomaker.designer.fonts.ui;

import android.app.Activity;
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
import logo.maker.logomaker.designer.ui.adapter.ProductListAdapter;
import logo.maker.logomaker.designer.callbacks.IndexedListener;
import logo.maker.logomaker.designer.model2.ThemeEntry;
import logo.maker.logomaker.designer.network.ConnectivityReceiver;
import logo.maker.logomaker.designer.utils.AppPreferences;

public class FontLibraryFragment extends Fragment implements ProductListAdapter.ProductListListener {
    SwipeRefreshLayout refreshLayout;
    RecyclerView recyclerView;
    ProductListAdapter adapter;
    ProgressBar progressBar;
    LinearLayout emptyView;
    Button retryButton;
    IndexedListener listener;
    /**
     * Holds AppPreferences and is used only to read the "domain" value.
     */
    AppPreferences loadingDialog;

    @Override
    public void onItemSelected(int index, String t1, String t2) {
        // The second string from the adapter is not passed on.
        listener.onItemChosen(index, t1);
    }

    void loadCategories() {
        // Does nothing when the fragment is detached from its activity.
        if (getActivity() == null) return;
        if (ConnectivityReceiver.isConnected()) {
            progressBar.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            // The request goes to the stored base address plus the category endpoint; the reply
            // arrives in LibraryCategoryCallback.
            String domain = loadingDialog.get("domain");
            ApiManager.getInstance().sendRequest(getActivity(), 1,
                    domain, "api/font_category", null, new LibraryCategoryCallback());
        } else {
            // Offline, all loading indicators are cleared and the empty view with the retry button
            // replaces the grid.
            if (refreshLayout.isRefreshing()) refreshLayout.setRefreshing(false);
            progressBar.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }
    }

    class LibraryCategoryCallback extends ApiManager.ResponseHandler {
        @Override
        public void onFailure(String res, String err) {
            // On failure, whatever the grid showed before stays in place.
            super.onFailure(res, err);
            progressBar.setVisibility(View.GONE);
            if (refreshLayout.isRefreshing()) refreshLayout.setRefreshing(false);
        }

        @Override
        public void onSuccess(String res, String resp) {
            super.onSuccess(res, resp);
            progressBar.setVisibility(View.GONE);
            if (getActivity() == null) return;
            // Parses the body as a JSON array of categories. A new adapter and layout manager are
            // set on each success.
            ThemeEntry[] categories = new Gson().fromJson(res, ThemeEntry[].class);
            List<ThemeEntry> themeList = Arrays.asList(categories);
            adapter = new ProductListAdapter(FontLibraryFragment.this.getActivity(), themeList, FontLibraryFragment.this);
            recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
            recyclerView.setAdapter(adapter);
            if (refreshLayout.isRefreshing()) refreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void onAttach(Activity context) {
        super.onAttach(context);
        try {
            listener = (IndexedListener) context;
        } catch (ClassCastException cce) {
            Log.i("FontLib", "onAttach: you must implement onFontCategoryChoose");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_font_library, container, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only visibility is refreshed on resume; no new request is sent.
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
        refreshLayout = view.findViewById(R.id.refresh_layout_library);
        recyclerView = view.findViewById(R.id.recycler_view_library);
        progressBar = view.findViewById(R.id.progress_bar_library);
        emptyView = view.findViewById(R.id.linear_empty_view);
        retryButton = view.findViewById(R.id.button_Refresh);
        loadingDialog = new AppPreferences(getActivity());
        // Half of padding_little goes to both the list padding and each item's offset, so the
        // spacing is even. For example, 8 px gives 4 + 4 = 8 px between items and 8 px at the
        // edges.
        int boundry = getResources().getDimensionPixelSize(R.dimen.padding_little);
        int space = boundry / 2;
        recyclerView.setPadding(space, space, space, space);
        recyclerView.setClipToPadding(false);
        recyclerView.setClipChildren(false);
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                outRect.set(space, space, space, space);
            }
        });
        loadCategories();
        refreshLayout.setOnRefreshListener(this::loadCategories);
        retryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                progressBar.setVisibility(View.VISIBLE);
                emptyView.setVisibility(View.GONE);
                //here we will add delay to show progressbar and then error layout
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        loadCategories();
                    }
                }, 1000);
            }
        });
    }
}
