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
 * Abstract holder of the search results screen's views, filled once by a concrete subclass through
 * the protected constructor. The public final fields cannot be replaced after construction.
 */
public abstract class SearchResultsBinding extends ViewDataBinding {
    @NonNull
    public final ImageView imageView1;
    @NonNull
    public final ImageView imageView2;
    @NonNull
    public final CardView cardView1;
    @NonNull
    public final CardView cardView2;
    @NonNull
    public final CardView cardView3;
    @NonNull
    public final CardView cardView4;
    @NonNull
    public final CardView cardView5;
    @NonNull
    public final ImageView imageView3;
    @NonNull
    public final ImageView imageView4;
    @NonNull
    public final ImageView imageView5;
    @NonNull
    public final ImageView imageView6;
    @NonNull
    public final ImageView imageView7;
    @NonNull
    public final ImageView imageView8;
    @NonNull
    public final ImageView imageView9;
    @NonNull
    public final ImageView imageView10;
    @NonNull
    public final ImageView imageView11;
    @NonNull
    public final ImageView imageView12;
    @NonNull
    public final ImageView imageView13;
    @NonNull
    public final ImageView imageView14;
    @NonNull
    public final LinearLayout linearLayout1;
    @NonNull
    public final ProgressBar progressBar1;
    @NonNull
    public final ProgressBar progressBar2;
    @NonNull
    public final RecyclerView recyclerView1;
    @NonNull
    public final RecyclerView recyclerView2;
    @NonNull
    public final RecyclerView recyclerView3;
    @NonNull
    public final RecyclerView recyclerView4;
    @NonNull
    public final RelativeLayout relativeLayout1;
    @NonNull
    public final RelativeLayout relativeLayout2;
    @NonNull
    public final CardView cardView6;
    @NonNull
    public final AutoCompleteSearchViewCustom autoCompleteSearchViewCustom1;
    @NonNull
    public final TextView textView1;
    @NonNull
    public final TextView textView2;
    @NonNull
    public final TextView textView3;
    @NonNull
    public final TextView textView4;
    @NonNull
    public final TextView textView5;
    @NonNull
    public final TextView textView6;

    /**
     * Arguments are matched by position. Consecutive parameters often share a type, so a misplaced
     * ImageView, ProgressBar or TextView still compiles but binds the wrong view. Numbers in
     * parameter names do not follow position (imageView15 sits between imageView9 and
     * imageView10).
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
        // Must come first; passes the component, root and local field count to ViewDataBinding.
        super(_bindingComponent, _root, _localFieldCount);
        this.imageView1 = imageView1;
        this.imageView2 = imageView2;
        this.cardView1 = cardView1;
        this.cardView2 = cardView2;
        this.cardView3 = cardView3;
        this.cardView4 = cardView4;
        this.cardView5 = cardView5;
        this.imageView3 = imageView3;
        this.imageView4 = imageView4;
        this.imageView5 = imageView5;
        this.imageView6 = imageView6;
        this.imageView7 = imageView7;
        this.imageView8 = imageView8;
        this.imageView9 = imageView9;
        this.imageView10 = imageView10;
        this.imageView11 = imageView11;
        this.imageView12 = imageView12;
        this.imageView13 = imageView13;
        this.imageView14 = imageView14;
        this.linearLayout1 = linearLayout1;
        this.progressBar1 = progressBar1;
        this.progressBar2 = progressBar2;
        this.recyclerView1 = recyclerView1;
        this.recyclerView2 = recyclerView2;
        this.recyclerView3 = recyclerView3;
        this.recyclerView4 = recyclerView4;
        this.relativeLayout1 = relativeLayout1;
        this.relativeLayout2 = relativeLayout2;
        this.cardView6 = cardView6;
        this.autoCompleteSearchViewCustom1 = autoCompleteSearchViewCustom1;
        this.textView1 = textView1;
        this.textView2 = textView2;
        this.textView3 = textView3;
        this.textView4 = textView4;
        this.textView5 = textView5;
        this.textView6 = textView6;
    }
}
