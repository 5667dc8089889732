package logo.maker.logomaker.designer.backgroundsearch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.SearchManager;
import android.content.Intent;
import android.widget.GridView;
import android.widget.ListAdapter;

import java.util.ArrayList;
import java.util.List;

import logo.maker.logomaker.AppTestSupport;
import logo.maker.logomaker.designer.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SearchImageActivityTest {

    /** A background search, sent as the background picker sends it, fills the grid with the matching web images. */
    @Test
    public void webImageSearchFillsTheGrid() {
        AppTestSupport.startServer();
        AppTestSupport.launch();
        Intent search = new Intent(RuntimeEnvironment.getApplication(), SearchImageActivity.class)
                .setAction(Intent.ACTION_SEARCH).putExtra(SearchManager.QUERY, "sea").putExtra("is_fmc", true);
        SearchImageActivity activity = Robolectric.buildActivity(SearchImageActivity.class, search).setup().get();
        ListAdapter grid = ((GridView) activity.findViewById(R.id.gridView)).getAdapter();
        assertTrue(AppTestSupport.idleUntil(() -> grid.getCount() > 0, 10000));
        List<String> urls = new ArrayList<>();
        for (int i = 0; i < grid.getCount(); i++) {
            String url = ((SearchResult) grid.getItem(i)).getUrl();
            urls.add(url.substring(url.lastIndexOf('/') + 1));
        }
        assertEquals("[sea-wallpaper.png, sunset-sea-wallpaper.jpg]", urls.toString());
    }
}
