package watch.horseraces;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ListView;

import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.robolectric.Robolectric;

import watch.horseraces.activities.ATRMainActivity;
import watch.horseraces.activities.FullResultsActivity;
import watch.horseraces.activities.HorseFormActivity;

/** J20: a horse's form, from the form button of a runner on a racecard. */
public class HorseFormTest extends AppTest {

    @Test
    public void aRunnersFormShowsTheHorseAndItsRacesAndSwipesToTheNextRunner() {
        ATRMainActivity app = startApp();
        waitFor(app, "Holly Handicap Chase");
        View race = withText(app.getWindow().getDecorView(), "Holly Handicap Chase");
        while (!race.hasOnClickListeners()) {
            race = (View) race.getParent();
        }
        race.performClick();                                  // Home's next race opens its racecard
        waitFor(app, "Northern Lantern");
        app.findViewById(R.id.textView25).performClick();     // the first runner's form
        HorseFormActivity form = Robolectric.buildActivity(HorseFormActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        ViewPager runners = form.findViewById(R.id.pager);
        View page = ResultsTest.page(runners, 0);
        waitFor(form, "Northern Lantern (IRE)");
        ListView races = page.findViewById(R.id.listView2);
        races.setSelection(races.getHeaderViewsCount());
        idleUntil(() -> withText(races, "1/5") != null);
        assertTrue(texts(page).containsAll(asList("P Hobbs (T) A Walsh | (J)", "7y.o. bay gelding | 11-10",
                "Chases", "$9,000", "Kem", "2m 4f, Gd, Chs,3", "1/5", "6/4", "2/16", "3/1")));

        ResultsTest.clickRow(races, "1/5");                   // a past race opens its full result
        idleUntil(() -> shadowOf(form).peekNextStartedActivity() != null);
        FullResultsActivity result = Robolectric.buildActivity(FullResultsActivity.class,
                shadowOf(form).getNextStartedActivity()).setup().get();
        waitFor(result, "1. Northern Lantern");
        assertTrue(shows(result, "Frost Fair Novices' Chase"));

        runners.setCurrentItem(1);
        View next = ResultsTest.page(runners, 1);
        idleUntil(() -> withText(next, "Copper Kettle (GB)") != null);
        assertTrue(texts(next).contains("E Lavelle (T) H Cobden | (J)"));
    }
}
