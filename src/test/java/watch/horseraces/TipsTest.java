/*
 * Tests the Tips list and the article screen. openTips starts the app, opens drawer section 3 and
 * waits for a known article title and a known blog title. tap climbs from the view showing a text
 * to its nearest clickable ancestor and clicks it. articleBody reads the HTML that the article
 * WebView was given. Some tests first pass failing a URL pattern and a response, a status with a
 * JSON body, to change what that feed returns before the app loads it.
 */
package watch.horseraces;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.view.View;
import android.webkit.WebView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import watch.horseraces.activities.ATRMainActivity;

/** Tips from the drawer's Tips entry, and reading a news article from Home. */
public class TipsTest extends AppTest {

    /** Taps the row (or page) that shows text, as a finger on it does. */
    static void tap(ATRMainActivity app, String text) {
        View v = withText(app.getWindow().getDecorView(), text);
        // Text inside a list row or pager page is often not clickable itself, so parents are
        // climbed until one has a click listener.
        while (!v.hasOnClickListeners()) {
            v = (View) v.getParent();
        }
        v.performClick();
    }

    /**
     * Waits for the article screen's WebView to have its HTML and for text to show, then gives the
     * HTML it shows: loadData's text is a data URL's, which a WebView URL-decodes and ends at its
     * first '#'.
     */
    static String articleBody(ATRMainActivity app, String text) {
        // Either load call may carry the article, so the wait accepts whichever one is set.
        idleUntil(() -> app.findViewById(R.id.WebView1) != null
                && (shadowOf((WebView) app.findViewById(R.id.WebView1)).getLastLoadData() != null
                || shadowOf((WebView) app.findViewById(R.id.WebView1)).getLastLoadDataWithBaseURL() != null));
        waitFor(app, text);
        ShadowWebView web = shadowOf((WebView) app.findViewById(R.id.WebView1));
        if (web.getLastLoadDataWithBaseURL() != null) {
            // HTML given with a base URL is returned as is; only loadData's text needs cutting and
            // decoding.
            return web.getLastLoadDataWithBaseURL().data;
        }
        // Example: data "%3Cb%3Eloves%3C%2Fb%3E#top" is cut at '#' and decodes to <b>loves</b>.
        return Uri.decode(web.getLastLoadData().data.split("#", 2)[0]);
    }

    static ATRMainActivity openTips() {
        ATRMainActivity app = startApp();
        // Section 3 is the drawer index used for Tips here; WatchTest opens 4 for Watch.
        openSection(app, 3);
        // Waiting for both an article and a blog title means both kinds of entry are listed before
        // any test taps.
        waitFor(app, "Nap of the day");
        waitFor(app, "Jack Diamond looks the one");
        return app;
    }

    @Test
    public void tipsListShowsApprovedArticlesAndBlogs() {
        ATRMainActivity app = openTips();
        assertTrue(shows(app, "Our tipster's best bet at Ascot."));
        // the banner stands in for the headline
        assertTrue(shows(app, "Each-way value at Leopardstown"));
        // left out: status 0, past its expiry, a blog above status 1
        assertFalse(shows(app, "Draft: not yet approved"));
        assertFalse(shows(app, "Expired tip"));
        assertFalse(shows(app, "Withdrawn blog"));
    }

    @Test
    public void tapOnArticleShowsItsHeadlineAndBody() {
        ATRMainActivity app = openTips();
        tap(app, "Nap of the day");
        String body = articleBody(app, "Nap of the day: Copper Kettle");
        assertTrue(body.contains("<b>loves</b> the cut in the ground"));
    }

    @Test
    public void tapOnBlogShowsTheAuthorsLatestBlog() {
        ATRMainActivity app = openTips();
        tap(app, "Jack Diamond looks the one");
        String body = articleBody(app, "14 December 2026, 15:38");
        assertTrue(shows(app, "Jack Diamond looks the one"));
        assertTrue(body.contains("runs in the 3.10 at the Valley"));
    }

    @Test
    public void aBlogWithALinkToTheSiteShowsAllItsText() {
        // The body holds an anchor with a relative href, and the check looks for text after the
        // link, so the whole body must reach the WebView.
        failing("feeds\\.example/blogs/7460885\\.json", "200 {\"article\": {\"articleID\": \"7460885\", "
                + "\"headline\": \"Jack Diamond looks the one\", \"articleDate\": \"2026-12-14T15:38:00\", "
                + "\"articleText\": \"<p>See <a href=\\\"/form\\\">her form</a>: she runs in the 3.10 at the Valley.</p>\"}}");
        ATRMainActivity app = openTips();
        tap(app, "Jack Diamond looks the one");
        assertTrue(articleBody(app, "14 December 2026, 15:38").contains("she runs in the 3.10 at the Valley"));
    }

    @Test
    public void aBlogWhoseAuthorHasNoArticlesSaysSo() {
        // An empty article array for any author gives the toast checked below.
        failing("feeds\\.example/blogs/author/.*", "200 {\"article\": []}");
        ATRMainActivity app = openTips();
        tap(app, "Jack Diamond looks the one");
        idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Unable to find the latest article", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void tapOnNewsPageOnHomeOpensThatArticle() {
        ATRMainActivity app = startApp();
        // News pages are read on Home, so no drawer section is opened.
        waitFor(app, "Favourite ruled out");
        tap(app, "Favourite ruled out");
        String body = articleBody(app, "Favourite ruled out of the Boxing Day feature");
        assertTrue(body.contains("back in the spring"));
    }
}
