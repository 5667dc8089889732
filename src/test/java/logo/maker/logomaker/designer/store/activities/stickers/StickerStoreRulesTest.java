/*
 * Checks the sticker store's rules against the local server. A pro folder, row 1, opens
 * InAppPurchaseActivity until the ad-free flag marks the user as paid, after which it opens the
 * shapes folder. Collecting a sticker twice toasts and leaves the file unchanged. With no active
 * network, tapping a sticker shows a no-internet dialog and writes nothing. setUp's startApp
 * returns the main intent, which the pro test needs to build MainActivity.
 */
package logo.maker.logomaker.designer.store.activities.stickers;

import static logo.maker.logomaker.StoreTestSupport.filled;
import static logo.maker.logomaker.StoreTestSupport.follow;
import static logo.maker.logomaker.StoreTestSupport.list;
import static logo.maker.logomaker.StoreTestSupport.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.widget.TextView;

import java.io.File;

import logo.maker.logomaker.AppTestSupport;
import logo.maker.logomaker.StoreTestSupport;
import logo.maker.logomaker.designer.InAppPurchaseActivity;
import logo.maker.logomaker.designer.R;
import logo.maker.logomaker.designer.activity.MainActivity;
import logo.maker.logomaker.designer.main.BitmapHelper;
import logo.maker.logomaker.designer.storage.FontPaths;
import logo.maker.logomaker.designer.stickers.ui.StickerStoreFragment;
import logo.maker.logomaker.designer.utils.AppPreferences;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The sticker store's rules: pro folders stay locked while billing answers unpaid, a sticker is
 * collected once, and nothing is downloaded offline.
 */
@RunWith(RobolectricTestRunner.class)
public class StickerStoreRulesTest {

    private Intent mainIntent;

    @Before
    public void setUp() {
        mainIntent = StoreTestSupport.startApp();
    }

    /**
     * Each call builds a new store, so it reads the paid flag as it stands at that moment.
     */
    private static StickerCollectionActivity openStore() {
        return follow(StickerCollectionActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), StickerCollectionActivity.class).putExtra("CHOOSE_TYPE", "Stickers"));
    }

    @Test
    public void proFolderOpensThePurchaseScreenUntilPaid() {
        // MainActivity asks billing, which finds no store and answers unpaid.
        Robolectric.buildActivity(MainActivity.class, mainIntent).setup();
        StickerCollectionActivity store = openStore();
        // Two folders are filled, and row 1 is the pro folder.
        assertEquals(2, filled(list(store, StickerStoreFragment.class)));
        row(list(store, StickerStoreFragment.class), 1).performClick();
        Intent next = shadowOf(store).getNextStartedActivity();
        assertEquals(InAppPurchaseActivity.class.getName(), next.getComponent().getClassName());
        // The purchase screen is the only activity started; the folder itself does not open.
        assertNull(shadowOf(store).getNextStartedActivity());

        // Setting the ad-free key stands for a paid user in the store's check.
        new AppPreferences(store).putBoolean(BitmapHelper.dontShowAdKey, true);
        StickerCollectionActivity paid = openStore();
        assertEquals(2, filled(list(paid, StickerStoreFragment.class)));
        row(list(paid, StickerStoreFragment.class), 1).performClick();
        Intent chooser = shadowOf(paid).getNextStartedActivity();
        assertEquals(StickerChooserActivity.class.getName(), chooser.getComponent().getClassName());
        assertEquals("shapes", chooser.getStringExtra("FOLDER_PATH"));
    }

    @Test
    public void aStickerIsCollectedOnceAndNothingIsFetchedOffline() {
        StickerChooserActivity chooser = follow(StickerChooserActivity.class,
                new Intent().putExtra("FOLDER_PATH", "animals").putExtra("FOLDER_NAME", "Animals").putExtra("TOTAL_COUNT", 3));
        // Row 0 of the animals folder is collected as animals_1.webp.
        File collected = new File(FontPaths.stickerCollectionDir, "animals_1.webp");
        row(chooser.findViewById(2131362738), 0).findViewById(R.id.download_indicator).performClick();
        assertTrue(AppTestSupport.idleUntil(() -> "Sticker added in collection.".equals(ShadowToast.getTextOfLatestToast()), 10000));
        // The length is taken so the second tap can be shown to leave the file untouched.
        long size = collected.length();
        row(chooser.findViewById(2131362738), 0).findViewById(R.id.download_indicator).performClick();
        assertEquals("This sticker already in collection", ShadowToast.getTextOfLatestToast());
        assertEquals(size, collected.length());

        // A null active network makes the chooser see no connection.
        shadowOf((ConnectivityManager) chooser.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        row(chooser.findViewById(2131362738), 1).performClick();
        AppTestSupport.idle(300);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The dialog's text view is found by a literal id, and its text must begin with "No
        // internet".
        assertTrue(((TextView) dialog.findViewById(2131362957)).getText().toString().startsWith("No internet"));
        // The sticker for row 1 is never written while offline, and the chooser stays open.
        assertFalse(new File(FontPaths.stickerDir, "animals_2.webp").exists());
        assertFalse(chooser.isFinishing());
    }
}
