package logo.maker.logomaker.designer.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import androidx.appcompat.widget.SearchView;

import java.util.ArrayList;
import java.util.List;

import logo.maker.logomaker.AppTestSupport;
import logo.maker.logomaker.R;
import logo.maker.logomaker.designer.activity.MainActivity;
import logo.maker.logomaker.designer.model.Poster;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The poster search, opened from the home screen's search box. */
@RunWith(RobolectricTestRunner.class)
public class SearchPosterActivityTest {

    /** Starts the search as the home screen's search box does, and waits for its last page. */
    public static SearchPosterActivity search(String query) {
        AppTestSupport.startServer();
        MainActivity home = Robolectric.buildActivity(MainActivity.class, AppTestSupport.launch()).setup().get();
        ((SearchView) home.findViewById(R.id.search_view)).setQuery(query, true);
        ActivityController<SearchPosterActivity> search =
                Robolectric.buildActivity(SearchPosterActivity.class, shadowOf(home).getNextStartedActivity()).setup();
        assertTrue(AppTestSupport.idleUntil(() -> search.get().lastPage, 15000));
        return search.get();
    }

    /** Three matches come on two pages, in order, and no loading row is left behind. */
    @Test
    public void searchReadsBothPages() {
        SearchPosterActivity activity = search("logo");
        assertEquals(2, activity.page);
        List<String> names = new ArrayList<>();
        for (Object item : activity.items) {
            names.add(((Poster) item).getPosterName());
        }
        assertEquals("[Coffee Shop Logo, Tech Startup Logo, Bakery Logo]", names.toString());
        assertEquals(3, activity.binding.recyclerView.getAdapter().getItemCount());
        assertEquals(View.GONE, activity.binding.titleText.getVisibility());
        assertEquals(View.GONE, activity.binding.progressBar.getVisibility());
    }

    /** A search without a match shows the no-result text. */
    @Test
    public void searchWithoutResultShowsMessage() {
        SearchPosterActivity activity = search("unicorn");
        assertTrue(activity.items.isEmpty());
        assertEquals(View.VISIBLE, activity.binding.titleText.getVisibility());
        assertEquals(View.GONE, activity.binding.progressBar.getVisibility());
    }
}
