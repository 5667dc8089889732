/*
 * Lists the templates of one category, chosen by the "categoryName" extra. "MY_TEMP" reads user
 * templates from PosterDatabase and reloads them on every resume, while "FREE_TEMP" fetches a
 * poster's templates from api/v2/getposter. Both paths end by putting a TemplateAdapter2 on the
 * list, wired to itemClickListener. A click opens PMPosterActivity with the position, category,
 * poster id and type id. When ads are enabled, the click first goes through an indexed
 * interstitial whose completion callback, PosterClickListener, opens the editor. Ads are set up in
 * onCreate only when the device is online and the no-ads preference is unset.
 */
package logo.maker.logomaker.designer.main;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.ViewCompat;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.google.gson.Gson;
import com.jaltanix.ads.AdPreloader;
import com.jaltanix.ads.BannerSize;
import com.jaltanix.ads.IndexedInterstitialManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import logo.maker.logomaker.ApiClient;
import logo.maker.logomaker.R;
import logo.maker.logomaker.binding.ListLoadingBinding;
import logo.maker.logomaker.designer.MyApplication;
import logo.maker.logomaker.designer.adapter.TemplateAdapter2;
import logo.maker.logomaker.designer.adutils.AdUnits;
import logo.maker.logomaker.designer.database.PosterDatabase;
import logo.maker.logomaker.designer.listener.ItemClickListener;
import logo.maker.logomaker.designer.model.PosterListResponse;
import logo.maker.logomaker.designer.model.Template;
import logo.maker.logomaker.designer.network.ConnectivityReceiver;
import logo.maker.logomaker.designer.utils.AppPreferences;
import logo.maker.logomaker.designer.utils.UiUtils;

public class FragmentTemplateActivity extends AppCompatActivity {

    ListLoadingBinding binding;
    /**
     * categoryName defaults to "MY_TEMP" and keeps that value when the intent has no extras. It
     * decides between the database and the network load, and it is forwarded to the editor as
     * "Temp_Type".
     */
    String title, categoryName = "MY_TEMP";
    /**
     * Read from the extras only for categories other than "MY_TEMP". Otherwise they stay 0 when
     * passed to the editor.
     */
    int posterId, typeId;
    AppPreferences prefs;
    /**
     * Created only if the device was online with ads enabled at onCreate. If it is still null when
     * an item is clicked, the editor opens directly.
     */
    IndexedInterstitialManager adLoader;
    private TemplateAdapter2 adapter;
    private ArrayList<Template> templates = new ArrayList<>();

    /**
     * Online clicks either go through the interstitial or, with ads turned off, open
     * PMPosterActivity at once. Offline clicks only show the no-internet dialog.
     */
    ItemClickListener itemClickListener = new ItemClickListener() {
        @Override
        public void onItemClick(int position) {
            if(ConnectivityReceiver.isConnected()) {
                if (!prefs.getBoolean(BitmapHelper.dontShowAdKey, false)) {
                    if(adLoader != null)
                        adLoader.show(position);
                    else
                        new PosterClickListener().onFinished(position);
                } else {
                    // Uses the same extras as PosterClickListener.onFinished, so both paths give
                    // the editor the same position, category, poster id and type id.
                    Intent intent = new Intent(FragmentTemplateActivity.this, PMPosterActivity.class);
                    intent.putExtra("position", position);
                    intent.putExtra("loadUserFrame",false);
                    intent.putExtra("Temp_Type", categoryName);
                    intent.putExtra("poster_id",posterId);
                    intent.putExtra("type_id",typeId);
                    startActivity(intent);
                }
            }
            else
            {
                UiUtils.showNoInternetDialog(FragmentTemplateActivity.this);
            }
        }
    };

    private void applyLightStatusBar() {
        View view = this.getWindow().getDecorView();
        if (prefs.getBoolean("theme_light", false) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)  {
            view.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        }
        else
            view.setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
    }

    /**
     * Reads templates of type "USER", shows the title view as the empty-list marker when there are
     * none, and closes the database after handing the list to a new adapter.
     */
    public void loadUserTemplates() {
        PosterDatabase posterDatabase = PosterDatabase.getInstance(this);
        templates = posterDatabase.getTemplates("USER");
        if(templates.size()==0)
            binding.title.setVisibility(View.VISIBLE);
        else
            binding.title.setVisibility(View.GONE);

        adapter = new TemplateAdapter2(this, templates, categoryName, itemClickListener, false, false);
        binding.list.setAdapter(adapter);
        posterDatabase.close();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_fragment_template);
        prefs = new AppPreferences(this);

