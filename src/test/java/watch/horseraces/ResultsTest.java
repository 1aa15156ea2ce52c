/*
 * Robolectric tests that open the drawer's Results section, swipe the day pager to yesterday, open
 * Kempton's races and one full result, and check the served placings, prices and returns. They
 * also cover restoring from saved state and the toasts shown when a request fails. openYesterday
 * and meetingRaces reach the lists through the container fragment and the page fragment the pager
 * adapter gives back, and clickRow taps a visible row by its text. FullResultsActivity is started
 * through its launch method and built from the intent it starts, with a JSON race, an XML racecard
 * or neither. fourthPlace builds result XML directly and renders one adapter row to test when a
 * fourth place shows.
 */
package watch.horseraces;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;

import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.lang.reflect.Field;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.List;

import watch.horseraces.activities.ATRMainActivity;
import watch.horseraces.activities.FullResultsActivity;
import watch.horseraces.adapter.FixtureResultsListAdapter;
import watch.horseraces.fragment.ResultsFixturePagerFragment;
import watch.horseraces.fragment.result_pager.ResultsPagerFragment;
import watch.horseraces.model.Fixtures;

/** A past day's results, a meeting's results and a full result, from the drawer's Results entry. */
public class ResultsTest extends AppTest {

    @Test
    public void aPastDayListsTheServedMeetings() {
        // Equality rather than containsAll, so any extra or reordered row for yesterday fails the
        // test.
        assertEquals(asList("UK & Ireland", "Kempton", "Fairyhouse (IRE)"), texts(openYesterday(startApp())));
    }

    @Test
    public void aMeetingListsItsRacesWithTheServedPlacingsAndPrices() {
        ATRMainActivity app = startApp();
        clickRow(openYesterday(app), "Kempton");
        List<String> shown = texts(meetingRaces(app));
        // Placing lines join the place, two tabs, the cloth number with a dot and a tab, then the
        // name, as these rows show them.
        assertTrue(shown.containsAll(asList("Frost Fair Novices' Chase", "1st:\t\t1.\tNorthern Lantern", "6/4 F",
                "2nd:\t\t2.\tCopper Kettle", "11/4", "3rd:\t\t3.\tFrosty Morning", "5/1",
                "Yuletide Handicap Hurdle", "1st:\t\t7.\tFrosty Morning", "8/1", "4th:\t\t5.\tCopper Kettle")));
        // five runners, no handicap: three places
        assertFalse(shown.contains("4th:\t\t4.\tLate Carol"));
    }

    /**
     * Runs with the en-rGB qualifier, so the £ returns and other locale-dependent text read as
     * asserted.
     */
    @Test
    @Config(qualifiers = "en-rGB")
    public void aRaceOpensItsFullResultWithFinishersAndReturns() {
        ATRMainActivity app = startApp();
        clickRow(openYesterday(app), "Kempton");
        clickRow(meetingRaces(app), "Yuletide Handicap Hurdle");
        idleUntil(() -> shown(app) instanceof ResultsPagerFragment);
        ViewPager results = shown(app).getView().findViewById(R.id.pager);
        View result = page(results, results.getCurrentItem());
        ListView finishers = result.findViewById(android.R.id.list);
        idleUntil(() -> withText(finishers, "Frosty Morning") != null);
        assertTrue(texts(result).containsAll(asList("Yuletide Handicap Hurdle", "1st", "7. Frosty Morning",
                "S Bowen", "SP 8/1", "2nd", "2. Northern Lantern", "1¾L", "SP 3/1", "Fav")));
        // The tote returns sit at the end of the list below the finishers; selecting the last item
        // scrolls there so their rows get views.
        finishers.setSelection(finishers.getCount() - 1);
        idleUntil(() -> withText(finishers, "Tote Place") != null);
        assertTrue(texts(finishers).containsAll(asList("Tote Win", "£9.60", "Tote Place", "£2.80, £1.70")));
    }

    /** Yesterday's Frost Fair Novices' Chase at Kempton. */
    private static final String FROST_FAIR = LocalDate.now(ZoneId.of("Europe/London")).minusDays(1)
            .format(DateTimeFormatter.BASIC_ISO_DATE) + "01";

