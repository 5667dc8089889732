/*
 * Drives the app's home screen: it fills the user-design, trending and hashtag rows, wires the
 * search box and five bottom tabs, and swaps tagged fragments into one container as tabs change.
 * onCreate reads the ad-free flag from the static prefs and, only when ads are on, loads the top
 * and bottom promo banners and builds the interstitial manager. It then refreshes subscription
 * state, logs day-based analytics, checks storage permission and starts the network requests.
 * SuggestionCallback routes each response by its endpoint path into the matching row, and mixes
 * native ads into the trending list when ads are on. Tab taps and back presses keep the activated
 * tab and the three tagged fragments in step, and onResume reloads user designs and re-applies ad
 * visibility from the flag.
 */
package logo.maker.logomaker.designer.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.SearchManager;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.widget.SearchView;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.anjlab.android.iab.v3.PurchaseState;
import com.bumptech.glide.Glide;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.jaltanix.ads.IndexedInterstitialManager;

import java.io.File;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Pattern;

import logo.maker.logomaker.R;
import logo.maker.logomaker.ApiClient;
import logo.maker.logomaker.binding.ActionBarBinding;
import logo.maker.logomaker.binding.ButtonPanelBinding2;
import logo.maker.logomaker.binding.ButtonPanelBase;
import logo.maker.logomaker.binding.SearchResultsBinding;
import logo.maker.logomaker.designer.InAppPurchaseActivity;
import logo.maker.logomaker.designer.MyApplication;
import logo.maker.logomaker.designer.RatingDialogController;
import logo.maker.logomaker.designer.adapter.SearchAdapter;
import logo.maker.logomaker.designer.adapter.SearchResultAdapter;
import logo.maker.logomaker.designer.adapter.TemplateAdapter2;
import logo.maker.logomaker.designer.adutils.AdUnits;
import logo.maker.logomaker.designer.storage.FontPaths;
import logo.maker.logomaker.designer.storage.StorageUtils;
import logo.maker.logomaker.designer.database.PosterDatabase;
import logo.maker.logomaker.designer.fragment.MyPostersFragment;
import logo.maker.logomaker.designer.fragment.PosterListFragment;
import logo.maker.logomaker.designer.fragment.SettingsFragment;
import logo.maker.logomaker.designer.helpers.DimensionUtils;
import logo.maker.logomaker.designer.listener.ItemClickListener;
import logo.maker.logomaker.designer.main.BitmapHelper;
import logo.maker.logomaker.designer.main.DraftActivity;
import logo.maker.logomaker.designer.main.FilePaths;
import logo.maker.logomaker.designer.main.PMMyPosterActivity;
import logo.maker.logomaker.designer.main.PMPosterActivity;
import logo.maker.logomaker.designer.main.PMTemplatesActivity;
import logo.maker.logomaker.designer.main.SearchPosterActivity;
import logo.maker.logomaker.designer.main.SelectSizeActivity;
import logo.maker.logomaker.designer.model.DesignResources;
import logo.maker.logomaker.designer.model.ImageListResponse;
import logo.maker.logomaker.designer.model.LabelHolder;
import logo.maker.logomaker.designer.model.Template;
import logo.maker.logomaker.designer.model.ThemeItem;
import logo.maker.logomaker.designer.model.ThemeListResponse;
import logo.maker.logomaker.designer.network.ConnectivityReceiver;
import logo.maker.logomaker.designer.utils.AppPreferences;
import logo.maker.logomaker.designer.utils.UiUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends BaseActivity implements View.OnClickListener, SettingsFragment.OnFragmentInteractionListener {
    public static ArrayList<DesignResources> designResources;
    /**
     * Assigned at the start of onCreate before anything else reads it. The methods and callbacks
     * below use it, so none of them may run before that assignment.
     */
    public static AppPreferences prefs;
    /**
     * Filled by trackDayEvents from the dates fixed on the first launch and kept in prefs, so they
     * stay the same across launches.
     */
    String day7Date,day15Date,day30Date;
    /**
     * Created in onCreate only when the ad-free flag was false at that moment. Otherwise it stays
     * null, and templateClickListener checks for null before using it.
     */
    IndexedInterstitialManager adManager;
    SearchResultsBinding binding;
    /**
     * Set to true before the permission dialog is shown, so that dialog always offers the
     * app-settings button. Nothing in this class sets it back to false.
     */
    private boolean permissionDenied=false;
    /**
     * Working copy of the RATE_COUNTER pref. It is only meaningful inside the exit button handler,
     * which reads the pref, adds one and writes it back.
     */
    int rateCounter=0;
    /**
     * Holds the current date as yyyy-MM-dd once trackDayEvents has run. It is empty until then.
     */
    String today="";
    /**
     * Copies of the ad_show flag from the top and bottom promo JSON. onResume reads them to
     * re-show a banner only if its JSON asked for it. Both stay false when ads were off at
     * onCreate.
     */
    boolean topAdShown=false;
    boolean bottomAdShown=false;
    /**
     * Online taps with ads enabled go through adManager.show(position), and
     * PosterClickListener.onFinished opens the poster afterwards. The ad-free branch opens it
     * directly with the same extras, so keep both in step. adManager exists only if ads were
     * enabled when onCreate ran; without it the poster opens directly.
     */
    ItemClickListener templateClickListener= new ItemClickListener() {
        @Override
        public void onItemClick(int position) {
            if(ConnectivityReceiver.isConnected()){
                if (!prefs.getBoolean(BitmapHelper.dontShowAdKey,false) && adManager!=null){
                    if(adManager!=null){
                        adManager.show(position);
                    }
                }else {
                    Intent intent =new Intent(MainActivity.this,PMPosterActivity.class);
                    intent.putExtra("position",position);
                    intent.putExtra("loadUserFrame",false);
                    intent.putExtra("Temp_Type", "MY_TEMP");
                    intent.putExtra("poster_id", 0);
                    intent.putExtra("type_id", 0);
                    startActivity(intent);
                }

            }else {
                // Offline taps show the dialog even in the ad-free branch, so a saved design
                // cannot be opened from this row without a connection.
                UiUtils.showNoInternetDialog(MainActivity.this);
            }

        }
    };

    /**
     * Rebuilds the My Designs row from templates stored under the type USER. It runs from
     * onCreate, onResume, the home tab and back press, so every call creates a new adapter from
     * fresh database contents. Any exception, including one from the database, is caught and only
     * printed, and the row keeps its previous state.
     */
    private void loadUserPosters() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this,LinearLayoutManager.HORIZONTAL,false);
        binding.recyclerMyDesigns.setLayoutManager(layoutManager);

        try{
            PosterDatabase posterDatabase = PosterDatabase.getInstance(this);
            ArrayList<Template> userTempList = posterDatabase.getTemplates("USER");

            // With no user designs the heading and row are hidden, and both cache folders are
            // emptied so that no files outlive the designs they belong to.
            if(userTempList.size()==0){
                binding.txtMyDesignsTitle.setVisibility(View.GONE);
                binding.recyclerMyDesigns.setVisibility(View.GONE);
                clearCategoryFolder();
                clearMyDesignsFolder();
            }else{
                binding.txtMyDesignsTitle.setVisibility(View.VISIBLE);
                binding.recyclerMyDesigns.setVisibility(View.VISIBLE);
            }


            // The see-all button appears only past five designs. For example, 5 designs hide it
            // and 6 show it.
            if(userTempList.size()>5){
                binding.btnSeeAllDesigns.setVisibility(View.VISIBLE);
            }else{
                binding.btnSeeAllDesigns.setVisibility(View.GONE);
            }

            TemplateAdapter2 templateAdapter = new TemplateAdapter2(this,userTempList,"MY_TEMP",templateClickListener,true,false);
            binding.recyclerMyDesigns.setAdapter(templateAdapter);
            // The database is closed only after the adapter has been given the list, so the list
            // has already been read out of it.
            posterDatabase.close();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Requests keyword suggestions at most once per day of the month. Example: the stored DAY is 5
     * and today is the 6th, so 6 is stored and the request goes out; later launches on the 6th
     * skip it. The default 0 never equals a day of the month (1 to 31), so the very first launch
     * always fetches.
     */
    private void fetchDailyKeywords() {
        Calendar calendar = Calendar.getInstance();
        int date = calendar.get(Calendar.DAY_OF_MONTH);

        if(prefs.getInt("DAY",0)!=date){
            // The day is stored before the request is sent, so a failed request is not retried
            // until the day changes.
            prefs.putInt("DAY",date);
            ApiClient.getInstance().sendApiRequest(this, 1, prefs.getString("domain"), "api/v2/keywordsuggest",null,new SuggestionCallback());
        }
    }

    /**
     * The spinners shown here are hidden by SuggestionCallback on both success and failure. The
     * hashtag chips are asked for beside the trending row.
     */
    private void loadTrending() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this,LinearLayoutManager.HORIZONTAL,false);
        binding.recyclerTrending.setLayoutManager(layoutManager);
        binding.progressTrending.setVisibility(View.VISIBLE);
        ApiClient.getInstance().sendApiRequest(this, 1, prefs.getString("domain"), "api/v2/gettrending",null,new SuggestionCallback());
        binding.recyclerHashtags.setLayoutManager(new LinearLayoutManager(this,LinearLayoutManager.HORIZONTAL,false));
        binding.progressHashtags.setVisibility(View.VISIBLE);
        // This request goes out without waiting for the trending one, so the two rows can fill in
        // either order.
        ApiClient.getInstance().sendApiRequest(this, 1, prefs.getString("domain"), "api/v2/gethashtag",null,new SuggestionCallback());
    }

    /**
     * The first chain sets the ad-free flag from lifetime unlock, then Week, 1Month and 6Month,
     * and the first match wins. The second chain runs afterwards and can set the flag back to
     * false. It looks only at the first of Week, 1Month and 6Month whose
     * getSubscriptionTransactionDetails result is non-null, and if that one is SubscriptionExpired,
     * ads come back on. The remove-ads button is made visible
     * only when the expiry dialog is shown, that is while DONT_SHOW_DIALOG is unset.
     */
    private void refreshSubscriptionState(){
            // The lifetime unlock is checked before any subscription, so it wins even when a
            // subscription id is also active.
            if(MyApplication.getInstance().billing.isPurchased("life_time_unlock")){
                prefs.putBoolean(BitmapHelper.dontShowAdKey,true);
            }else if(MyApplication.getInstance().billing.isSubscribed(prefs.getString("Week"))){
                prefs.putBoolean(BitmapHelper.dontShowAdKey,true);
                String subscriptionid=prefs.getString("Week");

            }else if(MyApplication.getInstance().billing.isSubscribed(prefs.getString("1Month"))){
                prefs.putBoolean(BitmapHelper.dontShowAdKey,true);
                String subscriptionid=prefs.getString("1Month");

            }
            else if(MyApplication.getInstance().billing.isSubscribed(prefs.getString("6Month"))){
                prefs.putBoolean(BitmapHelper.dontShowAdKey,true);
                String subscriptionid=prefs.getString("6Month");

            }else{
                // Nothing active was found, so ads are switched back on for this launch.
                prefs.putBoolean(BitmapHelper.dontShowAdKey,false);
            }
            // Each branch reads the transaction details again rather than keeping the first
            // result. If Week has details, 1Month and 6Month are never inspected, even when one of
            // them has expired.
            if(MyApplication.getInstance().billing.getSubscriptionTransactionDetails(prefs.getString("Week"))!=null) {

                if(
                        MyApplication.getInstance().billing.getSubscriptionTransactionDetails(prefs.getString("Week")).purchaseInfo.purchaseData.purchaseState.equals(
                                PurchaseState.SubscriptionExpired
                        )
                ){
                    if (!prefs.getBoolean("DONT_SHOW_DIALOG", false)) {
                        showExpiredDialog("1 week");
                        binding.btnRemoveAds.setVisibility(View.VISIBLE);
                    }
                    // Ads are re-enabled even when DONT_SHOW_DIALOG suppressed the dialog; that
                    // pref only silences the message.
                    prefs.putBoolean(BitmapHelper.dontShowAdKey, false);
                }

            }else if(MyApplication.getInstance().billing.getSubscriptionTransactionDetails(prefs.getString("1Month"))!=null){

                if(
                        MyApplication.getInstance().billing.getSubscriptionTransactionDetails(prefs.getString("1Month")).purchaseInfo.purchaseData.purchaseState.equals(
                                PurchaseState.SubscriptionExpired
                        )
                ){
                    if (!prefs.getBoolean("DONT_SHOW_DIALOG", false)) {
                        showExpiredDialog("1 month");
                        binding.btnRemoveAds.setVisibility(View.VISIBLE);
                    }
                    prefs.putBoolean(BitmapHelper.dontShowAdKey, false);
                }

            }
            else if(MyApplication.getInstance().billing.getSubscriptionTransactionDetails(prefs.getString("6Month"))!=null){

                if(
                        MyApplication.getInstance().billing.getSubscriptionTransactionDetails(prefs.getString("6Month")).purchaseInfo.purchaseData.purchaseState.equals(
                                PurchaseState.SubscriptionExpired
                        )
                ){
                    if(!prefs.getBoolean("DONT_SHOW_DIALOG",false)) {
                        showExpiredDialog("6 month");
                        binding.btnRemoveAds.setVisibility(View.VISIBLE);
                    }
                    prefs.putBoolean(BitmapHelper.dontShowAdKey,false);
                }

            }
    }

    /**
     * Builds the bottom promo banner from the JSON string stored under own_app_data. Every field
     * is read with getString or getBoolean, so any missing key throws a JSONException, which hides
     * the banner. bottomAdShown is written before the visibility check, and onResume reads it
     * later.
     */
    private void loadBottomAd() {
        try{
            String ownBanner=prefs.getString("own_app_data");
            if(ownBanner!=null&&!ownBanner.equals("")) {
                JSONObject jObj = new JSONObject(ownBanner);
                String ad_icon = jObj.getString("ad_icon");
                String ad_name = jObj.getString("ad_app_name");
                String ad_link = jObj.getString("ad_redirect_link");
                String ad_text = jObj.getString("ad_description");
                String ad_min_text = jObj.getString("ad_text");
                String ad_background = jObj.getString("ad_background");
                String ad_text_color = jObj.getString("ad_text_color");
                String ad_banner = jObj.getString("ad_banner");
                bottomAdShown = jObj.getBoolean("ad_show");
                if (bottomAdShown) {
                    binding.layoutBottomAd.setVisibility(View.VISIBLE);
                    if (!ad_text_color.equals("")) {
                        // matches() must cover the whole string and the classes are lowercase
                        // only. For example, #ff8800 matches, but #FF8800 does not, so it is not
                        // used as a text colour.
                        String PATTERN = "#([0-9a-f]{3}|[0-9a-f]{6}|[0-9a-f]{8})";
                        //3, 6, or 8 hex digits
                        if (Pattern.compile(PATTERN).matcher(ad_text_color).matches()) {
                            binding.txtBottomAdName.setTextColor(Color.parseColor(ad_text_color));
                            binding.txtBottomAdDescription.setTextColor(Color.parseColor(ad_text_color));
                        }
                    }

                    if (!ad_background.equals("")) {
                        String PATTERN = "#([0-9a-f]{3}|[0-9a-f]{6}|[0-9a-f]{8})";
                        //3, 6, or 8 hex digits
                        if (Pattern.compile(PATTERN).matcher(ad_background).matches()) {
                            try {
                                binding.imgBottomAdBackground.setBackgroundColor(Color.parseColor(ad_background));
                            } catch (IllegalArgumentException e) {
                                e.printStackTrace();
                            }

                        } else if (ad_background.contains(".gif")) {
                            Glide.with(getApplicationContext()).asGif().load(ad_background).into(binding.imgBottomAdBackground);

                        } else {
                            Glide.with(getApplicationContext()).load(ad_background).into(binding.imgBottomAdBackground);
                        }
                    }

                    // The banner image slot uses the same colour, GIF or image rule as the
                    // background. The slot is hidden when the field is empty.
                    if (!ad_banner.equals("")) {
                        binding.imgBottomAdBanner.setVisibility(View.VISIBLE);
                        String PATTERN = "#([0-9a-f]{3}|[0-9a-f]{6}|[0-9a-f]{8})";
                        //3, 6, or 8 hex digits
                        if (Pattern.compile(PATTERN).matcher(ad_banner).matches()) {
                            try {
                                binding.imgBottomAdBanner.setBackgroundColor(Color.parseColor(ad_banner));
                            } catch (IllegalArgumentException e) {
                                e.printStackTrace();
                            }

                        } else if (ad_banner.contains(".gif")) {
                            Glide.with(getApplicationContext()).asGif().load(ad_banner).into(binding.imgBottomAdBanner);

                        } else {
                            Glide.with(getApplicationContext()).load(ad_banner).into(binding.imgBottomAdBanner);
                        }
                    } else {
                        binding.imgBottomAdBanner.setVisibility(View.GONE);
                    }

                    // Empty optional fields hide their views, so a reused layout never shows text
                    // or an icon left from an earlier call.
                    if (!ad_min_text.equals("")) {
                        binding.txtBottomAdText.setVisibility(View.VISIBLE);
                        binding.txtBottomAdText.setText(ad_min_text);
                    } else {
                        binding.txtBottomAdText.setVisibility(View.GONE);
                    }
                    if (!ad_icon.equals("")) {
                        binding.imgBottomAdIcon.setVisibility(View.VISIBLE);
                        if (ad_icon.contains(".gif")) {
                            Glide.with(getApplicationContext()).asGif().load(ad_icon).into(binding.imgBottomAdIcon);

                        } else {
                            Glide.with(getApplicationContext()).load(ad_icon).into(binding.imgBottomAdIcon);
                        }
                    } else {
                        binding.imgBottomAdIcon.setVisibility(View.GONE);
                    }
                    binding.txtBottomAdName.setText(ad_name);
                    binding.txtBottomAdDescription.setText(ad_text);
                    binding.layoutBottomAd.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Links containing the Play Store host open with a plain ACTION_VIEW
                            // intent, which the store app can take. Every other link goes through
                            // openUrl. ad_link is captured by this anonymous listener, which Java
                            // allows because the variable is never reassigned.
                            if (ad_link.contains("https://play.google.com")) {
                                Intent intent = new Intent(Intent.ACTION_VIEW);
                                intent.setData(Uri.parse(ad_link));
                                startActivity(intent);
                            } else {
                                openUrl(ad_link);
                            }
                        }
                    });

                }else{
                    binding.layoutBottomAd.setVisibility(View.GONE);
                }
            }else{
                binding.layoutBottomAd.setVisibility(View.GONE);
            }
        }catch (JSONException e){
            e.printStackTrace();
            binding.layoutBottomAd.setVisibility(View.GONE);
        }

    }
    /**
     * Same scheme as loadBottomAd for the top banner, read from own_app_data_top. It uses only the
     * background, link, text and ad_show keys, and stores ad_show in topAdShown for onResume.
     */
    private void loadTopAd() {

        try{
            String ownBanner=prefs.getString("own_app_data_top");
            if(ownBanner!=null&&!ownBanner.equals("")) {
                JSONObject jObj = new JSONObject(ownBanner);
                String ad_background=jObj.getString("ad_background");
                String ad_link = jObj.getString("ad_redirect_link");
                topAdShown = jObj.getBoolean("ad_show");
                String ad_min_text=jObj.getString("ad_text");
                if (topAdShown) {
                    binding.layoutTopAd.setVisibility(View.VISIBLE);

                    if (!ad_min_text.equals("")) {
                        binding.txtTopAdText.setVisibility(View.VISIBLE);
                        binding.txtTopAdText.setText(ad_min_text);
                    } else {
                        binding.txtTopAdText.setVisibility(View.GONE);
                    }
                    if (!ad_background.equals("")) {
                        String PATTERN = "#([0-9a-f]{3}|[0-9a-f]{6}|[0-9a-f]{8})";
                        //3, 6, or 8 hex digits
                        if (Pattern.compile(PATTERN).matcher(ad_background).matches()) {
                            try {
                                binding.imgTopAdBackground.setBackgroundColor(Color.parseColor(ad_background));
                            } catch (IllegalArgumentException e) {
                                e.printStackTrace();
                            }

                        } else if (ad_background.contains(".gif")) {
                            Glide.with(getApplicationContext()).asGif().load(ad_background).into(binding.imgTopAdBackground);

                        } else {
                            Glide.with(getApplicationContext()).load(ad_background).into(binding.imgTopAdBackground);
                        }
                    }


                    binding.layoutTopAd.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Unlike the bottom banner, an empty link makes a tap do nothing.
                            if (!ad_link.equals("")) {
                                if (ad_link.contains("https://play.google.com")) {
                                    Intent intent = new Intent(Intent.ACTION_VIEW);
                                    intent.setData(Uri.parse(ad_link));
                                    startActivity(intent);
                                } else {
                                    openUrl(ad_link);
                                }
                            }
                        }
                    });
                }else{
                    binding.layoutTopAd.setVisibility(View.GONE);
                }
            }else{
                binding.layoutTopAd.setVisibility(View.GONE);
            }
        }catch (JSONException e){
            e.printStackTrace();
            binding.layoutTopAd.setVisibility(View.GONE);
        }

    }
    /**
     * Makes the sticker folder tree under FilePaths.hiddenLogoDir. mkdirs also creates any missing
     * parents, and folders that already exist are left as they are. It runs only once storage
     * permission is held, from onCreate or after the permission result.
     */
    private void createStickerFolders(){
        String path= FilePaths.hiddenLogoDir+"sticker";
        File stickerFolder= new File(path);
        if(!stickerFolder.exists()){
            stickerFolder.mkdirs();
        }
        String bg= FilePaths.hiddenLogoDir+"sticker/bg";
        File stickerFolderbg= new File(bg);
        if(!stickerFolderbg.exists()){
            stickerFolderbg.mkdirs();
        }
        String ft= FilePaths.hiddenLogoDir+"sticker/font";
        File stickerFolderfont= new File(ft);
        if(!stickerFolderfont.exists()){
            stickerFolderfont.mkdirs();
        }
        String tmp= FilePaths.hiddenLogoDir+"sticker/tempimage";
        File tempImage= new File(tmp);
        if(!tempImage.exists()){
            tempImage.mkdirs();
        }

        String art= FilePaths.hiddenLogoDir+"sticker/art";
        File clipart= new File(art);
        if(!clipart.exists()){
            clipart.mkdirs();
        }

        String ic= FilePaths.hiddenLogoDir+"sticker/sticker";
        File clipstick= new File(ic);
        if(!clipstick.exists()){
            clipstick.mkdirs();
        }

        // The sticker root path is stored under the key named by BitmapHelper.pendingPath. The log
        // line prints that key constant, not the stored path.
        prefs.putString(BitmapHelper.pendingPath,stickerFolder.getPath());
        Log.e("MainActivity", "onCreate: " + BitmapHelper.pendingPath);
    }
    /**
     * The submit handler strips the query and opens the search screen. The focus handler disables
     * the bottom tabs while the search field has focus, so taps meant for the keyboard area cannot
     * switch tabs mid-typing.
     */
    private void setupSearch() {

        binding.searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                if(ConnectivityReceiver.isConnected()){
                    Intent intent = new Intent(MainActivity.this,SearchPosterActivity.class);
                    intent.setAction(Intent.ACTION_SEARCH);
                    // Removes every character that is neither a word character nor whitespace. For
                    // example, "logo #1!" becomes "logo 1".
                    intent.putExtra(SearchManager.QUERY,query.replaceAll("[^\\w\\s]",""));

                    startActivity(intent);
                }else {
                    UiUtils.showNoInternetDialog(MainActivity.this);
                }

                // Returning false tells SearchView the listener did not fully handle the submit,
                // so it may also run its default action.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String s) {
                return false;
            }
        });
        binding.searchView.setOnQueryTextFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(hasFocus){
                    binding.tabHome.setClickable(false);
                    binding.tabPosters.setClickable(false);
                    binding.tabNew.setClickable(false);
                    binding.tabDrafts.setClickable(false);
                    binding.tabSettings.setClickable(false);
                }else {
                    // Focus loss makes all five tabs clickable again, so every tab disabled above
                    // is restored here.
                    binding.tabHome.setClickable(true);
                    binding.tabPosters.setClickable(true);
                    binding.tabNew.setClickable(true);
                    binding.tabDrafts.setClickable(true);
                    binding.tabSettings.setClickable(true);
                }
            }
        });

    }

    /**
     * The fragment replaces whatever is in the container and carries the tag SettingFragment.
     * onClick and onBackPressed find it by that tag to remove it. commitAllowingStateLoss lets the
     * commit run even after the activity state has been saved.
     */
    private void showSettingsFragment() {

        SettingsFragment settingFragment=new SettingsFragment();
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.setCustomAnimations(R.anim.fade_in, R.anim.fade_out);
        transaction.replace(2131362826,settingFragment,"SettingFragment");
        transaction.commitAllowingStateLoss();
    }
    /**
     * Tells the user which subscription length ran out (days is the caller's label, such as "1
     * month"). It lets them subscribe again or silence the message for good. It is built the same
     * way as the rate and permission dialogs.
     */
    private void showExpiredDialog(final String days){
        final Dialog dialog=new Dialog(MainActivity.this,2131886710);
        final ButtonPanelBinding2 bPanelDataBinding = (ButtonPanelBinding2) DataBindingUtil.inflate(LayoutInflater.from(MainActivity.this), 2131558492, null, false);
        // The window is kept unfocusable while it is shown, so the immersive flags below apply
        // without the dialog taking focus. The flag is cleared after show() so the buttons can
        // receive taps.
        dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);

