/*
 * Shows a race card as a list of horses, merges in odds fetched for that race, and offers live and
 * replay video through list header views. onCreate parses the racecard XML passed in the arguments
 * and starts the odds request. Its callback copies selection and bestFID onto each horse and
 * rebuilds the adapter, falling back to cached odds XML when parsing or the request fails. For
 * televised races a live header checks the user's subscription, then resolves the live event and
 * its HLS stream. On today's races a timer polls an events service every 30 seconds until a VOD
 * event at the race time and course appears, then swaps in a replay header. Pull-to-refresh
 * reloads the racecard XML, caches it and reruns the odds request.
 */
package watch.horseraces.fragment.racecard;

import android.accounts.Account;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.HeaderViewListAdapter;
import android.widget.Toast;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.koushikdutta.async.future.Future;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;
import com.koushikdutta.ion.Response;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;
import java.util.Timer;
import java.util.TimerTask;

import util.android.crypt.MD5;
import util.android.util.AndroidUtil;
import util.android.util.DateUtils;
import util.android.util.Installation;

import watch.horseraces.ATRAplication;
import watch.horseraces.AnalyticsTrackers;
import watch.horseraces.R;
import watch.horseraces.activities.PlayerActivity;
import watch.horseraces.adapter.RacecardHorseAdapter;
import watch.horseraces.auth.AuthenticatorActivity;
import watch.horseraces.fragment.BaseListFragment;
import watch.horseraces.helper.AppTypeHelper;
import watch.horseraces.model.Horse;
import watch.horseraces.model.RaceOdds;
import watch.horseraces.model.Racecard;
import watch.horseraces.model.SMSEvents;
import watch.horseraces.model.SMSVideo;
import watch.horseraces.ui_models.StringModel;
import watch.horseraces.util.ATRDialog;
import watch.horseraces.util.ATRDialogSimpleListener;
import watch.horseraces.util.AccountUtils;
import watch.horseraces.util.Cache;

public class RacecardFragment extends BaseListFragment implements AdapterView.OnItemClickListener, SwipeRefreshLayout.OnRefreshListener {

    /**
     * Raw racecard XML, first taken from the arguments and replaced on refresh by the freshly
     * loaded or cached text.
     */
    private String source;

    /**
     * Parsed racecard. If parsing in onCreate returns null, no odds are requested and hasVideo
     * stays false, so no video header is added.
     */
    private Racecard racecard;
    private RaceOdds raceOdds;
    /**
     * Header views are kept so removeHeaders can detach them; the live header is also re-clicked
     * from onActivityResult after sign-in.
     */
    private View liveHeaderView;
    private View replayHeaderView;
    /**
     * VOD event matched by makeEventCalls; both replay header buttons read its ID and do nothing
     * while it is null.
     */
    private SMSEvents.Event event;
    /**
     * Progress dialog shared by the subscription check, loadLive and loadVideo. Callbacks dismiss
     * whichever dialog is stored here when they finish.
     */
    private ProgressDialog pd;
    /**
     * Polling timer created by startEventsTimer; cancelled in onPause and once a matching event is
     * found.
     */
    private Timer timer;
    /**
     * Last-modified header of the latest odds response, handed to the adapter built in onResume so
     * a rebuilt list keeps the same value.
     */
    private String lastModified;

    /**
     * Polling period in milliseconds, i.e. one events request every 30 seconds.
     */
    final long EVENT_REFRESH_DELAY = 30000;


    /**
     * Handles the stream lookup for a finish replay. It also passes END from
     * EventInfo.ClosingStagesStart, so the player gets the closing-stages point along with the
     * URL. The dialog is dismissed first whenever the fragment is attached. A non-200 status or a
     * missing body or headers then ends with no message.
     */
    private FutureCallback<Response<String>> getVideoFinishResponse = new FutureCallback<Response<String>>() {
        @Override
        public void onCompleted(Exception e, Response<String> result) {
            if( isAdded()) {
                pd.dismiss();
                if (result != null && result.getResult() != null) {
                    if (result.getHeaders() == null) return;
                    if (result.getHeaders().code() == 200) {
                        // The JSON body is mapped onto SMSVideo, and getM3U8 supplies the HLS URL.
                        // A null URL leads to the toast instead of the player.
                        SMSVideo smsVideo = new Gson().fromJson(result.getResult(), SMSVideo.class);
                        String url = smsVideo.getM3U8();
                        if (url != null) {
                            Bundle args = new Bundle();
                            args.putString("STREAM", url);
                            args.putString("TITLE", smsVideo.EventInfo.Location + ": " + smsVideo.EventInfo.Description);
                            args.putInt("END", smsVideo.EventInfo.ClosingStagesStart);
                            AndroidUtil.openActivity(getActivity(), PlayerActivity.class, args);
                        }
                        else Toast.makeText(getActivity(), "Video could not be found", Toast.LENGTH_LONG).show();
                    }
                }
            }
        }
    };

