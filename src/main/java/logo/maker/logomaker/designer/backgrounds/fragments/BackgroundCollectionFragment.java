/*
 * Lists the image files in the local background directory and shows them as a four-column grid of
 * thumbnails. loadBackgrounds rebuilds the whole list from storage whenever the view is created,
 * the fragment resumes or the user swipes to refresh, and it swaps in an empty-state panel when
 * nothing is found. A tap hands the file path to the host activity through PathListener. A long
 * press opens a confirmation dialog, and confirming deletes the file and drops it from the grid.
 * The views must be bound in onViewCreated before loadBackgrounds runs, because it reads all of
 * them.
 */
package logo.maker.logomaker.designer.backgrounds.fragments;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Rect;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.util.ArrayList;

import logo.maker.logomaker.designer.R;
import logo.maker.logomaker.designer.network.adapter.list.ImageListAdapter;
import logo.maker.logomaker.designer.callbacks.PathListener;
import logo.maker.logomaker.designer.storage.FontPaths;
import logo.maker.logomaker.designer.storage.StorageUtils;
import logo.maker.logomaker.designer.store.activities.backgrounds.BackgroundCollectionActivity;

public class BackgroundCollectionFragment extends Fragment implements ImageListAdapter.ImageListener {
    /**
     * Rebuilt on every non-empty load; deleteBackground calls it to redraw after a removal.
     */
    ImageListAdapter adapter;
    Button addButton;
    /**
     * The same list object is handed to the adapter, so removing an entry here changes what the
     * adapter shows once it is notified.
     */
    ArrayList<String> backgroundPaths;
    /**
     * Host activity cast in onAttach; if the cast fails, the exception is only logged and this
     * field is not assigned.
     */
    PathListener collectionListener;
    LinearLayout emptyView;
    RecyclerView recyclerView;
    SwipeRefreshLayout refreshLayout;

    private void loadBackgrounds() {
        this.backgroundPaths = new ArrayList<>();
        // A fresh list is built on every load instead of being cleared in place, and the adapter
        // created below receives this new list.
        this.backgroundPaths.addAll(StorageUtils.listFilePaths(FontPaths.backgroundDirectory));
        // When the fragment is detached, every view update is skipped, including stopping the
        // refresh spinner.
        if (getActivity() != null) {
            if (this.backgroundPaths.size() > 0) {
                this.emptyView.setVisibility(View.GONE);
                // The layout manager and adapter are replaced on each load, so the grid always
                // mirrors the directory as it is right now.
                this.recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 4));
                ImageListAdapter imageListAdapter = new ImageListAdapter(getActivity(), this.backgroundPaths, this);
                this.adapter = imageListAdapter;
                this.recyclerView.setAdapter(imageListAdapter);
            } else {
                this.emptyView.setVisibility(View.VISIBLE);
                // Removing the adapter clears thumbnails left from an earlier load when the
                // directory has since become empty.
                this.recyclerView.setAdapter(null);
                this.addButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ((BackgroundCollectionActivity) getActivity()).tabSwitchListener.onAction();
                    }
                });
            }
            // Stops the spinner whether the load came from a swipe or from a lifecycle call.
            if (this.refreshLayout.isRefreshing()) {
                this.refreshLayout.setRefreshing(false);
            }
        }
    }

    /**
     * Dismisses the dialog first, then removes the entry only if the file was really deleted. For
     * example, deleting position 2 of 5 leaves 4 entries, the later ones shift down by one, and
     * the whole grid is redrawn. If deletion fails, a toast is shown and the list is untouched.
     */
    private void deleteBackground(Dialog dialog, String path, int position, View view) {
        dialog.dismiss();
        if (StorageUtils.deleteFile(getContext(), path)) {
            this.backgroundPaths.remove(position);
            this.adapter.notifyDataSetChanged();
            return;
        }
        Toast.makeText(getContext(), "Can't delete this background", 0).show();
    }

    @Override
    public void onItemLongClick(String path, int position) {
        // The buttons are looked up from the dialog's own content view, so they can be wired after
        // show() is called.
        Dialog dialog = new Dialog(getContext(), R.style.DialogTheme);
        dialog.setContentView(R.layout.delete_confirm_dialog);
        Button button = (Button) dialog.findViewById(R.id.yes_button);
        Button button2 = (Button) dialog.findViewById(R.id.cancel_button);
        dialog.show();
        // The path and position are captured when the long press happens and are used unchanged
        // when the user confirms.
        button.setOnClickListener(view -> deleteBackground(dialog, path, position, view));
        button2.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                dialog.dismiss();
            }
        });
    }

    @Override
    public void onItemClick(String path) {
        // Forwards the tapped path to the host activity.
        this.collectionListener.onPathPicked(path);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            this.collectionListener = (PathListener) activity;
        } catch (ClassCastException e) {
            Log.i("TAG", "onAttach: You must implement OnCollectedBackgroundPassData");
        }
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        return layoutInflater.inflate(R.layout.fragment_collection_background, viewGroup, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        loadBackgrounds();
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        this.recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        this.refreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.refresher);
        this.addButton = (Button) view.findViewById(R.id.add_button);
        this.emptyView = (LinearLayout) view.findViewById(R.id.empty_view);
        // Half the cell dimension is used both as grid padding and as the offset on every side of
        // each item. For a 20px dimension that gives 10px padding, 20px between neighbouring items
        // and 20px from the grid edge.
        final int dimensionPixelSize = getResources().getDimensionPixelSize(R.dimen.convertedLandscapeCellDim) / 2;
        this.recyclerView.setPadding(dimensionPixelSize, dimensionPixelSize, dimensionPixelSize, dimensionPixelSize);
        // Turning clipping off lets items draw into the padding area instead of being cut at the
        // inner edge.
        this.recyclerView.setClipToPadding(false);
        this.recyclerView.setClipChildren(false);
        this.recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect rect, View child, RecyclerView parent, RecyclerView.State state) {
                int i = dimensionPixelSize;
                rect.set(i, i, i, i);
            }
        });
        // First load; onResume runs right after in the lifecycle, so on first display the
        // directory is listed twice.
        loadBackgrounds();
        this.refreshLayout.setOnRefreshListener(() -> loadBackgrounds());
    }
}
