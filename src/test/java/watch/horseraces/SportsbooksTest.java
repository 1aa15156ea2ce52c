/*
 * Drives betting from a racecard end to end. racecard opens today's race 02 and waits for a
 * runner's price. openSlip taps that price, builds the started selector activity and clicks the
 * named bookmaker's row until a BetBuilderFragment has a view. placeBet enters the stake, confirms
 * both dialogs and reads the receipt popup. Robolectric only records started activities, so each
 * hop (selector, account screen, sign-in page) is rebuilt by hand from the Intent the previous
 * screen started. Sessions are kept in the SecurePreferences store opened by preferences(), which
 * tests read to check sign-in and seed to force a log-out.
 */
package watch.horseraces;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.List;

import util.android.crypt.SecurePreferences;
import watch.horseraces.activities.AccountManagerActivity;
import watch.horseraces.activities.BookmakerSelectorActivity;
import watch.horseraces.activities.RacecardTabsActivity;
import watch.horseraces.databinding.FragmentBuilderBetBinding;
import watch.horseraces.fragment.betslip.BetBuilderFragment;
import watch.horseraces.ui_models.RacecardTabsActivityModel;

/**
 * Bets with William Hill, Paddy Power and Betfair from a racecard price, through the
 * bookmaker selector and BetBuilderFragment, against the stand-in (stubs/standin/Sportsbooks).
 */
public class SportsbooksTest extends AppTest {

    @Test
    public void williamHillSignsInFromTheSlipThenTakesTheBet() throws Exception {
        Activity racecard = racecard();
        BookmakerSelectorActivity selector = openSlip(racecard, "William Hill");
        Intent account = shadowOf(selector).getNextStartedActivity();
        assertEquals(AccountManagerActivity.class.getName(), account.getComponent().getClassName());
        assertEquals("WILLIAM", account.getStringExtra("bookie"));
        assertTrue(selector.isFinishing());
        // setup() takes the account screen through create, start and resume, so it is live before
        // the sign-in page it starts is followed.
        Activity accounts = Robolectric.buildActivity(AccountManagerActivity.class, account).setup().get();
        signInOnPage(nextStarted(accounts), "racegoer", "saddle");
        // Sign-in is checked through what it saved: the wh_ticket entry in the shared preferences
        // store.
        assertTrue(preferences().getString("wh_ticket").startsWith("william-"));

        // A new slip is opened because the first selector finished after starting the account
        // screen. £30.00 is the stake times decimal odds: 10 × (2/1 + 1) = 30.
        List<String> receipt = placeBet(openSlip(racecard, "William Hill"), "10", "£30.00");
        // The receipt reference is a prefix and digits, so a pattern is matched rather than a
        // fixed id.
        assertTrue(receipt.toString(), receipt.stream().anyMatch(t -> t.matches("WH/\\d+")));
        assertTrue(receipt.contains("Odds: 2/1"));
    }

    @Test
    public void paddyPowerSignsInOnItsWebPageThenTakesTheBet() throws Exception {
        Activity racecard = racecard();
        BookmakerSelectorActivity selector = openSlip(racecard, "Paddy Power");
        Intent account = shadowOf(selector).getNextStartedActivity();
        assertEquals("PADDY_POWER", account.getStringExtra("bookie"));
        Activity accounts = Robolectric.buildActivity(AccountManagerActivity.class, account).setup().get();
        assertTrue(signInOnPage(nextStarted(accounts), "racegoer", "saddle").isFinishing());

        // 10 × (9/4 + 1) = 10 × 3.25 = £32.50.
        List<String> receipt = placeBet(openSlip(racecard, "Paddy Power"), "10", "£32.50");
        assertTrue(receipt.toString(), receipt.stream().anyMatch(t -> t.matches("PP/\\d+")));
        assertTrue(receipt.contains("Odds: 9/4"));
    }

    @Test
    public void betfairSignsInFromItsAccountPageThenTakesTheBet() throws Exception {
        Activity racecard = racecard();
        BookmakerSelectorActivity selector = openSlip(racecard, "Betfair");
        Activity accounts = Robolectric.buildActivity(AccountManagerActivity.class,
                shadowOf(selector).getNextStartedActivity()).setup().get();
        // For this bookmaker the sign-in page starts only after button5 is clicked; the other two
        // tests follow the page straight away.
        accounts.findViewById(R.id.button5).performClick();
        assertTrue(signInOnPage(nextStarted(accounts), "racegoer", "saddle").isFinishing());

        // 10 × (5/2 + 1) = 10 × 3.5 = £35.00.
        List<String> receipt = placeBet(openSlip(racecard, "Betfair"), "10", "£35.00");
        assertTrue(receipt.toString(), receipt.stream().anyMatch(t -> t.matches("BF/\\d+")));
        assertTrue(receipt.contains("Odds: 5/2"));
    }

    /** The minimum comes from William Hill's slip before confirmation, from Paddy Power's answer after. */
    @Test
    public void stakeBelowTheMinimumShowsTheMinimum() throws Exception {
        Activity racecard = racecard();
        signInToBookmaker(racecard, "WILLIAM", "racegoer");
        BookmakerSelectorActivity slip = openSlip(racecard, "William Hill");
        ((EditText) slip.findViewById(R.id.stakeEditText)).setText("0.10");
        slip.findViewById(R.id.betButton).performClick();
        dialogShowing("The minimum stake for this bet is £0.50.");

        // The second bookmaker has no saved session yet, so its first openSlip leads to the
        // account screen; only the openSlip after sign-in gives a slip that can bet.
        Activity accounts = Robolectric.buildActivity(AccountManagerActivity.class,
                shadowOf(openSlip(racecard, "Paddy Power")).getNextStartedActivity()).setup().get();
        assertTrue(signInOnPage(nextStarted(accounts), "racegoer", "saddle").isFinishing());
        slip = openSlip(racecard, "Paddy Power");
        ((EditText) slip.findViewById(R.id.stakeEditText)).setText("0.10");
        slip.findViewById(R.id.betButton).performClick();
        dialogShowing("Are you sure you want to place this bet").findViewById(android.R.id.button1).performClick();
        dialogShowing("The minimum stake for this bet is £0.50.");
    }

