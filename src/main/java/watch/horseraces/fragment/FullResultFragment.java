/*
 * Shows a race's full result: header text from the race and racecard, finishers as list rows
 * through RaceResultAdapter, and dividend returns as footer rows. The race comes in as JSON and
 * the racecard as XML in the arguments; if either is missing, onCreate fetches the racecard,
 * caches a trimmed copy and fills the list once the view exists. When the race has a video, a
 * header offers two buttons; each searches events in a one-minute window from the race time, picks
 * one by course name and exact start time, then requests stream URLs with an MD5 key and opens the
 * player. The progress dialog field is created by the click handlers and dismissed by the
 * callbacks.
 */
package watch.horseraces.fragment;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentManager;

import com.google.gson.Gson;
import com.koushikdutta.async.future.Future;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;
import com.koushikdutta.ion.Response;
import com.koushikdutta.ion.builder.Builders;

import java.math.BigDecimal;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.TimeZone;

import util.android.crypt.MD5;
import util.android.util.AndroidUtil;
import util.android.util.DateUtils;
import util.android.util.Installation;

import watch.horseraces.R;
import watch.horseraces.activities.PlayerActivity;
import watch.horseraces.adapter.RaceResultAdapter;
import watch.horseraces.model.Race;
import watch.horseraces.model.Racecard;
import watch.horseraces.model.Return;
import watch.horseraces.model.Returns;
import watch.horseraces.model.SMSEvents;
import watch.horseraces.model.SMSVideo;
import watch.horseraces.util.Cache;
import watch.horseraces.widget.QuickReturnHeaderHelper;

public class FullResultFragment extends BaseFragment {
    /**
     * Parsed from the racecard XML; may stay null until the background load in onCreate succeeds,
     * and both the results list and the video lookup depend on it.
     */
    private Racecard racecard;
    private ListView mList;
    /**
     * Set only by the two click handlers; every callback that dismisses it relies on a click
     * having created it first.
     */
    private ProgressDialog pd;
    private String raceId;
    private Race race;

    /**
     * Handles the event search for the full-race video; on a playable match it starts the stream
     * request and leaves the dialog up, since getVideoResponse dismisses it.
     */
    private FutureCallback<Response<String>> findEventResponse = new FutureCallback<Response<String>>() {
        public void onCompleted(Exception e, Response<String> result) {
            if (e != null || result.getHeaders().code() != 200) {
                videoNotFoundMessage();
            } else {
                SMSEvents smsEvents = new Gson().fromJson(result.getResult(), SMSEvents.class);

                // The first event matching both course and start time decides the outcome and the
                // return ends the search; if none matches, the not-found message follows the loop.
                if (isEventAvailable(smsEvents)) {
                    for (SMSEvents.Event event : smsEvents.Events) {
                        if (isLocationMatched(event.Location)) {
                            // The racecard time is parsed with the London zone and the event start
                            // with UTC, and the two must be the same instant to the millisecond; a
                            // start one second off does not match.
                            Date raceDate = DateUtils.parseAtomDate(racecard.time, DateUtils.TZ_LONDON);

                            if (raceDate.compareTo(DateUtils.parseAtomDate(event.StartDateTime, DateUtils.TZ_UTC)) == 0) {
                                // A matching event that is not on demand still ends the search,
                                // with a different message than when no event matches.
                                if (event.VOD) {
                                    loadVideo(event.ID, false);

                                } else {
                                    pd.dismiss();
                                    Toast.makeText(getActivity(), R.string.video_stream_unavailable, Toast.LENGTH_LONG).show();
                                }
                                return;
                            }
                        }
                    }

                    videoNotFoundMessage();

                } else {
                    videoNotFoundMessage();
                }
            }
        }
    };

    /**
     * A null parse result, an IsOK of false, and a null or empty event list all count as no event.
     */
    private boolean isEventAvailable(SMSEvents smsEvents) {
        return smsEvents != null && smsEvents.IsOK && smsEvents.Events != null && !smsEvents.Events.isEmpty();
    }

    private void videoNotFoundMessage() {
        pd.dismiss();
        Toast.makeText(getActivity(), R.string.video_unavailable_yet, Toast.LENGTH_LONG).show();
    }

    /**
     * Matches case-insensitively by substring in either direction, so an event location of "ascot"
     * matches a course name of "Ascot Racecourse" and the reverse. An empty location never
     * matches, but an empty course name matches any non-empty location, because every string
     * contains "".
     */
    private boolean isLocationMatched(String location) {
        String eventLocation = location != null ? location.toLowerCase() : "";
        String courseName = this.racecard != null && this.racecard.courseName != null ? this.racecard.courseName.toLowerCase() : "";

        if (eventLocation.isEmpty()) {
            return false;
        }
        return courseName.contains(eventLocation) || eventLocation.contains(courseName);
    }


