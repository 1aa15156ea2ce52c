/*
 * Robolectric tests that drive the bet-accounts screen through sign-in, balance, bet history,
 * deposit, withdrawal and log-out, then check the results in the views and in the encrypted
 * preferences. The helpers at the bottom build on each other: accounts opens the screen from the
 * drawer and picks a bookmaker's entry. signInOnWebForm and signedIn tap the sign-in button,
 * complete the login activity that was started, then pause and resume the screen so it picks up
 * the new session. Each bookmaker's token is stored under its lower-case preference key, and the
 * signed-in name under that key plus "_user".
 */
package watch.horseraces;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.math.BigDecimal;
import java.net.HttpURLConnection;

import util.android.crypt.SecurePreferences;
import watch.horseraces.activities.ATRMainActivity;
import watch.horseraces.activities.ATRWebAuthActivity;
import watch.horseraces.activities.AccountManagerActivity;
import watch.horseraces.activities.Bet365DepositActivity;
import watch.horseraces.activities.BetHistoryActivity;
import watch.horseraces.activities.LoginActivity;
import watch.horseraces.activities.WebActivity;

/**
 * The bookmaker accounts from the drawer's Settings entry, against the stand-in (account
 * punter/saddle). The WebViews load nothing: the tests play the browser and hand the page's
 * redirect or cookies to the app's WebViewClient.
 */
@Config(qualifiers = "en-rGB-h2000dp")
public class BookiesTest extends AppTest {

    @Test
    public void webFormSignInStoresTheTokenAndShowsTheBalance() throws IOException {
        ATRMainActivity app = startApp();
        // Each row holds three values: the entry's label in the list, the preference key its token
        // is stored under, and the balance text the screen must end up showing. For a key k, the
        // stored token must begin with "k-".
        for (String[] b : new String[][] {{"Coral", "coral", "£25.00"}, {"Ladbrokes", "ladbrokes", "£40.50"},
                {"bet365", "bet365", "£104.65"}}) {
            ActivityController<AccountManagerActivity> screen = accounts(app, b[0]);
            signInOnWebForm(screen, "saddle");
            assertTrue(prefs().getString(b[1]).startsWith(b[1] + "-"));
            waitFor(screen.get(), b[2]);
        }
    }

