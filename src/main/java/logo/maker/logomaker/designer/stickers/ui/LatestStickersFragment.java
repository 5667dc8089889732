/*
 * Shows a two-column grid of the latest stickers fetched from the server and passes the one the
 * user picks to the host activity. onViewCreated binds the views and calls fetchLatestStickers.
 * When online, that method sends an "api/latest_stickers" request to the host stored under the
 * "domain" preference; when offline, it swaps the grid for the no-internet layout.
 * LatestStickersCallback hides the spinner, parses the JSON array into FolderItem objects and
 * installs a new ProductAdapter on each success. Pull-to-refresh and the retry button both lead
 * back into fetchLatestStickers, and onAttach must have set resultListener before any item is
 * clicked.
 */
package logo.maker.logomaker.designer.stickers.ui;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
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
import logo.maker.logomaker.designer.network.ConnectivityReceiver;
import logo.maker.logomaker.designer.network.ApiManager;
import logo.maker.logomaker.designer.gallery.adapters.ProductAdapter;
import logo.maker.logomaker.designer.callbacks.ResultListener;
import logo.maker.logomaker.designer.model2.FolderItem;
import logo.maker.logomaker.designer.utils.AppPreferences;

public class LatestStickersFragment extends Fragment implements ProductAdapter.ProductClickListener {
    /**
     * Created anew on every successful response and null until the first one arrives.
     */
    ProductAdapter adapter;

    Button btnRetry;
    /**
     * The host activity, cast in onAttach; every product click is forwarded to it.
     */
    ResultListener resultListener;

    ProgressBar progress_circular;

    RecyclerView rvStickers;
    AppPreferences settingsHelper;

    SwipeRefreshLayout swipe_refresh;

    /**
     * The no-internet layout, shown in place of the grid when there is no connection.
     */
    LinearLayout textview;

    /**
     * The adapter's fourth argument is dropped; only the URL, name and id reach the host.
     */
    @Override
    public void onProductChosen(String loadingUrl, String productName, int productId, String extra) {
        this.resultListener.onResult(loadingUrl, productName, productId);
    }

    /**
     * Does nothing once the fragment has no activity. Online, it shows the spinner and grid and
     * sends an asynchronous request. Offline, it resets the views itself, because no callback will
     * arrive to do so.
     */
    void fetchLatestStickers() {
        if (getActivity() != null) {
            if (ConnectivityReceiver.isConnected()) {
                this.progress_circular.setVisibility(View.VISIBLE);
                this.textview.setVisibility(View.GONE);
                this.rvStickers.setVisibility(View.VISIBLE);
                // Returning here leaves the spinner visible until LatestStickersCallback reports
                // success or failure.
                ApiManager.getInstance().sendRequest(getActivity(), 1, this.settingsHelper.getString("domain"), "api/latest_stickers", null, new LatestStickersCallback());
                return;
            }
            // No request is made on this path, so the swipe indicator must be cleared here or it
            // would keep spinning.
            if (this.swipe_refresh.isRefreshing()) {
                this.swipe_refresh.setRefreshing(false);
            }
            this.progress_circular.setVisibility(View.GONE);
            this.textview.setVisibility(View.VISIBLE);
            this.rvStickers.setVisibility(View.GONE);
        }
    }

