/*
 * Shows two recorded race videos in one pager item and starts streaming one when its thumbnail is
 * tapped. newInstance stores two JSON strings, onCreate parses them into SMSEvents.Event objects,
 * onViewCreated finds the paired views, and onResume fills those views and attaches the tap
 * handlers. A tap builds a GetStreamingURLs request carrying an MD5 key. The shared
 * getVideoResponse callback reads the HLS playlist URL from the JSON answer and opens
 * PlayerActivity with it.
 */
package watch.horseraces.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;
import com.koushikdutta.ion.Response;

import java.net.HttpURLConnection;
import java.text.SimpleDateFormat;
import java.util.Date;

import util.android.crypt.MD5;
import util.android.util.AndroidUtil;
import util.android.util.DateUtils;
import util.android.util.Installation;

import watch.horseraces.ATRAplication;
import watch.horseraces.R;
import watch.horseraces.activities.PlayerActivity;
import watch.horseraces.model.SMSEvents;
import watch.horseraces.model.SMSVideo;
import watch.horseraces.ui_models.RaceVideoItemModel;

public class RaceVideoItemsFragment extends BaseFragment
{
    private SMSEvents.Event video1;
    private SMSEvents.Event video2;

    private TextView vidTitle;
    private TextView vidDate;
    private ImageView thumb;
    private TextView vidTitle2;
    private TextView vidDate2;
    private ImageView thumb2;
    private ProgressBar loadVid1;
    private ProgressBar loadVid2;
    private View play1;
    private View play2;


    /**
     * Both thumbnails share this callback, so it does not know which one was tapped; the title
     * comes from the response's EventInfo instead. A missing result, missing headers or a status
     * other than 200 is dropped without any message.
     */
    private FutureCallback<Response<String>> getVideoResponse = new FutureCallback<Response<String>>()
    {
        @Override
        public void onCompleted(Exception e, Response<String> result)
        {
            if(result != null && result.getResult() != null && result.getHeaders() != null)
            {
                if (result.getHeaders().code() == HttpURLConnection.HTTP_OK)
                {
                    Gson g = new Gson();
                    SMSVideo smsVideo = g.fromJson(result.getResult(), SMSVideo.class);

                    // getM3U8 yields the playlist URL. When it is null, the user sees a toast
                    // instead of the player.
                    String url = smsVideo.getM3U8();

                    if (url != null)
                    {
                        Bundle b = new Bundle();
                        b.putString("STREAM", url);
                        // PlayerActivity receives the stream under STREAM and a title under TITLE,
                        // made of location, a colon and the description.
                        b.putString("TITLE", smsVideo.EventInfo.Location + ": " + smsVideo.EventInfo.Description);

                        AndroidUtil.openActivity(getActivity(), PlayerActivity.class, b);
                    }
                    else
                    {
                        Toast.makeText(getActivity(), "Video could not be found", Toast.LENGTH_LONG).show();
                    }
                }
            }
        }
    };


    /**
     * param1 and param2 are JSON strings for the two events. Keeping them as strings lets the
     * model go into the argument bundle.
     */
    public static RaceVideoItemsFragment newInstance(String param1, String param2)
    {
        RaceVideoItemModel raceVideoItem = RaceVideoItemModel.builder()
                .param1(param1)
                .param2(param2)
                .build();

        RaceVideoItemsFragment f = new RaceVideoItemsFragment();
        f.setArguments(ATRAplication.toBundle(raceVideoItem));

        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        RaceVideoItemModel raceVideoItem = getArguments().getParcelable("ATR_BUNDLE_KEY");

        Gson g = new Gson();
        // Parsed once per creation, so onResume and both tap handlers reuse the same Event
        // objects.
        video1 = g.fromJson(raceVideoItem.param1(), SMSEvents.Event.class);
        video2 = g.fromJson(raceVideoItem.param2(), SMSEvents.Event.class);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        return inflater.inflate(R.layout.video_pager_item, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);

        vidTitle = (TextView) view.findViewById(R.id.textView4);
        vidDate = (TextView) view.findViewById(R.id.textView3);
        thumb = (ImageView) view.findViewById(R.id.imageView1);

        vidTitle2 = (TextView) view.findViewById(R.id.textView42);
        vidDate2 = (TextView) view.findViewById(R.id.textView32);
        thumb2 = (ImageView) view.findViewById(R.id.imageView12);

        loadVid1 = (ProgressBar) view.findViewById(R.id.progressBar1);
        loadVid2 = (ProgressBar) view.findViewById(R.id.progressBar2);
        play1 = view.findViewById(R.id.imageView2);
        play2 = view.findViewById(R.id.imageView22);
    }

