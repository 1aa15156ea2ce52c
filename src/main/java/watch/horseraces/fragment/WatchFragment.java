/*
 * Builds the watch screen: a live tile, a pager of recent series videos and a pager of race events
 * from the past day. onViewCreated fires two downloads. The series callback falls back to a cached
 * copy, refreshes the cache, sets up the live tile and fills pager2, while findEventResponse sorts
 * the events into pager3. Tapping the live tile runs a chain of requests: a subscription check for
 * the first account, then loadLive to find the live event, then getVideoResponse to fetch its
 * stream and open PlayerActivity. The tile's click handler creates the shared ProgressDialog pd,
 * and the chain's callbacks dismiss it when it ends.
 */
package watch.horseraces.fragment;

import android.accounts.Account;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.viewpager.widget.ViewPager;

import com.crashlytics.android.Crashlytics;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;
import com.koushikdutta.ion.Response;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import util.android.crypt.MD5;
import util.android.util.AndroidUtil;
import util.android.util.DateUtils;
import util.android.util.Installation;

import watch.horseraces.R;
import watch.horseraces.activities.PlayerActivity;
import watch.horseraces.adapter.RaceVideoPageAdapter;
import watch.horseraces.adapter.VideoPageAdapter;
import watch.horseraces.auth.AuthenticatorActivity;
import watch.horseraces.model.SMSEvents;
import watch.horseraces.model.SMSVideo;
import watch.horseraces.model.mediamanager.LatestVideo;
import watch.horseraces.model.mediamanager.SeriesLink;
import watch.horseraces.util.ATRDialog;
import watch.horseraces.util.ATRDialogSimpleListener;
import watch.horseraces.util.AccountUtils;
import watch.horseraces.util.Cache;

public class WatchFragment extends BaseFragment {

    /**
     * The live tile view; its click listener, set in populateLiveView, starts the subscription and
     * stream requests.
     */
    private View featuredItem;
    /**
     * pager2 pages through series videos, and pager3 through the past day's race events.
     */
    private ViewPager pager2;

    /**
     * populateItems hides this once the live tile is set up.
     */
    private View overlay;

    /**
     * Progress dialog shared across the live-stream request chain; only the tile click handler
     * sets it, and loadLive and getVideoResponse run only after such a tap.
     */
    private ProgressDialog pd;

    private ViewPager pager3;

    /**
     * Handles the events request; on a parse error the message and raw body are logged to
     * Crashlytics, and pager3 keeps whatever adapter it had.
     */
    private FutureCallback<Response<String>> findEventResponse = new FutureCallback<Response<String>>() {
        @Override
        public void onCompleted(Exception e, Response<String> stringResponse) {
            if (e == null && stringResponse != null && stringResponse.getResult() != null) {
                SMSEvents smsEvents = null;
                try {
                    Gson gson = new Gson();
                    smsEvents = gson.fromJson(stringResponse.getResult(), SMSEvents.class);
                } catch (JsonSyntaxException jex) {
                    Crashlytics.log(jex.getMessage() + stringResponse.getResult());
                }
                // Requires IsOK; the events are sorted by their natural order and handed to the
                // adapter as a new list.
                if (smsEvents != null && smsEvents.IsOK) {
                    Collections.sort(smsEvents.Events);

                    List events = new ArrayList<>(smsEvents.Events);
                    RaceVideoPageAdapter adapter = new RaceVideoPageAdapter(getChildFragmentManager(), events);
                    pager3.setAdapter(adapter);
                }
            }
        }
    };

    public static WatchFragment newInstance() {
        return new WatchFragment();
    }

