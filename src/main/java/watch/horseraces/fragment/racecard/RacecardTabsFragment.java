/*
 * Shows one meeting's races in a swipeable header with left and right arrows and an abandoned
 * label, and below it a tab pager of racecard pages for the selected race. onViewCreated finds the
 * meeting and race in the fixtures XML that the host BaseActivity stores for the date position
 * given in the arguments. It then builds the tabs from the racecard XML passed in. Selecting
 * another header page shows a progress dialog, finds that race in the stored fixtures or reloads
 * them for formattedFixtureDate, downloads its racecard and replaces the tab adapter. raceId,
 * racecardSource and mRacecard are shared between these steps and describe the race whose tabs are
 * currently built.
 */
package watch.horseraces.fragment.racecard;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;
import com.koushikdutta.ion.Response;
import com.viewpagerindicator.TabPageIndicator;

import java.io.UnsupportedEncodingException;

import watch.horseraces.ATRAplication;
import watch.horseraces.R;
import watch.horseraces.activities.ATRMainActivity;
import watch.horseraces.activities.BaseActivity;
import watch.horseraces.adapter.RacecardHeaderAdapter;
import watch.horseraces.adapter.RacecardTabAdapter;
import watch.horseraces.datasources.SharedPrefDataSource;
import watch.horseraces.fragment.BaseFragment;
import watch.horseraces.model.Fixtures;
import watch.horseraces.model.Meeting;
import watch.horseraces.model.Race;
import watch.horseraces.model.Racecard;
import watch.horseraces.ui_models.RaceCardTabsModel;

public class RacecardTabsFragment extends BaseFragment implements ViewPager.OnPageChangeListener {

    private String meetingId;

    private String raceId;

    private ViewPager pager;

    private TabPageIndicator indicator;

    private Racecard mRacecard;

    /**
     * Position of the fixtures date, used as the key for the host activity's stored fixtures; it
     * is not the race index, which onViewCreated keeps in a local of the same name.
     */
    private int position;

    private String formattedFixtureDate;

    private ViewPager header;
    private TextView right;
    private TextView left;
    private ProgressDialog pd;
    private String racecardSource;
    private TextView abandonIndicator;

    /**
     * All five values go into a RaceCardTabsModel stored as the arguments, which onCreate reads
     * back.
     */
    public static RacecardTabsFragment newInstance(String meetingId, String raceId, String source,
                                                   int position, String formattedFixtureDate) {

        final RaceCardTabsModel frag_model = RaceCardTabsModel.builder()
                .meetingId(meetingId)
                .raceId(raceId)
                .source(source)
                .position(position)
                .formattedFixtureDate(formattedFixtureDate)
                .build();
        RacecardTabsFragment fragment = new RacecardTabsFragment();
        fragment.setArguments(ATRAplication.toBundle(frag_model));
        return fragment;
    }

    public RacecardTabsFragment() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        RaceCardTabsModel model = null;
        if (bundle != null) {
            model = bundle.getParcelable("ATR_BUNDLE_KEY");
        }
        // Without arguments or a model, the fields stay null and position stays 0.
        if (model != null) {
            meetingId = model.meetingId();
            raceId = model.raceId();
            position = model.position();
            formattedFixtureDate = model.formattedFixtureDate();
            racecardSource = model.source();
        }
        // Not retained: after a configuration change the fragment is rebuilt and its fields are
        // filled again from its arguments.
        setRetainInstance(false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_racecard_tabs, container,false);

        header = (ViewPager) view.findViewById(R.id.header);
        pager = (ViewPager) view.findViewById(R.id.pager);
        // Keeps one tab page on each side of the current one alive.
        pager.setOffscreenPageLimit(1);
        indicator = (TabPageIndicator) view.findViewById(R.id.indicator);
        left = (TextView) view.findViewById(R.id.textView2);
        right = (TextView) view.findViewById(R.id.textView1);
        abandonIndicator = (TextView) view.findViewById(R.id.textView);
        // bannerAd is an inherited field.
        bannerAd = (ImageView) view.findViewById(R.id.banner);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        FragmentActivity activity = getActivity();