    /**
     * The key is the MD5 of partner code, event id, "V", installation id and the vid_secrt
     * resource joined by colons; the same partner code and installation id go into the query
     * string so the server can rebuild it. closingStage only chooses which callback reads the
     * response.
     */
    private void loadVideo(int id, boolean closingStage) {
        String toBeHashed = getActivity().getResources().getString(R.string.vid_partner) + ":" + id + ":V:" + Installation.id(getActivity()) + ":" + getActivity().getResources().getString(R.string.vid_secrt);
        String hashedString = MD5.createHash(toBeHashed);
        String url = String.format(
                getActivity().getResources().getString(R.string.vid_api) + "/ps/api/GetStreamingURLs?PartnerCode=%1$s&UserID=%2$s&Key=%3$s&format=json&EventType=VOD&EventID=%4$s&MediaFormat=HLS&outputMode=jsonDateISO8601",
                getActivity().getResources().getString(R.string.vid_partner),
                Installation.id(getActivity()),
                hashedString,
                id);

        // Ion.with(this) ties the request to this fragment.
        Ion.with(this)
                .load(url)
                .setLogging("VIDEO", Log.VERBOSE)
                .asString()
                .withResponse()
                .setCallback(closingStage ? getVideoFinishResponse : getVideoResponse);
    }

