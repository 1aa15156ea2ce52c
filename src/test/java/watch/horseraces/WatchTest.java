/*
 * Tests the Watch screen's live tile, its programme and replay pagers, the racecard's live header
 * and the player. watch starts the app, saves a login through AccountUtils when given an email,
 * and opens drawer section 4. Each test then taps through and checks what the app shows or starts.
 * assertPlays follows the started Intent into a hand-built PlayerActivity and checks the title it
 * shows and the URI its VideoView was given. Dialog answers come from ShadowDialog's latest
 * dialog, so each check applies to the most recent one.
 */
package watch.horseraces;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.VideoView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;

import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.Date;

import watch.horseraces.activities.ATRMainActivity;
import watch.horseraces.activities.PlayerActivity;
import watch.horseraces.auth.AuthenticatorActivity;
import watch.horseraces.model.Login;
import watch.horseraces.util.AccountUtils;

/** Watch from the drawer's entry, the racecard's live button, and the player. */
public class WatchTest extends AppTest {

    /**
     * Stream URLs use today's London date as yyyyMMdd plus the race number, e.g. 20261214 and 02
     * give .../live/2026121402.m3u8.
     */
    private static final String TODAY = LocalDate.now(ZoneId.of("Europe/London")).format(DateTimeFormatter.BASIC_ISO_DATE);