    /**
     * A host that does not implement ResultListener makes attaching throw, so the problem shows at
     * attach time rather than on the first click.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            this.resultListener = (ResultListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + "Must implement onCategoryChoose");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup viewGroup, Bundle bundle) {
        return inflater.inflate(R.layout.frag_latest_stickers, viewGroup, false);
    }

    /**
     * Only toggles visibility by current connectivity and does not refetch, so the grid keeps
     * whatever adapter was last installed.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (ConnectivityReceiver.isConnected()) {
            this.rvStickers.setVisibility(View.VISIBLE);
            this.textview.setVisibility(View.GONE);
            return;
        }
        this.rvStickers.setVisibility(View.GONE);
        this.textview.setVisibility(View.VISIBLE);
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        this.rvStickers = (RecyclerView) view.findViewById(R.id.rvLatestStickers);
        this.swipe_refresh = (SwipeRefreshLayout) view.findViewById(R.id.swipe_refresh_latest);
        this.progress_circular = (ProgressBar) view.findViewById(R.id.progress_latest);
        this.textview = (LinearLayout) view.findViewById(R.id.layout_no_internet);
        this.btnRetry = (Button) view.findViewById(R.id.btnRetry);
        this.settingsHelper = new AppPreferences(getActivity());
        // Half the item padding goes on the list edges, and the decoration below adds the same
        // half around each item. With a 16px dimen, the outer edges get 8+8=16px and neighbours
        // get 8+8=16px between them. Turning off clipping lets items scroll through the padding.
        this.rvStickers.setPadding(getResources().getDimensionPixelSize(R.dimen.design_item_padding) / 2, getResources().getDimensionPixelSize(R.dimen.design_item_padding) / 2, getResources().getDimensionPixelSize(R.dimen.design_item_padding) / 2, getResources().getDimensionPixelSize(R.dimen.design_item_padding) / 2);
        this.rvStickers.setClipToPadding(false);
        this.rvStickers.setClipChildren(false);
        final int dimensionPixelSize = getResources().getDimensionPixelSize(R.dimen.design_item_padding) / 2;
        // Same spacing on every side of each grid item
        this.rvStickers.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect rect, View view, RecyclerView recyclerView, RecyclerView.State state) {
                rect.set(dimensionPixelSize, dimensionPixelSize, dimensionPixelSize, dimensionPixelSize);
            }
        });
        // The first load starts as soon as the views are bound; the listeners below are registered
        // afterwards.
        fetchLatestStickers();
        this.swipe_refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public final void onRefresh() {
                LatestStickersFragment.this.fetchLatestStickers();
            }
        });
        // Shows the spinner at once and fetches after a 1000 ms delay; if still offline, the fetch
        // hides the spinner again and brings back the no-internet layout.
        this.btnRetry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LatestStickersFragment.this.progress_circular.setVisibility(View.VISIBLE);
                LatestStickersFragment.this.textview.setVisibility(View.GONE);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        LatestStickersFragment.this.fetchLatestStickers();
                    }
                }, 1000);
            }
        });
    }

    /**
     * Receives the asynchronous response to the request sent in fetchLatestStickers and updates
     * the fragment's views from it.
     */
    class LatestStickersCallback extends ApiManager.ResponseHandler {
        @Override
        public void onFailure(String apiName, String response) {
            // On failure, only the spinner and refresh indicator are cleared, so the grid keeps
            // its previous adapter or stays empty.
            super.onFailure(apiName, response);
            LatestStickersFragment.this.progress_circular.setVisibility(View.GONE);
            if (LatestStickersFragment.this.swipe_refresh.isRefreshing()) {
                LatestStickersFragment.this.swipe_refresh.setRefreshing(false);
            }
        }

        @Override
        public void onSuccess(String response, String status) {
            super.onSuccess(response, status);
            LatestStickersFragment.this.progress_circular.setVisibility(View.GONE);
            // The spinner is hidden before this check, but building the adapter needs the
            // activity, so a response that arrives after detach is dropped.
            if (LatestStickersFragment.this.getActivity() != null) {
                // Gson reads the body as a JSON array of FolderItem and throws JsonSyntaxException
                // on malformed JSON; Arrays.asList wraps the array in a fixed-size list.
                List items = Arrays.asList((FolderItem[]) new Gson().fromJson(response, FolderItem[].class));
                LatestStickersFragment latestStickersFragment = LatestStickersFragment.this;
                latestStickersFragment.adapter = new ProductAdapter(latestStickersFragment.getActivity(), items, LatestStickersFragment.this);
                // A new two-column layout manager is set on each success together with the new
                // adapter.
                LatestStickersFragment.this.rvStickers.setLayoutManager(new GridLayoutManager(LatestStickersFragment.this.getActivity(), 2));
                LatestStickersFragment.this.rvStickers.setAdapter(LatestStickersFragment.this.adapter);
                if (LatestStickersFragment.this.swipe_refresh.isRefreshing()) {
                    LatestStickersFragment.this.swipe_refresh.setRefreshing(false);
                }
            }
        }
    }
}