    @Override
    public void onResume()
    {
        super.onResume();

        vidTitle.setText(video1.Location);
        thumb.setImageResource(R.drawable.vid_place);

        Date d = DateUtils.parseAtomDate(video1.StartDateTime, DateUtils.TZ_UTC);
        // StartDateTime is read as a UTC Atom date. It is then shown as day name, day, month and
        // 24-hour time, in the device's default time zone and locale, since the SimpleDateFormat
        // is given neither.
        SimpleDateFormat sdf = new SimpleDateFormat("EEE d MMM, HH:mm");
        vidDate.setText(sdf.format(d));

        vidTitle2.setText(video2.Location);
        thumb2.setImageResource(R.drawable.vid_place);

        d = DateUtils.parseAtomDate(video2.StartDateTime, DateUtils.TZ_UTC);
        vidDate2.setText(sdf.format(d));

        thumb.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // The hashed key joins, with colons, the vid_partner resource, the event ID, the
                // letter V, the installation id and the vid_secrt resource. The query repeats
                // three of those values as format arguments: partner code as %1$s, installation id
                // as %2$s and event ID as %4$s, with the token itself as %3$s.
                String token = MD5.createHash(
                        getActivity().getResources().getString(R.string.vid_partner) + ":" +
                                video1.ID + ":" +
                                "V" + ":" +
                                Installation.id(getActivity()) + ":" +
                                getActivity().getResources().getString(R.string.vid_secrt)
                );

                String url = String.format(
                        getActivity().getResources().getString(R.string.vid_api) + "/ps/api/GetStreamingURLs?PartnerCode=%1$s&UserID=%2$s&Key=%3$s&format=json&EventType=VOD&EventID=%4$s&MediaFormat=HLS&outputMode=jsonDateISO8601",
                        getActivity().getResources().getString(R.string.vid_partner),
                        Installation.id(getActivity()),
                        token,
                        video1.ID
                );

                // The body is read as a string together with its response, so the callback can
                // check the HTTP status. Verbose logging under VIDEO applies to this request only.
                Ion.with(RaceVideoItemsFragment.this)
                        .load(url)
                        .setLogging("VIDEO", Log.VERBOSE)
                        .asString()
                        .withResponse()
                        .setCallback(getVideoResponse);
            }
        });


        // Builds the same request as the first thumbnail, from video2's ID.
        thumb2.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                String token = MD5.createHash(
                        getActivity().getResources().getString(R.string.vid_partner) + ":" +
                                video2.ID + ":" +
                                "V" + ":" +
                                Installation.id(getActivity()) + ":" +
                                getActivity().getResources().getString(R.string.vid_secrt)
                );

                String url = String.format(
                        getActivity().getResources().getString(R.string.vid_api) + "/ps/api/GetStreamingURLs?PartnerCode=%1$s&UserID=%2$s&Key=%3$s&format=json&EventType=VOD&EventID=%4$s&MediaFormat=HLS&outputMode=jsonDateISO8601",
                        getActivity().getResources().getString(R.string.vid_partner),
                        Installation.id(getActivity()),
                        token,
                        video2.ID
                );

                Ion.with(RaceVideoItemsFragment.this)
                        .load(url)
                        .setLogging("VIDEO", Log.VERBOSE)
                        .asString()
                        .withResponse()
                        .setCallback(getVideoResponse);
            }
        });


        // With texts and listeners in place, both progress bars are hidden and both thumbnails and
        // play icons are shown.
        loadVid1.setVisibility(View.GONE);
        loadVid2.setVisibility(View.GONE);
        thumb.setVisibility(View.VISIBLE);
        thumb2.setVisibility(View.VISIBLE);
        play1.setVisibility(View.VISIBLE);
        play2.setVisibility(View.VISIBLE);
    }
}
