package watch.horseraces;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import standin.StandIn;
import watch.horseraces.activities.ATRMainActivity;
import watch.horseraces.activities.ATRWebAuthActivity;
import watch.horseraces.activities.AccountManagerActivity;
import watch.horseraces.activities.LoginActivity;


/**
 * Base of the tests: the app runs under Robolectric against the stand-in servers (stubs/standin).
 * The network libraries deliver on the main Looper, so the tests idle it until the screen shows
 * what they wait for.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    @BeforeClass
    public static void startStandIn() {
        StandIn.start();
    }

    /**
     * From now until the test ends, the stand-in answers requests whose host + path match regex
     * with answer: "drop" (a network error) or "&lt;code&gt; &lt;body&gt;".
     */
    public static void failing(String regex, String answer) {
        System.setProperty(StandIn.FAIL + ".answer", answer);
        System.setProperty(StandIn.FAIL, regex);
    }

    @After
    public void endFailing() {
        System.clearProperty(StandIn.FAIL);
        System.clearProperty(StandIn.FAIL + ".answer");
    }

    /** Runs the main Looper's work until done holds; fails after 30 s. */
    public static void idleUntil(BooleanSupplier done) {
        long deadline = System.currentTimeMillis() + 30_000;
        while (!done.getAsBoolean()) {
            shadowOf(Looper.getMainLooper()).idle();
            if (System.currentTimeMillis() > deadline) {
                fail("timed out waiting for the screen");
            }
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Starts the app as its launcher does and waits for its first screen. */
    public static ATRMainActivity startApp() {
        return startApp(new Intent(RuntimeEnvironment.getApplication(), ATRMainActivity.class));
    }

    /** Starts the main activity with intent (a push message or a link) and waits for its first screen. */
    public static ATRMainActivity startApp(Intent intent) {
        ATRMainActivity activity = Robolectric.buildActivity(ATRMainActivity.class, intent).setup().get();
        idleUntil(() -> activity.getSupportFragmentManager().findFragmentById(R.id.container) != null);
        return activity;
    }

    /** Opens a drawer section as a tap on its row does (0 Home ... 6 Settings). */
    public static void openSection(ATRMainActivity app, int position) {
        ListView drawer = app.findViewById(R.id.left_drawer);
        drawer.performItemClick(drawer.getAdapter().getView(position, null, drawer), position, position);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The texts of the shown TextViews under root, in layout order. */
    public static List<String> texts(View root) {
        List<String> texts = new ArrayList<>();
        collect(root, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    /** Whether the activity shows a TextView holding text. */
    public static boolean shows(Activity activity, String text) {
        return texts(activity.getWindow().getDecorView()).stream().anyMatch(t -> t.contains(text));
    }

    /** Waits until the activity shows text. */
    public static void waitFor(Activity activity, String text) {
        idleUntil(() -> shows(activity, text));
    }

    /** The shown TextView holding text, for a tap. */
    public static View withText(View root, String text) {
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (root instanceof TextView && ((TextView) root).getText().toString().contains(text)) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The next activity that activity started, once it has started one. */
    public static Intent nextStarted(Activity activity) {
        Intent[] next = new Intent[1];
        idleUntil(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return next[0];
    }

    /**
     * Signs in as user (password saddle) from the bet-accounts screen that the bookmaker's key opens,
     * as the bet slips open it: its Log in, or straight to the sign-in for a bookmaker with no page.
     */
    public static void signInToBookmaker(Activity from, String bookieKey, String user) throws IOException {
        AccountManagerActivity.launchActivity(from, bookieKey);
        AccountManagerActivity accounts = Robolectric.buildActivity(AccountManagerActivity.class, nextStarted(from)).setup().get();
        if (!accounts.isFinishing()) {
            idleUntil(() -> accounts.findViewById(R.id.button5) != null && accounts.findViewById(R.id.button5).isShown());
            accounts.findViewById(R.id.button5).performClick();
        }
        assertTrue(signInOnPage(nextStarted(accounts), user, "saddle").isFinishing());
    }

    /**
     * Plays the browser on the bookmaker's sign-in page that login opens: follows its redirects,
     * submits its form and hands the answer on as the WebView does, the redirect to the web form's
     * client, or the cookies to the cookie store for the page that set them. The WebViews here load
     * nothing. Returns the sign-in screen once it has the answer.
     */
    public static Activity signInOnPage(Intent login, String user, String password) throws IOException {
        boolean form = LoginActivity.class.getName().equals(login.getComponent().getClassName());
        Class<? extends Activity> type = form ? LoginActivity.class : ATRWebAuthActivity.class;
        Activity screen = Robolectric.buildActivity(type, login).setup().get();
        WebView web = screen.findViewById(R.id.webView1);
        String start = shadowOf(web).getLastLoadedUrl();
        String page = start;
        for (HttpURLConnection c; (c = open(page)).getResponseCode() / 100 == 3; ) {
            page = c.getHeaderField("Location");
        }
        assertTrue(read(open(page)).contains("name=\"password\""));
        HttpURLConnection answer = open(page);
        answer.setDoOutput(true);
        answer.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        answer.getOutputStream().write(("username=" + user + "&password=" + password).getBytes(UTF_8));
        if (form) {
            shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, answer.getHeaderField("Location"));
            idleUntil(screen::isFinishing);
            return screen;
        }
        // Robolectric's cookie store keeps a cookie per host: one for a domain (Domain=) is set for
        // the start URL too when its host lies in that domain, as a browser's store answers it there.
        for (int i = 1; answer.getHeaderFieldKey(i) != null; i++) {
            if (answer.getHeaderFieldKey(i).equalsIgnoreCase("Set-Cookie")) {
                String cookie = answer.getHeaderField(i);
                CookieManager.getInstance().setCookie(page, cookie);
                Matcher domain = Pattern.compile("(?i);\\s*Domain=\\.?([^;]+)").matcher(cookie);
                if (domain.find() && ("." + URI.create(start).getHost()).endsWith("." + domain.group(1))) {
                    CookieManager.getInstance().setCookie(start, cookie);
                }
            }
        }
        shadowOf(web).getWebViewClient().onPageFinished(web, page);
        return screen;
    }

    public static HttpURLConnection open(String url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setInstanceFollowRedirects(false);
        connection.setRequestProperty("Connection", "close");
        return connection;
    }

    public static String read(HttpURLConnection connection) throws IOException {
        return new String(connection.getInputStream().readAllBytes(), UTF_8);
    }
}
