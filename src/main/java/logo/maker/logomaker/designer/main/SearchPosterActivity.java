/*
 * Shows paged search results for the query passed in the intent, in a two-column staggered grid.
 * loadPosters sends the query, page number and package name to api/v2/new_searchposter on the
 * domain saved in preferences, parses a PagedPosterResponse and appends its posters to items, the
 * list TemplateAdapter reads. With ads enabled, a cached native ad goes before each page's first
 * poster. An empty Poster at the end of items serves as a loading placeholder. The scroll
 * listener's loadMoreItems raises page and calls loadPosters, while loading and lastPage report
 * when it must hold back.
 */
package logo.maker.logomaker.designer.main;

import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.ViewCompat;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.google.gson.Gson;
import com.jaltanix.ads.AdPreloader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import logo.maker.logomaker.ApiClient;
import logo.maker.logomaker.R;
import logo.maker.logomaker.binding.ListScreenBinding;
import logo.maker.logomaker.designer.EndlessScrollListener;
import logo.maker.logomaker.designer.MyApplication;
import logo.maker.logomaker.designer.adapter.TemplateAdapter;
import logo.maker.logomaker.designer.adutils.AdUnits;
import logo.maker.logomaker.designer.model.Poster;
import logo.maker.logomaker.designer.model.PagedPosterResponse;
import logo.maker.logomaker.designer.utils.AppPreferences;

public class SearchPosterActivity extends AppCompatActivity {

    ListScreenBinding binding;
    TemplateAdapter adapter;
    StaggeredGridLayoutManager layoutManager;
    /**
     * Set when a next page is requested and cleared when that page's response or failure arrives;
     * the scroll listener reads it through isLoading.
     */
    boolean loading = false;
    /**
     * Becomes true when a page comes back empty or the page number reaches totalPages; nothing
     * here resets it.
     */
    boolean lastPage = false;
    /**
     * Next page to fetch; loadMoreItems raises it before the request and onFailure lowers it back.
     */
    int page = 1;
    int totalPages;
    /**
     * The spinner is shown only until the first successful response; later pages rely on the
     * placeholder instead.
     */
    boolean hasLoaded = false;
    boolean firstPage = true;
    String query;
    AppPreferences prefs;
    /**
     * Holds posters, native ad objects and the placeholder together; the adapter is built on this
     * same list, so each change here must be followed by the matching notify call.
     */
    ArrayList<Object> items = new ArrayList<>();

    /**
     * Appends an empty Poster as the footer placeholder and switches on the adapter's footer ad;
     * removeLoadingItem undoes both.
     */
    public void addLoadingItem() {
        adapter.enableFooterAd();
        Poster item = new Poster();
        items.add(item);
        adapter.notifyItemInserted(items.size() - 1);
    }

