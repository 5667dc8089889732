/*
 * Tests the home screen's Posters tab against the test content server. openPostersTab starts the
 * server, sets up MainActivity, taps the Posters tab, finds the fragment by its CategoryFragment
 * tag and waits for its first page, and both tests start from there. One test scrolls until the
 * fragment reports its end and checks the category names gathered across the pages. The other
 * checks which rows offer See all and follows that link into SeeAllActivity.
 */
package logo.maker.logomaker.designer.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import logo.maker.logomaker.AppTestSupport;
import logo.maker.logomaker.R;
import logo.maker.logomaker.designer.activity.MainActivity;
import logo.maker.logomaker.designer.main.SeeAllActivity;
import logo.maker.logomaker.designer.model.PosterType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The home screen's Posters tab, page by page, and a category's "See all". */
@RunWith(RobolectricTestRunner.class)
public class PosterListFragmentTest {

    /**
     * Kept in a field so that seeAllListsTheCategory can read the activity started from home after
     * openPostersTab returns.
     */
    private MainActivity home;

    private PosterListFragment openPostersTab() {
        AppTestSupport.startServer();
        home = Robolectric.buildActivity(MainActivity.class, AppTestSupport.launch()).setup().get();
        home.findViewById(R.id.tab_posters).performClick();
        // A short idle lets the tab click's work run before the fragment is looked up by its tag.
        AppTestSupport.idle(100);
        PosterListFragment fragment =
                (PosterListFragment) home.getSupportFragmentManager().findFragmentByTag("CategoryFragment");
        assertTrue(AppTestSupport.idleUntil(() -> fragment.initialLoaded, 10000));
        return fragment;
    }

    /** Scrolling to the end asks for the next page until an empty one ends the list. */
    @Test
    public void categoriesLoadPageByPage() {
        PosterListFragment fragment = openPostersTab();
        assertEquals("[Business, Sale]", names(fragment));
        // Each pass scrolls to the current last item and idles, repeating until endReached is set
        // or 20000 ms pass. Over the pages the named categories grow from two to three.
        assertTrue(AppTestSupport.idleUntil(() -> {
            fragment.recyclerView.scrollToPosition(fragment.posters.size() - 1);
            return fragment.endReached;
        }, 20000));
        assertEquals("[Business, Sale, Food]", names(fragment));
        assertEquals(View.GONE, fragment.progressBar.getVisibility());
    }

    /** Only a category with five posters or more offers "See all", which lists them all. */
    @Test
    public void seeAllListsTheCategory() {
        PosterListFragment fragment = openPostersTab();
        RecyclerView list = fragment.recyclerView;
        // The second visible row hides its See all subtitle. Tapping the first row's subtitle
        // opens SeeAllActivity with TYPE_ID 1 and CAT_NAME Business.
        assertEquals(View.GONE, list.getChildAt(1).findViewById(R.id.subtitle).getVisibility());
        list.getChildAt(0).findViewById(R.id.subtitle).performClick();
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(SeeAllActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(1, intent.getIntExtra("TYPE_ID", 0));
        assertEquals("Business", intent.getStringExtra("CAT_NAME"));

        SeeAllActivity seeAll = Robolectric.buildActivity(SeeAllActivity.class, intent).setup().get();
        RecyclerView grid = seeAll.findViewById(R.id.see_all_recycler_view);
        // The grid fills asynchronously, so the test waits until it holds exactly the category's
        // five posters.
        assertTrue(AppTestSupport.idleUntil(() -> grid.getAdapter().getItemCount() == 5, 10000));
        assertEquals(View.GONE, seeAll.findViewById(R.id.layout_error).getVisibility());
    }

    private static String names(PosterListFragment fragment) {
        List<String> names = new ArrayList<>();
        // posters can hold items that are not PosterType, and PosterType entries with a null name.
        // Only named categories are collected, in list order, and List.toString renders them as
        // "[Business, Sale]".
        for (Object item : fragment.posters) {
            if (item instanceof PosterType && ((PosterType) item).getTypeName() != null) {
                names.add(((PosterType) item).getTypeName());
            }
        }
        return names.toString();
    }
}
