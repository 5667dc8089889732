/*
 * Covers the editor's round trips through the stores with Robolectric. Each test opens
 * PMPosterActivity through StoreTestSupport.startEditor, presses editor buttons, builds the store
 * from the intent the editor started, and drives it against the test content server. follow builds
 * the next screen from an intent, row and filled inspect list contents, and returnResult hands a
 * finished screen's result back to the one that started it. A pick therefore travels from chooser
 * to store to editor. Outcomes are checked through files under FontPaths folders, PosterDatabase
 * rows, and the layer added to relativeLayout23.
 */
package logo.maker.logomaker.designer.main;

import static logo.maker.logomaker.StoreTestSupport.filled;
import static logo.maker.logomaker.StoreTestSupport.follow;
import static logo.maker.logomaker.StoreTestSupport.list;
import static logo.maker.logomaker.StoreTestSupport.returnResult;
import static logo.maker.logomaker.StoreTestSupport.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.SearchManager;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.io.File;
import java.time.Duration;

import logo.maker.logomaker.AppTestSupport;
import logo.maker.logomaker.StoreTestSupport;
import logo.maker.logomaker.binding.EditorLayoutBinding;
import logo.maker.logomaker.designer.R;
import logo.maker.logomaker.designer.activity.MainActivity;
import logo.maker.logomaker.designer.backgrounds.fragments.LatestBackgroundFragment;
import logo.maker.logomaker.designer.database.PosterDatabase;
import logo.maker.logomaker.designer.fragment.CategoryPostersFragment;
import logo.maker.logomaker.designer.fragment.LocalImageFragment;
import logo.maker.logomaker.designer.fonts.ui.FontCollectionFragment;
import logo.maker.logomaker.designer.fonts.ui.FontLibraryFragment;
import logo.maker.logomaker.designer.gesture.TextLayerView;
import logo.maker.logomaker.designer.stickers.ui.MyStickersFragment;
import logo.maker.logomaker.designer.stickers.ui.StickerStoreFragment;
import logo.maker.logomaker.designer.stickersearch.SearchStickerActivity;
import logo.maker.logomaker.designer.storage.FontPaths;
import logo.maker.logomaker.designer.store.activities.backgrounds.BackgroundChooserActivity;
import logo.maker.logomaker.designer.store.activities.backgrounds.BackgroundCollectionActivity;
import logo.maker.logomaker.designer.store.activities.fonts.FontChooserActivity;
import logo.maker.logomaker.designer.store.activities.fonts.FontCollectionActivity;
import logo.maker.logomaker.designer.store.activities.stickers.StickerChooserActivity;
import logo.maker.logomaker.designer.store.activities.stickers.StickerCollectionActivity;
import logo.maker.logomaker.designer.utils.AppPreferences;
import logo.maker.logomaker.designer.view.StickerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/**
 * The editor opens the sticker, font and background stores and the web sticker search, and takes
 * what they hand back; the stores list and download from the content server.
 */
@RunWith(RobolectricTestRunner.class)
public class EditorStoresTest {

    private Intent mainIntent;

    /**
     * Builds the app start intent before each test. Only the web sticker test uses it, to set up
     * MainActivity first.
     */
    @Before
    public void setUp() {
        mainIntent = StoreTestSupport.startApp();
    }

    @Test
    public void stickerStoreCollectsAStickerAndItsPickBecomesALayer() throws Exception {
        PMPosterActivity editor = StoreTestSupport.startEditor();
        EditorLayoutBinding binding = StoreTestSupport.binding(editor);
        // imageView40 comes first. After it, imageView18 starts the sticker store for a result,
        // while after imageView17 the same button opens the background store.
        binding.imageView40.performClick();
        binding.imageView18.performClick();
        ShadowActivity.IntentForResult opened = shadowOf(editor).getNextStartedActivityForResult();
        assertEquals(StickerCollectionActivity.class.getName(), opened.intent.getComponent().getClassName());
        ActivityController<StickerCollectionActivity> storeController =
                Robolectric.buildActivity(StickerCollectionActivity.class, opened.intent).setup();
        StickerCollectionActivity store = storeController.get();

        // The store lists two sticker folders. The first opens its chooser with FOLDER_PATH
        // animals and TOTAL_COUNT 3.
        assertEquals(2, filled(list(store, StickerStoreFragment.class)));
        row(list(store, StickerStoreFragment.class), 0).performClick();
        ShadowActivity.IntentForResult folder = shadowOf(store).getNextStartedActivityForResult();
        assertEquals("animals", folder.intent.getStringExtra("FOLDER_PATH"));
        assertEquals(3, folder.intent.getIntExtra("TOTAL_COUNT", 0));

        StickerChooserActivity chooser = follow(StickerChooserActivity.class, folder.intent);
        // Tapping a row's download indicator collects that sticker: the toast confirms it, and the
        // file lands in the sticker collection folder named after the folder and item, here
        // animals_1.webp.
        row(chooser.findViewById(2131362738), 0).findViewById(R.id.download_indicator).performClick();
        assertTrue(AppTestSupport.idleUntil(() -> "Sticker added in collection.".equals(ShadowToast.getTextOfLatestToast()), 10000));
        assertTrue(new File(FontPaths.stickerCollectionDir, "animals_1.webp").exists());
        // After a pause and resume of the store, My stickers shows the one collected sticker.
        storeController.pause().resume();
        assertEquals(1, list(store, MyStickersFragment.class).getAdapter().getItemCount());

        // Tapping the second row itself, not its indicator, picks the sticker and finishes the
        // chooser. The result then passes back to the store, which finishes too, and on to the
        // editor.
        row(chooser.findViewById(2131362738), 1).performClick();
        assertTrue(AppTestSupport.idleUntil(chooser::isFinishing, 10000));
        returnResult(store, folder, chooser);
        assertTrue(store.isFinishing());
        returnResult(editor, opened, store);
        // The new layer points to animals_2.webp in stickerDir, a different folder from the one
        // collected stickers go to.
        StickerView layer = (StickerView) binding.relativeLayout23.getChildAt(0);
        assertEquals(new File(FontPaths.stickerDir, "animals_2.webp").getPath(),
                new File(layer.getComponentInfo().getResUrl()).getPath());
    }

