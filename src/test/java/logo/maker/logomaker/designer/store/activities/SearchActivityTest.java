/*
 * Tests the stores' search boxes. setUp starts the app through StoreTestSupport. search types a
 * word into the store's box, fires the IME search action, and returns the activity started for a
 * result, or null if none was started. For stickers, an empty word only toasts; "anim" finds the
 * animals folder, which the store opens in StickerChooserActivity; and "zebra" shows the empty
 * text. For fonts, the download icon collects a font that the store's Collected tab then lists,
 * while tapping a row ends both screens with the editor's font path as the result.
 */
package logo.maker.logomaker.designer.store.activities;

import static logo.maker.logomaker.StoreTestSupport.filled;
import static logo.maker.logomaker.StoreTestSupport.follow;
import static logo.maker.logomaker.StoreTestSupport.list;
import static logo.maker.logomaker.StoreTestSupport.returnResult;
import static logo.maker.logomaker.StoreTestSupport.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import java.io.File;

import logo.maker.logomaker.AppTestSupport;
import logo.maker.logomaker.StoreTestSupport;
import logo.maker.logomaker.designer.R;
import logo.maker.logomaker.designer.fonts.ui.FontCollectionFragment;
import logo.maker.logomaker.designer.storage.FontPaths;
import logo.maker.logomaker.designer.store.activities.fonts.FontCollectionActivity;
import logo.maker.logomaker.designer.store.activities.stickers.StickerChooserActivity;
import logo.maker.logomaker.designer.store.activities.stickers.StickerCollectionActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/**
 * The stores' search boxes: sticker folders through SearchActivity, fonts through
 * SearchFontActivity, both answered by the content server's api/search.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {

    @Before
    public void setUp() {
        StoreTestSupport.startApp();
    }

    /**
     * The box is found by a literal id that both store screens share.
     */
    private static ShadowActivity.IntentForResult search(android.app.Activity store, String word) {
        EditText box = store.findViewById(2131362184);
        box.setText(word);
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        return shadowOf(store).getNextStartedActivityForResult();
    }

    @Test
    public void stickerSearchOpensTheFoundFolderAndReportsNoMatch() {
        StickerCollectionActivity store = follow(StickerCollectionActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), StickerCollectionActivity.class).putExtra("CHOOSE_TYPE", "Stickers"));
        // An empty word starts nothing and shows a toast instead.
        assertNull(search(store, ""));
        assertEquals("Please enter text to search ", ShadowToast.getTextOfLatestToast());

        // "anim" is a partial word, and the result screen is typed "Sticker".
        ShadowActivity.IntentForResult started = search(store, "anim");
        assertEquals("Sticker", started.intent.getStringExtra("type"));
        SearchActivity results = follow(SearchActivity.class, started.intent);
        assertEquals(1, filled(results.findViewById(R.id.recyclerView)));
        row(results.findViewById(R.id.recyclerView), 0).performClick();
        // Once returnResult hands the picked folder back, the store itself starts
        // StickerChooserActivity with the folder path and its count of 3.
        returnResult(store, started, results);
        Intent chooser = shadowOf(store).getNextStartedActivity();
        assertEquals(StickerChooserActivity.class.getName(), chooser.getComponent().getClassName());
        assertEquals("animals", chooser.getStringExtra("FOLDER_PATH"));
        assertEquals(3, chooser.getIntExtra("TOTAL_COUNT", 0));

        SearchActivity none = follow(SearchActivity.class, search(store, "zebra").intent);
        // The no-match answer arrives asynchronously, so the test waits up to 10 seconds for the
        // empty text to show.
        AppTestSupport.idleUntil(() -> none.findViewById(R.id.emptyText).getVisibility() == View.VISIBLE, 10000);
        assertEquals(View.VISIBLE, none.findViewById(R.id.emptyText).getVisibility());
    }

    @Test
    public void fontSearchCollectsOneFontAndHandsAnotherToTheEditor() {
        // The controller is kept so the store can be paused and resumed after the download.
        ActivityController<FontCollectionActivity> storeController = Robolectric.buildActivity(FontCollectionActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), FontCollectionActivity.class).putExtra("CHOOSE_TYPE", "Fonts")).setup();
        FontCollectionActivity store = storeController.get();
        ShadowActivity.IntentForResult started = search(store, "dejavu");
        assertEquals("Font", started.intent.getStringExtra("type"));
        SearchFontActivity results = follow(SearchFontActivity.class, started.intent);
        assertEquals(2, filled(results.findViewById(R.id.fontRecyclerView)));

        // The download icon on row 0 collects that font into the collection folder and toasts when
        // done.
        row(results.findViewById(R.id.fontRecyclerView), 0).findViewById(R.id.img_download).performClick();
        assertTrue(AppTestSupport.idleUntil(() -> "Font added in collection".equals(ShadowToast.getTextOfLatestToast()), 10000));
        assertTrue(new File(FontPaths.collectionFontsPath, "DejaVu Sans.ttf").exists());
        // Back on the store, the Collected tab lists it.
        storeController.pause().resume();
        // After the resume, the Collected tab lists the one font just added.
        assertEquals(1, list(store, FontCollectionFragment.class).getAdapter().getItemCount());

        // Tapping the row itself, not its download icon, makes the result screen finish.
        row(results.findViewById(R.id.fontRecyclerView), 0).performClick();
        assertTrue(AppTestSupport.idleUntil(results::isFinishing, 10000));
        returnResult(store, started, results);
        // Both sides go through File.getPath, so separator differences do not fail the comparison.
        assertEquals(new File(FontPaths.editorFontsPath, "DejaVu Sans.ttf").getPath(),
                new File(shadowOf(store).getResultIntent().getStringExtra("finalBackgroundPath")).getPath());
        // The store finishes after passing the font on, so the result reaches whatever opened the
        // store.
        assertTrue(store.isFinishing());
    }
}
