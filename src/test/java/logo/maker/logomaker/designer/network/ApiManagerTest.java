package logo.maker.logomaker.designer.network;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import logo.maker.logomaker.AppTestSupport;
import logo.maker.logomaker.designer.model2.FolderEntry;
import logo.maker.logomaker.designer.model2.FontEntry;
import logo.maker.logomaker.designer.utils.AppPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ApiManagerTest {

    /** The sticker store lists its folders with their file counts, and a font search finds fonts by name. */
    @Test
    public void storeAnswersWithTheStoreKey() {
        AppTestSupport.startServer();
        AppTestSupport.launch();
        FolderEntry[] folders = new Gson().fromJson(request("api/sticker_store", null), FolderEntry[].class);
        assertEquals(2, folders.length);
        assertEquals("animals", folders[0].getFolder());
        assertEquals(3, Integer.parseInt(folders[0].getCount()));
        assertEquals("1", folders[1].getIsPro());

        Map<String, String> form = new HashMap<>();
        form.put("type", "Font");
        form.put("search", "serif");
        FontEntry[] fonts = new Gson().fromJson(request("api/search", form), FontEntry[].class);
        assertEquals(1, fonts.length);
        assertEquals("fonts/DejaVuSerif.ttf", fonts[0].getFont());
    }

    private static String request(String path, Map<String, String> form) {
        Application app = RuntimeEnvironment.getApplication();
        AtomicReference<String> answer = new AtomicReference<>();
        ApiManager.getInstance().sendRequest(app, 1, new AppPreferences(app).getString("domain"), path, form,
                new ApiManager.ResponseHandler() {
                    @Override
                    public void onSuccess(String data, String apiPostfix) {
                        answer.set(data);
                    }

                    @Override
                    public void onFailure(String errorMessage, String apiPostfix) {
                        answer.set("failure " + errorMessage);
                    }
                });
        AppTestSupport.idleUntil(() -> answer.get() != null, 10000);
        return answer.get();
    }
}
