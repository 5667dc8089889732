/*
 * Robolectric tests of the poster editor PMPosterActivity, each opened the way one of its callers
 * opens it. setUp grants storage, starts the stub server and prepares the launch intent for
 * MainActivity. start returns the ActivityController, so a test can pause, stop and destroy an
 * editor before reopening its design. editorOnCroppedPicture puts a blue 300x200 bitmap in
 * BitmapHelper.cachedBitmap and opens the editor through PMCropActivity. Layers are found by
 * scanning the static PMPosterActivity.posterContainer, so each lookup sees the layers of the
 * editor opened most recently.
 */
package logo.maker.logomaker.designer.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.SystemClock;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import logo.maker.logomaker.AppTestSupport;
import logo.maker.logomaker.R;
import logo.maker.logomaker.StoreTestSupport;
import logo.maker.logomaker.backgroundcrop.EraseActivity;
import logo.maker.logomaker.designer.InAppPurchaseActivity;
import logo.maker.logomaker.designer.activity.MainActivity;
import logo.maker.logomaker.designer.gesture.TextLayerView;
import logo.maker.logomaker.designer.store.activities.backgrounds.BackgroundCollectionActivity;
import logo.maker.logomaker.designer.utils.AppPreferences;
import logo.maker.logomaker.designer.view.StickerView;

/**
 * The poster editor, opened as its callers open it: the server template list, My designs, the
 * drafts list and the crop screen.
 */
@RunWith(RobolectricTestRunner.class)
public class PMPosterActivityTest {

