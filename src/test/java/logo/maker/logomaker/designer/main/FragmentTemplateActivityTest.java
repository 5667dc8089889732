/*
 * Robolectric tests that follow a free search result into FragmentTemplateActivity and then into
 * the editor. The helper runs the "coffee" search through SearchPosterActivityTest.search, clicks
 * the first row's thumbnail and returns the intent that click started. One test builds the
 * template screen from that intent, waits for two rows, taps the second and checks the extras
 * handed to PMPosterActivity. The other test removes the network before building the screen and
 * expects the no-internet dialog and a list with no adapter. Each test makes its own intent by
 * calling the helper.
 */
package logo.maker.logomaker.designer.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import logo.maker.logomaker.AppTestSupport;
import logo.maker.logomaker.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** A poster's templates, opened from a search result, and the editor opened from one. */
@RunWith(RobolectricTestRunner.class)
public class FragmentTemplateActivityTest {

    /** The intent a tap on the free search result "Coffee Shop Logo" starts. */
    private static Intent templatesOfCoffeeShop() {
        SearchPosterActivity search = SearchPosterActivityTest.search("coffee");
        RecyclerView results = search.binding.recyclerView;
        // The click goes to the thumbnail view inside row 0, so the search must already have laid
        // out at least one row.
        results.getChildAt(0).findViewById(R.id.thumbnail).performClick();
        return shadowOf(search).getNextStartedActivity();
    }

    @Test
    public void pickedTemplateOpensEditor() {
        Intent intent = templatesOfCoffeeShop();
        // Poster id 1 comes from the search result, and the editor intent later carries the same
        // id as poster_id.
        assertEquals(1, intent.getIntExtra("POSTER_ID", 0));
        FragmentTemplateActivity activity = Robolectric.buildActivity(FragmentTemplateActivity.class, intent).setup().get();
        RecyclerView list = activity.binding.list;
        // assertTrue fails unless idleUntil reports, within its 10000 ms limit, that the adapter
        // is set and exactly two rows are laid out.
        assertTrue(AppTestSupport.idleUntil(() -> list.getAdapter() != null && list.getChildCount() == 2, 10000));
        assertEquals(View.GONE, activity.binding.progress.getVisibility());

        // Row index 1 is the second template, and the editor intent carries it as "position" 1.
        list.getChildAt(1).performClick();
        Intent editor = shadowOf(activity).getNextStartedActivity();
        assertEquals(PMPosterActivity.class.getName(), editor.getComponent().getClassName());
        assertEquals(1, editor.getIntExtra("position", -1));
        assertEquals("FREE_TEMP", editor.getStringExtra("Temp_Type"));
        assertEquals(1, editor.getIntExtra("poster_id", -1));
        assertEquals(1, editor.getIntExtra("type_id", -1));
        // The template route passes loadUserFrame false, while the crop route in NewDesignTest
        // expects true.
        assertEquals(false, editor.getBooleanExtra("loadUserFrame", true));
    }

    @Test
    public void offlineShowsNoInternetDialog() {
        Intent intent = templatesOfCoffeeShop();
        // The network is cleared only after the helper has run, so the search still loaded online
        // and only the template screen sees no connection.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        FragmentTemplateActivity activity = Robolectric.buildActivity(FragmentTemplateActivity.class, intent).setup().get();
        AppTestSupport.idle(500);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("No internet connection", ((TextView) dialog.findViewById(R.id.txt_message)).getText().toString());
        // A null adapter shows the screen stopped before filling its list.
        assertNull(activity.binding.list.getAdapter());
    }
}
