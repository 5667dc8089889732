/*
 * Binds the editor layout's view tree to typed fields and binds no data variables. The public
 * constructor has mapBindings walk the inflated root and collect views into a 225-slot array,
 * using the id-to-index table built in the static block. The private constructor then casts each
 * slot to its widget type and hands the views, in a fixed order, to the superclass constructor. A
 * single long of dirty bits, guarded by the object's lock, tracks whether a rebind is pending.
 * executeBindings only clears that flag and sets no view state.
 */
package logo.maker.logomaker.binding;

import android.util.SparseIntArray;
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

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;

import logo.maker.logomaker.designer.backgroundsearch.AutoCompleteSearchView;

import uz.shift.colorpicker.LineColorPicker;

/**
 * Supplies the concrete views to EditorLayoutBinding; the superclass constructor's parameter list
 * fixes the order and the types of the views passed in below.
 */
public class EditorScreenBinding extends EditorLayoutBinding {
    /**
     * Passed to mapBindings as its included-layouts argument; null means no included layouts are
     * mapped for this binding.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Keyed by view id and valued by slot in the bindings array; it is filled once in the static
     * block, before any instance can exist, and only read afterwards.
     */
    private static final SparseIntArray sViewsWithIds;
    /**
     * Starts at -1 so every bit is set and the instance counts as pending from the start; the
     * constructor's invalidateAll then sets it to 1, and executeBindings resets it to 0.
     */
    private long mDirtyFlags = -1L;

