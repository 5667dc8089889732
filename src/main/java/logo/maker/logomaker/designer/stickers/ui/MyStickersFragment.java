/*
 * Lists sticker files saved on the device in a four-column grid, lets the user pick one, and
 * deletes one after a long press and confirmation. loadStickers rereads every path under
 * FontPaths.stickersPath into stickerPaths, the same list the BackgroundThumbnailAdapter displays
 * and deleteSticker edits. It runs when the view is created, on each resume and on
 * pull-to-refresh. Taps send the sticker name to the host through nameListener. An empty folder
 * shows a placeholder whose button calls the host StickerCollectionActivity's action listener.
 */
package logo.maker.logomaker.designer.stickers.ui;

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
import logo.maker.logomaker.designer.gallery.adapters.BackgroundThumbnailAdapter;
import logo.maker.logomaker.designer.callbacks.NameListener;
import logo.maker.logomaker.designer.storage.FontPaths;
import logo.maker.logomaker.designer.storage.StorageUtils;
import logo.maker.logomaker.designer.store.activities.stickers.StickerCollectionActivity;

public class MyStickersFragment extends Fragment implements BackgroundThumbnailAdapter.ThumbnailActionListener {
    BackgroundThumbnailAdapter adapter;
    /**
     * The same list object is handed to the adapter, so removals in deleteSticker appear after
     * notifyDataSetChanged; it is replaced on every load.
     */
    ArrayList<String> stickerPaths;
    NameListener nameListener;

    Button btnAdd;

    RecyclerView rvStickers;

    SwipeRefreshLayout swipe_refresh;

    LinearLayout textview;

    /**
     * Builds a new list and a new adapter each time instead of editing the current ones.
     */
    private void loadStickers() {
        this.stickerPaths = new ArrayList<>();
        this.stickerPaths.addAll(StorageUtils.listFilePaths(FontPaths.stickersPath));
        // The folder is read even when detached; only the view updates below need the activity.
        if (getActivity() != null) {
            if (this.stickerPaths.size() > 0) {
                this.textview.setVisibility(View.GONE);
                this.adapter = new BackgroundThumbnailAdapter(getActivity(), this.stickerPaths, this);
                this.rvStickers.setLayoutManager(new GridLayoutManager(getActivity(), 4));
                this.rvStickers.setAdapter(this.adapter);
            } else {
                this.textview.setVisibility(View.VISIBLE);
                this.rvStickers.setAdapter(null);
                this.btnAdd.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ((StickerCollectionActivity) MyStickersFragment.this.getActivity()).actionListener.onAction();
                    }
                });
            }
            // Pull-to-refresh ends here, whichever branch ran.
            if (this.swipe_refresh.isRefreshing()) {
                this.swipe_refresh.setRefreshing(false);
            }
        }
    }

    /**
     * Deletion happens only from the dialog's delete button; cancel just closes the dialog.
     */
    @Override
    public void onThumbnailLongClicked(String path, int position) {
        Dialog dialog = new Dialog(getContext(), R.style.MyDialogStyle);
        dialog.setContentView(R.layout.dialog_delete_video);
        Button button = (Button) dialog.findViewById(R.id.btn_delete);
        Button button2 = (Button) dialog.findViewById(R.id.btn_cancel);
        dialog.show();
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                MyStickersFragment.this.deleteSticker(dialog, path, position, view);
            }
        });
        button2.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Dismisses the dialog, then deletes the file. On success, it removes the entry at position
     * and redraws the whole grid; for example, deleting position 2 from [a,b,c,d] leaves [a,b,d].
     * On failure, the list is untouched and a toast is shown. position must still index
     * stickerPaths.
     */
    private void deleteSticker(Dialog dialog, String path, int position, View view) {
        dialog.dismiss();
        if (StorageUtils.deleteFile(getContext(), path)) {
            this.stickerPaths.remove(position);
            this.adapter.notifyDataSetChanged();
            return;
        }
        Toast.makeText(getContext(), "Can't delete sticker", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onThumbnailClicked(String name) {
        this.nameListener.onNameChanged(name);
    }

    /**
     * A host without NameListener is only logged, which leaves nameListener null.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            this.nameListener = (NameListener) activity;
        } catch (ClassCastException e) {
            Log.i("TAG", "onAttach: You must handle ClassCastException");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup viewGroup, Bundle bundle) {
        return inflater.inflate(R.layout.frag_my_stickers, viewGroup, false);
    }

    /**
     * Rereads the folder on every resume, so the grid matches its current contents; on first
     * display this means loadStickers runs twice, once from onViewCreated and once here.
     */
    @Override
    public void onResume() {
        super.onResume();
        loadStickers();
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        this.rvStickers = (RecyclerView) view.findViewById(R.id.rvMyStickers);
        this.swipe_refresh = (SwipeRefreshLayout) view.findViewById(R.id.swipe_refresh_my_stickers);
        this.textview = (LinearLayout) view.findViewById(R.id.layout_no_stickers);
        this.btnAdd = (Button) view.findViewById(R.id.btnAdd);
        loadStickers();
        // Half the item padding on the list edges plus the same half around each item gives even
        // spacing; with a 16px dimen, both edges and gaps come to 16px.
        this.rvStickers.setPadding(getResources().getDimensionPixelSize(R.dimen.design_item_padding) / 2, getResources().getDimensionPixelSize(R.dimen.design_item_padding) / 2, getResources().getDimensionPixelSize(R.dimen.design_item_padding) / 2, getResources().getDimensionPixelSize(R.dimen.design_item_padding) / 2);
        this.rvStickers.setClipToPadding(false);
        this.rvStickers.setClipChildren(false);
        final int a2 = getResources().getDimensionPixelSize(R.dimen.design_item_padding) / 2;
        // Same spacing on every side of each grid item
        this.rvStickers.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect rect, View view, RecyclerView recyclerView, RecyclerView.State state) {
                rect.set(a2, a2, a2, a2);
            }
        });
        // Refreshing rereads the local folder; no network is involved.
        this.swipe_refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public final void onRefresh() {
                MyStickersFragment.this.loadStickers();
            }
        });
    }
}