    /**
     * Same flow as getVideoFinishResponse but without END, so the player starts from the
     * beginning. Full replays and the live stream both finish here.
     */
    private FutureCallback<Response<String>> getVideoResponse = new FutureCallback<Response<String>>() {
        @Override
        public void onCompleted(Exception e, Response<String> result) {
            if (isAdded()) {
                pd.dismiss();
                if (result != null && result.getResult() != null) {
                    if (result.getHeaders() == null) return;
                    if (result.getHeaders().code() == 200) {
                        SMSVideo smsVideo = new Gson().fromJson(result.getResult(), SMSVideo.class);
                        String url = smsVideo.getM3U8();
                        if (url != null) {
                            Bundle args = new Bundle();
                            args.putString("STREAM", url);
                            args.putString("TITLE", smsVideo.EventInfo.Location + ": " + smsVideo.EventInfo.Description);
                            AndroidUtil.openActivity(getActivity(), PlayerActivity.class, args);
                        } else
                            Toast.makeText(getActivity(), R.string.video_stream_unavailable, Toast.LENGTH_LONG).show();
                    }
                }
            }
        }
    };


    /**
     * Wraps the XML string in a StringModel bundle. onCreate reads it back as a parcelable under
     * "ATR_BUNDLE_KEY", so arguments built any other way must use that key.
     */
    public static RacecardFragment newInstance(String string) {
        RacecardFragment instance = new RacecardFragment();
        instance.setArguments(ATRAplication.toBundle(StringModel.builder().value(string).build()));
        return instance;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments is assumed non-null here, which holds when the fragment is built through
        // newInstance.
        source = ((StringModel) getArguments().getParcelable("ATR_BUNDLE_KEY")).value();
        racecard = (Racecard) Racecard.createObjectFromXml(source, Racecard.class);
        if (racecard != null) getOdds();
    }



    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        view.setBackgroundResource(R.drawable.window_background);
        // Add the live video header for televised races.
        Date today = new Date();
        Date raceDate = racecard != null ? DateUtils.parseAtomDate(racecard.time) : null;
        // raceDate is only null when racecard is null, and hasVideo is false in that case, so
        // before() never sees a null date. Example: race at 15:00 in the lite app, opened at
        // 14:55, gets the live header; opened at 15:01 it does not. The full app always gets it.
        if (hasVideo()) {
            if (!AppTypeHelper.isLiteApp()) {
                addLiveView();
            } else {
                // Lite version, only allow live videos before the race starts
                if (today.before(raceDate)) {
                    addLiveView();
                }
            }
        }

    }


    @Override
    public void onResume() {
        super.onResume();

        AnalyticsTrackers.getInstance().get(AnalyticsTrackers.Target.APP).setPage("Racecard");
        // Populate the ListView
        RacecardHorseAdapter adapter = new RacecardHorseAdapter(getActivity(), racecard, getChildFragmentManager(), lastModified);

        getListView().setAdapter(adapter);
        setListShown(true);
        setEmptyText(getString(R.string.message_no_data_yet));

        getListView().setOnItemClickListener(this);
        // Polling for a replay only runs for televised races on today's date, and only in app
        // types that allow replays on this page. It starts on each resume and is cancelled in
        // onPause.
        if (hasVideo() && AppTypeHelper.shouldShowReplayVideosOnFormPage()) {
            if (racecard != null) {
                Date raceDate = DateUtils.parseAtomDate(racecard.time);
                if (DateUtils.isToday(raceDate)) {
                    startEventsTimer();
                }
            }
        }
    }


    @Override
    public void onPause() {
        super.onPause();
        // Stops polling while the fragment is not in front; onResume starts a fresh timer.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }


    /**
     * Loads odds for racecard.raceId and merges them into the horses. A body with no error is
     * parsed and cached; a parse failure falls back to cached odds XML. An error with a body also
     * uses the cache. Each successful branch rebuilds the adapter with the response's
     * last-modified header and re-attaches the click listener. A missing body only shows a toast.
     */
    private void getOdds() {

        Racecard.loadOdds(getActivity(), racecard.raceId, new FutureCallback<Response<byte[]>>() {
            @Override
            public void onCompleted(Exception e, Response<byte[]> result) {
                if (isAdded()) {
                    if (result != null && result.getResult() != null) {

                        // The bytes are decoded with the platform default charset.
                        String oddsXML = new String(result.getResult());

                        // Sometimes the Odds API returns malformed XML that cannot be read so we use Cache to populate instead
                        if (e == null) {
                            try {
                                // Create the odds object from the XML and then update each horse with the new odds that have been returned
                                try {
                                    // The XML is cached only after it parsed, so the cache keeps
                                    // the last readable copy for the fallbacks below.
                                    raceOdds = (RaceOdds) Racecard.createObjectFromXml(oddsXML, RaceOdds.class);

                                    // Cache the non-malformed XML so that, if needs be, it can be used to populate the form later
                                    Cache.putRacecardOdds(getActivity(), racecard.raceId, oddsXML);
                                }
                                catch (Exception exception) {
                                    // If an exception was thrown when parsing the XML try to retrieve it from the cache
                                    String oddsFromCache = Cache.getRacecardOdds(getActivity(), racecard.raceId);
                                    // With no cached copy, raceOdds keeps whatever value it
                                    // already had.
                                    if (!TextUtils.isEmpty(oddsFromCache)) {
                                        raceOdds = (RaceOdds) Racecard.createObjectFromXml(oddsFromCache, RaceOdds.class);
                                    }
                                }

                                // For each horse, looks up the odds entry with the same horseId
                                // and copies selection and bestFID. Horses with no entry keep
                                // their current values.
                                if (racecard != null && racecard.mHorses != null) {
                                    Horse horse;
                                    for (Horse h : racecard.mHorses.horseList) {
                                        horse = raceOdds.getHorseID(h.horseId);
                                        if(horse != null) {
                                            h.selection = horse.selection;
                                            h.bestFID = horse.bestFID;
                                        }
                                    }
                                    lastModified = result.getHeaders().getHeaders().get("last-modified");
                                    // A new adapter is needed because the horse objects changed
                                    // and the last-modified value comes from this response.
                                    getListView().setAdapter(new RacecardHorseAdapter(getActivity(), racecard, getChildFragmentManager(), result.getHeaders().getHeaders().get("last-modified")));
                                    setListShown(true);
                                    getListView().setOnItemClickListener(RacecardFragment.this);
                                }
                            } catch (Exception exception) {
                                // If there is a problem populating the odds then the cached data is used
                                exception.printStackTrace();
                                // Second fallback for any failure during parsing, merging or list
                                // rebuilding. It reparses the cached odds and repeats the same
                                // merge and rebuild.
                                String oddsFromCache = Cache.getRacecardOdds(getActivity(), racecard.raceId);
                                if (oddsFromCache != null) {
                                    try {
                                        raceOdds = (RaceOdds) Racecard.createObjectFromXml(oddsFromCache, RaceOdds.class);
                                        if (raceOdds != null) {
                                            Horse horse;
                                            for (Horse h : racecard.mHorses.horseList) {
                                                horse = raceOdds.getHorseID(h.horseId);
                                                if(horse != null) {
                                                    h.selection = horse.selection;
                                                    h.bestFID = horse.bestFID;
                                                }
                                            }
                                            lastModified = result.getHeaders().getHeaders().get("last-modified");
                                            // Only rebuilds the list while a list view exists.
                                            if (getListView() != null) {
                                                getListView().setAdapter(new RacecardHorseAdapter(getActivity(), racecard, getChildFragmentManager(), result.getHeaders().getHeaders().get("last-modified")));
                                                setListShown(true);
                                                if (isAdded()) {
                                                    getListView().setOnItemClickListener(RacecardFragment.this);
                                                }
                                            }
                                        }
                                    }
                                    catch (JsonSyntaxException jsonException) {
                                        // A JsonSyntaxException from the cached copy is only
                                        // logged, leaving the list as it was.
                                        jsonException.printStackTrace();
                                    }
                                }
                            }
                        }
                        else {
                            // If another error occurred trying to retrieve the odds, then try to pull the information from the cache
                            String oddsFromCache = Cache.getRacecardOdds(getActivity(), racecard.raceId);
                            // The request reported an error but still returned a body, so the
                            // cached odds are used and the fetched bytes are ignored.
                            if (oddsFromCache != null) {

                                try {
                                    raceOdds = (RaceOdds) Racecard.createObjectFromXml(oddsFromCache, RaceOdds.class);
                                    // Update the horses with the cached odds
                                    Horse horse;
                                    for (Horse h : racecard.mHorses.horseList) {
                                        horse = raceOdds.getHorseID(h.horseId);
                                        if(horse != null) {
                                            h.selection = horse.selection;
                                            h.bestFID = horse.bestFID;
                                        }
                                    }

                                    // The header still comes from the failed response, so the
                                    // adapter gets the server's value even though the odds came
                                    // from the cache.
                                    lastModified = result.getHeaders().getHeaders().get("last-modified");

                                    getListView().setAdapter(new RacecardHorseAdapter(getActivity(), racecard, getChildFragmentManager(), result.getHeaders().getHeaders().get("last-modified")));
                                    setListShown(true);
                                    getListView().setOnItemClickListener(RacecardFragment.this);
                                } catch (JsonSyntaxException e1) {
                                    e1.printStackTrace();
                                }
                            }
                        }
                    } else {
                        // No response body at all, so no merge or cache step runs.
                        Toast.makeText(getActivity(), "No results available.", Toast.LENGTH_LONG).show();
                    }
                }
            }
        });
    }


    /**
     * Select the row of a horse if a user clicks on it
     */
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, final int position, long rowId) {
        // Without headers the list's adapter is the RacecardHorseAdapter itself. Once a header is
        // added, ListView wraps it in a HeaderViewListAdapter, the cast below throws, and the
        // catch branch handles the wrapped case.
        try {
            RacecardHorseAdapter adapter = (RacecardHorseAdapter) adapterView.getAdapter();
            adapter.selectRow(position);

            // if the final item, then move the list to the bottom to ensure the editable and the additional row are visible to the user
            if (position == adapter.getCount() - 1) {

                // The 300 ms delay lets the list lay out the row change from selectRow before
                // scrolling to it.
                getListView().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        getListView().setSelection(position);
                    }
                }, 300L);

            }
        } catch (Exception e) {
            // If the application reaches this point, then a header must be present on the race-card.  Therefore, adjust the position of the object
            // in the adapter, etc

            RacecardHorseAdapter adapter = (RacecardHorseAdapter) ((HeaderViewListAdapter) adapterView.getAdapter()).getWrappedAdapter();
            // Subtracting one maps the list position to the adapter row for the single header
            // present. removeHeaders runs before the replay header is added, so these methods
            // never leave two headers. Example: a click at list position 3 selects horse row 2.
            adapter.selectRow(position - 1);

            // if the final item, then move the list to the bottom to ensure the editable and the additional row are visible to the user
            if (position == adapter.getCount() - 1) {

                getListView().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        getListView().setSelection(position - 1);
                    }
                }, 300L);

            }
        }
    }


    /**
     * Televised only when tvFlag equals "True", ignoring case; a null racecard or flag counts as
     * not televised.
     */
    private boolean hasVideo() {
        return (racecard != null && racecard.tvFlag != null && racecard.tvFlag.equalsIgnoreCase("True"));
    }


    private void addLiveView() {
        // Inflating with the list as parent but not attaching gives the header the list's layout
        // params before addHeaderView.
        liveHeaderView = LayoutInflater.from(getActivity()).inflate(R.layout.racecard_video_header, getListView(), false);
        liveHeaderView.findViewById(R.id.textView14).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // The first account's name is sent as the username for the subscription check.
                final Account[] accounts = AccountUtils.getAccounts(getActivity());
                if (accounts != null && accounts.length > 0) {
                    String val = "https://webapi.example//api/Login/CheckLiveVideoSubscription/?username=" + accounts[0].name;

                    // This dialog stays open through loadLive when the answer is "true". It is
                    // dismissed later by loadLive or getVideoResponse.
                    pd = ProgressDialog.show(getActivity(), "", "Checking subscription status and loading live stream...", true);
                    Ion.with(RacecardFragment.this).load(val).setLogging("SUBSCRIPTION CHECK", Log.VERBOSE).asString().withResponse().setCallback(new FutureCallback<Response<String>>() {
                        @Override
                        public void onCompleted(Exception e, Response<String> result) {
                            if (isAdded()) {
                                // A failed request or empty body is shown as an unverifiable
                                // subscription.
                                if (e != null || result == null || result.getResult() == null) {
                                    pd.dismiss();
                                    if (getActivity() != null) {
                                        ATRDialog dialog = ATRDialog.newInstance("We were unable to validate an active subscription.  Plese try again later", null, "Cancel", null, R.mipmap.ic_launcher, true);
                                        dialog.show(getActivity().getSupportFragmentManager(), null);
                                    }
                                } else {
                                    // Only a body equal to "false" or "true", ignoring case,
                                    // counts as an answer. Anything else gets the same message as
                                    // a failed check.
                                    if (result.getResult().equalsIgnoreCase("false")) {
                                        pd.dismiss();
                                        if (getActivity() != null) {
                                            ATRDialog dialog = ATRDialog.newInstance("You are not currently subscribed.\n\nPlease subscribe on the Raceview website in order to access live races.", null, "Cancel", null, R.drawable.logo, true);
                                            dialog.show(getActivity().getSupportFragmentManager(), null);
                                        }
                                    } else if (result.getResult().equalsIgnoreCase("true")) {
                                        // The progress dialog is left open on purpose; the
                                        // live-stream callbacks dismiss it.
                                        loadLive();
                                    } else {
                                        pd.dismiss();
                                        if (getActivity() != null) {
                                            ATRDialog dialog = ATRDialog.newInstance("We were unable to validate an active subscription.  Plese try again later", null, "Cancel", null, R.drawable.logo, true);
                                            dialog.show(getActivity().getSupportFragmentManager(), null);
                                        }
                                    }
                                }
                            }
                        }
                    });
                } else {
                    // With no account, the positive button starts AuthenticatorActivity for a
                    // result that onActivityResult handles.
                    ATRDialog dialog = ATRDialog.newInstance("You need to be logged in to MyRaceview, with an active subscription in order to watch live video.", null, "Cancel", "Log in", R.mipmap.ic_launcher, true);
                    dialog.setATRDialogSimpleListener(new ATRDialogSimpleListener() {

                        @Override
                        public void onDialogPositiveClick() {
                            startActivityForResult(new Intent(getActivity(), AuthenticatorActivity.class), AuthenticatorActivity.REQUEST_CODE);
                        }

                    });
                    if (getActivity() != null) {
                        dialog.show(getActivity().getSupportFragmentManager(), null);
                    }
                }
            }
        });
        // The header shifts every horse row down one list position, which onItemClick compensates
        // for.
        getListView().addHeaderView(liveHeaderView);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Signed in from the live header's "Log in": go on to the live stream the user asked for.
        if (requestCode == AuthenticatorActivity.REQUEST_CODE && resultCode == android.app.Activity.RESULT_OK && liveHeaderView != null) {
            // After a successful sign-in, clicking the header again reruns the subscription check,
            // this time with an account present.
            liveHeaderView.findViewById(R.id.textView14).performClick();
        }
    }


    /**
     * Builds the replay header with two buttons on the same event: textView14 plays the full
     * replay, textView141 the finish replay with its END point.
     */
    private void addReplayHeaderView() {
        replayHeaderView = LayoutInflater.from(getActivity()).inflate(R.layout.results_video_header, getListView(), false);
        replayHeaderView.findViewById(R.id.textView14).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (event != null) {

                    loadVideo(event.ID, false);
                }
            }
        });
        replayHeaderView.findViewById(R.id.textView141).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (event != null) {

                    loadVideo(event.ID, true);
                }
            }
        });
        // Added as non-selectable with no data object, so tapping the header itself does not act
        // as a row.
        getListView().addHeaderView(replayHeaderView, null, false);
    }


    private void removeHeaders() {
        if (liveHeaderView != null) {
            getListView().removeHeaderView(liveHeaderView);
        }

        if (replayHeaderView != null) {
            getListView().removeHeaderView(replayHeaderView);
        }
    }


    /**
     * Cancels any running timer first so repeated resumes do not stack pollers. The first call
     * runs at once (delay 0), then every EVENT_REFRESH_DELAY ms on the Timer's background thread.
     */
    private void startEventsTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                makeEventCalls();
            }
        }, 0, EVENT_REFRESH_DELAY);
    }


    private void makeEventCalls() {
        // The window runs from the race time, read in the London zone, to one minute later, both
        // written out in UTC. Example: a 14:30 London race during British Summer Time queries
        // 13:30:00 to 13:31:00.
        Date raceDate = DateUtils.parseAtomDate(racecard.time, TimeZone.getTimeZone("Europe/London"));
        Date t = new Date(raceDate.getTime() + 60000L);

        SimpleDateFormat mFormatter = new SimpleDateFormat("yyy-MM-dd'T'HH:mm:ss");
        mFormatter.setTimeZone(TimeZone.getTimeZone("UTC"));
        String d = mFormatter.format(raceDate);
        String u = mFormatter.format(t);

        String url = String.format("https://video-events.example?StartDateTime=%1$s&EndDateTime=%2$s", d, u);
        Ion.with(this).load(url).setLogging("VIDEO", Log.VERBOSE).asString().withResponse().setCallback(new FutureCallback<Response<String>>() {
            @Override
            public void onCompleted(Exception e, Response<String> result) {
                // Failures are ignored; the next timer tick simply asks again.
                if (e != null || result == null || result.getResult() == null) {
                    return;
                }
                if (result.getHeaders() == null) return;
                if (result.getHeaders().code() == 200) {
                    SMSEvents events = new Gson().fromJson(result.getResult(), SMSEvents.class);
                    // dr is parsed in the London zone and each event start in UTC, so compareTo
                    // compares instants, not wall-clock text.
                    Date dr = DateUtils.parseAtomDate(racecard.time, DateUtils.TZ_LONDON);

                    SimpleDateFormat mFormatter = new SimpleDateFormat("yyy-MM-dd'T'HH:mm:ss");
                    mFormatter.setTimeZone(TimeZone.getTimeZone("UTC"));

                    // An event matches only if its location matches the course, its start equals
                    // the race time exactly, and it is flagged VOD. The first such event wins.
                    if (events.IsOK && events.Events != null && !events.Events.isEmpty()) {
                        for (SMSEvents.Event event : events.Events) {
                            if (isLocationMatched(event.Location)) {
                                // does the event start at the race time?
                                Date dd = DateUtils.parseAtomDate(event.StartDateTime, DateUtils.TZ_UTC);
                                if (dr.compareTo(dd) == 0 && event.VOD) {
                                    // Event matches the race, set the event so it can be played
                                    if (timer != null) {
                                        timer.cancel();
                                        RacecardFragment.this.event = event;
                                        // Both headers are removed first so the list ends with
                                        // just the replay header, keeping onItemClick's
                                        // one-position offset correct.
                                        removeHeaders();
                                        addReplayHeaderView();
                                        break;
                                    }
                                }
                            }
                        }
                    }
                }
            }
        });
    }


    /**
     * Requests streaming URLs for a VOD event. The key is an MD5 over the partner code, event id,
     * the VOD marker "V", the installation id and the vid_secrt resource, joined by colons.
     * isFinish selects which callback opens the player.
     */
    private void loadVideo(int id, boolean isFinish) {
        // The dialog is cancelable (last argument true), which triggers the cancel listener below.
        pd = ProgressDialog.show(getActivity(), "", "Loading video...", true, true);
        String cd = MD5.createHash(getActivity().getResources().getString(R.string.vid_partner) + ":" + id + ":V:" + Installation.id(getActivity()) + ":" + getActivity().getResources().getString(R.string.vid_secrt));
        String url = String.format(getActivity().getResources().getString(R.string.vid_api) + "/ps/api/GetStreamingURLs?PartnerCode=%1$s&UserID=%2$s&Key=%3$s&format=json&EventType=VOD&EventID=%4$s&MediaFormat=HLS&outputMode=jsonDateISO8601", getActivity().getResources().getString(R.string.vid_partner), Installation.id(getActivity()), cd, id);

        // The future is kept so the cancel listener can abort the request.
        final Future f = Ion.with(this).load(url).setLogging("VIDEO", Log.VERBOSE).asString().withResponse();
        f.setCallback(isFinish ? getVideoFinishResponse : getVideoResponse);
        pd.setOnCancelListener(new DialogInterface.OnCancelListener() {

            @Override
            public void onCancel(DialogInterface dialogInterface) {
                // Cancels only a request still in flight; a finished request's callback has
                // already dismissed the dialog.
                if (!f.isDone() && !f.isCancelled()) {
                    f.cancel();
                    pd.dismiss();
                }
            }
        });
    }


    /**
     * Fetches the live event list and resolves the first event's HLS stream. It signs the request
     * like loadVideo but with the "L" marker and EventType=Live. The result goes through
     * getVideoResponse, which dismisses the dialog opened by the subscription check.
     */
    private void loadLive() {
        String u = "https://video-events.example/?live=1";
        Ion.with(this).load(u).asString().withResponse().setCallback(new FutureCallback<Response<String>>() {
            @Override
            public void onCompleted(Exception e, Response<String> result) {
                if (isAdded()) {
                    if (e != null || result == null || result.getResult() == null) {
                        pd.dismiss();
                    } else {
                        Log.i("LIVE", result.getResult());
                        SMSEvents events = new Gson().fromJson(result.getResult(), SMSEvents.class);
                        // A null or empty event list ends the flow with the unavailable-stream
                        // toast.
                        if (events == null || events.Events == null || events.Events.isEmpty()) {
                            pd.dismiss();
                            Toast.makeText(getActivity(), R.string.video_stream_unavailable, Toast.LENGTH_LONG).show();
                            return;
                        }
                        String cd = MD5.createHash(getActivity().getResources().getString(R.string.vid_partner) + ":" + events.Events.get(0).ID + ":L:" + Installation.id(getActivity()) + ":" + getActivity().getResources().getString(R.string.vid_secrt));
                        String url = String.format(getActivity().getResources().getString(R.string.vid_api) + "/ps/api/GetStreamingURLs?PartnerCode=%1$s&UserID=%2$s&Key=%3$s&format=json&EventType=Live&EventID=%4$s&MediaFormat=HLS&outputMode=jsonDateISO8601", getActivity().getResources().getString(R.string.vid_partner), Installation.id(getActivity()), cd, events.Events.get(0).ID);
                        Ion.with(RacecardFragment.this).load(url).setLogging("VIDEO", Log.VERBOSE).asString().withResponse().setCallback(getVideoResponse);
                    }
                }
            }
        });
    }


    /**
     * Reloads the racecard and rebuilds state through getOdds, which is the step that refreshes
     * the list.
     */
    @Override
    public void onRefresh() {
        Racecard.load(getActivity(), racecard.raceId, new FutureCallback<Response<byte[]>>() {
            @Override
            public void onCompleted(Exception e, Response<byte[]> result) {
                if (isAdded()) {
                    if (result != null && result.getResult() != null) {
                        String t = "";
                        try {
                            // Decoding failures leave t empty, which may then be replaced by the
                            // cached copy below.
                            t = new String(result.getResult(), "UTF-8");
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }

                        // On a request error, the cached racecard, if any, replaces the fetched
                        // text.
                        if (e != null) {
                            String s = Cache.getRacecard(getActivity(), racecard.raceId);
                            if (s != null) {
                                t = s;
                            }
                        }
                        // The empty self-closing RETURNS, VERDICTS and HORSES elements are
                        // stripped before the text is cached or parsed.
                        t = t.replace("<RETURNS />", "");
                        t = t.replace("<VERDICTS />", "");
                        t = t.replace("<HORSES />", "");
                        System.out.println(t);
                        source = t;

                        try {
                            // If writing the cache throws, source falls back to the previously
                            // cached racecard rather than the new text.
                            Cache.putRacecard(getActivity(), racecard.raceId, t);
                        } catch (Exception ex) {
                            ex.printStackTrace();
                            String s = Cache.getRacecard(getActivity(), racecard.raceId);
                            if (s != null) {
                                source = s;
                            }
                        }

                        Racecard refreshed = (Racecard) Racecard.createObjectFromXml(source, Racecard.class);
                        // A null parse keeps the old racecard, so getOdds still has a raceId and
                        // horse list to work with.
                        if (refreshed != null) {
                            racecard = refreshed;
                        }
                        getOdds();
                    }
                }
            }
        });
    }


    /**
     * Matches when the location equals the course name ignoring case, or appears inside it
     * case-sensitively. Example: location "York" matches course "York Racecourse" through indexOf,
     * but "york" does not.
     */
    private boolean isLocationMatched(String location) {
        return (racecard.courseName != null && location != null && (location.equalsIgnoreCase(racecard.courseName) || racecard.courseName.indexOf(location) != -1));
    }
}
