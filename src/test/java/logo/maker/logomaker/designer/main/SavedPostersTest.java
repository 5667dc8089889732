/*
 * Covers saved poster files under Robolectric. The saved list shows files newest first. The
 * full-screen view keeps one page per file across recreation, shares through the app's content
 * provider, and deletes only the file shown. The share screen asks for a rating, shares, goes
 * home, and closes with a toast when it has no image. start prepares every test in a fixed order:
 * server, launch, storage permissions, then an emptied poster folder, so that only the files a
 * test saves are listed. assertSharesThroughProvider checks that each share wraps a content URI,
 * never a file path.
 */
package logo.maker.logomaker.designer.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;

import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.io.IOException;

import logo.maker.logomaker.AppTestSupport;
import logo.maker.logomaker.R;
import logo.maker.logomaker.designer.activity.MainActivity;
import logo.maker.logomaker.designer.activity.MyDesignsTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Saved poster files: the list, the full-screen view with share and delete, the share screen. */
@RunWith(RobolectricTestRunner.class)
public class SavedPostersTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * The two files differ in the second argument given to savePng, and the list is expected to
     * put recent.png, with the larger value, first.
     */
    @Test
    public void savedPosterListsNewestFirstSharesThroughProviderAndDeletes() throws IOException {
        Intent main = start();
        File old = MyDesignsTest.savePng(FilePaths.publicLogoDir + "old.png", 1_000_000L);
        File recent = MyDesignsTest.savePng(FilePaths.publicLogoDir + "recent.png", 2_000_000L);
        MainActivity home = Robolectric.buildActivity(MainActivity.class, main).setup().get();
        // Tapping this home view opens PMMyPosterActivity, whose intent the next line takes.
        home.findViewById(2131362442).performClick();
        PMMyPosterActivity posters = Robolectric.buildActivity(PMMyPosterActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        RecyclerView list = posters.findViewById(R.id.result_list);
        // The list fills asynchronously, so the test waits up to 5000 ms for an adapter.
        AppTestSupport.idleUntil(() -> list.getAdapter() != null, 5000);
        assertEquals(2, list.getAdapter().getItemCount());
        // Tapping row 0's thumbnail opens the detail screen for recent.png, with the whole list
        // passed along in the same order.
        MyDesignsTest.row(list, 0).findViewById(R.id.item_thumbnail).performClick();
        Intent detailIntent = shadowOf(posters).getNextStartedActivity();
        assertEquals(recent.getAbsolutePath(), detailIntent.getStringExtra("SELECTED_POSTER"));
        assertEquals("[" + recent + ", " + old + "]", String.valueOf(detailIntent.getSerializableExtra("LIST_POSTER")));

        // Turned, the screen rebuilds its pages, and each keeps its poster.
        PMDetailViewPoster turned = Robolectric.buildActivity(PMDetailViewPoster.class, detailIntent).setup().recreate().get();
        // Counts the restored pages that still hold a file. Two means that every page got its
        // poster back after recreate.
        assertEquals(2, turned.getSupportFragmentManager().getFragments().stream()
                .filter(page -> page instanceof PMDetailViewPoster.PosterImageFragment
                        && ((PMDetailViewPoster.PosterImageFragment) page).getFile() != null).count());

        // A fresh, unrotated detail screen is used for share and delete.
        PMDetailViewPoster detail = Robolectric.buildActivity(PMDetailViewPoster.class, detailIntent).setup().get();
        // waitPastClickGuard runs before each tap on this screen and on the share screen.
        AppTestSupport.waitPastClickGuard();
        detail.findViewById(2131362024).performClick();
        assertSharesThroughProvider(shadowOf(detail).getNextStartedActivity(), "recent.png");

        AppTestSupport.waitPastClickGuard();
        // The dialog's secondary button confirms the delete. After it, recent.png is gone, old.png
        // stays, and the static reloadPosters flag is set.
        detail.findViewById(2131362357).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.secondary_button).performClick();
        assertFalse(recent.exists());
        assertTrue(old.exists());
        assertTrue(PMMyPosterActivity.reloadPosters);
    }

    @Test
    public void shareScreenSharesSavedPosterAsksForRatingAndGoesHome() throws IOException {
        start();
        File saved = MyDesignsTest.savePng(FilePaths.publicLogoDir + "saved.png", 1_000_000L);
        // Built the way the test names an editor save: the saved file's file URI is passed as a
        // string extra.
        Intent editorSave = new Intent(app, PMShareImageActivity.class).putExtra("uri", Uri.fromFile(saved).toString());
        PMShareImageActivity share = Robolectric.buildActivity(PMShareImageActivity.class, editorSave).setup().get();
        // The rating dialog is already up right after setup, before any tap.
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.star5));
        AppTestSupport.waitPastClickGuard();
        share.findViewById(R.id.img_share).performClick();
        assertSharesThroughProvider(shadowOf(share).getNextStartedActivity(), "saved.png");
        // Home starts MainActivity and finishes the share screen.
        share.findViewById(R.id.img_home).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(share).getNextStartedActivity().getComponent().getClassName());
        assertTrue(share.isFinishing());

        // An empty uri extra makes the screen toast no_image_to_share and finish at once.
        PMShareImageActivity nothing = Robolectric.buildActivity(PMShareImageActivity.class,
                new Intent(app, PMShareImageActivity.class).putExtra("uri", "")).setup().get();
        assertEquals(app.getString(R.string.no_image_to_share), ShadowToast.getTextOfLatestToast());
        assertTrue(nothing.isFinishing());
    }

    private Intent start() {
        AppTestSupport.startServer();
        Intent main = AppTestSupport.launch();
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MyDesignsTest.emptyPosterFolder();
        return main;
    }

    /**
     * The chooser must wrap an ACTION_SEND whose stream is a content URI under the app's provider
     * authority and whose last path segment is the file's name.
     */
    private static void assertSharesThroughProvider(Intent chooser, String fileName) {
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", stream.getScheme());
        assertEquals("logo.maker.logomaker.provider", stream.getAuthority());
        assertEquals(fileName, stream.getLastPathSegment());
    }
}
