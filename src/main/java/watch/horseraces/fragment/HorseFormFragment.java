/*
 * Shows one horse's form: a header with name, connections and silk, a summary with time-form
 * comment, price and tracking button, a career-history table, a list of past runs and any future
 * races. newInstance stores the horse and race ids as arguments. When a race id is present,
 * onViewCreated first downloads that racecard and matches this horse's runner, then requests the
 * horse. The horse subscriber fills the views once through populate() and populateFutureRaces().
 * The racecard, the matched runner and the cached odds string are fields shared by those steps and
 * by the later odds and click callbacks.
 */
package watch.horseraces.fragment;

import android.accounts.Account;
import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Response;

import java.text.DateFormat;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import rx.Subscriber;

import util.android.util.DateUtils;

import watch.horseraces.R;
import watch.horseraces.activities.BookmakerSelectorActivity;
import watch.horseraces.activities.FullResultsActivity;
import watch.horseraces.activities.RacecardTabsActivity;
import watch.horseraces.adapter.HorseFormAdapter;
import watch.horseraces.helper.AppTypeHelper;
import watch.horseraces.model.Fixtures;
import watch.horseraces.model.Horse;
import watch.horseraces.model.Race;
import watch.horseraces.model.RaceOdds;
import watch.horseraces.model.RaceType;
import watch.horseraces.model.Racecard;
import watch.horseraces.rx.ATRClient;
import watch.horseraces.util.AccountUtils;
import watch.horseraces.util.Cache;
import watch.horseraces.widget.ObservableListView;

/**
 * Horse details fragment with horse form and career history.
 */
public class HorseFormFragment extends BaseFragment {
    /**
     * Argument keys; newInstance writes the horse and race ids under these and onCreate reads them
     * back.
     */
    public static final String HORSE_ID_ARG = "HORSE_ID_ARG";
    public static final String RACE_ID_ARG = "RACE_ID_ARG";
    public static final String LOAD_FUTURE_RACE = "LOAD_FUTURE_RACE";

    /**
     * Turns a past run's meeting date into eight digits, year then month then day, for the
     * fixtures request; the fixed UK locale keeps the digits independent of device settings.
     */
    private static final SimpleDateFormat DATE_FORMAT =
            new SimpleDateFormat("yyyyMMdd", Locale.UK);
    private ObservableListView mList;
    private HorseFormAdapter adapter;

    /**
     * Horse delivered by the client; stays null until the first onNext, and once it is set any
     * later emissions are ignored.
     */
    private Horse horse;
    private String horseId;
    private String raceId;
    private View header;
    private View headerContainer;
    private View majorHeader;
    private TextView tvHorseName;
    private TextView tvHorseOwner;
    private TextView tvHorsetrainer;
    /**
     * Racecard of the race given by raceId; it stays null when no race id was passed or the
     * download failed, and populate() then skips the comment and price sections.
     */
    private Racecard racecard;
    /**
     * Raw odds XML from the last successful odds download; an empty string means the odds still
     * have to be fetched.
     */
    private String cachedRacecardOdds = "";
    /**
     * This horse's runner entry within racecard, set by setSilk; when it is non-null, populate()
     * builds the header from cloth number, stall and jockey.
     */
    private Horse raceHorse;
    private ImageView silk;

    /**
     * Receives the horse from loadHorse. onCompleted dismisses the shared progress dialog, and
     * errors are only logged.
     */
    private Subscriber<Horse> horseSubscriber = new Subscriber<Horse>() {
        @Override
        public void onCompleted() {
            hideLoading();
        }

        @Override
        public void onError(Throwable e) {
            e.printStackTrace();
        }

        @Override
        public void onNext(Horse h) {
            // The null check makes the view setup run at most once, because populate() and
            // populateFutureRaces() add header, footer and child views that a second pass would
            // duplicate.
            if (horse == null) {
                horse = h;
                populate();
                populateFutureRaces();
            }
        }
    };

    public HorseFormFragment() {
    }

