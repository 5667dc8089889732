/*
 * Shows every poster of one category in a two-column staggered grid, fetching
 * api/v2/getmainposters one page at a time. onCreate gives the views and the posters list to
 * PosterAdapter, then loadCategory checks connectivity, starts the shimmer and calls loadPage(1).
 * Each successful page does one of three things: it hands the matching category to showPosters,
 * requests the next page, or ends in showError. A failed request also ends in showError. Both
 * showPosters and showError call stopLoading first, so the shimmer and spinner clear whenever
 * loading ends.
 */
package logo.maker.logomaker.designer.main;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import logo.maker.logomaker.ApiClient;
import logo.maker.logomaker.R;
import logo.maker.logomaker.binding.ShimmerListBinding;
import logo.maker.logomaker.designer.adapter.PosterAdapter;
import logo.maker.logomaker.designer.model.Poster;
import logo.maker.logomaker.designer.model.PosterType;
import logo.maker.logomaker.designer.network.ConnectivityReceiver;
import logo.maker.logomaker.designer.utils.AppPreferences;

/**
 * "See all" of a category in the Posters tab (extras TYPE_ID, CAT_NAME): all its posters in a
 * two-column grid. api/v2/getmainposters serves whole categories page by page, so the pages are
 * read from the first until the one holding this category; an empty page means it is gone.
 */
public class SeeAllActivity extends AppCompatActivity {

    ShimmerListBinding binding;
    PosterAdapter adapter;
    /**
     * showPosters refills this list in place and then notifies the adapter it was given to.
     */
    ArrayList<Object> posters = new ArrayList<>();
    AppPreferences prefs;
    int typeId;
    String categoryName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_see_all);
        prefs = new AppPreferences(this);
        // Without extras, typeId stays 0 and categoryName null, so the page search looks for id 0.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            typeId = extras.getInt("TYPE_ID");
            categoryName = extras.getString("CAT_NAME");
        }
        binding.title.setText(categoryName);
        binding.imgBack.setOnClickListener(view -> onBackPressed());
        binding.recyclerView.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        adapter = new PosterAdapter(this, posters, true, typeId);
        binding.recyclerView.setAdapter(adapter);
        // Retry starts again from page 1, not from the page that failed.
        binding.refreshList.setOnClickListener(view -> loadCategory());
        loadCategory();
    }

    /**
     * Offline, only the error and retry views show.
     */
    void loadCategory() {
        // Hidden first so that a retry after an error starts from a clean screen.
        binding.layoutError.setVisibility(View.GONE);
        binding.refreshList.setVisibility(View.GONE);
        if (!ConnectivityReceiver.isConnected()) {
            showError(true);
            return;
        }
        binding.shimmerLayout.setVisibility(View.VISIBLE);
        binding.shimmer2.setVisibility(View.VISIBLE);
        binding.shimmerLayout.startShimmer();
        binding.shimmer2.startShimmer();
        loadPage(1);
    }

    /**
     * The spinner shows while the pages after the first are read.
     */
    void loadPage(int page) {
        // Example: for a category on page 3, the shimmer runs from page 1 on, and the spinner is
        // added for pages 2 and 3.
        binding.progressBar.setVisibility(page > 1 ? View.VISIBLE : View.GONE);
        Map<String, String> params = new HashMap<>();
        params.put("package_id", getPackageName());
        params.put("page", String.valueOf(page));
        ApiClient.getInstance().sendApiRequest(this, 1, prefs.getString("domain"), "api/v2/getmainposters", params, new ApiClient.ResultCallback() {
            @Override
            public void onSuccess(String result, String path) {
                PosterType[] types = new Gson().fromJson(result, PosterType[].class);
                for (PosterType type : types) {
                    // Compares by value through equals, so a type with a null id does not match.
                    if (Integer.valueOf(typeId).equals(type.getId())) {
                        showPosters(type.getPosters());
                        return;
                    }
                }
                // No category matched. A non-empty page means it may still come later, so the next
                // page is read. An empty page lies past the last one, so the error shows without
                // retry, since reloading would not find the category either.
                if (types.length == 0) {
                    showError(false);
                } else {
                    loadPage(page + 1);
                }
            }

            @Override
            public void onFailure(String error, String path) {
                // A network or server failure stops the page walk and offers the retry button.
                showError(true);
            }
        });
    }

    private void stopLoading() {
        binding.shimmerLayout.stopShimmer();
        binding.shimmer2.stopShimmer();
        binding.shimmerLayout.setVisibility(View.GONE);
        binding.shimmer2.setVisibility(View.GONE);
        binding.progressBar.setVisibility(View.GONE);
    }

    void showPosters(ArrayList<Poster> categoryPosters) {
        stopLoading();
        posters.clear();
        posters.addAll(categoryPosters);
        adapter.notifyDataSetChanged();
        // A category with no posters is shown as an error, also without retry.
        if (posters.isEmpty()) {
            showError(false);
        }
    }

    /**
     * retry offers the retry button, for a failed or offline load.
     */
    void showError(boolean retry) {
        stopLoading();
        binding.layoutError.setVisibility(View.VISIBLE);
        binding.refreshList.setVisibility(retry ? View.VISIBLE : View.GONE);
    }
}