// Hide navigation bar on showing dialog.
        dialog.getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);

        dialog.setContentView(bPanelDataBinding.getRoot());
        dialog.setCancelable(false);

        dialog.getWindow().getAttributes().windowAnimations = 2131886317;
        UiUtils.applyRippleEffect(MainActivity.this, bPanelDataBinding.btnCancel);
        UiUtils.applyRippleEffect(MainActivity.this, bPanelDataBinding.btnSubscribe);

        bPanelDataBinding.txtMessage.setText(getResources().getString(2131820987)+days+getResources().getString(2131820928));
        bPanelDataBinding.txtTitle.setTypeface(getSecondaryTypeface());
        bPanelDataBinding.txtMessage.setTypeface(getSecondaryTypeface());
        bPanelDataBinding.btnCancel.setTypeface(getSecondaryTypeface());
        bPanelDataBinding.btnSubscribe.setTypeface(getSecondaryTypeface());
        bPanelDataBinding.txtDontShowAgain.setTypeface(getSecondaryTypeface());
        // A one-element array lets the anonymous checkbox listener change a value that the cancel
        // listener reads, since captured locals must stay unchanged.
        final boolean[] dontShow = {false};
        bPanelDataBinding.chkDontShowAgain.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                dontShow[0] =isChecked;
            }
        });

        bPanelDataBinding.btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // DONT_SHOW_DIALOG is written only when the box is ticked at the moment Cancel is
                // pressed. refreshSubscriptionState reads it on later launches. Subscribe ignores
                // the box.
                if (dontShow[0]) {
                    prefs.putBoolean("DONT_SHOW_DIALOG", Boolean.TRUE);
                    dialog.dismiss();
                }else{
                    dialog.dismiss();

                }
            }
        });
        bPanelDataBinding.btnSubscribe.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent= new Intent(MainActivity.this,InAppPurchaseActivity.class);
                startActivity(intent);
                dialog.dismiss();
            }
        });

        dialog.show();
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);

    }
    /**
     * On API 23 and above, a missing read or write permission, either one, marks the request as
     * denied and opens the explanation dialog. Below API 23 this check does nothing.
     */
    private void checkStoragePermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED
                    || checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED) {

                permissionDenied=true;
                showPermissionDialog();
            }
        }
    }
    /**
     * Registered in a field initialiser because registerForActivityResult must be called before
     * the activity is started. Launched from onFragmentInteraction with a picker for any file
     * type. Its result goes through these steps: extension check, duplicate check by file name,
     * copy into FontPaths.fontDirectory, then an optional database label. Any exception is caught
     * and printed, so a failed import shows no message.
     */
    ActivityResultLauncher<Intent> fontPickerLauncher =
            registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
                    new ActivityResultCallback<ActivityResult>() {
                        @Override
                        public void onActivityResult(ActivityResult result) {
                            // A cancelled picker (anything other than RESULT_OK) or a null intent
                            // leaves everything unchanged, with no toast.
                            if(result.getResultCode()==Activity.RESULT_OK){
                                try{

                                    Intent intent =result.getData();

                                    if(intent!=null){
                                        String filePath = UiUtils.getFilePathFromUri(MainActivity.this,intent.getData());
                                        if(filePath!=null && !filePath.equals("")){
                                            // The check is case-sensitive. For example, font.ttf
                                            // passes, while FONT.TTF and a .woff file get the
                                            // invalid-file toast.
                                            if(filePath.endsWith(".ttf") || filePath.endsWith(".otf") ){
                                                boolean fontExists = false;
                                                String fileName = new File(filePath).getName();
                                                ArrayList<String> fontList = new ArrayList<>(StorageUtils.listFilePaths(FontPaths.fontDirectory));

                                                if (fontList.size() > 0) {
                                                    for (int i = 0; i < fontList.size(); i++) {
                                                        // The stored file name is compared whole. The toast
                                                        // shows once for each matching entry.
                                                        if (new File(fontList.get(i)).getName().equals(fileName)) {
                                                            fontExists = true;
                                                            Toast.makeText(MainActivity.this, "Font already in collection", Toast.LENGTH_SHORT).show();
                                                        }
                                                    }

                                                }
                                                if(!fontExists){

                                                    try {
                                                        File hiddenDir = new File(FontPaths.fontDirectory);
                                                        if (!hiddenDir.exists()) {
                                                            hiddenDir.mkdir();
                                                        }
                                                        // From Android Q, copying goes through the content
                                                        // Uri with StorageUtils.copyFileToDir. Below Q,
                                                        // StorageUtils.copyOrMoveFile is called on the
                                                        // resolved file path with false as its last
                                                        // argument.
                                                        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.Q){
                                                            StorageUtils.copyFileToDir(MainActivity.this,intent.getData(),hiddenDir,fileName);
                                                        }else{
                                                            StorageUtils.copyOrMoveFile(new File(filePath), hiddenDir, false);
                                                        }

                                                        // fontFileName is the same last path segment as
                                                        // fileName. A label is written only if the font
                                                        // exists under FilePaths.fontsDir, a different
                                                        // constant from the FontPaths.fontDirectory copied
                                                        // into above.
                                                        String fontFileName = filePath.substring(filePath.lastIndexOf("/") + 1);
                                                        File file = new File(FilePaths.fontsDir + fontFileName);
                                                        if (file.exists()) {
                                                            // Put the new font first and move the existing labels one level down
                                                            PosterDatabase db=new PosterDatabase(getApplicationContext());
                                                            ArrayList<LabelHolder> holders=db.getFonts();
                                                            db.clearFonts();
                                                            LabelHolder holder=new LabelHolder();
                                                            holder.setLabel(FilePaths.fontsDir + fontFileName);
                                                            holder.setLevel(0);
                                                            db.insertFont(holder);

                                                            // Existing labels are renumbered in the order
                                                            // getFonts returned them. For example, A at level 0
                                                            // and B at level 1 become N at 0, A at 1 and B at 2,
                                                            // where N is the new font.
                                                            for (int i=0;i<holders.size();i++){
                                                                LabelHolder holder1=holders.get(i);
                                                                holder1.setLevel(i+1);
                                                                db.insertFont(holders.get(i));

                                                            }
                                                            db.close();
                                                        }
                                                        // This toast appears after a copy without an
                                                        // IOException, whether or not a database label was
                                                        // written.
                                                        Toast.makeText(MainActivity.this, "Font added in collection", Toast.LENGTH_SHORT).show();

                                                    } catch (IOException e) {
                                                        e.printStackTrace();

                                                    }
                                                }

                                            }else {
                                                Toast.makeText(MainActivity.this,"Please select valid font file",Toast.LENGTH_SHORT).show();
                                            }
                                        }else {
                                            Toast.makeText(MainActivity.this, "Something went's wrong font not added ", Toast.LENGTH_SHORT).show();
                                        }

                                    }



                                }catch (Exception e){
                                    e.printStackTrace();
                                }

                            }
                        }
                    });
    /**
     * Runs once per notification tap. The flag is cleared before the link opens, so the next
     * launch does not open browse_url again.
     */
    private void handleNotificationIntent (){
        if(prefs.getBoolean("is_from_notification",false)){
            prefs.putBoolean("is_from_notification",Boolean.FALSE);
            UiUtils.openLink(this,prefs.getString("browse_url"));
        }
    }
    /**
     * Shows the poster-category list in the shared container under the tag CategoryFragment.
     * onClick and onBackPressed remove it by that tag.
     */
    private void showCategoryFragment() {

        PosterListFragment categoryFragment=new PosterListFragment();
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.setCustomAnimations(R.anim.fade_in, R.anim.fade_out);

        transaction.replace(2131362826,categoryFragment,"CategoryFragment");
        transaction.commitAllowingStateLoss();
    }
    /**
     * Logs the Day7, Day15 and Day30 analytics events once each, measured from the first launch.
     * Each event has its own flag pref, so a logged event is not sent again.
     */
    private void trackDayEvents(){
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        today = sdf.format(new Date());

        // GETDATE defaults to true, so this block runs only on the very first launch. It fixes the
        // three target dates as 7, 15 and 30 days after that day.
        if(prefs.getBoolean("GETDATE",true)) {

            prefs.putBoolean("GETDATE", Boolean.FALSE);
            String seven=formatDateOffset("yyyy-MM-dd",7);
            String fifteen=formatDateOffset("yyyy-MM-dd",15);
            String thirty=formatDateOffset("yyyy-MM-dd",30);
            prefs.putString("7DAYS",seven);
            prefs.putString("15DAYS",fifteen);
            prefs.putString("30DAYS",thirty);

        }

        day7Date=prefs.getString("7DAYS");
        day15Date=prefs.getString("15DAYS");
        day30Date=prefs.getString("30DAYS");


        SimpleDateFormat dates = new SimpleDateFormat("yyyy-MM-dd");

        try {
            // Because && binds tighter than ||, this reads: today equals day 7, or today is after
            // day 7 and before day 15. Example: a first open again on day 20 skips Day7 but falls
            // in the Day15 window, so Day7 is never logged for that user.
            if (dates.parse(today).equals(dates.parse(day7Date))||(dates.parse(today).after(dates.parse(day7Date)))&&(dates.parse(today).before(dates.parse(day15Date)))) {

                if(prefs.getInt("DAY7FLAG",0)==0) {
                    prefs.putInt("DAY7FLAG", 1);

                    Bundle bundle = new Bundle();
                    bundle.putString("Day7", "Day 7 Event");

                    FirebaseAnalytics.getInstance(this).logEvent("Day7", bundle);
                }
            }

            // Day15 covers day 15 up to, but not including, day 30.
            if(dates.parse(today).equals(dates.parse(day15Date))||(dates.parse(today).after(dates.parse(day15Date))&&(dates.parse(today).before(dates.parse(day30Date))))) {
                if (prefs.getInt("DAY15FLAG", 0) == 0) {
                    prefs.putInt("DAY15FLAG", 1);

                    Bundle bundle = new Bundle();
                    bundle.putString("Day15", "Day 15 Event");
                    FirebaseAnalytics.getInstance(this).logEvent("Day15", bundle);
                }
            }

            // Day30 has no upper bound, so any launch on or after day 30 logs it once.
            if(dates.parse(today).equals(dates.parse(day30Date))||dates.parse(today).after(dates.parse(day30Date))){
                if(prefs.getInt("DAY30FLAG",0)==0) {
                    prefs.putInt("DAY30FLAG", 1);
                    Bundle bundle = new Bundle();
                    bundle.putString("Day30", "Day 30 Event");
                    FirebaseAnalytics.getInstance(this).logEvent("Day30", bundle);
                }
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }

    }
    /**
     * Adds days to the current date and formats the result with the given pattern. DAY_OF_YEAR
     * arithmetic rolls over month and year ends, so adding 7 to the last day of a month gives the
     * 7th of the next month.
     */
    public static String formatDateOffset (String format, int days){
        Calendar calobj = Calendar.getInstance();
        SimpleDateFormat df = new SimpleDateFormat(format);
        calobj.add(Calendar.DAY_OF_YEAR, days);
        String formattedDate = df.format(new Date(calobj.getTimeInMillis()));
        return formattedDate;
    }
    /**
     * Deletes the direct children of the Mydesigns cache folder. A child folder that is not empty
     * survives, since File.delete removes only files and empty folders. If list() returns null,
     * the NullPointerException is caught by the catch block.
     */
    private void clearMyDesignsFolder(){
        try{
            File dir = BitmapHelper.getCacheFile("Mydesigns");
            if (dir.isDirectory())
            {
                String[] children = dir.list();
                for (int i = 0; i < children.length; i++)
                {
                    new File(dir, children[i]).delete();
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }

    }
    /**
     * Same cleanup as clearMyDesignsFolder, for the category1 cache folder.
     */
    private void clearCategoryFolder(){
        try{
            File dir = BitmapHelper.getCacheFile("category1");
            if (dir.isDirectory())
            {
                String[] children = dir.list();
                for (int i = 0; i < children.length; i++)
                {
                    new File(dir, children[i]).delete();
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * Shows the drafts and saved-posters list under the tag DraftsAndPosterFragment, the tag used
     * to remove it when another tab is chosen.
     */
    private void showDraftsFragment() {

        MyPostersFragment draftsFragment=new MyPostersFragment();
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.setCustomAnimations(R.anim.fade_in, R.anim.fade_out);
        transaction.replace(2131362826,draftsFragment,"DraftsAndPosterFragment");
        transaction.commitAllowingStateLoss();
    }

    /**
     * Exit confirmation shown on back press from the home tab and from the settings screen. Its
     * confirm button closes the app and counts the exit towards the rating prompt that onCreate
     * shows.
     */
    private void showRateDialog(){

        final Dialog dialog=new Dialog(MainActivity.this,2131886710);
        final ActionBarBinding bPanelDataBinding = (ActionBarBinding) DataBindingUtil.inflate(LayoutInflater.from(MainActivity.this), 2131558590, null, false);
        dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);

// Hide navigation bar on showing dialog.
        dialog.getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);

        dialog.setContentView(bPanelDataBinding.getRoot());
        dialog.setCancelable(false);

        dialog.getWindow().getAttributes().windowAnimations = 2131886317;
        UiUtils.applyRippleEffect(MainActivity.this, bPanelDataBinding.btnExit);
        UiUtils.applyRippleEffect(MainActivity.this, bPanelDataBinding.btnCancel);
        prefs.getBoolean(BitmapHelper.dontShowAdKey,false);

        TextView titleTv = (TextView) dialog.findViewById(2131362998);
        titleTv.setTypeface(getPrimaryTypeface());
        bPanelDataBinding.txtMessage.setTypeface(getSecondaryTypeface());
        bPanelDataBinding.btnExit.setTypeface(getPrimaryTypeface());
        bPanelDataBinding.btnCancel.setTypeface(getPrimaryTypeface());

        bPanelDataBinding.btnExit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The pref, not the field, is the source of truth, so the count survives the
                // process ending. Example: the third confirmed exit stores 3, and the next
                // onCreate shows the rating prompt and resets it to 0.
                rateCounter=prefs.getInt("RATE_COUNTER",0);
                rateCounter=rateCounter+1;
                prefs.putInt("RATE_COUNTER",rateCounter);
                dialog.dismiss();
                // finishAffinity finishes this activity and the ones under it in the task that
                // share its affinity, which closes the app's screen stack.
                androidx.core.app.ActivityCompat.finishAffinity(MainActivity.this);
            }
        });
        bPanelDataBinding.btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
    }

    /**
     * Routes taps on the home buttons and bottom tabs to onClick, adds ripple feedback, then sets
     * the initial activated tab.
     */
    private void setupClickListeners() {
        binding.btnCreateNew.setOnClickListener(this);
        binding.btnTemplates.setOnClickListener(this);
        binding.btnMyPosters.setOnClickListener(this);
        binding.btnShare.setOnClickListener(this);
        binding.btnBusinessInquiry.setOnClickListener(this);
        binding.btnDrafts.setOnClickListener(this);
        binding.btnRemoveAds.setOnClickListener(this);
        binding.btnFollowFacebook.setOnClickListener(this);
        binding.btnPrivacyPolicy.setOnClickListener(this);
        binding.btnFollowInstagram.setOnClickListener(this);
        binding.btnSeeAllDesigns.setOnClickListener(this);
        binding.tabPosters.setOnClickListener(this);
        binding.tabHome.setOnClickListener(this);
        binding.tabDrafts.setOnClickListener(this);
        binding.tabSettings.setOnClickListener(this);
        binding.tabNew.setOnClickListener(this);

        // Now apply click ripple effects
        UiUtils.applyRippleEffect(this, binding.btnCreateNew);
        UiUtils.applyRippleEffect(this, binding.btnTemplates);
        UiUtils.applyRippleEffect(this, binding.btnMyPosters);
        UiUtils.applyRippleEffect(this, binding.btnBusinessInquiry);
        UiUtils.applyRippleEffect(this, binding.btnShare);
        UiUtils.applyRippleEffect(this, binding.btnDrafts);
        UiUtils.applyRippleEffect(this, binding.btnRemoveAds);
        UiUtils.applyRippleEffect(this, binding.btnFollowFacebook);
        UiUtils.applyRippleEffect(this, binding.btnPrivacyPolicy);
        UiUtils.applyRippleEffect(this, binding.btnFollowInstagram);
        UiUtils.applyRippleEffect(this, binding.rippleView);
        UiUtils.applyRippleEffect(this, binding.tabPosters);
        UiUtils.applyRippleEffect(this, binding.tabHome);
        UiUtils.applyRippleEffect(this, binding.tabNew);
        UiUtils.applyRippleEffect(this, binding.tabDrafts);
        UiUtils.applyRippleEffect(this, binding.tabSettings);
        UiUtils.applyRippleEffect(this, binding.btnSeeAllDesigns);
        UiUtils.applyRippleEffect(this, binding.layoutTopAd);
        UiUtils.applyRippleEffect(this, binding.layoutBottomAd);
        // IS_CHANGE_THEME is a one-shot pref. When set, the settings tab starts activated and the
        // flag is cleared, so the next launch starts on home. Only the tab states are set here.
        if(prefs.getBoolean("IS_CHANGE_THEME",false)){
            prefs.putBoolean("IS_CHANGE_THEME",Boolean.FALSE);
            binding.tabHome.setActivated(false);
            binding.tabPosters.setActivated(false);
            binding.tabDrafts.setActivated(false);
            binding.tabSettings.setActivated(true);

        }else{
            binding.tabHome.setActivated(true);
            binding.tabPosters.setActivated(false);
            binding.tabDrafts.setActivated(false);
            binding.tabSettings.setActivated(false);
        }

    }

    /**
     * All external links in this class end up here, including the fallbacks of the three
     * app-specific openers.
     */
    void openUrl(String url) {


        UiUtils.openLink(this,url);

    }


    /**
     * Opens the follow_insta link in the installed Instagram app when one is found, otherwise
     * through openUrl. An empty link does nothing.
     */
    void openInstagram() {
        String instagramLink = prefs.getString("follow_insta");

        if (!instagramLink.equals("")) {
            // getLaunchIntentForPackage returning non-null is used as the test that the app is
            // installed and can be opened.
            if (getApplicationContext().getPackageManager()
                    .getLaunchIntentForPackage("com.instagram.android") != null) {
                Uri uri = Uri.parse(instagramLink);
                Intent likeIng = new Intent(Intent.ACTION_VIEW, uri);

                // Limiting the intent to one package makes that app handle the link. If it has no
                // matching activity, ActivityNotFoundException is thrown and the catch falls back
                // to openUrl.
                likeIng.setPackage("com.instagram.android");

                try {
                    startActivity(likeIng);
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                    openUrl(instagramLink);
                }
            } else {
                openUrl(instagramLink);
            }
        }
    }

    /**
     * Same pattern as openInstagram for follow_fb and the Facebook app.
     */
    void openFacebook() {

        String facebookLink = prefs.getString("follow_fb");
        if (!facebookLink.equals("")) {
            if (getApplicationContext().getPackageManager()
                    .getLaunchIntentForPackage("com.facebook.katana") != null) {
                Uri uri = Uri.parse(facebookLink);
                Intent likeIng = new Intent(Intent.ACTION_VIEW, uri);
                likeIng.setPackage("com.facebook.katana");

//if the facebook app is present this will execute the correct intent
                try {

                    startActivity(likeIng);
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                    openUrl(facebookLink);
                }
            } else {
                openUrl(facebookLink);
            }
        }
    }

    /**
     * Same pattern for the business_inquiry link, preferring the Messenger app.
     */
    void openMessenger() {
        String facebookLink = prefs.getString("business_inquiry");
        if (!facebookLink.equals("")) {
            if (getApplicationContext().getPackageManager()
                    .getLaunchIntentForPackage("com.facebook.orca") != null) {
                Uri uri = Uri.parse(facebookLink);
                Intent likeIng = new Intent(Intent.ACTION_VIEW, uri);
                likeIng.setPackage("com.facebook.orca");

//if the messenger app is present this will execute the correct intent
                try {

                    startActivity(likeIng);
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                    openUrl(facebookLink);
                }
            } else {
                openUrl(facebookLink);
            }
        }
    }

    /**
     * Hides the navigation bar in sticky immersive mode and, on API 23 and above with theme_light
     * on, asks for dark status-bar icons. It is called from onWindowFocusChanged because the
     * system can drop these flags when another window takes focus.
     */
    void updateSystemUiTheme(){
        View decorView = getWindow().getDecorView();
            if (prefs.getBoolean("theme_light", false) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                decorView.setSystemUiVisibility(
                        View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                );
            } else {
                decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
            }
    }


    /**
     * Explains why storage access is needed. Allow starts the runtime request with code 100, and
     * the settings button (only when permissionDenied is set) opens this app's system settings
     * page with code 101. The dialog cannot be cancelled, so one of the two buttons must be used.
     */
    public void showPermissionDialog(){
        final Dialog dialog=new Dialog(MainActivity.this,2131886710);
        final ButtonPanelBase bPanelDataBinding = (ButtonPanelBase) DataBindingUtil.inflate(LayoutInflater.from(MainActivity.this), 2131558609, null, false);

        dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);

// Hide navigation bar on showing dialog.
        dialog.getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);

        dialog.setContentView(bPanelDataBinding.getRoot());
        dialog.setCancelable(false);

        bPanelDataBinding.titleText.setTypeface(getPrimaryTypeface());
        bPanelDataBinding.settingsButton.setTypeface(getPrimaryTypeface());
        bPanelDataBinding.noteText.setTypeface(getPrimaryTypeface());
        bPanelDataBinding.hintText.setTypeface(getPrimaryTypeface());
        bPanelDataBinding.messageText.setTypeface(getPrimaryTypeface());
        bPanelDataBinding.detailText.setTypeface(getPrimaryTypeface());
        bPanelDataBinding.allowButton.setTypeface(getPrimaryTypeface());

        bPanelDataBinding.allowButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

                    // The answer arrives in onRequestPermissionsResult under request code 100.
                    requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
                                    Manifest.permission.WRITE_EXTERNAL_STORAGE},
                            100);
                }

                dialog.dismiss();
            }
        });
        if(permissionDenied){
            bPanelDataBinding.settingsButton.setVisibility(View.VISIBLE);
            bPanelDataBinding.settingsButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                            Uri.fromParts("package", getPackageName(), null));
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // The return from settings lands in onActivityResult under code 101.
                    startActivityForResult(intent,101);
                    dialog.dismiss();
                }
            });
        }

        dialog.show();
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
    }
    /**
     * After returning from the settings page, both permissions are checked again whatever the
     * result code. If either is still missing the dialog comes back, so the user is asked again
     * each time they return without granting.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(requestCode==101){
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE)
                        != PackageManager.PERMISSION_GRANTED
                        || checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        != PackageManager.PERMISSION_GRANTED) {

                 showPermissionDialog();

                }
            }
        }
    }

    /**
     * Back never finishes the activity directly. From any other tab it returns to home, reloads
     * designs and removes all three tagged fragments that are present. From home it opens the exit
     * dialog.
     */
    @Override
    public void onBackPressed() {
        // The activated state of the home tab is how this class tracks the current tab. Each tab
        // handler in onClick sets exactly one tab activated.
        if(!binding.tabHome.isActivated()){

            loadUserPosters();

            binding.tabHome.setActivated(true);
            binding.tabPosters.setActivated(false);
            binding.tabDrafts.setActivated(false);
            binding.tabSettings.setActivated(false);

            Fragment fragment =getSupportFragmentManager().findFragmentByTag("CategoryFragment");

            if(fragment!=null){
                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                transaction.setCustomAnimations(R.anim.fade_in, R.anim.fade_out);
                transaction.remove(fragment);
                transaction.commit();

            }
            Fragment draftsFragment =getSupportFragmentManager().findFragmentByTag("DraftsAndPosterFragment");

            if(draftsFragment!=null){
                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                transaction.setCustomAnimations(R.anim.fade_in, R.anim.fade_out);
                transaction.remove(draftsFragment);
                transaction.commit();

            }
            Fragment settingFragment =getSupportFragmentManager().findFragmentByTag("SettingFragment");

            if(settingFragment!=null){
                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                transaction.setCustomAnimations(R.anim.fade_in, R.anim.fade_out);
                transaction.remove(settingFragment);
                transaction.commit();

            }
        }else{
            showRateDialog();
        }
    }

    /**
     * Dispatches taps on the home buttons and tabs by view id. The tab cases each show their
     * fragment only when their tab is not already active, remove the other tagged fragments, and
     * move the activated state to their own tab.
     */
    @Override
    public void onClick(View v) {
        Fragment fragment =null;
        switch (v.getId()){

            // Opens the business_inquiry link in a browser through openUrl, unlike openMessenger,
            // which prefers the Messenger app.
            case 2131361993:
                String facebookLink = prefs.getString("business_inquiry");
                if(!facebookLink.equals("")){
                    openUrl(facebookLink);
                }
                break;
            case 2131361998:
                openInstagram();
                break;
            case 2131362009:
                // Sharing is skipped without feedback when UiUtils.isOnline is false.
                if (UiUtils.isOnline()) {
                    shareApp();
                }
                break;
            case 2131362011:
                String privacy=prefs.getString("privacy_policy");
                if(!privacy.equals("")){
                    openUrl(privacy);
                }
                break;

            // This tab needs a connection. Offline, it leaves tabs and fragments untouched and
            // shows the dialog. The not-yet-activated check stops a second tap from replacing the
            // list fragment again.
            case 2131362282:

                if(ConnectivityReceiver.isConnected()) {
                    if(!binding.tabPosters.isActivated()) {
                        showCategoryFragment();
                    }

                    fragment=getSupportFragmentManager().findFragmentByTag("DraftsAndPosterFragment");

                    if(fragment!=null){
                        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                        transaction.setCustomAnimations(R.anim.fade_in, R.anim.fade_out);
                        transaction.remove(fragment);
                        transaction.commit();

                    }
                    fragment=getSupportFragmentManager().findFragmentByTag("SettingFragment");

                    if(fragment!=null){
                        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                        transaction.setCustomAnimations(R.anim.fade_in, R.anim.fade_out);
                        transaction.remove(fragment);
                        transaction.commit();

                    }
                    binding.tabPosters.setActivated(true);
                    binding.tabHome.setActivated(false);
                    binding.tabDrafts.setActivated(false);
                    binding.tabSettings.setActivated(false);
                }else {
                    UiUtils.showNoInternetDialog(MainActivity.this);
                }

                break;

            case 2131362287:
                    startActivity(new Intent(MainActivity.this, SelectSizeActivity.class));
                break;

            // Home has no fragment of its own. Removing the other three reveals the home layout
            // behind the container, and designs are reloaded only when coming from another tab.
            case 2131362311:

                    if(!binding.tabHome.isActivated()) {
                        loadUserPosters();
                    }

                binding.tabHome.setActivated(true);
                binding.tabPosters.setActivated(false);
                binding.tabDrafts.setActivated(false);
                binding.tabSettings.setActivated(false);

                fragment=getSupportFragmentManager().findFragmentByTag("SettingFragment");

                if(fragment!=null){
                    FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                    transaction.setCustomAnimations(R.anim.fade_in, R.anim.fade_out);
                    transaction.remove(fragment);
                    transaction.commit();

                }
                    fragment=getSupportFragmentManager().findFragmentByTag("CategoryFragment");

                    if(fragment!=null){
                        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                        transaction.setCustomAnimations(R.anim.fade_in, R.anim.fade_out);
                        transaction.remove(fragment);
                        transaction.commit();

                    }
                fragment=getSupportFragmentManager().findFragmentByTag("DraftsAndPosterFragment");

                if(fragment!=null){
                    FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                    transaction.setCustomAnimations(R.anim.fade_in, R.anim.fade_out);
                    transaction.remove(fragment);
                    transaction.commit();

                }
                    break;

            // The settings tab works without a connection; only the fragment swap and tab states
            // change here.
            case 2131362326:

                    if(!binding.tabSettings.isActivated()) {
                        showSettingsFragment();
                    }
                fragment=getSupportFragmentManager().findFragmentByTag("CategoryFragment");

                if(fragment!=null){
                    FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                    transaction.setCustomAnimations(R.anim.fade_in, R.anim.fade_out);

                    transaction.remove(fragment);
                    transaction.commit();

                }
                    fragment=getSupportFragmentManager().findFragmentByTag("DraftsAndPosterFragment");

                    if(fragment!=null){
                        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                        transaction.setCustomAnimations(R.anim.fade_in, R.anim.fade_out);

                        transaction.remove(fragment);
                        transaction.commit();

                    }
                binding.tabSettings.setActivated(true);
                binding.tabHome.setActivated(false);
                binding.tabPosters.setActivated(false);
                binding.tabDrafts.setActivated(false);

                break;

            // The drafts tab also works offline and shows the drafts fragment in the container.
            case 2131362332:

                if(!binding.tabDrafts.isActivated()){
                    showDraftsFragment();
                }

                fragment=getSupportFragmentManager().findFragmentByTag("CategoryFragment");

                if(fragment!=null){
                    FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                    transaction.setCustomAnimations(R.anim.fade_in, R.anim.fade_out);
                    transaction.remove(fragment);
                    transaction.commit();

                }
                fragment=getSupportFragmentManager().findFragmentByTag("SettingFragment");

                if(fragment!=null){
                    FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                    transaction.setCustomAnimations(R.anim.fade_in, R.anim.fade_out);
                    transaction.remove(fragment);
                    transaction.commit();

                }
                binding.tabDrafts.setActivated(true);
                binding.tabHome.setActivated(false);
                binding.tabPosters.setActivated(false);
                binding.tabSettings.setActivated(false);

                break;

            // Several ids lead to the same screens (DraftActivity and SelectSizeActivity are each
            // reachable from two of them) without connectivity checks. The templates and purchase
            // cases below do require a connection.
            case 2131362428:

                    startActivity(new Intent(MainActivity.this, DraftActivity.class));

                break;

            case 2131362442:

                    startActivity(new Intent(MainActivity.this, PMMyPosterActivity.class));

                break;

            case 2131362443:
                    startActivity(new Intent(MainActivity.this, SelectSizeActivity.class));
                break;

            case 2131362448:

                    if(ConnectivityReceiver.isConnected()) {
                        startActivity(new Intent(MainActivity.this, PMTemplatesActivity.class));
                    }else {
                        UiUtils.showNoInternetDialog(MainActivity.this);
                    }

                break;

            case 2131362714:

                if(ConnectivityReceiver.isConnected()) {
                    startActivity(new Intent(MainActivity.this, InAppPurchaseActivity.class));
                }else {
                    UiUtils.showNoInternetDialog(MainActivity.this);
                }

                break;
            case 2131362715:
                openFacebook();
                break;

            case 2131362990:
                    startActivity(new Intent(MainActivity.this, DraftActivity.class));
                break;
        }
    }

    /**
     * Setup order matters: the binding and prefs come first, because every later step reads them.
     * Ads are configured from the ad-free flag as it stands before refreshSubscriptionState
     * updates it, so an updated flag affects ad layouts only through onResume. The rating check
     * and the Home analytics event run last.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = (SearchResultsBinding) DataBindingUtil.setContentView(this, 2131558604);
        prefs =new AppPreferences(this);
        handleNotificationIntent();
        // When ads are off, adManager stays null and the promo banners stay hidden. The topAdShown
        // and bottomAdShown flags keep false, so onResume cannot show them later in this
        // activity's life.
        if(!prefs.getBoolean(BitmapHelper.dontShowAdKey,false)){
            loadBottomAd();
            loadTopAd();
            AdUnits.initAds(this,false);
            adManager= new IndexedInterstitialManager(this);
            adManager.configure(AdUnits.interstitialMainShow,AdUnits.interstitialMainGoogleId,AdUnits.interstitialMainFacebookId,true, new PosterClickListener());
        }else {
            binding.layoutBottomAd.setVisibility(View.GONE);
            binding.layoutTopAd.setVisibility(View.GONE);
        }
        // Fonts are copied and sticker folders made only if storage access is already held.
        // Otherwise onRequestPermissionsResult does the same work once the user grants it.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || checkSelfPermission(android.Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED && checkSelfPermission(android.Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            new CopyFontsTask().execute("");
            createStickerFolders();
        }
        String lang=prefs.getString("LANGUAGE");
        setupClickListeners();
        // May show the expiry dialog and the remove-ads button, so it runs after
        // setupClickListeners has attached that button's listener.
        refreshSubscriptionState();

        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        BitmapHelper.screenWidth = metrics.widthPixels;

        // The height is stored 104 dp shorter than the full display height. Width and height go
        // into static fields on BitmapHelper.
        BitmapHelper.screenHeight = metrics.heightPixels - DimensionUtils.dpToPx(this, 104);

        trackDayEvents();
        checkStoragePermission();
        setupSearch();
        loadTrending();
        loadUserPosters();
        fetchDailyKeywords();

        // Only the exact value 3 triggers the prompt, and the counter is reset either way, so a
        // user who has already rated (ratedKey not 0) starts counting again without being
        // prompted.
        if(prefs.getInt("RATE_COUNTER",0)==3) {
            prefs.putInt("RATE_COUNTER",0);
            int rated = prefs.getInt(BitmapHelper.ratedKey, 0);
            if (rated == 0) {
                RatingDialogController controller = new RatingDialogController();
                controller.show(this);
            }
        }
        Bundle bundle = new Bundle();
        bundle.putString("Home", "Home");
        FirebaseAnalytics.getInstance(this).logEvent("HomeEvent", bundle);

    }

    @Override
    protected void onDestroy() {

        super.onDestroy();


    }


    /**
     * Receives taps from the settings fragment's views by id. The font picker result is handled by
     * fontPickerLauncher. The rate case shows the same exit dialog as back press on home.
     */
    @Override
    public void onFragmentInteraction(View view) {
        Fragment fragment=getSupportFragmentManager().findFragmentByTag("SettingFragment");

        switch (view.getId()){
            case 2131362700:
                Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
                intent.setType("*/*");
                fontPickerLauncher.launch(intent);
                break;
            case 2131362701:
                openMessenger();
                break;
            case 2131362702:
                showRateDialog();
                break;
            case 2131362703:
                openInstagram();
                break;
            // Falls through to the privacy policy when the settings fragment is not shown
            case 2131362952:if(fragment!= null ) break;
            case 2131362706:
                String privacy=prefs.getString("privacy_policy");
                if(!privacy.equals("")){
                    openUrl(privacy);
                }
                break;

            case 2131362708:
               // Reloads owned purchases through the billing client. The ad-free flag is
               // recomputed from them only in refreshSubscriptionState, which runs in onCreate.
               MyApplication.getInstance().billing.loadOwnedPurchasesFromGoogle();
                break;
            case 2131362709:
                shareApp();
                break;
            case 2131362747:
                openFacebook();
                break;
            case 2131362748:
                openUrl("http://docs.example/how_to_use.html");
                break;
            case 2131362749:
                openUrl("http://docs.example/whats_new.html");
                break;
        }

    }

    /**
     * Handles request code 100 from showPermissionDialog. Only the first result, the read
     * permission, is tested directly, and both permissions are checked again before fonts are
     * copied.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 100: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || checkSelfPermission(android.Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED && checkSelfPermission(android.Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                        new CopyFontsTask().execute("");
                        createStickerFolders();
                    }
                } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                        && (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE)
                        != PackageManager.PERMISSION_GRANTED
                        || checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        != PackageManager.PERMISSION_GRANTED)) {

                    // Still missing after the request: the dialog returns, now with the settings
                    // button, since the system may not show its own prompt again.
                    permissionDenied=true;
                    showPermissionDialog();

                } else{
                    // Reached when the first result is not a grant, or the array is empty after a
                    // cancelled request, yet both permissions check as granted, so the setup still
                    // runs.
                    new CopyFontsTask().execute("");
                    createStickerFolders();
                }
                return;
            }

        }
    }

    /**
     * Runs after onCreate and on each return to this screen. Designs are reloaded so edits made
     * elsewhere show up, and ad visibility follows the flag as it stands now, which may have
     * changed since onCreate.
     */
    @Override
    protected void onResume() {
        super.onResume();
        loadUserPosters();
        if (prefs.getBoolean(BitmapHelper.dontShowAdKey,false)){
            binding.layoutAdBanner.setVisibility(View.GONE);
            binding.layoutAdPromo.setVisibility(View.GONE);
            binding.layoutTopAd.setVisibility(View.GONE);
            binding.layoutBottomAd.setVisibility(View.GONE);
        }else {
            binding.layoutAdBanner.setVisibility(View.VISIBLE);
            binding.layoutAdPromo.setVisibility(View.VISIBLE);
            // The promo banners come back only if their JSON said ad_show when they were loaded in
            // onCreate. A stored false or a parse error keeps them hidden.
            if(topAdShown) {
                binding.layoutTopAd.setVisibility(View.VISIBLE);
            }
            if(bottomAdShown) {
                binding.layoutBottomAd.setVisibility(View.VISIBLE);
            }
        }

    }

    /**
     * Immersive flags are re-applied whenever the window gets focus back, for example after a
     * dialog or another activity.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            updateSystemUiTheme();
        }
    }

    /**
     * Registered with adManager in onCreate as its completion callback. onFinished opens the user
     * template at the given position.
     */
    class PosterClickListener implements IndexedInterstitialManager.IndexedAdCompleteCallback{

        @Override
        public void onFinished(int position) {
            Intent intent =new Intent(MainActivity.this,PMPosterActivity.class);
            intent.putExtra("position",position);
            intent.putExtra("loadUserFrame",false);
            intent.putExtra("Temp_Type", "MY_TEMP");
            intent.putExtra("poster_id", 0);
            intent.putExtra("type_id", 0);
            startActivity(intent);
        }
    }

    /**
     * One callback class serves all three endpoints. Each response is routed by comparing
     * requestedUrl with the same path strings passed to sendApiRequest, so a path changed in one
     * place must be changed in both.
     */
    class SuggestionCallback extends ApiClient.ResultCallback{
        @Override
        public void onFailure(String response, String requestedUrl) {
            // A keyword failure also hides the trending spinner, the same as a trending failure.
            if("api/v2/keywordsuggest".equals(requestedUrl)){
                binding.progressTrending.setVisibility(View.GONE);
            }
            else if("api/v2/gettrending".equals(requestedUrl)){
                binding.progressTrending.setVisibility(View.GONE);
            }
            else if("api/v2/gethashtag".equals(requestedUrl)){
                binding.progressHashtags.setVisibility(View.GONE);
            }

        }

        @Override
        public void onSuccess(String response, String requestedUrl) {
            if("api/v2/keywordsuggest".equals(requestedUrl)){
                binding.progressTrending.setVisibility(View.GONE);
                // Keywords are stored as the raw response text under KEYWORDS for later reads;
                // nothing is parsed here.
                prefs.putString("KEYWORDS",response);
            }
            else if("api/v2/gettrending".equals(requestedUrl)){
                binding.progressTrending.setVisibility(View.GONE);
                com.google.gson.Gson gson = new com.google.gson.Gson();
                // A raw ArrayList is used because the final list mixes trending items with native
                // ad objects of other types.
                ArrayList trendingResponse =  gson.fromJson(response, ImageListResponse.class).getData();
                ArrayList finalList=new ArrayList<>();
                if(!prefs.getBoolean(BitmapHelper.dontShowAdKey,false)) {
                    // A native ad is inserted before every odd position
                    for (int i = 0; i < trendingResponse.size(); i++) {
                        if (i % 2 != 0) {
                            try {
                                // Each ad slot takes the first item of the chosen native ad pool,
                                // so the same ad object can fill several slots. An empty pool or
                                // an unknown adtype leaves the slot empty, and the trending item
                                // is still added.
                                String adtype=AdUnits.nativeTrendingShow;
                                switch (adtype) {
                                    case "Google":
                                        if (MyApplication.getPendingItems().size() > 0) {
                                            finalList.add(MyApplication.getPendingItems().get(0));
                                        }
                                        break;
                                    case "Facebook":
                                        if (MyApplication.getCachedItems().size() > 0) {
                                            finalList.add(MyApplication.getCachedItems().get(0));
                                        }
                                        break;
                                    // Any picks one pool at random: an even value from 1 to 100
                                    // means the pending items, an odd one the cached items. There
                                    // is no fallback here, so an empty chosen pool gives no ad for
                                    // that slot.
                                    case "Any":
                                        if (AdUnits.randomInRange(1, 100) % 2 == 0) {
                                            if (MyApplication.getPendingItems().size() > 0) {
                                                finalList.add(MyApplication.getPendingItems().get(0));
                                            }
                                        } else if (MyApplication.getCachedItems().size() > 0) {
                                            finalList.add(MyApplication.getCachedItems().get(0));
                                        }
                                        break;

                                    // The fail modes try one pool and then the other.
                                    // Google_Fail_Facebook prefers the pending items;
                                    // Facebook_Fail_Google prefers the cached items.
                                    case "Google_Fail_Facebook":
                                        if (MyApplication.getPendingItems().size() > 0) {
                                            finalList.add(MyApplication.getPendingItems().get(0));

                                        } else if (MyApplication.getCachedItems().size() > 0) {
                                            finalList.add(MyApplication.getCachedItems().get(0));


                                        }
                                        break;
                                    case "Facebook_Fail_Google":
                                        if (MyApplication.getCachedItems().size() > 0) {
                                            finalList.add(MyApplication.getCachedItems().get(0));

                                        } else if (MyApplication.getPendingItems().size() > 0) {
                                            finalList.add(MyApplication.getPendingItems().get(0));

                                        }
                                        break;
                                }


                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }
                        // Every trending item is added once, after any ad in its slot. Example
                        // with items a, b, c, d: the list becomes a, ad, b, c, ad, d.
                        finalList.add(trendingResponse.get(i));

                    }
                }
                else {
                    // Ad-free users get the response list unchanged.
                    finalList.addAll(trendingResponse);
                }
                SearchResultAdapter adapter=new SearchResultAdapter(MainActivity.this,finalList);
                binding.recyclerTrending.setAdapter(adapter);


            }else if("api/v2/gethashtag".equals(requestedUrl)){
                binding.progressHashtags.setVisibility(View.GONE);
                com.google.gson.Gson gson = new com.google.gson.Gson();
                // The hashtag list goes to its adapter without filtering or ad mixing.
                ArrayList<ThemeItem> hashTagThemes =  gson.fromJson(response,ThemeListResponse.class).getData();
                SearchAdapter adapter=new SearchAdapter(MainActivity.this,hashTagThemes);
                binding.recyclerHashtags.setAdapter(adapter);
            }

        }
    }
}
