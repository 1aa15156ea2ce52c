package watch.horseraces;

import static androidx.lifecycle.Lifecycle.State.RESUMED;
import static androidx.lifecycle.Lifecycle.State.STARTED;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import watch.horseraces.activities.AccountManagerActivity;
import watch.horseraces.activities.BookmakerSelectorActivity;
import watch.horseraces.activities.RacecardTabsActivity;
import watch.horseraces.model.ladbrokes.MultipleBet;

/** From a racecard price to the bookmaker selector, the bet slips and their receipts. */
@Config(qualifiers = "en-rGB-h800dp")
public class BettingTest extends AppTest {

    /** A runner's price on the racecard of race 02 opens the selector with each bookmaker's price. */
    @Test
    public void selectorListsTheServedPrices() {
        BookmakerSelectorActivity selector = openSelector();
        assertEquals(Arrays.asList("bet365", "9/4", "Coral", "5/2", "Ladbrokes", "9/4", "William Hill", "2/1", "Paddy Power", "9/4",
                "Betfair", "5/2"), texts(selector.findViewById(R.id.bookmakerList)));
        assertTrue(shows(selector, "Northern Lantern"));
    }

    /** bet365 checks the price, validates, places and shows the receipt with the stand-in's returns. */
    @Test
    public void betsWithBet365() throws IOException {
        logIn("bet365");
        List<String> receipt = bet("bet365", "place this bet with bet365", "Your bet was accepted");
        assertTrue(receipt.toString(), receipt.containsAll(Arrays.asList("Total bet: £10.00", "Potential winnings: £32.50", "Odds: 9/4")));
    }

    /** Coral validates and places; the receipt shows the stand-in's returns. */
    @Test
    public void betsWithCoral() throws IOException {
        logIn("coral");
        List<String> receipt = bet("Coral", "place this bet with Coral");
        assertTrue(receipt.toString(), receipt.containsAll(Arrays.asList("Total stake: £10.00", "Potential returns: £35.00", "Odds: 5/2")));
    }

    /** Ladbrokes loads the selection's price, checks and places; the receipt shows the returns. */
    @Test
    public void betsWithLadbrokes() throws IOException {
        logIn("ladbrokes");
        List<String> receipt = bet("Ladbrokes", "place this bet with Ladbrokes");
        assertTrue(receipt.toString(), receipt.containsAll(Arrays.asList("Total stake: £10.00", "Potential returns: £32.50", "Odds: 9/4")));
    }

    /** A Ladbrokes bet built each way goes with the each-way leg type. */
    @Test
    public void ladbrokesBetBuiltEachWayIsEachWay() {
        assertEquals("E", new MultipleBet(BigDecimal.TEN, true).betslip.bet.legTypeCode);
        assertEquals("W", new MultipleBet(BigDecimal.TEN, false).betslip.bet.legTypeCode);
    }

    /** A stake above the range the bookmaker gives is refused with each builder's range message. */
    @Test
    public void stakeOutsideTheRangeShowsTheRange() throws IOException {
        logIn("coral", "ladbrokes", "bet365");
        BookmakerSelectorActivity selector = openSlip(openSelector(), "Coral");
        stake(selector, "500.00");
        awaitDialog("Bet amount should be between £0.10 and £400.00");
        selector.onBackPressed();
        openSlip(selector, "Ladbrokes");
        stake(selector, "500.00");
        awaitDialog("Bet amount should be between £0.10 and £444.44");
        selector.onBackPressed();
        openSlip(selector, "bet365");
        stake(selector, "500.00");
        awaitDialog("The stake must be between 0.10 and 444.44.");
    }

    /** Logged out, the Coral slip opens the account screen; Ladbrokes refuses the wallet and closes. */
    @Test
    public void loggedOutSlipsSendTheUserToLogIn() {
        BookmakerSelectorActivity selector = openSlip(openSelector(), "Coral");
        Intent account = shadowOf(selector).getNextStartedActivity();
        assertEquals(AccountManagerActivity.class.getName(), account.getComponent().getClassName());
        assertEquals("coral", account.getStringExtra("bookie"));
        selector.onBackPressed();
        openSlip(selector, "Ladbrokes");
        idleUntil(selector::isFinishing);
        assertEquals("Unable to authorize. Please log in.", ShadowToast.getTextOfLatestToast());
    }