    @Test
    public void aFullResultWithoutItsRaceShowsTheRacecardOfItsId() throws IOException {
        ATRMainActivity app = startApp();
        // With neither race nor racecard given, the result is loaded from its raceId alone.
        waitFor(fullResult(app, null, null, FROST_FAIR), "1. Northern Lantern");
        // substring(7) keeps the last digit of the date and the 01, so an id whose date ends in 5
        // reads its racecard from the folder 501.
        String racecard = read(open("https://feeds.example/racecards/" + FROST_FAIR.substring(7) + "/" + FROST_FAIR + ".xml"));
        FullResultsActivity given = fullResult(app, null, racecard, FROST_FAIR);
        assertTrue(shows(given, "Frost Fair Novices' Chase"));
        assertTrue(shows(given, "Kempton"));
    }

    @Test
    public void aFullResultsVideoWaitsForItsRacecard() {
        ATRMainActivity app = startApp();
        // Every racecard request fails, so the video's racecard never arrives.
        failing("feeds\\.example/racecards/.*", "drop");
        FullResultsActivity result = fullResult(app, "{\"@RACEID\":\"" + FROST_FAIR
                + "\",\"@TITLE\":\"Frost Fair Novices' Chase\",\"@HASVIDEO\":\"true\"}", null, FROST_FAIR);
        waitFor(result, "Frost Fair Novices' Chase");
        result.findViewById(R.id.textView14).performClick();
        idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        // The tap must answer with the video_unavailable_yet string while the racecard is missing.
        assertEquals(app.getString(R.string.video_unavailable_yet), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aClosingStagesAnswerWithNoBodySaysTheVideoCouldNotBeFound() throws IOException {
        ATRMainActivity app = startApp();
        String winterHurdle = LocalDate.now(ZoneId.of("Europe/London")).format(DateTimeFormatter.BASIC_ISO_DATE) + "01";
        String racecard = read(open("https://feeds.example/racecards/" + winterHurdle.substring(7) + "/" + winterHurdle + ".xml"));
        // The video service's requests get the 200 mode of failing, matching the test's case of an
        // answer with no body.
        failing("video-api\\.example/.*", "200 ");
        FullResultsActivity result = fullResult(app, "{\"@TITLE\":\"Winter Novices' Hurdle\",\"@DISTANCE\":\"3520\","
                + "\"@HASVIDEO\":\"true\"}", racecard, winterHurdle);
        // Ascot comes from the racecard XML, not from the race JSON, so its showing means the
        // racecard was read.
        waitFor(result, "Ascot");
        result.findViewById(R.id.textView141).performClick();
        idleUntil(() -> "Video could not be found".equals(ShadowToast.getTextOfLatestToast()));
    }

    /** The full result of raceId, opened with the given race (JSON) and racecard (XML). */
    private static FullResultsActivity fullResult(ATRMainActivity app, String race, String racecard, String raceId) {
        FullResultsActivity.launch(app, race, racecard, raceId);
        // launch only starts an intent from app; building the activity from that intent lets the
        // test drive it directly.
        return Robolectric.buildActivity(FullResultsActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
    }

    @Test
    public void aPullToRefreshThatFailsStopsItsSpinnerAndSaysSo() throws Exception {
        ListView meetings = openYesterday(startApp());
        SwipeRefreshLayout pull = (SwipeRefreshLayout) meetings.getParent();
        failing("feeds\\.example/fixtures/.*", "drop");
        pull.setRefreshing(true);                              // a pull shows the spinner, then calls the listener
        // SwipeRefreshLayout offers no public way to fire its listener, so the private mListener
        // field is read by reflection and called as a pull would.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(pull)).onRefresh();
        idleUntil(() -> "Unable to load results".equals(ShadowToast.getTextOfLatestToast()));
        // The failure must both toast and clear the refreshing flag set above.
        assertFalse(pull.isRefreshing());
    }

    @Test
    public void aMeetingsResultsComeBackWhenTheAppIsRestored() {
        // The controller is kept so that saveInstanceState can be called on it later.
        ActivityController<ATRMainActivity> started = Robolectric.buildActivity(ATRMainActivity.class).setup();
        idleUntil(() -> shown(started.get()) != null);
        clickRow(openYesterday(started.get()), "Kempton");
        // Waiting for the meeting's races before saving means the saved state holds the meeting
        // pager.
        meetingRaces(started.get());
        Bundle saved = new Bundle();
        started.saveInstanceState(saved);
        ATRMainActivity restored = Robolectric.buildActivity(ATRMainActivity.class).setup(saved).get();
        // Restoring is done only when the meeting pager is back and its adapter has pages again.
        idleUntil(() -> shown(restored) instanceof ResultsFixturePagerFragment
                && ((ViewPager) shown(restored).getView().findViewById(R.id.pager)).getAdapter().getCount() > 0);
        assertTrue(texts(meetingRaces(restored)).contains("Frost Fair Novices' Chase"));
    }

    @Test
    public void aFourthPlaceShowsOnlyInHandicapsOfSixteenRunnersOrMore() {
        // HANDICAP matches whatever its case (TRUE works), 16 runners is the least that shows the
        // fourth place, and an empty runner count hides it.
        assertEquals(View.VISIBLE, fourthPlace("16", "true"));
        assertEquals(View.VISIBLE, fourthPlace("22", "TRUE"));
        assertEquals(View.GONE, fourthPlace("15", "true"));
        assertEquals(View.GONE, fourthPlace("16", "false"));
        assertEquals(View.GONE, fourthPlace("", "true"));
    }

    private static int fourthPlace(String runners, String handicap) {
        StringBuilder xml = new StringBuilder("<FIXTURES><MEETING MEETINGID=\"m\"><RACE RACEID=\"r\" RUNNERS=\""
                + runners + "\" HANDICAP=\"" + handicap + "\">");
        // Four horses placed 1 to 4 fill every place, so only RUNNERS and HANDICAP decide horse4's
        // visibility.
        for (int i = 1; i <= 4; i++) {
            xml.append("<HORSE HORSEID=\"h").append(i).append("\" CLOTH=\"").append(i).append("\" FINISHPOSITION=\"")
                    .append(i).append("\" FAVOURITEPOSITION=\"").append(i).append("\" STARTINGPRICE=\"5/1\" />");
        }
        Context context = RuntimeEnvironment.getApplication();
        Fixtures fixtures = Fixtures.gsonXml.fromXml(xml + "</RACE></MEETING></FIXTURES>", Fixtures.class);
        // Row 0 is the race's row, as it holds horse4TextView; it is rendered with no recycled
        // view and a throwaway parent.
        View row = new FixtureResultsListAdapter(context, fixtures, "m").getView(0, null, new FrameLayout(context));
        return row.findViewById(R.id.horse4TextView).getVisibility();
    }

    /** Opens Results in the drawer and swipes from today to yesterday; its meetings' list. */
    private static ListView openYesterday(ATRMainActivity app) {
        openSection(app, 2);
        // The full name is needed because the ResultsPagerFragment imported above is the
        // result_pager class, a different type.
        idleUntil(() -> shown(app) instanceof watch.horseraces.fragment.ResultsPagerFragment);
        ViewPager days = shown(app).getView().findViewById(R.id.pager);
        // Position 4 of the day pager is yesterday's page.
        days.setCurrentItem(4);
        ListView meetings = page(days, 4).findViewById(R.id.listView1);
        idleUntil(() -> withText(meetings, "Kempton") != null);
        return meetings;
    }

    /** The races of the meeting the results pager shows, once they are listed. */
    private static ListView meetingRaces(ATRMainActivity app) {
        idleUntil(() -> shown(app) instanceof ResultsFixturePagerFragment);
        ViewPager meetings = shown(app).getView().findViewById(R.id.pager);
        ListView races = page(meetings, meetings.getCurrentItem()).findViewById(R.id.listView1);
        // A child count above zero means rows are laid out, not just that the adapter is set.
        idleUntil(() -> races.getChildCount() > 0);
        return races;
    }

    private static Fragment shown(ATRMainActivity app) {
        return app.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    /** The view of a pager's page. */
    static View page(ViewPager pager, int position) {
        // instantiateItem hands back the fragment already added for that position, so this reads
        // the live page's view, which is null until that view exists.
        return ((Fragment) pager.getAdapter().instantiateItem(pager, position)).getView();
    }

    /** Taps the list's row that shows text. */
    static void clickRow(ListView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (withText(row, text) != null) {
                // Child indices count from the first visible row, so the adapter position adds
                // getFirstVisiblePosition.
                int position = list.getFirstVisiblePosition() + i;
                list.performItemClick(row, position, list.getItemIdAtPosition(position));
                return;
            }
        }
        // The error lists every shown text so that a miss is easy to read.
        throw new AssertionError("no row shows " + text + ": " + texts(list));
    }
}
