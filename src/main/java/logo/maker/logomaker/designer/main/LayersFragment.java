/*
 * Shows the poster's layers as a list the user can drag to reorder, and restacks them to match.
 * loadLayers copies PMPosterActivity.posterContainer's children into layerEntries, top-most first,
 * and rebuilds the list adapter. After each drag that moves an item, LayerDragListener restacks
 * the container's children in the list's order. The panel's two tap targets slide the panel out,
 * hide it and refresh the lock icon from the layers' lock states. onCreateView must run before
 * loadLayers, because loadLayers uses the list and empty-state views it looks up.
 */
package logo.maker.logomaker.designer.main;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.util.Pair;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.woxthebox.draglistview.DragListView;

import java.util.ArrayList;

import logo.maker.logomaker.R;
import logo.maker.logomaker.designer.adapter.LayerListAdapter;
import logo.maker.logomaker.designer.gesture.TextLayerView;
import logo.maker.logomaker.designer.view.StickerView;

public class LayersFragment extends Fragment {
    /**
     * Static fields assigned in onCreateView; they point at the views of the most recently
     * inflated panel.
     */
    public static View overlayView;
    public static RelativeLayout emptyStateLayout;
    private DragListView dragListView;
    /**
     * Filled alongside layerEntries in loadLayers, holding the same views in the same
     * top-most-first order.
     */
    private ArrayList<View> layerViews = new ArrayList<>();
    /**
     * Each entry pairs a child's original index in posterContainer (as a long) with the child
     * view. The list is ordered top-most layer first, and onItemDragEnded reads this order to
     * restack the container.
     */
    private ArrayList<Pair<Long, View>> layerEntries = new ArrayList<>();

    /**
     * Builds a new LayerListAdapter over layerEntries on every call, so the list shows whatever
     * loadLayers just collected; horizontal dragging is turned off, leaving only vertical
     * reordering.
     */
    private void setupDragList(){
        dragListView.setLayoutManager(new LinearLayoutManager(getContext()));
        LayerListAdapter adapter = new LayerListAdapter(getActivity(), layerEntries, R.layout.list_item, R.id.layer_item_handle, false);
        dragListView.setAdapter(adapter, true);
        dragListView.setCanDragHorizontally(false);
    }

    // The lock icon shows only when there is at least one lockable layer and all of them are locked
    void updateLockIcon() {
        // Children that are neither StickerView nor TextLayerView are skipped; a lock value of 1
        // counts as locked and any other value as unlocked. Example: children [image, sticker lock
        // 1, text lock 0] give skip, then true, then false with a break, so the unlock icon is
        // shown.
        boolean allStickersLocked = false;
        int childCount = PMPosterActivity.posterContainer.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View v = PMPosterActivity.posterContainer.getChildAt(i);
            if (v instanceof StickerView) {
                if (((StickerView) v).getLock() != 1) {
                    allStickersLocked = false;
                    break;
                }
                allStickersLocked = true;
            }
            if(v instanceof TextLayerView){
                if (((TextLayerView) v).getLock() != 1) {
                    allStickersLocked = false;
                    break;
                }
                allStickersLocked = true;
            }
        }
        if (allStickersLocked) {
            PMPosterActivity.lockIcon.setImageResource(R.drawable.ic_action_lock);
            PMPosterActivity.lockIcon.setColorFilter(getResources().getColor(R.color.colorAccent));
        } else {
            PMPosterActivity.lockIcon.setImageResource(R.drawable.ic_action_unlock);
            PMPosterActivity.lockIcon.setColorFilter(getResources().getColor(R.color.layer_icon_color));
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    /**
     * Closes the side panel when the back view or the background view is tapped; does nothing if
     * the panel is not visible.
     */
    class PanelCloseListener implements View.OnClickListener{

        @Override
        public void onClick(View view) {
            if(PMPosterActivity.panel.getVisibility() == View.VISIBLE){
                // Slides the panel right by its right-edge coordinate over 200 ms. The hide is
                // posted with the same 200 ms delay, so the panel is set GONE only after the slide
                // has finished.
                PMPosterActivity.panel.animate().translationX(PMPosterActivity.panel.getRight()).setDuration(200).setInterpolator(new AccelerateInterpolator()).start();
                // A Handler built without arguments uses the calling thread's Looper; onClick runs
                // on the main thread, so the hide task runs there too.
                Handler handler = new Handler();
                handler.postDelayed(new HidePanelTask(), 200);
            }
        }
        class HidePanelTask implements Runnable {
            @Override
            public void run() {
                // Once the panel is hidden, the open button is shown so it can be reopened, and
                // the lock icon is recomputed from the current layers.
                PMPosterActivity.panel.setVisibility(View.GONE);
                PMPosterActivity.openPanelButton.setVisibility(View.VISIBLE);
                updateLockIcon();
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.layer_panel, container, false);
        LinearLayout diaLayer = rootView.findViewById(R.id.diaLayer);
        // The drag listener is attached once here; the adapter is attached later, in
        // setupDragList, each time loadLayers runs.
        dragListView = rootView.findViewById(R.id.drag_list_view);
        dragListView.getRecyclerView().setVerticalScrollBarEnabled(true);
        dragListView.setDragListListener(new LayerDragListener());
        TextView layerText = rootView.findViewById(R.id.layer_text);
        layerText.setTypeface(BitmapHelper.loadArconTypeface(getActivity()));
        emptyStateLayout = rootView.findViewById(R.id.empty_view);
        overlayView = rootView.findViewById(R.id.overlay_view);
        // The back view and the background view share the same closing behaviour.
        rootView.findViewById(R.id.back_click_view).setOnClickListener(new PanelCloseListener());
        rootView.findViewById(R.id.bg_click_view).setOnClickListener(new PanelCloseListener());
        return rootView;
    }

    /**
     * Rebuilds the layer list from scratch. Children are walked from the last index down because
     * later children draw on top. For example, three children give entries (2,c2), (1,c1), (0,c0),
     * so the top layer comes first. With no children, only the empty-state view is shown, and an
     * adapter over the empty list is still set.
     */
    public void loadLayers(){
        layerViews.clear();
        layerEntries.clear();
        if(PMPosterActivity.posterContainer.getChildCount() != 0) {
            emptyStateLayout.setVisibility(View.GONE);
            for (int i = PMPosterActivity.posterContainer.getChildCount() - 1; i >= 0; i--) {
                layerEntries.add(new Pair<>((long) i, PMPosterActivity.posterContainer.getChildAt(i)));
                layerViews.add(PMPosterActivity.posterContainer.getChildAt(i));
            }
        }
        else{
            emptyStateLayout.setVisibility(View.VISIBLE);
        }
        setupDragList();
    }

    class LayerDragListener extends DragListView.DragListListenerAdapter{

        @Override
        public void onItemDragEnded(int from, int to) {
            // Dropping an item back on its starting position changes nothing, so restacking is
            // skipped.
            if (from != to) {
                // Brings views to the front from the last entry to the first, so the first entry
                // ends on top. For entries [C, B, A] the calls run A, B, C, leaving C top-most, B
                // below it and A at the bottom.
                for(int i = layerEntries.size() - 1; i >= 0; i--){
                    layerEntries.get(i).second.bringToFront();
                }
                // bringToFront only reorders the children, so layout and redraw are requested
                // explicitly; the editor is then told the layer order changed.
                PMPosterActivity.posterContainer.requestLayout();
                PMPosterActivity.posterContainer.postInvalidate();
                PMPosterActivity.editor.onLayersChanged();
            }
        }

        @Override
        public void onItemDragStarted(int drag_position) {

        }
    }


}