        Meeting meeting = null;
        int position = 0;
        Race race = null;
        if (getActivity() instanceof BaseActivity) {
            // this.position is the date position, while the local position receives the race's
            // index within the meeting, which becomes the header's starting page.
            String fixAsXml = ((BaseActivity) getActivity()).getFixtures(this.position);
            Fixtures fixtures = Fixtures.gsonXml.fromXml(fixAsXml, Fixtures.class);

            position = fixtures.getRacePositionById(meetingId, raceId);
            meeting = fixtures.getMeetingById(meetingId);
            race = fixtures.getRaceById(raceId);
        }

        if (activity != null && meeting != null)
            header.setAdapter(new RacecardHeaderAdapter(activity, meeting));

        // Final copy so the anonymous listener can read the meeting.
        final Meeting selectedMeeting = meeting;
        header.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                boolean abandoned = false;
                if (selectedMeeting != null) {
                    abandoned = selectedMeeting.isAbandoned();
                    // The bounds check lets header pages beyond the meeting's races list fall back
                    // to the meeting-level flag; the label shows when either the meeting or that
                    // race is abandoned.
                    if (selectedMeeting.races != null && position < selectedMeeting.races.size()) {
                        final Race aRace = selectedMeeting.races.get(position);
                        abandoned |= aRace.isAbandoned();
                    }
                }
                if (abandonIndicator != null)
                    abandonIndicator.setVisibility(abandoned ? View.VISIBLE : View.GONE);
            }
        });
        boolean selectedRaceAbandoned = false;
        if (meeting != null) {
            selectedRaceAbandoned = meeting.isAbandoned();
            if (racecardSource != null) {
                mRacecard = (Racecard) Racecard.createObjectFromXml(
                        racecardSource, Racecard.class);

                FragmentManager fragmentManager = getChildFragmentManager();
                // The tab adapter is built only when the racecard parsed and every id is present;
                // otherwise the pager stays without pages.
                if (fragmentManager != null && mRacecard != null && raceId != null && meeting.meetingId != null && meeting.courseId != null) {
                    RacecardTabAdapter adapter = new RacecardTabAdapter(fragmentManager, mRacecard, race,
                            raceId, racecardSource, meeting.meetingId, meeting.courseId);
                    pager.setAdapter(adapter);
                    indicator.setViewPager(pager);
                }
            }
        } else {
            // When no meeting is found, both the tab strip and the pager are hidden.
            indicator.setVisibility(View.GONE);
            pager.setVisibility(View.GONE);
        }
        // This first label reflects only the meeting; the header listener above refines it for the
        // race once setCurrentItem moves to a new page.
        abandonIndicator.setVisibility(selectedRaceAbandoned ? View.VISIBLE : View.GONE);
        header.setCurrentItem(position);
        // Registered after setCurrentItem, so the jump to the starting race does not reach
        // onPageSelected and the racecard from the arguments is not downloaded again.
        header.addOnPageChangeListener(this);

        int lastItem = 0;
        if (header != null && header.getAdapter() != null) {
            // Example: a header with 6 pages gives lastItem 5, so the right arrow shows on pages 0
            // to 4; with no adapter lastItem is 0 and the arrow stays hidden.
            lastItem = header.getAdapter().getCount() - 1;
        }
        right.setVisibility(position < lastItem ? View.VISIBLE : View.GONE);

        right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The arrows only move the header; the resulting page change runs onPageSelected,
                // which loads that race.
                header.setCurrentItem(header.getCurrentItem() + 1, true);
            }
        });
        left.setVisibility(position > 0 ? View.VISIBLE : View.GONE);
        left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                header.setCurrentItem(header.getCurrentItem() - 1, true);
            }
        });
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        FragmentActivity activity = getActivity();
        // Banner settings are read from shared preferences only when the host is ATRMainActivity.
        if (activity instanceof ATRMainActivity) {
            final SharedPrefDataSource sh = new SharedPrefDataSource(getContext());
            updateBanner(sh.isBannerEnabled2(), sh.getBannerImage2(), sh.getBannerRedirect2());
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(final int positionInAdapter) {
        int lastItem = 0;
        if (header != null && header.getAdapter() != null) {
            lastItem = header.getAdapter().getCount() - 1;
        }
        left.setVisibility(positionInAdapter > 0 ? View.VISIBLE : View.GONE);
        right.setVisibility(positionInAdapter < lastItem ? View.VISIBLE : View.GONE);

        FragmentActivity activity = getActivity();
        if (activity != null)
            pd = ProgressDialog.show(activity, "", "Loading race details...", true, true, new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    FragmentActivity activity1 = getActivity();
                    if (activity1 != null) {
                        Ion.getInstance(activity1, "json_loader").cancelAll(activity1);
                    }
                    dialog.dismiss();
                }
            });


        if (activity instanceof BaseActivity) {
            // The fixtures stored under this list's date position, as in onViewCreated. If nothing
            // is returned, the fixtures are fetched again.
            String fixturesAsXML = ((BaseActivity) activity).getFixtures(position);
            if (fixturesAsXML != null) {
                // The header page index is used directly as the index into the meeting's races
                // list.
                loadRacecardFromFixtures(Fixtures.gsonXml.fromXml(fixturesAsXML, Fixtures.class), positionInAdapter);
            } else {
                loadFixtures(positionInAdapter);
            }
        }
    }

    private void loadRacecardFromFixtures(Fixtures fix, int position) {
        Meeting aMeeting = fix.getMeetingById(meetingId);
        if (aMeeting != null) {
            if (aMeeting.races != null) {
                // Negative indexes are skipped, and an index past the end throws inside the try
                // and is only printed, so nothing loads.
                if (position >= 0) {
                    try {
                        Race race = aMeeting.races.get(position);
                        loadRacecard(race, aMeeting.courseId);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    private void loadRacecard(final Race race, final String courseId) {
        Racecard.load(getActivity(), race.raceId, new FutureCallback<Response<byte[]>>() {
            @Override
            public void onCompleted(Exception e, Response<byte[]> response) {
                // The dialog is closed first, so it closes even when the response is null or the
                // parsing below throws.
                if (pd != null && pd.isShowing()) {
                    pd.dismiss();
                }
                try {
                    String rc = new String(response.getResult());
                    // Empty self-closing RETURNS, VERDICTS and HORSES elements are removed before
                    // the XML is parsed into a Racecard.
                    rc = rc.replace("<RETURNS />", "");
                    rc = rc.replace("<VERDICTS />", "");
                    rc = rc.replace("<HORSES />", "");
                    // raceId, racecardSource and mRacecard follow the newly selected race.
                    raceId = race.raceId;
                    racecardSource = rc;
                    mRacecard = (Racecard) Racecard.createObjectFromXml(rc, Racecard.class);
                    // A new adapter replaces the old one, built on the child fragment manager with
                    // this fragment's meetingId; notifyDataSetChanged makes the tab strip redraw
                    // its titles from it.
                    pager.setAdapter(new RacecardTabAdapter(getChildFragmentManager(), mRacecard, race,
                            raceId, racecardSource, meetingId, courseId));
                    indicator.notifyDataSetChanged();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });
    }

    private void loadFixtures(final int positionInAdapter) {

        Fixtures.load(getActivity(), formattedFixtureDate, new FutureCallback<Response<String>>() {
            @Override
            public void onCompleted(Exception e, Response<String> fixturesAsXml) {

                // Ignores responses that arrive after the fragment is detached, when getActivity
                // would be null.
                if (!isAdded()) {
                    return;
                }
                if (fixturesAsXml != null && fixturesAsXml.getResult() != null) {
                    String fixtures = fixturesAsXml.getResult();
                    if (e == null && fixtures != null) {
                        fixtures = fixtures.replace("<?xml version=\"1.0\" encoding=\"utf-16\"?>", "<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\"?>");
                        try {
                            String utf16String = new String(fixtures.getBytes(), "UTF-8");
                            Fixtures fix = Fixtures.gsonXml.fromXml(utf16String, Fixtures.class);
                            // Meetings are narrowed with getUKFixtureList before the lookup, but
                            // the unfiltered XML is what gets stored for this date position, so
                            // the next page selection reads it through getFixtures instead of
                            // downloading.
                            fix.meetings = Fixtures.getUKFixtureList(fix.meetings);
                            ((BaseActivity) getActivity()).setFixtures(utf16String, position);
                            loadRacecardFromFixtures(fix, positionInAdapter);
                        } catch (UnsupportedEncodingException e1) {
                            e1.printStackTrace();
                        }
                    }
                }
            }
        });
    }
}
