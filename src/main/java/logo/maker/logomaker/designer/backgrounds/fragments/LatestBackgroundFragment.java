/*
 * Fetches the list of latest background categories from the server and shows them as a two-column
 * grid through ProductAdapter. The request goes to "api/latest_background" under the domain stored
 * in AppPreferences. LatestBackgroundCallback parses the JSON array of FolderItem, builds a fresh
 * adapter and stops the progress and refresh indicators. Choosing an item forwards its folder,
 * name and count to the host FontSelectListener. Fetches start from onViewCreated, from
 * swipe-to-refresh and from the retry button after a one-second delay; when there is no
 * connection, the empty view is shown instead of requesting.
 */
package logo.maker.logomaker.designer.backgrounds.fragments;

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
import logo.maker.logomaker.designer.network.adapter.list.ProductAdapter;
import logo.maker.logomaker.designer.callbacks.FontSelectListener;
import logo.maker.logomaker.designer.model2.FolderItem;
import logo.maker.logomaker.designer.network.ConnectivityReceiver;
import logo.maker.logomaker.designer.utils.AppPreferences;

public class LatestBackgroundFragment extends Fragment implements ProductAdapter.ProductItemListener {
    ProductAdapter adapter;
    FontSelectListener categoryListener;
    LinearLayout emptyView;
    RecyclerView recyclerView;
    Button retryButton;
    SwipeRefreshLayout refreshLayout;
    ProgressBar progressBar;
    AppPreferences prefs;

    /**
     * Runs on each fetch result; both outcomes hide the progress bar and end a pending refresh.
     */
    class LatestBackgroundCallback extends ApiManager.ResponseHandler {
        LatestBackgroundCallback() {
        }

        @Override
        public void onFailure(String response, String message) {
            super.onFailure(response, message);
            // On failure only the indicators change, so the grid keeps whatever it showed before.
            LatestBackgroundFragment.this.progressBar.setVisibility(View.GONE);
            if (LatestBackgroundFragment.this.refreshLayout.isRefreshing()) {
                LatestBackgroundFragment.this.refreshLayout.setRefreshing(false);
            }
        }

        @Override
        public void onSuccess(String response, String message) {
            super.onSuccess(response, message);
            LatestBackgroundFragment.this.progressBar.setVisibility(View.GONE);
            // If the fragment has been detached by the time the response arrives, the result is
            // dropped and the refresh spinner is left as it was.
            if (LatestBackgroundFragment.this.getActivity() != null) {
                // Gson reads the body as a JSON array of FolderItem; Arrays.asList wraps it as a
                // fixed-size list.
                List asList = Arrays.asList((FolderItem[]) new Gson().fromJson(response, FolderItem[].class));
                LatestBackgroundFragment latestBackgroundFragment = LatestBackgroundFragment.this;
                // A new adapter is built for every successful response instead of updating the old
                // one.
                latestBackgroundFragment.adapter = new ProductAdapter(latestBackgroundFragment.getActivity(), asList, LatestBackgroundFragment.this);
                LatestBackgroundFragment latestBackgroundFragment2 = LatestBackgroundFragment.this;
                latestBackgroundFragment2.recyclerView.setLayoutManager(new GridLayoutManager(latestBackgroundFragment2.getActivity(), 2));
                LatestBackgroundFragment latestBackgroundFragment3 = LatestBackgroundFragment.this;
                latestBackgroundFragment3.recyclerView.setAdapter(latestBackgroundFragment3.adapter);
                if (LatestBackgroundFragment.this.refreshLayout.isRefreshing()) {
                    LatestBackgroundFragment.this.refreshLayout.setRefreshing(false);
                }
            }
        }
    }

    @Override
    public void onItemSelected(String folder, String name, int count, String isPro) {
        this.categoryListener.onFontSelected(folder, name, count);
    }

    /**
     * Does nothing when detached. When online, it shows the grid and the progress bar and sends
     * the request. When offline, it ends any refresh and shows the empty view.
     */
    void fetchLatestBackgrounds() {
        if (getActivity() != null) {
            if (ConnectivityReceiver.isConnected()) {
                this.progressBar.setVisibility(View.VISIBLE);
                this.emptyView.setVisibility(View.GONE);
                this.recyclerView.setVisibility(View.VISIBLE);
                // The result arrives asynchronously in LatestBackgroundCallback; prefs must
                // already exist because the domain is read here.
                ApiManager.getInstance().sendRequest(getActivity(), 1, this.prefs.getString("domain"), "api/latest_background", null, new LatestBackgroundCallback());
                return;
            }
            if (this.refreshLayout.isRefreshing()) {
                this.refreshLayout.setRefreshing(false);
            }
            this.progressBar.setVisibility(View.GONE);
            this.emptyView.setVisibility(View.VISIBLE);
            this.recyclerView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            this.categoryListener = (FontSelectListener) activity;
        } catch (ClassCastException e) {
            Log.i("StickerLatest", "onAttach:  you must implement onBackgroundCategoryChoose");
        }
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        return layoutInflater.inflate(R.layout.fragment_backgrounds_latest, viewGroup, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (ConnectivityReceiver.isConnected()) {
            this.recyclerView.setVisibility(View.VISIBLE);
            this.emptyView.setVisibility(View.GONE);
            return;
        }
        this.recyclerView.setVisibility(View.GONE);
        this.emptyView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        this.recyclerView = (RecyclerView) view.findViewById(R.id.latest_recycler_view);
        this.refreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.latestRefresher);
        this.progressBar = (ProgressBar) view.findViewById(R.id.latest_progress_bar);
        this.emptyView = (LinearLayout) view.findViewById(R.id.latest_empty_view);
        this.retryButton = (Button) view.findViewById(R.id.retry_button);
        // Must be created before fetchLatestBackgrounds below, which reads the stored domain.
        this.prefs = new AppPreferences(getActivity());
        // Same spacing scheme as the collection grid: half the cell dimension as padding and as
        // the offset on every side of each item.
        final int dimensionPixelSize = getResources().getDimensionPixelSize(R.dimen.convertedLandscapeCellDim) / 2;
        this.recyclerView.setPadding(dimensionPixelSize, dimensionPixelSize, dimensionPixelSize, dimensionPixelSize);
        this.recyclerView.setClipToPadding(false);
        this.recyclerView.setClipChildren(false);
        this.recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect rect, View child, RecyclerView parent, RecyclerView.State state) {
                int i = dimensionPixelSize;
                rect.set(i, i, i, i);
            }
        });
        fetchLatestBackgrounds();
        this.retryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The progress bar appears at once, but the fetch itself is posted one second
                // later.
                LatestBackgroundFragment.this.progressBar.setVisibility(View.VISIBLE);
                LatestBackgroundFragment.this.emptyView.setVisibility(View.GONE);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        LatestBackgroundFragment.this.fetchLatestBackgrounds();
                    }
                }, 1000L);
            }
        });
        // A swipe reruns the same fetch; its callbacks end the refresh state.
        this.refreshLayout.setOnRefreshListener(this::fetchLatestBackgrounds);
    }
}
