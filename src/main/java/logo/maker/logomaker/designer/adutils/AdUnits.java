/*
 * Holds each ad placement's unit ids and "show" value as static strings shared across the app.
 * loadAdConfig fills them from a JSON array saved in preferences under "key_ads_data", or from
 * string resources when nothing is saved. applyAdsJson parses that array with Gson and copies each
 * entry into the fields named after its placement. When isStartApp is true, the context must be a
 * PMSplashActivity, and its startApp runs once the fields are set, on either path. Fields keep
 * their values between calls, so a placement missing from the JSON keeps what it had before, which
 * starts as "".
 */
package logo.maker.logomaker.designer.adutils;

import android.content.Context;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Random;

import logo.maker.logomaker.designer.R;
import logo.maker.logomaker.designer.main.PMSplashActivity;
import logo.maker.logomaker.designer.utils.AppPreferences;

public class AdUnits {

    /**
     * Every field starts as "" until loadAdConfig or applyAdsJson assigns it. The Show fields hold
     * the value that callers compare with "Google", as AppOpenManager does with appOpenShow.
     */
    public static String
        interstitialSplashGoogleId = "",interstitialMainGoogleId = "",interstitialTemplateGoogleId = "",interstitialSavePosterGoogleId = "",interstitialSelectSizeGoogleId = "",interstitialCropDoneGoogleId = "",interstitialInnerCropGoogleId = "",interstitialDraftAndPosterGoogleId = "",interstitialFragmentTemplateGoogleId = "",
        interstitialSplashFacebookId = "",interstitialMainFacebookId = "",interstitialTemplateFacebookId = "",interstitialSavePosterFacebookId = "",interstitialSelectSizeFacebookId = "",interstitialCropDoneFacebookId = "",interstitialInnerCropFacebookId = "",interstitialDraftAndPosterFacebookId = "",interstitialFragmentTemplateFacebookId = "",
        interstitialSplashShow = "",interstitialMainShow = "",interstitialTemplateShow = "",interstitialSavePosterShow = "",interstitialSelectSizeShow = "",interstitialCropDoneShow = "",interstitialInnerCropShow = "",interstitialDraftAndPosterShow = "",interstitialFragmentTemplateShow = "",
        nativeTrendingGoogleId = "",nativeSearchGoogleId = "",nativeCategoryListGoogleId = "",nativeTemplateGoogleId = "",nativeShareGoogleId = "",nativeSeeAllGoogleId = "",nativeSeeAllBottomGoogleId = "",
        nativeTrendingFacebookId = "",nativeSearchFacebookId = "",nativeCategoryListFacebookId = "",nativeTemplateFacebookId = "",nativeShareFacebookId = "",nativeSeeAllFacebookId = "",nativeSeeAllBottomFacebookId = "",
        nativeTrendingShow = "",nativeSearchShow = "",nativeCategoryListShow = "",nativePosterListShow = "",nativeDraftListShow = "",nativeTemplateShow = "",nativeShareShow = "",nativeSeeAllShow = "",nativeSeeAllBottomShow = "",
        nativeBannerDetailViewPosterGoogleId = "",nativeBannerDetailViewPosterFacebookId = "",nativeBannerDetailViewPosterShow = "",
        bannerPosterEditGoogleId = "", bannerPosterEditFacebookId = "", bannerPosterEditShow = "",
        appOpenGoogleId = "",appOpenShow = "",
        rewardPosterGoogleId = "",rewardPosterSaveGoogleId = ""
            ;



