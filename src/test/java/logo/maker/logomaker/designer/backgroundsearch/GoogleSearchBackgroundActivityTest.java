/*
 * Checks that tapping a web search result for a background acts only after the cell's thumbnail
 * has loaded. The test starts the content server and the app, opens the search screen with an
 * ACTION_SEARCH intent carrying the query "sea", and waits for the grid to fill. It taps a cell
 * whose thumbnail is held back and confirms that no activity started. Once Glide's requests resume
 * and the cell's progress bar turns invisible, a second tap leads to PMCropActivity.
 */
package logo.maker.logomaker.designer.backgroundsearch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;

import com.bumptech.glide.Glide;

import java.time.Duration;

import logo.maker.logomaker.AppTestSupport;
import logo.maker.logomaker.designer.R;
import logo.maker.logomaker.designer.main.PMCropActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A web background result is taken only once its thumbnail has loaded. */
@RunWith(RobolectricTestRunner.class)
public class GoogleSearchBackgroundActivityTest {

    @Test
    public void tapActsOnlyOnceTheThumbnailHasLoaded() {
        AppTestSupport.startServer();
        AppTestSupport.launch();
        Intent intent = new Intent(Intent.ACTION_SEARCH).setClassName("logo.maker.logomaker",
                GoogleSearchBackgroundActivity.class.getName()).putExtra("query", "sea");
        GoogleSearchBackgroundActivity search =
                Robolectric.buildActivity(GoogleSearchBackgroundActivity.class, intent).setup().get();
        GridView grid = search.findViewById(R.id.gridView_search);
        assertTrue(AppTestSupport.idleUntil(() -> grid.getAdapter().getCount() > 0, 10000));
        // A cell whose thumbnail is still on its way, as on a slow network.
        View cell = AppTestSupport.firstCellStillLoading(search, grid);
        grid.performItemClick(cell, 0, 0);
        // Running the main looper for 150 ms lets anything the tap posted run, so the later check
        // that nothing started has something to catch.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(150));

        // The early tap fetched nothing: once the thumbnail is in, no crop has opened.
        Glide.with(search).resumeRequests();
        // An INVISIBLE progress bar is the sign that this cell's thumbnail has arrived. The wait
        // gives up after 10000 ms, and the assertion then fails.
        assertTrue(AppTestSupport.idleUntil(() -> cell.findViewById(R.id.progressBar).getVisibility() == View.INVISIBLE, 10000));
        // Another 500 ms of idling gives any delayed action from the early tap time to show up
        // before the check that no activity was started.
        AppTestSupport.idle(500);
        assertNull(shadowOf(search).peekNextStartedActivity());
        grid.performItemClick(cell, 0, 0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(150));
        // The second tap, now on a loaded cell, can start the crop screen only after background
        // work, so the test polls for up to 10000 ms instead of checking at once.
        assertTrue(AppTestSupport.idleUntil(() -> shadowOf(search).peekNextStartedActivity() != null, 10000));
        assertEquals(PMCropActivity.class.getName(), shadowOf(search).getNextStartedActivity().getComponent().getClassName());
    }
}