    /** The token and name in the sign-in's redirect are stored as sent, escapes decoded once. */
    @Test
    public void webFormSignInStoresEscapedValuesAsSent() {
        ActivityController<AccountManagerActivity> screen = accounts(startApp(), "Coral");
        tap(screen.get(), R.id.button5);
        // The intent that the sign-in tap started is built into a real LoginActivity, so its
        // WebView and WebViewClient exist to be handed the redirect.
        Activity login = Robolectric.buildActivity(LoginActivity.class, nextStarted(screen.get())).setup().get();
        WebView web = login.findViewById(R.id.webView1);
        // The redirect goes straight to the client's shouldOverrideUrlLoading, with no page load.
        // "%2B" must come back as a single "+", so "a%2Bb" is stored as "a+b" and not decoded a
        // second time.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web,
                "https://localhost:5432/?access-token=coral-a%2Bb&username=punter%2B1&state=none");
        assertEquals("coral-a+b", prefs().getString("coral"));
        assertEquals("punter+1", prefs().getString("coral_user"));
    }

    @Test
    public void ssoSignInStoresTheSsoidAndShowsTheBalance() throws IOException {
        ActivityController<AccountManagerActivity> screen = accounts(startApp(), "Betfair");
        tap(screen.get(), R.id.button5);
        // signInOnPage returns the login activity, and it finishing is the sign-of-success that
        // the page flow is over.
        assertTrue(signInOnPage(nextStarted(screen.get()), "punter", "saddle").isFinishing());
        // Pausing and resuming makes the account screen re-read the stored session, which is when
        // the balance request goes out.
        screen.pause().resume();
        waitFor(screen.get(), "£60.25");
        // Paddy Power has no account page: the bet slips' key goes straight to its sign-in.
        AccountManagerActivity.launchActivity(screen.get(), "PADDY_POWER");
        // The account screen built for this key finishes straight away, after starting the sign-in
        // that nextStarted then picks up.
        AccountManagerActivity paddyPower = started(AccountManagerActivity.class, screen.get());
        assertTrue(paddyPower.isFinishing());
        assertTrue(signInOnPage(nextStarted(paddyPower), "punter", "saddle").isFinishing());
        assertTrue(prefs().getString("paddy_power").startsWith("paddy_power-"));
    }

    @Test
    public void betHistoryListsTheServedBets() throws IOException {
        ATRMainActivity app = startApp();
        // Each row holds the label and two runner names the history list must show; for one
        // bookmaker the names carry the bet's status in brackets.
        for (String[] b : new String[][] {{"Coral", "Copper Kettle", "Mister Tansy"},
                {"Ladbrokes", "Harbour Lights", "Quiet Riot"}, {"bet365", "Bramble Jelly (Won)", "Tin Soldier (Open)"}}) {
            AccountManagerActivity screen = signedIn(app, b[0], "punter").get();
            tap(screen, R.id.button1);
            BetHistoryActivity history = started(BetHistoryActivity.class, screen);
            waitFor(history, b[1]);
            // The second name is only checked, not waited for, because waitFor has already seen
            // the list arrive.
            assertTrue(shows(history, b[2]));
        }
        // Betfair's history is its web page, for the session the app hands on as the ssoid cookie.
        AccountManagerActivity betfair = signedIn(app, "Betfair", "punter").get();
        tap(betfair, R.id.button1);
        // shownPage fetches the page itself, sending the app's cookies for that URL, so this text
        // appears only if the session cookie was set.
        assertTrue(shownPage(betfair).contains("Salt Marsh 4/1"));
    }

    @Test
    public void depositAndWithdrawOpenTheirPages() throws IOException {
        ATRMainActivity app = startApp();
        AccountManagerActivity coral = signedIn(app, "Coral", "punter").get();
        // Each tap starts a WebActivity, and shownPage takes the next started intent. The deposit
        // and withdraw checks must therefore stay in this order, one tap per read.
        tap(coral, R.id.button2);
        assertTrue(shownPage(coral).contains("<h1>Deposit</h1>"));
        tap(coral, R.id.button3);
        assertTrue(shownPage(coral).contains("<h1>Withdraw</h1>"));
        // bet365 deposits in the app, to the account's card; the balance grows by the amount
        ActivityController<AccountManagerActivity> bet365 = signedIn(app, "bet365", "racegoer");
        BigDecimal before = balance(bet365.get());
        tap(bet365.get(), R.id.button2);
        Bet365DepositActivity deposit = started(Bet365DepositActivity.class, bet365.get());
        waitFor(deposit, "Visa Debit ending 4242 (from £5.00 to £2,000.00)");
        ((EditText) deposit.findViewById(R.id.amount)).setText("20");
        ((EditText) deposit.findViewById(R.id.cv2)).setText("123");
        tap(deposit, R.id.depositButton);
        waitFor(deposit, "Deposit made.");
        bet365.pause().resume();
        // BigDecimal.equals also compares scale, so the sum must keep two decimals like the parsed
        // text: 10.00 plus 20.00 gives 30.00, which is not equal to 30.0.
        idleUntil(() -> balance(bet365.get()).equals(before.add(new BigDecimal("20.00"))));
    }

    @Test
    public void logOutRemovesTheTokenAndEndsTheSession() throws IOException {
        ATRMainActivity app = startApp();
        // This is reassigned on every pass, so after the loop it holds the second bookmaker's
        // token from before its log-out.
        String ended = null;
        for (String[] b : new String[][] {{"Coral", "coral", "£25.00"}, {"Ladbrokes", "ladbrokes", "£40.50"}}) {
            ActivityController<AccountManagerActivity> screen = accounts(app, b[0]);
            signInOnWebForm(screen, "saddle");
            waitFor(screen.get(), b[2]);
            ended = prefs().getString(b[1]);
            tap(screen.get(), R.id.account_logout);
            // Log-out must delete both the token and the "_user" name before the screen counts as
            // signed out.
            idleUntil(() -> !prefs().containsKey(b[1]) && !prefs().containsKey(b[1] + "_user"));
            // The sign-up offer and the sign-in button come back only in the signed-out layout.
            waitFor(screen.get(), "Bet £5, get £20 in free bets");
            assertTrue(screen.get().findViewById(R.id.button5).isShown());
            assertFalse(shows(screen.get(), b[2]));
        }
        // The stand-in ended the session: a screen still holding its token is refused and signs out.
        prefs().put("ladbrokes", ended);
        ActivityController<AccountManagerActivity> screen = accounts(app, "Ladbrokes");
        // Once the balance request is refused, the screen finishes itself, and it also removes the
        // stored key, as the next line checks.
        idleUntil(() -> screen.get().isFinishing());
        assertFalse(prefs().containsKey("ladbrokes"));
    }

    @Test
    public void refusedSignInLeavesTheUserLoggedOut() throws IOException {
        ATRMainActivity app = startApp();
        ActivityController<AccountManagerActivity> screen = accounts(app, "bet365");
        // With the wrong password, no token is stored, a toast is shown, and the sign-in button
        // stays visible.
        signInOnWebForm(screen, "wrong");
        assertEquals("Unable to login. Please try again later.", ShadowToast.getTextOfLatestToast());
        assertFalse(prefs().containsKey("bet365"));
        assertTrue(screen.get().findViewById(R.id.button5).isShown());
        ActivityController<AccountManagerActivity> betfair = accounts(app, "Betfair");
        tap(betfair.get(), R.id.button5);
        // A refused SSO sign-in leaves the login page open instead of finishing it.
        assertFalse(signInOnPage(nextStarted(betfair.get()), "punter", "wrong").isFinishing());
        assertFalse(prefs().containsKey("betfair"));
    }

    @Test
    public void bookmakerKeysOfTheBetSlipsOpenTheirAccounts() {
        ATRMainActivity app = startApp();
        // Bet-slip keys are upper-case and go through launchActivity. Each one must land on that
        // bookmaker's registration page.
        AccountManagerActivity.launchActivity(app, "CORAL");
        assertTrue(shows(started(AccountManagerActivity.class, app), "Register with Coral"));
        AccountManagerActivity.launchActivity(app, "BETFAIR");
        assertTrue(shows(started(AccountManagerActivity.class, app), "Register with Betfair"));
        // as the Coral bet slip opens it for a new sign-in
        app.startActivity(new Intent(app, AccountManagerActivity.class).putExtra("bookie", "coral").putExtra("bookmaker", "coral"));
        assertTrue(shows(started(AccountManagerActivity.class, app), "Register with Coral"));
        // William Hill has no account page: its key goes straight to its sign-in.
        AccountManagerActivity.launchActivity(app, "WILLIAM");
        AccountManagerActivity william = started(AccountManagerActivity.class, app);
        // This key's screen finishes at once, and the only thing it started is LoginActivity.
        assertTrue(william.isFinishing());
        assertEquals(LoginActivity.class.getName(), nextStarted(william).getComponent().getClassName());
    }

    @Test
    public void registeringWithBetfairAsksTheUserToLogIn() throws IOException {
        ATRMainActivity app = startApp();
        ActivityController<AccountManagerActivity> betfair = accounts(app, "Betfair");
        // The register link opens the same sign-in page. A successful login there still stores
        // nothing and shows a toast asking the user to log in.
        tap(betfair.get(), R.id.registerLinkTv);
        assertTrue(signInOnPage(nextStarted(betfair.get()), "newcomer", "saddle").isFinishing());
        assertEquals("Please login to your account", ShadowToast.getTextOfLatestToast());
        assertFalse(prefs().containsKey("betfair"));
    }

    @Test
    public void ssoSignInEndsWhenLoggedInIsTheLastCookie() {
        ActivityController<AccountManagerActivity> screen = accounts(startApp(), "Betfair");
        tap(screen.get(), R.id.button5);
        ATRWebAuthActivity login = started(ATRWebAuthActivity.class, screen.get());
        WebView web = login.findViewById(R.id.webView1);
        // The cookies are set against the URL the login WebView first loaded, which is the URL
        // onPageFinished is later given.
        String start = shadowOf(web).getLastLoadedUrl();
        CookieManager.getInstance().setCookie(start, "ssoid=session-1");
        // loggedIn is set after ssoid, which is the order the test name describes; the ssoid value
        // is what ends up stored.
        CookieManager.getInstance().setCookie(start, "loggedIn=true");
        shadowOf(web).getWebViewClient().onPageFinished(web, start);
        assertTrue(login.isFinishing());
        assertEquals("session-1", prefs().getString("betfair"));
    }

    @Test
    public void coralHistoryOpensWhenDetailsFailAndSaysWhenThereAreNoBets() throws IOException {
        AccountManagerActivity screen = signedIn(startApp(), "Coral", "punter").get();
        // The pattern needs at least one character after "bets/", so only the per-bet detail calls
        // fail and the list request still succeeds.
        failing("api\\.coral\\.co\\.uk/v1/bets/.+", "drop");
        tap(screen, R.id.button1);
        // When the details fail, the history screen still opens and shows its empty-list message.
        waitFor(started(BetHistoryActivity.class, screen), "No bets to show.");
        // The reply string here is a status followed by a body whose betSummary array is empty, so
        // the list itself comes back with no bets.
        failing("api\\.coral\\.co\\.uk/v1/bets", "200 {\"response\":{\"betSummary\":[]}}");
        tap(screen, R.id.button1);
        // With no bets in the list, the account screen shows a dialog instead; its text is
        // searched across the dialog's whole view tree.
        idleUntil(() -> texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).toString().contains("no bet history available"));
    }

    @Test
    public void failedBet365HistoryRequestsLeaveTheScreenWorking() throws IOException {
        AccountManagerActivity screen = signedIn(startApp(), "bet365", "punter").get();
        for (String bets : new String[] {"settled", "unsettled"}) {
            // On each pass the pattern makes one of the two history requests fail, first the
            // settled bets and then the unsettled ones.
            failing("gateway-members\\.bet365\\.com/.*/" + bets, "drop");
            tap(screen, R.id.button1);
            // No screen appears after a failed request, so the test simply lets a second of
            // wall-clock time pass while the looper is idled.
            long answered = System.currentTimeMillis() + 1000;
            idleUntil(() -> System.currentTimeMillis() > answered);
        }
        // endFailing lets requests through again, so the last tap checks that the same screen
        // still opens history.
        endFailing();
        tap(screen, R.id.button1);
        waitFor(started(BetHistoryActivity.class, screen), "Bramble Jelly");
    }

    @Test
    public void ladbrokesBalanceErrorIsReported() throws IOException {
        ActivityController<AccountManagerActivity> screen = accounts(startApp(), "Ladbrokes");
        // A 500 reply from the wallet request must turn into a toast after an otherwise successful
        // sign-in.
        failing("api\\.ladbrokes\\.com/.*/wallet.*", "500 {}");
        signInOnWebForm(screen, "saddle");
        idleUntil(() -> "Unable to get balance".equals(ShadowToast.getTextOfLatestToast()));
    }

    /** The bet-accounts screen as the drawer's Settings entry opens it, on the bookmaker's entry. */
    private static ActivityController<AccountManagerActivity> accounts(ATRMainActivity app, String bookie) {
        // Drawer section 6 is the Settings entry, which starts AccountManagerActivity; HomeTest
        // checks that mapping.
        openSection(app, 6);
        ActivityController<AccountManagerActivity> screen =
                Robolectric.buildActivity(AccountManagerActivity.class, nextStarted(app)).setup();
        // withText finds the entry with the bookie's label inside the bookies list, and that entry
        // is clicked.
        withText(screen.get().findViewById(R.id.bookies), bookie).performClick();
        // The registration text confirms the chosen entry's page is showing before the caller goes
        // on.
        waitFor(screen.get(), "Register with " + bookie);
        return screen;
    }

    /** The screen of the account of user's (password saddle), signed in through the app, once it shows the balance. */
    private static ActivityController<AccountManagerActivity> signedIn(ATRMainActivity app, String name, String user) throws IOException {
        ActivityController<AccountManagerActivity> screen = accounts(app, name);
        tap(screen.get(), R.id.button5);
        assertTrue(signInOnPage(nextStarted(screen.get()), user, "saddle").isFinishing());
        screen.pause().resume();
        // The balance arrives after a request, so this waits for both the log-out button and a
        // balance that parses, not just one of them.
        idleUntil(() -> screen.get().findViewById(R.id.account_logout).isShown() && balance(screen.get()) != null);
        return screen;
    }

    /** The balance the account screen shows, once it shows one. */
    private static BigDecimal balance(AccountManagerActivity screen) {
        // Every character except digits and dots is stripped, so "£2,104.65" becomes "2104.65". An
        // empty result means no balance is shown yet, and null is returned.
        String shown = ((TextView) screen.findViewById(R.id.textView2)).getText().toString().replaceAll("[^0-9.]", "");
        return shown.isEmpty() ? null : new BigDecimal(shown);
    }

    /** Logs in as punter on the web form (Coral, Ladbrokes, bet365) and comes back to the account screen. */
    private static void signInOnWebForm(ActivityController<AccountManagerActivity> screen, String password) throws IOException {
        tap(screen.get(), R.id.button5);
        assertTrue(signInOnPage(nextStarted(screen.get()), "punter", password).isFinishing());
        screen.pause().resume();
    }

    /** The page of the WebActivity the screen started, as the browser gets it (with the app's cookies). */
    private static String shownPage(Activity screen) throws IOException {
        WebActivity activity = started(WebActivity.class, screen);
        String url = shadowOf((WebView) activity.findViewById(R.id.webView1)).getLastLoadedUrl();
        // The URL is fetched directly because the test WebView never loads anything.
        HttpURLConnection page = open(url);
        String cookie = CookieManager.getInstance().getCookie(url);
        // A Cookie header is added only when CookieManager has cookies for the URL; getCookie
        // returns null when there are none.
        if (cookie != null) {
            page.setRequestProperty("Cookie", cookie);
        }
        return read(page);
    }

    private static SecurePreferences prefs() {
        // Each call builds a new instance with the same file and arguments, and the tests read the
        // app's stored tokens through it.
        return new SecurePreferences(RuntimeEnvironment.getApplication(), "fixldb.xml", "android_id", true);
    }

    private static void tap(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // The condition is already true, so this only lets the helper's idling step run once, so
        // that work the click posted runs before the caller reads started intents.
        idleUntil(() -> true);
    }

    private static <T extends Activity> T started(Class<T> type, Activity from) {
        // This takes the next intent started from the given activity and runs it through setup, so
        // the returned activity is created, started and resumed.
        return Robolectric.buildActivity(type, nextStarted(from)).setup().get();
    }
}