    private Application app;
    private Intent home;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Storage permissions are granted here so that no screen diverts to the permission prompt.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        AppTestSupport.startServer();
        home = AppTestSupport.launch();
    }

    private static <T extends Activity> ActivityController<T> start(Class<T> type, Intent intent) {
        assertNotNull(intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup();
    }

    /** Taps the first row of a list and returns the screen that the tap started. */
    private static Intent tapFirst(Activity screen, RecyclerView list) {
        // The result of this wait is not checked; if the list never fills, the row lookup that
        // follows fails.
        AppTestSupport.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0, 5000);
        StoreTestSupport.row(list, 0).performClick();
        // Waits for the tap's started intent for up to 3000 ms before taking it off the queue.
        AppTestSupport.idleUntil(() -> shadowOf(screen).peekNextStartedActivity() != null, 3000);
        return shadowOf(screen).getNextStartedActivity();
    }

    /** The editor as the crop screen opens it on a new 3:2 picture. */
    private ActivityController<PMPosterActivity> editorOnCroppedPicture() {
        // A 300x200 picture gives the editor a 3:2 poster, and its blue fill is what the save test
        // checks at the edges.
        BitmapHelper.cachedBitmap = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
        BitmapHelper.cachedBitmap.eraseColor(Color.BLUE);
        BitmapHelper.currentPath = "";
        PMCropActivity crop = Robolectric.buildActivity(PMCropActivity.class,
                new Intent(app, PMCropActivity.class).putExtra("value", "image")).setup().get();
        // Clicking the overlay finishes the crop and starts the editor.
        crop.binding.overlay.performClick();
        AppTestSupport.idleUntil(() -> shadowOf(crop).peekNextStartedActivity() != null, 3000);
        return start(PMPosterActivity.class, shadowOf(crop).getNextStartedActivity());
    }

    private static TextLayerView textLayer(String text) {
        // Returns the first text layer whose text matches exactly, or null if there is none.
        for (int i = 0; i < PMPosterActivity.posterContainer.getChildCount(); i++) {
            View layer = PMPosterActivity.posterContainer.getChildAt(i);
            if (layer instanceof TextLayerView && text.equals(((TextLayerView) layer).getText())) {
                return (TextLayerView) layer;
            }
        }
        return null;
    }

    private static StickerView stickerLayer() {
        // Returns the first sticker layer in the container, or null if there is none.
        for (int i = 0; i < PMPosterActivity.posterContainer.getChildCount(); i++) {
            if (PMPosterActivity.posterContainer.getChildAt(i) instanceof StickerView) {
                return (StickerView) PMPosterActivity.posterContainer.getChildAt(i);
            }
        }
        return null;
    }

    @Test
    public void serverTemplateSavedAsDraftReopensFromMyDesignsWithItsLayers() {
        // These extras match what FragmentTemplateActivityTest's search result passes to the
        // template screen.
        FragmentTemplateActivity templates = start(FragmentTemplateActivity.class, new Intent(app, FragmentTemplateActivity.class)
                .putExtra("categoryName", "FREE_TEMP").putExtra("POSTER_ID", 1).putExtra("TYPE_ID", 1)
                .putExtra("TITLE", "Coffee Shop Logo")).get();
        ActivityController<PMPosterActivity> editor = start(PMPosterActivity.class, tapFirst(templates, templates.binding.list));
        // Waits up to 8000 ms until the template's "Coffee House" text layer and its sticker layer
        // are both on the poster.
        assertTrue(AppTestSupport.idleUntil(() -> textLayer("Coffee House") != null && stickerLayer() != null, 8000));
        // This tap saves the design, which My designs then lists.
        editor.get().binding.imageView20.performClick();
        // The editor is destroyed before reopening, so the layers checked afterwards come from the
        // saved design.
        editor.pause().stop().destroy();

        MainActivity main = start(MainActivity.class, home).get();
        // Gives My designs 300 ms to load its list before its first row is tapped.
        AppTestSupport.idle(300);
        PMPosterActivity reopened = start(PMPosterActivity.class, tapFirst(main, main.findViewById(R.id.recycler_my_designs))).get();
        assertEquals("1:1", reopened.ratio);
        assertNotNull(reopened.currentBackground());
        assertNotNull(textLayer("Coffee House"));
        // The reopened sticker still points to the template's animals/1.webp sticker.
        assertTrue(stickerLayer().getComponentInfo().getResUrl().endsWith("Sticker/animals/1.webp"));
    }

    @Test
    public void textAddedOnCroppedPictureIsSavedAndReopensFromDrafts() {
        ActivityController<PMPosterActivity> editor = editorOnCroppedPicture();
        String ratio = editor.get().ratio;
        editor.get().binding.imageView39.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.button_primary).performClick();
        // The message covers the empty-text case; a count of 0 also shows that the cropped picture
        // is not a layer in posterContainer.
        assertEquals("an empty text adds no layer", 0, PMPosterActivity.posterContainer.getChildCount());
        ((EditText) dialog.findViewById(R.id.edit_text)).setText("Grand opening");
        dialog.findViewById(R.id.button_primary).performClick();
        assertNotNull(textLayer("Grand opening"));
        editor.get().binding.imageView20.performClick();
        editor.pause().stop().destroy();

        // The drafts list is built directly, without going through MainActivity.
        DraftActivity drafts = Robolectric.buildActivity(DraftActivity.class, new Intent(app, DraftActivity.class)).setup().get();
        AppTestSupport.idle(300);
        PMPosterActivity reopened = start(PMPosterActivity.class, tapFirst(drafts, drafts.findViewById(R.id.recycler))).get();
        assertEquals(ratio, reopened.ratio);
        assertNotNull(reopened.currentBackground());
        // Exactly one layer comes back, the added text, with nothing duplicated.
        assertEquals(1, PMPosterActivity.posterContainer.getChildCount());
        assertNotNull(textLayer("Grand opening"));
    }

    /**
     * Native graphics make the saved PNG hold real pixels, which the checks below read back.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void savedImageIsWrittenAsPngAndShared() {
        PMPosterActivity editor = editorOnCroppedPicture().get();
        // Without a purchase, saving first shows the watermark dialog, and its apply button goes
        // on with the save.
        editor.binding.imageView10.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.apply_button).performClick();
        AppTestSupport.idleUntil(() -> shadowOf(editor).peekNextStartedActivity() != null, 3000);

        Intent share = shadowOf(editor).getNextStartedActivity();
        assertEquals(PMShareImageActivity.class.getName(), share.getComponent().getClassName());
        // The share intent carries the written file as a URI string in the "uri" extra.
        File png = new File(Uri.parse(share.getStringExtra("uri")).getPath());
        assertTrue(png.isFile() && png.length() > 0);
        assertTrue(png.getName().endsWith(".png"));
        // The PNG is written to FilePaths.publicLogoDir.
        assertEquals(new File(FilePaths.publicLogoDir).getAbsolutePath(), png.getParentFile().getAbsolutePath());
        // The picture fills the poster out to its edges.
        Bitmap saved = BitmapFactory.decodeFile(png.getPath());
        // The blue corners at both ends of the top row show that the 3:2 picture covers the poster
        // without borders.
        assertEquals(Color.BLUE, saved.getPixel(0, 0));
        assertEquals(Color.BLUE, saved.getPixel(saved.getWidth() - 1, 0));
    }

    @Test
    public void watermarkStaysUnlessPaid() {
        PMPosterActivity unpaid = editorOnCroppedPicture().get();
        // imageView22 is the watermark, and it is visible before any purchase.
        assertEquals(View.VISIBLE, unpaid.binding.imageView22.getVisibility());
        unpaid.binding.imageView10.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Remove watermark", ((TextView) dialog.findViewById(R.id.title)).getText().toString());
        dialog.findViewById(R.id.remove_button).performClick();
        // "Remove" opens InAppPurchaseActivity, but no purchase happens, so the watermark stays
        // visible.
        assertEquals(InAppPurchaseActivity.class.getName(), shadowOf(unpaid).getNextStartedActivity().getComponent().getClassName());
        assertEquals("no purchase, so the watermark stays", View.VISIBLE, unpaid.binding.imageView22.getVisibility());

        // Setting dontShowAdKey to true makes the next editor behave as paid.
        new AppPreferences(app).putBoolean(BitmapHelper.dontShowAdKey, true);
        // Clears the dialog from the unpaid run so that the null check below only sees dialogs
        // from the paid editor.
        ShadowDialog.reset();
        PMPosterActivity paid = editorOnCroppedPicture().get();
        assertEquals(View.GONE, paid.binding.imageView22.getVisibility());
        paid.binding.imageView10.performClick();
        // When paid, saving shows no dialog and goes straight to the share screen.
        assertNull(ShadowDialog.getLatestDialog());
        Intent share = shadowOf(paid).getNextStartedActivity();
        assertEquals(PMShareImageActivity.class.getName(), share.getComponent().getClassName());
    }

    @Test
    public void styleTogglesKeepTheTypedTextAndTheOtherStyles() {
        editorOnCroppedPicture().get().binding.imageView39.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.edit_text)).setText("x<y & z");
        dialog.findViewById(R.id.button_primary).performClick();
        TextLayerView layer = textLayer("x<y & z");
        layer.toggleItalic();
        layer.toggleBold();
        assertEquals("x<y & z", layer.getText());
        layer.toggleUppercase();
        assertEquals("X<Y & Z", layer.getText());
        TextView shown = null;
        // The loop keeps the last TextView child of the layer, which is the view whose spans are
        // checked.
        for (int i = 0; i < layer.getChildCount(); i++) {
            if (layer.getChildAt(i) instanceof TextView) {
                shown = (TextView) layer.getChildAt(i);
            }
        }
        StyleSpan[] styles = ((Spanned) shown.getText()).getSpans(0, shown.length(), StyleSpan.class);
        // Typeface.BOLD is 1 and Typeface.ITALIC is 2; the sorted style values "[1, 2]" show that
        // both styles survive the uppercase toggle.
        assertEquals("[1, 2]", Arrays.toString(Arrays.stream(styles).mapToInt(StyleSpan::getStyle).sorted().toArray()));
    }

    @Test
    public void undoTakesAMovedLayerBackAndRedoMovesItAgain() {
        PMPosterActivity editor = editorOnCroppedPicture().get();
        // addText returns the new layer, so its starting x is known before any drag.
        float startX = editor.addText("Move me").getX();
        TextLayerView layer = textLayer("Move me");
        long t = SystemClock.uptimeMillis();
        // A drag from (50,50) to (90,70) moves the layer by about 40 px in x, far more than the 1
        // px tolerance below.
        layer.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 50, 0));
        layer.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 90, 70, 0));
        layer.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 90, 70, 0));
        float movedX = textLayer("Move me").getX();
        assertNotEquals(startX, movedX, 1f);

        // imageView46 is undo and imageView47 is redo; each must put x back within 0.5 px of the
        // recorded value.
        editor.binding.imageView46.performClick();
        assertEquals(startX, textLayer("Move me").getX(), 0.5f);
        editor.binding.imageView47.performClick();
        assertEquals(movedX, textLayer("Move me").getX(), 0.5f);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void strokeErasedOnAnImageLayerIsTransparentInTheNewLayer() throws IOException {
        // The test needs a layer whose picture is red and opaque.
        PMPosterActivity editor = editorOnCroppedPicture().get();
        File photo = new File(app.getCacheDir(), "photo.jpg");
        Bitmap opaque = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        opaque.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // The red picture is saved as a JPEG to the cache and added as a sticker, and the wait
            // ensures its bitmap has loaded before the crop screen opens.
            opaque.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        StickerView source = editor.addSticker(photo.getPath());
        AppTestSupport.idleUntil(() -> source.getBitmap() != null, 3000);
        // imageView15 opens PMCropActivityTwo on the sticker, and the crop screen's footer starts
        // EraseActivity for a result.
        editor.binding.imageView15.performClick();
        PMCropActivityTwo crop = start(PMCropActivityTwo.class, shadowOf(editor).getNextStartedActivity()).get();
        crop.binding.footer.performClick();
        ShadowActivity.IntentForResult erase = shadowOf(crop).getNextStartedActivityForResult();
        EraseActivity eraser = start(EraseActivity.class, erase.intent).get();

        // A stroke across the middle of the picture, then apply.
        View draw = eraser.findViewById(R.id.draw_view);
        // The stroke runs across the full width at half the height, so it passes through the
        // centre of the picture.
        float y = draw.getHeight() / 2f;
        draw.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, y, 0));
        draw.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, draw.getWidth(), y, 0));
        draw.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, draw.getWidth(), y, 0));
        eraser.findViewById(R.id.photo_apply_button).performClick();
        // The eraser's result is delivered to the crop screen by hand, which then adds a new layer
        // to the poster.
        shadowOf(crop).receiveResult(erase.intent, shadowOf(eraser).getResultCode(), shadowOf(eraser).getResultIntent());

        // The new layer is the last child of the container and is a different object from the
        // source sticker.
        StickerView added = (StickerView) PMPosterActivity.posterContainer.getChildAt(PMPosterActivity.posterContainer.getChildCount() - 1);
        assertNotSame(source, added);
        Bitmap layer = BitmapFactory.decodeFile(added.getComponentInfo().getResUrl());
        // The centre pixel lies under the stroke, so it must be fully transparent.
        assertEquals(0, Color.alpha(layer.getPixel(layer.getWidth() / 2, layer.getHeight() / 2)));
        // The top-middle pixel lies outside the stroke and must stay opaque; red is only required
        // above 200 because JPEG compression changes the colour slightly.
        int kept = layer.getPixel(layer.getWidth() / 2, 0);
        assertEquals(255, Color.alpha(kept));
        assertTrue(Color.red(kept) > 200);
    }

    @Test
    public void gradientChosenInTheBackgroundStoreBecomesTheBackground() {
        PMPosterActivity editor = editorOnCroppedPicture().get();
        // The number of undo states is recorded first, so the test can show that the gradient adds
        // exactly one.
        int states = editor.undoStates.size();
        // imageView17 and then imageView18 open BackgroundCollectionActivity from the editor.
        editor.binding.imageView17.performClick();
        editor.binding.imageView18.performClick();
        BackgroundCollectionActivity store = start(BackgroundCollectionActivity.class, shadowOf(editor).getNextStartedActivity()).get();
        AppTestSupport.idle(300);
        // Done on the gradient finishes the store and makes the gradient in
        // BitmapHelper.cachedBitmap the editor's current background.
        store.findViewById(R.id.done_gradient).performClick();
        AppTestSupport.idle(200);

        assertTrue(store.isFinishing());
        assertSame(BitmapHelper.cachedBitmap, editor.currentBackground());
        // The gradient has the 3:2 poster's own size.
        View poster = PMPosterActivity.v1;
        assertEquals(poster.getWidth() + "x" + poster.getHeight(),
                BitmapHelper.cachedBitmap.getWidth() + "x" + BitmapHelper.cachedBitmap.getHeight());
        assertEquals(states + 1, editor.undoStates.size());
    }
}