    @Test
    public void liveAsksSignedOutUsersToSignIn() {
        ATRMainActivity app = watch(null);
        tapLive(app);
        answer(app, "You need to be logged in", DialogInterface.BUTTON_POSITIVE);
        // The positive answer leads to the sign-in screen.
        assertEquals(AuthenticatorActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void liveOffersTheSubscriptionPageToUnsubscribedUsers() {
        ATRMainActivity app = watch("viewer@turf-portal.example");
        tapLive(app);
        answer(app, "You are not currently subscribed", DialogInterface.BUTTON_POSITIVE);
        Intent browser = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("http://www.player-site.example/player/", browser.getDataString());
    }

    @Test
    public void livePlaysTheLiveRaceForSubscribers() {
        ATRMainActivity app = watch("subscriber@turf-portal.example");
        tapLive(app);
        assertPlays(app, "Ascot: Holly Handicap Chase", "https://video-api.example/hls/live/" + TODAY + "02.m3u8");
    }

    @Test
    public void liveWithNoRaceOnAirSaysTheStreamIsNotAvailable() {
        ATRMainActivity app = watch("subscriber@turf-portal.example");
        // An empty Events list means no race is on air.
        failing("events-cdn\\.example.*", "200 {\"IsOK\":true,\"Events\":[]}");
        tapLive(app);
        idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(app.getString(R.string.video_stream_unavailable), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void liveWhoseStreamRequestFailsClosesItsProgress() {
        ATRMainActivity app = watch("subscriber@turf-portal.example");
        failing("video-api\\.example/.*", "drop");
        tapLive(app);
        // The progress dialog is taken right after the tap, before any idling, so it is the one
        // the failed request must close.
        Dialog progress = ShadowDialog.getLatestDialog();
        idleUntil(() -> !progress.isShowing());
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void programmesThatFailWithNoneCachedLeaveTheLiveTile() {
        failing("(videos|series-cdn)\\.example/.*series\\.json", "drop");      // Home's copy is not cached either
        ATRMainActivity app = watch(null);
        tapLive(app);
        // The dialog still appearing shows that the live tile answers taps though the programme
        // feeds failed; the negative button only closes it.
        answer(app, "You need to be logged in", DialogInterface.BUTTON_NEGATIVE);
    }

    @Test
    public void programmesListTheServedSeriesAndPlayOne() {
        ATRMainActivity app = watch(null);
        View programmes = app.findViewById(R.id.pager2);
        // The search starts at the pager, so the same title elsewhere on screen is not matched.
        idleUntil(() -> withText(programmes, "Jumps Preview") != null);
        tapThumb(programmes, "Weekend Review");
        assertPlays(app, "Weekend Review", "https://videos.example/vod/weekend-review.m3u8");
    }

    @Test
    public void replaysListTheLastDaysRacesAndPlayOne() {
        ATRMainActivity app = watch(null);
        View replays = app.findViewById(R.id.pager3);
        // Newest first: today's first race at Ascot, two hours before this hour.
        Date newest = Date.from(ZonedDateTime.now(ZoneId.of("Europe/London")).truncatedTo(ChronoUnit.HOURS).minusHours(2).toInstant());
        String when = new SimpleDateFormat("EEE d MMM, HH:mm").format(newest);
        idleUntil(() -> withText(replays, when) != null);
        // contains on the list needs a text exactly equal to the course name, unlike shows, which
        // matches substrings.
        assertTrue(texts(replays).contains("Ascot"));
        tapThumb(replays, when);
        assertPlays(app, "Ascot: Winter Novices' Hurdle", "https://video-api.example/hls/vod/" + TODAY + "01.m3u8");
    }

    @Test
    public void racecardLiveButtonPlaysTheLiveRace() {
        ATRMainActivity app = tapRacecardLive();
        assertPlays(app, "Ascot: Holly Handicap Chase", "https://video-api.example/hls/live/" + TODAY + "02.m3u8");
    }

    @Test
    public void racecardLiveButtonSaysSoWhenNoRaceIsOnAir() {
        // The racecard header reads events from a different host than the Watch tile, so a
        // different pattern is changed here.
        failing("video-events\\.example/", "200 {\"IsOK\":true,\"Events\":[]}");
        ATRMainActivity app = tapRacecardLive();
        idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(app.getString(R.string.video_stream_unavailable), ShadowToast.getTextOfLatestToast());
        // The progress dialog must be closed as well as the toast shown.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    /** A subscriber opens the next race's racecard from Home and taps its live header. */
    private static ATRMainActivity tapRacecardLive() {
        ATRMainActivity app = startApp();
        AccountUtils.saveUserAccount(app, login("subscriber@turf-portal.example"));
        waitFor(app, "Holly Handicap Chase");
        View race = withText(app.findViewById(R.id.container), "Holly Handicap Chase");
        // The race title is climbed to its clickable row, as in TipsTest.tap.
        while (!race.hasOnClickListeners()) {
            race = (View) race.getParent();
        }
        race.performClick();
        waitFor(app, app.getString(R.string.watch_live));
        // The header is found by its string resource, so the test follows whatever text the app's
        // resources give it.
        withText(app.findViewById(R.id.container), app.getString(R.string.watch_live)).performClick();
        return app;
    }

    @Test
    public void playerReopensTheStreamAfterAPause() {
        Intent intent = new Intent().putExtra("STREAM", "https://videos.example/vod/weekend-review.m3u8");
        // setup leaves the player resumed, so pause then resume checks that the same URI is
        // stopped and started again.
        ActivityController<PlayerActivity> player = Robolectric.buildActivity(PlayerActivity.class, intent).setup();
        ShadowVideoView video = shadowOf((VideoView) player.get().findViewById(R.id.videoView1));
        player.pause();
        assertEquals(ShadowVideoView.STOP, video.getCurrentVideoState());
        player.resume();
        assertEquals(ShadowVideoView.START, video.getCurrentVideoState());
        assertEquals("https://videos.example/vod/weekend-review.m3u8", video.getVideoURIString());
    }

    /** The app on the Watch screen, signed in as user (none if null). */
    private static ATRMainActivity watch(String user) {
        ATRMainActivity app = startApp();
        if (user != null) {
            // A null user leaves no saved account, which is the signed-out case.
            AccountUtils.saveUserAccount(app, login(user));
        }
        openSection(app, 4);
        return app;
    }

    private static Login login(String email) {
        Login login = new Login();
        login.email = email;
        // Only email and authCode are set; the other Login fields keep their defaults.
        login.authCode = "code";
        return login;
    }

    /** Taps the live tile once the programmes have loaded (the tile listens from then on). */
    private static void tapLive(ATRMainActivity app) {
        // The overlay going to GONE is the sign used for the programmes having loaded.
        idleUntil(() -> app.findViewById(R.id.overlay).getVisibility() == View.GONE);
        app.findViewById(R.id.featuredItem).performClick();
    }

    /** Waits for the dialog that says message and presses its button. */
    private static void answer(Activity app, String message, int button) {
        idleUntil(() -> {
            Dialog d = ShadowDialog.getLatestDialog();
            return d != null && d.isShowing() && shows(d.getWindow().getDecorView(), message);
        });
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        // Idling once after the click lets the button's handlers run before the caller checks what
        // was started.
        idleUntil(() -> true);
    }

    private static boolean shows(View root, String text) {
        // Matching is by substring over every text under root, so a message can be part of a
        // longer dialog text.
        return texts(root).stream().anyMatch(t -> t.contains(text));
    }

    /** Taps the thumbnail of the pager slot that shows text. */
    private static void tapThumb(View pager, String text) {
        ((ViewGroup) withText(pager, text).getParent().getParent()).getChildAt(0).performClick();
    }

    /** The app starts the player, which shows the title and is given the stream. */
    private static void assertPlays(Activity app, String title, String stream) {
        // peek waits without using up the Intent; get then takes it, so a later check does not see
        // it again.
        idleUntil(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(PlayerActivity.class.getName(), intent.getComponent().getClassName());
        PlayerActivity player = Robolectric.buildActivity(PlayerActivity.class, intent).setup().get();
        assertTrue(AppTest.shows(player, title));
        assertEquals(stream, shadowOf((VideoView) player.findViewById(R.id.videoView1)).getVideoURIString());
    }
}
