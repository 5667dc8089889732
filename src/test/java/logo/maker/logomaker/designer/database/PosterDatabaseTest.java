package logo.maker.logomaker.designer.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

import logo.maker.logomaker.designer.model.Template;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class PosterDatabaseTest {

    @Test
    public void savedTemplateReadsBackByTypeNewestFirst() {
        PosterDatabase db = new PosterDatabase(RuntimeEnvironment.getApplication());
        Template first = new Template();
        first.setRatio("1:1");
        first.setType("MY_TEMP");
        first.setOverlayOpacity(80);
        first.setOverlayBlur(2);
        long firstId = db.insertTemplate(first);
        Template second = new Template();
        second.setRatio("4:5");
        second.setType("MY_TEMP");
        long secondId = db.insertTemplate(second);
        Template other = new Template();
        other.setType("FREE_TEMP");
        db.insertTemplate(other);

        ArrayList<Template> mine = db.getTemplates("MY_TEMP");
        assertEquals(2, mine.size());
        assertEquals(secondId, mine.get(0).getId());
        assertEquals(firstId, mine.get(1).getId());
        assertEquals("1:1", mine.get(1).getRatio());
        assertEquals(80, (int) mine.get(1).getOverlayOpacity());
        assertTrue(db.deleteTemplate((int) firstId));
        assertEquals(1, db.getTemplates("MY_TEMP").size());
    }
}