    @Test
    public void artworkPanelListsTheStoredCategoriesAndADownloadedItemBecomesALayer() throws Exception {
        PMPosterActivity editor = StoreTestSupport.startEditor();
        EditorLayoutBinding binding = StoreTestSupport.binding(editor);
        binding.imageView40.performClick();
        AppTestSupport.idle(0);
        // The categories come from the design resources that the start stored: artwork, then stickers.
        assertEquals(2, binding.listView1.getAdapter().getCount());
        assertEquals("Badges", binding.listView1.getAdapter().getItem(0));
        RecyclerView grid = list(editor, CategoryPostersFragment.class);
        assertEquals(2, grid.getAdapter().getItemCount());

        // Tapping loading_layout on the second item downloads it to art/Badges2 under the folder
        // stored as pendingPath. The test waits for that file, then idles 300 ms before tapping
        // art_layout to place it.
        row(grid, 1).findViewById(R.id.loading_layout).performClick();
        File art = new File(new AppPreferences(editor).getString(BitmapHelper.pendingPath), "art/Badges2");
        assertTrue(AppTestSupport.idleUntil(art::exists, 10000));
        AppTestSupport.idle(300);
        row(grid, 1).findViewById(R.id.art_layout).performClick();
        AppTestSupport.idle(0);
        StickerView layer = (StickerView) binding.relativeLayout23.getChildAt(0);
        // The placed layer's resource is the downloaded file itself.
        assertEquals(art.getPath(), new File(layer.getComponentInfo().getResUrl()).getPath());
    }

    @Test
    public void fontStoreDownloadsAFontAndItsPickSetsTheTextFont() throws Exception {
        PMPosterActivity editor = StoreTestSupport.startEditor();
        // A text layer is added first so the font picked in the store has a layer to apply to; its
        // font name is checked at the end.
        TextLayerView text = editor.addText("Logo");
        StoreTestSupport.binding(editor).imageView11.performClick();
        ShadowActivity.IntentForResult opened = shadowOf(editor).getNextStartedActivityForResult();
        ActivityController<FontCollectionActivity> storeController =
                Robolectric.buildActivity(FontCollectionActivity.class, opened.intent).setup();
        FontCollectionActivity store = storeController.get();

        assertEquals(2, filled(list(store, FontLibraryFragment.class)));
        row(list(store, FontLibraryFragment.class), 0).performClick();
        ShadowActivity.IntentForResult category = shadowOf(store).getNextStartedActivityForResult();
        // Tapping the first library row opens the chooser for font category 1.
        assertEquals(1, category.intent.getIntExtra("FOLDER_ID", 0));

        FontChooserActivity chooser = follow(FontChooserActivity.class, category.intent);
        assertEquals(1, filled(chooser.findViewById(2131362742)));
        // The status icon downloads the font. It is recorded in PosterDatabase and saved as
        // "DejaVu Sans.ttf" in collectionFontDir. That name differs from the served
        // DejaVuSans.ttf, but the byte lengths match.
        row(chooser.findViewById(2131362742), 0).findViewById(R.id.status_icon).performClick();
        PosterDatabase fonts = new PosterDatabase(store);
        assertTrue(AppTestSupport.idleUntil(() -> fonts.getFonts().size() == 1, 10000));
        assertEquals(new File(FontPaths.collectionFontDir, "DejaVu Sans.ttf").getPath(),
                new File(fonts.getFonts().get(0).getLabel()).getPath());
        assertEquals(new File("stubs/server/data/files/fonts/DejaVuSans.ttf").length(),
                new File(FontPaths.collectionFontDir, "DejaVu Sans.ttf").length());
        storeController.pause().resume();
        assertEquals(1, list(store, FontCollectionFragment.class).getAdapter().getItemCount());

        // Tapping the row picks the font, which puts a copy in fontsDir and finishes the chooser.
        // The result then goes back through the store to the editor's text layer.
        row(chooser.findViewById(2131362742), 0).performClick();
        assertTrue(AppTestSupport.idleUntil(chooser::isFinishing, 10000));
        assertTrue(new File(FontPaths.fontsDir, "DejaVu Sans.ttf").exists());
        returnResult(store, category, chooser);
        returnResult(editor, opened, store);
        assertEquals("DejaVu Sans.ttf", text.getFontName());
    }

