/*
 * Robolectric tests that drive ATRMainActivity and RacecardTabsActivity through the drawer's
 * Racecard section, Home's next race and the antepost list, and check what the runners, markets,
 * predictor and tips pages show. Plain unit checks of Race, Fixtures, Meeting and HorseComparator
 * sit beside them. The UI tests share one path: startApp, openSection(app, 1), todaysMeetings for
 * the current day's list, then openRacecard expands Ascot and taps a race until a runner name
 * appears. The find helper walks the fragment tree and returns only a fragment whose view is
 * shown, so lookups land on the page in view. The race and meeting builders make model objects
 * timed against the current clock.
 */
package watch.horseraces;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Instrumentation;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import watch.horseraces.activities.ATRMainActivity;
import watch.horseraces.activities.BookmakerSelectorActivity;
import watch.horseraces.activities.RacecardTabsActivity;
import watch.horseraces.fragment.AntepostRacecardListFragment;
import watch.horseraces.fragment.racecard.RacecardFragment;
import watch.horseraces.fragment.racecard.RacecardPredictorFragment;
import watch.horseraces.fragment.racecard.RacecardTabsFragment;
import watch.horseraces.fragment.racecard.RacecardTipsFragment;
import watch.horseraces.model.Fixtures;
import watch.horseraces.model.Horse;
import watch.horseraces.model.HorseComparator;
import watch.horseraces.model.Meeting;
import watch.horseraces.model.Race;

/** Racecards from the drawer's Racecard entry and from Home's next race, and their rules. A tall screen lays out every row. */
@Config(qualifiers = "h2000dp")
public class RacecardsTest extends AppTest {

    @Test
    public void daysMeetingsListTheServedCourses() {
        ATRMainActivity app = startApp();
        // Section 1 of the drawer is the Racecard entry, the same one openRacecard uses.
        openSection(app, 1);
        ExpandableListView meetings = todaysMeetings(app);
        // The list fills after the section opens, so the test waits for one course label before
        // checking the others.
        idleUntil(() -> texts(meetings).contains("Leopardstown (IRE)"));
        assertTrue(texts(meetings).containsAll(asList("UK & Ireland", "Ascot", "Belclare")));
        assertFalse(texts(meetings).contains("Dromahane"));     // foreign, not in foreignraces.json
    }

