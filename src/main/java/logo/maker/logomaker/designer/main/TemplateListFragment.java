/*
 * Lists poster templates in a RecyclerView and opens the poster editor for the tapped one.
 * onCreateView reads the category and preferences, sets up the interstitial manager unless ads are
 * disabled, then calls setupRecyclerView. For "MY_TEMP", the user's saved templates come from the
 * local database and are shown in a horizontal list with native ads mixed in. For "FREE_TEMP", one
 * poster's templates are fetched from the server and shown in a grid or a vertical list.
 * itemClickListener and AdClosedListener both start PMPosterActivity with the category, posterId
 * and typeId this fragment holds.
 */
package logo.maker.logomaker.designer.main;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.jaltanix.ads.IndexedInterstitialManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import logo.maker.logomaker.ApiClient;
import logo.maker.logomaker.R;
import logo.maker.logomaker.binding.RecyclerPanelBinding;
import logo.maker.logomaker.designer.MyApplication;
import logo.maker.logomaker.designer.adapter.TemplateAdapter2;
import logo.maker.logomaker.designer.adapter.TemplateAdapter3;
import logo.maker.logomaker.designer.adutils.AdUnits;
import logo.maker.logomaker.designer.database.PosterDatabase;
import logo.maker.logomaker.designer.listener.ItemClickListener;
import logo.maker.logomaker.designer.model.PosterListResponse;
import logo.maker.logomaker.designer.model.Template;
import logo.maker.logomaker.designer.network.ConnectivityReceiver;
import logo.maker.logomaker.designer.utils.AppPreferences;
import logo.maker.logomaker.designer.utils.UiUtils;

public class TemplateListFragment extends Fragment {
    /**
     * When offline, nothing opens and a dialog is shown. With ads enabled, the editor opens only
     * from AdClosedListener after the interstitial finishes. With ads disabled, or without
     * adManager, the editor opens directly with the same extras.
     */
    ItemClickListener itemClickListener = position -> {
        // Reads prefs and adManager at tap time, so it relies on onCreateView having set them
        // first.
        if (ConnectivityReceiver.isConnected()) {
            if (!this.prefs.getBoolean(BitmapHelper.dontShowAdKey, false) && this.adManager != null) {
                if (this.adManager != null)
                    this.adManager.show(position);
            } else {
                // posterId and typeId stay 0 for "MY_TEMP", because only the other branch of
                // setupRecyclerView assigns them.
                Intent intent = new Intent(getActivity(), PMPosterActivity.class);
                intent.putExtra("position", position);
                intent.putExtra("loadUserFrame", false);
                intent.putExtra("Temp_Type", this.categoryName);
                intent.putExtra("poster_id", this.posterId);
                intent.putExtra("type_id", this.typeId);
                startActivity(intent);
            }
        } else {
            UiUtils.showNoInternetDialog(getActivity());
        }

    };
    AppPreferences prefs;
    /**
     * Kept only when no arguments bundle is supplied; otherwise onCreateView replaces it with the
     * "categoryName" argument.
     */
    String categoryName = "MY_TEMP";
    RecyclerPanelBinding binding;
    /**
     * Read from the "POSTER_ID" and "TYPE_ID" arguments in setupRecyclerView, and forwarded as the
     * "poster_id" and "type_id" extras when the editor opens.
     */
    int posterId;
    int typeId;
    private TemplateAdapter2 posterAdapter;
    private ArrayList<Template> posters = new ArrayList<>();
    /**
     * Created only when ads are not disabled, so a null value here means taps open the editor
     * directly.
     */
    IndexedInterstitialManager adManager;


