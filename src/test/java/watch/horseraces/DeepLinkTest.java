/*
 * Tests that start the main activity with a view link or a push-message extra and check which
 * fragment ends up in the container. opened sets the intent's target class, so link and push only
 * build the data: a URI for links, JSON text under the push extra for pushes. The last test seeds
 * a watched-videos count and checks that no rate dialog appears.
 */
package watch.horseraces;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.net.Uri;
import android.preference.PreferenceManager;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import watch.horseraces.activities.ATRMainActivity;
import watch.horseraces.fragment.HomeFragment;
import watch.horseraces.fragment.ResultsPagerFragment;
import watch.horseraces.fragment.TipsterArticleDetailFragment;
import watch.horseraces.fragment.TipsterArticlesFragment;
import watch.horseraces.fragment.WatchFragment;
import watch.horseraces.fragment.racecard.RacecardPagerFragment;
import watch.horseraces.helper.RateAppHelper;

/** Push messages and links open the section they name; the rate prompt stays off. */
public class DeepLinkTest extends AppTest {

    static Class<?> opened(Intent intent) {
        // setClass is applied here, so the same builder serves both links and pushes.
        ATRMainActivity app = startApp(intent.setClass(RuntimeEnvironment.getApplication(), ATRMainActivity.class));
        return app.getSupportFragmentManager().findFragmentById(R.id.container).getClass();
    }

    static Intent link(String url) {
        return new Intent(Intent.ACTION_VIEW, Uri.parse(url));
    }

    static Intent push(String message) {
        return new Intent().putExtra(ATRMainActivity.EXTRA_PUSH_MESSAGE, message);
    }

    @Test
    public void linksAndPushesOpenTheSectionTheyName() {
        assertEquals(RacecardPagerFragment.class, opened(link("attheraces://app/racecards")));
        assertEquals(ResultsPagerFragment.class, opened(link("attheraces://app/results")));
        // A push carries its link as the "url" field of a JSON message, and it is routed the same
        // way as a view link.
        assertEquals(TipsterArticlesFragment.class, opened(push("{\"url\":\"attheraces://app/tips\"}")));
        assertEquals(WatchFragment.class, opened(push("{\"url\":\"attheraces://app/watch\"}")));
        assertEquals(HomeFragment.class, opened(link("attheraces://app/home")));
    }

    @Test
    public void aTipsOrNewsLinkWithAnIdOpensThatArticle() {
        // In this test the intent goes to startApp directly, because the headline, not the
        // fragment class, proves the article loaded.
        ATRMainActivity app = startApp(push("{\"url\":\"attheraces://app/tips/6001\"}")
                .setClass(RuntimeEnvironment.getApplication(), ATRMainActivity.class));
        waitFor(app, "Nap of the day: Copper Kettle");
        app = startApp(link("attheraces://app/news/5001").setClass(RuntimeEnvironment.getApplication(), ATRMainActivity.class));
        waitFor(app, "Favourite ruled out of the Boxing Day feature");
        // A news id opens the same detail fragment that tips use.
        assertEquals(TipsterArticleDetailFragment.class,
                app.getSupportFragmentManager().findFragmentById(R.id.container).getClass());
    }

    @Test
    public void aMessageWithoutAUrlOpensHome() {
        assertEquals(HomeFragment.class, opened(push("{\"title\":\"Racing today\"}")));
        // Text that is not JSON falls back to Home, the same as JSON with no "url" field.
        assertEquals(HomeFragment.class, opened(push("not json")));
    }

    @Test
    public void theRatePromptStaysOffInTheFullApp() {
        // startup.json asks for the prompt after 5 videos; the full app never shows it.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putInt("VIDEO_WATCHED", 5).commit();
        startApp();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        // This checks the helper's own decision as well as the absence of a dialog, so a dialog
        // that simply appears later would not pass.
        assertFalse(RateAppHelper.shouldDisplayRateDialogs(RuntimeEnvironment.getApplication()));
    }
}