    @Test
    public void raceOpensItsRacecardWithRunnersAndBestPrices() {
        ATRMainActivity app = openRacecard();
        // find returns the RacecardFragment whose view is on screen, which is the runners page of
        // the open card.
        ListView runners = find(app.getSupportFragmentManager(), RacecardFragment.class).getListView();
        idleUntil(() -> texts(runners).contains("10/3"));
        List<String> names = asList("Northern Lantern", "Copper Kettle", "Frosty Morning", "Late Carol");
        List<String> shown = new ArrayList<>(texts(runners));
        // Keeps only the runner names and fractional prices (any text with a slash) and drops
        // every other row text, so the list pairs each name with its best price in row order.
        shown.removeIf(t -> !names.contains(t) && !t.contains("/"));
        assertEquals(asList("Northern Lantern", "5/2", "Copper Kettle", "10/3", "Frosty Morning", "9/2",
                "Late Carol", "9/1"), shown);

        // The dam is absent before the tap, which proves the row click is what reveals the
        // pedigree.
        assertFalse(shows(app, "Northern Maid"));
        View row = row(runners, "Northern Lantern");
        runners.performItemClick(row, runners.getPositionForView(row), 0);
        idleUntil(() -> shows(app, "Northern Maid"));
        // The row is looked up again after the click because the list may have rebuilt its child
        // views, leaving the earlier reference stale.
        row = row(runners, "Northern Lantern");
        assertEquals("Northern Maid", ((TextView) row.findViewById(R.id.dam)).getText().toString());
        assertEquals("Lantern Hill", ((TextView) row.findViewById(R.id.sire)).getText().toString());

        // Tapping the price in the row must start BookmakerSelectorActivity, read back from the
        // activity's shadow.
        withText(row, "5/2").performClick();
        assertEquals(BookmakerSelectorActivity.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aRacecardComesBackWhenTheAppIsRestored() {
        ATRMainActivity app = openRacecard();
        Bundle saved = new Bundle();
        // Saves the activity's state into a Bundle, then builds a fresh activity from it; the
        // racecard must come back from that saved state alone.
        new Instrumentation().callActivityOnSaveInstanceState(app, saved);
        ATRMainActivity restored = Robolectric.buildActivity(ATRMainActivity.class).setup(saved).get();
        waitFor(restored, "Copper Kettle");
        assertTrue(shows(restored, "Holly Handicap Chase"));
    }

    @Test
    public void antepostListsTheServedRacesAndOpensTheirRacecard() {
        ATRMainActivity app = startApp();
        openSection(app, 1);
        AntepostRacecardListFragment page = find(app.getSupportFragmentManager(), AntepostRacecardListFragment.class);
        ExpandableListView list = page.getView().findViewById(R.id.expandableListView1);
        idleUntil(() -> list.getExpandableListAdapter() != null);
        // Group 0 is expanded by hand so its races are laid out as child rows that withText can
        // find.
        list.expandGroup(0);
        idleUntil(() -> withText(list, "Silver Bell Stakes") != null);
        assertTrue(texts(list).contains("Ascot"));
        assertFalse(texts(list).contains("Leopardstown"));     // its race has no mobile odds

        ((View) withText(list, "Holly Handicap Chase").getParent().getParent()).performClick();
        // The tap starts a RacecardTabsActivity instead of swapping a fragment, so the activity is
        // built from the started intent to check its content.
        Intent started = shadowOf(app).getNextStartedActivity();
        RacecardTabsActivity card = Robolectric.buildActivity(RacecardTabsActivity.class, started).setup().get();
        waitFor(card, "Copper Kettle");
        assertTrue(shows(card, "Holly Handicap Chase"));
    }

    @Test
    public void otherMarketsListTheServedTabsAndOdds() {
        ATRMainActivity app = openRacecard();
        waitFor(app, "Betting Without Late Carol");
        ExpandableListView markets = app.findViewById(R.id.expandableListView);
        // Each market tab is a row of the expandable list; clicking it lists that market's runners
        // and prices.
        View tab = row(markets, "Without the Favourite");
        markets.performItemClick(tab, markets.getPositionForView(tab), 0);
        idleUntil(() -> texts(markets).contains("Frosty Morning"));
        List<String> shown = texts(markets);
        // The end index is Frosty Morning's position plus 2, so the sublist takes in Frosty
        // Morning and the price after it, and only the chosen market's block of four texts is
        // compared.
        assertEquals(asList("Northern Lantern", "7/4", "Frosty Morning", "5/2"),
                shown.subList(shown.indexOf("Northern Lantern"), shown.indexOf("Frosty Morning") + 2));
    }

    @Test
    public void predictorShowsTheServedRanking() {
        ATRMainActivity app = openRacecard();
        View predictor = find(app.getSupportFragmentManager(), RacecardPredictorFragment.class).getView();
        idleUntil(() -> texts(predictor).contains("Score 52"));
        List<String> shown = texts(predictor);
        // Keeps the texts that start with Score or contain a space, that is the score labels and
        // the two-word horse names, so names and scores alternate in ranked order.
        shown.removeIf(t -> !t.startsWith("Score") && !t.contains(" "));
        assertEquals(asList("Copper Kettle", "Score 91", "Northern Lantern", "Score 88", "Frosty Morning",
                "Score 74", "Late Carol", "Score 52"), shown);
    }

    @Test
    public void tipsShowTheServedVerdict() {
        ATRMainActivity app = openRacecard();
        ViewPager tabs = find(app.getSupportFragmentManager(), RacecardTabsFragment.class).getView().findViewById(R.id.pager);
        // Item 2 of the racecard pager is the Tips tab; the next test uses the same index.
        tabs.setCurrentItem(2);
        waitFor(app, "rock solid at this trip");
        View tips = find(app.getSupportFragmentManager(), RacecardTipsFragment.class).getView();
        // For this race's served verdict the three fields read Copper Kettle, 3/1 and Northern
        // Lantern, in that order.
        assertEquals(asList("Copper Kettle", "3/1", "Northern Lantern"), asList(text(tips, R.id.textView1),
                text(tips, R.id.textView2), text(tips, R.id.textView3)));
        assertTrue(shows(app, "main danger"));
    }

    @Test
    public void tipsWithoutSilksOpenTheBookmakersForTheirHorses() {
        ATRMainActivity app = openRacecard("Silver Bell Stakes", "Bright Starling");
        ViewPager tabs = find(app.getSupportFragmentManager(), RacecardTabsFragment.class).getView().findViewById(R.id.pager);
        tabs.setCurrentItem(2);
        waitFor(app, "well treated");
        View tips = find(app.getSupportFragmentManager(), RacecardTipsFragment.class).getView();
        // Each block starts an activity with a HORSE extra; contains() allows other text around
        // the horse's name.
        tips.findViewById(R.id.block1).performClick();
        assertTrue(nextStarted(app).getStringExtra("HORSE").contains("Quiet Harbour"));
        tips.findViewById(R.id.block2).performClick();
        assertTrue(nextStarted(app).getStringExtra("HORSE").contains("Bright Starling"));
    }

    @Test
    public void racecardKeepsItsOwnRunnersAfterAnotherCardOpens() {
        ATRMainActivity first = openRacecard("Silver Bell Stakes", "Bright Starling");
        // openRacecard calls startApp again and opens the Holly Handicap Chase, so the first
        // card's runners page must not pick up that card's runners when it is rebuilt.
        openRacecard();
        // To the Tips tab and back: the runners page is made again from its saved state.
        ViewPager tabs = find(first.getSupportFragmentManager(), RacecardTabsFragment.class).getView().findViewById(R.id.pager);
        // Passing false skips the smooth scroll so the page changes at once; idleUntil(() -> true)
        // just lets queued work run before switching back.
        tabs.setCurrentItem(2, false);
        idleUntil(() -> true);
        tabs.setCurrentItem(0, false);
        // find returns null until the rebuilt fragment's view is shown, so this waits for the
        // rebuild before its list is read.
        idleUntil(() -> find(first.getSupportFragmentManager(), RacecardFragment.class) != null);
        ListView runners = find(first.getSupportFragmentManager(), RacecardFragment.class).getListView();
        idleUntil(() -> texts(runners).contains("Bright Starling"));
        // Copper Kettle belongs to the card opened second, so its absence shows the rebuilt page
        // kept its own race.
        assertFalse(texts(runners).contains("Copper Kettle"));
    }

    @Test
    public void nextRaceOnHomeOpensItsRacecard() {
        ATRMainActivity app = startApp();
        waitFor(app, "Holly Handicap Chase");
        ((View) withText(app.getWindow().getDecorView(), "Holly Handicap Chase").getParent()).performClick();
        waitFor(app, "Copper Kettle");
        // Home's next race puts RacecardTabsFragment into the main container instead of starting a
        // separate activity.
        assertTrue(app.getSupportFragmentManager().findFragmentById(R.id.container) instanceof RacecardTabsFragment);
    }

    @Test
    public void racesCountAsRunOnceTheyStart() {
        // Races 30 minutes past, 30 minutes ahead and now; bad then gets a date that does not
        // parse, which hasRun treats as not run.
        Race past = race(-30), next = race(30), bad = race(0);
        bad.raceDate = "tomorrow";
        assertTrue(past.hasRun());
        assertFalse(next.hasRun());
        assertFalse(bad.hasRun());

        Meeting cork = meeting("2", "Cork", "Ireland", race(60));
        // Cork's race is still to come, so only the Abandoned status can keep it out of the list
        // below.
        cork.status = "Abandoned";
        Fixtures fixtures = new Fixtures();
        fixtures.meetings = asList(meeting("1", "York", "Britain", past, next), cork,
                meeting("3", "Chantilly", "France", race(45)));
        assertEquals(asList(next), fixtures.getRaceList(false));     // UK, not run, not abandoned
        // race() sets no course, so this name was filled in from the York meeting by getRaceList.
        assertEquals("York", next.courseName);
        // With true only the count of two is pinned down, not which races they are.
        assertEquals(2, fixtures.getRaceList(true).size());
    }

    @Test
    public void aRaceWithoutADateSortsLastEitherWayRound() {
        Race dated = race(30), undated = new Race();
        List<Race> one = new ArrayList<>(asList(dated, undated)), other = new ArrayList<>(asList(undated, dated));
        // Sorting both orders checks that the dated race comes first whichever of the two is
        // compared first.
        Collections.sort(one);
        Collections.sort(other);
        assertEquals(asList(dated, undated), one);
        assertEquals(one, other);
    }

    /** The day's list says it could not load when the foreign meetings' list fails on first load. */
    @Test
    public void racecardListSaysSoWhenTheForeignListFails() throws Exception {
        // foreignRaces is a static field, so a value left by an earlier load could outlive this
        // test; clearing it by reflection makes this start go without it.
        Field foreign = Fixtures.class.getDeclaredField("foreignRaces");
        foreign.setAccessible(true);
        foreign.set(null, null);
        // The foreign races feed fails before the app starts, so the very first load meets the
        // failure.
        failing("feeds\\.example/foreignraces\\.json", "drop");
        ATRMainActivity app = startApp();
        openSection(app, 1);
        waitFor(app, "The racecards could not be loaded.");
    }

    /** A racecard that arrives while its screen is in the background shows when the screen is back. */
    @Test
    public void racecardArrivingInTheBackgroundShowsOnReturn() {
        ATRMainActivity app = startApp();
        Date now = new Date();
        // The race id is today's date as yyyyMMdd followed by 02, and the date string is today at
        // midnight; the intent this starts is read back with nextStarted below.
        RacecardTabsActivity.newInstance(app, new SimpleDateFormat("yyyyMMdd", Locale.UK).format(now) + "02",
                new SimpleDateFormat("yyyy-MM-dd'T'00:00:00", Locale.UK).format(now));
        ActivityController<RacecardTabsActivity> card = Robolectric.buildActivity(RacecardTabsActivity.class, nextStarted(app));
        card.create().start().resume().pause().saveInstanceState(new Bundle()).stop();     // before the fixtures arrive
        // The progress bar going while the screen is stopped shows the fixtures arrived in the
        // background; only then is the screen brought back.
        idleUntil(() -> card.get().findViewById(R.id.progressbar).getVisibility() == View.GONE);
        card.start().resume().visible();
        waitFor(card.get(), "Copper Kettle");
    }

    @Test
    public void ukListKeepsBritainIrelandAndListedForeignMeetings() {
        waitFor(startApp(), "Holly Handicap Chase");    // the app has read foreignraces.json
        String today = new SimpleDateFormat("yyyyMMdd", Locale.UK).format(new Date());
        Meeting york = meeting("1", "York", "Britain"), ascot = meeting("2", "Ascot", "Britain");
        Meeting cork = meeting("3", "Cork", "Ireland"), france = meeting("5", "Chantilly", "France");
        // Both IrelandPTP ids start with today's date; only the assertion separates the listed
        // Belclare from the unlisted Dromahane.
        Meeting listed = meeting(today + "3", "Belclare", "IrelandPTP");
        Meeting unlisted = meeting(today + "4", "Dromahane", "IrelandPTP");
        // The expected list differs from the input order, so getUKFixtureList reorders as well as
        // filters: France and Dromahane go and the rest come back Ascot, York, Cork, Belclare.
        assertEquals(asList(ascot, york, cork, listed),
                Fixtures.getUKFixtureList(asList(unlisted, listed, cork, france, york, ascot)));

        Context c = RuntimeEnvironment.getApplication();
        assertFalse(france.isRestOfWorldCountry(c));
        assertFalse(unlisted.isRestOfWorldCountry(c));
        // A Hong Kong group counts as rest of world, while France and the unlisted IrelandPTP
        // meeting do not.
        assertTrue(meeting("6", "Sha Tin", "Hong Kong").isRestOfWorldCountry(c));
        Meeting noGroup = meeting("7", "Tokyo", null);
        // With no country group the result hangs on the country field: none gives false, and
        // setting JPN turns it true.
        assertFalse(noGroup.isRestOfWorldCountry(c));
        noGroup.country = "JPN";
        assertTrue(noGroup.isRestOfWorldCountry(c));
    }

    @Test
    public void horsesSortByPlaceThenByHowTheyFailedToFinish() {
        List<Horse> horses = new ArrayList<>();
        for (String position : new String[] {"P", "2", "-1", null, "1", "f", "Fell"}) {
            Horse horse = new Horse();
            horse.finishPosition = position;
            // Only the null position gets a did-not-finish reason, UnseatedRider; every other
            // horse has none.
            horse.didNotFinishReason = position == null ? "UnseatedRider" : null;
            horses.add(horse);
        }
        horses.sort(new HorseComparator());
        List<String> order = new ArrayList<>();
        horses.forEach(h -> order.add(h.finishPosition));
        // Sorting also rewrites finishPosition: f and Fell read F, the null with UnseatedRider
        // reads U and -1 reads a single space, which sorts after P.
        assertEquals(asList("1", "2", "F", "F", "U", "P", " "), order);
    }

    /** Drawer → Racecard → today's Ascot → the Holly Handicap Chase, until its runners show. */
    private static ATRMainActivity openRacecard() {
        return openRacecard("Holly Handicap Chase", "Copper Kettle");
    }

    /** Drawer → Racecard → today's Ascot → race, until runner shows. */
    private static ATRMainActivity openRacecard(String race, String runner) {
        ATRMainActivity app = startApp();
        openSection(app, 1);
        ExpandableListView meetings = todaysMeetings(app);
        // The Ascot header must exist before its position is taken; expanding it lays out the race
        // rows the next wait looks for.
        idleUntil(() -> withText(meetings, "Ascot") != null);
        meetings.expandGroup(meetings.getPositionForView(withText(meetings, "Ascot")));
        idleUntil(() -> withText(meetings, race) != null);
        ((View) withText(meetings, race).getParent().getParent()).performClick();
        // Returning only after the runner shows means callers start from a loaded runners page.
        waitFor(app, runner);
        return app;
    }

    /** The list of the day the racecard pager opens on (it keeps the pages beside it too). */
    private static ExpandableListView todaysMeetings(ATRMainActivity app) {
        Fragment pages = app.getSupportFragmentManager().findFragmentById(R.id.container);
        ViewPager pager = pages.getView().findViewById(R.id.pager);
        // The tag has the android:switcher:<pager id>:<item> form that FragmentPagerAdapter gives
        // its pages, so this finds the current page's fragment among the container's children.
        Fragment today = pages.getChildFragmentManager()
                .findFragmentByTag("android:switcher:" + pager.getId() + ":" + pager.getCurrentItem());
        return today.getView().findViewById(R.id.expandableListView1);
    }

    private static View row(ListView list, String text) {
        View view = withText(list, text);
        // Climbs from the matched text view to the list's direct child, the row view that
        // performItemClick and getPositionForView need.
        while (view.getParent() != list) {
            view = (View) view.getParent();
        }
        return view;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static <T extends Fragment> T find(FragmentManager fm, Class<T> type) {
        for (Fragment f : fm.getFragments()) {
            // A fragment counts only if its view exists and is shown; otherwise the search goes
            // into its children, so hidden pages beside the current one are skipped and the first
            // shown match wins.
            T found = type.isInstance(f) && f.getView() != null && f.getView().isShown()
                    ? type.cast(f) : find(f.getChildFragmentManager(), type);
            if (found != null) {
                return found;
            }
        }
        // null means no shown fragment of that type anywhere in the tree; callers wrap the lookup
        // in idleUntil where the page may still be building.
        return null;
    }

    private static Race race(int minutesFromNow) {
        SimpleDateFormat london = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.UK);
        // The string carries no zone, so it holds the London wall-clock time of the moment.
        london.setTimeZone(TimeZone.getTimeZone("Europe/London"));
        Race race = new Race();
        // The 60_000L literal makes the product a long, so the millisecond offset is never
        // computed in int.
        race.raceDate = london.format(new Date(System.currentTimeMillis() + minutesFromNow * 60_000L));
        return race;
    }

    private static Meeting meeting(String id, String course, String group, Race... races) {
        Meeting meeting = new Meeting();
        meeting.meetingId = id;
        meeting.courseName = course;
        meeting.countryGroup = group;
        // With no races given, asList returns an empty list rather than null.
        meeting.races = asList(races);
        return meeting;
    }
}
