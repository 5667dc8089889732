/*
 * Robolectric tests of saved designs on Home, on the Drafts screen and on the Drafts & Posters
 * tab. startHome saves each draft as a PNG thumbnail, inserts it as a USER template into
 * PosterDatabase and then builds Home, so the lists are filled on first load. Rows come from row,
 * which builds and binds a holder through the list's adapter, so any position can be tapped
 * whether or not it is laid out. savePng, emptyPosterFolder and row are public static so other
 * tests can share them.
 */
package logo.maker.logomaker.designer.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import logo.maker.logomaker.AppTestSupport;
import logo.maker.logomaker.R;
import logo.maker.logomaker.designer.database.PosterDatabase;
import logo.maker.logomaker.designer.main.DraftActivity;
import logo.maker.logomaker.designer.main.FilePaths;
import logo.maker.logomaker.designer.main.PMDetailViewPoster;
import logo.maker.logomaker.designer.main.PMPosterActivity;
import logo.maker.logomaker.designer.model.Template;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** My designs on Home, the Drafts screen and the Drafts & Posters tab, unpaid. */
@RunWith(RobolectricTestRunner.class)
public class MyDesignsTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void savedDraftShowsInMyDesignsOpensInEditorAndIsDeletedFromDrafts() throws IOException {
        MainActivity home = startHome(4);
        assertEquals(View.VISIBLE, home.binding.recyclerMyDesigns.getVisibility());
        // Four saved drafts give four items in My designs.
        assertEquals(4, home.binding.recyclerMyDesigns.getAdapter().getItemCount());
        row(home.binding.recyclerMyDesigns, 0).performClick();
        Intent editor = shadowOf(home).getNextStartedActivity();
        assertEquals(PMPosterActivity.class.getName(), editor.getComponent().getClassName());
        // A draft opens in the editor at its list position, marked as a user's own template.
        assertEquals(0, editor.getIntExtra("position", -1));
        assertEquals("MY_TEMP", editor.getStringExtra("Temp_Type"));

        home.binding.btnDrafts.performClick();
        // The Drafts screen is built from the intent Home started when Drafts was tapped.
        DraftActivity drafts = Robolectric.buildActivity(DraftActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        RecyclerView list = drafts.findViewById(R.id.recycler);
        // No ad fills the list's ad slots, so the fourth row is the fourth draft.
        row(list, 3).performClick();
        assertEquals(3, shadowOf(drafts).getNextStartedActivity().getIntExtra("position", -1));

        PosterDatabase db = PosterDatabase.getInstance(app);
        // The thumbnail file of the first USER template; the delete below must also remove this
        // file.
        File newest = new File(db.getTemplates("USER").get(0).getThumbUrl());
        // Lets time pass after the earlier row tap, before the delete button is tapped.
        AppTestSupport.waitPastClickGuard();
        row(list, 0).findViewById(R.id.deleteButton).performClick();
        // The secondary button of the confirm dialog carries out the delete.
        ShadowDialog.getLatestDialog().findViewById(R.id.secondary_button).performClick();
        assertEquals(3, db.getTemplates("USER").size());
        assertFalse(newest.exists());
        // The database, the thumbnail file and the list all lose the deleted draft.
        assertEquals(3, list.getAdapter().getItemCount());
    }