    /**
     * raceId may be null; then no racecard is loaded and the header falls back to breeding
     * details.
     */
    public static HorseFormFragment newInstance(String horseId, String raceId) {
        Bundle args = new Bundle();
        args.putString(HORSE_ID_ARG, horseId);
        args.putString(RACE_ID_ARG, raceId);
        HorseFormFragment fragment = new HorseFormFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Expects the arguments bundle that newInstance sets.
        horseId = getArguments().getString(HORSE_ID_ARG);
        raceId = getArguments().getString(RACE_ID_ARG);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_horse_form, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        tvHorseName = (TextView) view.findViewById(R.id.textView35);
        tvHorseOwner = (TextView) view.findViewById(R.id.textView37);
        tvHorsetrainer = (TextView) view.findViewById(R.id.textView36);
        silk = (ImageView) view.findViewById(R.id.imageView13);
        header = view.findViewById(R.id.flaps);
        mList = (ObservableListView) view.findViewById(R.id.listView2);
        // Both list headers are inflated here but attached to the list only in populate(), after
        // the horse has arrived.
        headerContainer = LayoutInflater.from(getActivity())
                .inflate(R.layout.form_header, null, false);
        majorHeader =
                LayoutInflater.from(getActivity()).inflate(R.layout.form_details_header, null,
                        false);
        mList.setObserver(new ObservableListView.ListViewObserver() {
            @Override
            public void onScroll(float scrollY) {
                // Shows the pinned column header (flaps) once the scrolled distance reaches the
                // height of both list headers. The distance is estimated as majorHeader height
                // times first visible position, plus how far majorHeader's top sits above the
                // list. For example, with majorHeader 600 px and headerContainer 40 px, position 0
                // and top -640 give 640 >= 640, so flaps become visible.
                if (majorHeader.getHeight() * mList.getFirstVisiblePosition() + (-majorHeader
                        .getTop()) >= (majorHeader.getHeight() + headerContainer.getHeight())) {
                    header.setVisibility(View.VISIBLE);
                } else {
                    header.setVisibility(View.GONE);
                }
            }
        });

        // if we have racecardId then download it.
        if (raceId != null) {
            // The racecard is downloaded first so that setSilk can set raceHorse before the horse
            // is requested and populate() reads it.
            Racecard.load(getActivity(), raceId, new FutureCallback<Response<byte[]>>() {
                @Override
                public void onCompleted(Exception e, Response<byte[]> result) {
                    if (e == null && result != null) {
                        // cleaning
                        String xml = new String(result.getResult());
                        // Empty self-closing VERDICTS, RETURNS and HORSES elements are removed
                        // from the XML before it is mapped onto Racecard.
                        xml = xml.replace("<VERDICTS />", "");
                        xml = xml.replace("<RETURNS />", "");
                        xml = xml.replace("<HORSES />", "");

                        // construct a racecard object
                        racecard = Racecard.gsonXml.fromXml(xml, Racecard.class);

                        // setSilk must run before loadHorse, because it sets raceHorse, which
                        // decides which header layout populate() uses.
                        setSilk();
                        hideVidColumnForFullApp();
                        // Populate horse details

                        loadHorse();
                        hideLoading();
                    } else {
                        // On failure only a toast is shown and the dialog is dismissed; loadHorse
                        // is not called on this path.
                        Toast.makeText(getActivity(), "Unable to load results", Toast.LENGTH_SHORT)
                                .show();
                        hideLoading();
                    }
                }
            });
        } else {
            // Without a race id the horse is requested at once and racecard and raceHorse stay
            // null.
            hideVidColumnForFullApp();
            loadHorse();
        }
    }

