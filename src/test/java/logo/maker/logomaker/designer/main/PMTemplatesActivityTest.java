/*
 * Drives the templates screen that the home screen's Templates button opens, against the local
 * server. The first tab holds a PosterListFragment. The tab behind layoutColor swaps in a
 * TemplateListFragment listing free templates, and tapping a row opens PMPosterActivity with the
 * template type and indexes. The tab behind layoutStyle switches the fragment's category.
 * shownFragment looks the fragment up by the container id, so every check reads whichever fragment
 * was committed last.
 */
package logo.maker.logomaker.designer.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import logo.maker.logomaker.AppTestSupport;
import logo.maker.logomaker.R;
import logo.maker.logomaker.designer.activity.MainActivity;
import logo.maker.logomaker.designer.fragment.PosterListFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The templates screen, opened by the home screen's Templates button, and its tabs. */
@RunWith(RobolectricTestRunner.class)
public class PMTemplatesActivityTest {

    @Test
    public void freeTabListsFreeTemplatesAndOpensEditor() {
        AppTestSupport.startServer();
        // Home is built from the intent the launch hands on, so it starts the way the splash would
        // start it.
        MainActivity home = Robolectric.buildActivity(MainActivity.class, AppTestSupport.launch()).setup().get();
        home.findViewById(R.id.btn_templates).performClick();
        // The templates screen is built from the exact intent that home started.
        PMTemplatesActivity templates =
                Robolectric.buildActivity(PMTemplatesActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        assertTrue(shownFragment(templates) instanceof PosterListFragment);

        // A tab click commits a fragment transaction, and the idle lets it land before the
        // fragment is read.
        templates.binding.layoutColor.performClick();
        AppTestSupport.idle(100);
        RecyclerView free = ((TemplateListFragment) shownFragment(templates)).binding.recycler;
        // Every template of the posters that are not PRO: 9 of the 10.
        assertTrue(AppTestSupport.idleUntil(() -> free.getAdapter() != null && free.getChildCount() > 0, 10000));
        // Nine rows is the pinned count of free templates that the server's data yields.
        assertEquals(9, free.getAdapter().getItemCount());
        // Row 0 is expected to carry FREE_TEMP, poster_id 0 and position 0. The -1 defaults mean a
        // missing extra would fail the check.
        free.getChildAt(0).performClick();
        Intent editor = shadowOf(templates).getNextStartedActivity();
        assertEquals(PMPosterActivity.class.getName(), editor.getComponent().getClassName());
        assertEquals("FREE_TEMP", editor.getStringExtra("Temp_Type"));
        assertEquals(0, editor.getIntExtra("poster_id", -1));
        assertEquals(0, editor.getIntExtra("position", -1));

        // After 1000 ms the new fragment carries the category FRIDAY_TEMP in its arguments, and
        // its list has no adapter yet.
        templates.binding.layoutStyle.performClick();
        AppTestSupport.idle(1000);
        assertEquals("FRIDAY_TEMP", shownFragment(templates).getArguments().getString("categoryName"));
        assertNull(((TemplateListFragment) shownFragment(templates)).binding.recycler.getAdapter());
    }

    /**
     * The fragment now inside the activity's container, or null if none was committed.
     */
    private static Fragment shownFragment(PMTemplatesActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.container);
    }
}