    @Test
    public void draftsTabListsDraftsAndSavedPostersNewestFirst() throws IOException {
        emptyPosterFolder();
        File old = savePng(FilePaths.publicLogoDir + "old.png", 1_000_000L);
        // Modified times 1,000,000 ms and 2,000,000 ms, so recent sorts before old in a
        // newest-first order.
        File recent = savePng(FilePaths.publicLogoDir + "recent.png", 2_000_000L);
        MainActivity home = startHome(2);
        home.binding.tabDrafts.performClick();
        AppTestSupport.idle(300);
        // The tab is a fragment; its views are searched from the fragment's root.
        View tab = home.getSupportFragmentManager().findFragmentByTag("DraftsAndPosterFragment").getView();
        assertEquals(2, ((RecyclerView) tab.findViewById(R.id.user_poster_list)).getAdapter().getItemCount());
        RecyclerView files = tab.findViewById(R.id.file_list);
        assertEquals(2, files.getAdapter().getItemCount());
        // Each row stands under its own heading: Drafts, then My posters.
        assertTrue(top(tab.findViewById(R.id.btn_draft)) < top(tab.findViewById(R.id.user_poster_list)));
        assertTrue(top(tab.findViewById(R.id.user_poster_list)) < top(tab.findViewById(R.id.btn_my_poster)));
        assertTrue(top(tab.findViewById(R.id.btn_my_poster)) < top(files));
        row(files, 0).findViewById(R.id.item_thumbnail).performClick();
        Intent detail = shadowOf(home).getNextStartedActivity();
        assertEquals(PMDetailViewPoster.class.getName(), detail.getComponent().getClassName());
        assertEquals(recent.getAbsolutePath(), detail.getStringExtra("SELECTED_POSTER"));
        // The full poster list is passed along, newest first, and compared through its toString
        // form.
        assertEquals("[" + recent + ", " + old + "]", String.valueOf(detail.getSerializableExtra("LIST_POSTER")));
    }

    @Test
    public void offlineDraftTapShowsNoInternetDialog() throws IOException {
        MainActivity home = startHome(1);
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, tapping a draft starts nothing and shows the no-internet dialog.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        row(home.binding.recyclerMyDesigns, 0).performClick();
        assertNull(shadowOf(home).getNextStartedActivity());
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.btn_positive));
    }

    /** Starts Home as the splash starts it, storage allowed, with that many drafts saved. */
    private MainActivity startHome(int drafts) throws IOException {
        AppTestSupport.startServer();
        Intent main = AppTestSupport.launch();
        // Storage paths are fixed before any file is written, so the drafts land where Home looks
        // for them.
        AppTestSupport.keepExternalStorage();
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        PosterDatabase db = PosterDatabase.getInstance(app);
        for (int i = 0; i < drafts; i++) {
            Template draft = new Template();
            draft.setType("USER");
            draft.setRatio("1:1");
            // Each draft gets its own thumbnail file; its path is stored as the template's thumb
            // URL.
            draft.setThumbUrl(savePng(FilePaths.hiddenLogoDir + "Mydesigns/thumb-" + i + ".png", 1000L).getPath());
            db.insertTemplate(draft);
        }
        MainActivity home = Robolectric.buildActivity(MainActivity.class, main).setup().get();
        // Lets Home finish loading its lists before the test reads them.
        AppTestSupport.idle(300);
        return home;
    }

    /** Keeps the app's storage paths and removes posters an earlier test of this JVM left there. */
    public static void emptyPosterFolder() {
        AppTestSupport.keepExternalStorage();
        File[] saved = new File(FilePaths.publicLogoDir).listFiles();
        // A null listing, as for a missing folder, skips the loop.
        for (int i = 0; saved != null && i < saved.length; i++) {
            saved[i].delete();
        }
    }

    /** A small PNG file, as the editor saves posters and thumbnails. */
    public static File savePng(String path, long modified) throws IOException {
        File file = new File(path);
        // Creates missing parent folders, so a path inside a new directory can be written.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // A 40 by 60 bitmap saved as PNG; the quality 100 has no effect, since PNG is
            // lossless.
            Bitmap.createBitmap(40, 60, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Set after the stream is closed, because writing the file would change its modified time
        // again.
        file.setLastModified(modified);
        return file;
    }

    /** Where the view stands from the top of the window. */
    private static int top(View view) {
        int[] location = new int[2];
        // getLocationInWindow fills x then y, so index 1 is the distance from the window's top.
        view.getLocationInWindow(location);
        return location[1];
    }

    /** The row the list's adapter builds for that position. */
    public static View row(RecyclerView list, int position) {
        RecyclerView.Adapter adapter = list.getAdapter();
        // Asks the adapter for the view type of that position, so ad slots and content rows get
        // their own layouts.
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return holder.itemView;
    }
}
