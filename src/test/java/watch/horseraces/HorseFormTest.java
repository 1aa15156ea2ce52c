/*
 * Tests of the horse form screen, reached from the Home race's racecard. openForm finds the race
 * by its text, climbs to the view that handles clicks, opens the racecard and taps the first
 * runner's form button. The price and track helpers wait for a form page's views, then read a
 * price or drive the tracker dialog and return its toast. Tracking needs a saved app account, set
 * either by the authenticator or by saveAccount.
 */
package watch.horseraces;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import com.google.gson.Gson;

import java.io.IOException;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;

import watch.horseraces.activities.ATRMainActivity;
import watch.horseraces.activities.BookmakerSelectorActivity;
import watch.horseraces.activities.FullResultsActivity;
import watch.horseraces.activities.HorseFormActivity;
import watch.horseraces.auth.AuthenticatorActivity;
import watch.horseraces.model.Login;
import watch.horseraces.model.Racecard;
import watch.horseraces.util.AccountUtils;

/** A horse's form, from the form button of a runner on a racecard, and tracking the horse. */
public class HorseFormTest extends AppTest {

    /** Home's next race opens its racecard; the first runner's form button opens the form pages. */
    static HorseFormActivity openForm(ATRMainActivity app) {
        waitFor(app, "Holly Handicap Chase");
        View race = withText(app.getWindow().getDecorView(), "Holly Handicap Chase");
        // The text view itself has no click listener, so this climbs parents until it reaches the
        // row that opens the racecard.
        while (!race.hasOnClickListeners()) {
            race = (View) race.getParent();
        }
        race.performClick();
        waitFor(app, "Northern Lantern");
        app.findViewById(R.id.textView25).performClick();
        return Robolectric.buildActivity(HorseFormActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
    }

    @Test
    public void aRunnersFormShowsTheHorseAndItsRacesAndSwipesToTheNextRunner() {
        HorseFormActivity form = openForm(startApp());
        ViewPager runners = form.findViewById(R.id.pager);
        View page = ResultsTest.page(runners, 0);
        waitFor(form, "Northern Lantern (IRE)");
        ListView races = page.findViewById(R.id.listView2);
        // Selecting past the header rows scrolls the past-race rows into view so they get bound.
        races.setSelection(races.getHeaderViewsCount());
        idleUntil(() -> withText(races, "1/5") != null);
        assertTrue(texts(page).containsAll(asList("P Hobbs (T) A Walsh | (J)", "7y.o. bay gelding | 11-10",
                "Chases", "$9,000", "Kem", "2m 4f, Gd, Chs,3", "1/5", "6/4", "2/16", "3/1")));

        ResultsTest.clickRow(races, "1/5");                   // a past race opens its full result
        // peek waits without consuming, so that getNextStartedActivity can take the same intent on
        // the next line.
        idleUntil(() -> shadowOf(form).peekNextStartedActivity() != null);
        FullResultsActivity result = Robolectric.buildActivity(FullResultsActivity.class,
                shadowOf(form).getNextStartedActivity()).setup().get();
        waitFor(result, "1. Northern Lantern");
        assertTrue(shows(result, "Frost Fair Novices' Chase"));

        // Swiping to item 1 must load the second runner's page with its own horse and trainer.
        runners.setCurrentItem(1);
        View next = ResultsTest.page(runners, 1);
        idleUntil(() -> withText(next, "Copper Kettle (GB)") != null);
        assertTrue(texts(next).contains("E Lavelle (T) H Cobden | (J)"));
    }

    /** The best price that a form page shows, once its odds are in. */
    static TextView price(HorseFormActivity form, int runner) {
        View page = ResultsTest.page(form.findViewById(R.id.pager), runner);
        // The price view may not be there yet, or may be hidden until odds arrive, so both
        // conditions are waited for.
        idleUntil(() -> page.findViewById(R.id.price) != null && page.findViewById(R.id.price).getVisibility() == View.VISIBLE);
        return page.findViewById(R.id.price);
    }

    @Test
    public void eachRacesFormShowsThePriceOfItsOwnRace() throws IOException {
        ATRMainActivity app = startApp();
        assertEquals("5/2", price(openForm(app), 0).getText().toString());     // Northern Lantern in the Holly Handicap Chase
        // The race id is today's London date in yyyyMMdd form plus "03".
        String silverBell = LocalDate.now(ZoneId.of("Europe/London")).format(DateTimeFormatter.BASIC_ISO_DATE) + "03";
        // substring(7) keeps the date's last digit plus "03"; for a date ending in 5 it gives
        // "503" as the path segment.
        String xml = read(open("https://feeds.example/racecards/" + silverBell.substring(7) + "/" + silverBell + ".xml"));
        // The parsed racecard is passed to launchActivity as Gson JSON, together with runner index
        // 2.
        HorseFormActivity.launchActivity(app, new Gson().toJson(Racecard.gsonXml.fromXml(xml, Racecard.class)), 2);
        HorseFormActivity form = Robolectric.buildActivity(HorseFormActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        assertEquals("5/1", price(form, 2).getText().toString());              // Ember Glow in the Silver Bell Stakes
    }

    @Test
    public void thePriceStaysWithTheRunnersRaceAfterAPastResultIsOpened() {
        HorseFormActivity form = openForm(startApp());
        TextView price = price(form, 0);
        ListView races = ResultsTest.page(form.findViewById(R.id.pager), 0).findViewById(R.id.listView2);
        races.setSelection(races.getHeaderViewsCount());
        idleUntil(() -> withText(races, "1/5") != null);
        ResultsTest.clickRow(races, "1/5");                   // Kempton's Frost Fair Novices' Chase
        idleUntil(() -> shadowOf(form).peekNextStartedActivity() != null);
        // The full-result intent is thrown away, so that nextStarted below returns the one started
        // by tapping the price.
        shadowOf(form).getNextStartedActivity();
        price.performClick();
        BookmakerSelectorActivity bookies = Robolectric.buildActivity(BookmakerSelectorActivity.class, nextStarted(form)).setup().get();
        // Even after a past race's result has been opened, the selector must still name the
        // runner's own race at Ascot.
        assertTrue(((TextView) bookies.findViewById(R.id.selectorRace)).getText().toString().endsWith(" Ascot"));
    }

    /** Tracks the form page's horse with the comment; the toast that follows. */
    static String track(HorseFormActivity form, String comment) {
        View page = ResultsTest.page(form.findViewById(R.id.pager), 0);
        idleUntil(() -> page.findViewById(R.id.track) != null && page.findViewById(R.id.track).getVisibility() == View.VISIBLE);
        page.findViewById(R.id.track).performClick();
        // The tracker is a fragment found by tag, so the dialog's views come from that fragment's
        // view.
        idleUntil(() -> form.getSupportFragmentManager().findFragmentByTag("horse_tracker") != null);
        View dialog = form.getSupportFragmentManager().findFragmentByTag("horse_tracker").getView();
        ((EditText) dialog.findViewById(R.id.editText1)).setText(comment);
        // Clearing old toasts first makes the waited-for toast the one this tap produced.
        ShadowToast.reset();
        dialog.findViewById(R.id.button2).performClick();
        idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    /** Stores the app account email with the tracker code, as a sign-in does. */
    private static void saveAccount(ATRMainActivity app, String email, String code) {
        Login login = new Login();
        login.email = email;
        login.authCode = code;
        // This saves the email and code the way a sign-in does, without going through the
        // authenticator screen.
        AccountUtils.saveUserAccount(app, login);
    }

    @Test
    public void trackingAHorsePostsItAndMyAtrListsIt() {
        // Here the sign-in runs through the authenticator screen itself, and the test waits for
        // that screen to finish.
        AuthenticatorActivity auth = Robolectric.buildActivity(AuthenticatorActivity.class).setup().get();
        ((EditText) auth.findViewById(R.id.editText1)).setText("subscriber@turf-portal.example");
        ((EditText) auth.findViewById(R.id.editText2)).setText("gallop1");
        auth.findViewById(R.id.button1).performClick();
        idleUntil(auth::isFinishing);

        ATRMainActivity app = startApp();
        assertEquals("Northern Lantern has been added to your tracker.", track(openForm(app), "Likes soft ground"));
        // Section 5 is My ATR, where the tracked horse and its comment must appear.
        openSection(app, 5);
        waitFor(app, "Northern Lantern");
        assertTrue(shows(app, "Likes soft ground"));
    }

    @Test
    public void trackingOnceTheAccountIsGoneShowsTheUnknownError() {
        ATRMainActivity app = startApp();
        saveAccount(app, "subscriber@turf-portal.example", "code");
        HorseFormActivity form = openForm(app);
        View page = ResultsTest.page(form.findViewById(R.id.pager), 0);
        idleUntil(() -> page.findViewById(R.id.track) != null && page.findViewById(R.id.track).getVisibility() == View.VISIBLE);
        // The account is removed after the track button has appeared, so the tap finds no account.
        AccountUtils.removeUserAccount(app);                       // signed out on another screen
        idleUntil(() -> AccountUtils.getAccounts(app).length == 0);
        assertEquals(app.getString(R.string.unknown_error), track(form, ""));
    }

    @Test
    public void aTrackerAnswerOtherThanOneShowsTheUnknownError() {
        ATRMainActivity app = startApp();
        // With an account the tracker does not know, the answer is something other than one, and
        // the test expects the generic unknown_error text.
        saveAccount(app, "stranger@turf-portal.example", "none");  // an account the tracker does not know
        assertEquals(app.getString(R.string.unknown_error), track(openForm(app), ""));
    }
}
