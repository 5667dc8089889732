/*
 * Gives typed, named access to the views of a screen that combines a search view, tab icons,
 * lists, progress bars and several ad-related panels. The protected constructor first passes the
 * binding component, root and local field count to ViewDataBinding. It then copies views into
 * fields whose names differ from the generic parameter names. Because the names differ, the
 * constructor body is the only map from argument position to field.
 */
package logo.maker.logomaker.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import logo.maker.logomaker.designer.backgroundsearch.AutoCompleteSearchViewCustom;

/**
 * Field types do not always follow the name prefix: layoutAdPromo is a RecyclerView,
 * btnSeeAllDesigns is a TextView, btnRemoveAds is a RelativeLayout, and the btn ImageViews are
 * plain ImageViews. Each of these responds to clicks only once a listener is attached.
 */
public abstract class SearchResultsBinding extends ViewDataBinding {
    @NonNull
    public final ImageView imgBottomAdBackground;
    @NonNull
    public final ImageView imgBottomAdIcon;
    @NonNull
    public final CardView btnBusinessInquiry;
    @NonNull
    public final CardView btnFollowInstagram;
    @NonNull
    public final CardView btnShare;
    @NonNull
    public final CardView btnPrivacyPolicy;
    @NonNull
    public final CardView layoutBottomAd;
    @NonNull
    public final ImageView tabPosters;
    @NonNull
    public final ImageView tabNew;
    @NonNull
    public final ImageView imgTopAdBackground;
    @NonNull
    public final ImageView rippleView;
    @NonNull
    public final ImageView tabHome;
    @NonNull
    public final ImageView tabSettings;
    @NonNull
    public final ImageView tabDrafts;
    @NonNull
    public final ImageView imgBottomAdBanner;
    @NonNull
    public final ImageView btnDrafts;
    @NonNull
    public final ImageView btnMyPosters;
    @NonNull
    public final ImageView btnCreateNew;
    @NonNull
    public final ImageView btnTemplates;
    @NonNull
    public final LinearLayout layoutAdBanner;
    @NonNull
    public final ProgressBar progressHashtags;
    @NonNull
    public final ProgressBar progressTrending;
    @NonNull
    public final RecyclerView recyclerHashtags;
    @NonNull
    public final RecyclerView layoutAdPromo;
    @NonNull
    public final RecyclerView recyclerMyDesigns;
    @NonNull
    public final RecyclerView recyclerTrending;
    @NonNull
    public final RelativeLayout layoutTopAd;
    @NonNull
    public final RelativeLayout btnRemoveAds;
    @NonNull
    public final CardView btnFollowFacebook;
    @NonNull
    public final AutoCompleteSearchViewCustom searchView;
    @NonNull
    public final TextView txtBottomAdDescription;
    @NonNull
    public final TextView txtBottomAdName;
    @NonNull
    public final TextView txtMyDesignsTitle;
    @NonNull
    public final TextView btnSeeAllDesigns;
    @NonNull
    public final TextView txtBottomAdText;
    @NonNull
    public final TextView txtTopAdText;

    /**
     * Same-typed arguments do not arrive in field order. Among the ImageViews, imageView15 comes
     * right after imageView9, so imgBottomAdBanner (imageView10) is the eleventh ImageView
     * argument and btnTemplates (imageView14) the fifteenth. ProgressBars arrive as progressBar1,
     * progressBar3, progressBar2, which makes progressTrending the third. LinearLayouts arrive as
     * linearLayout2, linearLayout1, linearLayout3, which makes layoutAdBanner the second.
     */
    protected SearchResultsBinding(Object _bindingComponent, View _root, int _localFieldCount
            , ImageView imageView1
            , ImageView imageView2
            , CardView cardView1
            , CardView cardView2
            , CardView cardView3
            , CardView cardView4
            , CardView cardView5
            , ImageView imageView3
            , ImageView imageView4
            , ImageView imageView5
            , ImageView imageView6
            , ImageView imageView7
            , ImageView imageView8
            , ImageView imageView9
            , ImageView imageView15
            , ImageView imageView10
            , ImageView imageView11
            , ImageView imageView12
            , ImageView imageView13
            , ImageView imageView14
            , LinearLayout linearLayout2
            , LinearLayout linearLayout1
            , LinearLayout linearLayout3
            , ProgressBar progressBar1
            , ProgressBar progressBar3
            , ProgressBar progressBar2
            , RecyclerView recyclerView1
            , RecyclerView recyclerView2
            , RecyclerView recyclerView3
            , RecyclerView recyclerView4
            , RelativeLayout relativeLayout1
            , RelativeLayout relativeLayout2
            , CardView cardView6
            , AutoCompleteSearchViewCustom autoCompleteSearchViewCustom1
            , RelativeLayout relativeLayout3
            , TextView textView1
            , TextView textView2
            , TextView textView7
            , TextView textView8
            , TextView textView3
            , TextView textView9
            , TextView textView4
            , TextView textView5
            , TextView textView6
            , TextView textView10
            , TextView textView11
    ) {
        // The root and local field count go to ViewDataBinding first. Only after that are the
        // fields filled, each from exactly one argument.
        super(_bindingComponent, _root, _localFieldCount);
        this.imgBottomAdBackground = imageView1;
        this.imgBottomAdIcon = imageView2;
        this.btnBusinessInquiry = cardView1;
        this.btnFollowInstagram = cardView2;
        this.btnShare = cardView3;
        this.btnPrivacyPolicy = cardView4;
        this.layoutBottomAd = cardView5;
        this.tabPosters = imageView3;
        this.tabNew = imageView4;
        this.imgTopAdBackground = imageView5;
        this.rippleView = imageView6;
        this.tabHome = imageView7;
        this.tabSettings = imageView8;
        this.tabDrafts = imageView9;
        this.imgBottomAdBanner = imageView10;
        this.btnDrafts = imageView11;
        this.btnMyPosters = imageView12;
        this.btnCreateNew = imageView13;
        this.btnTemplates = imageView14;
        this.layoutAdBanner = linearLayout1;
        this.progressHashtags = progressBar1;
        this.progressTrending = progressBar2;
        this.recyclerHashtags = recyclerView1;
        this.layoutAdPromo = recyclerView2;
        this.recyclerMyDesigns = recyclerView3;
        this.recyclerTrending = recyclerView4;
        this.layoutTopAd = relativeLayout1;
        this.btnRemoveAds = relativeLayout2;
        // btnFollowFacebook is not part of the run of CardView arguments at the start. Its
        // cardView6 arrives after the two RelativeLayouts, directly before the search view.
        this.btnFollowFacebook = cardView6;
        this.searchView = autoCompleteSearchViewCustom1;
        // The TextView arguments arrive as textView1, textView2, textView7, textView8, textView3
        // and so on. So txtMyDesignsTitle takes the fifth TextView, btnSeeAllDesigns the seventh,
        // txtBottomAdText the eighth and txtTopAdText the ninth.
        this.txtBottomAdDescription = textView1;
        this.txtBottomAdName = textView2;
        this.txtMyDesignsTitle = textView3;
        this.btnSeeAllDesigns = textView4;
        this.txtBottomAdText = textView5;
        this.txtTopAdText = textView6;
    }
}
