package logo.maker.logomaker.designer.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.SearchManager;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Calendar;

import logo.maker.logomaker.AppTestSupport;
import logo.maker.logomaker.R;
import logo.maker.logomaker.designer.main.SearchPosterActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * The home screen's ways into the poster search: trending row, keyword suggestions, hashtag chips
 * and the search box, as the splash starts the home screen.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivitySearchTest {

    private MainActivity home;

    @Before
    public void startHome() {
        AppTestSupport.startServer();
        home = Robolectric.buildActivity(MainActivity.class, AppTestSupport.launch()).setup().get();
    }

    /** The trending row is filled from the server; a tap opens the search for its keyword. */
    @Test
    public void trendingRowOpensPosterSearch() {
        RecyclerView row = home.binding.recyclerTrending;
        assertTrue(AppTestSupport.idleUntil(() -> row.getAdapter() != null && row.getChildCount() > 0, 10000));
        assertEquals(View.GONE, home.binding.progressTrending.getVisibility());
        assertEquals(4, row.getAdapter().getItemCount());
        assertEquals("Business", ((TextView) row.getChildAt(0).findViewById(R.id.titleText)).getText().toString());

        row.getChildAt(0).performClick();
        assertSearchOpened("business");
    }

    /** The keywords are fetched once a day, stored as sent and offered while typing. */
    @Test
    public void keywordsAreStoredAndSuggested() {
        assertTrue(AppTestSupport.idleUntil(() -> !MainActivity.prefs.getString("KEYWORDS").isEmpty(), 10000));
        assertTrue(MainActivity.prefs.getString("KEYWORDS").startsWith("[\"business\",\"logo\",\"cafe\""));
        assertEquals(Calendar.getInstance().get(Calendar.DAY_OF_MONTH), MainActivity.prefs.getInt("DAY", 0));

        SearchView.SearchAutoComplete box = home.binding.searchView.findViewById(R.id.search_src_text);
        box.setText("ca");
        ListAdapter suggestions = box.getAdapter();
        assertTrue(AppTestSupport.idleUntil(() -> suggestions.getCount() == 1, 5000));
        assertEquals("Cafe", suggestions.getItem(0));
    }

    /** The hashtag chips come beside the trending row; a chip opens its search. */
    @Test
    public void hashtagChipOpensPosterSearch() {
        RecyclerView chips = home.binding.recyclerHashtags;
        assertTrue(AppTestSupport.idleUntil(() -> chips.getAdapter() != null && chips.getChildCount() > 0, 10000));
        assertEquals(View.GONE, home.binding.progressHashtags.getVisibility());
        assertEquals(19, chips.getAdapter().getItemCount());
        assertEquals("#business", ((TextView) chips.getChildAt(0).findViewById(R.id.text)).getText().toString());

        chips.getChildAt(0).performClick();
        assertSearchOpened("business");
    }

    /** The search box opens the search with the query's punctuation taken out. */
    @Test
    public void searchBoxOpensPosterSearch() {
        home.binding.searchView.setQuery("logo!", true);
        assertSearchOpened("logo");
    }

    /** Offline, the search box, Templates and the Posters tab show the no-internet dialog only. */
    @Test
    public void offlineShowsNoInternetDialog() {
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        home.binding.searchView.setQuery("logo", true);
        assertNoInternetDialog();
        home.binding.btnTemplates.performClick();
        assertNoInternetDialog();
        home.binding.tabPosters.performClick();
        assertNoInternetDialog();
        assertNull(shadowOf(home).getNextStartedActivity());
        assertNull(home.getSupportFragmentManager().findFragmentByTag("CategoryFragment"));
    }

    private void assertSearchOpened(String query) {
        Intent search = shadowOf(home).getNextStartedActivity();
        assertEquals(SearchPosterActivity.class.getName(), search.getComponent().getClassName());
        assertEquals(Intent.ACTION_SEARCH, search.getAction());
        assertEquals(query, search.getStringExtra(SearchManager.QUERY));
    }

    private static void assertNoInternetDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("No internet connection", ((TextView) dialog.findViewById(R.id.txt_message)).getText().toString());
        dialog.dismiss();
    }
}
