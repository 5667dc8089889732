/*
 * Robolectric tests that walk a new design from MainActivity to the editor. A design can start
 * from the "Create new" button or the New tab, pass through the size and background screens, and
 * reach a gallery, web-search, colour or gradient background; every route except the gradient ends
 * in the crop screen. The helpers chain in order: sizeScreen starts the stub server and
 * MainActivity and picks a preset, backgroundScreen applies that preset, and cropToEditor finishes
 * the crop and checks the editor. The tests share state through the static BitmapHelper fields,
 * cachedBitmap and currentPath. Each helper consumes the next started intent, so they must run in
 * the same order as the screens start.
 */
package logo.maker.logomaker.designer.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import logo.maker.logomaker.AppTestSupport;
import logo.maker.logomaker.R;
import logo.maker.logomaker.RequestPermissions;
import logo.maker.logomaker.designer.activity.MainActivity;
import logo.maker.logomaker.designer.backgroundsearch.SearchImageActivity;
import logo.maker.logomaker.designer.backgroundsearch.SearchResult;
import logo.maker.logomaker.designer.utils.AppPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.FakeMediaProvider;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * A new design: from MainActivity's "Create new" button or New tab through the size,
 * background, gallery, search, gradient and crop screens to the editor.
 */
@RunWith(RobolectricTestRunner.class)
public class NewDesignTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Builds a screen from an intent only after checking that a screen was started and that it is
     * the expected class, so a wrong route fails here and not later.
     */
    private static <T extends Activity> T start(Class<T> type, Intent intent) {
        assertNotNull("no screen started", intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Starts the app, opens the size screen with the given control and picks the preset. */
    private SelectSizeActivity sizeScreen(int opener, int preset) {
        // The stub server is started before MainActivity launches, so the app's requests go to the
        // local stub.
        AppTestSupport.startServer();
        MainActivity main = start(MainActivity.class, AppTestSupport.launch());
        main.findViewById(opener).performClick();
        SelectSizeActivity size = start(SelectSizeActivity.class, shadowOf(main).getNextStartedActivity());
        ((RadioButton) size.findViewById(preset)).setChecked(true);
        return size;
    }

    /**
     * Clicking apply starts the background screen for the chosen preset, and that screen is built
     * from the intent the click started.
     */
    private PMBackgrounImageActivity backgroundScreen(int opener, int preset) {
        SelectSizeActivity size = sizeScreen(opener, preset);
        size.findViewById(R.id.apply_button).performClick();
        return start(PMBackgrounImageActivity.class, shadowOf(size).getNextStartedActivity());
    }

    /** Takes the crop screen that from started, crops and returns the editor it opens. */
    private PMPosterActivity cropToEditor(Activity from, String ratio) {
        // getNextStartedActivity removes the intent it returns, so this helper must run right
        // after the action that started the crop screen, and only once for each start.
        Intent cropIntent = shadowOf(from).getNextStartedActivity();
        assertEquals("image", cropIntent.getStringExtra("value"));
        PMCropActivity crop = start(PMCropActivity.class, cropIntent);
        crop.findViewById(R.id.done_button).performClick();
        Intent editorIntent = shadowOf(crop).getNextStartedActivity();
        // loadUserFrame is true on the crop route; the template route in
        // FragmentTemplateActivityTest expects false.
        assertTrue(editorIntent.getBooleanExtra("loadUserFrame", false));
        assertEquals(ratio, editorIntent.getStringExtra("ratio"));
        PMPosterActivity editor = start(PMPosterActivity.class, editorIntent);
        assertEquals(ratio, editor.ratio);
        // Both the cached background and the editor's poster size must have the ratio's shape, not
        // just the ratio string.
        assertSameShape(ratio, BitmapHelper.cachedBitmap.getWidth(), BitmapHelper.cachedBitmap.getHeight());
        assertSameShape(ratio, editor.posterWidth, editor.posterHeight);
        return editor;
    }

    /**
     * For "4:5" the expected value is 4/5 = 0.8; 1080x1350 gives 0.8 exactly, and 1079x1350 gives
     * about 0.7993, which still passes the 0.02 tolerance, while a 300x200 bitmap gives 1.5 and
     * fails.
     */
    private static void assertSameShape(String ratio, int width, int height) {
        String[] parts = ratio.split(":");
        float expected = Float.parseFloat(parts[0]) / Float.parseFloat(parts[1]);
        assertEquals(expected, width / (float) height, 0.02f);
    }

    /** Lets a frame pass, so that views waiting for a layout get one. */
    private static boolean frame() {
        // Advances the main looper clock by 20 ms so that posted layout and drawing work runs, and
        // returns true so the call can lead a condition joined with &&.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        return true;
    }

    @Test
    public void serverTileIsDownloadedCroppedAndOpensTheEditorWithTheChosenRatio() {
        // Storage permissions are granted before any screen starts; without them
        // PMGalleryImageActivity opens RequestPermissions instead, as the last test shows.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        AppPreferences prefs = new AppPreferences(app);
        SelectSizeActivity size = sizeScreen(R.id.btn_create_new, R.id.bm_chinese);
        size.findViewById(R.id.apply_button).performClick();
        Intent backgrounds = shadowOf(size).getNextStartedActivity();
        // Applying the bm_chinese preset stores "4:5" in BitmapHelper.currentPath, and every crop
        // on this route later expects that ratio.
        assertEquals("4:5", BitmapHelper.currentPath);
        // The local copy of background2 is deleted so the download can be seen finishing when the
        // file's length grows to match the served file.
        File downloaded = new File(prefs.getString(BitmapHelper.pendingPath) + "/bg/background2");
        downloaded.delete();

        // The grid counts the backgrounds of the design resources that the start stored.
        PMBackgrounImageActivity screen = start(PMBackgrounImageActivity.class, backgrounds);
        RecyclerView list = screen.findViewById(R.id.list);
        // The grid shows three backgrounds.
        assertEquals(3, list.getAdapter().getItemCount());
        View tile = list.findViewHolderForAdapterPosition(1).itemView;
        tile.findViewById(R.id.selectLayout).performClick();
        // Selecting a tile that has not been downloaded starts no screen.
        assertNull(shadowOf(screen).peekNextStartedActivity());
        tile.findViewById(R.id.download_layout).performClick();
        File served = new File("stubs/server/data/files/categories/background/background/image2.jpg");
        // The download counts as done only when the local file is the same length as the stub
        // server's image2.jpg.
        assertTrue(AppTestSupport.idleUntil(() -> downloaded.length() == served.length(), 10000));
        // A further 300 ms lets the updates that follow the download run before the tile is tapped
        // again.
        AppTestSupport.idle(300);

        // The view holder is looked up again, so the tap reaches the row as it is currently bound.
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.selectLayout).performClick();
        cropToEditor(screen, "4:5");
    }

    @Test
    public void solidColourFromTheNewTabOpensTheEditorInThatColour() {
        // The New tab with the bm_english preset gives a 1:1 design.
        PMBackgrounImageActivity screen = backgroundScreen(R.id.tab_new, R.id.bm_english);
        screen.findViewById(R.id.color).performClick();
        AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
        // The positive button accepts the colour the picker already shows, and the centre pixel
        // checked below must be that colour.
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Lets the work posted by the dialog button run before the crop intent is read.
        AppTestSupport.idle(0);

        cropToEditor(screen, "1:1");
        Bitmap background = BitmapHelper.cachedBitmap;
        assertEquals(0xFF4149B6, background.getPixel(background.getWidth() / 2, background.getHeight() / 2));
    }

    @Test
    public void gradientOfTwoColoursReachesTheEditorAfterTheInterstitial() {
        PMBackgrounImageActivity screen = backgroundScreen(R.id.btn_create_new, R.id.bm_italic);
        screen.findViewById(R.id.gradient).performClick();
        Intent gradientIntent = shadowOf(screen).getNextStartedActivity();
        // The gradient screen receives its ratio under the key "RATIO", while the editor reads it
        // under "ratio"; bm_italic gives "16:9".
        assertEquals("16:9", gradientIntent.getStringExtra("RATIO"));
        GradientColorActivity gradient = start(GradientColorActivity.class, gradientIntent);
        // The start and end colours are swapped first and the end colour is then accepted from its
        // picker, which produces the pair of colours checked below.
        gradient.findViewById(R.id.swap_button).performClick();
        gradient.findViewById(R.id.end_color_view).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppTestSupport.idle(0);
        assertEquals(0xFF16A085, gradient.gradientColors[1]);
        assertEquals(0xFFF4D03F, gradient.gradientColors[0]);

        // Ads are on (unpaid): Done goes through the interstitial, which has no fill here.
        gradient.findViewById(R.id.done_button).performClick();
        // Done opens the editor directly from the gradient screen without a crop, so the editor
        // intent is read from that screen.
        Intent editorIntent = shadowOf(gradient).getNextStartedActivity();
        assertNotNull("Done opened nothing", editorIntent);
        assertEquals("16:9", editorIntent.getStringExtra("ratio"));
        PMPosterActivity editor = start(PMPosterActivity.class, editorIntent);
        assertEquals("16:9", editor.ratio);
        assertSameShape("16:9", BitmapHelper.cachedBitmap.getWidth(), BitmapHelper.cachedBitmap.getHeight());
        // The gradient screen finishes once it has opened the editor.
        assertTrue(gradient.isFinishing());
    }

    @Test
    public void galleryImageIsListedCroppedAndOpensTheEditor() throws IOException {
        // External storage is kept so the image file written below stays in place for the gallery
        // to find.
        AppTestSupport.keepExternalStorage();
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // FakeMediaProvider is registered under the MediaStore authority, so the insert and query
        // below, and the gallery's own query, all go to it.
        Robolectric.setupContentProvider(FakeMediaProvider.class, MediaStore.AUTHORITY);
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, "beach.png");
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
        values.put(MediaStore.Images.Media.RELATIVE_PATH, "Pictures/");
        // The DATA column of the inserted row gives the file path the provider expects, and a real
        // 300x200 PNG is written to that path.
        Uri uri = app.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        String path;
        try (Cursor row = app.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null)) {
            row.moveToFirst();
            path = row.getString(0);
        }
        Bitmap photo = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
        // The parent folder under Pictures/ may not exist yet, so it is created before the file is
        // written.
        new File(path).getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(path)) {
            photo.compress(Bitmap.CompressFormat.PNG, 100, out);
        }

        PMBackgrounImageActivity screen = backgroundScreen(R.id.btn_create_new, R.id.bm_chinese);
        screen.findViewById(R.id.grid).performClick();
        ShadowActivity.IntentForResult picker = shadowOf(screen).getNextStartedActivityForResult();
        // The gallery is started for a result with request code 101.
        assertEquals(101, picker.requestCode);
        PMGalleryImageActivity gallery = start(PMGalleryImageActivity.class, picker.intent);
        AppTestSupport.idle(200);
        GridView grid = gallery.findViewById(R.id.grid_view);
        // Exactly one image is listed, the one inserted above.
        assertEquals(1, grid.getAdapter().getCount());
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        // Tapping the image loads it into BitmapHelper.cachedBitmap at its full width of 300
        // before the crop screen starts.
        assertEquals(300, BitmapHelper.cachedBitmap.getWidth());
        // The ratio is "4:5" because of the bm_chinese preset.
        cropToEditor(gallery, "4:5");

        // Without the camera permission the capture asks for it under its own request. With it,
        // the shot goes to the hidden temp file through the app's FileProvider (reading it back
        // needs a file descriptor, which Robolectric cannot hand out on this JVM).
        gallery.findViewById(R.id.button_hide).performClick();
        // Without the camera permission the button starts RequestPermissions for a result with
        // code 206; once the permission is granted, the same button starts the capture with code
        // 905.
        ShadowActivity.IntentForResult cameraRequest = shadowOf(gallery).getNextStartedActivityForResult();
        assertEquals(RequestPermissions.class.getName(), cameraRequest.intent.getComponent().getClassName());
        assertEquals(206, cameraRequest.requestCode);
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        gallery.findViewById(R.id.button_hide).performClick();
        ShadowActivity.IntentForResult camera = shadowOf(gallery).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        assertEquals(905, camera.requestCode);
        // The capture output is the hidden .temp.jpg that the app's FileProvider exposes under its
        // external_files path.
        assertEquals("content://logo.maker.logomaker.provider/external_files/.temp.jpg",
                String.valueOf(camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)));
    }

    @Test
    public void webPictureFromTheSearchIsCroppedAndOpensTheEditor() {
        PMBackgrounImageActivity screen = backgroundScreen(R.id.btn_create_new, R.id.bm_chinese);
        ((SearchView) screen.findViewById(R.id.search_view)).setQuery("sea", true);
        Intent searchIntent = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEARCH, searchIntent.getAction());
        SearchImageActivity search = start(SearchImageActivity.class, searchIntent);
        GridView grid = search.findViewById(logo.maker.logomaker.designer.R.id.gridView);
        assertTrue(AppTestSupport.idleUntil(() -> grid.getAdapter().getCount() > 0, 10000));
        List<String> found = new ArrayList<>();
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            String url = ((SearchResult) grid.getAdapter().getItem(i)).getUrl();
            found.add(url.substring(url.lastIndexOf('/') + 1));
        }
        // Only the file names are compared, so the check does not depend on the host in the URLs.
        assertEquals("[sea-wallpaper.png, sunset-sea-wallpaper.jpg]", found.toString());
        // The result's thumbnail must have loaded before a tap counts.
        assertTrue(AppTestSupport.idleUntil(() -> frame() && grid.getChildCount() > 0 && grid.getChildAt(0)
                .findViewById(logo.maker.logomaker.designer.R.id.progressBar).getVisibility() == View.INVISIBLE, 10000));
        View cell = grid.getChildAt(0);
        grid.performItemClick(cell, 0, 0);
        // A 150 ms advance lets the tap's posted work start before the poll for the crop screen
        // begins.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(150));
        assertTrue(AppTestSupport.idleUntil(() -> shadowOf(search).peekNextStartedActivity() != null, 10000));
        cropToEditor(search, "4:5");
    }

    @Test
    public void customSizeIsReducedToItsRatioAndAnUnusableSizeIsRefused() {
        SelectSizeActivity size = sizeScreen(R.id.btn_create_new, R.id.bm_french);
        EditText width = size.findViewById(R.id.space_ed);
        EditText height = size.findViewById(R.id.transform_ed);
        // Checking the bm_french preset leaves bm_english unchecked.
        assertFalse(((RadioButton) size.findViewById(R.id.bm_english)).isChecked());

        width.setText("1080");
        // A height of 0 is refused with a toast and no screen starts.
        height.setText("0");
        size.findViewById(R.id.apply_button).performClick();
        assertNull(shadowOf(size).getNextStartedActivity());
        assertEquals("Type a width and a height above 0", ShadowToast.getTextOfLatestToast());

        // 1080x1350 is divided by their common factor 270, giving 4:5, which is stored in
        // currentPath.
        height.setText("1350");
        size.findViewById(R.id.apply_button).performClick();
        assertEquals(PMBackgrounImageActivity.class.getName(),
                shadowOf(size).getNextStartedActivity().getComponent().getClassName());
        assertEquals("4:5", BitmapHelper.currentPath);
    }

    @Test
    public void deniedStorageShowsThePermissionPromptThenSettings() {
        Robolectric.setupContentProvider(FakeMediaProvider.class, MediaStore.AUTHORITY);
        // This test grants no permissions, so the gallery starts RequestPermissions for a result
        // with code 205 as soon as it is created.
        PMGalleryImageActivity gallery = start(PMGalleryImageActivity.class, new Intent(app, PMGalleryImageActivity.class));
        ShadowActivity.IntentForResult request = shadowOf(gallery).getNextStartedActivityForResult();
        assertEquals(205, request.requestCode);
        RequestPermissions permissions = start(RequestPermissions.class, request.intent);
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertTrue(prompt.isShowing());
        assertEquals("Permission needed", ((TextView) prompt.findViewById(R.id.title)).getText().toString());
        assertEquals(View.VISIBLE, prompt.findViewById(R.id.allow_button).getVisibility());
        // On the first request only "Allow" is shown and the settings button is hidden.
        assertEquals(View.GONE, prompt.findViewById(R.id.settings_button).getVisibility());

        prompt.findViewById(R.id.allow_button).performClick();
        String[] asked = shadowOf(permissions).getLastRequestedPermission().requestedPermissions;
        assertEquals(Manifest.permission.READ_EXTERNAL_STORAGE, asked[0]);
        // -1 is PackageManager.PERMISSION_DENIED, and every requested permission is reported as
        // denied.
        permissions.onRequestPermissionsResult(1, asked, new int[]{-1, -1, -1});
        Dialog again = ShadowDialog.getLatestDialog();
        assertTrue(again.isShowing());
        // After the denial, "Allow" is hidden and only the settings button is offered.
        assertEquals(View.GONE, again.findViewById(R.id.allow_button).getVisibility());
        again.findViewById(R.id.settings_button).performClick();
        Intent settings = shadowOf(permissions).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:logo.maker.logomaker", settings.getDataString());
        // The prompt stays open while the user is in the app settings.
        assertFalse(permissions.isFinishing());

        // Back from the settings with the permissions granted, the prompt finishes with success
        // and the gallery loads.
        shadowOf(app).grantPermissions(asked);
        // The settings screen returns RESULT_CANCELED; the prompt still finishes with RESULT_OK
        // because the permissions are now granted.
        shadowOf(permissions).receiveResult(settings, Activity.RESULT_CANCELED, null);
        assertTrue(permissions.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(permissions).getResultCode());
        // Robolectric does not pass results between separately built activities, so the prompt's
        // result is delivered to the gallery by hand.
        shadowOf(gallery).receiveResult(request.intent, Activity.RESULT_OK, null);
        assertNotNull(((GridView) gallery.findViewById(R.id.grid_view)).getAdapter());
    }
}
