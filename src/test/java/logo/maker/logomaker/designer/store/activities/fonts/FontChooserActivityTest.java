package logo.maker.logomaker.designer.store.activities.fonts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import java.io.File;

import logo.maker.logomaker.AppTestSupport;
import logo.maker.logomaker.R;
import logo.maker.logomaker.designer.database.PosterDatabase;
import logo.maker.logomaker.designer.storage.FontPaths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FontChooserActivityTest {

    /** A free store font downloads into the collection folder and heads the font collection. */
    @Test
    public void fontDownloadsIntoTheCollection() {
        AppTestSupport.startServer();
        AppTestSupport.launch();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Intent open = new Intent(RuntimeEnvironment.getApplication(), FontChooserActivity.class)
                .putExtra("FOLDER_NAME", "Sans").putExtra("FOLDER_ID", 1);
        FontChooserActivity chooser = Robolectric.buildActivity(FontChooserActivity.class, open).setup().get();
        RecyclerView list = chooser.findViewById(2131362742);
        assertTrue(AppTestSupport.idleUntil(() -> list.findViewHolderForAdapterPosition(0) != null, 10000));

        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.status_icon).performClick();
        File font = new File(FontPaths.collectionFontDir + "DejaVu Sans.ttf");
        PosterDatabase db = new PosterDatabase(chooser);
        assertTrue(AppTestSupport.idleUntil(() -> db.getFonts().size() == 1, 10000));
        assertEquals(font.getPath(), db.getFonts().get(0).getLabel());
        assertEquals(new File("stubs/server/data/files/fonts/DejaVuSans.ttf").length(), font.length());
    }
}
