/*
 * Shows two horizontal strips: user templates loaded from PosterDatabase with type "USER", and
 * image files in the public logo folder sorted newest first. When ads are enabled, tapping an item
 * first shows an interstitial through IndexedInterstitialManager. The interstitial's callback then
 * finishes the action, using selectionSource to tell which strip was tapped. When ads are
 * disabled, the item opens at once. Both strips reload in onResume, and the header and "more"
 * buttons open the draft and poster-list screens.
 */
package logo.maker.logomaker.designer.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.view.ViewCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jaltanix.ads.IndexedInterstitialManager;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

import logo.maker.logomaker.designer.R;
import logo.maker.logomaker.designer.adapter.GalleryAdapter;
import logo.maker.logomaker.designer.adapter.TemplateAdapter2;
import logo.maker.logomaker.designer.adutils.AdUnits;
import logo.maker.logomaker.designer.database.PosterDatabase;
import logo.maker.logomaker.designer.listener.ItemClickListener;
import logo.maker.logomaker.designer.main.BitmapHelper;
import logo.maker.logomaker.designer.main.DraftActivity;
import logo.maker.logomaker.designer.main.FilePaths;
import logo.maker.logomaker.designer.main.PMDetailViewPoster;
import logo.maker.logomaker.designer.main.PMMyPosterActivity;
import logo.maker.logomaker.designer.main.PMPosterActivity;
import logo.maker.logomaker.designer.model.Template;
import logo.maker.logomaker.designer.network.ConnectivityReceiver;
import logo.maker.logomaker.designer.utils.AppPreferences;
import logo.maker.logomaker.designer.utils.UiUtils;

public class MyPostersFragment extends Fragment {

    View rootView;
    /**
     * A true dontShowAdKey in these preferences turns off every ad path here.
     */
    AppPreferences premiumChecker;
    /**
     * Created only in onCreateView when ads are enabled, so it stays null when dontShowAdKey was
     * true at that point.
     */
    IndexedInterstitialManager nativeAd;
    /**
     * 1 means the template strip was tapped and 2 means the file strip; it is set before the ad
     * shows and read in NativeAdCallback, and stays 0 until the first tap.
     */
    int selectionSource;
    /**
     * Count from the last successful listing; it decides the empty label and the "more" button.
     */
    private int fileCount = 0;
    private GalleryAdapter fileAdapter;
    RecyclerView userPosterList;
    RecyclerView fileList;
    TextView draftButton;
    TextView myPosterButton;
    TextView userEmptyLabel;
    TextView fileEmptyLabel;
    TextView draftMoreButton;
    TextView myPosterMoreButton;
    TemplateAdapter2 userAdapter;
    /**
     * Sorted newest first; positions from the file adapter and the ad callback index into this
     * array.
     */
    File[] posterFiles;
    /**
     * A list copy of posterFiles that openDetail passes to the detail screen.
     */
    private List<File> posterFileList;
    /**
     * Needs a network connection: online with ads on, it shows the ad at this position and the
     * callback opens the editor; online with ads off, it opens the editor at once; offline, it
     * shows the no-internet dialog.
     */
    ItemClickListener posterClickListener = new ItemClickListener() {
        @Override
        public void onItemClick(int position) {
            selectionSource = 1;
            if (ConnectivityReceiver.isConnected()) {
                if (!premiumChecker.getBoolean(BitmapHelper.dontShowAdKey, false) && nativeAd != null) {
                    nativeAd.show(position);
                    return;
                }
                // The editor opens the "MY_TEMP" templates at this position, with poster_id and
                // type_id set to 0.
                Intent intent = new Intent(getActivity(), PMPosterActivity.class);
                intent.putExtra("position", position);
                intent.putExtra("loadUserFrame", false);
                intent.putExtra("Temp_Type", "MY_TEMP");
                intent.putExtra("poster_id", 0);
                intent.putExtra("type_id", 0);
                startActivity(intent);
            } else {
                UiUtils.showNoInternetDialog(getActivity());
            }
        }
    };
    /**
     * Unlike the template strip, this path does not check connectivity before showing the ad or
     * opening the file.
     */
    ItemClickListener fileClickListener = new ItemClickListener() {
        @Override
        public void onItemClick(int position) {
            selectionSource = 2;
            if (!premiumChecker.getBoolean(BitmapHelper.dontShowAdKey, false)) {
                nativeAd.show(position);
            } else {
                // Index position matches posterFiles because the adapter is built from the same sorted
                // array.
                openDetail(posterFiles[position].getAbsolutePath());
            }
        }
    };