    /**
     * Takes the race as JSON, the racecard as XML and the race id; a null race or racecard makes
     * onCreate load the racecard by id.
     */
    public static FullResultFragment newInstance(String race, String racecard, String raceId) {
        Bundle args = new Bundle();
        args.putString("race", race);
        args.putString("racecard", racecard);
        args.putString("raceId", raceId);
        FullResultFragment f = new FullResultFragment();
        f.setArguments(args);
        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        raceId = this.getArguments().getString("raceId");

        // Gson returns null for a null string, so a missing race argument leaves race null rather
        // than throwing.
        race = new Gson().fromJson(this.getArguments().getString("race"), Race.class);
        String racecardData = this.getArguments().getString("racecard");
        racecard = (Racecard) Racecard.createObjectFromXml(racecardData, Racecard.class);

        // This runs when either argument is missing. A racecard that arrives after the view was
        // built fills the list then.
        if (race == null || racecardData == null) {

            try {
                // Any failure or empty body returns silently, leaving the racecard as it was
                // parsed from the arguments.
                Racecard.load(getActivity(), raceId, new FutureCallback<Response<byte[]>>() {
                    @Override
                    public void onCompleted(Exception e, Response<byte[]> result) {
                        if (e != null || result == null || result.getResult() == null) {
                            return;
                        }

                        String str = new String(result.getResult());

                        try {
                            // Only these exact empty self-closing elements are removed; sections
                            // with content pass through unchanged.
                            str = str.replace("<RETURNS />", "");
                            str = str.replace("<VERDICTS />", "");
                            str = str.replace("<HORSES />", "");

                            // If caching throws, the previously cached copy for this race id is
                            // used instead, and with no cached copy nothing changes.
                            Cache.putRacecard(getActivity(), raceId, str);
                        } catch (Exception e1) {
                            e1.printStackTrace();
                            str = Cache.getRacecard(getActivity(), raceId);
                            if (str == null) {
                                return;
                            }
                        }

                        racecard = (Racecard) Racecard.createObjectFromXml(str, Racecard.class);
                        // With no view yet, onViewCreated will find the racecard set and call
                        // fillResults itself.
                        if (getView() != null) {
                            fillResults();
                        }
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return new QuickReturnHeaderHelper(getActivity(), R.layout.full_results_layout, R.layout.result_list_header, 73).createView();

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The list must use the platform list id, which the header helper's layout is expected to
        // provide.
        mList = (ListView) view.findViewById(android.R.id.list);
        TextView raceName = (TextView) view.findViewById(R.id.raceName);
        TextView venueName = (TextView) view.findViewById(R.id.venueName);
        TextView time = (TextView) view.findViewById(R.id.time);
        TextView raceDetails = (TextView) view.findViewById(R.id.raceDetails);

        // With neither source the header is blanked and the list is left empty; a racecard loaded
        // later still fills it through the callback in onCreate.
        if (racecard == null && race == null) {
            raceName.setText("");
            venueName.setText("");
            raceDetails.setText("");
            time.setText("");

        } else {
            try {

                Log.i("RACE GOING", "Going: " + (race != null ? race.getRaceGoing() : null));
                // Racecard values are set first so race values can override them: the title is
                // blanked when the race has none, while the venue keeps the racecard's value.
                if (racecard != null) {
                    raceName.setText(racecard.title);
                    venueName.setText(racecard.courseName);
                }

                if(race != null) {
                    raceName.setText(!TextUtils.isEmpty(race.title) ? race.title : "");
                    venueName.setText(!TextUtils.isEmpty(race.courseName) ? race.courseName : venueName.getText());

                    time.setText(!TextUtils.isEmpty(race.time) ? race.time : "");
                    raceDetails.setText(getRaceHeaderDetailTxt(race));

                }

            } catch (Exception e) {
                // Any failure while filling the header blanks only the venue; the other fields
                // keep whatever was set before the throw.
                venueName.setText("");
            }

            // Only whether hasVideo is non-null matters here; its value is not used.
            String videoId = race != null ? race.hasVideo : null;
            if (videoId != null) {
                View videoView = LayoutInflater.from(getActivity()).inflate(R.layout.results_video_header, mList, false);
                TextView textView = (TextView) videoView.findViewById(R.id.textView14);
                textView.setOnClickListener(loadFullVideo);
                TextView textView2 = (TextView) videoView.findViewById(R.id.textView141);
                textView2.setOnClickListener(loadFinishVideo);

                textView.setVisibility(View.VISIBLE);
                textView2.setVisibility(View.VISIBLE);
                // Added as a non-selectable header before fillResults sets the adapter; the older
                // ListView versions require this order.
                mList.addHeaderView(videoView, null, false);
            }
            fillResults();
        }
    }

    /**
     * Adds the returns as footers and the finishers as rows, once the racecard is known.
     */
    private void fillResults() {
        // The fragment manager is handed to the adapter along with the racecard.
        FragmentManager fm = getActivity().getSupportFragmentManager();
            if (racecard != null) {
                Returns returns = racecard.returns;
                View prevRtn = null;
                ArrayList<View> mustAddToFooterView = new ArrayList<>();
                // Consecutive returns of one type share a row whose tag holds that type; a freshly
                // inflated row has no tag, so it takes the else branch below and is queued as a
                // footer. Example: WIN 2.5, PLACE 1.2, PLACE 3.456 gives a WIN row with 2.50 and
                // one PLACE row with 1.20, 3.45 in the default locale's currency.
                if (returns != null)
                    for (Return aReturn : returns.returnItem) {

                        Log.i("RETURN", aReturn.returnName + " " + aReturn.returnType + " " + aReturn.returnIndex + "  £" + aReturn.divident);
                        // consecutive returns of the same type share one row
                        if (prevRtn == null || !prevRtn.getTag().equals(aReturn.returnType)) {
                            prevRtn = LayoutInflater.from(getActivity()).inflate(R.layout.returnitem, mList, false);

                        }
                        TextView textView = (TextView) prevRtn.findViewById(R.id.textView1);
                        TextView textView2 = (TextView) prevRtn.findViewById(R.id.textView2);
                        // The label is rewritten for each return, so a shared row shows the name
                        // of the last return of that type.
                        textView.setText(aReturn.returnName + " " + aReturn.returnType);
                        try {
                            BigDecimal bigDecimal = new BigDecimal(aReturn.divident);
                            // Floor rounding truncates toward negative infinity, so 3.456 becomes
                            // 3.45 and -1.235 becomes -1.24.
                            bigDecimal = bigDecimal.setScale(2, BigDecimal.ROUND_FLOOR);
                            if (prevRtn.getTag() != null && prevRtn.getTag().equals(aReturn.returnType)) {
                                textView2.setText(textView2.getText().toString() + ", " + NumberFormat.getCurrencyInstance().format(bigDecimal));

                            } else {
                                textView2.setText(NumberFormat.getCurrencyInstance().format(bigDecimal));
                                mustAddToFooterView.add(prevRtn);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        prevRtn.setTag(aReturn.returnType);
                    }

                // Footers are added after the loop, in the order their rows were first created.
                if (!mustAddToFooterView.isEmpty()) {
                    for (View aView : mustAddToFooterView) {
                        mList.addFooterView(aView);
                    }
                }
                // Setting the adapter last lets the adapter wrap the header and footer views
                // already added.
                mList.setAdapter(new RaceResultAdapter(getActivity(), racecard, fm));

            }
        }

    /**
     * Follows the same matching as findEventResponse but runs only while the fragment is added,
     * checks the response and headers for null, and asks for the closing-stages stream.
     */
    private FutureCallback<Response<String>> findEventFinishResponse = new FutureCallback<Response<String>>() {
        public void onCompleted(Exception e, Response<String> result) {
            if (FullResultFragment.this.isAdded()) {

                if (e != null || result == null || result.getResult() == null || result.getHeaders() == null || result.getHeaders().code() != 200) {
                    videoNotFoundMessage();
                } else {
                    SMSEvents smsEvents = new Gson().fromJson(result.getResult(), SMSEvents.class);
                    if (isEventAvailable(smsEvents)) {
                        for (SMSEvents.Event event : smsEvents.Events) {
                            if (isLocationMatched(event.Location)) {
                                Date raceDate = DateUtils.parseAtomDate(racecard.time, DateUtils.TZ_LONDON);

                                if (raceDate.compareTo(DateUtils.parseAtomDate(event.StartDateTime, DateUtils.TZ_UTC)) == 0) {
                                    if (event.VOD) {
                                        loadVideo(event.ID, true);
                                    } else {
                                        pd.dismiss();
                                        Toast.makeText(getActivity(), R.string.video_stream_unavailable, Toast.LENGTH_LONG).show();
                                    }
                                    return;
                                }
                            }
                        }
                        videoNotFoundMessage();
                    } else {
                        videoNotFoundMessage();
                    }
                }

            }
        }
    };


    /**
     * Dismisses the dialog before checking the response, so every outcome clears it; the stream
     * path comes from getM3U8 and a null path shows a toast instead of opening the player.
     */
    private FutureCallback<Response<String>> getVideoResponse = new FutureCallback<Response<String>>() {
        public void onCompleted(Exception e, Response<String> result) {

            if (FullResultFragment.this.isAdded()) {

                pd.dismiss();

                if (result == null || result.getResult() == null || result.getHeaders().code() != 200) {
                    Log.e(FullResultFragment.class.getName(), "Result from server is null !!!");
                    pd.dismiss();
                    return;
                }

                SMSVideo smsVideo = new Gson().fromJson(result.getResult(), SMSVideo.class);
                String path = smsVideo != null ? smsVideo.getM3U8() : null;

                if (path != null) {
                    Bundle extras = new Bundle();
                    extras.putString("STREAM", path);
                    // The title joins the event's location and description with a colon.
                    extras.putString("TITLE", smsVideo.EventInfo.Location + ": " + smsVideo.EventInfo.Description);

                    AndroidUtil.openActivity(getActivity(), PlayerActivity.class, extras);

                } else {

                    Toast.makeText(getActivity(), "Video could not be found", Toast.LENGTH_LONG).show();

                }
            }
        }
    };

    /**
     * Same as getVideoResponse, except that the player also receives END, taken from
     * ClosingStagesStart, so it can tell where the closing stages begin.
     */
    private FutureCallback<Response<String>> getVideoFinishResponse = new FutureCallback<Response<String>>() {
        public void onCompleted(Exception e, Response<String> result) {

            if (FullResultFragment.this.isAdded()) {
                pd.dismiss();

                if (result == null || result.getResult() == null || result.getHeaders() == null || result.getHeaders().code() != 200) {
                    Log.e(FullResultFragment.class.getName(), "Error getting the result from video call.");
                    return;
                }

                Log.i("RESPONSE", result.getResult());
                SMSVideo smsVideo = new Gson().fromJson(result.getResult(), SMSVideo.class);
                String path = smsVideo != null ? smsVideo.getM3U8() : null;

                if (path != null) {
                    Bundle extras = new Bundle();
                    extras.putString("STREAM", path);
                    extras.putString("TITLE", smsVideo.EventInfo.Location + ": " + smsVideo.EventInfo.Description);
                    extras.putInt("END", smsVideo.EventInfo.ClosingStagesStart);

                    AndroidUtil.openActivity(getActivity(), PlayerActivity.class, extras);

                } else {

                    Toast.makeText(getActivity(), "Video could not be found", Toast.LENGTH_LONG).show();

                }
            }
        }
    };


    /**
     * Searches events in a window from the race time to one minute later, formatted in UTC. If
     * parseAtomDate reads a summer time of 14:30 as London time, the query sends 13:30:00 as start
     * and 13:31:00 as end.
     */
    private View.OnClickListener loadFullVideo = new View.OnClickListener() {
        @Override
        public void onClick(View view) {

            // Until the racecard has arrived, the race time to look the video up by is unknown.
            if (racecard == null) {
                Toast.makeText(getActivity(), R.string.video_unavailable_yet, Toast.LENGTH_LONG).show();
                return;
            }
            // The dialog is indeterminate and cancelable; cancelling it aborts the request through
            // the listener below.
            pd = ProgressDialog.show(getActivity(), "", "Loading video...", true, true);

            Date raceDate = DateUtils.parseAtomDate(racecard.time, TimeZone.getTimeZone("Europe/London"));
            Date raceDateEnd = new Date(raceDate.getTime() + 60 * 1000);

            // Three y letters still print the full year, since SimpleDateFormat truncates the year
            // only when the pattern has exactly two.
            SimpleDateFormat sdf = new SimpleDateFormat("yyy-MM-dd'T'HH:mm:ss");
            sdf.setTimeZone(TimeZone.getTimeZone("UTC"));

            String dateStart = sdf.format(raceDate);
            String dateEnd = sdf.format(raceDateEnd);

            String url = String.format("https://video-events.example?StartDateTime=%1$s&EndDateTime=%2$s",
                    dateStart,
                    dateEnd);

            // The returned future is kept so the dialog's cancel listener can abort the search.
            final Future f = Ion.with(FullResultFragment.this)
                    .load(url)
                    .setLogging("VIDEO", Log.VERBOSE)
                    .asString()
                    .withResponse()
                    .done(findEventResponse::onCompleted);

            pd.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    // Only a search still in flight is cancelled; after it finishes, a stream
                    // request started by the callback is not stopped here.
                    if (!f.isDone() && !f.isCancelled()) {
                        f.cancel();
                        pd.dismiss();
                    }
                }
            });
        }
    };


    /**
     * Same as loadFullVideo, except that findEventFinishResponse handles the result and requests
     * the closing-stages stream.
     */
    private View.OnClickListener loadFinishVideo = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Until the racecard has arrived, the race time to look the video up by is unknown.
            if (racecard == null) {
                Toast.makeText(getActivity(), R.string.video_unavailable_yet, Toast.LENGTH_LONG).show();
                return;
            }
            pd = ProgressDialog.show(getActivity(), "", "Loading video...", true, true);

            Date raceDate = DateUtils.parseAtomDate(racecard.time, TimeZone.getTimeZone("Europe/London"));
            Date raceDateEnd = new Date(raceDate.getTime() + 60 * 1000);

            SimpleDateFormat sdf = new SimpleDateFormat("yyy-MM-dd'T'HH:mm:ss");
            sdf.setTimeZone(TimeZone.getTimeZone("UTC"));

            String dateStart = sdf.format(raceDate);
            String dateEnd = sdf.format(raceDateEnd);

            String url = String.format("https://video-events.example?StartDateTime=%1$s&EndDateTime=%2$s",
                    dateStart,
                    dateEnd);

            final Future f = Ion.with(FullResultFragment.this)
                    .load(url)
                    .setLogging("VIDEO", Log.VERBOSE)
                    .asString()
                    .withResponse()
                    .done(findEventFinishResponse::onCompleted);

            pd.setOnCancelListener(dialog -> {
                if (!f.isDone() && !f.isCancelled()) {
                    f.cancel();
                    pd.dismiss();
                }
            });
        }
    };

    /**
     * Joins the race details with " | ", skipping empty parts; a null race yields "". Example:
     * runners "12", distance " 2m 4f ", going "Good", class "4", no eligibility and a going field
     * of "Soft" give "12 run | 2m 4f | Good | Class 4 | Soft". Only the distance is trimmed, and
     * getRaceGoing and the going field are separate parts, so both can appear.
     */
    public static String getRaceHeaderDetailTxt(Race race){
        String runners = race != null ? race.runners : "";
        String distance = race != null ? race.getDistanceString() : "";
        distance = distance != null && !TextUtils.isEmpty(distance.trim()) ? " | " + distance.trim() : "";
        String going =  race != null ? race.getRaceGoing(): "";
        String raceClass =  race != null ? race.raceClass : "";
        String eligibility =  race != null ? race.eligibility: "";
        String headerDetail =  race != null ? race.going : "";

       return  ((!TextUtils.isEmpty(runners) ? runners + " run" : ""))
                +  distance
                +  ((!TextUtils.isEmpty(going) ? " | " + going : "" ))
                +  ((!TextUtils.isEmpty(raceClass) ?  " | Class " + raceClass : "" ))
                +  ((!TextUtils.isEmpty(eligibility) ? " | " + eligibility : "" ))
                +  ((!TextUtils.isEmpty(headerDetail) ? " | " + headerDetail : "" ));

    }
}
