package watch.horseraces;

import static org.junit.Assert.assertTrue;

import org.junit.Test;

import watch.horseraces.activities.ATRMainActivity;

/** J1, J5–J8: the app opens on Home with the served news, next races and programmes. */
public class HomeTest extends AppTest {

    @Test
    public void opensOnHomeWithTheServedFeeds() {
        ATRMainActivity app = startApp();
        waitFor(app, "Free bet on the big race");
        waitFor(app, "Holly Handicap Chase");
        waitFor(app, "Weekend Review");
        assertTrue(shows(app, "Ascot"));
    }
}