    /**
     * The header buttons and the "more" buttons lead to the same two screens.
     */
    private void setupClickListeners() {
        draftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), DraftActivity.class);
                startActivity(intent);
            }
        });

        myPosterButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), PMMyPosterActivity.class);
                startActivity(intent);
            }
        });

        myPosterMoreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), PMMyPosterActivity.class);
                startActivity(intent);
            }
        });

        draftMoreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), DraftActivity.class);
                startActivity(intent);
            }
        });
    }

    /**
     * Must run before the listeners and loaders, which use the views found here.
     */
    private void bindViews() {
        userPosterList = rootView.findViewById(R.id.user_poster_list);
        fileList = rootView.findViewById(R.id.file_list);
        draftButton = rootView.findViewById(R.id.btn_draft);
        myPosterButton = rootView.findViewById(R.id.btn_my_poster);
        userEmptyLabel = rootView.findViewById(R.id.user_empty_label);
        fileEmptyLabel = rootView.findViewById(R.id.file_empty_label);
        draftMoreButton = rootView.findViewById(R.id.btnMoreDraft);
        myPosterMoreButton = rootView.findViewById(R.id.btnMorePoster);
        UiUtils.styleTextView(getActivity(), myPosterMoreButton);
        UiUtils.styleTextView(getActivity(), draftMoreButton);

        // Keeps the horizontal lists from passing nested scrolls to an enclosing scrolling parent.
        ViewCompat.setNestedScrollingEnabled(userPosterList, false);
        ViewCompat.setNestedScrollingEnabled(fileList, false);
    }

    /**
     * An empty result shows the empty label and hides the draft button, and more than five
     * templates reveals the "more" button; for example, 6 shows it and 5 hides it.
     */
    private void loadUserPosters() {

        userPosterList.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        ArrayList<Template> loadList = new ArrayList<>();
        PosterDatabase database = PosterDatabase.getInstance(getActivity());
        loadList = database.getTemplates("USER");
        if (loadList.size() == 0) {
            userEmptyLabel.setVisibility(View.VISIBLE);
            draftButton.setVisibility(View.GONE);
        } else {
            userEmptyLabel.setVisibility(View.GONE);
            draftButton.setVisibility(View.VISIBLE);
        }
        if (loadList.size() > 5) {
            draftMoreButton.setVisibility(View.VISIBLE);
        } else {
            draftMoreButton.setVisibility(View.GONE);
        }
        // getActivity is null while the fragment is detached; then the adapter is not replaced,
        // but the database is still closed.
        if (getActivity() != null) {
            userAdapter = new TemplateAdapter2(getActivity(), loadList, "MY_TEMP", posterClickListener, true, false);
            userPosterList.setAdapter(userAdapter);
        }
        database.close();
    }

    private void loadFilePosters() {
        // Orientation 0 is LinearLayoutManager.HORIZONTAL.
        fileList.setLayoutManager(new LinearLayoutManager(getActivity(), 0, false));
        File dir = new File(FilePaths.publicLogoDir);
        // mkdir creates only the last folder level. If the folder still isn't a directory,
        // posterFiles and fileCount keep the values from the previous load.
        if (!dir.exists()) {
            dir.mkdir();
        }
        if (dir.isDirectory()) {
            File[] files = dir.listFiles();
            posterFiles = files;
            // listFiles() gives null when the folder can't be read
            fileCount = files != null ? files.length : 0;
            if (files != null) {
                // Sorts by last-modified time, newest first: a file stamped 200 comes before one
                // stamped 100.
                Arrays.sort(posterFiles, new Comparator<File>() {
                    @Override
                    public int compare(File f1, File f2) {
                        return Long.compare(f2.lastModified(), f1.lastModified());
                    }
                });
            }
        }

        if (fileCount == 0) {
            fileEmptyLabel.setVisibility(View.VISIBLE);
            myPosterButton.setVisibility(View.GONE);
        } else {
            fileEmptyLabel.setVisibility(View.GONE);
            myPosterButton.setVisibility(View.VISIBLE);
        }
        // Same rule as the template strip: six or more files reveal the "more" button.
        if (fileCount > 5) {
            myPosterMoreButton.setVisibility(View.VISIBLE);
        } else {
            myPosterMoreButton.setVisibility(View.GONE);
        }
        try {
            // When posterFiles is null, Arrays.asList throws a NullPointerException. The catch
            // below absorbs it, and the strip keeps its previous adapter.
            posterFileList = new ArrayList<>(Arrays.asList(posterFiles));
            if (posterFiles != null) {
                if (getActivity() != null) {
                    // The adapter receives its own copy in the same sorted order, so its positions
                    // line up with posterFiles.
                    ArrayList<Object> data = new ArrayList<>(Arrays.asList(posterFiles));
                    fileAdapter = new GalleryAdapter(getActivity(), data, fileClickListener, true);
                    fileList.setAdapter(fileAdapter);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container.
        rootView = inflater.inflate(R.layout.fragment_my_posters, container, false);
        premiumChecker = new AppPreferences(getContext());
        // Ads are set up only when dontShowAdKey is false; the callback later receives the index
        // that was passed to show().
        if (!premiumChecker.getBoolean(BitmapHelper.dontShowAdKey, false)) {
            AdUnits.initAds(getActivity(), false);
            nativeAd = new IndexedInterstitialManager(getActivity());
            nativeAd.configure(
                    AdUnits.interstitialDraftAndPosterShow,
                    AdUnits.interstitialDraftAndPosterGoogleId,
                    AdUnits.interstitialDraftAndPosterFacebookId,
                    true,
                    new NativeAdCallback()

            );
        }
        bindViews();
        setupClickListeners();
        loadUserPosters();
        loadFilePosters();
        return rootView;
    }

    /**
     * Reloads both strips so new or deleted posters appear after returning. On first display this
     * repeats the loads already run in onCreateView.
     */
    @Override
    public void onResume() {
        super.onResume();
        loadFilePosters();
        loadUserPosters();
    }

    /**
     * Sends the chosen path along with the whole list; ArrayList is Serializable, which lets the
     * cast and putSerializable succeed.
     */
    void openDetail(String path) {
        Bundle bundle = new Bundle();
        bundle.putString("SELECTED_POSTER", path);
        bundle.putSerializable("LIST_POSTER", (Serializable) this.posterFileList);
        Intent intent = new Intent(getActivity(), PMDetailViewPoster.class);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    class NativeAdCallback implements IndexedInterstitialManager.IndexedAdCompleteCallback {
        NativeAdCallback() {
        }

        /**
         * Called when an ad finishes, with the position that was passed to show().
         */
        @Override
        public void onFinished(int position) {
            // Resumes the action the ad interrupted, using position as the template position or the file
            // index.
            switch (MyPostersFragment.this.selectionSource) {
                // Starts the same editor intent as the no-ad path in posterClickListener.
                case 1:
                    Intent intent = new Intent(getActivity(), PMPosterActivity.class);
                    intent.putExtra("position", position);
                    intent.putExtra("loadUserFrame", false);
                    intent.putExtra("Temp_Type", "MY_TEMP");
                    intent.putExtra("poster_id", 0);
                    intent.putExtra("type_id", 0);
                    startActivity(intent);
                    return;
                // Uses the current posterFiles, which the last load has already sorted.
                case 2:
                    openDetail(MyPostersFragment.this.posterFiles[position].getAbsolutePath());
                    return;
                // selectionSource 0 means no strip was tapped, so nothing is opened.
                default:
                    return;
            }
        }
    }
}
