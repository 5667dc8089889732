/*
 * Robolectric test of adding a font from the device. It starts Home through StoreTestSupport and
 * taps two views found by raw id, the second of which starts ACTION_OPEN_DOCUMENT for a result. It
 * then feeds back a picked file URI: a .ttf file is copied into FilePaths.fontsDir and becomes the
 * first entry in PosterDatabase's fonts, with a confirming toast. A .txt file is refused with a
 * different toast, is not copied, and leaves the font count at one.
 */
package logo.maker.logomaker.designer.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import java.io.File;

import logo.maker.logomaker.AppTestSupport;
import logo.maker.logomaker.StoreTestSupport;
import logo.maker.logomaker.designer.database.PosterDatabase;
import logo.maker.logomaker.designer.main.FilePaths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/**
 * The settings item that adds a font file from the device: the document picker's .ttf is copied
 * into the editor's font folder and heads FONT_LIST; other files are refused.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsFontPickerTest {

    @Test
    public void pickedFontIsCopiedAndListedAndOtherFilesAreRefused() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class, StoreTestSupport.startApp()).setup().get();
        main.findViewById(2131362326).performClick();
        // Gives the screen opened by the first tap time to show before the second view is looked
        // up.
        AppTestSupport.idle(300);
        main.findViewById(2131362700).performClick();
        ShadowActivity.IntentForResult picker = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, picker.intent.getAction());

        // Feeding the result straight into the activity runs its picker callback, as if a file had
        // been chosen.
        shadowOf(main).receiveResult(picker.intent, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(StoreTestSupport.pickedFile("Brand.ttf"))));
        File copied = new File(FilePaths.fontsDir, "Brand.ttf");
        assertTrue(copied.exists());
        // A font entry keeps the copied file's path as its label, compared through File to
        // normalise the form.
        assertEquals(copied.getPath(), new File(new PosterDatabase(main).getFonts().get(0).getLabel()).getPath());
        assertEquals("Font added in collection", ShadowToast.getTextOfLatestToast());

        main.findViewById(2131362700).performClick();
        picker = shadowOf(main).getNextStartedActivityForResult();
        shadowOf(main).receiveResult(picker.intent, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(StoreTestSupport.pickedFile("notes.txt"))));
        assertEquals("Please select valid font file", ShadowToast.getTextOfLatestToast());
        assertFalse(new File(FilePaths.fontsDir, "notes.txt").exists());
        // The refused file adds no font entry, so the count stays at one.
        assertEquals(1, new PosterDatabase(main).getFonts().size());
    }
}