    // Maps layout view ids to their index in the bindings array
    static {
        // Each slot index here must match the slot the private constructor casts for that view;
        // SparseIntArray.put replaces the value of a repeated key, so a duplicated id would leave
        // its earlier slot null.
        sViewsWithIds = new SparseIntArray();
        // Worked example: a view with this id is stored by mapBindings at bindings[1], which the
        // private constructor casts to ImageView; a view of another type would throw
        // ClassCastException during construction. Indices then run 1, 2, 3 and upwards in the
        // order of the puts.
        sViewsWithIds.put(2131362278, 1);
        sViewsWithIds.put(2131362313, 2);
        sViewsWithIds.put(2131362322, 3);
        sViewsWithIds.put(2131362062, 4);
        sViewsWithIds.put(2131362059, 5);
        sViewsWithIds.put(2131362046, 6);
        sViewsWithIds.put(2131362697, 7);
        sViewsWithIds.put(2131362451, 8);
        sViewsWithIds.put(2131362445, 9);
        sViewsWithIds.put(2131362502, 10);
        sViewsWithIds.put(2131362067, 11);
        sViewsWithIds.put(2131361930, 12);
        sViewsWithIds.put(2131362085, 13);
        sViewsWithIds.put(2131362513, 14);
        sViewsWithIds.put(2131362802, 15);
        sViewsWithIds.put(2131361953, 16);
        sViewsWithIds.put(2131361952, 17);
        sViewsWithIds.put(2131362932, 18);
        sViewsWithIds.put(2131363022, 19);
        sViewsWithIds.put(2131362231, 20);
        sViewsWithIds.put(2131362353, 21);
        sViewsWithIds.put(2131362414, 22);
        sViewsWithIds.put(2131362789, 23);
        sViewsWithIds.put(2131362438, 24);
        sViewsWithIds.put(2131363051, 25);
        sViewsWithIds.put(2131362786, 26);
        sViewsWithIds.put(2131362447, 27);
        sViewsWithIds.put(2131362848, 28);
        sViewsWithIds.put(2131362004, 29);
        sViewsWithIds.put(2131362505, 30);
        sViewsWithIds.put(2131362847, 31);
        // Index 32 is the slot cast to AutoCompleteSearchView and passed as the very first view
        // argument, so a view's place in this table and its place in the argument list are
        // unrelated.
        sViewsWithIds.put(2131361864, 32);
        sViewsWithIds.put(2131362211, 33);
        sViewsWithIds.put(2131362488, 34);
        sViewsWithIds.put(2131362034, 35);
        sViewsWithIds.put(2131362417, 36);
        sViewsWithIds.put(2131362613, 37);
        sViewsWithIds.put(2131362003, 38);
        sViewsWithIds.put(2131362504, 39);
        sViewsWithIds.put(2131361939, 40);
        sViewsWithIds.put(2131362209, 41);
        sViewsWithIds.put(2131362484, 42);
        sViewsWithIds.put(2131362032, 43);
        sViewsWithIds.put(2131362430, 44);
        sViewsWithIds.put(2131362007, 45);
        sViewsWithIds.put(2131362299, 46);
        sViewsWithIds.put(2131362961, 47);
        sViewsWithIds.put(2131362008, 48);
        sViewsWithIds.put(2131362300, 49);
        sViewsWithIds.put(2131362964, 50);
        sViewsWithIds.put(2131362453, 51);
        sViewsWithIds.put(2131362431, 52);
        sViewsWithIds.put(2131362260, 53);
        sViewsWithIds.put(2131362775, 54);
        sViewsWithIds.put(2131362614, 55);
        sViewsWithIds.put(2131362454, 56);
        sViewsWithIds.put(2131362415, 57);
        sViewsWithIds.put(2131362052, 58);
        sViewsWithIds.put(2131362788, 59);
        sViewsWithIds.put(2131362426, 60);
        sViewsWithIds.put(2131362286, 61);
        sViewsWithIds.put(2131362955, 62);
        sViewsWithIds.put(2131362423, 63);
        sViewsWithIds.put(2131362285, 64);
        sViewsWithIds.put(2131362953, 65);
        sViewsWithIds.put(2131362121, 66);
        sViewsWithIds.put(2131362491, 67);
        sViewsWithIds.put(2131362297, 68);
        sViewsWithIds.put(2131362340, 69);
        sViewsWithIds.put(2131362342, 70);
        sViewsWithIds.put(2131362344, 71);
        sViewsWithIds.put(2131362338, 72);
        sViewsWithIds.put(2131362478, 73);
        sViewsWithIds.put(2131362294, 74);
        sViewsWithIds.put(2131362422, 75);
        sViewsWithIds.put(2131362837, 76);
        // Index 77 becomes the first SeekBar argument; changing this view's widget type in the
        // layout would fail at the cast in the private constructor, not here.
        sViewsWithIds.put(2131361910, 77);
        sViewsWithIds.put(2131362439, 78);
        sViewsWithIds.put(2131362244, 79);
        sViewsWithIds.put(2131362421, 80);
        sViewsWithIds.put(2131362241, 81);
        sViewsWithIds.put(2131362676, 82);
        sViewsWithIds.put(2131362416, 83);
        sViewsWithIds.put(2131362053, 84);
        sViewsWithIds.put(2131362450, 85);
        sViewsWithIds.put(2131362243, 86);
        sViewsWithIds.put(2131362411, 87);
        sViewsWithIds.put(2131362427, 88);
        sViewsWithIds.put(2131362330, 89);
        sViewsWithIds.put(2131363024, 90);
        sViewsWithIds.put(2131362434, 91);
        sViewsWithIds.put(2131362301, 92);
        sViewsWithIds.put(2131363015, 93);
        sViewsWithIds.put(2131362435, 94);
        sViewsWithIds.put(2131362303, 95);
        sViewsWithIds.put(2131363012, 96);
        sViewsWithIds.put(2131362436, 97);
        sViewsWithIds.put(2131362305, 98);
        sViewsWithIds.put(2131363014, 99);
        sViewsWithIds.put(2131362433, 100);
        sViewsWithIds.put(2131362304, 101);
        sViewsWithIds.put(2131363013, 102);
        sViewsWithIds.put(2131362432, 103);
        sViewsWithIds.put(2131362302, 104);
        sViewsWithIds.put(2131363016, 105);
        sViewsWithIds.put(2131362424, 106);
        sViewsWithIds.put(2131362284, 107);
        sViewsWithIds.put(2131363007, 108);
        sViewsWithIds.put(2131362446, 109);
        sViewsWithIds.put(2131362327, 110);
        sViewsWithIds.put(2131363020, 111);
        sViewsWithIds.put(2131362418, 112);
        sViewsWithIds.put(2131362279, 113);
        sViewsWithIds.put(2131363006, 114);
        sViewsWithIds.put(2131362716, 115);
        sViewsWithIds.put(2131362203, 116);
        sViewsWithIds.put(2131362199, 117);
        sViewsWithIds.put(2131362198, 118);
        sViewsWithIds.put(2131362944, 119);
        sViewsWithIds.put(2131362200, 120);
        sViewsWithIds.put(2131362274, 121);
        sViewsWithIds.put(2131362204, 122);
        sViewsWithIds.put(2131362778, 123);
        sViewsWithIds.put(2131362959, 124);
        sViewsWithIds.put(2131362202, 125);
        sViewsWithIds.put(2131362276, 126);
        sViewsWithIds.put(2131362275, 127);
        sViewsWithIds.put(2131362277, 128);
        sViewsWithIds.put(2131361989, 129);
        sViewsWithIds.put(2131361986, 130);
        sViewsWithIds.put(2131362031, 131);
        sViewsWithIds.put(2131362006, 132);
        sViewsWithIds.put(2131362205, 133);
        sViewsWithIds.put(2131362779, 134);
        sViewsWithIds.put(2131362780, 135);
        sViewsWithIds.put(2131362201, 136);
        sViewsWithIds.put(2131362782, 137);
        sViewsWithIds.put(2131362112, 138);
        sViewsWithIds.put(2131362354, 139);
        sViewsWithIds.put(2131362790, 140);
        sViewsWithIds.put(2131361996, 141);
        sViewsWithIds.put(2131362240, 142);
        sViewsWithIds.put(2131362750, 143);
        sViewsWithIds.put(2131362459, 144);
        sViewsWithIds.put(2131362460, 145);
        sViewsWithIds.put(2131362777, 146);
        sViewsWithIds.put(2131362016, 147);
        sViewsWithIds.put(2131362017, 148);
        sViewsWithIds.put(2131362019, 149);
        sViewsWithIds.put(2131362015, 150);
        sViewsWithIds.put(2131362461, 151);
        sViewsWithIds.put(2131362781, 152);
        sViewsWithIds.put(2131361997, 153);
        sViewsWithIds.put(2131362798, 154);
        sViewsWithIds.put(2131362018, 155);
        sViewsWithIds.put(2131362477, 156);
        sViewsWithIds.put(2131362800, 157);
        sViewsWithIds.put(2131362799, 158);
        sViewsWithIds.put(2131361966, 159);
        sViewsWithIds.put(2131362410, 160);
        sViewsWithIds.put(2131362783, 161);
        sViewsWithIds.put(2131362947, 162);
        sViewsWithIds.put(2131361995, 163);
        sViewsWithIds.put(2131362647, 164);
        sViewsWithIds.put(2131362120, 165);
        sViewsWithIds.put(2131362490, 166);
        sViewsWithIds.put(2131362298, 167);
        sViewsWithIds.put(2131362341, 168);
        sViewsWithIds.put(2131362343, 169);
        sViewsWithIds.put(2131362345, 170);
        sViewsWithIds.put(2131362339, 171);
        sViewsWithIds.put(2131362476, 172);
        sViewsWithIds.put(2131362295, 173);
        sViewsWithIds.put(2131362429, 174);
        sViewsWithIds.put(2131362419, 175);
        sViewsWithIds.put(2131362420, 176);
        sViewsWithIds.put(2131361968, 177);
        sViewsWithIds.put(2131362948, 178);
        sViewsWithIds.put(2131362784, 179);
        sViewsWithIds.put(2131362317, 180);
        sViewsWithIds.put(2131362949, 181);
        sViewsWithIds.put(2131362776, 182);
        sViewsWithIds.put(2131362475, 183);
        sViewsWithIds.put(2131361991, 184);
        sViewsWithIds.put(2131362704, 185);
        sViewsWithIds.put(2131362002, 186);
        sViewsWithIds.put(2131362705, 187);
        sViewsWithIds.put(2131362318, 188);
        sViewsWithIds.put(2131362005, 189);
        sViewsWithIds.put(2131361954, 190);
        sViewsWithIds.put(2131361951, 191);
        // Index 192 is the slot passed as the second AutoCompleteSearchView argument.
        sViewsWithIds.put(2131361865, 192);
        sViewsWithIds.put(2131362210, 193);
        sViewsWithIds.put(2131362485, 194);
        sViewsWithIds.put(2131362033, 195);
        sViewsWithIds.put(2131362038, 196);
        sViewsWithIds.put(2131362233, 197);
        sViewsWithIds.put(2131362039, 198);
        sViewsWithIds.put(2131363037, 199);
        sViewsWithIds.put(2131362043, 200);
        sViewsWithIds.put(2131362509, 201);
        sViewsWithIds.put(2131362206, 202);
        sViewsWithIds.put(2131361901, 203);
        sViewsWithIds.put(2131362394, 204);
        sViewsWithIds.put(2131363035, 205);
        sViewsWithIds.put(2131363058, 206);
        sViewsWithIds.put(2131362400, 207);
        sViewsWithIds.put(2131363047, 208);
        sViewsWithIds.put(2131361902, 209);
        sViewsWithIds.put(2131362397, 210);
        sViewsWithIds.put(2131363048, 211);
        sViewsWithIds.put(2131362792, 212);
        sViewsWithIds.put(2131362390, 213);
        sViewsWithIds.put(2131363031, 214);
        sViewsWithIds.put(2131362794, 215);
        sViewsWithIds.put(2131362392, 216);
        sViewsWithIds.put(2131363032, 217);
        sViewsWithIds.put(2131361903, 218);
        sViewsWithIds.put(2131362398, 219);
        sViewsWithIds.put(2131363050, 220);
        sViewsWithIds.put(2131362042, 221);
        sViewsWithIds.put(2131363045, 222);
        sViewsWithIds.put(2131362483, 223);
        // Last entry: 224 is the highest index, which is why the public constructor asks
        // mapBindings for 225 slots (0 to 224). Adding a view with index 225 would also need that
        // count raised.
        sViewsWithIds.put(2131362425, 224);
    }