        // When offline, the ad container keeps whatever visibility the layout gives it.
        if (ConnectivityReceiver.isConnected()) {
            if (!prefs.getBoolean(BitmapHelper.dontShowAdKey, false)) {
                AdUnits.initAds(this, false);
                adLoader = new IndexedInterstitialManager(this);
                adLoader.configure(AdUnits.interstitialTemplateShow,
                        AdUnits.interstitialTemplateGoogleId,
                        AdUnits.interstitialTemplateFacebookId,
                        true, new PosterClickListener());
                // The container is made visible before a preloaded native ad, taken from
                // MyApplication's pending and cached items, is placed into it.
                binding.container.setVisibility(View.VISIBLE);

                AdPreloader.showPreloadedAd(
                        this,
                        binding.container,
                        AdUnits.nativeTemplateGoogleId,
                        AdUnits.nativeTemplateFacebookId,
                        AdUnits.nativeTemplateShow,
                        BannerSize.BIG,
                        R.layout.native_admob_ad_unified_38sdp,
                        R.layout.native_fb_ad_38sdp,
                        MyApplication.getPendingItems(),
                        MyApplication.getCachedItems()
                );
            } else {
                binding.container.setVisibility(View.GONE);
            }
        }

        // Without extras, categoryName stays "MY_TEMP" and title stays null.
        if (getIntent().getExtras() != null) {
            categoryName = getIntent().getExtras().getString("categoryName");
            title = getIntent().getExtras().getString("TITLE");
        }
        binding.subtitle.setText(title);

        ViewCompat.setNestedScrollingEnabled(binding.list, false);
        // Runs after categoryName has been read, because it picks the data source by that value.
        loadTemplates();

        binding.image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading on every resume picks up database changes made while this screen was hidden.
        // On first start it repeats the load already done in onCreate.
        if(categoryName.equals("MY_TEMP"))
            loadUserTemplates();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            applyLightStatusBar();
        }
    }

    public void loadTemplates() {
        // Starts as a two-column staggered grid. The FREE_TEMP response can replace it with a
        // single-column list.
        binding.list.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));

        if(categoryName.equals("MY_TEMP")) {
            loadUserTemplates();
        }
        else
        {
            if (getIntent().getExtras() != null) {
                posterId = getIntent().getExtras().getInt("POSTER_ID");
                typeId = getIntent().getExtras().getInt("TYPE_ID");
            }

            if (ConnectivityReceiver.isConnected()) {
                // Only "FREE_TEMP" sends a request. Any other category apart from "MY_TEMP" loads
                // nothing here.
                if(categoryName.equals("FREE_TEMP")) {
                    binding.progress.setVisibility(View.VISIBLE);
                    Map<String, String> stringMap = new HashMap<>();
                    stringMap.put("poster_id", String.valueOf(posterId));
                    ApiClient apiClient = ApiClient.getInstance();
                    apiClient.sendApiRequest(this, 1, prefs.getString("domain"),"api/v2/getposter", stringMap, new ApiClient.ResultCallback() {
                        @Override
                        public void onSuccess(String jsonString, String message) {
                            binding.progress.setVisibility(View.GONE);
                            PosterListResponse response = new Gson().fromJson(jsonString, PosterListResponse.class);
                            // Only the first entry of the response data is used.
                            templates = response.getData().get(0).getTemplates();

                            String poster_title = response.getData().get(0).getPosterName();
                            // The regex removes everything from the first space to the end, so
                            // "Name Cards" is compared as "Name". When that matches the
                            // template_names string, the grid becomes a vertical single-column
                            // list.
                            if(poster_title.replaceAll(" .+$","").equals(getResources().getString(R.string.template_names))) {
                                binding.list.setLayoutManager(new LinearLayoutManager(FragmentTemplateActivity.this, LinearLayoutManager.VERTICAL, false));
                            }

                            if(templates.size()==0)
                                binding.title.setVisibility(View.VISIBLE);
                            else
                                binding.title.setVisibility(View.GONE);

                            adapter = new TemplateAdapter2(FragmentTemplateActivity.this, templates, categoryName, itemClickListener, false, false);
                            binding.list.setAdapter(adapter);
                        }

                        @Override
                        public void onFailure(String error, String message) {
                            binding.progress.setVisibility(View.GONE);
                            // A failed request shows the title view, the same marker used for an
                            // empty list.
                            binding.title.setVisibility(View.VISIBLE);
                        }
                    });

                }
            }
            else
            {
                UiUtils.showNoInternetDialog(FragmentTemplateActivity.this);
            }
        }
    }

    /**
     * Completion callback for the indexed interstitial. onFinished receives the position that was
     * passed to adLoader.show, so the editor opens for the clicked item only after the ad is done.
     */
    class PosterClickListener implements IndexedInterstitialManager.IndexedAdCompleteCallback {
        @Override
        public void onFinished(int value) {
            Intent intent = new Intent(FragmentTemplateActivity.this, PMPosterActivity.class);
            intent.putExtra("position", value);
            intent.putExtra("loadUserFrame",false);
            intent.putExtra("Temp_Type", categoryName);
            intent.putExtra("poster_id",posterId);
            intent.putExtra("type_id",typeId);
            startActivity(intent);
        }
    }
}