    /**
     * Kept public and empty so the platform can recreate the fragment.
     */
    public WatchFragment() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The views are looked up here, before onViewCreated starts the requests whose callbacks
        // use these fields.
        View view = inflater.inflate(R.layout.fragment_watch, container, false);
        featuredItem = view.findViewById(R.id.featuredItem);
        pager2 = (ViewPager) view.findViewById(R.id.pager2);
        pager3 = (ViewPager) view.findViewById(R.id.pager3);
        overlay = view.findViewById(R.id.overlay);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Ion.with(this).load("https://series-cdn.example/json/app/series.json?key=YOUR_API_KEY").
                as(LatestVideo.class).
                setCallback(new FutureCallback<LatestVideo>() {
                    @Override
                    public void onCompleted(Exception e, LatestVideo latestVideo) {
                        // lv starts as the downloaded value and is replaced by the cached JSON
                        // when the request failed or returned nothing; if the cache read or parse
                        // fails, lv stays null.
                        LatestVideo lv = latestVideo;
                        Gson gson = new Gson();
                        // Fall back to the cached copy when the download fails
                        if (e != null || lv == null) {
                            try {
                                String cached = Cache.getlatestVideo(getActivity());
                                lv = gson.fromJson(cached, LatestVideo.class);
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        }
                        // Whatever lv ends up as, fresh or cached, is written back to the cache as
                        // JSON.
                        try {
                            String cached = gson.toJson(lv, LatestVideo.class);
                            Cache.putLatestVideo(getActivity(), cached);

                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }

                        // The live tile does not depend on lv, so it is set up before the null
                        // check.
                        if (featuredItem != null) {
                            populateItems();
                        }
                        // Neither the download nor the cache gave programmes to list.
                        if (lv == null) {
                            return;
                        }

                        // Copies the series links into a new list for VideoPageAdapter.
                        List<SeriesLink> vids = new ArrayList<>();
                        for (SeriesLink sl : lv.seriesLinks) {
                            vids.add(sl);
                        }
                        VideoPageAdapter videoPageAdapter = new VideoPageAdapter(getChildFragmentManager(), vids);
                        pager2.setAdapter(videoPageAdapter);
                    }
                });


        // The event window runs from one day before the rounded current hour up to that hour. Both
        // ends are formatted as London local time without a zone suffix and fill the URL's two
        // placeholders.
        Date roundedDate = DateUtils.toNearestWholeHour(new Date(), false);
        Date yesterDate = new Date(roundedDate.getTime() - android.text.format.DateUtils.DAY_IN_MILLIS);
        SimpleDateFormat formatter = new SimpleDateFormat("yyy-MM-dd'T'HH:mm:ss");
        formatter.setTimeZone(DateUtils.TZ_LONDON);
        String start = formatter.format(yesterDate);
        String end = formatter.format(roundedDate);


        String URL = String.format("https://events-cdn.example?StartDateTime=%1$s&EndDateTime=%2$s", start, end);
        // findEventResponse handles the reply, with verbose request logging under the tag VIDEO.
        Ion.with(this).load(URL).setLogging("VIDEO", Log.VERBOSE).asString().withResponse().setCallback(findEventResponse);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Signed in from the live tile's "Log in": go on to the live stream the user asked for.
        if (requestCode == AuthenticatorActivity.REQUEST_CODE && resultCode == android.app.Activity.RESULT_OK && featuredItem != null) {
            // performClick re-runs the tile's click listener, which now finds an account and
            // starts the subscription check.
            featuredItem.performClick();
        }
    }

