/*
 * Shows the racecard for one race. newInstance packs a race id and a date string into a
 * RacecardTabsActivityModel, and onCreate unpacks it and passes the date to requestRaceCardData
 * for parsing. loadFixturesForRacecard then fetches that day's fixtures and looks for the race. If
 * the race is found, it records the fixtures and calls loadRaceCard with the meeting id; if not,
 * it retries on the next day until the date is no longer before today plus two. loadRaceCard
 * decodes the XML, caches it and shows it in a RacecardTabsFragment, falling back to the cached
 * copy when processing fails.
 */
package watch.horseraces.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Response;

import java.io.UnsupportedEncodingException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import util.android.util.DateUtils;

import watch.horseraces.ATRAplication;
import watch.horseraces.R;
import watch.horseraces.fragment.racecard.RacecardTabsFragment;
import watch.horseraces.model.Fixtures;
import watch.horseraces.model.Racecard;
import watch.horseraces.ui_models.RacecardTabsActivityModel;
import watch.horseraces.util.Cache;

public class RacecardTabsActivity extends BaseActivity {
    private Toolbar mActionBar;
    private ProgressBar mProgressBar;

    private String mRaceId, mRaceDateString;

    public static void newInstance(Activity activity, String raceId, String dateString) {
        // Does nothing for a null or finishing activity.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        RacecardTabsActivityModel data = RacecardTabsActivityModel.builder()
                .raceId(raceId)
                .date(dateString).build();
        Intent intent = new Intent(activity, RacecardTabsActivity.class);
        intent.putExtras(ATRAplication.toBundle(data));
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_racecard_tabs);

        initActionBar();
        initViews();
        // Reads the model under ATR_BUNDLE_KEY, which must be the key ATRAplication.toBundle
        // writes; the extras must be present.
        final RacecardTabsActivityModel data = getIntent().getExtras().getParcelable("ATR_BUNDLE_KEY");
        mRaceId = data.raceId();
        mRaceDateString = data.date();

        requestRaceCardData();
    }

    private void initViews() {
        mProgressBar = (ProgressBar) findViewById(R.id.progressbar);
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void initActionBar() {
        mActionBar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(mActionBar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle("");
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayUseLogoEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            getSupportActionBar().setLogo(R.drawable.logo);
            getSupportActionBar().setBackgroundDrawable(getResources().getDrawable(R.color.actionbar));
        }
    }

    private void requestRaceCardData() {
        // With either value missing, no request is made.
        if (mRaceId == null || mRaceDateString == null) {
            return;
        }
        // Expects a date-time without a zone in the pattern yyyy-MM-dd'T'HH:mm:ss; a string that
        // does not parse also leads to no request.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.ENGLISH);
        try {
            Date raceDate = sdf.parse(mRaceDateString);
            loadFixturesForRacecard(mRaceId, raceDate);
        }
        catch (ParseException e) {
            e.getLocalizedMessage();
        }
    }

    private void loadFixturesForRacecard(final String raceId, final Date raceDate) {
        showLoadingDialog();
        // Fixtures are requested one day at a time, keyed by the date as formatted with
        // Fixtures.DATE_FORMATTER.
        final String fixturesForRacecardDate = Fixtures.DATE_FORMATTER.format(raceDate);
        Fixtures.load(this , fixturesForRacecardDate, new FutureCallback<Response<String>>() {
            @Override
            public void onCompleted (final Exception e, final Response<String> response) {

                if (e == null) {
                    try {
                        String xml = response.getResult();

                        final Fixtures fixturesForRacecard = Fixtures.gsonXml.fromXml(xml, Fixtures.class);
                        if (fixturesForRacecard.getRaceById(raceId) != null) {
                            // setFixtures receives the raw XML and -1; the race's meeting id is
                            // then looked up so the racecard can be opened.
                            setFixtures(response.getResult(), -1);
                            final String meetingID = fixturesForRacecard.getMeetingID(raceId);
                            loadRaceCard(raceId, meetingID, fixturesForRacecardDate);
                        }
                        else {
                            // The race is not on this day: the search moves forward one day per
                            // request while the date is before today plus two, then stops; each
                            // retry shows the progress bar again.
                            if( raceDate.before( DateUtils.getTodayPlus( 2 ) )) {
                                loadFixturesForRacecard( raceId, DateUtils.getDatePlus( raceDate, 1 ) );
                            } else {
                                hideLoadingDialog();
                            }
                        }
                    }
                    catch (Exception exc) {
                        // A parse or lookup failure ends the chain with only a stack trace,
                        // leaving the screen open with no fragment.
                        exc.printStackTrace();
                        hideLoadingDialog();
                    }
                }
                else {
                    // A network error on the fixtures request shows a toast and closes the screen.
                    Toast.makeText(RacecardTabsActivity.this, "There was an error loading the requested racecard.", Toast.LENGTH_LONG).show();
                    hideLoadingDialog();
                    finish();
                }
            }
        });
    }

    private void loadFragment(final RacecardTabsFragment f) {
        // Allows state loss because this runs from a network callback that may arrive after the
        // activity has saved its state.
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.container, f)
                .commitAllowingStateLoss();
    }

    private void showLoadingDialog() {
        mProgressBar.setVisibility(View.VISIBLE);
    }

    private void hideLoadingDialog() {
        mProgressBar.setVisibility(View.GONE);
    }

    private void loadRaceCard(final String raceId, final String meetingId, final String fixturesDate) {
        Racecard.load(this, raceId, new FutureCallback<Response<byte[]>>() {

            @Override
            public void onCompleted(Exception e, Response<byte[]> response) {
                // A transport failure closes the screen, as a fixtures error does.
                if (response == null || e != null) {
                    Toast.makeText(RacecardTabsActivity.this, "There was an error loading the requested racecard.", Toast.LENGTH_LONG).show();
                    hideLoadingDialog();
                    finish();
                    return;
                }
                if (response.getResult() != null) {
                    String xml = "";
                    try {
                        // UTF-8 is always supported, so this catch only satisfies the declared
                        // exception; on that path xml would stay empty.
                        xml = new String(response.getResult(), "UTF-8");
                    } catch (UnsupportedEncodingException e1) {
                        e1.printStackTrace();
                    }
                    try {
                        // The empty RETURNS, VERDICTS and HORSES elements are removed before
                        // caching, so the cache and the fragment receive the same stripped XML.
                        xml = xml.replace("<RETURNS />", "");
                        xml = xml.replace("<VERDICTS />", "");
                        xml = xml.replace("<HORSES />", "");
                        Cache.putRacecard(RacecardTabsActivity.this, raceId, xml);
                    }
                    catch( final Exception e2 ) {
                        e2.printStackTrace();

                        // If processing fails, the racecard cached earlier for this race is used;
                        // with none, the callback returns without a fragment, and the finally
                        // block still hides the progress bar on that return.
                        xml = Cache.getRacecard(RacecardTabsActivity.this, raceId);
                        if( xml == null ) {
                            return;
                        }
                    }
                    finally {
                        hideLoadingDialog();
                    }

                    // The response can arrive after the user has left, so no fragment is added to
                    // a finishing activity.
                    if( !RacecardTabsActivity.this.isFinishing() ) {
                        loadFragment(RacecardTabsFragment.newInstance(meetingId, raceId, xml, -1, fixturesDate ));
                    }
                }
            }
        });
    }
}
