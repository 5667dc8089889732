/*
 * Robolectric tests of a PRO poster in search results for a user who has not paid.
 * SearchPosterActivityTest.search opens results for "tech", and the first result carries the
 * premium badge. Tapping its thumbnail shows a preview dialog with two ways on: one tries a reward
 * ad, which gets no fill under the test and ends in an error dialog, and the other starts
 * InAppPurchaseActivity. Offline, the same tap shows an unlock dialog and starts nothing.
 */
package logo.maker.logomaker.designer.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import logo.maker.logomaker.AppTestSupport;
import logo.maker.logomaker.R;
import logo.maker.logomaker.designer.InAppPurchaseActivity;
import logo.maker.logomaker.designer.main.SearchPosterActivity;
import logo.maker.logomaker.designer.main.SearchPosterActivityTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** A PRO search result, unpaid: preview, reward ad with no fill, or go premium. */
@RunWith(RobolectricTestRunner.class)
public class TemplateAdapterTest {

    @Test
    public void proPosterOffersUnlockOrPremium() {
        SearchPosterActivity search = SearchPosterActivityTest.search("tech");
        // The first laid-out child of the results list is the PRO poster.
        View result = ((RecyclerView) search.findViewById(R.id.recycler_view)).getChildAt(0);
        assertEquals(View.VISIBLE, result.findViewById(R.id.premium_badge).getVisibility());

        result.findViewById(R.id.thumbnail).performClick();
        Dialog preview = ShadowDialog.getLatestDialog();
        assertTrue(preview.findViewById(R.id.slider) != null && preview.isShowing());
        // The dialog is wide enough for "Go premium" to be seen and tapped.
        AppTestSupport.idle(100);
        // A title width above zero shows the dialog has been laid out wide enough for its views to
        // be seen and tapped.
        assertTrue(preview.findViewById(R.id.title).getWidth() > 0);
        // Tapping the subtitle tries to show a reward ad; none loads here.
        preview.findViewById(R.id.subtitle).performClick();
        // Polls up to 5000 ms until a dialog other than the preview is the latest one shown.
        assertTrue(AppTestSupport.idleUntil(() -> ShadowDialog.getLatestDialog() != preview, 5000));
        Dialog error = ShadowDialog.getLatestDialog();
        assertTrue(error.isShowing());
        assertEquals(search.getString(R.string.rewarded_ad_show_error),
                ((TextView) error.findViewById(R.id.dialogInfo_tv)).getText().toString());
        // The failed ad starts no activity.
        assertNull(shadowOf(search).getNextStartedActivity());
        // Closing the error dialog clears the way for a second preview.
        error.findViewById(R.id.btnOK).performClick();

        result.findViewById(R.id.thumbnail).performClick();
        // In a fresh preview, the title leads to the purchase screen.
        ShadowDialog.getLatestDialog().findViewById(R.id.title).performClick();
        Intent premium = shadowOf(search).getNextStartedActivity();
        assertEquals(InAppPurchaseActivity.class.getName(), premium.getComponent().getClassName());
    }

    /** Offline, a tap asks to unlock instead of opening anything. */
    @Test
    public void offlineTapShowsUnlockDialog() {
        SearchPosterActivity search = SearchPosterActivityTest.search("tech");
        // With no active network, the tap below shows the unlock dialog instead of the preview.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        ((RecyclerView) search.findViewById(R.id.recycler_view)).getChildAt(0).findViewById(R.id.thumbnail).performClick();
        Dialog unlock = ShadowDialog.getLatestDialog();
        assertTrue(unlock.isShowing());
        assertEquals("Unlock template", ((TextView) unlock.findViewById(R.id.tv_title)).getText().toString());
        assertNull(shadowOf(search).getNextStartedActivity());
    }
}