    /** A session the bookmaker no longer accepts: the slip forgets it and opens the account screen. */
    @Test
    public void rejectedSessionLogsOutFromTheSlip() {
        // The seeded session is one the server turns down; the wait below ends once the slip has
        // deleted the betfair key.
        preferences().put("betfair", "betfair-ended-session");
        BookmakerSelectorActivity selector = openSlip(racecard(), "Betfair");
        idleUntil(() -> !preferences().containsKey("betfair"));
        Intent account = shadowOf(selector).getNextStartedActivity();
        assertEquals(AccountManagerActivity.class.getName(), account.getComponent().getClassName());
        assertEquals("BETFAIR", account.getStringExtra("bookie"));
    }

    private static SecurePreferences preferences() {
        // These arguments must open the same store the app writes, since the tests read saved
        // tickets from it and seed sessions into it.
        return new SecurePreferences(RuntimeEnvironment.getApplication(), "fixldb.xml", "android_id", true);
    }

    /** Race 02's racecard, as the racecard screen shows it today. */
    private static Activity racecard() {
        // The race id is London's date without dashes plus the race number, e.g. 2026-12-14 gives
        // 2026121402.
        LocalDate today = LocalDate.now(ZoneId.of("Europe/London"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RacecardTabsActivity.class);
        intent.putExtras(ATRAplication.toBundle(RacecardTabsActivityModel.builder()
                .raceId(today.toString().replace("-", "") + "02").date(today + "T00:00:00").build()));
        Activity racecard = Robolectric.buildActivity(RacecardTabsActivity.class, intent).setup().get();
        // Both a price view and a runner's name must be present, so openSlip's click lands on a
        // loaded card.
        idleUntil(() -> racecard.findViewById(R.id.price) != null && shows(racecard, "Northern Lantern"));
        return racecard;
    }

    /** Taps the first runner's price, then the bookmaker's row, and waits for its bet slip. */
    private static BookmakerSelectorActivity openSlip(Activity racecard, String bookmaker) {
        racecard.findViewById(R.id.price).performClick();
        BookmakerSelectorActivity selector = Robolectric.buildActivity(BookmakerSelectorActivity.class,
                shadowOf(racecard).getNextStartedActivity()).setup().get();
        ListView list = selector.findViewById(R.id.bookmakerList);
        // Each row's view is built from the adapter just to read its name, and performItemClick
        // then fires the list's listener at that position. A name that matches no row starts no
        // slip, and the wait below cannot succeed.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            TextView name = list.getAdapter().getView(i, null, list).findViewById(R.id.bookmakerName);
            if (name.getText().toString().equals(bookmaker)) {
                list.performItemClick(name, i, i);
            }
        }
        idleUntil(() -> {
            // The slip counts as open only once the fragment in container has a view, because
            // balance() reads its binding from that view.
            Fragment slip = selector.getSupportFragmentManager().findFragmentById(R.id.container);
            return slip instanceof BetBuilderFragment && slip.getView() != null;
        });
        return selector;
    }

    /**
     * Enters the stake, checks the returns, confirms the bet and returns what the receipt shows, once
     * the slip shows the balance less the stake.
     */
    private static List<String> placeBet(BookmakerSelectorActivity slip, String stake, String returns) {
        idleUntil(() -> balance(slip) != null);
        // The expected balance is worked out before the bet, e.g. 100.00 shown less stake 10 gives
        // 90.00.
        BigDecimal after = balance(slip).subtract(new BigDecimal(stake));
        ((EditText) slip.findViewById(R.id.stakeEditText)).setText(stake);
        // Waiting for the returns text means the slip has priced the stake before the bet button
        // is pressed.
        waitFor(slip, returns);
        slip.findViewById(R.id.betButton).performClick();
        Dialog confirm = dialogShowing("Are you sure you want to place this bet");
        confirm.findViewById(android.R.id.button1).performClick();
        dialogShowing("Your bet was accepted").findViewById(android.R.id.button1).performClick();
        // BigDecimal.equals also compares scale, so the shown balance must carry the same
        // decimals, e.g. 90.00 matches but 90.0 does not.
        idleUntil(() -> after.equals(balance(slip)));
        // The receipt is the latest popup window on the application, not a dialog, so its texts
        // come from the popup's content view.
        return texts(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView());
    }

    private static BigDecimal balance(BookmakerSelectorActivity slip) {
        FragmentBuilderBetBinding shownBy = DataBindingUtil.getBinding(
                slip.getSupportFragmentManager().findFragmentById(R.id.container).getView());
        // Everything but digits and dots is stripped, e.g. "Balance: £1,250.00" becomes 1250.00.
        // An empty result means no balance is shown yet and gives null, which placeBet waits past.
        String shown = shownBy.balanceTextView.getText().toString().replaceAll("[^0-9.]", "");
        return shown.isEmpty() ? null : new BigDecimal(shown);
    }

    private static Dialog dialogShowing(String text) {
        // The latest dialog must be showing and contain the text, since a closed earlier dialog
        // stays the latest until another opens.
        idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).stream().anyMatch(t -> t.contains(text)));
        return ShadowDialog.getLatestDialog();
    }
}
