/*
 * Tests that fetch the served feeds and parse them with the app's own models, checking chosen
 * fields. The startup config is loaded on a separate thread while the main looper is idled until
 * it arrives. Fixture, racecard and news XML are read as UTF-8 strings and fed to the models'
 * gsonXml parsers. Race ids are built from today's date in yyyyMMdd form.
 */
package watch.horseraces;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicReference;

import watch.horseraces.model.Fixtures;
import watch.horseraces.model.Meeting;
import watch.horseraces.model.Newsfeed;
import watch.horseraces.model.Racecard;
import watch.horseraces.model.Startup;

/** The feeds every job rests on parse as the app reads them: startup JSON, fixtures, racecard, news XML. */
public class FeedParsingTest extends AppTest {

    static String get(String url) throws Exception {
        // try-with-resources closes the stream even when reading throws.
        try (InputStream in = new URL(url).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    @Test
    public void startupConfigNamesTheFeedsAndBookmakers() {
        // An AtomicReference carries the result from the worker thread to the test thread safely.
        AtomicReference<Startup> startup = new AtomicReference<>();
        // It blocks until Ion delivers on the main thread, so it runs off it, as the app does.
        new Thread(() -> startup.set(Startup.getInstance(RuntimeEnvironment.getApplication()))).start();
        // Idling the main looper lets the delivery happen that the worker thread is blocked on.
        idleUntil(() -> startup.get() != null);
        assertEquals("https://feeds.example/fixtures/%s.xml", startup.get().urlFixtures);
        assertEquals("William Hill", startup.get().bookmakers[3].getName());
        assertEquals("30", startup.get().bookmakers[5].fID);
    }

    @Test
    public void fixturesRacecardAndNewsParse() throws Exception {
        // SimpleDateFormat uses the default time zone here, and the ids below are this eight-digit
        // date plus a suffix.
        String today = new SimpleDateFormat("yyyyMMdd", Locale.UK).format(new Date());
        Fixtures fixtures = Fixtures.gsonXml.fromXml(get("https://feeds.example/fixtures/" + today + ".xml"), Fixtures.class);
        List<Meeting> uk = Fixtures.getUKFixtureList(fixtures.meetings);
        assertEquals("Ascot", uk.get(0).courseName);
        assertEquals("Ireland", uk.get(1).countryGroup);
        // A race id is the date plus "02", and its meeting id is the date plus "1".
        assertEquals(today + "02", fixtures.getRaceById(today + "02").raceId);
        assertEquals(today + "1", fixtures.getMeetingID(today + "02"));

        Racecard card = Racecard.gsonXml.fromXml(get("https://feeds.example/racecards/202/" + today + "02.xml"), Racecard.class);
        assertEquals("Ascot", card.courseName);
        assertEquals("Copper Kettle", card.mHorses.horseList.get(1).horseName);

        // The news XML goes through the same gsonXml parser that racecards use.
        Newsfeed news = Racecard.gsonXml.fromXml(get("https://feeds.example/news.xml"), Newsfeed.class);
        assertEquals(2, news.articles.size());
        assertNotNull(news.articles.get(0).HLHEAD);
        assertEquals("news1.png", news.articles.get(0).HLFIL1);
    }
}