    /**
     * Gson throws on malformed JSON, and the exception propagates, so startApp is not reached. A
     * response of JSON null gives a null array, and then the list copy below throws
     * NullPointerException.
     */
    static void applyAdsJson(Context context,String response,boolean isStartApp){
        Gson gson = new Gson();
        AdConfig[] adsConfig = gson.fromJson(response, AdConfig[].class);
        // The ArrayList copy only serves the index loop below. An empty JSON array assigns
        // nothing, and startApp still runs when requested.
        ArrayList<AdConfig> messages = new ArrayList<>(Arrays.asList(adsConfig));

        for (int i=0;i<messages.size();i++){
            // A string switch throws NullPointerException when an entry has no placement_name.
            // Unknown names fall through untouched. With duplicate names, the later entry wins.
            // For example, [{"placement_name":"App_Open","google_id":"x","show":"Google"}] sets
            // appOpenGoogleId to "x" and appOpenShow to "Google" and leaves every other field
            // unchanged.
            switch (messages.get(i).getPlacementName()){
                case "Interstitial_Inner_Crop_Screen":interstitialInnerCropGoogleId = messages.get(i).getGoogleId();interstitialInnerCropFacebookId = messages.get(i).getFacebookId();interstitialInnerCropShow = messages.get(i).getShow();break;
                case "Interstitial_Fragment_Template":interstitialFragmentTemplateGoogleId = messages.get(i).getGoogleId();interstitialFragmentTemplateFacebookId = messages.get(i).getFacebookId();interstitialFragmentTemplateShow = messages.get(i).getShow();break;
                case "Native_Trending":nativeTrendingGoogleId = messages.get(i).getGoogleId();nativeTrendingFacebookId = messages.get(i).getFacebookId();nativeTrendingShow = messages.get(i).getShow();break;
                case "Native_See_All_Screen_Bottom":nativeSeeAllBottomGoogleId = messages.get(i).getGoogleId();nativeSeeAllBottomFacebookId = messages.get(i).getFacebookId();nativeSeeAllBottomShow = messages.get(i).getShow();break;
                case "Native_Banner_Detail_View_Poster_Screen":nativeBannerDetailViewPosterGoogleId = messages.get(i).getGoogleId();nativeBannerDetailViewPosterFacebookId = messages.get(i).getFacebookId();nativeBannerDetailViewPosterShow = messages.get(i).getShow();break;
                // For the draft list, and likewise for the poster list, only the show value is
                // stored, since no id fields exist for these placements.
                case "Native_My_Draft_List":messages.get(i).getGoogleId();messages.get(i).getFacebookId();nativeDraftListShow = messages.get(i).getShow();break;
                case "Interstitial_Template_Screen":interstitialTemplateGoogleId = messages.get(i).getGoogleId();interstitialTemplateFacebookId = messages.get(i).getFacebookId();interstitialTemplateShow = messages.get(i).getShow();break;
                case "Native_Search":nativeSearchGoogleId = messages.get(i).getGoogleId();nativeSearchFacebookId = messages.get(i).getFacebookId();nativeSearchShow = messages.get(i).getShow();break;
                case "Interstitial_Crop_Done_Screen":interstitialCropDoneGoogleId = messages.get(i).getGoogleId();interstitialCropDoneFacebookId = messages.get(i).getFacebookId();interstitialCropDoneShow = messages.get(i).getShow();break;
                case "Interstitial_Select_Size_Screen":interstitialSelectSizeGoogleId = messages.get(i).getGoogleId();interstitialSelectSizeFacebookId = messages.get(i).getFacebookId();interstitialSelectSizeShow = messages.get(i).getShow();break;
                // For the two reward placements, only the google_id is kept; there are no facebook
                // or show fields for them.
                case "Reward_Poster":rewardPosterGoogleId = messages.get(i).getGoogleId();messages.get(i).getFacebookId();messages.get(i).getShow();break;
                case "Native_Share_Screen":nativeShareGoogleId = messages.get(i).getGoogleId();nativeShareFacebookId = messages.get(i).getFacebookId();nativeShareShow = messages.get(i).getShow();break;
                case "Reward_Poster_Save":rewardPosterSaveGoogleId = messages.get(i).getGoogleId();messages.get(i).getFacebookId();messages.get(i).getShow();break;
                case "Interstitial_Splash_Screen":interstitialSplashGoogleId = messages.get(i).getGoogleId();interstitialSplashFacebookId = messages.get(i).getFacebookId();interstitialSplashShow = messages.get(i).getShow();break;
                case "Interstitial_Save_Poster_Screen":interstitialSavePosterGoogleId = messages.get(i).getGoogleId();interstitialSavePosterFacebookId = messages.get(i).getFacebookId();interstitialSavePosterShow = messages.get(i).getShow();break;
                case "Native_Category_List":nativeCategoryListGoogleId = messages.get(i).getGoogleId();nativeCategoryListFacebookId = messages.get(i).getFacebookId();nativeCategoryListShow = messages.get(i).getShow();break;
                case "Native_See_All_Screen":nativeSeeAllGoogleId = messages.get(i).getGoogleId();nativeSeeAllFacebookId = messages.get(i).getFacebookId();nativeSeeAllShow = messages.get(i).getShow();break;
                case "Native_My_Poster_List":messages.get(i).getGoogleId();messages.get(i).getFacebookId();nativePosterListShow = messages.get(i).getShow();break;
                case "Interstitial_Draft_And_Poster_Fragment":interstitialDraftAndPosterGoogleId = messages.get(i).getGoogleId();interstitialDraftAndPosterFacebookId = messages.get(i).getFacebookId();interstitialDraftAndPosterShow = messages.get(i).getShow();break;
                // App_Open has no facebook-id field, so only google_id and show are read.
                case "App_Open":appOpenGoogleId = messages.get(i).getGoogleId();appOpenShow = messages.get(i).getShow();break;
                case "Banner_Poster_Edit_activity":bannerPosterEditGoogleId = messages.get(i).getGoogleId();bannerPosterEditFacebookId = messages.get(i).getFacebookId();bannerPosterEditShow = messages.get(i).getShow();break;
                case "Native_Template_Screen":nativeTemplateGoogleId = messages.get(i).getGoogleId();nativeTemplateFacebookId = messages.get(i).getFacebookId();nativeTemplateShow = messages.get(i).getShow();break;
                case "Interstitial_Main_Screen":interstitialMainGoogleId = messages.get(i).getGoogleId();interstitialMainFacebookId = messages.get(i).getFacebookId();interstitialMainShow = messages.get(i).getShow();break;
            }
        }

        // The cast throws ClassCastException if isStartApp is true and the context is anything but
        // a PMSplashActivity.
        if(isStartApp) ((PMSplashActivity)context).startApp();

    }