    /** The responsible-gambling logos open their pages in the browser. */
    @Test
    public void gamblingLinksOpenTheirPages() {
        BookmakerSelectorActivity selector = openSlip(openSelector(), "bet365");
        List<String> opened = new ArrayList<>();
        for (int id : new int[] {R.id.gaLogoImageView, R.id.gameCareLogoImageView, R.id.gamblingTherapyLogoImageView}) {
            selector.findViewById(id).performClick();
            Intent intent = shadowOf(selector).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, intent.getAction());
            opened.add(intent.getDataString());
        }
        assertEquals(Arrays.asList("http://gambleaware.co.uk/", "http://gamcare.co.uk/", "http://gamblingtherapy.org/"), opened);
    }

    /** A cleared stake field, and each way toggled with it empty, count as a stake of nothing. */
    @Test
    public void clearedStakeCountsAsNothing() throws IOException {
        logIn("ladbrokes");
        for (String bookmaker : new String[] {"bet365", "Ladbrokes"}) {
            BookmakerSelectorActivity slip = openSlip(openSelector(), bookmaker);
            idleUntil(() -> showsPrice(slip));
            ((EditText) slip.findViewById(R.id.stakeEditText)).setText("");
            ((Switch) slip.findViewById(R.id.switch2)).toggle();
            assertEquals("£0.00", ((TextView) slip.findViewById(R.id.totalStakeTextView)).getText().toString());
        }
    }

    /** bet365's price check shows the price it answers with when that differs from the shown one. */
    @Test
    public void bet365PriceCheckShowsAMovedPrice() {
        BookmakerSelectorActivity slip = openSlip(openSelector(), "bet365");
        failing("gateway\\.bet365\\.com/v1/sports/bet/validate", "200 {\"Selections\":[{\"Odds\":\"3/1\"}]}");
        slip.findViewById(R.id.betButton).performClick();
        awaitDialog("The price has changed");
        assertEquals("3/1", ((Switch) slip.findViewById(R.id.switch1)).getTextOff().toString());
    }

    /** A bet whose placement gets no answer shows an error (bet365, Coral). */
    @Test
    public void unansweredPlacementShowsAnError() throws IOException {
        logIn("bet365", "coral");
        for (String[] b : new String[][] {{"bet365", "gateway\\.bet365\\.com/v1/sports/bet/place"}, {"Coral", "api\\.coral\\.co\\.uk/v1/bets"}}) {
            BookmakerSelectorActivity slip = openSlip(openSelector(), b[0]);
            failing(b[1], "drop");
            stake(slip, "10.00");
            awaitDialog("place this bet with " + b[0]).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            awaitDialog("There was a problem placing");
        }
    }

    /**
     * Ladbrokes: a refused wallet leaves the slip working, resuming twice while the odds load leaves
     * no loading dialog, and a check refused for funds says so.
     */
    @Test
    public void ladbrokesSlipShowsItsErrors() throws IOException {
        logIn("ladbrokes");
        failing("api\\.ladbrokes\\.com/.*/wallet.*", "500 {}");
        BookmakerSelectorActivity slip = openSlip(openSelector(), "Ladbrokes");
        Fragment builder = slip.getSupportFragmentManager().findFragmentById(R.id.container);
        for (Lifecycle.State state : Arrays.asList(STARTED, RESUMED, STARTED, RESUMED)) {
            slip.getSupportFragmentManager().beginTransaction().setMaxLifecycle(builder, state).commitNow();
        }
        idleUntil(() -> ShadowDialog.getShownDialogs().stream().noneMatch(d -> d instanceof ProgressDialog && d.isShowing()));
        failing("api\\.ladbrokes\\.com/v2/betting-api/sportsbook/betslips/check",
                "400 {\"apiError\":{\"responseStatusCode\":400,\"errorCode\":\"INSUFFICIENT-FUNDS\"}}");
        ((EditText) slip.findViewById(R.id.stakeEditText)).setText("10.00");
        slip.findViewById(R.id.betButton).performClick();
        awaitDialog("You do not have enough funds");
    }

    /** Signs in to the bookmakers through the app as racegoer, whose accounts the bets here use. */
    private static void logIn(String... bookieKeys) throws IOException {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        for (String bookieKey : bookieKeys) {
            signInToBookmaker(from, bookieKey, "racegoer");
        }
    }

    /** Opens the racecard of today's race 02 and taps the first runner's price. */
    private static BookmakerSelectorActivity openSelector() {
        LocalDate today = LocalDate.now(java.time.ZoneId.of("Europe/London"));
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        RacecardTabsActivity.newInstance(host, today.toString().replace("-", "") + "02", today + "T00:00:00");
        RacecardTabsActivity card = Robolectric.buildActivity(RacecardTabsActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        await(() -> withText(card.getWindow().getDecorView(), "5/2") != null);
        withText(card.getWindow().getDecorView(), "5/2").performClick();
        BookmakerSelectorActivity selector = Robolectric.buildActivity(BookmakerSelectorActivity.class,
                shadowOf(card).getNextStartedActivity()).setup().get();
        waitFor(selector, "Paddy Power");
        return selector;
    }

    /** Taps the bookmaker's row and waits for its bet slip. */
    private static BookmakerSelectorActivity openSlip(BookmakerSelectorActivity selector, String bookmaker) {
        ListView list = selector.findViewById(R.id.bookmakerList);
        View row = withText(list, bookmaker);
        while (row.getParent() != list) {
            row = (View) row.getParent();
        }
        int position = list.getPositionForView(row);
        list.performItemClick(row, position, position);
        await(() -> selector.findViewById(R.id.stakeEditText) != null && selector.findViewById(R.id.stakeEditText).isShown());
        return selector;
    }

    /** Once the slip shows its price and the balance, enters the stake and taps the bet button. */
    private static void stake(BookmakerSelectorActivity selector, String stake) {
        idleUntil(() -> ((android.widget.TextView) selector.findViewById(R.id.textView48)).length() > 0
                && showsPrice(selector));
        ((EditText) selector.findViewById(R.id.stakeEditText)).setText(stake);
        selector.findViewById(R.id.betButton).performClick();
    }

    /** Whether the slip's price switch holds the loaded price in place of the layout's "-". */
    private static boolean showsPrice(BookmakerSelectorActivity slip) {
        String price = ((Switch) slip.findViewById(R.id.switch1)).getTextOff().toString();
        return !price.isEmpty() && !price.equals(slip.getString(R.string.betslip_no_price));
    }

    private static AlertDialog awaitDialog(String message) {
        idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).stream().anyMatch(t -> t.contains(message)));
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    /**
     * Stakes 10.00 on the first runner with bookmaker, accepts the dialogs holding confirmations and
     * returns the receipt's texts, once the slip opened again shows the balance less the stake.
     */
    private static List<String> bet(String bookmaker, String... confirmations) {
        BookmakerSelectorActivity slip = openSlip(openSelector(), bookmaker);
        stake(slip, "10.00");
        BigDecimal before = balance(slip);
        for (String message : confirmations) {
            awaitDialog(message).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        }
        idleUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        List<String> receipt = texts(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView());
        BookmakerSelectorActivity again = openSlip(openSelector(), bookmaker);
        idleUntil(() -> before.subtract(BigDecimal.TEN).compareTo(balance(again)) == 0);
        return receipt;
    }

    /** The balance the slip shows. */
    private static BigDecimal balance(BookmakerSelectorActivity slip) {
        String shown = ((android.widget.TextView) slip.findViewById(R.id.textView48)).getText().toString();
        return shown.isEmpty() ? BigDecimal.ZERO : new BigDecimal(shown.replaceAll("[^0-9.]", ""));
    }

    /** idleUntil, with room for a slow first load of the racecard's screens. */
    private static void await(java.util.function.BooleanSupplier done) {
        for (int i = 0; ; i++) {
            try {
                idleUntil(done);
                return;
            } catch (AssertionError e) {
                if (i == 2) {
                    throw e;
                }
            }
        }
    }
}
