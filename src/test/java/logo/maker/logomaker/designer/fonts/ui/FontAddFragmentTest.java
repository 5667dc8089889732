/*
 * Drives the font store's add-font flow from start to finish. MainActivity is set up first, then
 * FontCollectionActivity opens with CHOOSE_TYPE set to Fonts. The pick helper presses the add
 * button, checks that the document picker was requested, and feeds back a file from
 * StoreTestSupport as the picker's result. The first test then reads the collection from
 * PosterDatabase and from the Collected tab to check order, duplicates and names that end another
 * name. The second test calls StorageUtils.copyOrMoveFile directly to contrast copying with
 * moving.
 */
package logo.maker.logomaker.designer.fonts.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import java.io.File;
import java.util.ArrayList;

import logo.maker.logomaker.StoreTestSupport;
import logo.maker.logomaker.designer.R;
import logo.maker.logomaker.designer.activity.MainActivity;
import logo.maker.logomaker.designer.database.PosterDatabase;
import logo.maker.logomaker.designer.model.LabelHolder;
import logo.maker.logomaker.designer.storage.FontPaths;
import logo.maker.logomaker.designer.storage.StorageUtils;
import logo.maker.logomaker.designer.store.activities.fonts.FontCollectionActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/**
 * The font store's Custom tab: picked fonts are copied into the collection, the newest first in
 * FONT_LIST and in the Collected tab, and a font already collected is not added again.
 */
@RunWith(RobolectricTestRunner.class)
public class FontAddFragmentTest {

    /**
     * Each call answers the picker request with RESULT_OK and a file URI, as a chosen document
     * would come back. The assertion fails if the button did not ask for ACTION_OPEN_DOCUMENT.
     */
    private static void pick(FontCollectionActivity store, String name) throws Exception {
        store.findViewById(R.id.button_add_fonts).performClick();
        ShadowActivity.IntentForResult picker = shadowOf(store).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, picker.intent.getAction());
        shadowOf(store).receiveResult(picker.intent, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(StoreTestSupport.pickedFile(name))));
    }

    @Test
    public void pickedFontsJoinTheCollectionNewestFirstAndOnlyOnce() throws Exception {
        // Home, started with storage granted, makes the app's folders first.
        Robolectric.buildActivity(MainActivity.class, StoreTestSupport.startApp()).setup();
        ActivityController<FontCollectionActivity> controller = Robolectric.buildActivity(FontCollectionActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), FontCollectionActivity.class).putExtra("CHOOSE_TYPE", "Fonts")).setup();
        FontCollectionActivity store = controller.get();
        pick(store, "First.ttf");
        pick(store, "Second.otf");
        assertEquals("Font added in collection", ShadowToast.getTextOfLatestToast());
        ArrayList<LabelHolder> fonts = new PosterDatabase(store).getFonts();
        assertEquals(2, fonts.size());
        // Both sides are wrapped in File so they go through the same path normalisation.
        // Second.otf, the later pick, is at index 0.
        assertEquals(new File(FontPaths.collectionDir, "Second.otf").getPath(), new File(fonts.get(0).getLabel()).getPath());
        assertEquals(new File(FontPaths.collectionDir, "First.ttf").getPath(), new File(fonts.get(1).getLabel()).getPath());
        // The font exists under the collection folder, so the pick copied the file rather than
        // only recording the picked path.
        assertTrue(new File(fonts.get(1).getLabel()).exists());

        // The Collected tab is checked after a pause and resume of the store, and it then shows
        // both fonts.
        controller.pause().resume();
        assertEquals(2, StoreTestSupport.list(store, FontCollectionFragment.class).getAdapter().getItemCount());

        // Picking First.ttf again gives the "already in collection" toast and leaves the count at
        // 2.
        pick(store, "First.ttf");
        assertEquals("Font already in collection", ShadowToast.getTextOfLatestToast());
        assertEquals(2, new PosterDatabase(store).getFonts().size());

        // A name that ends another collected name is a font of its own.
        pick(store, "NotoSans.ttf");
        // Sans.ttf is the ending of NotoSans.ttf, yet both are added and the count goes from 2 to
        // 4, so the duplicate check compares whole names, not endings.
        pick(store, "Sans.ttf");
        assertEquals("Font added in collection", ShadowToast.getTextOfLatestToast());
        assertEquals(4, new PosterDatabase(store).getFonts().size());
    }

    @Test
    public void aCopiedFontKeepsThePickedFileAndAMovedOneTakesIt() throws Exception {
        File picked = StoreTestSupport.pickedFile("Kept.ttf");
        File collection = new File(RuntimeEnvironment.getApplication().getFilesDir(), "collection");
        collection.mkdirs();
        // With false the file is copied: the source stays and the copy has the same length.
        StorageUtils.copyOrMoveFile(picked, collection, false);
        assertTrue(picked.exists());
        assertEquals(picked.length(), new File(collection, "Kept.ttf").length());
        File fonts = new File(RuntimeEnvironment.getApplication().getFilesDir(), "fonts");
        fonts.mkdirs();
        // With true the file is moved: the source is gone and the file sits in the target folder.
        StorageUtils.copyOrMoveFile(picked, fonts, true);
        assertFalse(picked.exists());
        assertTrue(new File(fonts, "Kept.ttf").exists());
    }
}
