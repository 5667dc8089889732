package logo.maker.logomaker;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.Comparator;
import java.util.stream.Stream;

import logo.maker.logomaker.binding.EditorLayoutBinding;
import logo.maker.logomaker.designer.main.BitmapHelper;
import logo.maker.logomaker.designer.main.FilePaths;
import logo.maker.logomaker.designer.main.PMPosterActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/**
 * Test support for the sticker, font and background stores: the app started with storage granted
 * and its folders empty, the editor as a new poster opens it, and lists laid out so that their
 * rows can be clicked.
 */
public final class StoreTestSupport {

    private StoreTestSupport() {
    }

    /**
     * Starts the content server and the app (the splash stores the domain and keys), with the
     * storage permissions granted and no files left from an earlier test. Returns the intent of
     * MainActivity.
     */
    public static Intent startApp() {
        AppTestSupport.startServer();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        delete(new File(FilePaths.hiddenLogoDir));
        Intent main = AppTestSupport.launch();
        // So that each test sees only the screens that its own steps start.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        return main;
    }

    /** The editor on a new square poster, as the crop screen opens it. */
    public static PMPosterActivity startEditor() {
        BitmapHelper.cachedBitmap = Bitmap.createBitmap(90, 90, Bitmap.Config.ARGB_8888);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PMPosterActivity.class)
                .putExtra("loadUserFrame", true).putExtra("ratio", "1:1");
        return Robolectric.buildActivity(PMPosterActivity.class, intent).setup().get();
    }

    public static EditorLayoutBinding binding(PMPosterActivity editor) throws ReflectiveOperationException {
        Field field = PMPosterActivity.class.getDeclaredField("binding");
        field.setAccessible(true);
        return (EditorLayoutBinding) field.get(editor);
    }

    /** Starts the activity an earlier one asked for, from that very intent. */
    public static <T extends Activity> T follow(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Hands the finished activity's result back to the one that started it for a result. */
    public static void returnResult(Activity caller, ShadowActivity.IntentForResult started, Activity finished) {
        shadowOf(caller).receiveResult(started.intent, shadowOf(finished).getResultCode(),
                shadowOf(finished).getResultIntent());
    }

    /** The list of the first fragment of the given type, filled or not. */
    public static RecyclerView list(FragmentActivity activity, Class<? extends Fragment> type) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return firstList(fragment.getView());
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    private static RecyclerView firstList(View view) {
        if (view instanceof RecyclerView) {
            return (RecyclerView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                RecyclerView found = firstList(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Waits until the list has rows (the server answered) and returns their number. */
    public static int filled(RecyclerView list) {
        AppTestSupport.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0, 15000);
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    /** Row i of the list, laid out on a phone-sized screen. */
    public static View row(ViewGroup list, int i) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.getChildAt(i);
    }

    /** A file as the document picker hands it over, with the content of a served font. */
    public static File pickedFile(String name) throws IOException {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked/" + name);
        file.getParentFile().mkdirs();
        Files.copy(Paths.get("stubs/server/data/files/fonts/DejaVuSans.ttf"), file.toPath(), StandardCopyOption.REPLACE_EXISTING);
        return file;
    }

    private static void delete(File dir) {
        if (!dir.exists()) {
            return;
        }
        try (Stream<java.nio.file.Path> walk = Files.walk(dir.toPath())) {
            walk.sorted(Comparator.reverseOrder()).map(java.nio.file.Path::toFile).forEach(File::delete);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
