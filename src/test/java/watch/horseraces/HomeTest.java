/*
 * Tests of the main activity's Home screen and its drawer. Home must show text from several served
 * feeds, offer a reload when news fails, and show a banner that opens its redirect in
 * WebViewActivity. The drawer test opens sections 1 to 5 in turn, checking the fragment and the
 * title, then checks that section 6 starts the accounts activity instead of swapping a fragment.
 */
package watch.horseraces;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.lang.reflect.Field;

import watch.horseraces.activities.ATRMainActivity;
import watch.horseraces.activities.AccountManagerActivity;
import watch.horseraces.activities.WebViewActivity;
import watch.horseraces.fragment.HomeFragment;
import watch.horseraces.fragment.MyATRFragment;
import watch.horseraces.fragment.ResultsPagerFragment;
import watch.horseraces.fragment.TipsterArticlesFragment;
import watch.horseraces.fragment.WatchFragment;
import watch.horseraces.fragment.racecard.RacecardPagerFragment;

/** The app opens on Home with the served feeds; the drawer opens each section. */
public class HomeTest extends AppTest {

    @Test
    public void opensOnHomeWithTheServedFeeds() {
        ATRMainActivity app = startApp();
        waitFor(app, "Free bet on the big race");
        waitFor(app, "Holly Handicap Chase");
        waitFor(app, "Weekend Review");
        assertTrue(shows(app, "Ascot"));
        assertTrue(shows(app, "Favourite ruled out of the Boxing Day feature"));
    }

    @Test
    public void newsThatFailsWithNoneCachedOffersItsReload() throws Exception {
        for (String earlierNews : new String[] {"mArticles", "mCoreArticles", "nfa"}) {   // kept by an earlier test's Home
            // The fields are static, so reflection sets them with a null target. Otherwise cached
            // articles would fill the list and the reload button would never appear.
            Field field = HomeFragment.class.getDeclaredField(earlierNews);
            field.setAccessible(true);
            field.set(null, null);
        }
        // The news request is made to fail before startup, so Home has neither cached nor fresh
        // news.
        failing("feeds\\.example/news\\.xml", "drop");
        ATRMainActivity app = startApp();
        // Waiting for the racecard text shows Home has loaded, so the reload check below is about
        // news alone.
        waitFor(app, "Holly Handicap Chase");
        View reload = app.getSupportFragmentManager().findFragmentById(R.id.container).getView().findViewById(R.id.button1);
        idleUntil(reload::isShown);
    }

    @Test
    public void bannerShowsTheServedImageAndOpensItsRedirect() {
        ATRMainActivity app = startApp();
        ImageView banner = app.findViewById(R.id.banner);
        // The banner counts as ready only when it is visible and has an image.
        idleUntil(() -> banner.getVisibility() == View.VISIBLE && banner.getDrawable() != null);
        banner.performClick();
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), opened.getComponent().getClassName());
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, opened).setup().get();
        // WebViewActivity's WebView is taken as the first child of the content view.
        WebView web = (WebView) ((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("https://www.raceapp.example/offers/winter", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void drawerOpensEachSection() {
        ATRMainActivity app = startApp();
        Class<?>[] screens = {RacecardPagerFragment.class, ResultsPagerFragment.class,
                TipsterArticlesFragment.class, WatchFragment.class, MyATRFragment.class};
        // Section n maps to screens[n - 1], and the title must equal entry n of drawer_sections,
        // so entry 0 is not among these checks.
        for (int section = 1; section <= 5; section++) {
            openSection(app, section);
            Fragment shown = app.getSupportFragmentManager().findFragmentById(R.id.container);
            assertEquals(screens[section - 1], shown.getClass());
            assertEquals(app.getResources().getStringArray(R.array.drawer_sections)[section], app.getTitle().toString());
        }
        // Section 6 starts an activity instead of replacing the fragment, so its intent is read
        // from the shadow.
        openSection(app, 6);
        Intent settings = shadowOf(app).getNextStartedActivity();
        assertNotNull(settings);
        assertEquals(AccountManagerActivity.class.getName(), settings.getComponent().getClassName());
    }
}
