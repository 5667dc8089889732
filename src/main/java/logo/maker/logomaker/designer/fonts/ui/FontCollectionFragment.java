/*
 * Lists the fonts saved in the database, lets the user delete one after a confirmation dialog, and
 * passes a tapped font's path to the host through FolderListener. loadFonts runs when the view is
 * created, on every resume and on pull-to-refresh. It first drops database rows whose file is
 * gone, then binds the rest to a FontListAdapter or shows the empty view. The fonts list is shared
 * by the adapter, the drop handler and deleteFont, so a deletion removes the row from both the
 * list and the screen.
 */
package logo.maker.logomaker.designer.fonts.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.io.File;
import java.util.ArrayList;

import logo.maker.logomaker.designer.R;
import logo.maker.logomaker.designer.database.PosterDatabase;
import logo.maker.logomaker.designer.ui.adapter.FontListAdapter;
import logo.maker.logomaker.designer.callbacks.FolderListener;
import logo.maker.logomaker.designer.storage.StorageUtils;
import logo.maker.logomaker.designer.model.LabelHolder;
import logo.maker.logomaker.designer.store.activities.fonts.FontCollectionActivity;
import logo.maker.logomaker.designer.store.utils.dragview.DragListener;
import logo.maker.logomaker.designer.store.utils.dragview.DragRecyclerView;

public class FontCollectionFragment extends Fragment implements FontListAdapter.FontActionListener{
    /**
     * Created in onViewCreated only when an activity is present; loadFonts and deleteFont both
     * need it.
     */
    PosterDatabase fontStore;
    DragRecyclerView fontList;
    FontListAdapter adapter;
    SwipeRefreshLayout refreshLayout;
    LinearLayout emptyView;
    Button addButton;
    /**
     * The same list object is given to the adapter, so the positions passed to deleteFont index
     * into it.
     */
    ArrayList<LabelHolder> fonts;
    FolderListener listener;

    private void loadFonts() {
        //here we will get list of fonts from database
        fonts = fontStore.getFonts();
        // Entries whose file no longer exists are deleted, passing the entry's level to
        // deleteFont. The list is then read again so the adapter sees only the remaining rows.
        for (int i = 0; i < fonts.size(); i++) {
            File fontFile = new File(fonts.get(i).getLabel());
            if (!fontFile.exists()) {
                //here we have to delete Font from database of it not present
                fontStore.deleteFont(fonts.get(i).getLevel());
            }
        }
        fonts.clear();
        fonts = fontStore.getFonts();
        // Returns before any view is touched when the fragment has no activity.
        if (getActivity() == null) return;
        if (fonts.size() > 0) {
            emptyView.setVisibility(View.GONE);
            adapter = new FontListAdapter(getActivity(), fonts, this);
            adapter.setDragListener(new DragListener() {
                @Override
                public void onMove(int fromPosition, int toPosition) {

                }

                @Override
                public void onDrop(int fromPosition, int toPosition) {
                    // A drop onto the same position leaves the database alone. Otherwise the
                    // database is cleared and every font is inserted again in the order of the
                    // shared list at that moment. Both branches set the level to the index, so
                    // three fonts get levels 0, 1 and 2.
                    if (fromPosition != toPosition) {
                        ArrayList<LabelHolder> collectionsStore = fonts;
                        fontStore.clearFonts();
                        for (int i = 0; i < collectionsStore.size(); i++) {
                            if (i == 0) {
                                collectionsStore.get(i).setLevel(0);
                                fontStore.insertFont(collectionsStore.get(i));
                            } else {
                                collectionsStore.get(i).setLevel(i + 1 - 1);
                                fontStore.insertFont(collectionsStore.get(i));
                            }

                        }
                    }
                }

                @Override
                public void onDragStart(int i) {

                }
            });
            fontList.setLayoutManager(new LinearLayoutManager(getActivity()));
            fontList.setAdapter(adapter);
            // Dragging and swiping are turned off as soon as the adapter is attached.
            adapter.setDragEnabled(false);
            adapter.setSwipeEnabled(false);
        } else {
            emptyView.setVisibility(View.VISIBLE);
            fontList.setAdapter(null);
            // The empty-state button casts the host to FontCollectionActivity, so any other host
            // throws ClassCastException on click.
            addButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(getActivity()!=null)
                        ((FontCollectionActivity) getActivity()).tabSwitchListener.onAction();
                }
            });
        }
        // Stops the pull-to-refresh spinner whichever branch ran.
        if (refreshLayout.isRefreshing()) refreshLayout.setRefreshing(false);
    }

    private void deleteFont(Dialog progressDialog, String imgPath, int id, int position, View view) {
        progressDialog.dismiss();
        // The file is deleted first. Because && short-circuits, the database row is touched only
        // if the file deletion returned true. The list and adapter change only when both succeed.
        if (StorageUtils.deleteFile(getContext(), imgPath) && fontStore.deleteFont(id)) {
            fonts.remove(position);
            adapter.notifyDataSetChanged();
        } else {
            Toast.makeText(getContext(), "Can't delete this file", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onFontChosen(String path) {
        listener.onFolderSelected(path);
    }

    @Override
    public void onFontAction(String imgPath, int position, int id) {
        //here we will confirm user choice
        Dialog progressDialog = new Dialog(getContext(), 2131886920);
        progressDialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        progressDialog.getWindow().getDecorView().setSystemUiVisibility(5890);
        progressDialog.setContentView(R.layout.confirm_dialog);
        Button confirmDelete = progressDialog.findViewById(R.id.button_dialog_delete);
        Button cancelAction = progressDialog.findViewById(R.id.button_dialog_cancel);
        progressDialog.show();
        progressDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);

        // Confirming closes the dialog before the deletion runs.
        confirmDelete.setOnClickListener((view) -> deleteFont(progressDialog, imgPath, id, position, view));

        cancelAction.setOnClickListener((view) -> progressDialog.dismiss());
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // A host that does not implement FolderListener is only logged; listener stays null,
            // and onFontChosen would then throw NullPointerException.
            listener = (FolderListener) context;
        } catch (ClassCastException cce) {
            Log.i("TAG", "onAttach: " + cce.getLocalizedMessage());
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_font_collection, container, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // onViewCreated runs before onResume, so on first display the list is loaded twice.
        loadFonts();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        fontList = view.findViewById(R.id.recycler_view_collection);
        refreshLayout = view.findViewById(R.id.font_refresh_layout);
        emptyView = view.findViewById(R.id.linear_empty_collection);
        addButton = view.findViewById(R.id.button_add_collection);
        if (getActivity() != null) {
            fontStore = new PosterDatabase(getActivity().getApplicationContext());
            loadFonts();
        }
        refreshLayout.setOnRefreshListener(this::loadFonts);
    }
}