    /**
     * The page parameter shadows the field: inside the callback, page is this argument and
     * SearchPosterActivity.this.page is the field.
     */
    void loadPosters(int page) {
        try {

            if (!hasLoaded) {
                binding.progressBar.setVisibility(View.VISIBLE);
            }

            HashMap<String, String> mm = new HashMap<>();
            mm.put("search", query);
            mm.put("page", String.valueOf(page));
            mm.put("package_id", getPackageName());

            // The domain preference is the one the splash screen saves from its remote-config
            // fetch.
            ApiClient.getInstance().sendApiRequest(SearchPosterActivity.this, 1, prefs.getString("domain"), "api/v2/new_searchposter", mm, new ApiClient.ResultCallback() {
                @Override
                public void onSuccess(String response, String url) {
                    if (!hasLoaded) {
                        binding.progressBar.setVisibility(View.GONE);
                        hasLoaded = true;
                    }

                    Gson gson = new Gson();
                    PagedPosterResponse p = gson.fromJson(response, PagedPosterResponse.class);
                    List<Poster> data = p.getData();
                    // totalPages is refreshed from every response, so the last-page check below
                    // uses the latest value.
                    totalPages = p.getLastPage();

                    if (firstPage) {
                        if (data.size() == 0) {
                            binding.titleText.setVisibility(View.VISIBLE);
                        } else {
                            binding.titleText.setVisibility(View.GONE);
                        }
                        firstPage = false;
                    }

                    // On later pages the placeholder added after the previous page is removed
                    // before new items go in, and loading is released.
                    if (page > 1) {
                        removeLoadingItem();
                        loading = false;
                    }
                    // Example: 10 items plus the placeholder; the placeholder is removed, then an
                    // ad and 20 posters are added, so 21 items are reported inserted starting at
                    // 10.
                    int insertStart = items.size();
                    if (!prefs.getBoolean(BitmapHelper.dontShowAdKey, false)) {
                        for (int i = 0; i < data.size(); i++) {

                            // A native ad goes before the first poster of each page
                            if (i == 0) {
                                try {
                                    // nativeSearchShow picks the ad source. Each case adds the
                                    // first ad of a MyApplication list with get, which leaves it
                                    // in the list so later pages can reuse that object, then
                                    // starts preloading into a list; an unmatched value adds no
                                    // ad.
                                    switch (AdUnits.nativeSearchShow) {
                                        case "Google":
                                            if (MyApplication.getPendingItems().size() > 0) {
                                                items.add(MyApplication.getPendingItems().get(0));
                                            }
                                            AdPreloader.preloadGoogleNativeAd(SearchPosterActivity.this, AdUnits.nativeSearchGoogleId, MyApplication.getPendingItems(), new AdPreloader.LoadResultCallback() {
                                                @Override
                                                public void onResult(boolean isCached) {

                                                }
                                            });
                                            break;
                                        case "Facebook":
                                            if (MyApplication.getCachedItems().size() > 0) {
                                                items.add(MyApplication.getCachedItems().get(0));
                                            }
                                            AdPreloader.preloadFacebookNativeAd(SearchPosterActivity.this, AdUnits.nativeSearchFacebookId, MyApplication.getCachedItems(), new AdPreloader.LoadResultCallback() {
                                                @Override
                                                public void onResult(boolean isCached) {

                                                }
                                            });
                                            break;
                                        // Uses the Facebook list only when the Google list is
                                        // empty, but preloads only Google.
                                        case "Google_Fail_Facebook":
                                            if (MyApplication.getPendingItems().size() > 0) {
                                                items.add(MyApplication.getPendingItems().get(0));
                                            } else if (MyApplication.getCachedItems().size() > 0) {
                                                items.add(MyApplication.getCachedItems().get(0));
                                            }

                                            AdPreloader.preloadGoogleNativeAd(SearchPosterActivity.this, AdUnits.nativeSearchGoogleId, MyApplication.getPendingItems(), new AdPreloader.LoadResultCallback() {
                                                @Override
                                                public void onResult(boolean isCached) {
                                                }
                                            });
                                            break;
                                        // The reverse order: Facebook first, Google as fallback,
                                        // preloading only Facebook.
                                        case "Facebook_Fail_Google":
                                            if (MyApplication.getCachedItems().size() > 0) {
                                                items.add(MyApplication.getCachedItems().get(0));
                                            } else if (MyApplication.getPendingItems().size() > 0) {
                                                items.add(MyApplication.getPendingItems().get(0));
                                            }

                                            AdPreloader.preloadFacebookNativeAd(SearchPosterActivity.this, AdUnits.nativeSearchFacebookId, MyApplication.getCachedItems(), new AdPreloader.LoadResultCallback() {
                                                @Override
                                                public void onResult(boolean isCached) {

                                                }
                                            });
                                            break;
                                        case "Any":
                                            // An even number picks Google and an odd one Facebook;
                                            // for example 42 uses the Google list and 7 the
                                            // Facebook list.
                                            int anyRandom = AdUnits.randomInRange(1, 100);

                                            if (anyRandom % 2 == 0) {
                                                if (MyApplication.getPendingItems().size() > 0) {
                                                    items.add(MyApplication.getPendingItems().get(0));
                                                }
                                                AdPreloader.preloadGoogleNativeAd(SearchPosterActivity.this, AdUnits.nativeSearchGoogleId, MyApplication.getPendingItems(), new AdPreloader.LoadResultCallback() {
                                                    @Override
                                                    public void onResult(boolean isCached) {

                                                    }
                                                });
                                            } else {
                                                if (MyApplication.getCachedItems().size() > 0) {
                                                    items.add(MyApplication.getCachedItems().get(0));
                                                }

                                                AdPreloader.preloadFacebookNativeAd(SearchPosterActivity.this, AdUnits.nativeSearchFacebookId, MyApplication.getCachedItems(), new AdPreloader.LoadResultCallback() {
                                                    @Override
                                                    public void onResult(boolean isCached) {

                                                    }
                                                });
                                            }
                                            break;
                                    }
                                } catch (Exception e) {
                                    // A failure in ad handling is printed, and the page's posters
                                    // are still added.
                                    System.out.println(e.toString());
                                }

                            }
                            items.add(data.get(i));
                        }
                    } else {
                        items.addAll(data);
                    }
                    adapter.notifyItemRangeInserted(insertStart, items.size() - insertStart);

                    // A non-empty page gets a trailing placeholder; an empty page marks the end
                    // without one.
                    if (data.size() > 0) {
                        addLoadingItem();
                    } else {
                        lastPage = true;
                    }

                    // On the last page the placeholder just added is removed again. Example:
                    // totalPages 3 and page 3 returns 5 posters, so the placeholder goes in and
                    // out and lastPage becomes true.
                    if (data.size() > 0 && SearchPosterActivity.this.page == totalPages) {
                        removeLoadingItem();
                        lastPage = true;
                    }
                }

                // Hides the spinner and, if the first page fails, shows the "no results" text in
                // place of an error message.
                @Override
                public void onFailure(String error, String message) {
                    binding.progressBar.setVisibility(View.GONE);
                    if (firstPage) {
                        binding.titleText.setVisibility(View.VISIBLE);
                    }
                    if (page > 1) {
                        // The placeholder stays, and the same page is requested again on the next scroll.
                        loading = false;
                        SearchPosterActivity.this.page--;
                    }
                }
            });
        } catch (Exception e) {
            // Exceptions thrown while building or sending the request are printed and this load is
            // dropped.
            System.out.println(e.toString());
        }
    }