    /**
     * Chooses the layout and data source from categoryName. The two-column staggered grid set
     * first survives only for categories other than "MY_TEMP", and even then the server response
     * may replace it with a vertical list.
     */
    private void setupRecyclerView() {
        PosterDatabase db = PosterDatabase.getInstance(getActivity());
        binding.recycler.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
            if (categoryName.equals("MY_TEMP")) {
                binding.recycler.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
                posters = db.getTemplates("USER");
                // The root binding view is shown only when there are no saved templates.
                if (posters.size() == 0)
                    binding.root.setVisibility(View.VISIBLE);
                else
                    binding.root.setVisibility(View.GONE);

                ArrayList<Object> list = new ArrayList<>();
                if (!prefs.getBoolean(BitmapHelper.dontShowAdKey, false)) {
                    // Example with five templates: T0, T1, ad, T2, T3, ad, T4. An ad slot is
                    // filled only if the chosen cache has an item. The template itself is added in
                    // every case, even when the ad lookup throws.
                    for (int i = 0; i < posters.size(); i++) {
                        // A native ad goes before every even position after the first
                        if (i % 2 == 0 && i != 0) {
                            try {
                                if (getActivity() != null) {
                                    // Picks the cache from the configured source: pending items
                                    // for "Google", cached items for "Facebook", one with the
                                    // other as fallback for the two combined values, and a coin
                                    // flip for "Any". Any other value adds no ad. Each slot reads
                                    // the chosen cache's first item.
                                    switch (AdUnits.nativeDraftListShow) {
                                        case "Google":
                                            if (MyApplication.getPendingItems().size() > 0)
                                                list.add(MyApplication.getPendingItems().get(0));
                                            break;
                                        case "Facebook":
                                            if (MyApplication.getCachedItems().size() > 0)
                                                list.add(MyApplication.getCachedItems().get(0));
                                            break;
                                        case "Google_Fail_Facebook":
                                            if (MyApplication.getPendingItems().size() > 0)
                                                list.add(MyApplication.getPendingItems().get(0));
                                            else if (MyApplication.getCachedItems().size() > 0)
                                                list.add(MyApplication.getCachedItems().get(0));
                                            break;
                                        case "Facebook_Fail_Google":
                                            if (MyApplication.getCachedItems().size() > 0)
                                                list.add(MyApplication.getCachedItems().get(0));
                                            else if (MyApplication.getPendingItems().size() > 0)
                                                list.add(MyApplication.getPendingItems().get(0));
                                            break;
                                        case "Any":
                                            // An even draw uses the pending items and an odd draw
                                            // the cached items; if the chosen cache is empty, the
                                            // other one is not tried.
                                            int random = AdUnits.randomInRange(1, 100);
                                            if (random % 2 == 0) {
                                                if (MyApplication.getPendingItems().size() > 0)
                                                    list.add(MyApplication.getPendingItems().get(0));
                                            } else {
                                                if (MyApplication.getCachedItems().size() > 0)
                                                    list.add(MyApplication.getCachedItems().get(0));
                                            }
                                            break;
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        list.add(posters.get(i));
                    }
                } else {
                    // With ads disabled, the templates are shown as saved, with no ad slots.
                    list.addAll(posters);
                }
                if (getActivity() != null) {
                    // TemplateAdapter3 receives the mixed list of ads and templates, while the
                    // server path gives TemplateAdapter2 templates only.
                    TemplateAdapter3 adapter = new TemplateAdapter3(getActivity(), list, categoryName, itemClickListener);
                    binding.recycler.setAdapter(adapter);
                }
                db.close();
            } else {

                // With no arguments, or for any category other than "FREE_TEMP", nothing is
                // fetched and the recycler keeps no adapter.
                if (getArguments() != null) {
                    posterId = getArguments().getInt("POSTER_ID");
                    typeId = getArguments().getInt("TYPE_ID");

                    if (ConnectivityReceiver.isConnected()) {
                        if (categoryName.equals("FREE_TEMP")) {
                            // The loader shown here is hidden at the start of onSuccess.
                            UiUtils.getLoader().show(getActivity());
                            Map<String, String> param = new HashMap<>();
                            param.put("poster_id", String.valueOf(posterId));

                            // Sends the poster id to the getposter path on the domain stored in
                            // preferences, with request tag 1; only onSuccess is handled here.
                            ApiClient.getInstance().sendApiRequest(getActivity(), 1, prefs.getString("domain"), "api/v2/getposter", param, new ApiClient.ResultCallback() {
                                @Override
                                public void onSuccess(String res, String requestTag) {
                                    UiUtils.getLoader().hide();
                                    // The loader is hidden before this check, so it goes away even
                                    // if the fragment was detached while the request ran; in that
                                    // case the result is dropped.
                                    if (getActivity() == null)
                                        return;
                                    PosterListResponse response = new com.google.gson.Gson().fromJson(res, PosterListResponse.class);
                                    // Only the first entry of the response data is used; its
                                    // templates replace the list.
                                    posters = response.getData().get(0).getTemplates();

                                    // The regex removes everything from the first space followed
                                    // by more text, keeping the first word, so "Holiday Cards"
                                    // becomes "Holiday". If that word, or the keywords on the next
                                    // check, equals the story string, the grid becomes a
                                    // single-column vertical list.
                                    if (response.getData().get(0).getPosterName().replaceAll(" .+$", "").equals(getResources().getString(R.string.story))) {
                                        binding.recycler.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
                                    }

                                    if (response.getData().get(0).getKeywords().equals(getResources().getString(R.string.story))) {
                                        binding.recycler.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
                                    }

                                    boolean checkPoster = false;

                                    if (getActivity() != null) {
                                        posterAdapter = new TemplateAdapter2(getActivity(), posters, categoryName, itemClickListener, checkPoster, false);
                                        binding.recycler.setAdapter(posterAdapter);
                                    }
                                }
                            });
                        }
                    } else {
                        UiUtils.showNoInternetDialog(getContext());
                    }

            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.pm_fragment_my_template, container, false);
        View rootView = binding.getRoot();

        // Setup runs only while attached to an activity; otherwise the bare inflated view is
        // returned and prefs, adManager and the list stay unset.
        if (getActivity() != null) {
            if (getArguments() != null)
                categoryName = getArguments().getString("categoryName");
            prefs = new AppPreferences(getContext());

            // The interstitial is configured with AdClosedListener, which opens the editor when
            // ads are enabled.
            if (!prefs.getBoolean(BitmapHelper.dontShowAdKey, false)) {
                adManager = new IndexedInterstitialManager(getActivity());
                adManager.configure(AdUnits.interstitialFragmentTemplateShow,
                        AdUnits.interstitialFragmentTemplateGoogleId,
                        AdUnits.interstitialFragmentTemplateFacebookId,
                        true,
                        new AdClosedListener());
            }

            binding.text.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), BitmapHelper.fontPath));
            // Called after prefs is set, because setupRecyclerView reads the ad-disabled flag.
            setupRecyclerView();
            rootView.setFocusableInTouchMode(true);
            rootView.requestFocus();
        }
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
    }


    /**
     * Opens the editor with the same extras as the ad-free path in itemClickListener, using the
     * position the ad manager passes back.
     */
    class AdClosedListener implements IndexedInterstitialManager.IndexedAdCompleteCallback {

        @Override
        public void onFinished(int position) {
            Intent intent = new Intent(getActivity(), PMPosterActivity.class);
            intent.putExtra("position", position);
            intent.putExtra("loadUserFrame", false);
            intent.putExtra("Temp_Type", categoryName);
            intent.putExtra("poster_id", posterId);
            intent.putExtra("type_id", typeId);
            startActivity(intent);
        }
    }
}
