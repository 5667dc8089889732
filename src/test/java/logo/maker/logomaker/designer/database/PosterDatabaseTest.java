/*
 * Exercises PosterDatabase against the Robolectric application context. Templates, their text and
 * sticker layers, and the font collection are written with the insert methods and read back with
 * the matching getters. Each test builds its own PosterDatabase and checks ordering, filtering by
 * type or template id, field round trips, and what delete and clear remove. The sticker and font
 * helpers at the end build minimal rows that carry only the fields the tests read back.
 */
package logo.maker.logomaker.designer.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

import logo.maker.logomaker.designer.gesture.TextElement;
import logo.maker.logomaker.designer.model.LabelHolder;
import logo.maker.logomaker.designer.model.Template;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PosterDatabaseTest {

    /**
     * Newest first is checked through the returned ids: the second insert comes back at index 0
     * and the first at index 1. The FREE_TEMP row is filtered out, so MY_TEMP yields 2.
     */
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
        // insertTemplate returns a long but deleteTemplate takes an int, hence the cast. After the
        // delete, one MY_TEMP row remains.
        assertTrue(db.deleteTemplate((int) firstId));
        assertEquals(1, db.getTemplates("MY_TEMP").size());
    }

    /** A draft's text and image layers read back by their template, and go when it is deleted. */
    @Test
    public void draftLayersReadBackByTemplateAndGoWithIt() {
        PosterDatabase db = new PosterDatabase(RuntimeEnvironment.getApplication());
        int draft = (int) db.insertTemplate(new Template());
        int other = (int) db.insertTemplate(new Template());
        TextElement text = new TextElement();
        text.setTemplateId(draft);
        text.setText("Coffee");
        // The text colour is kept as a string and must come back as the identical string, not
        // reformatted.
        text.setTextColor("-65536");
        text.setPosX(40.5f);
        // fontPath here holds a comma-separated value. The read-back checks that it is kept
        // verbatim rather than treated as a file path.
        text.setFontPath("12,8,12,8");
        text.setFontUrl("fonts/alt.ttf");
        text.setShadowColor(0);
        text.setBgColor(0);
        db.insertTextElement(text);
        db.insertSticker(sticker(draft, "Sticker/animals/1.webp"));
        // The sticker on the other template is a control: it has to survive the draft's deletion.
        db.insertSticker(sticker(other, "Sticker/shapes/1.webp"));

        ArrayList<TextElement> texts = db.getTextElements(draft);
        assertEquals(1, texts.size());
        assertEquals("Coffee", texts.get(0).getText());
        assertEquals("-65536", texts.get(0).getTextColor());
        // A delta of 0f demands that the float comes back exactly, so 40.5 must survive storage
        // unchanged.
        assertEquals(40.5f, texts.get(0).getPosX(), 0f);
        assertEquals("12,8,12,8", texts.get(0).getFontPath());
        assertEquals("fonts/alt.ttf", texts.get(0).getFontUrl());
        // The helper sets no kind, yet the sticker is found under STICKER, so that is the kind a
        // sticker inserted this way is read back with.
        ArrayList<Sticker> stickers = db.getStickers(draft, "STICKER");
        assertEquals(1, stickers.size());
        assertEquals("Sticker/animals/1.webp", stickers.get(0).getResUrl());

        // Deleting the template also takes its text and sticker rows, as the zero counts below
        // show, while the other template's sticker stays.
        assertTrue(db.deleteTemplate(draft));
        assertEquals(0, db.getTextElements(draft).size());
        assertEquals(0, db.getStickers(draft, "STICKER").size());
        assertEquals(1, db.getStickers(other, "STICKER").size());
    }

    /** The font collection reads back in the order written, each path with its level; a level deletes its row. */
    @Test
    public void fontCollectionKeepsWrittenOrderAndDeletesByLevel() {
        PosterDatabase db = new PosterDatabase(RuntimeEnvironment.getApplication());
        db.insertFont(font("/fonts/new.ttf", 0));
        db.insertFont(font("/fonts/old.ttf", 1));
        ArrayList<LabelHolder> fonts = db.getFonts();
        assertEquals(2, fonts.size());
        assertEquals("/fonts/new.ttf", fonts.get(0).getLabel());
        assertEquals(1, fonts.get(1).getLevel());
        // deleteFont takes a level, not a list position. Removing level 0 leaves the old font
        // first.
        assertTrue(db.deleteFont(0));
        assertEquals("/fonts/old.ttf", db.getFonts().get(0).getLabel());
        assertTrue(db.clearFonts());
        assertEquals(0, db.getFonts().size());
    }

    private static Sticker sticker(int templateId, String url) {
        Sticker sticker = new Sticker();
        sticker.setTemplateId(templateId);
        sticker.setResUrl(url);
        return sticker;
    }

    /**
     * Builds a font row holding only a path, stored as the label, and a level, which are the two
     * fields the font test reads.
     */
    private static LabelHolder font(String path, int level) {
        LabelHolder font = new LabelHolder();
        font.setLabel(path);
        font.setLevel(level);
        return font;
    }
}