    /**
     * Takes an already inflated view; slot 0 is not in the id table and holds the layout's root,
     * which the private constructor casts to RelativeLayout.
     */
    public EditorScreenBinding(androidx.databinding.DataBindingComponent bindingComponent, View view) {
        // Builds the array inside the this(...) call because Java requires that call to come
        // first. Slots whose views are not found stay null and are passed on as null, since
        // casting null never throws.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 225, sIncludes, sViewsWithIds));
    }

    /**
     * Runs when a scheduled rebind executes; with nothing to bind, it only marks the bindings
     * clean so that hasPendingBindings turns false.
     */
    @Override
    protected void executeBindings() {
        // Uses the same lock as hasPendingBindings and invalidateAll, so this reset cannot
        // interleave with a flag set from another thread.
        synchronized (this) {
            mDirtyFlags = 0L;
        }
    }

    /**
     * True from construction until the first executeBindings, and again after each invalidateAll
     * until the next rebind runs.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any nonzero value, including the initial -1, counts as pending.
            if (mDirtyFlags != 0L) {
                return true;
            }
            return false;
        }
    }

    /**
     * Sets the flag under the lock before calling requestRebind, so the scheduled executeBindings
     * and any hasPendingBindings check both see it.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    /**
     * Receives the array from mapBindings; the cast at each position must match the superclass
     * constructor parameter at that position.
     */
    private EditorScreenBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // localFieldCount is 0, so no observable fields are registered, which is why onFieldChange
        // never has a change to report.
        super(bindingComponent, root, 0
                , (AutoCompleteSearchView) bindings[32]
                , (AutoCompleteSearchView) bindings[192]
                , (RelativeLayout) bindings[0]
                , (RelativeLayout) bindings[203]
                , (RelativeLayout) bindings[209]
                , (RelativeLayout) bindings[218]
                , (SeekBar) bindings[77]
                , (TextView) bindings[12]
                , (RelativeLayout) bindings[40]
                , (ImageView) bindings[17]
                , (ImageView) bindings[16]
                , (RecyclerView) bindings[190]
                , (RelativeLayout) bindings[191]
                , (LinearLayout) bindings[159]
                , (ImageView) bindings[177]
                , (ImageButton) bindings[196]
                , (ImageView) bindings[198]
                , (ImageView) bindings[130]
                , (ImageView) bindings[129]
                , (ImageView) bindings[184]
                , (RelativeLayout) bindings[221]
                , (ImageView) bindings[200]
                , (ImageView) bindings[163]
                , (ImageView) bindings[141]
                , (ImageView) bindings[153]
                , (ImageView) bindings[186]
                , (ImageView) bindings[38]
                , (ImageView) bindings[29]
                , (ImageView) bindings[189]
                , (ImageView) bindings[132]
                , (ImageView) bindings[6]
                , (LinearLayout) bindings[45]
                , (LinearLayout) bindings[48]
                , (ImageView) bindings[150]
                , (ImageView) bindings[147]
                , (ImageView) bindings[148]
                , (ImageView) bindings[155]
                , (ImageView) bindings[149]
                , (ImageView) bindings[131]
                , (ImageButton) bindings[58]
                , (ImageButton) bindings[84]
                , (ImageView) bindings[43]
                , (ImageView) bindings[195]
                , (ImageView) bindings[35]
                , (ImageView) bindings[5]
                , (ImageView) bindings[4]
                , (TextView) bindings[11]
                , (RelativeLayout) bindings[13]
                , (LinearLayout) bindings[138]
                , (LinearLayout) bindings[165]
                , (LinearLayout) bindings[66]
                , (TextView) bindings[118]
                , (RelativeLayout) bindings[117]
                , (ListView) bindings[120]
                , (LinearLayout) bindings[136]
                , (LinearLayout) bindings[125]
                , (LinearLayout) bindings[116]
                , (LinearLayout) bindings[122]
                , (LinearLayout) bindings[133]
                , (LinearLayout) bindings[202]
                , (FrameLayout) bindings[41]
                , (FrameLayout) bindings[193]
                , (FrameLayout) bindings[33]
                , (ImageView) bindings[20]
                , (RelativeLayout) bindings[197]
                , (LineColorPicker) bindings[142]
                , (LineColorPicker) bindings[81]
                , (HorizontalScrollView) bindings[86]
                , (SeekBar) bindings[79]
                , (ImageView) bindings[53]
                , (ImageView) bindings[121]
                , (ImageView) bindings[127]
                , (ImageView) bindings[126]
                , (ImageView) bindings[128]
                , (ImageView) bindings[1]
                , (ImageView) bindings[113]
                , (ImageView) bindings[107]
                , (ImageView) bindings[64]
                , (ImageView) bindings[61]
                , (ImageView) bindings[72]
                , (ImageView) bindings[171]
                , (ImageView) bindings[69]
                , (ImageView) bindings[168]
                , (ImageView) bindings[70]
                , (ImageView) bindings[169]
                , (ImageView) bindings[71]
                , (ImageView) bindings[170]
                , (ImageButton) bindings[74]
                , (ImageButton) bindings[173]
                , (ImageButton) bindings[68]
                , (ImageButton) bindings[167]
                , (ImageView) bindings[46]
                , (ImageView) bindings[49]
                , (ImageView) bindings[92]
                , (ImageView) bindings[104]
                , (ImageView) bindings[95]
                , (ImageView) bindings[101]
                , (ImageView) bindings[98]
                , (ImageView) bindings[2]
                , (ImageView) bindings[180]
                , (ImageView) bindings[188]
                , (ImageView) bindings[3]
                , (ImageView) bindings[110]
                , (ImageView) bindings[89]
                , (ImageView) bindings[21]
                , (TextView) bindings[139]
                , (ImageView) bindings[213]
                , (ImageView) bindings[216]
                , (ImageView) bindings[204]
                , (ImageView) bindings[210]
                , (ImageView) bindings[219]
                , (ImageView) bindings[207]
                , (RelativeLayout) bindings[160]
                , (LinearLayout) bindings[36]
                , (LinearLayout) bindings[112]
                , (LinearLayout) bindings[175]
                , (RelativeLayout) bindings[176]
                , (RelativeLayout) bindings[80]
                , (LinearLayout) bindings[75]
                , (RelativeLayout) bindings[63]
                , (LinearLayout) bindings[106]
                , (FrameLayout) bindings[224]
                , (RelativeLayout) bindings[60]
                , (LinearLayout) bindings[88]
                , (LinearLayout) bindings[174]
                , (LinearLayout) bindings[44]
                , (RelativeLayout) bindings[52]
                , (LinearLayout) bindings[91]
                , (LinearLayout) bindings[103]
                , (LinearLayout) bindings[94]
                , (LinearLayout) bindings[100]
                , (LinearLayout) bindings[97]
                , (RelativeLayout) bindings[24]
                , (LinearLayout) bindings[87]
                , (RelativeLayout) bindings[78]
                , (ScrollView) bindings[9]
                , (RelativeLayout) bindings[22]
                , (LinearLayout) bindings[109]
                , (LinearLayout) bindings[27]
                , (RelativeLayout) bindings[57]
                , (LinearLayout) bindings[85]
                , (RelativeLayout) bindings[83]
                , (RelativeLayout) bindings[8]
                , (LinearLayout) bindings[51]
                , (LinearLayout) bindings[56]
                , (RelativeLayout) bindings[144]
                , (RelativeLayout) bindings[145]
                , (RelativeLayout) bindings[151]
                , (LinearLayout) bindings[223]
                , (LinearLayout) bindings[42]
                , (LinearLayout) bindings[194]
                , (LinearLayout) bindings[34]
                , (LinearLayout) bindings[166]
                , (LinearLayout) bindings[67]
                , (LinearLayout) bindings[183]
                , (LinearLayout) bindings[172]
                , (LinearLayout) bindings[156]
                , (LinearLayout) bindings[73]
                , (LinearLayout) bindings[10]
                , (LottieAnimationView) bindings[39]
                , (LottieAnimationView) bindings[30]
                , (FrameLayout) bindings[201]
                , (RelativeLayout) bindings[14]
                , (RecyclerView) bindings[37]
                , (RecyclerView) bindings[55]
                , (LineColorPicker) bindings[164]
                , (RecyclerView) bindings[82]
                , (RelativeLayout) bindings[7]
                , (RelativeLayout) bindings[185]
                , (RelativeLayout) bindings[187]
                , (RelativeLayout) bindings[115]
                , (LinearLayout) bindings[143]
                , (SeekBar) bindings[54]
                , (SeekBar) bindings[182]
                , (SeekBar) bindings[161]
                , (SeekBar) bindings[146]
                , (SeekBar) bindings[179]
                , (SeekBar) bindings[123]
                , (SeekBar) bindings[134]
                , (SeekBar) bindings[135]
                , (SeekBar) bindings[152]
                , (SeekBar) bindings[26]
                , (SeekBar) bindings[137]
                , (LinearLayout) bindings[59]
                , (LinearLayout) bindings[23]
                , (SeekBar) bindings[140]
                , (RelativeLayout) bindings[212]
                , (RelativeLayout) bindings[215]
                , (LineColorPicker) bindings[154]
                , (ImageView) bindings[158]
                , (ImageView) bindings[157]
                , (RelativeLayout) bindings[15]
                , (ImageView) bindings[76]
                , (RelativeLayout) bindings[31]
                , (RecyclerView) bindings[28]
                , (ImageView) bindings[18]
                , (ImageView) bindings[119]
                , (TextView) bindings[114]
                , (RecyclerView) bindings[162]
                , (TextView) bindings[178]
                , (TextView) bindings[181]
                , (TextView) bindings[65]
                , (TextView) bindings[108]
                , (TextView) bindings[62]
                , (TextView) bindings[124]
                , (TextView) bindings[47]
                , (TextView) bindings[50]
                , (TextView) bindings[93]
                , (TextView) bindings[105]
                , (TextView) bindings[96]
                , (TextView) bindings[102]
                , (TextView) bindings[99]
                , (TextView) bindings[111]
                , (RelativeLayout) bindings[19]
                , (TextView) bindings[90]
                , (TextView) bindings[214]
                , (TextView) bindings[217]
                , (TextView) bindings[205]
                , (TextView) bindings[199]
                , (TextView) bindings[222]
                , (TextView) bindings[208]
                , (TextView) bindings[211]
                , (TextView) bindings[220]
                , (ImageView) bindings[25]
                , (RelativeLayout) bindings[206]);
        // relativeLayout1 is an inherited field, read only after super has returned; its tag is
        // cleared before setRootTag attaches this binding to the root.
        relativeLayout1.setTag(null);
        // Associates this binding with the root view so that the binding can later be found from
        // the view.
        setRootTag(root);
        // Called last so that the dirty flag is set and the first rebind is requested only after
        // every field is assigned.
        invalidateAll();
    }

    /**
     * Returns true for any variable id and stores nothing, so the value passed has no effect on
     * any view.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        return true;
    }

    /**
     * No fields are observed, so no change can require a rebind and the answer is always false.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
