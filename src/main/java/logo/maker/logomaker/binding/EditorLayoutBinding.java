/*
 * Holds a direct reference to each view of one large editor screen, so callers reach a widget
 * through a public final field instead of looking it up by id. All of its logic is in the
 * protected constructor. That constructor hands the binding component, root view and local field
 * count to ViewDataBinding, then copies the view arguments into the fields. Because the class is
 * abstract, an instance exists only through a subclass that calls this constructor once with every
 * view already located. After that the fields never change for the life of the binding.
 */
package logo.maker.logomaker.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;

import logo.maker.logomaker.designer.backgroundsearch.AutoCompleteSearchView;

import uz.shift.colorpicker.LineColorPicker;

/**
 * The class cannot be instantiated itself because it is abstract. A concrete subclass supplies the
 * views, and consumers read the fields and use ViewDataBinding methods such as getRoot(), which
 * returns the _root passed to the constructor.
 */
public abstract class EditorLayoutBinding extends ViewDataBinding  {

    @NonNull
    public final AutoCompleteSearchView autoCompleteSearchView1;
    /**
     * RelativeLayout fields run relativeLayout1 to relativeLayout24, and LinearLayout fields run
     * linearLayout1 to linearLayout24. Both groups are scattered through the class, so find one by
     * name rather than by its place in the declarations.
     */
    @NonNull
    public final RelativeLayout relativeLayout1;
    @NonNull
    public final RelativeLayout relativeLayout2;
    @NonNull
    public final RelativeLayout relativeLayout3;
    @NonNull
    public final RelativeLayout relativeLayout4;
    /**
     * SeekBar fields run seekBar1 to seekBar13, thirteen in all, and seekBar1 is declared apart
     * from the others. A SeekBar uses the platform default range of 0 to 100 unless its layout or
     * code sets another max, so check how each bar is configured before relying on a getProgress()
     * range.
     */
    @NonNull
    public final SeekBar seekBar1;
    /**
     * ImageView fields are numbered imageView1 to imageView59 but are declared in blocks broken up
     * by buttons and layouts. The number alone says nothing about where a view sits relative to
     * the others.
     */
    @NonNull
    public final ImageView imageView1;
    @NonNull
    public final ImageView imageView2;
    @NonNull
    public final LinearLayout linearLayout1;
    /**
     * There are seven ImageButton fields, imageButton1 to imageButton7. ImageButton is a
     * clickable, focusable ImageView subclass, so these take clicks without extra setup. A plain
     * ImageView field becomes clickable only once a click listener is attached to it.
     */
    @NonNull
    public final ImageButton imageButton1;
    @NonNull
    public final ImageView imageView3;
    @NonNull
    public final ImageView imageView4;
    @NonNull
    public final ImageView imageView5;
    @NonNull
    public final RelativeLayout relativeLayout5;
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
    public final ImageView imageView15;
    @NonNull
    public final ImageView imageView16;
    @NonNull
    public final ImageButton imageButton2;
    @NonNull
    public final ImageButton imageButton3;
    @NonNull
    public final ImageView imageView17;
    @NonNull
    public final ImageView imageView18;
    @NonNull
    public final ImageView imageView19;
    @NonNull
    public final ImageView imageView20;
    @NonNull
    public final ImageView imageView21;
    @NonNull
    public final RelativeLayout relativeLayout6;
    @NonNull
    public final LinearLayout linearLayout2;
    @NonNull
    public final LinearLayout linearLayout3;
    @NonNull
    public final LinearLayout linearLayout4;
    @NonNull
    public final RelativeLayout relativeLayout7;
    /**
     * This is the single ListView in the binding. Unlike the RecyclerView fields, it needs only an
     * adapter to show rows, with no LayoutManager.
     */
    @NonNull
    public final ListView listView1;
    @NonNull
    public final LinearLayout linearLayout5;
    @NonNull
    public final LinearLayout linearLayout6;
    @NonNull
    public final LinearLayout linearLayout7;
    @NonNull
    public final LinearLayout linearLayout8;
    @NonNull
    public final LinearLayout linearLayout9;
    /**
     * There are five FrameLayout fields. A FrameLayout draws its children stacked in the order
     * they were added, so a child added later covers earlier ones wherever they overlap.
     */
    @NonNull
    public final FrameLayout frameLayout1;
    @NonNull
    public final FrameLayout frameLayout2;
    @NonNull
    public final FrameLayout frameLayout3;
    @NonNull
    public final ImageView imageView22;
    /**
     * LineColorPicker fields come from the uz.shift.colorpicker library. There are four of them,
     * and lineColorPicker3 and lineColorPicker4 are declared much further down.
     */
    @NonNull
    public final LineColorPicker lineColorPicker1;
    @NonNull
    public final LineColorPicker lineColorPicker2;
    @NonNull
    public final ImageView imageView23;
    @NonNull
    public final ImageView imageView24;
    @NonNull
    public final ImageView imageView25;
    @NonNull
    public final ImageView imageView26;
    @NonNull
    public final ImageView imageView27;
    @NonNull
    public final ImageView imageView28;
    @NonNull
    public final ImageView imageView29;
    @NonNull
    public final ImageView imageView30;
    @NonNull
    public final ImageView imageView31;
    @NonNull
    public final ImageView imageView32;
    @NonNull
    public final ImageView imageView33;
    @NonNull
    public final ImageView imageView34;
    @NonNull
    public final ImageView imageView35;
    @NonNull
    public final ImageView imageView36;
    @NonNull
    public final ImageView imageView37;
    @NonNull
    public final ImageView imageView38;
    @NonNull
    public final ImageButton imageButton4;
    @NonNull
    public final ImageButton imageButton5;
    @NonNull
    public final ImageButton imageButton6;
    @NonNull
    public final ImageButton imageButton7;
    @NonNull
    public final ImageView imageView39;
    @NonNull
    public final ImageView imageView40;
    @NonNull
    public final ImageView imageView41;
    @NonNull
    public final ImageView imageView42;
    @NonNull
    public final ImageView imageView43;
    @NonNull
    public final ImageView imageView44;
    @NonNull
    public final ImageView imageView45;
    @NonNull
    public final ImageView imageView46;
    @NonNull
    public final ImageView imageView47;
    @NonNull
    public final ImageView imageView48;
    @NonNull
    public final ImageView imageView49;
    @NonNull
    public final ImageView imageView50;
    @NonNull
    public final ImageView imageView51;
    @NonNull
    public final ImageView imageView52;
    @NonNull
    public final ImageView imageView53;
    @NonNull
    public final ImageView imageView54;
    @NonNull
    public final ImageView imageView55;
    @NonNull
    public final ImageView imageView56;
    @NonNull
    public final LinearLayout linearLayout10;
    @NonNull
    public final LinearLayout linearLayout11;
    @NonNull
    public final RelativeLayout relativeLayout8;
    @NonNull
    public final LinearLayout linearLayout12;
    @NonNull
    public final RelativeLayout relativeLayout9;
    @NonNull
    public final FrameLayout frameLayout4;
    @NonNull
    public final RelativeLayout relativeLayout10;
    @NonNull
    public final LinearLayout linearLayout13;
    @NonNull
    public final LinearLayout linearLayout14;
    @NonNull
    public final RelativeLayout relativeLayout11;
    @NonNull
    public final LinearLayout linearLayout15;
    @NonNull
    public final LinearLayout linearLayout16;
    @NonNull
    public final RelativeLayout relativeLayout12;
    /**
     * A ScrollView accepts only one direct child, so views added at run time must go into that
     * child rather than into scrollView1 itself. Adding a second direct child throws
     * IllegalStateException.
     */
    @NonNull
    public final ScrollView scrollView1;
    @NonNull
    public final LinearLayout linearLayout17;
    @NonNull
    public final RelativeLayout relativeLayout13;
    @NonNull
    public final LinearLayout linearLayout18;
    @NonNull
    public final RelativeLayout relativeLayout14;
    @NonNull
    public final RelativeLayout relativeLayout15;
    @NonNull
    public final LinearLayout linearLayout19;
    @NonNull
    public final LinearLayout linearLayout20;
    @NonNull
    public final RelativeLayout relativeLayout16;
    @NonNull
    public final RelativeLayout relativeLayout17;
    @NonNull
    public final LinearLayout linearLayout21;
    @NonNull
    public final FrameLayout frameLayout5;
    @NonNull
    public final RelativeLayout relativeLayout18;
    /**
     * recyclerView1, recyclerView2 and recyclerView3 are the only RecyclerView fields. A
     * RecyclerView lays out nothing until it has both an adapter and a LayoutManager, so code that
     * fills one must set both.
     */
    @NonNull
    public final RecyclerView recyclerView1;
    @NonNull
    public final LineColorPicker lineColorPicker3;
    @NonNull
    public final RecyclerView recyclerView2;
    @NonNull
    public final RelativeLayout relativeLayout19;
    @NonNull
    public final RelativeLayout relativeLayout20;
    @NonNull
    public final LinearLayout linearLayout22;
    /**
     * seekBar2 through seekBar12 form one unbroken run of eleven fields. It matches an unbroken
     * run of eleven SeekBar arguments in the same order, so here argument position and field name
     * line up one for one.
     */
    @NonNull
    public final SeekBar seekBar2;
    @NonNull
    public final SeekBar seekBar3;
    @NonNull
    public final SeekBar seekBar4;
    @NonNull
    public final SeekBar seekBar5;
    @NonNull
    public final SeekBar seekBar6;
    @NonNull
    public final SeekBar seekBar7;
    @NonNull
    public final SeekBar seekBar8;
    @NonNull
    public final SeekBar seekBar9;
    @NonNull
    public final SeekBar seekBar10;
    @NonNull
    public final SeekBar seekBar11;
    @NonNull
    public final SeekBar seekBar12;
    @NonNull
    public final LinearLayout linearLayout23;
    @NonNull
    public final LinearLayout linearLayout24;
    @NonNull
    public final SeekBar seekBar13;
    @NonNull
    public final RelativeLayout relativeLayout21;
    @NonNull
    public final RelativeLayout relativeLayout22;
    @NonNull
    public final LineColorPicker lineColorPicker4;
    /**
     * In the argument list, imageView57 and imageView58 follow lineColorPicker4 directly. Four
     * arguments of other types then come before imageView59, so count positions carefully when
     * changing a call.
     */
    @NonNull
    public final ImageView imageView57;
    @NonNull
    public final ImageView imageView58;
    @NonNull
    public final ImageView imageView59;
    /**
     * In the argument list, textView1 is followed by recyclerView3, and then two further TextView
     * arguments come before textView2. A subclass counting TextView positions must allow for those
     * two extra slots ahead of textView2.
     */
    @NonNull
    public final TextView textView1;
    @NonNull
    public final RecyclerView recyclerView3;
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
    @NonNull
    public final TextView textView7;
    @NonNull
    public final TextView textView8;
    @NonNull
    public final TextView textView9;
    @NonNull
    public final TextView textView10;
    @NonNull
    public final TextView textView11;
    @NonNull
    public final TextView textView12;
    @NonNull
    public final TextView textView13;
    @NonNull
    public final RelativeLayout relativeLayout23;
    @NonNull
    public final TextView textView14;
    @NonNull
    public final TextView textView15;
    @NonNull
    public final TextView textView16;
    @NonNull
    public final TextView textView17;
    @NonNull
    public final TextView textView18;
    @NonNull
    public final TextView textView19;
    @NonNull
    public final TextView textView20;
    @NonNull
    public final TextView textView21;
    @NonNull
    public final TextView textView22;
    /**
     * This is the last field, and it is filled from the very last constructor argument.
     */
    @NonNull
    public final RelativeLayout relativeLayout24;