    @Test
    public void backgroundStoreListsTheLatestBackgroundsAndCropsAPick() throws Exception {
        PMPosterActivity editor = StoreTestSupport.startEditor();
        EditorLayoutBinding binding = StoreTestSupport.binding(editor);
        binding.imageView17.performClick();
        AppTestSupport.idle(0);
        // After imageView17, the local image panel shows three items.
        assertEquals(3, list(editor, LocalImageFragment.class).getAdapter().getItemCount());
        binding.imageView18.performClick();
        Intent opened = shadowOf(editor).getNextStartedActivity();
        assertEquals(BackgroundCollectionActivity.class.getName(), opened.getComponent().getClassName());
        BackgroundCollectionActivity store = follow(BackgroundCollectionActivity.class, opened);

        // Newest first: the server added City after Nature.
        assertEquals(2, filled(list(store, LatestBackgroundFragment.class)));
        // Following the newest-first order, row 1 is Nature, which opens folder nature with three
        // backgrounds.
        row(list(store, LatestBackgroundFragment.class), 1).performClick();
        Intent folder = shadowOf(store).getNextStartedActivity();
        assertEquals("nature", folder.getStringExtra("FOLDER_PATH"));
        assertEquals(3, folder.getIntExtra("TOTAL_COUNT", 0));

        BackgroundChooserActivity chooser = follow(BackgroundChooserActivity.class, folder);
        // Tapping the third background saves nature_3.webp to backgroundDir and starts
        // PMCropActivityTwo with ratio 1:1. The crop screen starts only after the download, hence
        // the wait.
        row(chooser.findViewById(R.id.background_chooser_list), 2).performClick();
        assertTrue(AppTestSupport.idleUntil(() -> shadowOf(chooser).peekNextStartedActivity() != null, 10000));
        Intent crop = shadowOf(chooser).getNextStartedActivity();
        assertEquals(PMCropActivityTwo.class.getName(), crop.getComponent().getClassName());
        assertEquals("1:1", crop.getStringExtra("ratio"));
        assertTrue(new File(FontPaths.backgroundDir, "nature_3.webp").exists());
    }

    @Test
    public void webStickerNameIsTheLastPathPartBeforeTheQuery() {
        // The query itself contains slashes, yet extractFileName keeps only the last path segment
        // before the "?", here star.png rather than star.
        assertEquals("star.png", SearchStickerActivity.extractFileName("https://img.example/stickers/star.png?from=/search/star"));
    }

    @Test
    public void webStickerSearchDownloadsThePickIntoTheEditor() throws Exception {
        // Unlike the other tests, this one sets up MainActivity with the start intent before
        // opening the editor.
        Robolectric.buildActivity(MainActivity.class, mainIntent).setup();
        PMPosterActivity editor = StoreTestSupport.startEditor();
        EditorLayoutBinding binding = StoreTestSupport.binding(editor);
        binding.imageView40.performClick();
        // Submitting in the panel's search view starts an ACTION_SEARCH intent carrying "cat"
        // under SearchManager.QUERY.
        binding.autoCompleteSearchView1.setQuery("cat", true);
        Intent search = shadowOf(editor).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEARCH, search.getAction());
        assertEquals("cat", search.getStringExtra(SearchManager.QUERY));

        SearchStickerActivity results = follow(SearchStickerActivity.class, search);
        GridView grid = results.findViewById(R.id.gridview);
        assertTrue(AppTestSupport.idleUntil(() -> grid.getAdapter().getCount() == 1, 15000));
        // A cell whose thumbnail is still on its way, as on a slow network: a tap on it does nothing.
        View cell = AppTestSupport.firstCellStillLoading(results, grid);
        grid.performItemClick(cell, 0, 0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(150));
        // The results screen is still open, so the tap on the loading cell picked nothing.
        assertFalse(results.isFinishing());
        Glide.with(results).resumeRequests();
        assertTrue(AppTestSupport.idleUntil(() -> cell.findViewById(R.id.progressBar).getVisibility() == View.INVISIBLE, 10000));
        // After the thumbnail has loaded, the same tap finishes the results screen, and a single
        // sticker layer then appears in the editor.
        grid.performItemClick(cell, 0, 0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(150));
        assertTrue(results.isFinishing());
        assertTrue(AppTestSupport.idleUntil(() -> binding.relativeLayout23.getChildCount() == 1, 10000));
        StickerView layer = (StickerView) binding.relativeLayout23.getChildAt(0);
        // The layer's file sits under a cat/CustomStickers path, named by the query, and exists on
        // disk.
        assertTrue(layer.getComponentInfo().getResUrl().endsWith("/cat/CustomStickers/cat-sticker.png"));
        assertTrue(new File(layer.getComponentInfo().getResUrl()).exists());
    }
}
