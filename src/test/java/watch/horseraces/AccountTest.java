/*
 * Drives the account sign-in screen and the screens that read the account it stores, under
 * Robolectric with the helpers of AppTest. signIn builds the sign-in activity, fills its two
 * fields and taps its button without waiting, so each caller idles the main Looper until the
 * activity finishes or shows a dialog or toast. Most tests sign in first and then start the app,
 * opening drawer section 5 to find the user and tracked horses there. A failing answer set in one
 * test is cleared by AppTest after it, so the other tests get the normal answers.
 */
package watch.horseraces;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.HttpURLConnection;
import java.net.URL;

import watch.horseraces.activities.ATRMainActivity;
import watch.horseraces.activities.WebActivity;
import watch.horseraces.auth.AuthenticatorActivity;
import watch.horseraces.util.AccountUtils;

/** Signing in to the app account, the tracked horses in My ATR, and the account's web pages. */
public class AccountTest extends AppTest {

    /**
     * Account name the successful sign-ins use and the tests expect to find as the first stored
     * account.
     */
    private static final String SUBSCRIBER = "subscriber@turf-portal.example";

    /**
     * intent may be null, as most tests pass, which builds the screen with no starting intent;
     * editText1 takes the user and editText2 the password.
     */
    private static AuthenticatorActivity signIn(Intent intent, String user, String password) {
        AuthenticatorActivity auth = Robolectric.buildActivity(AuthenticatorActivity.class, intent).setup().get();
        ((EditText) auth.findViewById(R.id.editText1)).setText(user);
        ((EditText) auth.findViewById(R.id.editText2)).setText(password);
        auth.findViewById(R.id.button1).performClick();
        return auth;
    }

    @Test
    public void signingInFromWatchAddsTheAccountAndGoesOnToTheLiveStream() {
        ATRMainActivity app = startApp();
        // The featured item is tapped only once the overlay is gone, and the positive button of
        // the dialog it raises starts the sign-in for a result.
        openSection(app, 4);
        idleUntil(() -> app.findViewById(R.id.overlay).getVisibility() == View.GONE);
        app.findViewById(R.id.featuredItem).performClick();
        idleUntil(() -> ShadowDialog.getLatestDialog() != null);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Peeking leaves the intent queued, so the next line can still take it off.
        idleUntil(() -> shadowOf(app).peekNextStartedActivityForResult() != null);
        Intent login = shadowOf(app).getNextStartedActivityForResult().intent;

        AuthenticatorActivity auth = signIn(login, SUBSCRIBER, "gallop1");
        idleUntil(auth::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(auth).getResultCode());
        // Index 0 holds because the sign-in just made is the only account these tests add.
        assertEquals(SUBSCRIBER, AccountUtils.getAccounts(app)[0].name);

        // Robolectric does not pass the finished sign-in's result back by itself, so the test
        // hands RESULT_OK to the main activity.
        shadowOf(app).receiveResult(login, Activity.RESULT_OK, null);
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView())
                .contains("Checking subscription status and loading live stream..."));
        // Held in a variable so the wait checks this progress dialog even if a later dialog
        // becomes the latest.
        Dialog progress = ShadowDialog.getLatestDialog();
        idleUntil(() -> !progress.isShowing());
    }

    @Test
    public void badCredentialsShowTheErrorAndAddNoAccount() {
        // A user name not matching any account shows the invalid-credentials dialog; the retry
        // then pairs a known address with the wrong password, which must toast an error, keep the
        // screen open and store nothing.
        AuthenticatorActivity auth = signIn(null, "abc", "gallop1");
        idleUntil(() -> ShadowDialog.getLatestDialog() != null);
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView())
                .contains(auth.getString(R.string.login_not_valid_credentials_error)));

        ((EditText) auth.findViewById(R.id.editText1)).setText(SUBSCRIBER);
        ((EditText) auth.findViewById(R.id.editText2)).setText("trot1");
        auth.findViewById(R.id.button1).performClick();
        idleUntil(() -> auth.getString(R.string.error_occurred).equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(auth.isFinishing());
        assertEquals(0, AccountUtils.getAccounts(auth).length);
    }

    @Test
    public void myAtrShowsTheUserAndTheTrackedHorses() {
        // signIn runs once, before idleUntil, and the method reference is bound to the activity it
        // returns.
        idleUntil(signIn(null, SUBSCRIBER, "gallop1")::isFinishing);
        ATRMainActivity app = startApp();
        openSection(app, 5);
        waitFor(app, "Silver Birch");
        assertTrue(shows(app, "Sally Subscriber"));
        assertTrue(shows(app, "Back on soft ground"));
        assertTrue(shows(app, "Alerts left: 3"));
        assertTrue(shows(app, "Winter Sun"));
        assertTrue(shows(app, "Alerts: every run"));
    }

    @Test
    public void myAtrShowsTheTrackedHorsesOfAnEmailWithAPlus() {
        idleUntil(signIn(null, "tess+alerts@turf-portal.example", "canter1")::isFinishing);
        ATRMainActivity app = startApp();
        openSection(app, 5);
        waitFor(app, "Dawn Chorus");
    }

    @Test
    public void myAtrRefusedByTheTrackerShowsTheUserWithoutHorses() {
        idleUntil(signIn(null, SUBSCRIBER, "gallop1")::isFinishing);
        // From here the tracker API answers 401; with no horse ever appearing there is no text to
        // wait for, so the test idles a fixed 1.5 s before checking.
        failing("tracker\\.example/+api/Tracker/?", "401 {\"Message\":\"Authorization has been denied for this request.\"}");
        ATRMainActivity app = startApp();
        openSection(app, 5);
        long answered = System.currentTimeMillis() + 1500;
        idleUntil(() -> System.currentTimeMillis() > answered);
        assertTrue(shows(app, "Sally Subscriber"));
        assertFalse(shows(app, "Silver Birch"));
    }

    @Test
    public void stopTrackingTakesTheHorseOffTheList() {
        idleUntil(signIn(null, "viewer@turf-portal.example", "trot1")::isFinishing);
        ATRMainActivity app = startApp();
        openSection(app, 5);
        waitFor(app, "Misty Lane");
        // findViewById takes the first remove button in the list, the one for the only horse
        // checked here.
        app.findViewById(R.id.tracked_horse_remove).performClick();
        idleUntil(() -> !shows(app, "Misty Lane"));
        assertTrue(shows(app, "Victor Viewer"));
    }

    @Test
    public void theRegisterAndPasswordLinksOpenTheirPages() throws Exception {
        AuthenticatorActivity auth = Robolectric.buildActivity(AuthenticatorActivity.class).setup().get();
        String[] pages = {"https://secure.turf-portal.example/Registration/register.aspx",
                "https://www.turf-portal.example/password-reset"};
        // Paired by index with pages: the first link must open the registration page, the second
        // the password reset.
        int[] links = {R.id.button, R.id.textView99};
        for (int i = 0; i < links.length; i++) {
            auth.findViewById(links[i]).performClick();
            Intent intent = shadowOf(auth).getNextStartedActivity();
            WebActivity web = Robolectric.buildActivity(WebActivity.class, intent).setup().get();
            String url = shadowOf((WebView) web.findViewById(R.id.webView1)).getLastLoadedUrl();
            assertEquals(pages[i], url);
            // Besides loading the right URL, the page itself must answer 200.
            assertEquals(200, ((HttpURLConnection) new URL(url).openConnection()).getResponseCode());
        }
    }
}
