package watch.horseraces;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import org.junit.Test;
import org.robolectric.annotation.Config;

import watch.horseraces.activities.ATRMainActivity;
import watch.horseraces.activities.WebActivity;
import watch.horseraces.datasources.SharedPrefDataSource;
import watch.horseraces.fragment.OfferFragment;
import watch.horseraces.model.BannersResponse;
import watch.horseraces.model.SettingsResponse;

/** The offers from Home's next race, and the banner with no redirect opens the offers. */
@Config(qualifiers = "w411dp-h891dp") // a phone's screen: the racecard's pages show the whole offers list
public class OffersTest extends AppTest {

    /** Opens the Offers tab of Ascot's Holly Handicap Chase and waits for its list. */
    static ATRMainActivity openRaceOffers() {
        ATRMainActivity app = startApp();
        waitFor(app, "Holly Handicap Chase");
        TipsTest.tap(app, "Holly Handicap Chase");
        waitFor(app, "Offers");
        TipsTest.tap(app, "Offers");
        waitFor(app, "Trading offers");
        return app;
    }

    @Test
    public void racecardOffersTabListsActiveOffersOfListedBookmakers() {
        ATRMainActivity app = openRaceOffers();
        assertTrue(shows(app, "Sign-up offers"));
        assertTrue(shows(app, "Bet £10 and get £50 in free bets at bet365"));
        assertTrue(shows(app, "Betfair: no commission on Ascot's races"));
        // left out: expired (Coral, Paddy Power), a bookmaker startup.json does not list, another course's offer
        assertFalse(shows(app, "a £20 free bet that has ended"));
        assertFalse(shows(app, "money back on every race"));
        assertFalse(shows(app, "A bookmaker the app does not list"));
        assertFalse(shows(app, "best odds at Leopardstown"));
    }

    @Test
    public void tapOnOfferOpensItsLinkInWebActivity() {
        ATRMainActivity app = openRaceOffers();
        TipsTest.tap(app, "no commission on Ascot's races");
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("https://www.raceapp.example/offers/betfair", opened.getStringExtra("url"));
    }

    @Test
    public void bannerWithNoRedirectOpensTheOffers() {
        ATRMainActivity app = startApp();
        new SharedPrefDataSource(app).saveClientSettings(new SettingsResponse(new BannersResponse(true, null, null,
                "https://static.example/images/banner.png", null, null, null, null, null, null)));
        openSection(app, 0);
        ImageView banner = app.findViewById(R.id.banner);
        idleUntil(() -> banner.getVisibility() == View.VISIBLE);
        banner.performClick();
        waitFor(app, "Bet £10 and get £50 in free bets at bet365");
        assertTrue(app.getSupportFragmentManager().findFragmentById(R.id.container) instanceof OfferFragment);
        // no race, so no trading offers
        assertFalse(shows(app, "Trading offers"));
    }
}
