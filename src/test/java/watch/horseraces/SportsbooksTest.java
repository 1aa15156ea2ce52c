package watch.horseraces;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.List;

import util.android.crypt.SecurePreferences;
import watch.horseraces.activities.ATRWebAuthActivity;
import watch.horseraces.activities.AccountManagerActivity;
import watch.horseraces.activities.BookmakerSelectorActivity;
import watch.horseraces.activities.RacecardTabsActivity;
import watch.horseraces.fragment.betslip.BetBuilderFragment;
import watch.horseraces.ui_models.RacecardTabsActivityModel;

/**
 * J39: bets with William Hill, Paddy Power and Betfair from a racecard price, through the
 * bookmaker selector and BetBuilderFragment, against the stand-in (stubs/standin/Sportsbooks).
 */
public class SportsbooksTest extends AppTest {

    /** William Hill's standing session in the stand-in; the app has no William Hill sign-in. */
    private static final String WILLIAM_HILL_TOKEN = "wh-standing-session";

    @Test
    public void williamHillSendsToTheAccountScreenThenTakesTheBetWithTheStoredToken() {
        Activity racecard = racecard();
        BookmakerSelectorActivity selector = openSlip(racecard, "William Hill");
        Intent account = shadowOf(selector).getNextStartedActivity();
        assertEquals(AccountManagerActivity.class.getName(), account.getComponent().getClassName());
        assertEquals("WILLIAM", account.getStringExtra("bookie"));
        assertTrue(selector.isFinishing());

        preferences().put("williamhill", WILLIAM_HILL_TOKEN);
        List<String> receipt = placeBet(openSlip(racecard, "William Hill"), "10", "£30.00");
        assertTrue(receipt.toString(), receipt.stream().anyMatch(t -> t.matches("WH/\\d+")));
        assertTrue(receipt.contains("Odds: 2/1"));
    }

    private static SecurePreferences preferences() {
        return new SecurePreferences(RuntimeEnvironment.getApplication(), "fixldb.xml", "android_id", true);
    }

    /** Race 02's racecard, as the racecard screen shows it today. */
    private static Activity racecard() {
        LocalDate today = LocalDate.now(ZoneId.of("Europe/London"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RacecardTabsActivity.class);
        intent.putExtras(ATRAplication.toBundle(RacecardTabsActivityModel.builder()
                .raceId(today.toString().replace("-", "") + "02").date(today + "T00:00:00").build()));
        Activity racecard = Robolectric.buildActivity(RacecardTabsActivity.class, intent).setup().get();
        idleUntil(() -> racecard.findViewById(R.id.price) != null && shows(racecard, "Northern Lantern"));
        return racecard;
    }

    /** Taps the first runner's price, then the bookmaker's row, and waits for its bet slip. */
    private static BookmakerSelectorActivity openSlip(Activity racecard, String bookmaker) {
        racecard.findViewById(R.id.price).performClick();
        BookmakerSelectorActivity selector = Robolectric.buildActivity(BookmakerSelectorActivity.class,
                shadowOf(racecard).getNextStartedActivity()).setup().get();
        ListView list = selector.findViewById(R.id.bookmakerList);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            TextView name = list.getAdapter().getView(i, null, list).findViewById(R.id.bookmakerName);
            if (name.getText().toString().equals(bookmaker)) {
                list.performItemClick(name, i, i);
            }
        }
        idleUntil(() -> {
            Fragment slip = selector.getSupportFragmentManager().findFragmentById(R.id.container);
            return slip instanceof BetBuilderFragment && slip.getView() != null;
        });
        return selector;
    }

    /** Enters the stake, checks the returns, confirms the bet and returns what the receipt shows. */
    private static List<String> placeBet(BookmakerSelectorActivity slip, String stake, String returns) {
        ((EditText) slip.findViewById(R.id.stakeEditText)).setText(stake);
        waitFor(slip, returns);
        slip.findViewById(R.id.betButton).performClick();
        Dialog confirm = dialogShowing("Are you sure you want to place this bet");
        confirm.findViewById(android.R.id.button1).performClick();
        dialogShowing("Your bet was accepted").findViewById(android.R.id.button1).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        return texts(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView());
    }

    private static Dialog dialogShowing(String text) {
        idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).stream().anyMatch(t -> t.contains(text)));
        return ShadowDialog.getLatestDialog();
    }
}