    /**
     * Sets up the live tile, then hides the overlay; an exception inside populateLiveView is only
     * printed, and the overlay is hidden anyway.
     */
    private void populateItems() {
        if (featuredItem != null) {
            try {
                populateLiveView(featuredItem, true);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            overlay.setVisibility(View.GONE);
        }
    }

    /**
     * Asks for the live event list and, if it has entries, requests streaming URLs for the first
     * event. Only the subscription check calls it, after a true answer and while pd is still
     * showing.
     */
    private void loadLive() {
        final String URL2 = "https://events-cdn.example/?live=1";
        Ion.with(WatchFragment.this).load(URL2).asString().withResponse().setCallback(new FutureCallback<Response<String>>() {
            @Override
            public void onCompleted(Exception e, Response<String> stringResponse) {
                if (e != null || stringResponse == null) {
                    pd.dismiss();
                } else {
                    Gson gson = new Gson();
                    SMSEvents smsEvents = null;
                    try {
                        smsEvents = gson.fromJson(stringResponse.getResult(), SMSEvents.class);
                    } catch (JsonSyntaxException jex) {
                        jex.printStackTrace();
                    }
                    // No live event running, or an answer that isn't one: there is no stream to ask for.
                    if (smsEvents == null || smsEvents.Events == null || smsEvents.Events.isEmpty()) {
                        pd.dismiss();
                        Toast.makeText(getActivity(), R.string.video_stream_unavailable, Toast.LENGTH_LONG).show();
                        return;
                    }

                    // The request key is the MD5 hash of the partner code, event ID, the letter L,
                    // the installation ID and another string resource, joined with colons in that
                    // order. The same partner code, installation ID and event ID also go into the
                    // query.
                    String key = MD5.createHash(getActivity().getResources().getString(R.string.vid_partner) + ":" + smsEvents.Events.get(0).ID + ":L:" + Installation.id(getActivity()) + ":" + getActivity().getResources().getString(R.string.vid_secrt));
                    String url = String.format(getActivity().getResources().getString(R.string.vid_api) + "/ps/api/GetStreamingURLs?PartnerCode=%1$s&UserID=%2$s&Key=%3$s&format=json&EventType=Live&EventID=%4$s&MediaFormat=HLS&outputMode=jsonDateISO8601", getActivity().getResources().getString(R.string.vid_partner), Installation.id(getActivity()), key, smsEvents.Events.get(0).ID);
                    // getVideoResponse handles the answer and dismisses pd.
                    Ion.with(WatchFragment.this).load(url).setLogging("VIDEO", Log.VERBOSE).asString().withResponse().setCallback(getVideoResponse);
                }
            }
        });
    }

    /**
     * Dismisses pd before anything else, so every outcome closes the dialog. Only a 200 reply is
     * parsed; other codes end without a message.
     */
    private FutureCallback<Response<String>> getVideoResponse = new FutureCallback<Response<String>>() {
        @Override
        public void onCompleted(Exception e, Response<String> stringResponse) {
            pd.dismiss();
            if (e != null || stringResponse == null) {
                return;
            }
            int responseCode = stringResponse.getHeaders().code();
            if (responseCode == 200) {
                Gson gson = new Gson();
                SMSVideo sv = gson.fromJson(stringResponse.getResult(), SMSVideo.class);

                // getM3U8 yields the stream link; when it returns null, or the body parses to
                // null, a toast appears instead of the player.
                String stream = sv != null ? sv.getM3U8() : null;

                if (stream != null) {
                    Bundle extras = new Bundle();
                    extras.putString("STREAM", stream);
                    // The player title is the event's location and description joined by a colon.
                    extras.putString("TITLE", sv.EventInfo.Location + ": " + sv.EventInfo.Description);
                    AndroidUtil.openActivity(getActivity(), PlayerActivity.class, extras);
                } else {
                    Toast.makeText(getActivity(), "Video could not be found", Toast.LENGTH_LONG).show();
                }
            }
        }
    };

    /**
     * Turns the given view into the live tile: a fixed image, hidden title and date, a visible
     * label and a click listener. The two extra lookups are each wrapped in a try block, so a
     * missing view, for which findViewById returns null, only prints a stack trace and setup goes
     * on.
     */
    private void populateLiveView(View v, boolean featured) {
        ImageView thumb = (ImageView) v.findViewById(R.id.imageView1);
        TextView vidTitle = (TextView) v.findViewById(R.id.textView1);
        TextView vidDate = (TextView) v.findViewById(R.id.textView2);
        try {
            v.findViewById(R.id.imageView2).bringToFront();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        try {
            v.findViewById(R.id.textView56).setVisibility(View.VISIBLE);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        thumb.setImageResource(R.drawable.live_tile);
        // The title is set and then hidden, so the tile shows only its image and label.
        vidTitle.setText("Watch Live");
        vidDate.setVisibility(View.GONE);
        vidTitle.setVisibility(View.GONE);
        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With an account, the first one's name is URL-encoded into the subscription
                // check; without one, a dialog offers to start AuthenticatorActivity.
                Account[] accounts = AccountUtils.getAccounts(getActivity());

                if (accounts != null && accounts.length > 0) {
                    String URL = "https://webapi.example//api/Login/CheckLiveVideoSubscription/?username=" + Uri.encode(accounts[0].name);
                    pd = ProgressDialog.show(getActivity(), "", "Checking subscription status and loading live stream...", true);
                    Ion.with(WatchFragment.this).load(URL).setLogging("SUBSCRIPTION CHECK", Log.VERBOSE).asString().withResponse().setCallback(new FutureCallback<Response<String>>() {
                        @Override
                        public void onCompleted(Exception e, Response<String> stringResponse) {
                            // A failed request shows an error dialog; the getActivity checks cover
                            // the fragment having left its activity before the callback arrives.
                            if (e != null || stringResponse == null) {
                                pd.dismiss();
                                if (getActivity() != null) {
                                    ATRDialog.newInstance("We were unable to validate an active subscription.  Please try again later", null, "Cancel", null, R.mipmap.ic_launcher, true)
                                            .show(getActivity().getSupportFragmentManager(), null);
                                }
                            } else {
                                // The body is compared case-insensitively. false shows a subscribe
                                // dialog whose positive button opens the browser, true hands on to
                                // loadLive with pd still showing, and anything else is treated
                                // like a failed check.
                                if (stringResponse.getResult().equalsIgnoreCase("false")) {
                                    Log.i("SUBSCRIPTION CHECK", "---> YOU ARE NOT SUBSCRIBED FOR LIVE STREAM ACCESS");
                                    pd.dismiss();
                                    ATRDialog newFragment = ATRDialog.newInstance("You are not currently subscribed.\n\nPlease subscribe at http://www.player-site.example/player.", null, "Cancel", "Subscribe", R.drawable.logo, true);
                                    newFragment.setATRDialogSimpleListener(new ATRDialogSimpleListener() {
                                        @Override
                                        public void onDialogPositiveClick() {
                                            if (getActivity() != null) {
                                                AndroidUtil.openBrowser(getActivity(), "http://www.player-site.example/player/");
                                            }
                                        }
                                    });
                                    if (getActivity() != null) {
                                        newFragment.show(getActivity().getSupportFragmentManager(), null);
                                    }
                                } else if (stringResponse.getResult().equalsIgnoreCase("true")) {
                                    Log.i("SUBSCRIPTION CHECK", "---> YOU ARE SUBSCRIBED");
                                    loadLive();
                                } else {
                                    pd.dismiss();
                                    Log.i("SUBSCRIPTION CHECK", "---> HELP I AM BEING EATEN BY KILLER BUNNIES");
                                    if (getActivity() != null) {
                                        ATRDialog.newInstance("We were unable to validate an active subscription.  Please try again later", null, "Cancel", null, R.mipmap.ic_launcher, true)
                                                .show(getActivity().getSupportFragmentManager(), null);
                                    }
                                }
                            }
                        }
                    });
                } else {
                    ATRDialog newFragment = ATRDialog.newInstance("You need to be logged in to MyTrackside, with an active subscription in order to watch live video.", null, "Cancel", "Log in", R.mipmap.ic_launcher, true);
                    newFragment.setATRDialogSimpleListener(new ATRDialogSimpleListener() {
                        @Override
                        public void onDialogPositiveClick() {
                            Intent intent = new Intent(getActivity(), AuthenticatorActivity.class);
                            // The result comes back to onActivityResult with request code 9999.
                            startActivityForResult(intent, 9999);
                        }
                    });
                    if (getActivity() != null) {
                        newFragment.show(getActivity().getSupportFragmentManager(), null);
                    }
                }
            }
        });

    }
}