    /**
     * Arguments are matched by position, not by name, so a subclass must pass each view in exactly
     * this order. Many neighbouring parameters share a type, so swapping two of them still
     * compiles but silently binds the wrong view; for example, passing imageView4's view in
     * imageView3's slot would leave the two fields crossed. The first three arguments belong to
     * ViewDataBinding, and every later one is a view the subclass has already located.
     */
    protected EditorLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount
        , AutoCompleteSearchView autoCompleteSearchView2
        , AutoCompleteSearchView autoCompleteSearchView1
        , RelativeLayout relativeLayout1
        , RelativeLayout relativeLayout2
        , RelativeLayout relativeLayout3
        , RelativeLayout relativeLayout4
        , SeekBar seekBar1
        , TextView textView23
        , RelativeLayout relativeLayout25
        , ImageView imageView1
        , ImageView imageView2
        , RecyclerView recyclerView4
        , RelativeLayout relativeLayout26
        , LinearLayout linearLayout1
        , ImageView imageView60
        , ImageButton imageButton1
        , ImageView imageView61
        , ImageView imageView3
        , ImageView imageView4
        , ImageView imageView5
        , RelativeLayout relativeLayout5
        , ImageView imageView62
        , ImageView imageView63
        , ImageView imageView64
        , ImageView imageView65
        , ImageView imageView66
        , ImageView imageView6
        , ImageView imageView7
        , ImageView imageView8
        , ImageView imageView9
        , ImageView imageView10
        , LinearLayout linearLayout25
        , LinearLayout linearLayout26
        , ImageView imageView11
        , ImageView imageView12
        , ImageView imageView13
        , ImageView imageView14
        , ImageView imageView15
        , ImageView imageView16
        , ImageButton imageButton2
        , ImageButton imageButton3
        , ImageView imageView17
        , ImageView imageView18
        , ImageView imageView19
        , ImageView imageView20
        , ImageView imageView21
        , TextView textView24
        , RelativeLayout relativeLayout6
        , LinearLayout linearLayout2
        , LinearLayout linearLayout3
        , LinearLayout linearLayout4
        , TextView textView25
        , RelativeLayout relativeLayout7
        , ListView listView1
        , LinearLayout linearLayout5
        , LinearLayout linearLayout6
        , LinearLayout linearLayout7
        , LinearLayout linearLayout8
        , LinearLayout linearLayout9
        , LinearLayout linearLayout27
        , FrameLayout frameLayout1
        , FrameLayout frameLayout2
        , FrameLayout frameLayout3
        , ImageView imageView22
        , RelativeLayout relativeLayout27
        , LineColorPicker lineColorPicker1
        , LineColorPicker lineColorPicker2
        , HorizontalScrollView horizontalScrollView1
        , SeekBar seekBar14
        , ImageView imageView67
        , ImageView imageView68
        , ImageView imageView23
        , ImageView imageView24
        , ImageView imageView25
        , ImageView imageView26
        , ImageView imageView27
        , ImageView imageView28
        , ImageView imageView29
        , ImageView imageView30
        , ImageView imageView31
        , ImageView imageView32
        , ImageView imageView33
        , ImageView imageView34
        , ImageView imageView35
        , ImageView imageView36
        , ImageView imageView37
        , ImageView imageView38
        , ImageButton imageButton4
        , ImageButton imageButton5
        , ImageButton imageButton6
        , ImageButton imageButton7
        , ImageView imageView39
        , ImageView imageView40
        , ImageView imageView41
        , ImageView imageView42
        , ImageView imageView43
        , ImageView imageView44
        , ImageView imageView45
        , ImageView imageView46
        , ImageView imageView69
        , ImageView imageView70
        , ImageView imageView47
        , ImageView imageView48
        , ImageView imageView49
        , ImageView imageView50
        , TextView textView26
        , ImageView imageView51
        , ImageView imageView52
        , ImageView imageView53
        , ImageView imageView54
        , ImageView imageView55
        , ImageView imageView56
        , RelativeLayout relativeLayout28
        , LinearLayout linearLayout10
        , LinearLayout linearLayout28
        , LinearLayout linearLayout11
        , RelativeLayout relativeLayout29
        , RelativeLayout relativeLayout8
        , LinearLayout linearLayout12
        , RelativeLayout relativeLayout9
        , LinearLayout linearLayout29
        , FrameLayout frameLayout4
        , RelativeLayout relativeLayout10
        , LinearLayout linearLayout30
        , LinearLayout linearLayout13
        , LinearLayout linearLayout14
        , RelativeLayout relativeLayout11
        , LinearLayout linearLayout31
        , LinearLayout linearLayout32
        , LinearLayout linearLayout15
        , LinearLayout linearLayout16
        , LinearLayout linearLayout33
        , RelativeLayout relativeLayout12
        , LinearLayout linearLayout34
        , RelativeLayout relativeLayout30
        , ScrollView scrollView1
        , RelativeLayout relativeLayout31
        , LinearLayout linearLayout35
        , LinearLayout linearLayout17
        , RelativeLayout relativeLayout13
        , LinearLayout linearLayout18
        , RelativeLayout relativeLayout14
        , RelativeLayout relativeLayout15
        , LinearLayout linearLayout19
        , LinearLayout linearLayout20
        , RelativeLayout relativeLayout32
        , RelativeLayout relativeLayout16
        , RelativeLayout relativeLayout17
        , LinearLayout linearLayout21
        , LinearLayout linearLayout36
        , LinearLayout linearLayout37
        , LinearLayout linearLayout38
        , LinearLayout linearLayout39
        , LinearLayout linearLayout40
        , LinearLayout linearLayout41
        , LinearLayout linearLayout42
        , LinearLayout linearLayout43
        , LinearLayout linearLayout44
        , LinearLayout linearLayout45
        , LottieAnimationView lottieAnimationView1
        , LottieAnimationView lottieAnimationView2
        , FrameLayout frameLayout5
        , RelativeLayout relativeLayout18
        , RecyclerView recyclerView5
        , RecyclerView recyclerView1
        , LineColorPicker lineColorPicker3
        , RecyclerView recyclerView2
        , RelativeLayout relativeLayout33
        , RelativeLayout relativeLayout19
        , RelativeLayout relativeLayout20
        , RelativeLayout relativeLayout34
        , LinearLayout linearLayout22
        , SeekBar seekBar2
        , SeekBar seekBar3
        , SeekBar seekBar4
        , SeekBar seekBar5
        , SeekBar seekBar6
        , SeekBar seekBar7
        , SeekBar seekBar8
        , SeekBar seekBar9
        , SeekBar seekBar10
        , SeekBar seekBar11
        , SeekBar seekBar12
        , LinearLayout linearLayout23
        , LinearLayout linearLayout24
        , SeekBar seekBar13
        , RelativeLayout relativeLayout21
        , RelativeLayout relativeLayout22
        , LineColorPicker lineColorPicker4
        , ImageView imageView57
        , ImageView imageView58
        , RelativeLayout relativeLayout35
        , ImageView imageView71
        , RelativeLayout relativeLayout36
        , RecyclerView recyclerView6
        , ImageView imageView59
        , ImageView imageView72
        , TextView textView1
        , RecyclerView recyclerView3
        , TextView textView27
        , TextView textView28
        , TextView textView2
        , TextView textView3
        , TextView textView4
        , TextView textView5
        , TextView textView6
        , TextView textView7
        , TextView textView8
        , TextView textView9
        , TextView textView10
        , TextView textView11
        , TextView textView12
        , TextView textView13
        , RelativeLayout relativeLayout23
        , TextView textView14
        , TextView textView15
        , TextView textView16
        , TextView textView17
        , TextView textView18
        , TextView textView19
        , TextView textView20
        , TextView textView21
        , TextView textView22
        , ImageView imageView73
        , RelativeLayout relativeLayout24
    ) {
        // ViewDataBinding must be constructed before any field is set. _localFieldCount tells it
        // how many observable local variables the binding tracks, and _root becomes the view that
        // getRoot() returns.
        super(_bindingComponent, _root, _localFieldCount);
        // The assignments follow field declaration order rather than argument order. Each one only
        // copies a reference, so their order has no effect, but reading them in sequence is the
        // quickest way to see which argument each field receives.
        this.autoCompleteSearchView1 = autoCompleteSearchView1;
        this.relativeLayout1 = relativeLayout1;
        this.relativeLayout2 = relativeLayout2;
        this.relativeLayout3 = relativeLayout3;
        this.relativeLayout4 = relativeLayout4;
        // seekBar1 is the seventh view argument: two search views and four RelativeLayouts come
        // before it.
        this.seekBar1 = seekBar1;
        this.imageView1 = imageView1;
        this.imageView2 = imageView2;
        this.linearLayout1 = linearLayout1;
        this.imageButton1 = imageButton1;
        this.imageView3 = imageView3;
        this.imageView4 = imageView4;
        this.imageView5 = imageView5;
        this.relativeLayout5 = relativeLayout5;
        this.imageView6 = imageView6;
        this.imageView7 = imageView7;
        this.imageView8 = imageView8;
        this.imageView9 = imageView9;
        this.imageView10 = imageView10;
        this.imageView11 = imageView11;
        this.imageView12 = imageView12;
        this.imageView13 = imageView13;
        this.imageView14 = imageView14;
        this.imageView15 = imageView15;
        this.imageView16 = imageView16;
        this.imageButton2 = imageButton2;
        this.imageButton3 = imageButton3;
        this.imageView17 = imageView17;
        this.imageView18 = imageView18;
        this.imageView19 = imageView19;
        this.imageView20 = imageView20;
        this.imageView21 = imageView21;
        this.relativeLayout6 = relativeLayout6;
        this.linearLayout2 = linearLayout2;
        this.linearLayout3 = linearLayout3;
        this.linearLayout4 = linearLayout4;
        this.relativeLayout7 = relativeLayout7;
        this.listView1 = listView1;
        this.linearLayout5 = linearLayout5;
        this.linearLayout6 = linearLayout6;
        this.linearLayout7 = linearLayout7;
        this.linearLayout8 = linearLayout8;
        this.linearLayout9 = linearLayout9;
        this.frameLayout1 = frameLayout1;
        this.frameLayout2 = frameLayout2;
        this.frameLayout3 = frameLayout3;
        this.imageView22 = imageView22;
        this.lineColorPicker1 = lineColorPicker1;
        this.lineColorPicker2 = lineColorPicker2;
        this.imageView23 = imageView23;
        this.imageView24 = imageView24;
        this.imageView25 = imageView25;
        this.imageView26 = imageView26;
        this.imageView27 = imageView27;
        this.imageView28 = imageView28;
        this.imageView29 = imageView29;
        this.imageView30 = imageView30;
        this.imageView31 = imageView31;
        this.imageView32 = imageView32;
        this.imageView33 = imageView33;
        this.imageView34 = imageView34;
        this.imageView35 = imageView35;
        this.imageView36 = imageView36;
        this.imageView37 = imageView37;
        this.imageView38 = imageView38;
        this.imageButton4 = imageButton4;
        this.imageButton5 = imageButton5;
        this.imageButton6 = imageButton6;
        this.imageButton7 = imageButton7;
        this.imageView39 = imageView39;
        this.imageView40 = imageView40;
        this.imageView41 = imageView41;
        this.imageView42 = imageView42;
        this.imageView43 = imageView43;
        this.imageView44 = imageView44;
        this.imageView45 = imageView45;
        this.imageView46 = imageView46;
        this.imageView47 = imageView47;
        this.imageView48 = imageView48;
        this.imageView49 = imageView49;
        this.imageView50 = imageView50;
        this.imageView51 = imageView51;
        this.imageView52 = imageView52;
        this.imageView53 = imageView53;
        this.imageView54 = imageView54;
        this.imageView55 = imageView55;
        this.imageView56 = imageView56;
        this.linearLayout10 = linearLayout10;
        this.linearLayout11 = linearLayout11;
        this.relativeLayout8 = relativeLayout8;
        this.linearLayout12 = linearLayout12;
        this.relativeLayout9 = relativeLayout9;
        this.frameLayout4 = frameLayout4;
        this.relativeLayout10 = relativeLayout10;
        this.linearLayout13 = linearLayout13;
        this.linearLayout14 = linearLayout14;
        this.relativeLayout11 = relativeLayout11;
        this.linearLayout15 = linearLayout15;
        this.linearLayout16 = linearLayout16;
        this.relativeLayout12 = relativeLayout12;
        this.scrollView1 = scrollView1;
        this.linearLayout17 = linearLayout17;
        this.relativeLayout13 = relativeLayout13;
        this.linearLayout18 = linearLayout18;
        this.relativeLayout14 = relativeLayout14;
        this.relativeLayout15 = relativeLayout15;
        this.linearLayout19 = linearLayout19;
        this.linearLayout20 = linearLayout20;
        this.relativeLayout16 = relativeLayout16;
        this.relativeLayout17 = relativeLayout17;
        this.linearLayout21 = linearLayout21;
        this.frameLayout5 = frameLayout5;
        this.relativeLayout18 = relativeLayout18;
        // recyclerView1 is the second of two adjacent RecyclerView arguments, with recyclerView5
        // coming first. Swapping those two at the call site would bind the other list here without
        // any compile error.
        this.recyclerView1 = recyclerView1;
        this.lineColorPicker3 = lineColorPicker3;
        this.recyclerView2 = recyclerView2;
        this.relativeLayout19 = relativeLayout19;
        this.relativeLayout20 = relativeLayout20;
        this.linearLayout22 = linearLayout22;
        this.seekBar2 = seekBar2;
        this.seekBar3 = seekBar3;
        this.seekBar4 = seekBar4;
        this.seekBar5 = seekBar5;
        this.seekBar6 = seekBar6;
        this.seekBar7 = seekBar7;
        this.seekBar8 = seekBar8;
        this.seekBar9 = seekBar9;
        this.seekBar10 = seekBar10;
        this.seekBar11 = seekBar11;
        this.seekBar12 = seekBar12;
        this.linearLayout23 = linearLayout23;
        this.linearLayout24 = linearLayout24;
        this.seekBar13 = seekBar13;
        this.relativeLayout21 = relativeLayout21;
        this.relativeLayout22 = relativeLayout22;
        this.lineColorPicker4 = lineColorPicker4;
        this.imageView57 = imageView57;
        this.imageView58 = imageView58;
        this.imageView59 = imageView59;
        // textView1 and recyclerView3 are adjacent arguments of different types, so a shift
        // between them fails to compile. A shift within the TextView run that follows would not.
        this.textView1 = textView1;
        this.recyclerView3 = recyclerView3;
        this.textView2 = textView2;
        this.textView3 = textView3;
        this.textView4 = textView4;
        this.textView5 = textView5;
        this.textView6 = textView6;
        this.textView7 = textView7;
        this.textView8 = textView8;
        this.textView9 = textView9;
        this.textView10 = textView10;
        this.textView11 = textView11;
        this.textView12 = textView12;
        this.textView13 = textView13;
        this.relativeLayout23 = relativeLayout23;
        this.textView14 = textView14;
        this.textView15 = textView15;
        this.textView16 = textView16;
        this.textView17 = textView17;
        this.textView18 = textView18;
        this.textView19 = textView19;
        this.textView20 = textView20;
        this.textView21 = textView21;
        this.textView22 = textView22;
        // This is the final assignment. Once the constructor returns, every field keeps its view
        // for the life of the binding because all fields are final.
        this.relativeLayout24 = relativeLayout24;
    }
}