    /**
     * Finds this horse's runner in the racecard by horseId and decodes its Base64 silk into a
     * bitmap for the header image. Exceptions while decoding or showing it are caught and logged
     * so the load continues.
     */
    private void setSilk() {
        raceHorse = racecard.mHorses.getHorseById(horseId);

        try {
            byte[] bytes = Base64.decode(raceHorse.silkBase64, Base64.DEFAULT);
            Bitmap bmp = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
            silk.setImageBitmap(bmp);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void loadHorse() {
        Log.d("HORSE_FORM_FRAG ", " horseId " + horseId);
        // The result reaches the views only through horseSubscriber.onNext.
        new ATRClient(getContext()).loadHorse(horseId).subscribe(horseSubscriber);
    }

    /**
     * Shows or hides the replay-video column title in both the pinned header and the list header,
     * using one app-type flag. INVISIBLE keeps the column's space in the layout, so the other
     * columns keep their positions.
     */
    private void hideVidColumnForFullApp() {
        boolean showVideos = AppTypeHelper.shouldShowReplayVideosOnFormPage();

        // flaps
        TextView header1 = (TextView) header.findViewById(R.id.textView31);
        header1.setVisibility(showVideos ? View.VISIBLE : View.INVISIBLE);

        // header
        TextView header2 = (TextView) headerContainer.findViewById(R.id.textView31);
        header2.setVisibility(showVideos ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * Fills the header texts, attaches the two list headers and the form adapter, then builds the
     * summary header and one career row per race type with starts, and wires clicks on past runs.
     * It runs once from onNext, so racecard and raceHorse must already be set for
     * racecard-specific text.
     */
    private void populate() {
        if (horse != null) {
            // Header text failures are caught as a block, so the list still gets its headers and
            // adapter.
            try {
                if(raceHorse != null){
                    // getReadableFieldValue drops any piece that is null or contains "null". For
                    // example, cloth "3", stall 5, name "Name" and bred "GB" give "3 (5) Name
                    // (GB)". A null stall turns " (" + null + ") " into " (null) ", so that whole
                    // piece disappears.
                    tvHorseName.setText(getReadableFieldValue(raceHorse.cloth) +  (getReadableFieldValue(" (" + raceHorse.stall + ") ") + getReadableFieldValue(horse.horseName)+ getReadableFieldValue(" (" + horse.bred + ")")));
                    tvHorseOwner.setText(getReadableFieldValue(horse.trainer + " (T) ") + getReadableFieldValue(raceHorse.jockeyName + " | (J)"));

                    try{
                        // If the weight lookup throws, the catch writes the same age, colour and
                        // gender text without the weight.
                        tvHorsetrainer.setText(horse.age + "y.o. " + horse.getColourString() + " " + horse.getGenderString() + ((racecard != null) ? " | " + racecard.mHorses.getHorseById(horse.id).weightText: ""));
                    }catch (Exception e){
                        tvHorsetrainer.setText(horse.age + "y.o. " + horse.getColourString() + " " + horse.getGenderString());
                        e.printStackTrace();
                    }
                }else{
                    // Without a matched runner, the header shows breeding (sire and dam) instead
                    // of trainer and jockey.
                    tvHorseName.setText(horse.horseName +  " (" + horse.bred + ")");
                    tvHorseOwner.setText("Breeding: " +horse.sireName + " - " + horse.damName);
                    tvHorsetrainer.setText(horse.age + "y.o. " + horse.getColourString() + " " + horse.getGenderString() + ((racecard != null) ? " | " + racecard.mHorses.getHorseById(horse.id).weightText: ""));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Header order matters: majorHeader is list position 0 and headerContainer position 1,
            // which the item click handler skips with i < 2 and offsets by 2.
            mList.addHeaderView(majorHeader);
            mList.addHeaderView(headerContainer);
            adapter = new HorseFormAdapter(getActivity(), horse);
            mList.setAdapter(adapter);
        }

        // Holds the time-form comment, the price and the track button; it is appended to
        // majorHeader after the account check.
        View summaryHeader = LayoutInflater.from(getActivity())
                .inflate(R.layout.form_summary_header, null, false);

        // if we still have racecard cached use this
        if (racecard != null) {
            try {
                // The time-form comment is rendered from HTML markup.
                Horse racecardHorse = racecard.mHorses.getHorseById(horseId);
                if (racecardHorse != null) {
                    TextView textComment = (TextView) summaryHeader.findViewById(R.id.textView46);
                    textComment.setText(Html.fromHtml(racecardHorse.timeFormComment));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                final TextView price = (TextView) summaryHeader.findViewById(R.id.price);
                // cachedRacecardOdds belongs to this fragment, so it holds the odds of its own race.
                // Once it is non-empty, no odds request is made again while the fragment lives.
                if (TextUtils.isEmpty(cachedRacecardOdds)) {
                    // The callback returns early once the fragment is no longer added, so
                    // getActivity() is not used after detach.
                    Racecard.loadOdds(getActivity(), racecard.raceId,
                            new FutureCallback<Response<byte[]>>() {
                                @Override
                                public void onCompleted(Exception e, Response<byte[]> result) {
                                    if (!isAdded()) {
                                        return;
                                    }
                                    try {
                                        if (e == null && result != null) {
                                            String data = new String(result.getResult());
                                            cachedRacecardOdds = data;
                                            populateOdds(data, price);
                                        }
                                    } catch (Exception e1) {
                                        e1.printStackTrace();
                                    }
                                }
                            });
                } else {
                    populateOdds(cachedRacecardOdds, price);
                }
            } catch (Exception e) {
                // A failure while setting up the price also clears the time-form comment.
                e.printStackTrace();
                TextView textComment = (TextView) summaryHeader.findViewById(R.id.textView46);
                textComment.setText("");
            }
        }

        Account[] accounts = AccountUtils.getAccounts(getActivity());
        // With no signed-in account the track button is hidden and its listener removed; otherwise
        // it opens a tracker dialog that receives this horse's id and name.
        if (accounts == null || accounts.length <= 0) {
            summaryHeader.findViewById(R.id.track).setVisibility(View.GONE);
            summaryHeader.findViewById(R.id.track).setOnClickListener(null);
        } else {
            summaryHeader.findViewById(R.id.track).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    TrackerDialogFragment fragment = new TrackerDialogFragment();
                    Bundle args = new Bundle();
                    args.putString("horseid", horseId);
                    args.putString("horsename", horse.horseName);
                    fragment.setArguments(args);
                    fragment.show(getFragmentManager(), "horse_tracker");
                }
            });
            summaryHeader.findViewById(R.id.track).setVisibility(View.VISIBLE);
        }
        ((LinearLayout) majorHeader).addView(summaryHeader);

        // Add career history views
        for (RaceType type : horse.getcareerHistory()) {
            // Only race types with at least one start get a row, showing starts, wins, seconds,
            // thirds and prize money.
            if (type.starts > 0) {
                View v = LayoutInflater
                        .from(getActivity()).inflate(R.layout.summary_list_item, null, false);
                ((TextView) v.findViewById(R.id.textView26)).setText(type.typeName);
                ((TextView) v.findViewById(R.id.textView27)).setText(type.starts + "");
                ((TextView) v.findViewById(R.id.textView28)).setText(type.wins + "");
                ((TextView) v.findViewById(R.id.textView29)).setText(type.second + "");
                ((TextView) v.findViewById(R.id.textView30)).setText(type.thirds + "");
                // Uses the device's default currency format with no fraction digits, so a prize of
                // 12500.0 shows as £12,500 under a UK locale.
                NumberFormat format = NumberFormat.getCurrencyInstance();
                format.setMaximumFractionDigits(0);
                ((TextView) v.findViewById(R.id.textView31))
                        .setText(format.format(type.winPrize));
                ((LinearLayout) majorHeader).addView(v);
            }
        }

        // Positions 0 and 1 are the two header views, so a tapped position maps to adapter index i
        // - 2; for example, position 4 opens the run at index 2. A progress dialog is shown, then
        // the fixtures for the run's meeting date are loaded, then that race's racecard, and both
        // results go to FullResultsActivity. Every path dismisses the dialog.
        mList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long id) {
                if (i < 2) {
                    return;
                }
                try {
                    // Kept in the static pd so hideLoading, called from any callback, can dismiss
                    // it.
                    pd = ProgressDialog.show(getActivity(), "", "Loading race results...", true);
                    final Race r = (Race) adapter.getItem(i - 2);
                    // The run's meeting date is parsed with DateUtils.parseAtomDate and
                    // reformatted with DATE_FORMAT as the fixtures key.
                    Date date = DateUtils.parseAtomDate(r.meetingDate);
                    Fixtures.load(getActivity(), DATE_FORMAT.format(date),
                            new FutureCallback<Response<String>>() {
                                @Override
                                public void onCompleted(Exception e, Response<String> fixturesResult) {
                                    if (e == null && fixturesResult != null) {
                                        // The racecard requested here is the tapped run's race,
                                        // not the race this fragment was opened with.
                                        Racecard.load(getActivity(), r.raceId,
                                                new FutureCallback<Response<byte[]>>() {
                                                    @Override
                                                    public void onCompleted(Exception e,
                                                                            Response<byte[]> result) {
                                                        if (e == null && result != null) {
                                                            String xml =
                                                                    new String(result.getResult());

                                                            // The same empty elements are stripped here as in
                                                            // onViewCreated, so FullResultsActivity receives the
                                                            // cleaned XML.
                                                            xml = xml.replace("<VERDICTS />", "");
                                                            xml = xml.replace("<RETURNS />", "");
                                                            xml = xml.replace("<HORSES />", "");
                                                            Gson mGson = new Gson();
                                                            // The other race's racecard stays local, so the
                                                            // fragment's racecard, which populateOdds() and the
                                                            // price click handler read, keeps this horse's race.
                                                            Racecard racecard = Racecard.gsonXml
                                                                    .fromXml(xml, Racecard.class);
                                                            String fixture =
                                                                    fixturesResult.getResult();
                                                            Fixtures fixtures = Fixtures.gsonXml
                                                                    .fromXml(fixture,
                                                                            Fixtures.class);
                                                            // The Race found in the fixtures, not the form entry
                                                            // r, is serialised to JSON and passed along with the
                                                            // cleaned XML and the race id.
                                                            Race race =
                                                                    fixtures.getRaceById(r.raceId);
                                                            FullResultsActivity.launch
                                                                    (getContext(), 
                                                                            mGson.toJson(race, 
                                                                                    Race.class), 
                                                                            xml, r.raceId);
                                                            hideLoading();
                                                        } else {
                                                            Toast.makeText(getActivity(),
                                                                    "Unable to load results",
                                                                    Toast.LENGTH_SHORT).show();
                                                            hideLoading();
                                                        }
                                                    }
                                                });
                                    } else {
                                        hideLoading();
                                        Toast.makeText(getActivity(), "Unable to load results",
                                                Toast.LENGTH_SHORT).show();
                                    }
                                }
                            });

                } catch (Exception e) {
                    e.printStackTrace();
                    hideLoading();
                    Toast.makeText(getActivity(), "Unable to load results", Toast.LENGTH_SHORT)
                            .show();
                }
            }
        });
    }

    /**
     * Returns the input unchanged, or an empty string when it is null, empty or contains "null"
     * anywhere. Callers concatenate possibly null fields before the call, so the check catches the
     * "null" text that concatenation produces.
     */
    private String getReadableFieldValue(String horseDetails) {
        if (horseDetails == null || TextUtils.isEmpty(horseDetails) ||
                horseDetails.contains("null")) {
            return "";
        }

        return horseDetails;
    }

    /**
     * Parses the odds XML, caches it under the race id, copies selection and bestFID onto each
     * racecard runner that has odds, and shows this horse's best price. If parsing or caching
     * throws, the odds cached earlier for the race are used instead. If neither is available, the
     * price view is left as it was.
     */
    private void populateOdds(String data, TextView priceView) {
        RaceOdds odds = null;
        try {
            // parse & cache updated odds
            odds = Racecard.gsonXml.fromXml(data, RaceOdds.class);
            Cache.putRacecardOdds(getActivity(), racecard.raceId, data);
        } catch (Exception e) {
            // load cached old odds if the new ones can't be used
            String cachedOdds = Cache.getRacecardOdds(getActivity(), racecard.raceId);
            if (cachedOdds != null) {
                odds = Racecard.gsonXml.fromXml(cachedOdds, RaceOdds.class);
            }
        }

        if (odds != null) {
            // Runners are matched by horseId; runners missing from the odds keep their previous
            // selection and bestFID.
            for (Horse curHorse : racecard.mHorses.horseList) {
                Horse oddsHorse = odds.getHorseID(curHorse.horseId);

                if (oddsHorse != null) {
                    curHorse.selection = oddsHorse.selection;
                    curHorse.bestFID = oddsHorse.bestFID;
                }
            }
            // The price text is set before the run check, so it is present even when the view is
            // then hidden.
            priceView.setText(racecard.mHorses.getHorseById(horseId).getBestPrice());

            // only show price if race is upcoming
            if (racecard.hasRun()) {
                priceView.setVisibility(View.GONE);
            } else {
                priceView.setVisibility(View.VISIBLE);
                priceView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The click does nothing unless the app type enables the bookmaker
                        // selector.
                        if (AppTypeHelper.shouldDisplayBookMakerSelectorScreen()) {
                            String horseJson = racecard.mHorses.getHorseById(horseId).toJson();

                            // pass time + course name, this string is used to populate header on
                            // bookmaker screen
                            Date parseDate = DateUtils.parseAtomDate(racecard.time,
                                    DateUtils.TZ_LONDON);
                            // The race time is parsed and formatted in the London time zone, so
                            // the bookmaker title shows the race's local time whatever the
                            // device's zone.
                            String formattedTime = DateUtils.formatTime(parseDate,
                                    DateFormat.MEDIUM, DateUtils.TZ_LONDON);

                            String raceTitle = formattedTime + " " + racecard.courseName;

                            BookmakerSelectorActivity.launchActivity(getContext(), horseJson, raceTitle,
                                    racecard.raceId, "", null, null, null);
                        }
                    }
                });
                // White text and the click handler are applied only while the race has not yet
                // run.
                priceView.setTextColor(Color.WHITE);
            }
        }
    }

    /**
     * Builds one clickable row per future race inside a LinearLayout. Each row's tag holds its
     * race id, which the click handler uses to find the race on horse and open its racecard tabs
     * for that meeting date. Nothing is added when the horse has no future races.
     */
    private void populateFutureRaces() {
        List<Race> futureRaces = horse.getFutureRaces();

        if (futureRaces != null && futureRaces.size() > 0) {
            // AbsListView layout params are used because the block may become a ListView footer.
            AbsListView.LayoutParams horsesLayoutParams =
                    new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
                            AbsListView.LayoutParams.WRAP_CONTENT);

            LinearLayout futureRacesLayout = (LinearLayout) LayoutInflater
                    .from(getActivity()).inflate(R.layout.form_future_races_header, null, false);
            futureRacesLayout.setLayoutParams(horsesLayoutParams);

            LinearLayout layout = new LinearLayout(getActivity());
            layout.setLayoutParams(horsesLayoutParams);

            for (Race r : futureRaces) {
                View v = LayoutInflater.from(getActivity())
                        .inflate(R.layout.form_future_races_item, null, false);

                TextView date = (TextView) v.findViewById(R.id.future_race_date);
                TextView time = (TextView) v.findViewById(R.id.future_race_time);
                TextView course = (TextView) v.findViewById(R.id.future_race_course);
                TextView distance = (TextView) v.findViewById(R.id.future_race_distance);
                TextView going = (TextView) v.findViewById(R.id.future_race_going);

                date.setText(r.getDateFormatted());
                time.setText(r.getTimeFormatted());
                course.setText(r.courseName);
                distance.setText(r.getDistanceString());
                going.setText(r.advancedGoing);
                v.setTag(r.raceId);
                v.setClickable(true);
                v.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String raceId = (String) v.getTag();
                        Race race = horse.getRaceById(raceId);
                        RacecardTabsActivity.newInstance(getActivity(), raceId, race.meetingDate);
                    }
                });
                futureRacesLayout.addView(v);
            }

            layout.addView(futureRacesLayout);

            // When the horse also has other races, the block becomes a list footer below the past
            // runs. When every race is a future race, it goes into majorHeader instead and the
            // past-runs column header is hidden.
            if (horse.races.size() != horse.getFutureRaces().size()) {
                mList.addFooterView(layout);
            } else {
                ((LinearLayout) majorHeader).addView(layout);
                headerContainer.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Static, so one dialog is shared by every instance of this fragment and any of them can
     * dismiss it.
     */
    static ProgressDialog pd;

    /**
     * Does nothing when no dialog exists or it is no longer showing.
     */
    private void hideLoading() {
        if (pd != null && pd.isShowing()) {
            pd.dismiss();
        }
    }
}
