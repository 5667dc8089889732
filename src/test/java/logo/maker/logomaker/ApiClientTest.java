package logo.maker.logomaker;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import logo.maker.logomaker.designer.model.PagedPosterResponse;
import logo.maker.logomaker.designer.model.Poster;
import logo.maker.logomaker.designer.utils.AppPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ApiClientTest {

    /** A poster search through the splash's domain and key answers page by page, with its last page. */
    @Test
    public void posterSearchAnswersPageByPage() {
        AppTestSupport.startServer();
        AppTestSupport.launch();
        PagedPosterResponse first = search("logo", 1);
        PagedPosterResponse second = search("logo", 2);
        assertEquals(2, (int) first.getLastPage());
        assertEquals("[Coffee Shop Logo, Tech Startup Logo]", names(first.getData()));
        assertEquals("[Bakery Logo]", names(second.getData()));
        assertEquals("[]", names(search("logo", 3).getData()));
        assertEquals("[Summer Sale Poster]", names(search("summer sale", 1).getData()));
    }

    private static PagedPosterResponse search(String words, int page) {
        Application app = RuntimeEnvironment.getApplication();
        HashMap<String, String> form = new HashMap<>();
        form.put("search", words);
        form.put("page", String.valueOf(page));
        form.put("package_id", app.getPackageName());
        AtomicReference<String> answer = new AtomicReference<>();
        ApiClient.getInstance().sendApiRequest(app, 1, new AppPreferences(app).getString("domain"),
                "api/v2/new_searchposter", form, new ApiClient.ResultCallback() {
                    @Override
                    public void onSuccess(String response, String extra) {
                        answer.set(response);
                    }

                    @Override
                    public void onFailure(String errorMessage, String extra) {
                        answer.set("failure");
                    }
                });
        AppTestSupport.idleUntil(() -> answer.get() != null, 10000);
        return new Gson().fromJson(answer.get(), PagedPosterResponse.class);
    }

    private static String names(List<Poster> posters) {
        List<String> names = new ArrayList<>();
        for (Poster poster : posters) {
            names.add(poster.getPosterName());
        }
        return names.toString();
    }
}