    /**
     * Expects the last item to be the placeholder from addLoadingItem; the index and cast assume a
     * non-empty list ending in a Poster.
     */
    public void removeLoadingItem() {
        adapter.disableFooterAd();
        int index = items.size() - 1;
        Poster item = (Poster) items.get(index);
        if (item != null) {
            items.remove(index);
            adapter.notifyItemRemoved(index);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = DataBindingUtil.setContentView(this, R.layout.activity_search_poster);
        prefs = new AppPreferences(SearchPosterActivity.this);
        binding.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        if (getIntent().getExtras() != null) {
            // Without extras, query stays null.
            query = getIntent().getExtras().getString("query");
            binding.subtitleText.setText(query);
        }

        // Ad setup runs only when dontShowAdKey is unset or false, the same check loadPosters uses
        // for inserting ads.
        if (!prefs.getBoolean(BitmapHelper.dontShowAdKey, false)) {
            AdUnits.initAds(SearchPosterActivity.this, false);
        }

        ViewCompat.setNestedScrollingEnabled(binding.recyclerView, false);

        // Two columns, vertical; the same manager is given to the scroll listener.
        layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        binding.recyclerView.setLayoutManager(layoutManager);
        adapter = new TemplateAdapter(SearchPosterActivity.this, items);

        binding.recyclerView.setAdapter(adapter);
        binding.recyclerView.addOnScrollListener(new EndlessScrollListener(layoutManager) {
            @Override
            public boolean isLoading() {
                return loading;
            }

            @Override
            public boolean isLastPage() {
                return lastPage;
            }

            @Override
            protected void loadMoreItems() {
                // loading is set at once, before the 1000 ms delay, so isLoading already reports
                // true during the wait.
                loading = true;
                page++;
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        loadPosters(page);
                    }
                }, 1000);
            }
        });

        // The first page loads after a 100 ms delay with page 1, the field's starting value.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                loadPosters(1);
            }
        }, 100);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            applyStatusBarTheme();
        }
    }

    private void applyStatusBarTheme() {
        View decorView = getWindow().getDecorView();
        // Light status-bar styling only when theme_light is true and the device runs API 23 or
        // later.
        if (prefs.getBoolean("theme_light", false) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        } else {
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        }
    }
}