    /**
     * A non-empty saved string goes to applyAdsJson, which calls startApp itself. An empty string
     * selects the resource defaults below. Either way, startApp runs at most once per call.
     */
    static void loadAdConfig(Context context, boolean isStartApp) {
        AppPreferences appPreferences = new AppPreferences(context);
        String response = appPreferences.getString("key_ads_data");
        if (!response.equals("")) {
            applyAdsJson(context, response,isStartApp);
        } else {
            // The fallback sets every show field to "Google". The reward placements have no show
            // field, so they are not included here.
            interstitialSplashShow = "Google";interstitialMainShow = "Google";interstitialTemplateShow = "Google";interstitialSavePosterShow = "Google";interstitialSelectSizeShow = "Google";interstitialCropDoneShow = "Google";interstitialInnerCropShow = "Google";interstitialDraftAndPosterShow = "Google";interstitialFragmentTemplateShow = "Google";nativeTrendingShow = "Google";nativeSearchShow = "Google";nativeCategoryListShow = "Google";nativePosterListShow = "Google";nativeDraftListShow = "Google";nativeTemplateShow = "Google";nativeShareShow = "Google";nativeSeeAllShow = "Google";nativeSeeAllBottomShow = "Google";nativeBannerDetailViewPosterShow = "Google";bannerPosterEditShow = "Google";appOpenShow = "Google";
            interstitialSplashGoogleId = context.getResources().getString(R.string.interstitialSplashGoogleId);interstitialMainGoogleId = context.getResources().getString(R.string.interstitialMainGoogleId);interstitialTemplateGoogleId = context.getResources().getString(R.string.interstitialMainGoogleId);interstitialSavePosterGoogleId = context.getResources().getString(R.string.interstitialMainGoogleId);interstitialSelectSizeGoogleId = context.getResources().getString(R.string.interstitialMainGoogleId);interstitialCropDoneGoogleId = context.getResources().getString(R.string.interstitialMainGoogleId);interstitialInnerCropGoogleId = context.getResources().getString(R.string.interstitialMainGoogleId);interstitialDraftAndPosterGoogleId = context.getResources().getString(R.string.interstitialMainGoogleId);interstitialFragmentTemplateGoogleId = context.getResources().getString(R.string.interstitialMainGoogleId);appOpenGoogleId = context.getResources().getString(R.string.appOpenGoogleId);
            interstitialSplashFacebookId = context.getResources().getString(R.string.interstitialSplashFacebookId);interstitialMainFacebookId = context.getResources().getString(R.string.interstitialSplashFacebookId);interstitialTemplateFacebookId = context.getResources().getString(R.string.interstitialSplashFacebookId);interstitialSavePosterFacebookId = context.getResources().getString(R.string.interstitialSplashFacebookId);interstitialSelectSizeFacebookId = context.getResources().getString(R.string.interstitialSplashFacebookId);interstitialCropDoneFacebookId = context.getResources().getString(R.string.interstitialSplashFacebookId);interstitialInnerCropFacebookId = context.getResources().getString(R.string.interstitialSplashFacebookId);interstitialDraftAndPosterFacebookId = context.getResources().getString(R.string.interstitialSplashFacebookId);interstitialFragmentTemplateFacebookId = context.getResources().getString(R.string.interstitialSplashFacebookId);
            // Several placements share one resource id here. For example, all nine native slots
            // take R.string.nativeGoogleId, and most interstitials above take
            // R.string.interstitialMainGoogleId. The only exception is the splash interstitial.
            nativeTrendingGoogleId = context.getResources().getString(R.string.nativeGoogleId);nativeSearchGoogleId = context.getResources().getString(R.string.nativeGoogleId);nativeCategoryListGoogleId = context.getResources().getString(R.string.nativeGoogleId);context.getResources().getString(R.string.nativeGoogleId);context.getResources().getString(R.string.nativeGoogleId);nativeTemplateGoogleId = context.getResources().getString(R.string.nativeGoogleId);nativeShareGoogleId = context.getResources().getString(R.string.nativeGoogleId);nativeSeeAllGoogleId = context.getResources().getString(R.string.nativeGoogleId);nativeSeeAllBottomGoogleId = context.getResources().getString(R.string.nativeGoogleId);nativeBannerDetailViewPosterGoogleId = context.getResources().getString(R.string.nativeGoogleId);
            nativeTrendingFacebookId = context.getResources().getString(R.string.nativeFacebookId);nativeSearchFacebookId = context.getResources().getString(R.string.nativeFacebookId);nativeCategoryListFacebookId = context.getResources().getString(R.string.nativeFacebookId);context.getResources().getString(R.string.nativeFacebookId);context.getResources().getString(R.string.nativeFacebookId);nativeTemplateFacebookId = context.getResources().getString(R.string.nativeFacebookId);nativeShareFacebookId = context.getResources().getString(R.string.nativeFacebookId);nativeSeeAllFacebookId = context.getResources().getString(R.string.nativeFacebookId);nativeSeeAllBottomFacebookId = context.getResources().getString(R.string.nativeFacebookId);nativeBannerDetailViewPosterFacebookId = context.getResources().getString(R.string.nativeBannerDetailViewPosterFacebookId);
            bannerPosterEditGoogleId = context.getResources().getString(R.string.bannerPosterEditGoogleId); bannerPosterEditFacebookId = context.getResources().getString(R.string.bannerPosterEditFacebookId);
            rewardPosterGoogleId = context.getResources().getString(R.string.rewardPosterGoogleId);rewardPosterSaveGoogleId = context.getResources().getString(R.string.rewardPosterGoogleId);context.getResources().getString(R.string.rewardPosterFacebookId);context.getResources().getString(R.string.rewardPosterFacebookId);

            // This branch needs its own startApp call because applyAdsJson is not invoked on this
            // path.
            if (isStartApp) {
                ((PMSplashActivity) context).startApp();
            }
        }
    }


    /**
     * Returns a value from min up to but not including max. For example, randomInRange(3, 7) calls
     * nextInt(4), which gives 0 to 3, and adding 3 gives 3 to 6. max must be greater than min, or
     * nextInt throws IllegalArgumentException.
     */
    public static int randomInRange(int min, int max) {
        Random random = new Random();
        return random.nextInt(max - min) + min;
    }


    /**
     * Re-reads preferences on every call, so a later call picks up a newly saved JSON.
     * AppOpenManager calls it on each foreground start.
     */
    public static void initAds(Context context, boolean isStartApp) {
        loadAdConfig(context, isStartApp);
    }
}
